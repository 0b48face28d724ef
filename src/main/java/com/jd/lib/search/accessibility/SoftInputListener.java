/*
 * Forwards keyboard show and hide callbacks into ProductListActivity's static soft-input flag,
 * setting it true on show and false on hide, and logs each change only when debug logging is on.
 */
package com.jd.lib.search.accessibility;

import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.app.mall.utils.ui.OnInputSoftListener;
import com.weltetia.corelib.utils.Log;

final class SoftInputListener implements OnInputSoftListener {

    public SoftInputListener() {}

    @Override
    public void onShow() {
        ProductListActivity.setSoftInputShowing(true);
        if (Log.D) {
            Log.d("SearchUtil", " system input method is show ");
        }
    }

    @Override
    public void onHide() {
        ProductListActivity.setSoftInputShowing(false);
        if (Log.D) {
            Log.d("SearchUtil", " system input method is hide ");
        }
    }
}
