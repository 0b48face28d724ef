/*
 * Handles method calls made from the bubble popup shown by ShowBubblePopupRunnable. Search actions
 * are posted to the activity's UI thread as a PopupDismissRunnable, and other calls are passed
 * straight to the shared TaroExternalCalls dispatcher.
 */
package com.jd.lib.search.view.Activity;

import com.jd.lib.search.taroapi.TaroExternalCalls;
import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

final class PopupMethodExecutor implements ITaroViewMethodExecutor {

	final ShowBubblePopupRunnable bubbleRunnable;

	PopupMethodExecutor(ShowBubblePopupRunnable bubbleRunnable) {
		this.bubbleRunnable = bubbleRunnable;
	}

	@Override
	public final void executeSearchAction(TNExternalApi externalApi, String action, JSONObject param, String number) {
		ShowBubblePopupRunnable bubbleRunnable = this.bubbleRunnable;
		// runOnUiThread runs the task at once when already on the UI thread and queues it
		// otherwise, so the popup is dismissed on the thread that owns its views.
		bubbleRunnable.activity.runOnUiThread(new PopupDismissRunnable(this, action, param));
	}

	@Override
	public final Object onExecuteTnMethodWithoutCheckThread(TNExternalApi externalApi, String action, JSONObject param, String number) {
		// No thread switch happens here; the call is handed to TaroExternalCalls with this
		// executor on the calling thread.
		return TaroExternalCalls.dispatchCall(this, externalApi, action, param, number);
	}
}
