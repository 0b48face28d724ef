package com.jd.lib.search.view.cornerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jd.lib.search.R;

/**
 * The rounded-corner clip shared by the corner views: "corner" sets all four radii, or leftTop / rightTop /
 * leftBottom / rightBottom each one (attrs CornerRelativeLayout), or setCorner.
 */
final class CornerClip {
    private final Path clipPath = new Path();
    private float leftTop;
    private float rightTop;
    private float leftBottom;
    private float rightBottom;

    CornerClip(Context context, AttributeSet attrs) {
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
    }

    /** Sets the four radii in px: left top, right top, left bottom, right bottom. */
    void setCorner(int leftTop, int rightTop, int leftBottom, int rightBottom, int w, int h) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
        updatePath(w, h);
    }

    void updatePath(int w, int h) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom}, Path.Direction.CW);
    }

    /** Whether any corner is rounded. */
    boolean isRounded() {
        return leftTop != 0 || rightTop != 0 || leftBottom != 0 || rightBottom != 0;
    }

    /** Runs the view's own drawing (its super.draw), clipped to the rounded corners when any corner is rounded. */
    void draw(Canvas canvas, Runnable drawContent) {
        if (!isRounded()) {
            drawContent.run();
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        drawContent.run();
        canvas.restoreToCount(save);
    }
}
