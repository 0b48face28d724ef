/*
 * Forwards dark and light mode changes to the activity it was built with by calling
 * JshopSearchListActivity.setUiMode with the new mode. It keeps a strong reference to that
 * activity for as long as it is registered.
 */
package com.jd.lib.search.pageloader;

import com.jd.lib.search.searchshop.JshopSearchListActivity;
import com.weltetia.common.utils.DeepDarkChangeManager;

public final class UIModeListener implements DeepDarkChangeManager.OnUIModeChangeListener {

    public final JshopSearchListActivity activity;

    public UIModeListener(JshopSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUIModeChanged(int newMode) {
        JshopSearchListActivity.setUiMode(this.activity, newMode);
    }
}
