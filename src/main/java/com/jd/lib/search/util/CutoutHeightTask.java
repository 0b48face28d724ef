/*
 * Measures the width the content view actually got after layout and stores in DisplayUtil how far
 * it falls short of the recorded app width, as the cutout height;
 * DisplayUtil.postCutoutHeightUpdate posts it.
 */
package com.jd.lib.search.util;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.utils.DPIUtil;

final class CutoutHeightTask implements Runnable {
    final View view;

    CutoutHeightTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (OKLog.D) {
            OKLog.d("DisplayUtil", "run setCutoutHeight: getScreenWidth = " + DisplayUtil.getAppWidth());
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (OKLog.D) {
            OKLog.d("DisplayUtil", "run setCutoutHeight: width = " + width);
            OKLog.d("DisplayUtil", "run setCutoutHeight: height1 = " + height);
        }

        // Example: app width 2340 and content width 2220 store 120; equal widths store 0.
        if (width != DisplayUtil.getAppWidth()) {
            DisplayUtil.setCutoutHeight(DisplayUtil.getAppWidth() - width);
        } else {
            DisplayUtil.setCutoutHeight(0);
        }
        if (OKLog.D) {
            OKLog.d("DisplayUtil", "run setCutoutHeight: 刘海高度 = " + DPIUtil.px2dip(DisplayUtil.getCutoutHeightRaw()));
        }
    }
}
