/*
 * Binds a plain suggestion row that shows a title and an optional icon loaded from a URL.
 */
package com.jd.lib.search.view.holder.tip;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.JDImageUtils;

public class TipViewHolder1 extends BaseTipViewHolder {

    public TipViewHolder1(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindAttachInfo(AttachInfoList info) {
        super.bindAttachInfo(info);
        // A null info leaves the previous title and icon on the recycled row; only the click
        // listener set by the base changes.
        if (info != null) {
            // A null or empty title is written as an empty string, so old text is cleared.
            setText(R.id.home_auto_complete_item_name, TextUtils.isEmpty(info.title) ? "" : info.title);

            ImageView searchIconImage = (ImageView) getView(R.id.img_search_icon);
            // Without an icon URL the view is hidden, not left blank.
            if (!TextUtils.isEmpty(info.titleIcon)) {
                ViewUtils.showView(searchIconImage);
                JDImageUtils.displayImage(info.titleIcon, searchIconImage);
            } else {
                ViewUtils.hideView(searchIconImage);
            }
        }
    }
}
