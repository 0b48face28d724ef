/*
 * Holds one BubblePopupWindow, fixed at construction, so that running this task later dismisses it
 * through SearchViewUtils.
 */
package com.jd.lib.search.filter;

import com.jd.lib.search.popup.BubblePopupWindow;
import com.jd.lib.search.util.SearchViewUtils;

/**
 * 到时间后关闭气泡
 */
public final class SearchTask implements Runnable {

    public final BubblePopupWindow target;

    public SearchTask(BubblePopupWindow popupWindow) {
        this.target = popupWindow;
    }

    @Override
    public final void run() {
        SearchViewUtils.dismissPopup(target);
    }
}
