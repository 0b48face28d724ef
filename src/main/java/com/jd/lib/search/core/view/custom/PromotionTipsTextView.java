package com.jd.lib.search.core.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The promotion tip over the converge list: one line, ellipsized so that a reserved width (for the
 * count down shown after it) stays free; a tap on its end (the arrow drawable) is reported.
 */
public class PromotionTipsTextView extends AppCompatTextView {
    /** Told when the arrow at the end of the tip is tapped. */
    public interface OnDrawableClickListener {
        void onDrawableClick(PromotionTipsTextView view);
    }

    private int reservedWidth;
    private OnDrawableClickListener listener;

    public PromotionTipsTextView(Context context) {
        this(context, null);
    }

    public PromotionTipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    /** The width kept free at the right for the count down. */
    public void setReservedWidth(int reservedWidth) {
        this.reservedWidth = Math.max(0, reservedWidth);
        setPadding(getPaddingLeft(), getPaddingTop(), this.reservedWidth, getPaddingBottom());
    }

    public void setOnDrawableClickListener(OnDrawableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null
                && event.getX() >= getWidth() - reservedWidth - getCompoundPaddingRight() - getTextSize()) {
            listener.onDrawableClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
