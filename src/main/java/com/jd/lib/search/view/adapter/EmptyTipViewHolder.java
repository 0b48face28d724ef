package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.view.holder.tip.BaseTipViewHolder;

/** The row of a suggestion of a type the list cannot show: an empty view that binds nothing. */
final class EmptyTipViewHolder extends BaseTipViewHolder {
    EmptyTipViewHolder(TipsAdapter adapter, View itemView) {
        super(itemView);
    }

    @Override
    public void bindAttachInfo(AttachInfoList info) {
    }
}
