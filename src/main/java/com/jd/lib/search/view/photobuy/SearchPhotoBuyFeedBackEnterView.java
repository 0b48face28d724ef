/*
 * Draws a feedback entry strip with a translucent rounded background and a thin white-gradient
 * line that sweeps across it. setEnterText sets the label and posts a start, so the sweep begins
 * once the view is attached and measured. The line is stretched to the view's diagonal, turned 45
 * degrees and moved left to right in an endless loop. The AnimatorSet is built once and restarted
 * on later calls. Attaching to a window starts an existing set and detaching ends it.
 */
package com.jd.lib.search.view.photobuy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;

import java.util.ArrayList;

/**
 * 以图搜反馈入口view布局
 */
public class SearchPhotoBuyFeedBackEnterView extends FrameLayout {

    public static final int DEFAULT_TYPE = 0;

    private TextView mTvText;
    private View mViewLine;
    private AnimatorSet mAnimatorSet;

    public SearchPhotoBuyFeedBackEnterView(Context context) {
        this(context, null);
    }

    public SearchPhotoBuyFeedBackEnterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchPhotoBuyFeedBackEnterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @SuppressLint("Recycle")
    private void initPointAndAnimator(int width, int height) {
        if (mViewLine == null || mViewLine.getLayoutParams() == null) {
            return;
        }
        // Diagonal length, so the tilted line spans the whole strip; e.g. a 300x400 view gives
        // sqrt(90000+160000) = 500.
        int maxWidth = (int) Math.sqrt(height * height + width * width);
        mViewLine.getLayoutParams().height = maxWidth;
        mViewLine.requestLayout();

        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            // Moves the line up by half of its overshoot so it stays centred vertically; with
            // height 400 and length 500 the offset is -50.
            float animationY = (height - maxWidth) / 2f;
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mViewLine, "translationY", animationY);
            animatorY.setDuration(0).setInterpolator(new LinearInterpolator());

            // Zero-duration animators apply the offset and the 45° tilt at once; only the
            // horizontal move takes time.
            ObjectAnimator animatorRotation = ObjectAnimator.ofFloat(mViewLine, "rotation", 0.0f, 45f);
            animatorRotation.setDuration(0).setInterpolator(new LinearInterpolator());

            // Each pass runs from one full width left of the view to one full width right of it,
            // taking 1500 ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mViewLine, "translationX", -width, width);
            animatorX.setDuration(1500).setInterpolator(new LinearInterpolator());

            // -1 is ValueAnimator.INFINITE, so all three animators loop until the set is ended.
            animatorY.setRepeatCount(-1);
            animatorRotation.setRepeatCount(-1);
            animatorX.setRepeatCount(-1);

            mAnimatorSet.playTogether(animatorY, animatorRotation, animatorX);

            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending the set, including on detach, hides the line; starting it shows the
                    // line again.
                    ViewUtil.setGone(mViewLine);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ViewUtil.setVisible(mViewLine);
                }
            });
        } else {
            // On later calls the existing set is stopped and restarted. Its animators keep the
            // offsets from the first build, and only the line's height is updated.
            mAnimatorSet.end();
            mAnimatorSet.cancel();
        }
        mAnimatorSet.start();
    }

    private void initViews(Context context) {
        inflate(context, R.layout.lib_search_photo_buy_feed_back_enter_view, this);
        mTvText = findViewById(R.id.tv_text);
        mViewLine = findViewById(R.id.view_line);
        //背景
        GradientConfig config = new GradientConfig();
        // Semi-transparent black with rounded top corners.
        config.solidColor = "#40000000";
        config.topCornerRadius = 12;
        ViewUtil.setBackgroundDrawable(this, GradientDrawableUtil.createFromConfig(config));
        //线
        GradientConfig lineConfig = new GradientConfig();
        ArrayList<String> list = new ArrayList<>();
        // Transparent at both ends and faint white in the middle, drawn left to right, so the line
        // fades out at its edges.
        list.add("#00FFFFFF");
        list.add("#66FFFFFF");
        list.add("#00FFFFFF");
        lineConfig.gradientColors = list;
        lineConfig.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        ViewUtil.setBackgroundDrawable(mViewLine, GradientDrawableUtil.createFromConfig(lineConfig));
    }

    /** Starts the sweep animation once the view is laid out (for DelayedActionRunnable). */
    public static void runPointAnimator(SearchPhotoBuyFeedBackEnterView view) {
        view.startPointAnimatorIfAttached();
    }

    private void startPointAnimatorIfAttached() {
        // Skips the start when there is no window token, i.e. the view is not attached, so the
        // sizes read next are not from an unattached view.
        if (getContext() == null || getWindowToken() == null) {
            return;
        }
        initPointAndAnimator(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setEnterText(String text) {
        ViewUtil.setTextSafe(mTvText, text);
        // Posted so the sizes are read after the pending layout pass rather than before it.
        post(this::startPointAnimatorIfAttached);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a set built earlier when the view is attached again; before the first build
        // there is nothing to start.
        if (mAnimatorSet != null && !mAnimatorSet.isRunning()) {
            mAnimatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() fires onAnimationEnd, which hides the line, before the listeners are removed.
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
            mAnimatorSet.cancel();
            mAnimatorSet.removeAllListeners();
        }
    }
}
