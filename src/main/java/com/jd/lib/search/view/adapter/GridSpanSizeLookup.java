package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

/**
 * The span lookup a grid adapter installs on its GridLayoutManager: header, footer and load-more rows
 * take the whole width; a data row takes what the adapter's own SpanSizeLookup says (one column without one).
 */
final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final BaseQuickAdapter<?, ?> adapter;
    private final GridLayoutManager gridLayoutManager;

    GridSpanSizeLookup(BaseQuickAdapter<?, ?> adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return gridLayoutManager.getSpanCount();
        }
        BaseQuickAdapter.SpanSizeLookup lookup = adapter.getSpanSizeLookup();
        return lookup == null ? 1 : lookup.getSpanSize(gridLayoutManager, position - adapter.getHeaderLayoutCount());
    }
}
