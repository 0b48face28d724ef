/*
 * Drives the collapsing headers of the product list screen through their CoordinatorLayout
 * behaviors. Each per-view helper reads the view's CoordinatorLayout.LayoutParams and acts only
 * when the attached behavior is a BaseHeaderBehavior. It skips null views, other layout params and
 * other behaviors without error. The activity-level methods apply one helper to a fixed set of
 * header ids: title bar, sort bar, scene sort bar, filter bar under tabs and channel tip.
 * isHeaderShowing folds several expanded states into one answer. postHeaderReset and
 * refreshListState can queue their work instead of running it at once.
 */
package com.jd.lib.search.productlist2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.behavior.BaseHeaderBehavior;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;
import com.weltetia.common.BaseActivity;

/**
 * Header 状态控制工具类
 * 通过 BaseHeaderBehavior 处理各Header的展开/收起等状态
 */
public class HeaderBehaviorUtils {
    
    /**
     * 重置所有Header
     */
    static void resetHeaders(Activity activity) {
        // A null activity is ignored, so callers need no check of their own.
        if (activity == null) {
            return;
        }
        // All five header ids are reset, the title bar included. An id that is absent from the
        // current layout gives null from findViewById, which resetHeaderView skips.
        resetHeaderView(activity.findViewById(R.id.product_list_search_title));
        resetHeaderView(activity.findViewById(R.id.sort_buttons_layout));
        resetHeaderView(activity.findViewById(R.id.scene_sort_layout));
        resetHeaderView(activity.findViewById(R.id.filter_buttons_undertabs_layout));
        resetHeaderView(activity.findViewById(R.id.product_list_channel_tip));
    }

