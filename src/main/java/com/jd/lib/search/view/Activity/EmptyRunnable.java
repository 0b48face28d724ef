/*
 * A Runnable whose run method does nothing, for callers that require a task.
 */
package com.jd.lib.search.view.Activity;

final class EmptyRunnable implements Runnable {

	public EmptyRunnable() {
	}

	@Override
	public final void run() {
		// Empty
	}
}
