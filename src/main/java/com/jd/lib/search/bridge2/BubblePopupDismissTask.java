/*
 * Runnable that, when run, dismisses a bubble popup; BubblePopupShowTask posts it on a delay.
 */
package com.jd.lib.search.bridge2;

import android.widget.PopupWindow;

import com.jd.lib.search.view.photobuy.taroview.BubblePopupTaroView;

final class BubblePopupDismissTask implements Runnable {
    final BubblePopupTaroView popup;

    BubblePopupDismissTask(BubblePopupTaroView popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        ((PopupWindow) popup).dismiss();
    }
}
