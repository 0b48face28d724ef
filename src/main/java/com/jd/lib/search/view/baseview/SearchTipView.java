/*
 * Vertical container that puts the tab bar above a RecyclerView of tip entries. The adapter is
 * built once over attachInfoList, which is then refilled in place and followed by
 * notifyDataSetChanged. setPageListener passes the same listener to the adapter and the tab bar,
 * and the selection getters delegate to the tab bar.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.TipListener;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.model.entity.Search.Param;
import com.jd.lib.search.core.model.entity.Search.TabInfo;
import com.jd.lib.search.view.adapter.TipsAdapter;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTipView extends LinearLayout {
    private SearchTipTabView tabView;
    private RecyclerView recyclerView;

    private TipsAdapter tipsAdapter;
    /**
     * This list object is handed to TipsAdapter in the constructor, so it must be cleared and
     * refilled, never reassigned.
     */
    private List<AttachInfoList> attachInfoList = new ArrayList<>();
    private TipListener listener;

    public SearchTipView(Context context) {
        this(context, null);
    }

    public SearchTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ImageUtil.inflate(R.layout.lib_search_view_tip, this, true);
        tabView = findViewById(R.id.lib_search_view_tip_tab);
        recyclerView = findViewById(R.id.lib_search_list_tip_data);
        tipsAdapter = new TipsAdapter(attachInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tipsAdapter);
        recyclerView.setOnTouchListener(new SearchTipTouchListener(this));
    }

    public final void setPageListener(TipListener listener) {
        this.listener = listener;
        if (tipsAdapter != null) {
            tipsAdapter.setPageListener(this.listener);
        }
        if (tabView != null) {
            tabView.setPageListener(this.listener);
        }
    }

    /**
     * Tabs are applied before the list is refreshed, so onTabsShown can fire before the new tips
     * appear. data must not be null, since addAll would throw.
     */
    public final void setData(List<AttachInfoList> data, List<TabInfo> tabs) {
        tabView.setTabs(tabs);
        attachInfoList.clear();
        attachInfoList.addAll(data);
        tipsAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the tips but keeps the tabs and their selection.
     */
    public final void clearData() {
        attachInfoList.clear();
        tipsAdapter.notifyDataSetChanged();
    }

    public final List<Param> getSelectedParams() {
        return tabView != null ? tabView.getSelectedParams() : null;
    }

    public final String getSelectedTabId() {
        return tabView == null ? null : tabView.getSelectedTabId();
    }

    /**
     * Also forgets the tabs, so the next setData with two or more tabs reports onTabsShown again.
     */
    public final void resetTabs() {
        attachInfoList.clear();
        tipsAdapter.notifyDataSetChanged();
        if (tabView != null) {
            tabView.clearTabs();
        }
    }
}
