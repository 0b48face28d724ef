/*
 * Supplies Taro view managers by returning a new AudioWaveViewManager on every create call.
 */
package com.jd.lib.search.component;

import android.content.Context;

import com.jd.lib.search.babel.AudioWaveViewManager;
import com.zenvevik.api.component.ITaroViewManager;
import com.zenvevik.api.component.TaroViewManagerCreator;

public final class TaroViewManagerFactory implements TaroViewManagerCreator {
    @Override
    public final ITaroViewManager create(Context context) {
        // The context is not used, and no instance is shared between calls.
        return new AudioWaveViewManager();
    }
}
