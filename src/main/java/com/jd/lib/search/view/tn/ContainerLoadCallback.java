/*
 * Load callback used by SearchTnContainerView.loadTaroData. It posts each result onto the
 * container view's queue as a type-0 runnable, which then forwards the result to the container's
 * current load callback.
 */
package com.jd.lib.search.view.tn;

import androidx.annotation.NonNull;

import com.jd.taronative.api.interfaces.LoadCallback;

final class ContainerLoadCallback implements LoadCallback {
    final SearchTnContainerView container;

    ContainerLoadCallback(SearchTnContainerView searchTnContainerView) {
        this.container = searchTnContainerView;
    }

    @Override // com.jd.taronative.api.interfaces.LoadCallback
    public final void onFail(@NonNull ErrorInfo errorInfo) {
        this.container.post(new FailRunnable(this, errorInfo, 0));
    }

    @Override // com.jd.taronative.api.interfaces.LoadCallback
    public final void onSuccess() {
        this.container.post(new SuccessRunnable(this, 0));
    }
}
