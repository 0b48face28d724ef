/*
 * Binds a title-and-icon suggestion row through ViewUtils2. When the suggestion's attach type is
 * "2", it also reports the row's search query to the query callback.
 */
package com.jd.lib.search.view.holder.tip;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.common.utils.JDImageUtils;

public class TipViewHolder2 extends BaseTipViewHolder {

    public TipViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindAttachInfo(AttachInfoList info) {
        super.bindAttachInfo(info);
        if (info != null) {
            setText(R.id.home_auto_complete_item_name, TextUtils.isEmpty(info.title) ? "" : info.title);

            ImageView searchIconImage = (ImageView) getView(R.id.img_search_icon);
            if (!TextUtils.isEmpty(info.titleIcon)) {
                ViewUtils2.showView(searchIconImage);
                JDImageUtils.displayImage(info.titleIcon, searchIconImage);
            } else {
                ViewUtils2.hideView(searchIconImage);
            }
        }
        // Reporting runs on every bind, so a row rebound while scrolling reports its query again.
        // It is skipped when setListeners gave no callback.
        if (info != null && TextUtils.equals(info.attachType, "2") && queryCallback != null) {
            queryCallback.reportTipQuery(info.searchQuery);
        }
    }
}
