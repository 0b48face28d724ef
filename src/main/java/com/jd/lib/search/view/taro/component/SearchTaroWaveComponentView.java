/*
 * Shows three voice-wave lines whose heights follow the input volume. The constructor inflates the
 * layout and finds the left, middle and right wave views. setVolume scales their ranges when the
 * volume changes enough, resetWaves restores fixed ranges, and stopWaves and setWaveColor act on
 * all three views.
 */
package com.jd.lib.search.view.taro.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.core.view.CommonView.SearchVoiceWaveLifecycleView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

public class SearchTaroWaveComponentView extends LinearLayout {
    public static final int DEFAULT_STYLE = 0;
    /**
     * Last volume applied to the waves, after the zero and cap adjustments; it starts at 0.0.
     */
    private double currentVolume;
    private SearchVoiceWaveLifecycleView waveLeft;
    private SearchVoiceWaveLifecycleView waveMiddle;
    private SearchVoiceWaveLifecycleView waveRight;

    public SearchTaroWaveComponentView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, DEFAULT_STYLE);
    }

    /**
     * Requires all three wave views to have been found in the inflated layout, because no null
     * check is made here.
     */
    public final void stopWaves() {
        this.waveLeft.stopVoiceWave();
        this.waveMiddle.stopVoiceWave();
        this.waveRight.stopVoiceWave();
    }

    public final void setWaveColor(int color) {
        SearchVoiceWaveLifecycleView searchVoiceWaveLifecycleView = this.waveLeft;
        if (searchVoiceWaveLifecycleView != null) {
            searchVoiceWaveLifecycleView.setLineColor(color);
        }
        SearchVoiceWaveLifecycleView searchVoiceWaveLifecycleView2 = this.waveMiddle;
        if (searchVoiceWaveLifecycleView2 != null) {
            searchVoiceWaveLifecycleView2.setLineColor(color);
        }
        SearchVoiceWaveLifecycleView searchVoiceWaveLifecycleView3 = this.waveRight;
        if (searchVoiceWaveLifecycleView3 != null) {
            searchVoiceWaveLifecycleView3.setLineColor(color);
        }
    }

    public final void resetWaves() {
        // Fixed ranges are 30, 20 and 10 from left to right; currentVolume is not reset, so the
        // next setVolume still compares against the old value.
        this.waveLeft.setRange(30.0d);
        this.waveMiddle.setRange(20.0d);
        this.waveRight.setRange(10.0d);
    }

    public final void setVolume(double volume) {
        // A zero volume is treated as 1.0, which keeps the volume term of the range above zero.
        if (volume == 0.0d) {
            volume = 1.0d;
        }
        double lastVolume = this.currentVolume;
        // Only redraw on a noticeable change; volume is capped at 15.
        if (lastVolume != volume && Math.abs(volume - lastVolume) > 2.0d) {
            // The cap is applied after the change check. For example, with currentVolume at 15, a
            // raw 40 passes the check and the waves are redrawn at 15.
            if (volume >= 15.0d) {
                volume = 15.0d;
            }
            this.currentVolume = volume;
            // Pixels per volume unit: 16dp spread over the 15-unit range, so the maximum volume
            // adds 16dp on top of the base 30.
            double dip2px = DPIUtil.dip2px(16.0f) / 15.0d;
            SearchVoiceWaveLifecycleView searchVoiceWaveLifecycleView = this.waveLeft;
            if (searchVoiceWaveLifecycleView != null) {
                searchVoiceWaveLifecycleView.setRange((volume * dip2px) + 30.0d);
            }
            SearchVoiceWaveLifecycleView searchVoiceWaveLifecycleView2 = this.waveMiddle;
            if (searchVoiceWaveLifecycleView2 != null) {
                // The middle and right ranges are 0.8 and 0.7 of the left one. For example, if
                // 16dp is 30px, volume 15 gives left 60, middle 48 and right 42.
                searchVoiceWaveLifecycleView2.setRange(((dip2px * volume) + 30.0d) * 0.8d);
            }
            SearchVoiceWaveLifecycleView searchVoiceWaveLifecycleView3 = this.waveRight;
            if (searchVoiceWaveLifecycleView3 != null) {
                searchVoiceWaveLifecycleView3.setRange(((dip2px * volume) + 30.0d) * 0.7d);
            }
        }
    }

    public SearchTaroWaveComponentView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.currentVolume = 0.0d;
        // The layout is inflated into this view itself, so the wave ids below are looked up among
        // its own children.
        ImageUtil.inflate(context, R.layout.lib_search_search_taro_wave_layout, this, true);
        this.waveLeft = (SearchVoiceWaveLifecycleView) findViewById(R.id.lib_voice_voiceWave1);
        this.waveMiddle = (SearchVoiceWaveLifecycleView) findViewById(R.id.lib_voice_voiceWave2);
        this.waveRight = (SearchVoiceWaveLifecycleView) findViewById(R.id.lib_voice_voiceWave3);
    }
}
