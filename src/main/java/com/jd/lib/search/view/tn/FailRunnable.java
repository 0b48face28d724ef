/*
 * Delivers a load failure to a SearchTnContainerView's load callback once it has been posted to
 * the view. The type tells which wrapper the stored callback is: 0 for ContainerLoadCallback, 1
 * for CardUpdateCallback and any other value for CardLoadCallback. Each branch reads the view from
 * that wrapper and calls onFail on the view's load callback if one is set.
 */
package com.jd.lib.search.view.tn;

import com.jd.taronative.api.interfaces.LoadCallback;

public final class FailRunnable implements Runnable {
    public final int type;
    public final LoadCallback callback;
    public final LoadCallback.ErrorInfo errorInfo;

    public FailRunnable(LoadCallback callback, LoadCallback.ErrorInfo errorInfo, int type) {
        this.type = type;
        this.callback = callback;
        this.errorInfo = errorInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The type must match the callback's class, because each branch casts to it; a mismatch
        // throws ClassCastException when the runnable runs.
        switch (this.type) {
            case 0:
                SearchTnContainerView searchTnContainerView = ((ContainerLoadCallback) this.callback).container;
                if (SearchTnContainerView.getLoadCallback(searchTnContainerView) != null) {
                    SearchTnContainerView.getLoadCallback(searchTnContainerView).onFail(this.errorInfo);
                }
                break;
            case 1:
                SearchTnContainerView searchTnContainerView2 = ((SearchTnContainerView.CardUpdateCallback) this.callback).view;
                if (SearchTnContainerView.getLoadCallback(searchTnContainerView2) != null) {
                    SearchTnContainerView.getLoadCallback(searchTnContainerView2).onFail(this.errorInfo);
                }
                break;
            default:
                SearchTnContainerView searchTnContainerView3 = ((SearchTnContainerView.CardLoadCallback) this.callback).view;
                if (SearchTnContainerView.getLoadCallback(searchTnContainerView3) != null) {
                    SearchTnContainerView.getLoadCallback(searchTnContainerView3).onFail(this.errorInfo);
                }
                break;
        }
    }
}
