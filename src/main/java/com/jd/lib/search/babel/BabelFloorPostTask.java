/*
 * Deferred task that BabelFloorViewManager posts to a floor view to show a rank floor. When run,
 * it passes the manager's fragment manager and the Taro context's current activity to showFloor,
 * forwards load progress to updateContentSize, and then marks the manager's rank as sent.
 */
package com.jd.lib.search.babel;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.jd.lib.search.core.model.entity.productlist.SearchFloorItemEntity;
import com.jd.lib.search.view.tnfloor.SearchBabelFloorView;

final class BabelFloorPostTask implements Runnable {
    final BabelFloorViewManager owner;
    final SearchBabelFloorView floorView;
    final SearchFloorItemEntity entity;
    final FrameLayout container;

    BabelFloorPostTask(BabelFloorViewManager owner, SearchBabelFloorView floorView, SearchFloorItemEntity entity, FrameLayout container) {
        this.owner = owner;
        this.floorView = floorView;
        this.entity = entity;
        this.container = container;
    }

    @Override
    public final void run() {
        // Returning here leaves rankSent false, so a later channelRankStr can post another task.
        if (owner.getTaroContextRef() == null) {
            return;
        }
        FragmentManager fragmentManager = BabelFloorViewManager.getFragmentManager(owner);
        BabelFloorViewManager.ProgressListener progressListener = new BabelFloorViewManager.ProgressListener() {
            @Override
            public final void onProgress(float progress) {
                // The container width is read at each progress callback, so it reflects the layout
                // at that moment rather than at posting time.
                owner.updateContentSize(floorView, container.getMeasuredWidth(), progress);
            }
        };
        floorView.showFloor(entity, fragmentManager, progressListener, owner.getTaroContextRef().get().getCurrentActivity());

        // The flag is set only after showFloor is called, not when the task is posted.
        BabelFloorViewManager.markRankSent(owner);
    }
}
