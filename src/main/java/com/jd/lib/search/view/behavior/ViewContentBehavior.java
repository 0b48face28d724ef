/*
 * Keeps the search result RecyclerView and the header views above it (title, banner, sort bar,
 * filter bar, gray gap, corrector hint, content area and special select area) stacked and moving
 * together. layoutDependsOn finds and measures the headers, and layoutChild stacks them by
 * translationY. The RecyclerView then takes the translationY of the anchor, which is the lowest
 * header that is currently shown. Touches that start above the list are forwarded into it while it
 * is scrolled to its top. Two static flags are shared by every instance: one controls re-stacking,
 * the other drops the title from the stack.
 */
package com.jd.lib.search.view.behavior;

import android.app.Activity;
import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jd.lib.search.R;
import com.jd.lib.search.utils.ActivityUtils;
import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.view.behavior.base.BaseHeaderScrollingViewBehavior;
import com.jd.lib.search.view.behavior.base.ViewHeightHelper;

import java.util.List;

/**
 * 使搜索结果列表跟随其上方的标题、筛选等视图平移的行为类
 */
public class ViewContentBehavior extends BaseHeaderScrollingViewBehavior {

    /**
     * Header views are looked up lazily by id in layoutDependsOn and cached. Any of them may stay
     * null, and every helper below treats null as hidden with zero translation.
     */
    private View titleView;
    private View bannerView;
    private View sortButtonsView;
    private View filterButtonsView;
    private View grayGapView;
    private View correctorView;
    private View contentView;
    private View specialSelectView;

    /**
     * 标题高度
     */
    private int titleHeight = 0;
    /**
     * banner高度
     */
    private int bannerHeight = 0;
    /**
     * 排序项高度
     */
    private int sortHeight = 0;
    /**
     * 筛选栏高度
     */
    private int filterHeight = 0;
    /**
     * 纠错提示高度
     */
    private int correctorHeight = 0;
    /**
     * bfv_content 高度
     */
    private int contentHeight = 0;
    /**
     * special_select_layout 高度
     */
    private int specialHeight = 0;
    /**
     * 灰色间距高度
     */
    private int grayGapHeight = 0;

    /**
     * 是否已判定为滑动手势（移动距离超过 touchSlop）
     */
    private boolean intercepting;

    /**
     * Position of the last ACTION_DOWN in parent coordinates. downY is moved forward each time the
     * slop is crossed, so later moves are measured from that point.
     */
    private int downX;
    private int downY;
    /**
     * 移动手势判断距离
     */
    private int touchSlop = -1;

    /**
     * 按下位置是否在搜索结果RecyclerView顶部以下
     */
    private boolean touchInside = false;

