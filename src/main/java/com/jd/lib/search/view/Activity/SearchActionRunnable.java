/*
 * Runs on the UI thread for SearchMethodExecutor and carries one Taro Native search action with
 * its params and API handle. It may close the product list's TN dialog and then forwards the
 * action to the presenter's event dispatcher.
 */
package com.jd.lib.search.view.Activity;

import android.text.TextUtils;

import com.jd.lib.search.bridge2.NativeEventDispatcher;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

final class SearchActionRunnable implements Runnable {

	final SearchMethodExecutor executor;
	final String action;
	final JSONObject params;
	final TNExternalApi api;

	SearchActionRunnable(SearchMethodExecutor executor, String action, JSONObject params, TNExternalApi api) {
		this.executor = executor;
		this.action = action;
		this.params = params;
		this.api = api;
	}

	@Override
	public final void run() {
		String actionName = this.action;
		boolean equals = TextUtils.equals(actionName, "jdcb_showH5HalfFloat");
		SearchMethodExecutor executor = this.executor;
		// Four actions close the activity's TN dialog before dispatch: jdcb_showH5HalfFloat,
		// jdcb_showAddress, filterSearch and floatLayerClose. All other actions leave the dialog
		// open.
		if (equals) {
			ProductListActivity.dismissTnDialog(executor.activity);
		} else if (TextUtils.equals(actionName, "jdcb_showAddress")) {
			ProductListActivity.dismissTnDialog(executor.activity);
		} else if (TextUtils.equals(actionName, "filterSearch")) {
			ProductListActivity.dismissTnDialog(executor.activity);
		} else if (TextUtils.equals(actionName, "floatLayerClose")) {
			ProductListActivity.dismissTnDialog(executor.activity);
		}
		// Every action, including the four above, is then dispatched to the search presenter's
		// event dispatcher, with null as the final argument.
		NativeEventDispatcher dispatcher = executor.activity.getSearchPresenter().getApiHelper();
		JSONObject params = this.params;
		TNExternalApi api = this.api;
		dispatcher.dispatchEvent(actionName, params, api, null);
	}
}
