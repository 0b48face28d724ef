/*
 * Runs on the UI thread for the bubble popup's executor and handles one search action coming from
 * the popup, with its JSON payload.
 */
package com.jd.lib.search.view.Activity;

import android.text.TextUtils;

import com.jd.lib.search.presenter.ProductListPresenter;

import org.json.JSONObject;

final class PopupDismissRunnable implements Runnable {

	final PopupMethodExecutor owner;
	final String action;
	final JSONObject payload;

	PopupDismissRunnable(PopupMethodExecutor owner, String action, JSONObject payload) {
		this.owner = owner;
		this.action = action;
		this.payload = payload;
	}

	@Override
	public final void run() {
		// Only "idPlusResearch" with a non-null payload does anything: the activity's bubble popup
		// is dismissed first, then the payload goes to the presenter's applyCarModel. Every other
		// action is ignored.
		if (TextUtils.equals("idPlusResearch", action)) {
			JSONObject payload = this.payload;
			if (payload == null) {
				return;
			}
			PopupMethodExecutor owner = this.owner;
			ProductListActivity.getTaroBubbleView(owner.bubbleRunnable.activity).dismiss();
			ProductListPresenter presenter = owner.bubbleRunnable.activity.getPresenter();
			presenter.applyCarModel(payload);
		}
	}
}
