/*
 * Draws a countdown as three square, rounded blocks (hours, minutes, seconds) in a row, with a ":"
 * centred in each gap. The setters only store colours, sizes and texts, and none of them
 * invalidates, so a change shows on the next draw the host triggers.
 */
package com.jd.lib.search.core.view.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A count down drawn as three blocks (hours, minutes, seconds) with ":" between them. */
public class CountDownDrawable extends Drawable {
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The side of each square block in pixels; it also sets the gap between blocks.
     */
    private int blockSize = 30;
    /**
     * The texts are drawn as given, with no padding or check.
     */
    private String hour = "00";
    private String minute = "00";
    private String second = "00";

    public CountDownDrawable() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBlockColor(int color) {
        blockPaint.setColor(color);
    }

    public void setAccentColor(int color) {
        accentPaint.setColor(color);
    }

    public void setBlockSize(int size) {
        blockSize = size;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /** The size of the separators and of the digits. */
    public void setTextSizes(float separatorSize, float digitSize) {
        accentPaint.setTextSize(separatorSize);
        textPaint.setTextSize(digitSize);
    }

    public void setHourText(String text) {
        hour = text;
    }

    public void setMinuteText(String text) {
        minute = text;
    }

    public void setSecondText(String text) {
        second = text;
    }

    @Override
    public void draw(Canvas canvas) {
        String[] parts = {hour, minute, second};
        // With blockSize 30 the gap is 10, so the blocks start at 0, 40 and 80 and the whole row
        // is 110 wide.
        float gap = blockSize / 3f;
        // ascent is negative, so this puts the baseline where the text is centred in the block.
        // For example, blockSize 30, ascent -20 and descent 5 give top + 22.5. The separators use
        // this same baseline.
        float y = getBounds().top + blockSize / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < parts.length; i++) {
            float left = getBounds().left + i * (blockSize + gap);
            // The corner radius is a fixed 4 px.
            canvas.drawRoundRect(new RectF(left, getBounds().top, left + blockSize, getBounds().top + blockSize), 4, 4, blockPaint);
            canvas.drawText(parts[i], left + blockSize / 2f, y, textPaint);
            if (i < parts.length - 1) {
                // The colon sits in the middle of the gap, at 35 and 75 when blockSize is 30.
                canvas.drawText(":", left + blockSize + gap / 2, y, accentPaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        blockPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        blockPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever colours are set.
        return PixelFormat.TRANSLUCENT;
    }
}
