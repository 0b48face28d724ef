/*
 * Stacks a SearchTipTabView above a RecyclerView of suggestion rows and feeds both from one place.
 * updateData passes tabs to the tab view, refills the attachInfos list the TipsAdapter was built
 * on, then notifies the adapter. clearData and clearAll empty that same list, and clearAll also
 * drops the stored tabs. Selection queries go straight to the tab view.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.search.SearchCallback;
import com.jd.lib.search.core.listener.TipListener;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.model.entity.Search.Param;
import com.jd.lib.search.core.model.entity.Search.TabInfo;
import com.jd.lib.search.view.adapter.TipsAdapter;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索建议下拉
 */
public class SearchTipView extends LinearLayout {

    private SearchTipTabView tabView;
    private RecyclerView recyclerView;
    //数据项
    private TipsAdapter adapter;
    /**
     * Never reassigned: every update clears and refills this one list in place before
     * notifyDataSetChanged.
     */
    private List<AttachInfoList> attachInfos = new ArrayList<>();

    public SearchTipView(Context context) {
        this(context, null);
    }

    public SearchTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        ImageUtil.inflate(R.layout.lib_search_view_tip, this, true);
        tabView = (SearchTipTabView) findViewById(R.id.lib_search_view_tip_tab);
        recyclerView = (RecyclerView) findViewById(R.id.lib_search_list_tip_data);

        adapter = new TipsAdapter(getContext(), attachInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new TipListTouchListener(this));
    }

    /**
     * 传入事件回调到子View中
     *
     * @param listener 条目、Tab等监听
     * @param callback 条目回调
     */
    public final void bindCallbacks(TipListener listener, SearchCallback callback) {
        if (adapter != null) {
            adapter.setHandlers(listener, callback);
        }
        // The same TipListener serves row events and tab events, including onTabsLoaded and
        // onTabClick.
        if (tabView != null) {
            tabView.setListener(listener);
        }
    }

    /**
     * 更新数据
     *
     * @param list 联想词
     * @param tabs Tab数据
     */
    public final void updateData(List<AttachInfoList> list, List<TabInfo> tabs) {
        // Tabs are applied first, so onTabsLoaded can fire before the rows refresh; null or a
        // single tab hides the bar.
        tabView.setTabs(tabs);
        attachInfos.clear();
        // list must not be null, since addAll(null) throws NullPointerException after the old rows
        // are already cleared.
        attachInfos.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    public final void clearData() {
        attachInfos.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取被选中Tab的附加参数
     *
     * @return 被选中tab的附加参数
     */
    public final List<Param> getSelectedParams() {
        return tabView != null ? tabView.getSelectedParams() : null;
    }

    /**
     * 清空Tab及数据项
     */
    public final void clearAll() {
        attachInfos.clear();
        adapter.notifyDataSetChanged();
        if (tabView != null) {
            // Does not hide the tab bar; it only lets the next setTabs with two or more tabs fire
            // onTabsLoaded again.
            tabView.clearTabs();
        }
    }

    public final String getSelectedTabId() {
        return tabView == null ? null : tabView.getSelectedTabId();
    }

}