    /**
     * <p>
     * 查找顶部各视图并计算其高度，
     * 判断 dependency 是否为当前可见的最下方锚点视图
     * </p>
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependencyFather) {
        // A null parent skips the lookup, but the cached views are still measured and checked
        // below.
        if (null != parent) {
            if (null == titleView) {
                titleView = parent.findViewById(R.id.top_title);
            }
            if (null == bannerView) {
                bannerView = parent.findViewById(R.id.product_list_top_banner_view);
            }
            if (null == sortButtonsView) {
                sortButtonsView = parent.findViewById(R.id.sort_buttons_layout);
            }
            if (null == filterButtonsView) {
                filterButtonsView = parent.findViewById(R.id.filter_buttons_undertabs_layout);
            }
            if (null == grayGapView) {
                grayGapView = parent.findViewById(R.id.gray_gap);
            }
            if (null == correctorView) {
                correctorView = parent.findViewById(R.id.product_list_corrector_view);
            }
            if (null == contentView) {
                contentView = parent.findViewById(R.id.bfv_content);
            }
            if (null == specialSelectView) {
                specialSelectView = parent.findViewById(R.id.special_select_layout);
            }
        }
        // Heights are refreshed on every dependency query, so the later stacking uses current
        // sizes.
        measureViews();
        // Only the single lowest visible header counts as a dependency. For example, if the
        // corrector is shown but the content and special views are hidden, the corrector is the
        // anchor.
        return isAnchorVisible(dependencyFather);
    }

    /**
     * 搜索结果RecyclerView跟随锚点视图发生translation
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorlayout, View child, View dependFather) {
        // The behavior assumes its child is a RecyclerView; any other view would fail this cast.
        RecyclerView recyclerView = (RecyclerView) child;
        if (isAnchorVisible(dependFather)) {
            recyclerView.setTranslationY(dependFather.getTranslationY());
        }
        // The RecyclerView's layout is not changed here, only its translation, so false is
        // returned.
        return false;
    }

    /**
     * Decides when the list sees gestures that begin above it. The touch is classed on
     * ACTION_DOWN, and while the list is at its top it is fed drags that start on the header.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        boolean result;
        RecyclerView recyclerView = (RecyclerView) child;

        // touchInside is fixed on DOWN and kept for the rest of the gesture. getY includes the
        // list's translation, so the boundary moves as the headers slide.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchInside = ev.getY() >= recyclerView.getY();
        }

        final boolean ret;

        // While the finger is over the list and the gesture began there, any drag state is cleared
        // on every event. The activity is told once when the list has reached its top.
        if (ev.getY() >= recyclerView.getY() && touchInside) {
            if (intercepting) {
                intercepting = false;
                if (isAtTop(recyclerView)) {
                    Context context = parent.getContext();
                    if (context instanceof Activity) {
                        ActivityUtils.notifyScrolledToTop((Activity) context);
                    }
                }
            }
        }


        // The scaled slop is read once and cached. -1 marks that it has not been read yet.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // This branch only runs for gestures that began above the list, over the headers.
        if (!touchInside) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    intercepting = false;
                    final int x = (int) ev.getX();
                    final int y = (int) ev.getY();
                    downX = x;
                    downY = y;
                    // The DOWN is forwarded only if the list cannot scroll up. The y value is
                    // shifted into list coordinates, so with the list at y=300, a touch at y=120
                    // arrives as y=-180. The original location is restored afterwards for the
                    // parent.
                    if (isAtTop(recyclerView)) {
                        // 将事件坐标换算到RecyclerView内部后转发
                        ev.setLocation(ev.getX(), ev.getY() - recyclerView.getY());
                        recyclerView.onTouchEvent(ev);
                        ev.setLocation(x, y);
                    }
                    break;
                }

                // If this gesture was a drag, UP and CANCEL end it and return true. Otherwise the
                // list gets the release in its own coordinates.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (intercepting) {
                        intercepting = false;
                        if (isAtTop(recyclerView)) {
                            Context context = parent.getContext();
                            if (context instanceof Activity) {
                                ActivityUtils.notifyScrolledToTop((Activity) context);
                            }
                        }
                        return true;
                    }
                    final int y = (int) ev.getY();
                    ev.setLocation(ev.getX(), ev.getY() - recyclerView.getY());
                    recyclerView.onTouchEvent(ev);
                    ev.setLocation(ev.getX(), y);
                    intercepting = false;
                    break;
                }

                // Once the vertical move since downY passes the slop, the gesture counts as a
                // drag. With a slop of 8 and DOWN at y=100, a move to 105 is ignored, but a move
                // to 110 starts the drag and downY becomes 110.
                case MotionEvent.ACTION_MOVE: {
                    final int y = (int) ev.getY();
                    if (Math.abs(y - downY) > touchSlop) {
                        intercepting = true;
                        downY = y;
                    }
                    // While dragging and with the list at its top, each move is passed to the list
                    // shifted into its coordinates. The event is then not intercepted.
                    if (intercepting && isAtTop(recyclerView)) {
                        ev.setLocation(ev.getX(), ev.getY() - recyclerView.getY());
                        recyclerView.onTouchEvent(ev);
                        ev.setLocation(downX, y);
                        if (intercepting) {
                            return false;
                        }
                    }
                    break;
                }
            }

            // Events that were not consumed above still go through the base class decision.
            result = super.onInterceptTouchEvent(parent, recyclerView, ev);
            ret = result;
        } else {
            ret = super.onInterceptTouchEvent(parent, recyclerView, ev);
        }
        return ret;
    }

    /**
     * Static, so the value is shared by every instance and stays set after a screen is gone. When
     * false, layoutChild leaves the headers where they are once any of them has been moved.
     */
    private static boolean translationEnabled = true;
    /**
     * Static as well. When true, the stack starts at the banner and the title's height is not
     * added to the offsets.
     */
    private static boolean fullScreen = false;

