// Stand-in for the pull-to-refresh library's LoadMoreListener: told when the list wants its next page.
package com.handmark.pulltorefresh.library;

public interface LoadMoreListener {
    void onLoadMore();
}
