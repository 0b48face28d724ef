/*
 * Shrinks the font while drawing so the current text fits on one line in the width that padding,
 * compound drawable padding and compound drawables leave free. Each onDraw copies the view's own
 * paint, measures the text with that copy, lowers the size 1px at a time until it fits, and then
 * applies the result to the view in pixels. As each pass starts from getTextSize, which holds the
 * size set by the last pass, this class only ever lowers the size.
 */
package com.jd.lib.search.core.view.CommonView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 自适应大小的文本框（字体会随宽度的变化而变化）
 */
public class AutoFitTextView extends TextView {

    /**
     * Size under test in the current draw pass, reset from getTextSize at the start of each
     * onDraw.
     */
    private float currentTextSize;

    /**
     * Scratch copy of the view's paint, rebuilt in every onDraw; measureTextWidth relies on onDraw
     * having set it first.
     */
    private Paint paint;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以指定的字体大小测量出字符串实际的宽度
     */
    private float measureTextWidth(float textSize, String text) {
        // Only the copy changes size, so measuring leaves the paint the view draws with untouched.
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = this.getText().toString();
        int targetWidth = this.getWidth();
        // Before the first layout the width is 0, so no fitting is tried.
        if (targetWidth <= 0) {
            return;
        }
        currentTextSize = this.getTextSize();
        paint = new Paint();
        paint.set(this.getPaint());
        Drawable[] drawables = getCompoundDrawables();
        // Adds up the bounds widths of every non-null compound drawable slot, the top and bottom
        // slots included.
        int drawableWidth=0;
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawableWidth = drawableWidth + drawables[i].getBounds().width();
            }
        }
        // For example a 300px view with 10px padding on each side, 8px drawable padding and one
        // 32px drawable leaves 300 - 10 - 10 - 8 - 32 = 240px for the text.
        int maxWidth= targetWidth - this.getPaddingLeft() - this.getPaddingRight() - this.getCompoundDrawablePadding()-drawableWidth;
        // Without room left for the text there is nothing to fit against.
        if (maxWidth <= 0) {
            return;
        }

        // 以当前字号测量文本宽度,超出可用宽度时逐步减小字号
        float textWidth = measureTextWidth(currentTextSize, text);
        // The size shrinks 1px per step until the measured text fits maxWidth; it stops above
        // zero, as a paint ignores a negative size.
        while (textWidth > maxWidth && currentTextSize > 1f) {
            currentTextSize = currentTextSize - 1f;
            paint.setTextSize(currentTextSize);
            textWidth = measureTextWidth(currentTextSize, text);
        }
        // COMPLEX_UNIT_PX keeps the value as the pixel size that was measured; the default unit
        // would read it as sp and scale it again.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,currentTextSize);
    }



}
