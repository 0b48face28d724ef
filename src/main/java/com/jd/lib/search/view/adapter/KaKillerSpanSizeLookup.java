package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

/** Spans of KaKillerSecondAdapter's rows: a title row (type 8) takes the whole width, a product one column. */
final class KaKillerSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {
    private final KaKillerSecondAdapter adapter;

    KaKillerSpanSizeLookup(KaKillerSecondAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        if (position >= 0 && position < adapter.getData().size()
                && adapter.getData().get(position) != null && adapter.getData().get(position).getItemType() == 8) {
            return gridLayoutManager.getSpanCount();
        }
        return 1;
    }
}