    /**
     * Collapses one header through its BaseHeaderBehavior. Nothing happens when the view is null,
     * is not a CoordinatorLayout child, or carries another behavior.
     */
    public static void collapseHeaderView(View headerView) {
        if (headerView != null && headerView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerView.getLayoutParams();
            final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof BaseHeaderBehavior) {
                BaseHeaderBehavior baseHeaderBehavior = (BaseHeaderBehavior) behavior;
                baseHeaderBehavior.collapseHeader(headerView);
            }
        }
    }

    /**
     * 设置指定Header的状态
     *
     */
    public static void setHeaderViewState(View headerView, boolean isExpand) {
        // Same guard chain as collapseHeaderView, but it passes the wanted expanded or collapsed
        // state on to the behavior.
        if (headerView != null && headerView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerView.getLayoutParams();
            final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof BaseHeaderBehavior) {
                BaseHeaderBehavior baseHeaderBehavior = (BaseHeaderBehavior) behavior;
                baseHeaderBehavior.setState(headerView, isExpand);
            }
        }
    }

    /**
     * 设置所有Header的状态
     *
     */
    public static void setHeadersState(Activity activity, boolean isExpand) {
        // The same five headers as in resetHeaders all get the same state.
        if (activity == null) return;
        
        // 设置标题栏状态
        setHeaderViewState(activity.findViewById(R.id.product_list_search_title), isExpand);
        // 设置排序栏状态
        setHeaderViewState(activity.findViewById(R.id.sort_buttons_layout), isExpand);
        setHeaderViewState(activity.findViewById(R.id.scene_sort_layout), isExpand);
        // 设置筛选栏状态
        setHeaderViewState(activity.findViewById(R.id.filter_buttons_undertabs_layout), isExpand);
        setHeaderViewState(activity.findViewById(R.id.product_list_channel_tip), isExpand);
    }

    /**
     * A header counts as shown only when it exists, ViewUtil does not report it as a gone
     * ViewStub, it has CoordinatorLayout params, and its BaseHeaderBehavior says it is expanded.
     * Every other case returns false.
     */
    private static boolean isHeaderViewShown(View headerView) {
        if (headerView != null && !ViewUtil.isViewStubGone(headerView) && headerView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerView.getLayoutParams();
            if (layoutParams != null) {
                final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof BaseHeaderBehavior) {
                    BaseHeaderBehavior baseHeaderBehavior = (BaseHeaderBehavior) behavior;
                    return baseHeaderBehavior.isHeaderExpanded(headerView);
                }
            }
        }
        return false;
    }

    /**
     * Returns false when the activity or its search presenter is missing.
     */
    public static boolean isHeaderShowing(ProductListActivity activity) {
        if (activity == null) return false;
        if(activity.getSearchPresenter() == null) {
            return false;
        }
        // With accessibilityMaskView set, the sort bar must be expanded together with either the
        // scene sort bar or the filter bar. Otherwise the sort bar or the filter bar alone is
        // enough. Example: sort collapsed and filter expanded gives false in the first mode and
        // true in the second.
        if (activity.getSearchDataHolder().accessibilityMaskView) {
            return isHeaderViewShown(activity.findViewById(R.id.sort_buttons_layout)) &&
                    (isHeaderViewShown(activity.findViewById(R.id.scene_sort_layout)) || isHeaderViewShown(activity.findViewById(R.id.filter_buttons_undertabs_layout)));
        } else {
            return isHeaderViewShown(activity.findViewById(R.id.sort_buttons_layout)) ||
                    isHeaderViewShown(activity.findViewById(R.id.filter_buttons_undertabs_layout));
        }
    }

    /**
     * 收起排序、筛选等Header
     */
    public static void collapseListHeaders(ProductListActivity activity) {
        // Requires a non-null activity. Unlike resetHeaders and setHeadersState, the title bar is
        // not collapsed here.
        collapseHeaderView(activity.findViewById(R.id.sort_buttons_layout));
        collapseHeaderView(activity.findViewById(R.id.scene_sort_layout));
        collapseHeaderView(activity.findViewById(R.id.filter_buttons_undertabs_layout));
        collapseHeaderView(activity.findViewById(R.id.product_list_channel_tip));
    }

    /**
     * 延迟重置Header
     *
     */
    public static void postHeaderReset(final Activity activity) {
        if (activity == null) return;
        // The reset is queued only if the product_list view exists and ViewUtil reports it
        // visible. Otherwise nothing happens, now or later.
        final View root = activity.findViewById(R.id.product_list);
        if (root != null && ViewUtil.isViewVisible(root)) {
            // The reset runs on the root view's message queue at least 10 ms later, after the
            // current call returns. The activity reference is held until then.
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HeaderBehaviorUtils.resetHeaders(activity);
                }
            }, 10);
        }
    }
    
    /**
     * Asks the header's BaseHeaderBehavior to reset the view, with the same guards as the other
     * per-view helpers.
     */
    private static void resetHeaderView(View headerView) {
        if (headerView != null && headerView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerView.getLayoutParams();
            final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof BaseHeaderBehavior) {
                BaseHeaderBehavior baseHeaderBehavior = (BaseHeaderBehavior) behavior;
                baseHeaderBehavior.reset(headerView);
            }
        }
    }

    /**
     * 刷新列表状态，isPost 为 true 时投递到主线程执行
     *
     */
    public static void refreshListState(Context context, boolean isPost) {
        // With isPost, a ProductListResetTask is queued through BaseActivity.post; without it, the
        // reset runs at once. Both paths call resetListState with false. A context of neither type
        // does nothing.
        if (isPost) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).post(new ProductListResetTask(context));
            }
        } else {
            if (context instanceof ProductListActivity) {
                RecyclerViewBehavior.resetListState((ProductListActivity) context, false);
            }
        }
    }
    
    private static void touchHeaderView(View headerView) {
        if (headerView != null && headerView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerView.getLayoutParams();
            final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof BaseHeaderBehavior) {
                BaseHeaderBehavior baseHeaderBehavior = (BaseHeaderBehavior) behavior;
            }
        }
    }

    /**
     * Hands each of the five headers, the same set as resetHeaders, to touchHeaderView. A null
     * activity returns early.
     */
    public static void releaseListHeaders(ProductListActivity activity) {
        if (activity == null) return;
        touchHeaderView(activity.findViewById(R.id.product_list_search_title));
        touchHeaderView(activity.findViewById(R.id.sort_buttons_layout));
        touchHeaderView(activity.findViewById(R.id.scene_sort_layout));
        touchHeaderView(activity.findViewById(R.id.filter_buttons_undertabs_layout));
        touchHeaderView(activity.findViewById(R.id.product_list_channel_tip));
    }

    public static void releaseHeaderView(View headerView) {
        if (headerView == null) return;
        if (headerView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerView.getLayoutParams();
            final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof BaseHeaderBehavior) {
                BaseHeaderBehavior baseHeaderBehavior = (BaseHeaderBehavior) behavior;
            }
        }
    }
}
