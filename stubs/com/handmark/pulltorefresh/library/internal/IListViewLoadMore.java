// Stand-in for the pull-to-refresh library's IListViewLoadMore: marks a ListView that loads more at its
// end (no members of its own are used).
package com.handmark.pulltorefresh.library.internal;

public interface IListViewLoadMore {
}
