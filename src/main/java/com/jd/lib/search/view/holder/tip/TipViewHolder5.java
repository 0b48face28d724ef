/*
 * Binds a suggestion row that shows a search query and a shop suffix. Null or empty values are
 * written as empty strings, so a recycled row drops its old text; a null info changes only the
 * click listener.
 */
package com.jd.lib.search.view.holder.tip;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;

public class TipViewHolder5 extends BaseTipViewHolder {

    public TipViewHolder5(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindAttachInfo(AttachInfoList info) {
        super.bindAttachInfo(info);
        if (info != null) {
            setText(R.id.lib_search_tip_name, TextUtils.isEmpty(info.searchQuery) ? "" : info.searchQuery);
            setText(R.id.lib_search_tip_suffix, TextUtils.isEmpty(info.tipShopSuffix) ? "" : info.tipShopSuffix);
        }
    }
}
