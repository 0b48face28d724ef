/*
 * Binds discover words into text tags, one per word, and turns a tap on a tag into a search for
 * that word. The SearchParams callback is read when the tap happens, so it may be set after
 * binding. setData replaces the whole list and redraws.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.adapter.BaseListAdapter;
import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.listener.SearchParams;
import com.jd.lib.search.core.model.entity.Search.WordEntity;

import java.util.List;

/**
 * 搜索发现词适配器
 * One tag per discover word for view/baseview/search/SearchDiscoverView; a tapped word is searched
 * through the SearchParams given.
 */
public class DiscoverWordAdapter extends BaseListAdapter<WordEntity> {

    /**
     * Stays null until setSearchParams is called, and taps made before that do nothing.
     */
    private SearchParams searchParams;

    public DiscoverWordAdapter(Context context, List<WordEntity> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    public final void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    /** Shows the given list (held, not copied) in place of the current one. */
    public final void setData(List<WordEntity> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ListViewHolderHelper holder, final WordEntity model) {
        TextView wordView = holder.getViewById(R.id.item_text);
        // A layout without the item_text view, or a null entry, leaves the row unbound.
        if (wordView == null || model == null) {
            return;
        }
        wordView.setText(model.string);
        // A new listener is made on each bind and captures this row's model, so a recycled view
        // searches the word it now shows.
        wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchParams != null) {
                    searchParams.onSearch(model.string);
                }
            }
        });
    }
}
