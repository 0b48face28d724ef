/*
 * Extends SearchResultView with updateList, which takes a list of searchType items and a loadMore
 * flag.
 */
package com.jd.lib.search.view2;

import java.util.List;

public interface ResultListView<searchType> extends SearchResultView {

    void updateList(List<searchType> list, boolean loadMore);
}
