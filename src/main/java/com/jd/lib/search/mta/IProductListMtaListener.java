package com.jd.lib.search.mta;

import android.view.View;

/** Told when an embedded tab page's container is shown or touched, so the list page can report it. */
public interface IProductListMtaListener {
    void onViewClick(View view);

    void onViewExpose(View view);
}
