/*
 * A horizontal filter-tab bar that sits above a product list. The constructor inflates the layout
 * and wires a RecyclerView to a FilterOutLayoutManager, a scroll listener and an item-click
 * callback. bindData then picks one of two adapters based on the data state's new-style flag, and
 * that flag (useNewAdapter) also decides whether the underline, the per-tab uplines and the
 * rounded background are used. Tab taps open an IdPlusPopup or a FilterPopup below the bar, and
 * the bar turns white while one is shown. Exposure reporting is deferred: markPendingRefresh sets
 * a flag that reportPendingExposure clears and acts on once.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.FilterCallback;
import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.core.listener.FilterListener;
import com.jd.lib.search.core.listener.FilterListener2;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.IdPlusEntity;
import com.jd.lib.search.core.model.entity.productlist.MyIdPlusEntity;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.layout.DisplayConfig;
import com.jd.lib.search.tracking.callback.CategoryCallback;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.adapter.ProductListFilterOutAdapter;
import com.jd.lib.search.view.adapter.ProductListFilterOutAdapter800;
import com.jd.lib.search.view.layoutmanager.FilterOutLayoutManager;
import com.jd.lib.search.view.popup.FilterPopup;
import com.jd.lib.search.view.popup.IdPlusPopup;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * 商品列表筛选标签栏
 */
public class ProductListFilterTabs extends RelativeLayout {

    private static String TAG = "ProductListFilterTabs";
    private Context context;
    FilterOutLayoutManager layoutManager;
    private RecyclerView recyclerView;
    ProductListFilterOutAdapter adapter;
    ProductListFilterOutAdapter800 filterAdapter800;
    ExposureTracker filterOutCallback;

    private String searchKeyword;
    private String listKeyword;
    /**
     * False until bindData sets it from ActivityDataState.isNewFilterStyle(); it picks the adapter
     * class and turns off the underline and upline handling when true.
     */
    private boolean useNewAdapter;

    private CategoryCallback trackListener;

    private FilterListener scrollCallback;
    private FilterListener2 itemClickListener;
    private DisplayConfig viewConfig;
    private String loadFailedText;
    private String exportName;
    private String loadingText;
    private FilterCallback filterListener;
    /**
     * When false, both popup-showing methods return before tracking or showing anything.
     */
    private boolean interactionEnabled = true;
    /**
     * 应对默认滑动内部拦截
     */
    private int lastTouchX = 0, lastTouchY = 0;

    private FilterPopup filterOutPopup;
    IdPlusPopup idPlusPopup;

    FilterOutEntity currentFilterOut;
    /**
     * Set by markPendingRefresh and cleared by reportPendingExposure before reporting, so each
     * mark leads to at most one exposure report.
     */
    volatile boolean pendingRefresh = false;
    /**
     * Only values 1 to 4 lead to an exposure report; the default -1 lets a pending refresh be
     * cleared without reporting.
     */
    int pendingType = -1;
    /**
     * Written by setTabUnderline in the old style only, including indexes that match no upline.
     */
    int pendingTabIndex;
    int selectedPosition;
    private View underLine;

    private View firstUpline;

    private View secondUpline;

    private View thirdUpline;

    private View fourthUpline;

    public ProductListFilterTabs(Context context) {
        this(context, null);
    }

    public ProductListFilterTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductListFilterTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // useNewAdapter still holds its default false here, so this always gives a plain white
        // background at construction.
        updateBackground(true);
        ImageUtil.inflate(context, R.layout.lib_search_product_list_filter_tabs, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.filter_recyclerView);
        underLine = findViewById(R.id.filter_under_line);
        firstUpline = findViewById(R.id.first_filter_upline);
        secondUpline = findViewById(R.id.second_filter_upline);
        thirdUpline = findViewById(R.id.third_filter_upline);
        fourthUpline = findViewById(R.id.fourth_filter_upline);
        // The same callback object is handed to the layout manager as its position listener.
        scrollCallback = new LayoutCallback(this);
        layoutManager = new FilterOutLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setPositionListener(scrollCallback);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the horizontal list does not feed scroll deltas into a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOnScrollListener(new ScrollListener(this));
        itemClickListener = new AdapterCallback(this);
        // The list stays hidden until bindData or setListVisible shows it.
        ViewUtils2.hideView(recyclerView);

