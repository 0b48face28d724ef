/*
 * Moves a header child inside a CoordinatorLayout by setting its translationY in response to
 * nested scrolls, flings and touch gestures. On each layoutChild pass it finds the title, sort,
 * scene-sort and filter views, caches their visible heights, and reads mode flags from the hosting
 * ProductListActivity. Subclasses combine those heights into the expand, top, collapse, minimum
 * and settle offsets. onStartNestedScroll records the scroll target and the header.
 * onNestedPreScroll then either pins the header when the next position falls outside those offsets
 * or passes the in-range dy to scrollChild. Animated expand, collapse and snap share one
 * OverScroller and one pending ScrollAnimator, and each entry point cancels the pending animator
 * before posting a new one.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.ProductListTitleView;
import com.jd.lib.search.view.baseview.sort.ProductListSortTab;
import com.jd.lib.search.view.behavior.base.ViewOffsetBehavior;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.utils.DPIUtil;

import org.jetbrains.annotations.NotNull;

public abstract class BaseHeaderBehavior<ChildView extends View> extends ViewOffsetBehavior<ChildView> {


        /**
         * Visible header heights in pixels. titleHeight, sortButtonsHeight, sceneSortHeight and
         * filterButtonsHeight are read again on every layoutChild pass, and subclasses add them
         * together to get their offsets.
         */
        protected int titleHeight = 0;
        protected int tabHeight = 0;
        protected int sortButtonsHeight = 0;
        protected int sceneSortHeight = 0;
        protected int filterButtonsHeight = 0;
        protected Context context;
        protected boolean inSortMode;
        protected boolean sceneFlag;
        protected boolean sceneEnabled;
        /**
         * Direction of the current gesture, set in onNestedPreScroll: true when dy is positive and
         * the content moves up. collapseHeader uses it to choose between the minimum offset and
         * the settle offset.
         */
        public boolean scrollingDown;
        /**
         * 排序分类是否为空
         */
        protected boolean sortTabEmpty;
        /**
         * Copied from the activity's search data holder in layoutChild and returned as-is by
         * isScrollEnabled.
         */
        private boolean layoutDone = false;
        /**
         * 累计滑动距离
         */
        private int accumulatedDy = 0;

        protected View sceneSortLayout;
        public ProductListSortTab sortTab;
        public View sortButtonsLayout;
        protected View filterLayout;
        /**
         * nestedScrollTarget and headerView are assigned only in onStartNestedScroll, so they are
         * null until the first nested scroll begins.
         */
        protected View nestedScrollTarget;
        protected ChildView headerView;
        protected ProductListTitleView titleView;

        protected ProductListActivity productActivity;

        /**
         * A single scroller is shared by every ScrollAnimator. Starting a new expand or collapse
         * restarts it, which ends whatever it was running.
         */
        private OverScroller scroller;
        private int touchSlop;
        /**
         * downX and downY are captured on ACTION_DOWN and compared with the ACTION_UP position in
         * onInterceptTouchEvent.
         */
        float downX = 0, downY = 0, upX = 0;
        /**
         * The one animator currently posted on the child. Each entry point removes it with
         * removeCallbacks before replacing it, so two animations never step the same view.
         */
        protected BaseHeaderBehavior<ChildView>.ScrollAnimator scrollTask;

        public static final int DEFAULT_FLAG = 0;


        /**
         * Largest translationY the header may reach. Larger values count as out of range in
         * onStartNestedScroll and onNestedPreScroll, and ScrollAnimator.run clamps every frame to
         * it.
         */
        protected abstract int getExpandOffset();

        /**
         * Smallest translationY allowed for the header. It is the target of a collapse when
         * ScrollAnimator.expandTarget is true.
         */
        public abstract int getScrollMinOffset();

        /**
         * Returns a distance, not a position. The collapse animation adds it to currentOffset, so
         * the header ends at currentOffset plus the returned value.
         */
        protected abstract float getSettleOffset(float currentOffset);

        /**
         * isHeaderAtTop requires the header's y to be at least this value.
         */
        protected abstract int getCollapseOffset();

        /**
         * Called only while the next translation lies within the minimum and expand offsets. The
         * implementation must move the header itself and write the consumed amount into
         * consumed[1].
         */
        protected abstract void scrollChild(int dy, int[] consumed, float currentOffset);

        /**
         * Resting translation used by reset, animateExpand and isHeaderExpanded. It is 0 unless a
         * subclass overrides it.
         */
        protected int getTopOffset() {
                return 0;
        }

        protected final int getHeaderOffset() {
                return titleHeight + sortButtonsHeight;
        }

        /**
         * The scaled touch slop serves two purposes: the swipe test in onInterceptTouchEvent and
         * the direction debounce in onNestedPreScroll.
         */
        public BaseHeaderBehavior(final Context context, final AttributeSet attrs) {
                super(context, attrs);
                this.context = context;
                this.scroller = new OverScroller(context);
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public final void expandHeader(final ChildView child) {
                if (child == null) {
                        return;
                }

                // Cancelling before the expanded check means even an early return leaves no
                // collapse running.
                if (scrollTask != null) {
                        child.removeCallbacks(scrollTask);
                        scrollTask = null;
                }

                boolean isExpand = isHeaderExpanded(child);
                if (isExpand) {
                        return;
                }

                // An animator with expandTarget true is created here, but animateExpand always
                // heads for getTopOffset and ignores that flag for its target.
                scrollTask = new ScrollAnimator(
                        child, true);
                scrollTask.animateExpand();
        }

        /** Expands (true) or collapses (false) the header, animated. */
        public final void setState(final ChildView child, boolean expanded) {
                if (expanded) {
                        expandHeader(child);
                } else {
                        collapseHeader(child);
                }
        }

        /** Stops any running animation and puts the header back at its expanded rest, at once. */
        public final void reset(final ChildView child) {
                if (child == null) {
                        return;
                }
                if (scrollTask != null) {
                        child.removeCallbacks(scrollTask);
                        scrollTask = null;
                }
                setViewTranslation(getTopOffset(), child);
        }

        public final boolean isHeaderExpanded(final ChildView tabContainer) {
                boolean result = false;
                // A null view counts as not expanded, so setState(null, true) goes on to
                // expandHeader, which returns at once.
                if (tabContainer == null) {
                        return false;
                }
                float currentOffset = tabContainer.getTranslationY();
                // Expanded means translationY >= getTopOffset(). With a top of 210, a translation
                // of 220 is expanded and 200 is not.
                if ((currentOffset - getTopOffset()) >= 0f) {
                        result = true;
                }
                return result;
        }

        protected final boolean canChildScrollUp() {
                // With no target yet, this reports true. Subclass checks written as
                // !canChildScrollUp() therefore stay false before any nested scroll has started.
                if (nestedScrollTarget == null) {
                        return true;
                } else {
                        // Direction -1 asks whether the list can still scroll back toward its
                        // start, i.e. it is not yet showing its first item.
                        return nestedScrollTarget.canScrollVertically(-1);
                }
        }

        /**
         * 根据headerView的y 值判断headerView是否处于顶部
         */
        private boolean isHeaderAtTop() {
                boolean result = false;
                // All four conditions must hold: scene mode on, header at or below the collapse
                // offset, and scene-sort layout at or below title + sort + tab. Only then is the
                // list position checked, and the method returns true just when the list is at its
                // start.
                if (sceneEnabled && headerView != null && headerView.getY() >= getCollapseOffset() && sceneSortLayout != null && sceneSortLayout.getY() >= (titleHeight + sortButtonsHeight + tabHeight)) {
                        result = !canChildScrollUp();
                }
                return result;
        }

        private void updateSceneProgress() {
                if (!sceneEnabled || !(this instanceof SceneSortBehavior)) {
                        return;
                }
                int gap = DPIUtil.dip2px(60);
                float y = sceneSortLayout.getY() - titleHeight - sortButtonsHeight - tabHeight;
                float progress = Math.min(Math.min(y, gap) / gap, 1);
        }

        /**
         * 布局时获取头部各控件及其高度
         *
         * @param parent
         * @param child  要移动的view
         */
        @Override
        protected final void layoutChild(
                CoordinatorLayout parent,
                ChildView child,
                int layoutDirection) {

                // The base class positions the child before any heights are read, so the heights
                // come from the current layout pass.
                super.layoutChild(parent, child, layoutDirection);

                // The views are looked up again on every pass. When an id is absent, findViewById
                // returns null and the matching field becomes null.
                sortButtonsLayout = parent.findViewById(R.id.sort_buttons_layout);
                sortTab = parent.findViewById(R.id.sort_buttons_layout_inner);
                sceneSortLayout = parent.findViewById(R.id.scene_sort_layout);
                filterLayout = parent.findViewById(R.id.filter_buttons_undertabs_layout);
                titleView = parent.findViewById(R.id.product_list_search_title);
                titleHeight = ShopMtaTracker.getVisibleHeight(titleView);
                sceneSortHeight = ShopMtaTracker.getVisibleHeight(sceneSortLayout);
                filterButtonsHeight = ShopMtaTracker.getVisibleHeight(filterLayout);


                if (parent.getContext() != null) {
                        // The mode flags are refreshed only when the parent's context is a
                        // ProductListActivity. Otherwise they keep their earlier values, which
                        // start out false.
                        if (parent.getContext() instanceof ProductListActivity) {
                                productActivity = (ProductListActivity) parent.getContext();
                                sortTabEmpty = productActivity.getSearchDataHolder().sortTabEmpty;
                                // Sort mode requires the activity's sort tab to exist and to
                                // report isSortMode.
                                inSortMode = productActivity.getSortTab() != null && productActivity.getSortTab().isSortMode();
                                sceneFlag = productActivity.getSearchDataHolder().sceneFlag;
                                boolean tnDialogFragment = productActivity.getSearchDataHolder().tnDialogFragment;
                                boolean backHandled = productActivity.getSearchDataHolder().backHandled;


                                sceneEnabled = productActivity.getSearchDataHolder().sceneEnabled;
                                layoutDone = productActivity.getSearchDataHolder().MAX_CONSTANT_PLACEHOLDER;
                        }


                }


                sortButtonsHeight = ShopMtaTracker.getVisibleHeight(sortButtonsLayout);

        }

        protected final void setTranslation(float y) {
                setViewTranslation(y, headerView);
        }

        /**
         * Every header move goes through this hook, including reset, scroll steps and each
         * animation frame. A null child is ignored. FilterButtonsBehavior overrides it to act
         * after the translation.
         */
        protected void setViewTranslation(float y, ChildView child) {
                if (child != null) {
                        child.setTranslationY(y);
                }
        }

        /**
         * 取消当前动画，并按滑动方向播放收起或回弹动画
         */
        public final void collapseHeader(final ChildView child) {
                // The field is copied to a local and cleared before being reused, so
                // removeCallbacks targets the animator that is actually posted.
                BaseHeaderBehavior<ChildView>.ScrollAnimator scrollTask = this.scrollTask;
                if (scrollTask != null) {
                        child.removeCallbacks(scrollTask);
                        this.scrollTask = null;
                }

                if (titleView != null) {
                        // The title is flagged as animating for 450 ms, slightly longer than the
                        // 400 ms scroller duration. The delayed reset re-checks titleView in case
                        // it became null.
                        titleView.setAnimating(true);
                        titleView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        if (titleView != null) {
                                                titleView.setAnimating(false);
                                        }
                                }
                        }, 450);
                }

                // When scrollingDown is true the header collapses to getScrollMinOffset; otherwise
                // it moves by getSettleOffset.
                scrollTask = new ScrollAnimator(child, scrollingDown);
                this.scrollTask = scrollTask;

                scrollTask.animateCollapse();

                // This runs only after a collapse triggered by an upward-moving scroll. It uses
                // the constructor's context, not the parent's.
                if (scrollingDown && context instanceof ProductListActivity) {
                        ((ProductListActivity) context).ensurePresenter();
                }

        }

        /**
         * Compares the view's y against title + sort height when the sort bar is visible,
         * otherwise against title + scene-sort height, with a 10 px tolerance. Example: title 100,
         * sort 50, y 145 gives |145 - 150| = 5, which is near. The result is false when the
         * matching layout is null.
         */
        public final boolean isNearSnapPoint(View child) {
                if (child == null) return false;

                float currentY = child.getY();
                float snapPoint = 0;
                float tolerance = 10f; // 容差范围

                if (isSortBarVisible()) {
                        snapPoint = titleHeight + sortButtonsHeight;
                        return sortButtonsLayout != null &&
                                Math.abs(currentY - snapPoint) < tolerance;
                } else {
                        snapPoint = titleHeight + sceneSortHeight;
                        return sceneSortLayout != null &&
                                Math.abs(currentY - snapPoint) < tolerance;
                }
        }

        /**
         * 排序栏是否可见：排序分类不为空，且当前排序分类与关键字不匹配或排序栏不存在
         */
        protected final boolean isSortBarVisible(){
                // With no activity, or when the sort tab list is empty, the bar counts as hidden.
                if (!sortTabEmpty && productActivity != null) {
                        ProductListSortTab sortTab = productActivity.getSortTab();
                        boolean isVisible = (sortTab == null) ||
                                !sortTab.matchesSortType(productActivity.getSortTabKeyword());
                        return isVisible;
                }
                return false;
        }

        // 拦截手势处理
        @Override
        public final boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull ChildView child,@NonNull MotionEvent ev) {
                float x = ev.getX();
                float y = ev.getY();
                // Only ACTION_DOWN and ACTION_UP are examined here. Every other action goes
                // straight to the base behavior.
                switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        {
                                downX = x;
                                downY = y;
                                break;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                                upX = x;
                                float deltaX = Math.abs(upX - downX) ;
                                float deltaY = Math.abs(y - downY) ;
                                // Intercept only a mostly vertical swipe longer than the touch
                                // slop. Example: down at (10, 100), up at (20, 140), slop 16:
                                // deltaY 40 beats both deltaX 10 and 16, so the event is taken.
                                if (deltaY > deltaX && deltaY > touchSlop) {
                                        // 如果是纵向滑动，拦截事件
                                        parent.requestDisallowInterceptTouchEvent(false);
                                        return true;
                                }
                                break;
                        }
                }
                return super.onInterceptTouchEvent(parent, child, ev);
        }



        /**
         * 快速滑动时先收起头部；惯性距离不足内容半高且未贴近吸顶位置时拦截fling事件
         */
        public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, ChildView child, View target, float velocityX, float velocityY) {
                // The header starts collapsing before the fling is evaluated, whatever this method
                // returns.
                collapseHeader(child);
                final Context context = child.getContext();
                // The int cast drops the fraction before scaling. For example, -2500.7 becomes
                // 2500 and then 875.
                float velocity = Math.abs((int) velocityY) * 0.35f; //减小移动距离
                // 摩擦系数 * 重力加速度 * 39.37
                float deceleration = ViewConfiguration.getScrollFriction() * 9.80665f * 39.37f;
                double velocityLog = Math.log(velocity / (BaseInfo.getDensity() * 160.0f * deceleration * 0.84f));
                // 惯性衰减系数：Math.log(0.78) / Math.log(0.9)
                double decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
                double mPhysicalCoeff = BaseInfo.getDensity() * 160.0f * 386.0878f * 0.84f * ViewConfiguration.getScrollFriction();
                // 惯性滑动的总像素距离
                double distance = Math.exp(decelerationRate / (decelerationRate - 1.0) * velocityLog) * mPhysicalCoeff;
                // 内容高度的一半
                int contentHeight = DisplayUtil.getAppHeight() / 2;
                // 如果惯性滑动距离不到达滑动半高的时候，拦截掉事件
                return velocityY > 0 && !isNearSnapPoint(target) && distance < contentHeight;
        }

        /**
         * @param coordinator  父View :CoordinatorLayout
         * @param child        //要移动的View
         * @param target       //滚动目标View
         * @param dx           水平滚动的距离，向左滚动 >0，向右滚动 <0
         * @param dy           竖直滚动的距离，向上滚动 >0，向下滚动 <0
         * @param dyConsumed   在 onNestedPreScroll 中我们可以对其消费部分或全部dy
         */
        
        @Override
        public final void onNestedPreScroll(@NotNull CoordinatorLayout coordinator, @NotNull ChildView child, @NotNull View target, int dx, int dy, @NotNull int[] dyConsumed) {
                // Like every call below, this moves the child's translation and fills
                // dyConsumed[1] for the parent.
                super.onNestedPreScroll(coordinator, child, target, dx, dy, dyConsumed);
                // 累加滑动距离
                if (accumulatedDy == 0) {
                        scrollingDown = dy > 0;
                }
                accumulatedDy += dy;

                // Example with slop 16: dy values 5, 6 and 7 accumulate to 18, which sets
                // scrollingDown to true and restarts the total at 7.
                if (Math.abs(accumulatedDy) >= touchSlop) {
                        scrollingDown = accumulatedDy > 0;
                        accumulatedDy = dy; // 重置累加值
                }

                float curOffset = child.getTranslationY();
                // A positive dy moves the header up, so the candidate translation is the current
                // translation minus dy.
                float scrollY = curOffset - dy; // 位移后的Y轴


                if (scrollY < getScrollMinOffset() || scrollY > getExpandOffset()) {
                        // 超出滚动范围
                        if (dy > 0) {
                                // 向上滑动
                                if (isHeaderAtTop()) {
                                        // SortBehavior in sort mode returns without consuming
                                        // anything, leaving the whole dy to the list.
                                        if (inSortMode && this instanceof SortBehavior) {
                                                return;
                                        }
                                        // At the top in scene mode, the header follows the full dy
                                        // even beyond range and consumes all of it.
                                        setTranslation(scrollY);
                                        dyConsumed[1] = dy;
                                        updateSceneProgress();
                                } else {
                                        // Not at the top: the header is pinned at the minimum
                                        // offset. For SortBehavior in sort mode, this happens only
                                        // once the scene-sort layout, or the filter layout when
                                        // there is no scene sort, has reached the title + sort
                                        // line.
                                        if (curOffset != getScrollMinOffset()) {
                                                if (this instanceof SortBehavior && inSortMode) {
                                                        //这里用于控制场景化sort和普通sort
                                                        if (sceneSortHeight != 0) {
                                                                if (sceneSortLayout.getY() <= titleHeight + sortButtonsHeight) {
                                                                        setTranslation(getScrollMinOffset());
                                                                }
                                                        } else {
                                                                if (filterLayout.getY() <= titleHeight + sortButtonsHeight) {
                                                                        setTranslation(getScrollMinOffset());
                                                                }
                                                        }
                                                } else {
                                                        setTranslation(getScrollMinOffset());
                                                }
                                        }
                                }
                        } else {
                                // 向下滑动
                                if (isHeaderAtTop()) {
                                        if (inSortMode && this instanceof SortBehavior) {
                                                return;
                                        }
                                        // Pulling down past range at the top moves the header half
                                        // the way. Example: y 300, scrollY 340 gives offset 20, so
                                        // y becomes 320. With dy -40, consumed is (int)(-20) + 1 =
                                        // -19.
                                        float offset = (int) ((scrollY - headerView.getY()) * 0.5f);
                                        setTranslation(headerView.getY() + offset);
                                        dyConsumed[1] = (int) (dy * 0.5f) + 1;
                                        updateSceneProgress();
                                } else {
                                        if (curOffset != getExpandOffset()) {
                                                // Otherwise the header is snapped to the expand
                                                // offset, and dy is left unconsumed for the list.
                                                setTranslation(getExpandOffset());
                                        }
                                }
                        }

                } else {
                        // 在滚动范围内，由子类处理
                        isHeaderAtTop();
                        // In range, the subclass decides how far to move the header and how much
                        // dy to consume.
                        scrollChild(dy, dyConsumed, curOffset);
                        updateSceneProgress();
                }
        }

        public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, ChildView child, View directTargetChild, View target, int nestedScrollAxes) {
                boolean flag = false;
                // 重置累计滚动距离
                accumulatedDy = 0;
                nestedScrollTarget = target;
                headerView = child;
                // Only a mask equal to SCROLL_AXIS_VERTICAL is accepted; a mask that also includes
                // the horizontal axis is refused. The translation must also lie within the minimum
                // and expand offsets. Example: minimum 80, expand 300, translation 200 is
                // accepted.
                if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) {
                        flag = (((child.getTranslationY() - 0) >= getScrollMinOffset()) && (child.getTranslationY() - 0) <= getExpandOffset());
                }
                return flag;
        }


        @Override
        public final void onStopNestedScroll(@NonNull CoordinatorLayout coordinator,
                                             @NonNull ChildView child,
                                             @NonNull View target, int type) {
                super.onStopNestedScroll(coordinator, child, target, type);
                if (!sceneEnabled) {
                        return;
                }
                if (sceneSortLayout.getY() <= titleHeight + sortButtonsHeight + tabHeight) {
                        return;
                }

        }

        public final boolean isScrollEnabled() {
                // Reflects the holder value read during the last layoutChild, and is false before
                // the first layout.
                return layoutDone;
        }


        /**
         * 根据 isInflitrate 标记位播放收起或回弹动画
         *
         * @param child
         * @param isInflitrate
         */
        public final void snapHeader(ChildView child, boolean isInflitrate) {
                // isInflitrate true moves the header by getSettleOffset; false collapses it to
                // getScrollMinOffset. This is the reverse of how collapseHeader maps
                // scrollingDown.
                BaseHeaderBehavior<ChildView>.ScrollAnimator scrollTask = this.scrollTask;
                if (scrollTask != null) {
                        child.removeCallbacks(scrollTask);
                        this.scrollTask = null;
                }

                scrollTask = new ScrollAnimator(child, !isInflitrate);
                this.scrollTask = scrollTask;

                scrollTask.animateCollapse();

        }

        /**
         * A Runnable that is re-posted every animation frame while the shared scroller is still
         * running. Each frame writes the scroller's current y to the target.
         */
        private final class ScrollAnimator implements Runnable {
                private final ChildView target;
                private final boolean expandTarget;

                ScrollAnimator(ChildView view, boolean isExpandTarget) {
                        this.target = view;
                        this.expandTarget = isExpandTarget;
                }

                public final void animateExpand() {
                        View view = target;
                        float current = ViewCompat.getTranslationY(view);
                        float dy = (float) getTopOffset() - current;
                        // The scroll runs from the current translation to getTopOffset over 400
                        // ms. Adding 0.1 before rounding pushes exact .5 cases toward the target
                        // side.
                        scroller.startScroll(0, (int) current, 0, Math.round(dy + 0.1f), 400);
                        // computeScrollOffset returns true while the scroll is still in progress.
                        // Right after startScroll that is the normal case, so a fresh animator is
                        // stored in scrollTask and posted.
                        boolean ended = scroller.computeScrollOffset();
                        if (ended) {
                                scrollTask = new ScrollAnimator((ChildView) view, expandTarget);
                                ViewCompat.postOnAnimation(view, scrollTask);
                        }
                }

                public final void animateCollapse() {
                        View view = this.target;
                        float current = ViewCompat.getTranslationY(view);
                        if (expandTarget) {
                                float top = (float) getScrollMinOffset() - current;
                                // Example: current 300, minimum 80: the start is round(299.9) =
                                // 300 and dy is round(-219.9) = -220, so the header ends at 80.
                                scroller.startScroll(0, Math.round(current - 0.1f), 0, Math.round(top + 0.1f), 400);
                        } else {
                                float settleOffset = getSettleOffset(current);
                                // The settle value is already a distance, so the end position is
                                // the truncated current value plus the rounded settle value.
                                scroller.startScroll(0, (int) current, 0, Math.round(settleOffset + 0.1f), 400);
                        }
                        boolean ended = scroller.computeScrollOffset();
                        if (ended) {
                                scrollTask = new ScrollAnimator((ChildView) view, expandTarget);
                                ViewCompat.postOnAnimation(view, scrollTask);
                        }
                }

                @Override
                public final void run() {
                        // An empty RecyclerView target stops the animation. The next
                        // computeScrollOffset then returns false, and nothing is moved or
                        // re-posted.
                        if (nestedScrollTarget instanceof RecyclerView && ((RecyclerView) nestedScrollTarget).getChildCount() == 0) {
                                scroller.abortAnimation();
                        }
                        if (target == null || scroller == null) {
                                return;
                        }
                        if (scroller.computeScrollOffset()) {
                                int expandOffset = getExpandOffset();
                                int collapseOffset = getScrollMinOffset();
                                int computeOffset = scroller.getCurrY();

                                // Frames are clamped to the expand offset but not to the minimum.
                                // The Runnable re-posts itself until the scroller finishes.
                                setViewTranslation(computeOffset <= expandOffset ? computeOffset : expandOffset, target);
                                ViewCompat.postOnAnimation(target, ScrollAnimator.this);
                        }
                }
        }
}
