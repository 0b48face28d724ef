/*
 * Taro view manager registered as "SearchAudioWave" that creates SearchTaroWaveComponentView
 * instances and drives them from script properties. A "waveValue" inside the "props" map sets the
 * volume, and a "waveColor" string sets the colour. Commands are ignored, and dropping a view
 * stops its waves.
 */
package com.jd.lib.search.babel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.view.taro.component.SearchTaroWaveComponentView;
import com.zenvevik.api.bridge.TaroArray;
import com.zenvevik.api.bridge.TaroMap;
import com.zenvevik.api.component.TaroViewManager;

public class AudioWaveViewManager extends TaroViewManager<SearchTaroWaveComponentView> {
    public static final int DEFAULT_VALUE = 0;

    @NonNull
    @Override
    public View createView(@NonNull Context context) {
        SearchTaroWaveComponentView waveComponentView = new SearchTaroWaveComponentView(context, null);
        // Waves are reset before the view is handed to Taro, so each new instance starts from its
        // initial state.
        waveComponentView.resetWaves();
        return waveComponentView;
    }

    @NonNull
    @Override
    public String getName() {
        return "SearchAudioWave";
    }

    @Override
    public void receiveCommand(View view, @Nullable String commandId, @Nullable TaroArray.ReadableArray args) {
        SearchTaroWaveComponentView waveComponentView = (SearchTaroWaveComponentView) view;
        return;
    }

    @Override
    public void invalidate() {

    }

    @Override
    public void onDropViewInstance(View view) {
        SearchTaroWaveComponentView waveComponentView = (SearchTaroWaveComponentView) view;
        super.onDropViewInstance(waveComponentView);
        // The null check runs after super, so a null view still reaches the base class before
        // stopping waves is skipped.
        if (waveComponentView != null) {
            waveComponentView.stopWaves();
        }
    }

    @Override
    public boolean setProperty(View view, String name, Object value) {
        SearchTaroWaveComponentView waveComponentView = (SearchTaroWaveComponentView) view;
        // Returns true only when a volume was applied. Setting the colour still returns false, and
        // a non-Double waveValue such as an Integer is ignored.
        if (waveComponentView != null && !TextUtils.isEmpty(name)) {
            if (TextUtils.equals(name, "props")) {
                if (value instanceof TaroMap.ReadableMap) {
                    TaroMap.ReadableMap map = (TaroMap.ReadableMap) value;
                    Object result = map.getAny("waveValue");
                    if (result instanceof Double) {
                        waveComponentView.setVolume((Double) result);
                        return true;
                    }
                }
            }
            if (TextUtils.equals(name, "waveColor")) {
                if (value instanceof String) {
                    waveComponentView.setWaveColor(ColorUtils.parseColorOrDefault((String) value));
                }
            }
        }
        return false;
    }
}
