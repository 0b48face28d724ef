/*
 * A title text view that draws its own text over at most maxLines lines and cuts overflow with
 * "...". onMeasure estimates the line count from the total text width and sets a matching height.
 * onDraw then fits characters into each line greedily using per-character widths. It uses a line
 * height and baseline computed once in the constructor.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * @Description: 标题文本
 */

public class TextViewForSearchTitle extends TextView {
    //最大显示行数
    private int maxLines = 2;

    public TextViewForSearchTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after super(), so paint already holds getPaint() and the text
        // size set from XML attributes when these metrics are read.
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        lineHeight = fontMetrics.descent -  fontMetrics.ascent;
        // The baseline sits 3.5 dp above the bottom of the first line's box, and each later line
        // is drawn one lineHeight lower.
        baselineY = lineHeight -  DPIUtil.dip2px(3.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getLayout() != null) {//重新计算高度
            String text = getText().toString();
            // The line count is the whole text width over the view width, rounded up, so 500 px of
            // text in a 300 px view gives 2. It is then capped at maxLines, and empty text gives 0
            // lines and a height equal to the padding alone.
            float lineCount = (float) Math.ceil(getPaint().measureText(text) / getMeasuredWidth());
            int result = (int) lineCount >= maxLines ? maxLines : (int) lineCount;
            int lines = (int) Math.ceil(result * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent));
            int padding = getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), lines + padding);
        }
    }
    private String text;

    private Paint paint = getPaint();
    private float lineHeight;
    private float offsetX;
    private float baselineY;
    private int viewWidth;

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework the drawing has no overlapping parts, so alpha can
        // be applied without an offscreen buffer.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        text = getText().toString();
        float[] widths = new float[text.length()];
        paint.getTextWidths(text, widths);
        // Text that fits within the width is drawn as one line at x 0, with no truncation.
        if (paint.measureText(text) <= viewWidth + 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, 0, baselineY, paint);
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
            int start = 0, count;
            for (int i = 0; i < maxLines; i++) {
                // Once the text runs out, later line passes are skipped.
                if (start < widths.length) {
                    count = 0;
                    float sum = 0;
                    // Characters are added while the running width stays below the view width;
                    // count ends as the number that fit on this line.
                    for (int j = start; j < widths.length; j++) {
                        sum += widths[j];
                        if (sum < viewWidth + 0) {
                            count++;
                        } else {
                            break;
                        }
                    }
                    String lineText = null;
                    // When the second line still overflows, its last two fitting characters are
                    // dropped for "..." (10 fitting characters draw 8 plus the dots). With fewer
                    // than 2 fitting characters, all of them are kept and the dots are still
                    // added.
                    if (i == 1 && sum >= viewWidth + 0) {
                        if (start + count - 2 >= start) {
                            lineText = text.substring(start, start + count - 2) + "...";
                        } else {
                            lineText = text.substring(start, start + count) + "...";
                        }
                    } else if (maxLines == 1) {
                        lineText = text.substring(start, (start + count - 2 >= start) ? start + count - 2 : start + count) + "...";
                    } else {
                        lineText = text.substring(start, start + count);
                    }
                    canvas.drawText(lineText, offsetX, baselineY + i * lineHeight, paint);
                    // The next line starts right after the characters consumed here.
                    start = start + count;
                }
            }
        }
    }
}
