/*
 * Single-method hook that a caller invokes when an operation has finished.
 */
package com.jd.lib.search.ui;

public interface Callback {
    public void onDone();
}
