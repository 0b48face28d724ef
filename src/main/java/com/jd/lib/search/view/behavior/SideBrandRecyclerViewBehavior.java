/*
 * Lays out a scrolling list beneath the filter buttons row and keeps its vertical translation in
 * step with that row. layoutDependsOn looks up the title, sort, scene sort and filter views by id,
 * caches them, and reports a dependency only on the visible filter row. onDependentViewChanged and
 * layoutChild copy that row's translationY to the list. updateLayoutState refreshes headerOffset
 * and the activity values before each layout and dependency check. The cached views start null, so
 * the filter row check fails until layoutDependsOn has run.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.behavior.base.BaseHeaderScrollingViewBehavior;

import java.util.List;

public class SideBrandRecyclerViewBehavior extends BaseHeaderScrollingViewBehavior<View> {

    public static final int NO_OFFSET = 0;

    /**
     * Copied from the activity's data holder in updateLayoutState and read in getOverlapOffset.
     */
    protected boolean sideBrandEnabled;
    private View titleView;
    private View sortButtonsView;
    private View sceneSortView;
    private View filterButtonsView;
    private ProductListActivity activity;
    /**
     * Text form of the presenter's contentTopHeight, sent with error reports from layoutChild;
     * stays null until the parent context is a ProductListActivity.
     */
    private String pageId;
    /**
     * Visible height of the title view, refreshed on every layout and dependency check.
     */
    private int headerOffset = 0;

    public SideBrandRecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isFilterButtonsShown(View view) {
        // Matches only the cached filter row, and only while it and its ancestors are visible, so
        // a hidden row counts as no dependency.
        return view != null && view.isShown() && view == filterButtonsView;
    }


    private void updateLayoutState(CoordinatorLayout parent) {
        // Measuring the title's visible height makes getOverlapOffset follow whether the title is
        // shown.
        headerOffset = ShopMtaTracker.getVisibleHeight(titleView);
        ShopMtaTracker.getVisibleHeight(sceneSortView);
        // Activity fields are read only when the coordinator's context is a ProductListActivity;
        // otherwise the earlier values are kept.
        if (parent.getContext() != null && parent.getContext() instanceof ProductListActivity) {
            activity = (ProductListActivity) parent.getContext();
            pageId = String.valueOf(activity.getSearchPresenter().contentTopHeight);
            sideBrandEnabled = activity.getSearchDataHolder().accessibilityMaskView;
            boolean backHandled = activity.getSearchDataHolder().backHandled;
        }
        ShopMtaTracker.getVisibleHeight(sortButtonsView);
    }

    @Override
    protected final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // With crash shielding enabled, exceptions from the base layout propagate; otherwise they
        // are caught, printed and reported with pageId, and layout goes on.
        if (SearchPageUtils.isCrashShieldEnabled()) {
            super.layoutChild(parent, child, layoutDirection);
        } else {
            try {
                super.layoutChild(parent, child, layoutDirection);
            } catch (Exception e) {
                e.printStackTrace();
                SearchPageUtils.reportProductListError(parent.getContext(), "RecyclerViewBehavior", pageId, e.getMessage());
            }
        }
        // State is refreshed after the base layout; the list then takes the filter row's
        // translation, or 0 when that row is not a visible dependency.
        updateLayoutState(parent);
        final View dependency = findFirstDependency(parent.getDependencies(child));
        child.setTranslationY(dependency == null ? 0 : dependency.getTranslationY());
    }

    /**
     * 找到 dependencies 中的依赖。
     */
    @Override
    public final View findFirstDependency(List<View> views) {
        if (views != null) {
            // Returns the first view that is the visible filter row, or null if none is or the
            // list is null.
            for (int i = 0; i < views.size(); ++i) {
                if (isFilterButtonsShown(views.get(i))) {
                    return views.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 获取偏移量。
     */
    @Override
    protected final int getOverlapOffset(View dependency) {
        final int offset;
        if (isFilterButtonsShown(dependency)) {
            if (sideBrandEnabled) {
                offset = dependency.getId() == R.id.filter_buttons_undertabs_layout
                        ? headerOffset
                        : sideBrandEnabled
                        ? headerOffset
                        : headerOffset;
            } else {
                offset = dependency.getId() == R.id.filter_buttons_undertabs_layout
                        ? headerOffset
                        : sideBrandEnabled
                        ? headerOffset
                        : headerOffset;
            }
        } else {
            offset = sideBrandEnabled
                    ? headerOffset
                    : headerOffset;
        }
        // Every branch chooses headerOffset, so the result is its negation, e.g. a 120 px visible
        // title gives -120.
        return -offset;
    }

    @Override
    public final boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Each view is looked up once and cached; a view not found stays null and is looked up
        // again on the next call.
        if (parent != null) {
            if (titleView == null) {
                titleView = parent.findViewById(R.id.product_list_search_title);
            }
            if (sortButtonsView == null) {
                sortButtonsView = parent.findViewById(R.id.sort_buttons_layout);
            }
            if (sceneSortView == null) {
                sceneSortView = parent.findViewById(R.id.scene_sort_layout);
            }
            if (filterButtonsView == null) {
                filterButtonsView = parent.findViewById(R.id.filter_buttons_undertabs_layout);
            }
        }
        // Layout state is refreshed on every dependency check, before the filter row test.
        updateLayoutState(parent);
        return isFilterButtonsShown(dependency);
    }

    @Override
    public final boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (isFilterButtonsShown(dependency)) {
            child.setTranslationY(dependency.getTranslationY());
        }
        // Returns false, reporting no change to the child's size or position; only translationY is
        // copied.
        return false;
    }
}
