/*
 * Forwards the host's lifecycle to the page container held by a ListState. A resume shows the page
 * and a pause hides it, and nothing is sent while no container is present.
 */
package com.jd.lib.search.bridge2;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jd.silk.api.ITNPageContainer;

/**
 * 页面生命周期管理
 */
final class LifecycleStateObserver implements LifecycleEventObserver {

    final ListState pageHolder;

    LifecycleStateObserver(ListState pageHolder) {
        this.pageHolder = pageHolder;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        ListState pageHolder = this.pageHolder;
        // Only ON_RESUME and ON_PAUSE are mapped; create, start, stop and destroy fall to the
        // default branch and are ignored.
        switch (event) {
            case ON_RESUME:
                if (ListState.getPageContainer(pageHolder) != null) {
                    ListState.getPageContainer(pageHolder).triggerLifecycle(ITNPageContainer.LifecycleEvent.PAGE_ON_SHOW);
                }
                break;
            case ON_PAUSE:
                if (ListState.getPageContainer(pageHolder) != null) {
                    ListState.getPageContainer(pageHolder).triggerLifecycle(ITNPageContainer.LifecycleEvent.PAGE_ON_HIDE);
                }
                break;
            default: /* do nothing */
        }
    }
}
