package com.jd.lib.search.view.baseview.search;

/**
 * Runnable that asks the callback's outer view to refresh its title.
 */
public final class RefreshTask implements Runnable {
    public final SearchTitleView.TitleCallback host;

    public RefreshTask(SearchTitleView.TitleCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.getOuter().refreshTitle();
    }
}
