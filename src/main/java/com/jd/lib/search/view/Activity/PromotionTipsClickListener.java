package com.jd.lib.search.view.Activity;

import com.jd.lib.search.core.view.custom.PromotionTipsTextView;

/** The arrow of the promotion tip over the list: shows the whole tip (with its count down) as a toast. */
final class PromotionTipsClickListener implements PromotionTipsTextView.OnDrawableClickListener {
    private final ConvergeListActivity activity;
    private final long countDownTime;
    private final String countDownTip;

    PromotionTipsClickListener(ConvergeListActivity activity, long countDownTime, String countDownTip) {
        this.activity = activity;
        this.countDownTime = countDownTime;
        this.countDownTip = countDownTip;
    }

    @Override
    public void onDrawableClick(PromotionTipsTextView view) {
        CharSequence text = view.getText();
        android.widget.Toast.makeText(activity, countDownTime > 0 || text == null ? String.valueOf(text) : text.toString(),
                android.widget.Toast.LENGTH_SHORT).show();
    }
}
