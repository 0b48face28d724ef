package com.jd.lib.search.view.holder.tip;

import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.view.custom.CloudTagLayout;

/** A tag of a ware suggestion tapped: the suggestion and the tag handed to the list's listener. */
final class TipTagClickListener implements CloudTagLayout.ItemClickListener {
    private final BaseTipViewHolder holder;
    private final AttachInfoList info;

    TipTagClickListener(BaseTipViewHolder holder, AttachInfoList info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onItemClick(int position) {
        if (holder.listener != null && info != null && info.tag != null && position >= 0 && position < info.tag.size()) {
            holder.listener.onTipTagClick(info, info.tag.get(position));
        }
    }
}
