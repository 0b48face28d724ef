package com.jd.lib.search.view.baseview.search;

/**
 * Runnable that asks the title view to raise the soft keyboard (posted from its onResume).
 */
public final class RefreshTask implements Runnable {
    public final SearchTitleView host;

    public RefreshTask(SearchTitleView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.showKeyboard();
    }
}
