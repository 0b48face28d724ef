/*
 * Keeps a scrolling content view below the header by copying the translationY of one dependency,
 * either the sort-buttons layout or the title. layoutDependsOn finds the title and sort views,
 * refreshes activity state, and filters candidates through isDependencyVisible. layoutChild and
 * onDependentViewChanged copy the chosen dependency's translation to the child and report it to an
 * optional ScrollListener. getDependencyOffset gives the base class the dependency height minus an
 * amount that depends on the sort-tab keyword and the activity's flag.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.ScrollListener;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.sort.ProductListSortTab;
import com.jd.lib.search.view.behavior.base.BaseHeaderScrollingViewBehavior;

import java.util.List;

public class FrameLayoutBehavior extends BaseHeaderScrollingViewBehavior<View> {
    private ProductListActivity activity;
    private ScrollListener offsetListener;
    private View titleView, sortButtonsView;
    private int titleHeight = 0;
    private boolean scrollEnabled = false;
    /**
     * Static, so the setting is shared by every instance. While it is true, each layout pass
     * resets the title to 0 and the sort buttons to titleHeight.
     */
    private static boolean sDependencyEnabled = true;

    public static final int DEFAULT_FLAG = 0;

    public FrameLayoutBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDependencyEnabled(boolean isEnabled) {
        sDependencyEnabled = isEnabled;
    }

    @Override
    protected final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        super.layoutChild(parent, child, layoutDirection);
        updateActivityState(parent);

        // The reset also runs when the flag is off but both views already sit at translation 0. A
        // missing view counts as 0.
        if (sDependencyEnabled
                || ((titleView != null ? titleView.getTranslationY() : 0) == 0
                && (sortButtonsView != null ? sortButtonsView.getTranslationY() : 0) == 0)) {
            if (titleView != null) {
                titleView.setTranslationY(0);
            }
            if (sortButtonsView != null) {
                sortButtonsView.setTranslationY(titleHeight);
            }
        }

        // With no visible dependency the offset is 0, which pulls the child back to its
        // untranslated position.
        View dep = findDependentView(parent.getDependencies(child));
        float offset = dep != null ? dep.getTranslationY() : 0;
        if (offsetListener != null) {
            offsetListener.onScrolled(offset);
        }
        child.setTranslationY(offset);
    }

    @Override
    public final View findDependentView(List<View> parentViews) {
        if (parentViews == null) return null;
        // The first visible dependency in list order wins, so the order CoordinatorLayout returns
        // decides between title and sort buttons.
        for (int i = 0; i < parentViews.size(); i++) {
            if (isDependencyVisible(parentViews.get(i))) {
                return parentViews.get(i);
            }
        }
        return null;
    }

    private boolean isDependencyVisible(View dependency) {
        // Expects activity to have been set by updateActivityState, which layoutDependsOn calls
        // before this.
        if (dependency == null || !dependency.isShown()) {
            return false;
        }
        // 其他排序分类只有在排序栏与关键字匹配时才依赖
        if (!TextUtils.equals(activity.getSortTabKeyword(), "6")
                && !TextUtils.equals(activity.getSortTabKeyword(), "10")
                && !TextUtils.equals(activity.getSortTabKeyword(), "guideSceneTab")
                && !TextUtils.equals(activity.getSortTabKeyword(), "suitBuyTab")) {
            ProductListSortTab sortTab = activity.getSortTab();
            if (sortTab == null || !sortTab.matchesSortType(activity.getSortTabKeyword())) {
                return false;
            }
        }
        if (dependency.getId() == R.id.sort_buttons_layout) {
            return true;
        }
        // The title is used only when the sort buttons are absent or hidden. Any other view id is
        // never a dependency.
        if (dependency.getId() == R.id.product_list_search_title) {
            //如果sort也visible，则屏蔽title的依赖view
            return  (sortButtonsView == null || !sortButtonsView.isShown());
        }

        return false;
    }

    private void updateActivityState(CoordinatorLayout parent) {
        // titleView is null until layoutDependsOn has run, so titleHeight is read from whatever
        // view is cached at that moment.
        titleHeight = ShopMtaTracker.getVisibleHeight(titleView);

        if (parent.getContext() != null) {
            if (parent.getContext() instanceof ProductListActivity) {
                activity = (ProductListActivity) parent.getContext();
                boolean isSortMode = activity.getSortTab() != null && activity.getSortTab().isSortMode();
                // The flag is copied from the search data holder only when the context is a
                // ProductListActivity.
                scrollEnabled = activity.getSearchDataHolder().MAX_CONSTANT_PLACEHOLDER;
            }
        }

        ShopMtaTracker.getVisibleHeight(parent.findViewById(R.id.sort_buttons_layout));
    }

    @Override
    protected final int getDependencyOffset(View dependency) {
        // For any keyword other than "buyingGuideTab", the subtracted amount is 0 when
        // scrollEnabled is true, otherwise titleHeight minus the mtaCounter value. Example: height
        // 150, title 100, counter 30 gives 150 - 70 = 80.
        if (!TextUtils.equals(activity.getSortTabKeyword(), "buyingGuideTab")) {
            final int offset = scrollEnabled ? 0 : titleHeight - ShopMtaTracker.mtaCounter;
            return (dependency.getMeasuredHeight() - offset);
        } else {
            return (dependency.getMeasuredHeight());
        }
    }

    public final void setOffsetListener(ScrollListener l) {
        offsetListener = l;
    }

    /**
     * The title and sort views are looked up once and cached, and activity state is refreshed for
     * every candidate dependency.
     */
    public final boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                         @NonNull View child,
                                         @NonNull View dependency) {
        if (parent != null) {
            if (titleView == null) {
                titleView = parent.findViewById(R.id.product_list_search_title);
            }
            if (sortButtonsView == null) {
                sortButtonsView = parent.findViewById(R.id.sort_buttons_layout);
            }
        }

        updateActivityState(parent);
        return isDependencyVisible(dependency);
    }

    @Override
    public final boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
                                                @NonNull View child,
                                                @NonNull View dependency) {
        // Only a visible dependency moves the child. The method always returns false, whatever it
        // did.
        if (isDependencyVisible(dependency)) {
            child.setTranslationY(dependency.getTranslationY());
            if (offsetListener != null) {
                offsetListener.onScrolled(dependency.getTranslationY());
            }
        }

        return false;
    }
}
