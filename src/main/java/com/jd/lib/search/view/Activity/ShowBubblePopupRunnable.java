/*
 * Shows the product list's Taro Native bubble popup, anchored below a view given by id. The popup
 * is built once and kept on the activity. Each run then attaches a new PopupMethodExecutor that
 * points back to this runnable, binds the data and config, and shows the popup.
 */
package com.jd.lib.search.view.Activity;

import com.jd.lib.search.view.photobuy.taroview.BubblePopupTaroView;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

final class ShowBubblePopupRunnable implements Runnable {

	final ProductListActivity activity;
	final JSONObject data;
	final JSONObject config;
	final String anchorId;
	final TNExternalApi api;

	ShowBubblePopupRunnable(ProductListActivity activity, JSONObject data, JSONObject config, String anchorId, TNExternalApi api) {
		this.activity = activity;
		this.data = data;
		this.config = config;
		this.anchorId = anchorId;
		this.api = api;
	}

	@Override
	public final void run() {
		ProductListActivity activity = this.activity;
		// The popup is created only on first use and stored on the activity through the static
		// setter, so later runs reuse the same view.
		if (ProductListActivity.getTaroBubbleView(activity) == null) {
			BubblePopupTaroView.Builder builder = new BubblePopupTaroView.Builder(activity.getThisActivity());
			ProductListActivity.setBubblePopupTaroView(activity, builder.tnPagerContainer(activity.getTncPage())
					.build());
		}
		// The executor is replaced on every run, so popup actions refer to the runnable that
		// showed the popup most recently.
		ProductListActivity.getTaroBubbleView(activity).setTaroViewMethodExecutor(new PopupMethodExecutor(this));
		ProductListActivity.getTaroBubbleView(activity).bindData(data, config);
		// Data and config are bound before the popup is shown, so it first appears with this run's
		// content, placed below the view whose id is anchorId.
		ProductListActivity.getTaroBubbleView(activity).showPopupBelowViewById(anchorId, api);
	}
}