        // Because useNewAdapter has not been set yet, this branch runs on every construction: the
        // underline is stretched to the full screen width and shown.
        if (!useNewAdapter) {
            if(underLine.getLayoutParams() != null) {
                underLine.getLayoutParams().width = DimenUtils.screenWidth();
            }
            ViewUtils.showViews(new View[]{underLine});
        }
    }

    /**
     * 上报待处理的筛选项曝光
     */
    void reportPendingExposure() {
        // The flag is cleared before the switch, so a report happens at most once per
        // markPendingRefresh, even when the tracker is missing or disabled.
        if (pendingRefresh) {
            pendingRefresh = false;
            switch (pendingType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    if (filterOutCallback != null && filterOutCallback.isExposureEnabled()) {
                        // Reports the current filter entity together with the layout manager's
                        // visible range and the selected position.
                        filterOutCallback.reportExposure(currentFilterOut, layoutManager.getVisibleRange(), selectedPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Always returns true after setting the flag.
     */
    boolean markPendingRefresh() {
        pendingRefresh = true;
        return true;
    }

    /**
     * 拦截滑到边界时的横向滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the horizontal drag away from the RecyclerView when the list is already at that
        // edge, so the parent can handle it. For example, with the last x at 100, a move to x 85
        // gives deltaX -15; if |deltaY| is under 15 and the list cannot scroll further right, the
        // event is intercepted.
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastTouchX;
                int deltaY = y - lastTouchY;
                // Only moves that are mostly horizontal and longer than 10 px count; smaller or
                // diagonal moves fall through to the default handling.
                if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 10) {
                    // Direction 1 asks whether content remains to the right and -1 whether it
                    // remains to the left; dragging left (deltaX < 0) needs rightward room.
                    boolean canSlideRight = recyclerView.canScrollHorizontally(1);
                    boolean canSlideLeft = recyclerView.canScrollHorizontally(-1);
                    if (
                            (!canSlideRight && deltaX < 0)
                                    || (!canSlideLeft && deltaX > 0)
                    ) {
                        // This early return skips the coordinate update below, so the stored
                        // position stays at the last event that was not intercepted.
                        return true;
                    }
                }
                break;
            default:
                // do nothing
        }
        // Every non-intercepted event, including ACTION_DOWN, updates the reference point, so the
        // next move's delta is measured from it.
        lastTouchX = x;
        lastTouchY = y;
        return super.onInterceptTouchEvent(ev);
    }

    public final void setFilterListener(FilterCallback filterListener) {
        this.filterListener = filterListener;
    }

    public final void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public final void setFilterOutCallback(ExposureTracker filterOutCallback) {
        this.filterOutCallback = filterOutCallback;
    }

    public final void setTrackListener(CategoryCallback trackListener) {
        this.trackListener = trackListener;
    }

    public final void setInteractionEnabled(boolean interactionEnabled) {
        this.interactionEnabled = interactionEnabled;
    }

    /**
     * "Scrollable" here means only that the list view is currently visible.
     */
    public final boolean isScrollable() {
        return ViewUtils.isVisible(recyclerView);
    }

    public final void setListVisible(boolean visible) {
        if (visible) {
            ViewUtils.show(recyclerView);
            // The underline comes back only in the old style; hiding always hides both views.
            if (!useNewAdapter) {
                ViewUtils.show(underLine);
            }
        } else {
            ViewUtils.hide(recyclerView);
            ViewUtils.hide(underLine);
        }
    }

    public final void bindData(IdPlusEntity entity, String searchKeyword, List<FilterOutEntity> data, String listKeyword,
                               DisplayConfig viewConfig, ActivityDataState dataState) {
        // Missing entity or empty data leaves the previous adapter and texts untouched.
        if (entity == null || data == null || data.isEmpty()) {
            return;
        }
        // A null data state means the old style.
        this.useNewAdapter = dataState != null && dataState.isNewFilterStyle();
        if (layoutManager != null) {
            layoutManager.setCompact(useNewAdapter);
        }
        if (useNewAdapter) {
            ViewUtils2.hideView(underLine);
        }
        ViewUtils.show(recyclerView);
        this.viewConfig = viewConfig;
        this.searchKeyword = searchKeyword;
        this.listKeyword = listKeyword;
        // These popup texts are stored here and passed to IdPlusPopup.bind each time it is shown,
        // so showIdPlusPopup should come after bindData.
        loadFailedText = entity.loadfailedText;
        exportName = entity.exportName;
        loadingText = entity.loadingText;
        // Called after useNewAdapter and viewConfig are set, so the new style can choose between
        // white and the rounded drawable.
        updateBackground(true);
        if (useNewAdapter) {
            // A fresh adapter is built on every bind; the other-style adapter field is not
            // cleared, so both may be non-null after style changes.
            filterAdapter800 = new ProductListFilterOutAdapter800(context, data, filterOutCallback);
            filterAdapter800.setFilterCallback(filterListener);
            filterAdapter800.setClickListener(itemClickListener);
            if (layoutManager != null) {
                // Grid mode follows the adapter's own scrollable or many-filters flag.
                layoutManager.setGridMode(filterAdapter800.scrollable);
            }
            recyclerView.setAdapter(filterAdapter800);
        } else {
            adapter = new ProductListFilterOutAdapter(context, data, filterOutCallback);
            adapter.setFilterCallback(filterListener);
            adapter.setOutFilterListener(itemClickListener);
            if (layoutManager != null) {
                layoutManager.setGridMode(adapter.hasManyFilters);
            }

            final boolean hasManyFilters = adapter.hasManyFilters;
            if (!useNewAdapter) {
                // The second to fourth uplines get a left margin of 8 dp when there are many
                // filters and 12 dp otherwise, and the fourth also gets a right margin of 32 dp or
                // 12 dp. Each is changed only when its params are LinearLayout.LayoutParams.
                ViewGroup.LayoutParams upline2LayoutParams = secondUpline.getLayoutParams();
                if (upline2LayoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) upline2LayoutParams).leftMargin = DimenUtils.dpToPx(hasManyFilters ? 8.0F : 12.0F);
                }
                ViewGroup.LayoutParams upline3LayoutParams = thirdUpline.getLayoutParams();
                if (upline3LayoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) upline3LayoutParams).leftMargin = DimenUtils.dpToPx(hasManyFilters ? 8.0F : 12.0F);
                }
                ViewGroup.LayoutParams upline4LayoutParams = fourthUpline.getLayoutParams();
                if (upline4LayoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) upline4LayoutParams).leftMargin = DimenUtils.dpToPx(hasManyFilters ? 8.0F : 12.0F);
                    ((LinearLayout.LayoutParams) upline4LayoutParams).rightMargin = DimenUtils.dpToPx(hasManyFilters ? 32.0F : 12.0F);
                }
            }
            recyclerView.setAdapter(adapter);
        }
    }

    public final void dismissIdPlus() {
        if (idPlusPopup != null) {
            idPlusPopup.dismissPopup();
        }
    }

    /**
     * Both adapters are notified because either or both may be set after rebinds in different
     * styles.
     */
    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (filterAdapter800 != null) {
            filterAdapter800.notifyDataSetChanged();
        }
    }

    public final void updateIdPlus(IdPlusEntity entity, String exportName, String loadingText) {
        if (idPlusPopup != null) {
            idPlusPopup.update(entity, exportName, loadingText);
        }
    }

    public final void updateMyIdPlus(MyIdPlusEntity entity) {
        if (idPlusPopup != null) {
            idPlusPopup.updateMy(entity);
        }
    }

    public final void refreshIdPlus() {
        if (idPlusPopup != null) {
            idPlusPopup.refresh();
        }
    }

    /**
     * The popup is created once and reused; its dismiss listener is attached only at creation,
     * while bind refreshes its texts on every show.
     */
    public final void showIdPlusPopup(int tabIndex, int position) {
        if (!interactionEnabled) {
            return;
        }
        if (trackListener != null) {
            trackListener.trackEvent("Searchlist_IDPlus", TrackUtil.buildTrackParams(exportName, String.valueOf(position)), "", ProductListActivity.class);
        }
        if (idPlusPopup == null) {
            idPlusPopup = new IdPlusPopup(context, filterOutCallback, trackListener, useNewAdapter);
            idPlusPopup.setOnDismissListener(new IdPlusDismissListener(this));
        }
        idPlusPopup.bind(exportName, loadingText, loadFailedText);
        // The upline of the tapped tab is turned white, and the tab index is recorded in the old
        // style only.
        setTabUnderline(tabIndex, R.color.lib_search_color_white);
        try {
            // On API 24 and above the height is the space from the bar's bottom edge to the bottom
            // of the visible window frame. For example, a frame bottom of 2000, a window y of 300
            // and a bar height of 120 give 2000 − 420 = 1580 px. Older versions use MATCH_PARENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect frame = new Rect();
                getWindowVisibleDisplayFrame(frame);
                int[] point = new int[2];
                getLocationInWindow(point);
                int y = point[1] + getHeight();
                idPlusPopup.setHeight(frame.bottom - y);
                idPlusPopup.showAsDropDown(this);
            } else {
                idPlusPopup.setHeight(LayoutParams.MATCH_PARENT);
                idPlusPopup.showAsDropDown(this);
            }
            // The background goes white only if showing did not throw; a caught exception leaves
            // the background and popup state as they were.
            updateBackground(false);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final void showFilterOutPopup(UnifiedFilter data, int tabIndex, int position) {
        if (!interactionEnabled) {
            return;
        }
        if (data == null) {
            return;
        }
        if (trackListener != null) {
            // The tracking parameters use a 1-based position, an empty string for a missing sort
            // name, and "1" for retention only when expandStyle equals "1".
            final String expandSortName = TextUtils.isEmpty(data.expandSortName) ? "" : data.expandSortName;
            final boolean hasRetained = TextUtils.equals(data.expandStyle, "1");
            final String param = TrackUtil.buildTrackParams("1", String.valueOf(position + 1),
                    expandSortName, searchKeyword, data.expandSortId, hasRetained ? "1" : "0");
            trackListener.trackEvent("Searchlist_FilterOutButton", param, listKeyword, ProductListActivity.class);
        }
        if (filterOutPopup == null) {
            filterOutPopup = new FilterPopup(getContext(), filterOutCallback, useNewAdapter);
            filterOutPopup.setOnDismissListener(new FilterDismissListener(this));
        }
        filterOutPopup.bindFilter(data, position);
        setTabUnderline(tabIndex, R.color.lib_search_color_white);
        final int[] position2 = new int[2];
        // The anchor Y uses screen coordinates, while the height below is worked out in window
        // coordinates.
        getLocationOnScreen(position2);
        final int y = position2[1] + getHeight();
        filterOutPopup.setAnchorY(y);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect frame = new Rect();
                getWindowVisibleDisplayFrame(frame);
                int[] point = new int[2];
                this.getLocationInWindow(point);
                int windowY = point[1] + getHeight();
                filterOutPopup.setHeight(frame.bottom - windowY);
                filterOutPopup.showAsDropDown(this);
            } else {
                filterOutPopup.setHeight(LayoutParams.MATCH_PARENT);
                filterOutPopup.showAsDropDown(this);
            }
            updateBackground(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Old style or non-sticky always means white. New style and sticky means white only when
     * viewConfig exists, the bar is moved away from the default translation and isTransparentMode
     * holds; otherwise the rounded-bottom drawable is used.
     */
    public final void updateBackground(boolean isSticky) {
        if (isSticky && useNewAdapter) {
            if (viewConfig != null
                    && getTranslationY() != LayoutConstants.DEFAULT_TRANSLATION_Y
                    && isTransparentMode()) {
                setBackgroundColor(Color.WHITE);
            } else {
                setBackgroundDrawable(SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_bottom_bg));
            }
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Because && binds tighter than ||, this is transparent mode OR (wide mode AND not narrow
     * mode). viewConfig must be non-null, which the only caller checks first.
     */
    private boolean isTransparentMode() {
        return viewConfig.isTransparentMode() || viewConfig.isWideMode() && !viewConfig.isNarrowMode();
    }

    /**
     * Indexes 0 to 3 map to the four uplines and other indexes change no colour. In the new style
     * nothing happens at all, not even recording the index.
     */
    final void setTabUnderline(int tabIndex, int color) {
        if (!useNewAdapter) {
            switch (tabIndex) {
                case 0: {
                    firstUpline.setBackgroundColor(getResources().getColor(color));
                    break;
                }
                case 1: {
                    secondUpline.setBackgroundColor(getResources().getColor(color));
                    break;
                }
                case 2: {
                    thirdUpline.setBackgroundColor(getResources().getColor(color));
                    break;
                }
                case 3: {
                    fourthUpline.setBackgroundColor(getResources().getColor(color));
                    break;
                }
                default:
            }
            pendingTabIndex = tabIndex;
        }
    }

    public final void trackFilterOutService(FilterOutEntity entity, int position) {
        // Tracks only when the entity's service filter is checked and a track listener exists; the
        // entity itself must be non-null. The reported position is 1-based.
        if (entity.jdServiceFilter != null && entity.jdServiceFilter.isChecked() && trackListener != null) {
            if (TextUtils.equals(entity.jdServiceFilter.bodyKey, "self")) {
                trackListener.trackEvent("Searchlist_Filter_JDDelivery", String.valueOf(position + 1), listKeyword, ProductListActivity.class);
            } else if (TextUtils.equals(entity.jdServiceFilter.bodyKey, "globalSalesFilter")) {
                // Global-sales and new-clothes filters go through index click and index view
                // events, not a named trackEvent.
                trackListener.trackIndexClick("Searchlist_DeliveryGlobal", position + 1);
            } else if (TextUtils.equals(entity.jdServiceFilter.bodyKey, "newClothesCateFilter")) {
                trackListener.trackIndexView("Searchlist_NewProductFilter", position + 1);
            }
        }
    }

    /**
     * Does the same as notifyDataChanged: every adapter that has been created is notified.
     */
    public final void refreshAdapters() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (filterAdapter800 != null) {
            filterAdapter800.notifyDataSetChanged();
        }
    }
}
