/*
 * Stand-in for the host's ahead-of-time layout inflater (com.weltetia.common.asyncLayoutInflater
 * .AsyncInflateManager). No module file asks it to inflate ahead, so a page's clearData finds
 * nothing kept for it.
 */
package com.weltetia.common.asyncLayoutInflater;

import android.content.Context;

public class AsyncInflateManager {
    private static final AsyncInflateManager INSTANCE = new AsyncInflateManager();

    public static AsyncInflateManager getInstance() {
        return INSTANCE;
    }

    /** Drops the views inflated ahead for the context: none are. */
    public void clearData(Context context) {
    }
}
