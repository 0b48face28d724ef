/*
 * TextView that splits its text into lines itself, one character at a time against the available
 * width, and draws those lines in place of the built-in text rendering. MultiLineLayout is created
 * lazily on first use and holds the split lines. onTextChanged and setMaxLines only raise
 * needsLayout; onDraw then re-splits the text and resizes the view with setLines. When the last
 * line leaves no room for rightIndent, the split asks for one extra line, and remainingWidth
 * reports the space left on the last line.
 */
package com.jd.lib.search.view.baseview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 商品列表 促销多行文本框
 * */
public class PromotionMultiLineTextView extends TextView {

    MultiLineLayout layout;

    boolean needsLayout = false;

    /**
     * Set by splitLines when the last line has no room for rightIndent; onDraw consumes it by
     * adding one line.
     */
    boolean needsEllipsis = false;

    boolean linesInitialized;

    private int rightIndent;

    private Rect lineBounds;

    private void initBounds() {
        lineBounds = new Rect();
    }

    public PromotionMultiLineTextView(Context context) {
        super(context);
        initBounds();
    }

    public PromotionMultiLineTextView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        initBounds();
    }

    public PromotionMultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounds();
    }

    public interface OnEllipsisListener {
        void onEllipsis();
    }

    private OnEllipsisListener ellipsisListener;

    public final void setEllipsisListener(OnEllipsisListener l) {
        ellipsisListener = l;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsLayout = true;
    }

    @Override
    public int getLineCount() {
        // Counts the custom split lines, creating the layout if needed, so TextView callers see
        // this count instead of the built-in one.
        return ensureLayout().lines.size();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        needsLayout = true;
    }

    public final void setRightIndent(int indent) {
        rightIndent = indent;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        // On the first draw, the view height is set to the split line count.
        if (!linesInitialized) {
            int cl = this.getLineCount();
            setLines(cl);
            linesInitialized = true;
        }

        ensureLayout();

        if (needsLayout) {
            needsLayout = false;
            String testText = getText().toString();

            if (!layout.getText2().equals(testText) && !needsEllipsis) {
                layout.setText2(testText);
                setLines(getLineCount());
            }

            if (needsEllipsis) {
                needsEllipsis = false;
                // setText fires onTextChanged, which sets needsLayout again, so the next draw
                // checks the text once more.
                setText(testText);
                setLines(getLineCount() + 1);
            }

            if (layout.maxLines != 100) {
                layout.maxLines = 100;
            }
        }

        layout.drawLines(canvas);
    }

    /**
     * Pixels left on the last line after splitting, or 0 when rightIndent does not fit there.
     */
    public int remainingWidth;

    @SuppressLint("NewApi")
	private MultiLineLayout ensureLayout() {
        if (layout == null) {
            TextPaint paint = getPaint();
            paint.setColor(this.getCurrentTextColor());
            paint.drawableState = this.getDrawableState();
            // The width is taken once, from the measured width at creation. The layout is never
            // recreated, so later size changes do not change the split.
            layout = new MultiLineLayout(getText().toString(), paint, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            layout.maxLines = 100;

        }

        return layout;
    }

    private final class MultiLineLayout {

        ArrayList<String> lines = new ArrayList<String>();

        public int maxLines;

        int layoutWidth;

        private TextPaint paint;

        private String mtext;

        public MultiLineLayout(String text, TextPaint paint, int width) {
            layoutWidth = width;
            this.paint = paint;
            mtext = text;

            splitLines();
        }

        private void splitLines() {
            lines.clear();

            int remainingWidth = 0;
            int substringIndex = 0;

            // Example: layoutWidth 100 and characters 30 wide each; the sums run 30, 60, 90, 120.
            // At 120 the first three characters form a line, and i steps back so the fourth
            // character starts the next line at 30.
            for (int i = 0; i < mtext.length(); i++) {
                char ch = mtext.charAt(i);
                float[] widths = new float[1];

                paint.getTextWidths(String.valueOf(ch), widths);

                if (ch == '\n') {
                    lines.add(mtext.substring(substringIndex, i));
                    substringIndex = i + 1;
                    remainingWidth = 0;
                } else if (layoutWidth == 0){
                    // A zero width stops splitting at the first character that is not a newline,
                    // so only lines already ended by newlines remain.
                    return;
                } else {
                    remainingWidth += (int) Math.ceil(widths[0]);

                    // The check i > substringIndex keeps at least one character per line, so a
                    // character wider than the layout still gets a line of its own.
                    if (remainingWidth > layoutWidth && i > substringIndex) {
                        lines.add(mtext.substring(substringIndex, i));
                        substringIndex = i;

                        i -= 1;
                        remainingWidth = 0;
                    } else if (i == mtext.length() - 1) {
                        lines.add(mtext.substring(substringIndex, mtext.length()));
                        if (remainingWidth + rightIndent >= layoutWidth) {
                            /* no room left for the indent: relayout with an extra line */
                            needsLayout = true;
                            needsEllipsis = true;
                            PromotionMultiLineTextView.this.remainingWidth = 0;
                        } else {
                            PromotionMultiLineTextView.this.remainingWidth = remainingWidth;
                        }
                    }
                }
            }
        }

        public final void drawLines(Canvas canvas) {
            int renderedLines = 0;

            // A maxLines of 0 or less, or one larger than the line count, draws every line.
            if (maxLines <= 0 || maxLines > lines.size()) {
                renderedLines = lines.size();
            } else {
                renderedLines = maxLines;
            }

            for (int i = 0; i < renderedLines; i++) {
                String line = lines.get(i);

                if (i == renderedLines - 1) {
                    // The listener is called for the last drawn line, so it must be set before any
                    // non-empty text is drawn.
                    ellipsisListener.onEllipsis();

                    // Only when lines are cut off are the last three characters replaced by an
                    // ellipsis.
                    if (i < lines.size() - 1) {
                        line = line.substring(0, line.length() - 3) + "...";
                    }
                }
                try {
					// y comes from TextView.getLineBounds for the same index plus top padding. A
					// failure on one line is printed, and the remaining lines are still drawn.
					canvas.drawText(line, PromotionMultiLineTextView.this.getPaddingLeft(),
					        PromotionMultiLineTextView.this.getPaddingTop() + getLineBounds(i, lineBounds), paint);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }

        public final void setText2(String text) {
            mtext = text;
            splitLines();
        }

        public final String getText2() {
            return mtext;
        }
    }

}
