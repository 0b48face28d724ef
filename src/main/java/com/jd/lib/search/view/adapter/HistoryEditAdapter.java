package com.jd.lib.search.view.adapter;

import android.content.Context;

import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.entity.SearchHistory;

import java.util.List;

/**
 * 历史搜索编辑适配器
 * The history tags of view/baseview/search/SearchHistoryEditView: in edit mode a tapped entry is
 * deleted from the stored history and from the list shown.
 */
public class HistoryEditAdapter extends HistoryTagAdapter {

    public HistoryEditAdapter(Context context, List<SearchHistory> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void onTagClick(SearchHistory model) {
        SearchDataUtils.deleteSearchHistory(model, "");
        if (mData != null && mData.remove(model)) {
            notifyDataSetChanged();
        }
    }
}
