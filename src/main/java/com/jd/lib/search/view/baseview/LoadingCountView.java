/*
 * Shows either a parenthesized result count or a three-dot loading indicator inside one count
 * area. showLoading reveals the confirm area, hides the count text and starts three blinking dots.
 * showCount stops the dots and then either hides the whole area or swaps in "(count)". The three
 * animators are built once in initViews and reused by every call, so cancelAnimators runs before
 * any restart.
 */
package com.jd.lib.search.view.baseview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;

public class LoadingCountView extends RelativeLayout {

    public static final int DEFAULT_FLAG = 0;

    private View dot1;
    private View dot2;
    private View dot3;

    private View countLoadingLayout;
    private TextView countText;

    private View confirmLoadingLayout;
    private TextView confirmText;

    private ObjectAnimator dot1Animator;
    private ObjectAnimator dot2Animator;
    private ObjectAnimator dot3Animator;

    // 透明度循环闪烁动画
    private static ObjectAnimator createBlinkAnimator(View view) {
        // Alpha runs 1 to 0 and back to 1 over 800 ms, repeating until cancelled, so each dot
        // fades out and in once per cycle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public LoadingCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadingCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        ImageUtil.inflate(context, R.layout.lib_search_view_loading_count, this);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        countLoadingLayout = findViewById(R.id.count_loading_layout);
        countText = findViewById(R.id.tv_product_count);
        confirmLoadingLayout = findViewById(R.id.confirm_loading_layout);
        confirmText = findViewById(R.id.tv_confirm);

        ViewUtil.setTextSizeWithAdapter(countText, 11);
        ViewUtil.setTextSizeWithAdapter(confirmText, 13);

        AccessibilityHelper.setButtonRole(confirmText);

        dot1Animator = createBlinkAnimator(dot1);
        dot2Animator = createBlinkAnimator(dot2);
        dot3Animator = createBlinkAnimator(dot3);
        // Delays of 0, 200 and 400 ms offset the three dots, so they blink in sequence rather than
        // together.
        dot2Animator.setStartDelay(200);
        dot3Animator.setStartDelay(400);

    }

    public final void cancelAnimators() {
        // If any of the three animators is missing, none is cancelled.
        if (SearchViewUtils.hasNullArg(dot1Animator, dot2Animator, dot3Animator)) {
            return;
        }
        dot1Animator.cancel();
        dot2Animator.cancel();
        dot3Animator.cancel();
    }

    public final void hideCount() {
        ViewUtil.setGone(countLoadingLayout);
    }

    public final void showCount(String totalCount) {
        cancelAnimators();
        // An empty or null count hides the count area. Otherwise the count text replaces the
        // loading state, so "1200" is shown as "(1200)".
        if (TextUtils.isEmpty(totalCount)) {
            ViewUtil.setGone(countLoadingLayout);
        } else {
            ViewUtil.setVisibleAll(countLoadingLayout, countText);
            ViewUtil.setGone(confirmLoadingLayout);
            SearchViewUtils.setTextSafely(countText, "(" + totalCount + ")");
        }
    }

    public final void showLoading() {
        ViewUtil.setVisibleAll(countLoadingLayout, confirmLoadingLayout);
        // The count text is hidden while loading, so only the dots appear in the count area.
        ViewUtil.setGone(countText);
        // Cancelling first makes a repeated showLoading restart the dots from the beginning of
        // their cycle.
        cancelAnimators();
        dot1Animator.start();
        dot2Animator.start();
        dot3Animator.start();
    }

}
