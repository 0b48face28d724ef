package com.jd.lib.search.core.listener;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.MyIdPlusEntity;

/** Told of the taps in the "my ID plus" list (view/adapter/MyIdPlusRcvAdapter): an entry switched, or the trailing entry. */
public interface ProductActionListener {
    /** An entry was switched on or off; entity.checked holds its new state. */
    void onMyIdPlusChecked(View view, MyIdPlusEntity entity);

    /** The trailing entry (the adapter's empty text) was tapped. */
    void onMyIdPlusEmptyClick(View view);
}
