/*
 * Stand-in for the host's text-scale mode (com.weltetia.common.utils.text.TextScaleModeHelper, a
 * Kotlin class with a Companion): the standard mode, in which sizes stay as given.
 */
package com.weltetia.common.utils.text;

import android.content.Context;

public class TextScaleModeHelper {
    public static final CompanionObject Companion = new CompanionObject();
    private static final TextScaleModeHelper INSTANCE = new TextScaleModeHelper();

    public static final class CompanionObject {
        public TextScaleModeHelper getInstance() {
            return INSTANCE;
        }
    }

    public String getTextSizeScaleMode() {
        return "standard";
    }

    public float getScaleSize(Context context, float size) {
        return size;
    }
}
