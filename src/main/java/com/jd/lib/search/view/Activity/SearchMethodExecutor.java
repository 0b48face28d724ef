/*
 * Method executor bound to a ProductListActivity. Search actions are wrapped in a
 * SearchActionRunnable and posted to the activity's UI thread, and other calls go directly to the
 * shared TaroExternalCalls dispatcher.
 */
package com.jd.lib.search.view.Activity;

import com.jd.lib.search.taroapi.TaroExternalCalls;
import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

final class SearchMethodExecutor implements ITaroViewMethodExecutor {

	final ProductListActivity activity;

	SearchMethodExecutor(ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void executeSearchAction(TNExternalApi api, String action, JSONObject params, String requestId) {
		SearchActionRunnable searchAction = new SearchActionRunnable(this, action, params, api);
		// Queued through runOnUiThread because the runnable may dismiss a dialog and touch the
		// presenter, both of which belong to the UI thread.
		activity.runOnUiThread(searchAction);
	}

	@Override
	public final Object onExecuteTnMethodWithoutCheckThread(TNExternalApi api, String action, JSONObject params, String requestCode) {
		// Runs on the calling thread, so whatever TaroExternalCalls does with this call must not
		// rely on being on the UI thread.
		return TaroExternalCalls.dispatchCall(this, api, action, params, requestCode);
	}
}
