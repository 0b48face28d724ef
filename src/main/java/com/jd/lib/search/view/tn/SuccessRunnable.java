/*
 * Delivers a load success to a SearchTnContainerView's load callback once it has been posted to
 * the view. The type names the wrapper class of the stored callback, 0 for ContainerLoadCallback,
 * 1 for CardUpdateCallback and any other value for CardLoadCallback, and selects the cast used to
 * reach the view.
 */
package com.jd.lib.search.view.tn;

import com.jd.taronative.api.interfaces.LoadCallback;

public final class SuccessRunnable implements Runnable {
    public final int type;
    public final LoadCallback callback;

    public SuccessRunnable(LoadCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                SearchTnContainerView searchTnContainerView = ((ContainerLoadCallback) this.callback).container;
                // The load callback is read when the runnable runs, not when it was posted, so a
                // callback replaced in between receives the result; if none is set, the success is
                // dropped.
                if (SearchTnContainerView.getLoadCallback(searchTnContainerView) != null) {
                    SearchTnContainerView.getLoadCallback(searchTnContainerView).onSuccess();
                }
                break;
            case 1:
                SearchTnContainerView searchTnContainerView2 = ((SearchTnContainerView.CardUpdateCallback) this.callback).view;
                if (SearchTnContainerView.getLoadCallback(searchTnContainerView2) != null) {
                    SearchTnContainerView.getLoadCallback(searchTnContainerView2).onSuccess();
                }
                break;
            default:
                SearchTnContainerView searchTnContainerView3 = ((SearchTnContainerView.CardLoadCallback) this.callback).view;
                if (SearchTnContainerView.getLoadCallback(searchTnContainerView3) != null) {
                    SearchTnContainerView.getLoadCallback(searchTnContainerView3).onSuccess();
                }
                break;
        }
    }
}
