package com.jd.lib.search.view.baseview;

import com.jd.lib.search.R;
import com.weltetia.common.baseRecycleAdapter.loadmore.LoadMoreView;

/** The load-more footer of the converge, store and purchase lists: the search loading footer's loading, failed and end views. */
public class LoadMoreView2 extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.lib_search_product_list_loading_footer_layout;
    }

    @Override
    public int getLoadingMsg() {
        return R.id.loading_msg;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_layout;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.footer_retry_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.footer_reach_end_view;
    }
}
