/*
 * Stand-in for the host's tag cloud settings (com.weltetia.common.tagcloud.CloudTagConfiguration): the
 * spacing between lines and between tags, the most lines shown (0: no limit) and right alignment,
 * read from the view's layout attributes lineSpacing, tagSpacing (e.g. "8dp"), columnSize and
 * isRight (app namespace); 8dp, 8dp, 0 and false when absent.
 */
package com.weltetia.common.tagcloud;

import android.content.Context;
import android.util.AttributeSet;

public class CloudTagConfiguration {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final int lineSpacing;
    private final int tagSpacing;
    private final int columnSize;
    private final boolean right;

    public CloudTagConfiguration(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        lineSpacing = size(attrs, "lineSpacing", density, (int) (8 * density));
        tagSpacing = size(attrs, "tagSpacing", density, (int) (8 * density));
        columnSize = attrs != null ? attrs.getAttributeIntValue(APP_NS, "columnSize", 0) : 0;
        right = attrs != null && attrs.getAttributeBooleanValue(APP_NS, "isRight", false);
    }

    private static int size(AttributeSet attrs, String name, float density, int fallback) {
        String value = attrs != null ? attrs.getAttributeValue(APP_NS, name) : null;
        if (value == null) {
            return fallback;
        }
        try {
            if (value.endsWith("dip")) {
                return (int) (Float.parseFloat(value.substring(0, value.length() - 3)) * density);
            } else if (value.endsWith("dp")) {
                return (int) (Float.parseFloat(value.substring(0, value.length() - 2)) * density);
            } else if (value.endsWith("px")) {
                return (int) Float.parseFloat(value.substring(0, value.length() - 2));
            }
            return (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public boolean isRight() {
        return right;
    }
}
