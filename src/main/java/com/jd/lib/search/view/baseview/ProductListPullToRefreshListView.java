/*
 * ListView that tracks whether the user has scrolled near the end and notifies a scroll-end
 * watcher once scrolling stops there. It forwards every scroll event to an optional external
 * listener. It also owns a single footer view whose visibility follows the footer state set
 * through the load-more callbacks. The list registers itself as its own scroll listener in the
 * constructor.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadMore;
import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.handmark.pulltorefresh.library.internal.IListViewLoadMore;

/**
 *商品下拉刷新上拉加载ListView
 */
public class ProductListPullToRefreshListView extends ListView implements AbsListView.OnScrollListener, ILoadMore,
        IListViewLoadMore {

    /**
     * Last state accepted by setFooterState. It starts at STATE_IDLE and is only updated while a
     * footer view exists.
     */
    int footerState;

    public static final class FooterState {

        // @formatter:off
        public static final int STATE_IDLE                  = 1;
        public static final int STATE_LOADING               = 2;
        public static final int STATE_LOAD_SUCCEED          = 3;
        public static final int STATE_LOAD_FAILED           = 4;
        public static final int STATE_REACH_END             = 5;
        public static final int STATE_REACH_END_INVISIBLE   = 6;
        // @formatter:on

        protected FooterState() {
        }

        private static final int[] states = new int[]{
                STATE_IDLE,
                STATE_LOADING,
                STATE_LOAD_SUCCEED,
                STATE_LOAD_FAILED,
                STATE_REACH_END,
                STATE_REACH_END_INVISIBLE
        };

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared array.
            return states.clone();
        }
    }

    private View footerView;

    public interface OnScrollEndListener {

        void onScrollEnd();

    }

    private boolean nearEnd;

    private OnScrollEndListener scrollEndListener;

    LoadMoreListener loadMoreListener;

    private AbsListView.OnScrollListener externalScrollListener;

    public ProductListPullToRefreshListView(Context context) {
        this(context, null);
    }

    public ProductListPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Callers should use setExternalScrollListener instead; calling setOnScrollListener would
        // replace this listener and stop the near-end tracking.
        setOnScrollListener(this);
        footerState = FooterState.STATE_IDLE;
        scrollEndListener = new ScrollEndWatcher(this);

    }

    @Override
    protected void layoutChildren() {
        // Exceptions thrown by the superclass layout pass are printed and dropped rather than
        // propagated.
        try {
            super.layoutChildren();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setFooterView(View footerView) {
        this.footerView = footerView;
        // The footer is added as non-selectable, with no data object.
        addFooterView(footerView, null, false);
    }

    public final void setFooterState(int state) {
        // Without a footer the call is ignored, and footerState keeps its previous value.
        if (this.footerView != null) {
            this.footerState = state;
        } else {
            return;
        }

        // Only STATE_REACH_END_INVISIBLE hides the footer, and every other listed state shows it.
        // An unlisted value is stored but leaves visibility unchanged.
        switch (state) {
            case FooterState.STATE_IDLE:
            case FooterState.STATE_LOADING:
            case FooterState.STATE_LOAD_SUCCEED:
            case FooterState.STATE_LOAD_FAILED:
            case FooterState.STATE_REACH_END:
                footerView.setVisibility(View.VISIBLE);
                break;
            case FooterState.STATE_REACH_END_INVISIBLE:
                footerView.setVisibility(View.GONE);
                break;
        }
    }

    public final void removeFooter() {
        if (footerView != null) {
            this.removeFooterView(footerView);
        }
    }

    public final void addFooterIfNeeded() {
        if (this.getFooterViewsCount() == 0) {
            // Re-adds the footer stored by setFooterView, for example after removeFooter.
            this.addFooterView(footerView, null, false);
        }
    }

    @Override
    public void setReachEndInvisible() {
        setFooterState(FooterState.STATE_REACH_END_INVISIBLE);
    }

    @Override
    public void resetFooter() {
        setFooterState(FooterState.STATE_IDLE);
    }

    @Override
    public void setLoadingMoreSucceed() {
        setFooterState(FooterState.STATE_LOAD_SUCCEED);
    }

    @Override
    public void setLoadingMoreFailed() {
        setFooterState(FooterState.STATE_LOAD_FAILED);
    }

    @Override
    public void setReachEnd() {
        setFooterState(FooterState.STATE_REACH_END);
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        // Stored in a package-visible field; nothing in this class calls it.
        this.loadMoreListener = loadMoreListener;
    }

    public final void setExternalScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.externalScrollListener = scrollListener;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollEndListener != null) {
            // Near the end means the last visible item is within four of the total. Example: 20
            // items, first visible 12 and 4 visible gives 16 >= 16, so true. An empty list is
            // never near the end.
            nearEnd = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 4);
        }
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on the transition to idle, not on every scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrollEndListener != null && nearEnd) {
            scrollEndListener.onScrollEnd();
        }
        // The external listener sees every state change, after the scroll-end check has run.
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
