/*
 * A click listener whose onClick method ignores every click.
 */
package com.jd.lib.search.view.Activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	public NoOpClickListener() {
	}

	@Override
	public final void onClick(View v) {
		// Empty
	}
}
