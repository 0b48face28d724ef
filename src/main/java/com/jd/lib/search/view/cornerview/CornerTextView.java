package com.jd.lib.search.view.cornerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jd.lib.search.R;

/**
 * A AppCompatTextView whose content is clipped to rounded corners: "corner" sets all four radii, or
 * leftTop / rightTop / leftBottom / rightBottom each one (attrs CornerRelativeLayout), or setCorner.
 */
public class CornerTextView extends AppCompatTextView {
    public static final int DEFAULT_VALUE = 0;

    private final Path clipPath = new Path();
    private float leftTop;
    private float rightTop;
    private float leftBottom;
    private float rightBottom;

    public CornerTextView(Context context) {
        this(context, null);
    }

    public CornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerRelativeLayout);
            float corner = ta.getDimension(R.styleable.CornerRelativeLayout_corner, 0);
            if (corner != 0) {
                leftTop = rightTop = leftBottom = rightBottom = corner;
            } else {
                leftTop = ta.getDimension(R.styleable.CornerRelativeLayout_leftTop, 0);
                rightTop = ta.getDimension(R.styleable.CornerRelativeLayout_rightTop, 0);
                leftBottom = ta.getDimension(R.styleable.CornerRelativeLayout_leftBottom, 0);
                rightBottom = ta.getDimension(R.styleable.CornerRelativeLayout_rightBottom, 0);
            }
            ta.recycle();
        }
        setWillNotDraw(false);
    }

    /** Sets the four radii in px: left top, right top, left bottom, right bottom. */
    public void setCorner(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom}, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (leftTop == 0 && rightTop == 0 && leftBottom == 0 && rightBottom == 0) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
