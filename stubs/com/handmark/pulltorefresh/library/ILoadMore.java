// Stand-in for the pull-to-refresh library's ILoadMore: a list that loads more at its end and shows the
// state of that in its footer.
package com.handmark.pulltorefresh.library;

public interface ILoadMore {
    void setReachEndInvisible();

    void resetFooter();

    void setLoadingMoreSucceed();

    void setLoadingMoreFailed();

    void setReachEnd();

    void setOnLoadMoreListener(LoadMoreListener loadMoreListener);
}
