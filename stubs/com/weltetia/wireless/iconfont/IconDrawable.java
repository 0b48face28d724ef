/*
 * Stand-in for the host's icon-font drawable (com.weltetia.wireless.iconfont.IconDrawable): draws
 * the glyph (a string resource) of an icon font at the size (12dp unless given) and colour given, over an optional
 * background shape (it is a GradientDrawable, so the background takes its colour and corners).
 * The host's font file is not here, so the glyph is drawn with the default typeface.
 */
package com.weltetia.wireless.iconfont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public class IconDrawable extends GradientDrawable {
    private final Context context;
    private final String glyph;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Width and height in px: 12dp (a small glyph's size) until sizeDp sets one. */
    private int sizePx;

    public IconDrawable(Context context, String fontName, int glyphRes) {
        this.context = context;
        String text;
        try {
            text = context.getString(glyphRes);
        } catch (RuntimeException notFound) {
            text = "";
        }
        this.glyph = text;
        sizePx = Math.round(12 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        setColor(Color.TRANSPARENT);
    }

    /** Sets the icon's size (width and height) in dp. */
    public IconDrawable sizeDp(int dp) {
        sizePx = Math.round(dp * context.getResources().getDisplayMetrics().density);
        setBounds(0, 0, sizePx, sizePx);
        invalidateSelf();
        return this;
    }

    /** Sets the glyph's colour. */
    public IconDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return sizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return sizePx;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect b = getBounds();
        if (glyph.isEmpty() || b.isEmpty()) {
            return;
        }
        paint.setTextSize(b.height());
        paint.setColorFilter(getColorFilter());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = b.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(glyph, b.exactCenterX(), baseline, paint);
    }
}
