/*
 * Turns each countdown tick into two-digit hour, minute and second texts, writes them into the
 * owning view's countdown drawable and asks it to redraw. The end of the count writes all zeros.
 */
package com.jd.lib.search.view.baseview;

import com.weltetia.common.utils.JDMiaoShaUtil;

import java.util.Locale;

/** Each second of the promotion's count down: the time left shown as hours, minutes and seconds; zeros at the end. */
final class PromotionCountDownListener implements JDMiaoShaUtil.CountdownListener {
    private final PromotionCountDownView view;

    PromotionCountDownListener(PromotionCountDownView view) {
        this.view = view;
    }

    @Override
    public void changed(long millisLeft) {
        long seconds = Math.max(0, millisLeft / 1000);
        // Example: 3,723,500 ms left gives 3723 s, shown as 01, 02, 03. Hours stop at 99, negative
        // time counts as zero, and Locale.ROOT keeps the digits ASCII.
        show(String.format(Locale.ROOT, "%02d", Math.min(99, seconds / 3600)),
                String.format(Locale.ROOT, "%02d", seconds / 60 % 60), String.format(Locale.ROOT, "%02d", seconds % 60));
    }

    @Override
    public void onEnd() {
        show("00", "00", "00");
    }

    private void show(String h, String m, String s) {
        // Nothing is written while the view has no drawable.
        if (view.countDownDrawable != null) {
            view.countDownDrawable.setHourText(h);
            view.countDownDrawable.setMinuteText(m);
            view.countDownDrawable.setSecondText(s);
            view.countDownDrawable.invalidateSelf();
        }
    }
}
