/*
 * Runs the back-to-top timer messages of ConvergeListActivity, reaching the activity through a
 * weak reference so queued messages do not keep a closed page alive.
 */
package com.jd.lib.search.view.Activity;

import android.os.Message;

import com.weltetia.common.frame.JDHandler;

import java.lang.ref.WeakReference;

/** The back-to-top button's timer of ConvergeListActivity: 0 turns the page numbers into the arrow, 1 hides the button. */
final class ConvergeListHandler extends JDHandler {
    private final WeakReference<ConvergeListActivity> ref;

    ConvergeListHandler(ConvergeListActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ConvergeListActivity activity = ref.get();
        // Drops the message once the activity is collected or its button view is gone.
        if (activity == null || activity.toTopSwitchView == null) {
            return;
        }
        // Any what value other than 0 or 1 is ignored.
        if (msg.what == 0) {
            activity.toTopSwitchView.changeToBackScenes();
            activity.setFrontSceneShown(false);
        } else if (msg.what == 1) {
            activity.hideToTop();
        }
    }
}
