package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.listener.SearchParams;
import com.weltetia.common.entity.SearchHistory;

import java.util.List;

/**
 * 历史搜索词云适配器
 * One tag per history entry (its shown word) for view/baseview/search/SearchHistoryTagView; a tapped
 * word is searched through the SearchParams given.
 */
public class HistoryTagAdapter extends BaseListAdapter<SearchHistory> {

    protected SearchParams searchParams;

    public HistoryTagAdapter(Context context, List<SearchHistory> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    public final void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    /** Shows the given list (held, not copied) in place of the current one. */
    public final void setData(List<SearchHistory> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public final void clear() {
        clearData();
    }

    @Override
    public void convert(ListViewHolderHelper holder, final SearchHistory model) {
        TextView wordView = holder.getViewById(R.id.item_text);
        if (wordView == null || model == null) {
            return;
        }
        wordView.setText(model.getShowWord());
        wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick(model);
            }
        });
    }

    /** A tapped history word is searched again. */
    protected void onTagClick(SearchHistory model) {
        if (searchParams != null) {
            searchParams.onSearch(model.getWord());
        }
    }
}
