package com.jd.lib.search.view.cornerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A AppCompatTextView whose content is clipped to rounded corners (see CornerClip): "corner" sets all four radii, or
 * leftTop / rightTop / leftBottom / rightBottom each one (attrs CornerRelativeLayout), or setCorner.
 */
public class CornerTextView extends AppCompatTextView {
    public static final int DEFAULT_VALUE = 0;

    private final CornerClip cornerClip;

    public CornerTextView(Context context) {
        this(context, null);
    }

    public CornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerClip = new CornerClip(context, attrs);
        setWillNotDraw(false);
    }

    /** Sets the four radii in px: left top, right top, left bottom, right bottom. */
    public void setCorner(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        cornerClip.setCorner(leftTop, rightTop, leftBottom, rightBottom, getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cornerClip.updatePath(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        cornerClip.draw(canvas, () -> super.draw(canvas));
    }
}
