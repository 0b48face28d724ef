/*
 * Draws its text itself. An inner helper splits the string into lines by adding up per-character
 * widths from the view's paint and comparing them with the padded measured width, and onDraw
 * paints those lines at the baselines of the TextView's own layout. The helper is built lazily
 * through ensureLayout, and getLineCount reports its line count, so the height that setLines gives
 * the view follows the helper. Text or max-line changes set textChanged, and the next draw
 * re-splits the text. When the last line plus a prefix width would not fit, the helper sets
 * needEllipsis and the following draw adds one line.
 */
package com.jd.lib.search.core.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class PromotionMultiLineTextView extends TextView {
    /**
     * Set after the first draw has sized the view from the helper, so that branch calls setLines
     * only once.
     */
    boolean linesSet;
    boolean textChanged = false;
    /**
     * Raised by the helper when the last line plus prefixWidth reaches the available width, and
     * consumed by the next onDraw.
     */
    boolean needEllipsis = false;
    private OnEllipsisListener listener;
    TextLayoutHelper layoutHelper;
    /**
     * Width reserved after the last line; only a positive value can trigger needEllipsis.
     */
    private int prefixWidth;
    /**
     * Pixel width of the final line plus a 6dp allowance, written by the helper; it is 0 when the
     * prefix would not fit.
     */
    public int lastLineWidth;
    /**
     * Reused for every getLineBounds call while drawing, so no rectangle is allocated per line.
     */
    private Rect lineBounds;

    public PromotionMultiLineTextView(Context context) {
        super(context);
        initBounds();
    }

    public PromotionMultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounds();
    }

    public PromotionMultiLineTextView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBounds();
    }

    private void initBounds() {
        lineBounds = new Rect();
    }

    public final void setListener(OnEllipsisListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
            int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only marks the layout as stale; the helper re-splits on the next onDraw.
        textChanged = true;
    }

    @Override
    public int getLineCount() {
        // Any line-count query creates the helper, using whatever measured width the view has at
        // that moment.
        TextLayoutHelper layout = ensureLayout();
        return layout.lines.size();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        textChanged = true;
    }

    public final void setPrefixWidth(int width) {
        prefixWidth = width;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        // On the first draw, the view's height is fixed to the helper's line count.
        if (!linesSet) {
            setLines(getLineCount());
            linesSet = true;
        }
        ensureLayout();
        if (textChanged) {
            textChanged = false;
            String currentText = getText().toString();
            // Re-splits only when the text differs from what the helper holds; the needEllipsis
            // pass skips this because the helper already has this text.
            if (!layoutHelper.getText2().equals(currentText) && !needEllipsis) {
                layoutHelper.updateText(currentText);
                setLines(getLineCount());
            }
            if (needEllipsis) {
                needEllipsis = false;
                // Setting the same text again goes through onTextChanged, so textChanged is set
                // once more and the next draw runs this block again, this time without
                // needEllipsis.
                setText(currentText);
                // The extra line gives room below the last line for the prefix that did not fit.
                setLines(getLineCount() + 1);
            }
            if (layoutHelper.maxLines != 100) {
                layoutHelper.maxLines = 100;
            }
        }
        layoutHelper.drawLines(canvas);
    }

    @SuppressLint("NewApi")
    private TextLayoutHelper ensureLayout() {
        if (layoutHelper == null) {
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();

            // The width excludes horizontal padding; if the view has not been measured yet it can
            // be zero, and layoutLines then produces no lines.
            layoutHelper = new TextLayoutHelper(getText().toString(), paint,
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            layoutHelper.maxLines = 100;
        }
        return layoutHelper;
    }

    private final class TextLayoutHelper {
        public int maxLines;
        ArrayList<String> lines = new ArrayList<String>();
        int width;
        private TextPaint paint;
        private String text;

        public TextLayoutHelper(String text, TextPaint paint, int width) {
            this.width = width;
            this.paint = paint;
            this.text = text;
            layoutLines();
        }

        private void layoutLines() {
            lines.clear();
            // Fixed 6dp allowance added to the last line's width when checking whether the prefix
            // fits.
            int charWidth = DPIUtil.dip2px(6f);
            int lineWidth = 0;
            int lastLineIndex = 0;
            for (int i = 0, n = text.length(); i < n; i++) {
                char character = text.charAt(i);
                float[] widths = new float[1];
                String s = String.valueOf(character);
                // Each character is measured alone, so spacing between neighbouring characters is
                // not counted.
                paint.getTextWidths(s, widths);
                // A newline ends the current line without being included in it, and its width is
                // ignored.
                if (character == '\n') {
                    lines.add(text.substring(lastLineIndex, i));
                    lastLineIndex = i + 1;
                    lineWidth = 0;
                } else {
                    lineWidth += (int) Math.ceil(widths[0]);
                    // With zero width nothing can fit, so layout stops and leaves the lines empty.
                    if (width == 0) {
                        return;
                    }
                    // Example with width 100 and 30px characters: at i=3 the sum is 120, so
                    // characters 0–2 become a line, lastLineIndex moves to 3, and i is decremented
                    // so character 3 is measured again as the start of the next line. The i >
                    // lastLineIndex test keeps at least one character per line, so a character
                    // wider than the whole width still advances instead of looping.
                    if (lineWidth > width && i > lastLineIndex) { // 满行
                        lines.add(text.substring(lastLineIndex, i));
                        lastLineIndex = i;
                        lineWidth = 0;
                        i = i - 1;
                    } else if (i == text.length() - 1) { // 最后一行结束
                        lines.add(text.substring(lastLineIndex, text.length()));
                        int width = lineWidth + charWidth + prefixWidth;
                        if (width >= this.width && prefixWidth > 0) {
                            textChanged = true;
                            needEllipsis = true;
                            lastLineWidth = 0;
                        } else {
                            lastLineWidth = lineWidth + charWidth;
                        }
                    }
                }
            }
        }

        public final void drawLines(Canvas canvas) {
            // The view keeps maxLines at 100, so every line is drawn unless there are more than
            // 100.
            int max = maxLines > 0 && maxLines <= lines.size() ? maxLines
                    : lines.size();
            for (int i = 0; i < max; i++) {
                String line = lines.get(i);
                // If lines remain beyond the last one drawn, that line's final three characters
                // are replaced by "...", so its length stays the same.
                if (i == max - 1) {
                    listener.onEllipsis();
                    if (i < lines.size() - 1) {
                        line = new StringBuilder(line.substring(0,
                                line.length() - 3)).append("...")
                                .toString();
                    }
                }
                try {
                    // Baselines come from the TextView's own layout for line i, raised by 2dp, so
                    // vertical placement follows the setLines height. Exceptions are swallowed,
                    // which leaves that line undrawn.
                    canvas.drawText(
                            line,
                            getPaddingLeft(),
                            getPaddingTop() + getLineBounds(i, lineBounds)
                                    - DPIUtil.dip2px(2f), paint);
                } catch (Exception ignored) {

                }
            }
        }

        public final void updateText(String currentText) {
            text = currentText;
            layoutLines();
        }

        public final String getText2() {
            return text;
        }

    }

    /**
     * Called from drawLines each time the last visible line is drawn, even when nothing is cut.
     */
    public interface OnEllipsisListener {
        public void onEllipsis();
    }
}
