/*
 * A filter tab strip that hosts a horizontal RecyclerView of FilterOutEntity items and opens a
 * FilterPopup below itself. setFilterList builds a new adapter wired to the current ExposureHelper
 * and to the click listener made in the constructor. It switches the layout manager to grid mode
 * when there are more than four entries. scrollTo records an entity and a position and starts a
 * smooth scroll; showPendingFilter later hands that pair, plus the layout manager's region, to the
 * ExposureHelper once. showPopup switches the background to white and sizes the popup to the space
 * below the strip.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.FilterItemListener;
import com.jd.lib.search.core.listener.FilterListener;
import com.jd.lib.search.core.listener.tracker.ExposureHelper;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.view.adapter.ProductListFilterOutAdapter800;
import com.jd.lib.search.view.popup.FilterPopup;
import com.jd.lib.search.view.layoutmanager.FilterOutLayoutManager;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * Call setListener before setFilterList, because each new adapter takes the listener value current
 * at that moment; the first showPopup also hands it to the popup it creates.
 */
@SuppressWarnings("WeakerAccess")
public class ConvergeListFilterTab extends RelativeLayout {

    private FilterPopup filterPopup;
    private RecyclerView tabList;
    /**
     * True by default; when false, showPopup returns without doing anything.
     */
    private boolean popupEnabled = true;

    FilterOutLayoutManager layoutManager;
    ProductListFilterOutAdapter800 adapter;
    ExposureHelper listener;

    /**
     * Set by scrollTo and cleared by showPendingFilter, so a scroll not started through scrollTo
     * reports nothing.
     */
    boolean pendingScroll;
    FilterOutEntity pendingEntity;
    int pendingPosition;

    /**
     * Hands the pending filter to the listener once, after a scroll requested by scrollTo.
     */
    static void showPendingFilter(ConvergeListFilterTab tab) {
        if (tab.pendingScroll && tab.pendingEntity != null) {
            // The flag is cleared before the listener check, so the request is consumed even when
            // no listener is set at that point; the stored entity and position stay but are
            // ignored until the next scrollTo.
            tab.pendingScroll = false;
            if (tab.listener != null && tab.layoutManager != null) {
                tab.listener.onFilterOutClick(tab.pendingEntity, tab.pendingPosition, tab.layoutManager.getRegion());
            }
        }
    }

    public ConvergeListFilterTab(Context context) {
        this(context, null);
    }

    public ConvergeListFilterTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvergeListFilterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View layout = ImageUtil.inflate(R.layout.lib_search_converge_list_filter_tab_view, this, true);
        tabList = layout.findViewById(R.id.rv_converge_filter_tab_list);
        // Starts with the head background; showPopup later switches it to white.
        setTabStyle(true);

        // Created before the layout manager so that it can be passed to setPositionListener right
        // away.
        layoutListener = new FilterTabLayoutListener(this);

        layoutManager = new FilterOutLayoutManager(context, RecyclerView.HORIZONTAL, false);
        layoutManager.setPositionListener(layoutListener);
        if (tabList != null) {
            tabList.setLayoutManager(layoutManager);
            tabList.addOnScrollListener(new FilterTabScrollListener(this));
        }

        // Built once and reused by every adapter that setFilterList creates.
        adapterListener = new FilterTabClickListener(this);
    }

    public final void setPopupEnabled(boolean enabled) {
        popupEnabled = enabled;
    }

    public final void setListener(ExposureHelper listener) {
        this.listener = listener;
    }

    public final void setFilterList(Context context, List<FilterOutEntity> list) {
        // A null or empty list changes nothing and leaves any previous adapter in place.
        if (ListUtils.isNotEmpty(list)) {
            adapter = new ProductListFilterOutAdapter800(context, list, listener);
            layoutManager.setCompact(true);
            adapter.setClickListener(adapterListener);
            if (layoutManager != null) {
                // Grid mode applies for more than four entries: 5 entries turn it on, while 4 keep
                // the single row.
                layoutManager.setGridMode(list.size() > 4);
            }
            if (tabList != null) {
                tabList.setAdapter(adapter);
            }
        }
    }

    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaches and drops the adapter only when the RecyclerView exists; refresh then does nothing
     * until setFilterList runs again.
     */
    public final void clearAdapter() {
        if (tabList != null) {
            tabList.setAdapter(null);
            adapter = null;
        }
    }

    public final void scrollTo(FilterOutEntity entity, int position) {
        // The pending values are stored before the scroll starts, so they are in place when the
        // scroll finishes.
        pendingEntity = entity;
        pendingPosition = position;
        pendingScroll = true;
        if (tabList != null) {
            tabList.smoothScrollToPosition(position);
        }
    }

    public final void showPopup(UnifiedFilter filter, int position) {
        if (!popupEnabled) {
            return;
        }
        if (filter == null) {
            return;
        }

        setTabStyle(false);
        // The popup is created once, with the listener current at that time, and reused for every
        // later filter; its dismiss listener is attached only here.
        if (filterPopup == null) {
            filterPopup = new FilterPopup(getContext(), listener, true);
            filterPopup.setOnDismissListener(new FilterPopupDismissListener(this));
        }
        filterPopup.setData(filter, position);

        // from API 24 the popup fills the space between this view and the bottom of the visible frame
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                getWindowVisibleDisplayFrame(rect);
                int[] location = new int[2];
                getLocationInWindow(location);
                // Bottom edge of this view in window coordinates. For example, a visible frame
                // bottom of 1920, a view top of 200 and a height of 120 give 1920 - 320 = 1600 px
                // of popup height.
                int titleBarHeight = location[1] + getHeight();
                filterPopup.setHeight(rect.bottom - titleBarHeight);
                filterPopup.showAsDropDown(this);
            } else {
                filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                filterPopup.showAsDropDown(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same effect as refresh.
     */
    public final void refreshAdapter() {
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both are assigned once in the constructor and never replaced.
     */
    private FilterListener layoutListener;
    private FilterItemListener adapterListener;

    public final void setTabStyle(boolean head) {
        if (head) {
            setBackgroundDrawable(SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_bottom_bg));
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }

}
