/*
 * Stand-in for the host's text drawable (com.weltetia.jdsdk.widget.TextDrawable): a drawable of a
 * given size (in dp) with a background colour and a centred single-line text, used as an image
 * placeholder; the setters chain.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class TextDrawable extends Drawable {
    private final Context context;
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private int width = -1;
    private int height = -1;

    public TextDrawable(Context context, String text) {
        this.context = context;
        this.text = text == null ? "" : text;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 14));
        bgPaint.setColor(Color.TRANSPARENT);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public TextDrawable setBgSizeDp(int widthDp, int heightDp) {
        width = (int) px(TypedValue.COMPLEX_UNIT_DIP, widthDp);
        height = (int) px(TypedValue.COMPLEX_UNIT_DIP, heightDp);
        invalidateSelf();
        return this;
    }

    public TextDrawable setTextColor(int color) {
        textPaint.setColor(color);
        invalidateSelf();
        return this;
    }

    public TextDrawable setTextColorRes(int colorRes) {
        return setTextColor(context.getResources().getColor(colorRes, context.getTheme()));
    }

    public TextDrawable setTextSizeSp(float sizeSp) {
        textPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, sizeSp));
        invalidateSelf();
        return this;
    }

    public TextDrawable setTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidateSelf();
        return this;
    }

    public TextDrawable setBgColor(int color) {
        bgPaint.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawRect(b, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float y = b.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, b.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
