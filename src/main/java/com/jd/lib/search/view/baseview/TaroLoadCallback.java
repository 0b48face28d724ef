/*
 * Reacts to a template load result: success does nothing, while any failure clears the navigation
 * held by the shared TemplateStore instance.
 */
package com.jd.lib.search.view.baseview;

import androidx.annotation.NonNull;

import com.jd.lib.search.cache.TemplateStore;
import com.jd.taronative.api.interfaces.LoadCallback;

final class TaroLoadCallback implements LoadCallback {

    public TaroLoadCallback() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(@NonNull LoadCallback.ErrorInfo errorInfo) {
        TemplateStore.getInstance().clearNavigation();
    }
}
