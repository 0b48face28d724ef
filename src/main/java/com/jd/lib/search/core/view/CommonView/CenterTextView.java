/*
 * Draws a TextView's text through its own centred StaticLayout instead of the standard TextView
 * drawing. Each size change rebuilds the paint and layout from the current text size, colour, text
 * and width, and onDraw paints only that layout. setCenteredText sets the text and, for non-empty
 * text, attaches a global layout listener; removeGlobalLayoutListener detaches such a listener on
 * any API level.
 */
package com.jd.lib.search.core.view.CommonView;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class CenterTextView extends TextView {
    /**
     * Built in onSizeChanged and the only thing onDraw paints, so a text change shows only once
     * this layout is rebuilt.
     */
    private StaticLayout layout;
    private TextPaint paint;

    // Removes a global layout listener with the call available on the running API level.
    static void removeGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer != null) {
            // Below API 16 only the older removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < 16) {
                observer.removeGlobalOnLayoutListener(listener);
            } else {
                observer.removeOnGlobalLayoutListener(listener);
            }
        }
    }

    public CenterTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new TextPaint(1);
        this.paint.setTextSize(getTextSize());
        this.paint.setColor(getCurrentTextColor());
        // Line width equals the view width, and spacing multiplier 1.0 with extra 0.0 keeps normal
        // line height.
        this.layout = new StaticLayout(getText(), this.paint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is skipped so the standard TextView rendering is not drawn under this
        // layout.
        this.layout.draw(canvas);
    }

    public final void setCenteredText(String s) {
        setText(s);
        if (!TextUtils.isEmpty(s)) {
            // Empty or null text registers no listener.
            getViewTreeObserver().addOnGlobalLayoutListener(new CenterTextLayoutListener(this, s));
        }
    }
}
