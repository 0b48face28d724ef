/*
 * Applies a given Typeface to the text paint for both drawing and measuring. Bold or italic styles
 * that the previous paint typeface had but the new one lacks are simulated with fake bold and
 * skew.
 */
package com.jd.lib.search.layout;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 将指定的 Typeface 设置给 TextPaint，原画笔具有而目标 Typeface 不具备的粗体、斜体样式，
 * 用假粗体和倾斜补上
 */
public class TypefaceStyleSpan extends MetricAffectingSpan {

    public static final int RESERVED;

    private final Typeface typeface;

    static {
        RESERVED = 0;
    }

    /**
     * @param typeface 所使用的字体
     */
    public TypefaceStyleSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * 调整样式，让 TextPaint style 具备与目标 Typeface 相同的能力
     *
     * @param textPaint 标准画笔
     */
    private void applyStyle(TextPaint textPaint) {
        // A null typeface or paint leaves the paint unchanged.
        if (typeface == null) return;
        if (textPaint == null) return;

        int oldStyle = 0;
        // The old style is read before the typeface is replaced, because it is needed to work out
        // which styles would otherwise be lost.
        Typeface old = textPaint.getTypeface();
        if (old != null) {
            oldStyle = old.getStyle();
        }

        // Keeps the styles present before but absent from the target. Example: old BOLD_ITALIC and
        // target BOLD leave only ITALIC to simulate.
        int want = oldStyle & (~typeface.getStyle());

        if ((want & Typeface.BOLD) != 0) {
            textPaint.setFakeBoldText(true);
        }
        if ((want & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right, imitating italic.
            textPaint.setTextSkewX(-0.25f);
        }
        textPaint.setTypeface(typeface);
    }

    /**
     * 绘制时调用这个方法
     *
     * @param textPaint 标准画笔
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Drawing and measuring use the same adjustment, so measured widths match what is drawn.
        applyStyle(textPaint);
    }

    /**
     * 测量时调用这个方法
     *
     * @param textPaint 标准画笔
     */
    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        applyStyle(textPaint);
    }
}
