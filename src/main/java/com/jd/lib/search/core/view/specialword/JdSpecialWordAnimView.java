/*
 * Frame layout that inflates a special-word banner: a panorama background, left and right picture
 * labels, and two Lottie views for weather and word animations. This view and the background are
 * registered as tilt listeners on a SpecialWordAnimator, which starts on attach and stops on
 * detach unless disableAutoAnimate was called. Tilt slides the labels here and pans the background
 * there. A LayoutTask is posted after inflation and after each layout change. adjustLayout sizes
 * the word animation view from the space the labels leave free.
 */
package com.jd.lib.search.core.view.specialword;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jd.lib.search.core.R;
import com.weltetia.common.unification.uniwidget.JDLottieAnimationView;
import com.weltetia.jdsdk.utils.DPIUtil;

public class JdSpecialWordAnimView extends FrameLayout implements TiltListener {
    private              boolean                 layoutPending        = true;
    private              SpecialWordAnimator controller;
    private              boolean                 autoAnimate          = true;
    private              TextView                leftPicText;
    private              TextView                rightPicText;
    private              JdPanoramaImageView     backgroundView;
    private              JDLottieAnimationView weatherView;
    private              JDLottieAnimationView fontView;
    // 左右移动的像素范围
    private              int                     translationRange     = DPIUtil.dip2px(getContext(), 30.0F);
    /**
     * Tilt values beyond plus or minus this bound are clamped before use.
     */
    private              double                  maxTilt              = Math.PI / 2;


    public JdSpecialWordAnimView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public JdSpecialWordAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JdSpecialWordAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaching to this view makes the inflated children its own; any id missing from the
        // layout leaves its field null, and the null checks below allow for that.
        LayoutInflater.from(getContext()).inflate(R.layout.lib_layout_special_word, this, true);

        backgroundView = findViewById(R.id.lib_special_word_background_view);
        leftPicText = findViewById(R.id.lib_special_word_left_pic_tv);
        rightPicText = findViewById(R.id.lib_special_word_right_pic_tv);
        weatherView = findViewById(R.id.lib_special_word_weather_view);
        fontView = findViewById(R.id.lib_special_word_font_view);