    public ViewContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setTranslationEnabled(boolean enabled) {
        translationEnabled = enabled;
    }

    /**
     * Updates the shared flag and also applies the change to the given activity.
     */
    public static void setFullScreen(Activity activity, boolean enable) {
        fullScreen = enable;
        ActivityUtils.setFullScreen(activity, enable);
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Runs after the base layout, then re-measures, re-stacks the headers and aligns the list with
     * its anchor.
     */
    @Override
    protected final void layoutChild(final CoordinatorLayout parent, final RecyclerView child, final int index) {
        super.layoutChild(parent, child, index);
        measureViews();
        // 允许平移时总是重新排列；不允许时仅在各视图都没有平移时排列
        boolean needReset = !(!translationEnabled &&
                (getViewTranslationY(titleView) != 0 || getViewTranslationY(bannerView) != 0
                        || getViewTranslationY(sortButtonsView) != 0 || getViewTranslationY(filterButtonsView) != 0
                        || getViewTranslationY(grayGapView) != 0 || getViewTranslationY(correctorView) != 0
                || getViewTranslationY(contentView) != 0 || getViewTranslationY(specialSelectView) != 0));
        // The stack is rebuilt when translation is enabled or when every header still sits at
        // zero. Each view is offset by the sum of the heights above it. For example, in full
        // screen with a banner of 100 and a sort bar of 50, the filter bar ends up at 150.
        if (needReset) {
            if (fullScreen) {
                setViewTranslationY(titleView, 0);
                setViewTranslationY(bannerView, 0);
                setViewTranslationY(sortButtonsView, bannerHeight);
                setViewTranslationY(filterButtonsView, bannerHeight + sortHeight);
                setViewTranslationY(grayGapView, bannerHeight + sortHeight + filterHeight);
                setViewTranslationY(correctorView, bannerHeight + sortHeight + filterHeight + grayGapHeight);
                setViewTranslationY(contentView, bannerHeight + sortHeight + filterHeight + grayGapHeight + correctorHeight);
                setViewTranslationY(specialSelectView, bannerHeight + sortHeight + filterHeight + grayGapHeight + correctorHeight + contentHeight);
            } else {
                // In normal mode the title stays at 0 and everything else moves down by its
                // height.
                setViewTranslationY(titleView, 0);
                setViewTranslationY(bannerView, titleHeight);
                setViewTranslationY(sortButtonsView, titleHeight + bannerHeight);
                setViewTranslationY(filterButtonsView, titleHeight + bannerHeight + sortHeight);
                setViewTranslationY(grayGapView, titleHeight + bannerHeight + sortHeight + filterHeight);
                setViewTranslationY(correctorView, titleHeight + bannerHeight + sortHeight + filterHeight + grayGapHeight);
                setViewTranslationY(contentView, titleHeight + bannerHeight + sortHeight + filterHeight + grayGapHeight + correctorHeight);
                setViewTranslationY(specialSelectView, titleHeight + bannerHeight + sortHeight + filterHeight + grayGapHeight + correctorHeight + contentHeight);
            }
        }

        // 与当前锚点视图保持相同的translationY
        View dependentView = findDependentView(parent.getDependencies(child));
        // With no visible anchor, the list goes back to translation 0.
        child.setTranslationY(dependentView != null ? dependentView.getTranslationY() : 0);
    }

    /**
     * Sums the heights from the last measureViews call. They stay 0 until the first measurement.
     */
    public final int getTotalHeight() {
        return titleHeight + bannerHeight + sortHeight + filterHeight + contentHeight + correctorHeight + specialHeight + grayGapHeight;
    }

    /**
     * Each height comes from ViewHeightHelper for the cached view, which may be null.
     */
    private void measureViews() {
        titleHeight = ViewHeightHelper.getViewHeight(titleView);
        bannerHeight = ViewHeightHelper.getViewHeight(bannerView);
        sortHeight = ViewHeightHelper.getViewHeight(sortButtonsView);
        filterHeight = ViewHeightHelper.getViewHeight(filterButtonsView);
        correctorHeight = ViewHeightHelper.getViewHeight(correctorView);
        contentHeight = ViewHeightHelper.getViewHeight(contentView);
        specialHeight = ViewHeightHelper.getViewHeight(specialSelectView);
        grayGapHeight = ViewHeightHelper.getViewHeight(grayGapView);
    }

    /**
     * Null views read as translation 0, so a missing header never blocks the stack from being
     * rebuilt.
     */
    private static float getViewTranslationY(View view) {
        return view == null ? 0 : view.getTranslationY();
    }

    private static void setViewTranslationY(View view, float translation) {
        if (view != null) {
            view.setTranslationY(translation);
        }
    }

    /**
     * When the anchor is the filter bar, the overlap is just -topOffset. Otherwise the base value
     * is reduced by the filter height and topOffset: for a base of 500, a filter of 40 and a
     * topOffset of 20, the result is 440.
     */
    @Override
    protected final int getOverlapOffset(View dependency) {
        return isAnchorVisible(dependency) && dependency.getId() == R.id.filter_buttons_undertabs_layout ?
                -LayoutConstants.topOffset : super.getOverlapOffset(dependency) - filterHeight - LayoutConstants.topOffset;
    }

    /**
     * Returns the first dependency that passes the anchor test, or null if the list is null or
     * none pass.
     */
    @Override
    public final View findDependentView(List<View> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (isAnchorVisible(list.get(i))) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * view 可见且其下方的各视图均不可见时，即为当前的锚点视图
     */
    private boolean isAnchorVisible(View view) {
        // The views are checked from the bottom up: special select, content, corrector, gray gap,
        // filter, sort, banner, title. A view wins only if it is shown and every view below it in
        // this order is hidden.
        return view != null && view.isShown() && (view.getId() == R.id.special_select_layout
                || (view.getId() == R.id.bfv_content && isHidden(specialSelectView))
                || (view.getId() == R.id.product_list_corrector_view && isHidden(contentView) && isHidden(specialSelectView))
                || (view.getId() == R.id.gray_gap && isHidden(correctorView) && isHidden(contentView) && isHidden(specialSelectView))
                || (view.getId() == R.id.filter_buttons_undertabs_layout && isHidden(grayGapView) && isHidden(correctorView) && isHidden(contentView) && isHidden(specialSelectView))
                || (view.getId() == R.id.sort_buttons_layout && isHidden(filterButtonsView) && isHidden(grayGapView) && isHidden(correctorView) && isHidden(contentView) && isHidden(specialSelectView))
                || (view.getId() == R.id.product_list_top_banner_view && isHidden(sortButtonsView) && isHidden(filterButtonsView) && isHidden(grayGapView) && isHidden(correctorView) && isHidden(contentView) && isHidden(specialSelectView))
                || (view.getId() == R.id.top_title && isHidden(bannerView) && isHidden(sortButtonsView) && isHidden(filterButtonsView) && isHidden(grayGapView) && isHidden(correctorView) && isHidden(contentView) && isHidden(specialSelectView))
        );

    }

    /**
     * A view counts as hidden if it is null or not shown, which also covers a hidden ancestor.
     */
    private static boolean isHidden(View view) {
        return view == null || !view.isShown();
    }

    /**
     * canScrollVertically(-1) is false when the list cannot scroll further up, meaning its content
     * is at the top.
     */
    private static boolean isAtTop(View view) {
        return view != null && view.isShown() && !view.canScrollVertically(-1);
    }


}
