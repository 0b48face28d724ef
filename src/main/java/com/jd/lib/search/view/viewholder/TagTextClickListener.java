package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.util.ViewUtils;

/**
 * A text tag of TagViewHolder tapped: the tag the view holds is handed to the list with the row's
 * position and log id (click guard first).
 */
final class TagTextClickListener implements View.OnClickListener {
    private final LabelClickListener listener;
    private final int position;
    private final String logid;

    TagTextClickListener(TagViewHolder holder, LabelClickListener listener, int position, String logid) {
        this.listener = listener;
        this.position = position;
        this.logid = logid;
    }

    @Override
    public void onClick(View v) {
        if (listener == null || !(v.getTag() instanceof ProductTagEntity) || ViewUtils.isFastClick(1000L)) {
            return;
        }
        listener.onLabelClick((ProductTagEntity) v.getTag(), position, logid);
    }
}
