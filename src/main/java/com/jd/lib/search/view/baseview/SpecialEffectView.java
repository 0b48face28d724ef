/*
 * Sets up a special-word animation view with fixed background images and two JSON animations, and
 * runs it by hand because auto animation is disabled. A running flag gates the calls:
 * startAnimation sets it, initViews clears it after pausing, and scheduleLayout acts only while it
 * is set. pauseAnimation2 pauses without clearing the flag, so a later startAnimation does nothing
 * until initViews runs.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.view.specialword.JdSpecialWordAnimView;

public class SpecialEffectView extends JdSpecialWordAnimView {

    private boolean running = false;

    public SpecialEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupAnimation();
    }

    public SpecialEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimation();
    }

    public SpecialEffectView(@NonNull Context context) {
        // Delegates to the two-argument constructor, so setup runs once.
        this(context, null);
    }

    private void setupAnimation() {
        disableAutoAnimate();
        setPanoramaImage(R.drawable.lib_search_shilian_word_background);
        setLeftPicBackground(R.drawable.lib_search_shilian_word_left_pic);
        setRightPicBackground(R.drawable.lib_search_shilian_word_right_pic);
        setFontAnimation("lib_search_shilian_word_font.json");
        setWeatherAnimation("lib_search_shilian_word_weather.json");
    }

    public final void startAnimation(boolean isDisplay) {
        if (!running) {
            if (isDisplay) {
                ViewUtils.showView(getFontView());
                ViewUtils.showView(getWeatherView());
            }
            // The flag is set as soon as the start is posted, so repeat calls during the 350 ms
            // delay are ignored.
            postDelayed(new SpecialEffectStartRunnable(this, isDisplay), 350);
            running = true;
        }
    }

    public final void initViews() {
        if (running) {
            pauseAnimation();
            stopWeatherAnimation();
            running = false;
        }
    }

    public final void scheduleLayout() {
        if (running) {
            postDelayed(new SpecialEffectLayoutRunnable(this), 350);
        }
    }

    public final void pauseAnimation2() {
        if (running) {
            pauseAnimation();
            stopWeatherAnimation();
        }
    }

}
