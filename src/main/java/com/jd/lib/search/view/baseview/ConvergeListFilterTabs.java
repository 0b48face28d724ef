/*
 * A white RelativeLayout that shows a horizontal RecyclerView of filter tabs above an underline,
 * with four "upline" strips that can be recolored one per tab slot. setFilterData builds a
 * FilterOutAdapter for the list and sizes the upline margins from the adapter's compact flag.
 * showFilter opens one shared FilterPopupWindow below the underline and paints the chosen tab's
 * upline white. Layout, scroll, select and dismiss listeners each receive this instance. The
 * package-level static helpers let code holding the instance raise a pending click, replay it to
 * filterListener, or recolor a tab.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.FilterSelectListener;
import com.jd.lib.search.core.listener.LayoutManagerListener;
import com.jd.lib.search.core.listener.filter.FilterClickListener;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.view.adapter.FilterOutAdapter;
import com.jd.lib.search.view.layoutmanager.FilterOutLayoutManager;
import com.jd.lib.search.view.popup.FilterPopupWindow;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class ConvergeListFilterTabs extends RelativeLayout {
    private static String TAG = "ConvergeListFilterTabs";
    private RecyclerView recyclerView;
    private View filterUnderLine;
    private View firstUpline;
    private View secondUpline;
    private View thirdUpline;
    private View fourthUpline;

    private Context context;
    private FilterSelectListener adapterListener;
    FilterClickListener filterListener;
    private FilterPopupWindow popupWindow;
    private LayoutManagerListener layoutListener;
    FilterOutAdapter filterAdapter;
    FilterOutLayoutManager layoutManager;
    /**
     * Gates only showFilter; when false the popup is never built or shown, while data binding
     * still works.
     */
    private boolean enabled = true;
    /**
     * Written by setTabColor with whatever index it gets, including values outside 0–3 that
     * recolor nothing.
     */
    int selectedTab;
    FilterOutEntity filterOutEntity;
    int pageIndex;
    /**
     * Volatile one-shot flag: markPendingClick raises it and handlePendingClick lowers it before
     * dispatching, so a second handle call without a new mark does nothing.
     */
    volatile boolean pendingClick = false;
    /**
     * Starts at -1; only values 1–4 reach filterListener, so any other value is consumed silently.
     */
    int pendingTab = -1;

    /**
     * 处理等待中的筛选Tab点击
     */
    static void handlePendingClick(ConvergeListFilterTabs tabs) {
        if (tabs.pendingClick) {
            tabs.pendingClick = false;
            switch (tabs.pendingTab) {
                case 1:
                    if (tabs.filterListener != null && tabs.filterListener.isClickEnabled()) {
                        // Forwards the tab number itself as the index, plus the layout manager's
                        // visible position and pageIndex; layoutManager is non-null once initView
                        // has run.
                        tabs.filterListener.onFilterTabClick(tabs.filterOutEntity, 1, tabs.layoutManager.getVisiblePosition(), tabs.pageIndex);
                    }
                    break;
                case 2:
                    if (tabs.filterListener != null && tabs.filterListener.isClickEnabled()) {
                        tabs.filterListener.onFilterTabClick(tabs.filterOutEntity, 2, tabs.layoutManager.getVisiblePosition(), tabs.pageIndex);
                    }
                    break;
                case 3:
                    if (tabs.filterListener != null && tabs.filterListener.isClickEnabled()) {
                        tabs.filterListener.onFilterTabClick(tabs.filterOutEntity, 3, tabs.layoutManager.getVisiblePosition(), tabs.pageIndex);
                    }
                    break;
                case 4:
                    if (tabs.filterListener != null && tabs.filterListener.isClickEnabled()) {
                        tabs.filterListener.onFilterTabClick(tabs.filterOutEntity, 4, tabs.layoutManager.getVisiblePosition(), tabs.pageIndex);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    static void updateTabColor(ConvergeListFilterTabs tabs, int index, int colorId) {
        tabs.setTabColor(index, colorId);
    }

    /**
     * Sets only the flag and leaves pendingTab untouched; the result is always true.
     */
    static boolean markPendingClick(ConvergeListFilterTabs tabs) {
        tabs.pendingClick = true;
        return true;
    }

    public ConvergeListFilterTabs(Context context) {
        this(context, null);
    }

    public ConvergeListFilterTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The one-argument constructor delegates here, so every constructor path inflates and
        // wires the views exactly once.
        initView(context);
    }

    public ConvergeListFilterTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // 背景色
        this.setBackgroundColor(0xffffffff);

        // 插入布局
        ImageUtil.inflate(context, R.layout.lib_search_product_list_converge_filter_tabs_layout, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.filter_recyclerView);
        filterUnderLine = findViewById(R.id.filter_under_line);
        firstUpline = findViewById(R.id.first_filter_upline);
        secondUpline = findViewById(R.id.second_filter_upline);
        thirdUpline = findViewById(R.id.third_filter_upline);
        fourthUpline = findViewById(R.id.fourth_filter_upline);

        // Stretches the underline to DPIUtil.getWidth() only when it already has layout params,
        // which the inflated layout supplies.
        if (filterUnderLine.getLayoutParams() != null) {
            filterUnderLine.getLayoutParams().width = DPIUtil.getWidth();
        }

        // The layout listener is attached to the manager before the manager is given to the
        // RecyclerView.
        layoutListener =new FilterTabsLayoutListener(this);
        layoutManager = new FilterOutLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
        layoutManager.setLayoutListener(layoutListener);// 设置监听器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(new FilterTabsScrollListener(this));

        // Built once and handed to every adapter that setFilterData later creates.
        adapterListener = new FilterTabsSelectListener(this);
    }



    public final void setFilterEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public final void setFilterListener(FilterClickListener listener) {
        this.filterListener = listener;
    }

    /**
     * Animated scroll; calls before initView finishes are ignored.
     */
    public final void scrollToPosition(int index) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(index);
        }
    }

    public final void setFilterData(List<FilterOutEntity> data) {
            // A null or empty list leaves the current adapter and margins unchanged.
            if (data == null || data.isEmpty()) {
                return;
            }

            // filterListener is read at this moment, so setting a listener after this call does
            // not reach the current adapter.
            filterAdapter = new FilterOutAdapter(context, data, filterListener);
            filterAdapter.setListener(adapterListener);
            if (layoutManager != null) {
                layoutManager.setCompact(filterAdapter.compact);
            }

            // 根据紧凑模式调整上划线的边距
            boolean width = filterAdapter.compact;
            ViewGroup.LayoutParams layoutParams = secondUpline.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).leftMargin = DPIUtil.dip2px(
                        width ? 8 : 12);
            }

            ViewGroup.LayoutParams layoutParams2 = thirdUpline.getLayoutParams();
            if (layoutParams2 instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams2).leftMargin = DPIUtil.dip2px(
                        width ? 8 : 12);
            }

            ViewGroup.LayoutParams layoutParams4 = fourthUpline.getLayoutParams();
            if (layoutParams4 instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams4).leftMargin = DPIUtil.dip2px(
                        width ? 8 : 12);
                ((LinearLayout.LayoutParams) layoutParams4).rightMargin = DPIUtil.dip2px(
                        width ? 32 : 12);
            }


            /** 设置Adapter */
            recyclerView.setAdapter(filterAdapter);



    }


    /**
     * Does nothing before setFilterData or after clearAdapter.
     */
    public final void refreshAdapter() {
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 清空adapter
     */
    public final void clearAdapter() {
        // The adapter reference is dropped only together with detaching it from the RecyclerView.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            filterAdapter = null;
        }
    }

    /**
     * 显示筛选器的pop
     * @param unifiedFilter 筛选器数据
     * @param index 筛选器的位置
     */
    public final void showFilter(UnifiedFilter unifiedFilter, int index) {
        // Returns before any popup exists, so a disabled tab row never recolors an upline.
        if (!enabled || unifiedFilter == null) {
            return;
        }
        // Created lazily on first use and then reused, so the dismiss listener is attached only
        // once.
        if (popupWindow == null){
            popupWindow = new FilterPopupWindow(getContext(), filterListener);
            popupWindow.setOnDismissListener(new FilterTabsDismissListener(this));
        }
        popupWindow.bindFilter(unifiedFilter, index);
        // 选中的筛选Tab上划线设为白色
        setTabColor(index, R.color.lib_search_color_white);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Pop高度：可见区域底部减去下划线底部
                Rect rect = new Rect();
                filterUnderLine.getWindowVisibleDisplayFrame(rect);

                int[] loc = new int[2];
                filterUnderLine.getLocationInWindow(loc);
                // Bottom edge of the underline in window coordinates; for example, top at 300 and
                // height 2 give 302, and a visible bottom of 1920 gives a popup height of 1618.
                int containerHeight = loc[1] + filterUnderLine.getHeight();
                int screenHeight = rect.bottom;

                popupWindow.setHeight(screenHeight - containerHeight);
                // 设置pop展示位置
                popupWindow.showAsDropDown(filterUnderLine);
            } else {
                // On earlier releases the popup simply fills its parent instead of being measured
                // against the visible frame.
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAsDropDown(filterUnderLine);

            }

        } catch (Exception exception) {
            // A failure in measuring or showing is only logged; the upline recolored above stays
            // white.
            exception.printStackTrace();
        }
    }

    /**
     * 设置筛选器上划线的颜色，并记录当前位置
     * @param index 筛选器的位置
     * @param colorId 颜色资源id
     */
    private void setTabColor(int index, int colorId) {
        // Maps tab positions 0–3 to the four uplines; other indexes change no color but are still
        // stored in selectedTab.
        switch (index) {
            case 0:
                firstUpline.setBackgroundColor(getResources().getColor(colorId));
                break;
            case 1:
                secondUpline.setBackgroundColor(getResources().getColor(colorId));
                break;
            case 2:
                thirdUpline.setBackgroundColor(getResources().getColor(colorId));
                break;
            case 3:
                fourthUpline.setBackgroundColor(getResources().getColor(colorId));
                break;
        }
        selectedTab = index;
    }
}
