/*
 * Times a popup's display; when the timer finishes it closes the owner's layer and then refreshes
 * the owner's state, and each tick does nothing.
 */
package com.jd.lib.search.callback4;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * 弹层倒计时，结束时关闭弹层并刷新状态
 */
final class RefreshCountdownTimer extends MyCountdownTimer {



    // 外部对象
    final EggPopupController owner;

    RefreshCountdownTimer(EggPopupController controller, long totalTime) {
        super(totalTime, 1000,0);
        this.owner = controller;
    }

    @Override
    public final void onFinish(int id) {
        // The layer is closed before refreshState runs, so the refresh always follows the
        // dismissal.
        final EggPopupController controller = this.owner;
        // 时间到了，关闭弹层
        controller.closeLayer();
        EggPopupController.refreshState(controller);
    }

    @Override
    public final void onTick(long millisUntilFinished, int id) {

    }




}