        controller = new SpecialWordAnimator();
        controller.addTiltListener(this);
        controller.addTiltListener(this.backgroundView);
        // Posting defers the work to the message queue, because sizes are still zero while the
        // view is being constructed.
        scheduleLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            scheduleLayout();
        }
    }

    /**
     * Posts only while layoutPending is true.
     */
    private void scheduleLayout() {
        if (layoutPending) {
            this.post(new LayoutTask(this));
        }
    }

    public final void disableAutoAnimate() {
        this.autoAnimate = false;
    }

    /**
     * Must run after layout: getWidth is 0 before that and the computed width would be negative.
     * The free width is the view width minus both labels, their outer margins and twice
     * translationRange, which keeps the labels' slide range clear. With width 1080, labels 200
     * each, margins 30 each and a range of 90, that is 1080-200-30-200-30-180 = 440.
     */
    public final void adjustLayout() {
        int viewWidth = this.getWidth();
        int leftImgTvWidth = getViewWidth(this.leftPicText);
        int remainWidth = viewWidth - leftImgTvWidth;
        RelativeLayout.LayoutParams leftParams = this.leftPicText == null ? null : getRelativeParams(this.leftPicText);
        int leftMargin = leftParams == null ? 0 : leftParams.leftMargin;
        remainWidth = remainWidth - leftMargin;
        int rightImgTvWidth = getViewWidth(this.rightPicText);
        remainWidth = remainWidth - rightImgTvWidth;
        RelativeLayout.LayoutParams rightParams = this.rightPicText == null ? null : getRelativeParams(this.rightPicText);
        int rightMargin = rightParams == null ? 0 : rightParams.rightMargin;
        remainWidth = remainWidth - rightMargin;
        int fontViewWidth = remainWidth - translationRange * 2;
        // Height comes from the right label alone, and is 0 without it. Integer division matters:
        // 130 gives a bottom margin of 32 and a height of 32*3 = 96.
        int bottomBarHeight = getViewHeight(this.rightPicText);
        int bottomMargin = bottomBarHeight / 4;
        int fontViewHeight = bottomBarHeight / 4 * 3;

        // Each of the three passes re-reads the params, changes one field and reapplies them. A
        // font view whose parent is not a RelativeLayout is left unchanged.
        JDLottieAnimationView fontView = this.fontView;
        if (fontView != null) {
            RelativeLayout.LayoutParams params;
            params = getRelativeParams(fontView);
            if (params != null) {
                params.width = fontViewWidth;
                this.fontView.setLayoutParams(params);
            }
        }

        fontView = this.fontView;
        if (fontView != null) {
            RelativeLayout.LayoutParams params;
            params = getRelativeParams(fontView);
            if (params != null) {
                params.height = fontViewHeight;
                this.fontView.setLayoutParams(params);
            }
        }
        fontView = this.fontView;
        if (fontView != null) {
            RelativeLayout.LayoutParams params;
            params = getRelativeParams(fontView);
            if (params != null) {
                params.bottomMargin = bottomMargin;
                this.fontView.setLayoutParams(params);
            }
        }
    }

    private static int getViewHeight(View view) {
        return view == null ? 0 : view.getHeight();
    }

    private static int getViewWidth(View view) {
        return view == null ? 0 : view.getWidth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lifecycle-driven start and stop apply only while autoAnimate is still set.
        if (this.autoAnimate) {
            this.resumeAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.autoAnimate) {
            this.pauseAnimation();
        }
    }

    public final void pauseAnimation() {
        if (controller != null) {
            controller.stop();
        }
    }

    public final void resumeAnimation() {
        if (controller != null) {
            controller.start(this.getContext());
        }
    }

    @Override
    public final void setTilt(float value) {
        if (leftPicText != null) {
            float translation = this.computeTranslation(value, true);
            leftPicText.setTranslationX(translation);
        }
        if (rightPicText != null) {
            float translation = this.computeTranslation(value, false);
            rightPicText.setTranslationX(translation);
        }
    }

    /**
     * Clamps the tilt, scales it to a ratio of range and takes its absolute value. The left label
     * always gets +|offset| and the right gets -|offset|, so both slide inward whichever way the
     * tilt goes. With a range of 90 and a tilt of pi/4 or -pi/4, left moves +45 and right moves
     * -45.
     */
    private float computeTranslation(float tilt, boolean isLeft) {
        if (tilt > maxTilt) {
            tilt = (float) maxTilt;
        } else if (tilt < -maxTilt) {
            tilt = (float) -maxTilt;
        }
        float ratio = (float) (tilt / maxTilt);
        float offset = (float) (ratio * translationRange);
        float absOffset;
        if (ratio > 0.0F) {
            absOffset = offset;
        } else {
            absOffset = -offset;
        }
        if (isLeft) {
            offset = absOffset;
        } else {
            offset = -absOffset;
        }
        return offset;
    }

    public final void setPanoramaImage(@DrawableRes int resId) {
        if (backgroundView != null) {
            backgroundView.setImageResource(resId);
        }
    }

    public final void setLeftPicBackground(@DrawableRes int resId) {
        if (leftPicText != null) {
            leftPicText.setBackgroundResource(resId);
        }
    }

    public final void setRightPicBackground(@DrawableRes int resId) {
        if (rightPicText != null) {
            rightPicText.setBackgroundResource(resId);
        }
    }

    public final void setWeatherAnimation(String animationName) {
        if (weatherView != null) {
            // The weak cache strategy keeps the parsed animation only weakly referenced, so memory
            // pressure can release it.
            weatherView.setAnimation(animationName, LottieAnimationView.CacheStrategy.Weak);
        }

    }

    public final void playWeatherAnimation() {
        if (weatherView != null) {
            // Rewinds before playing. The weather animation loops, while the font animation
            // further down plays once.
            weatherView.setProgress(0.0F);
            weatherView.playAnimation();
            weatherView.loop(true);
        }
    }

    public final void stopWeatherAnimation() {
        if (weatherView != null) {
            weatherView.cancelAnimation();
        }
    }

    public final void setFontAnimation(String animationName) {
        if (fontView != null) {
            fontView.setAnimation(animationName, LottieAnimationView.CacheStrategy.Weak);
        }
    }

    public final void playFontAnimation() {
        if (fontView != null) {
            fontView.setProgress(0.0F);
            fontView.playAnimation();
            fontView.loop(false);
        }
    }

    public final View getFontView() {
        return fontView;
    }

    public final View getWeatherView() {
        return weatherView;
    }

    /**
     * Returns null when the view is null or its params are not RelativeLayout params, and callers
     * then skip the change.
     */
    private static RelativeLayout.LayoutParams getRelativeParams(View view) {
        RelativeLayout.LayoutParams result;
        RelativeLayout.LayoutParams relativeParams;
        ViewGroup.LayoutParams layoutParams;
        if (view == null) {
            result = null;
        } else {
            layoutParams = view.getLayoutParams();
            relativeParams = null;
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            }

            result = relativeParams;
        }
        return result;
    }
}
