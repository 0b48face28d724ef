package com.jd.lib.search.view.baseview.SearchFilter;

import android.os.Bundle;
import android.view.ViewGroup;

import com.jd.lib.search.view.fragment.ProductFilterSecondPageFragment;
import com.weltetia.common.BaseActivity;

/**
 * Fills the container of the filter drawer's second page for one kind of filter and hands the
 * page's result back to the fragment.
 */
public abstract class BaseFilterHandler {
    protected final ViewGroup container;
    protected final ProductFilterSecondPageFragment fragment;
    protected BaseActivity activity;

    protected BaseFilterHandler(ViewGroup container, ProductFilterSecondPageFragment fragment) {
        this.container = container;
        this.fragment = fragment;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /** Back is not consumed: the drawer then drops the page. */
    public boolean onBackPressed() {
        return false;
    }

    /** Closes the page and passes the result to the first filter page. */
    protected void finish(Bundle result) {
        fragment.closeAndRefresh2(result);
    }
}
