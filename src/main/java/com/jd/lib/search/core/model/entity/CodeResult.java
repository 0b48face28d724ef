package com.jd.lib.search.core.model.entity;

import android.graphics.Rect;

/**
 * One code found in a scanned photo: its text (content), its code format and where it sits in the
 * photo (rect).
 */
public class CodeResult {
    public String content;
    public String format;
    public Rect rect;
}
