/*
 * Supplies LoadMoreView with the search footer layout and the ids of the loading message, loading,
 * retry and reach-end views inside it. Every getter is final and returns a fixed resource, so
 * subclasses cannot change the footer.
 */
package com.jd.lib.search.ui.helpers;

import com.jd.lib.search.R;
import com.weltetia.common.baseRecycleAdapter.loadmore.LoadMoreView;

public class LoadMoreFooter extends LoadMoreView {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.lib_search_product_list_loading_footer_layout;
    }

    @Override
    public final int getLoadingMsg() {
        return R.id.loading_msg;
    }

    @Override
    protected final int getLoadingViewId() {
        return R.id.loading_layout;
    }

    @Override
    protected final int getLoadFailViewId() {
        return R.id.footer_retry_view;
    }

    @Override
    protected final int getLoadEndViewId() {
        return R.id.footer_reach_end_view;
    }
}
