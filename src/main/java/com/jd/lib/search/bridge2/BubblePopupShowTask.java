/*
 * Runnable that binds JSON data to a bubble popup and shows it below the view with the given
 * anchor id. It then schedules the popup's dismissal by posting a BubblePopupDismissTask on a new
 * Handler. The delay comes from a seconds string, and falls back to 3 seconds when that string is
 * null or empty.
 */
package com.jd.lib.search.bridge2;

import android.os.Handler;
import android.text.TextUtils;

import com.jd.lib.search.view.photobuy.taroview.BubblePopupTaroView;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

final class BubblePopupShowTask implements Runnable {
    final NativeEventDispatcher owner;
    final BubblePopupTaroView popup;
    final JSONObject data;
    final JSONObject extraData;
    final String anchorId;
    final TNExternalApi api;
    /**
     * Whole seconds as text; null or empty selects the 3-second default.
     */
    final String delaySeconds;

    BubblePopupShowTask(NativeEventDispatcher owner, BubblePopupTaroView popup, JSONObject data, JSONObject extraData, String anchorId, TNExternalApi api, String delaySeconds) {
        this.owner = owner;
        this.popup = popup;
        this.data = data;
        this.extraData = extraData;
        this.anchorId = anchorId;
        this.api = api;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        JSONObject data2 = data;
        JSONObject extraData2 = extraData;
        BubblePopupTaroView view = popup;
        view.bindData(data2, extraData2);
        view.showPopupBelowViewById(anchorId, api);
        // Dismiss after the given number of seconds, or after 3 seconds by default
        if (TextUtils.isEmpty(delaySeconds)) {
            // new Handler() binds to the current thread's Looper, so run must execute on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new BubblePopupDismissTask(view), 3000L);
        } else {
            // Example: "5" gives 5 * 1000L = 5000 ms; the long literal widens the product, so it
            // cannot overflow int. A non-integer such as "1.5" makes parseInt throw
            // NumberFormatException.
            long delay = Integer.parseInt(delaySeconds) * 1000L;
            new Handler().postDelayed(new BubblePopupDismissTask(view), delay);
        }
    }
}
