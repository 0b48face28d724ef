/*
 * Clips everything this layout draws, including its background and children, to a rounded
 * rectangle the size of the view; the outline is rebuilt on every draw so it follows size changes.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jd.lib.search.core.util.DimenUtils;

/**
 * Clips its content to a rounded rectangle.
 */
public class DebouncingViewGroup extends RelativeLayout {
    /**
     * Reused on every draw rather than allocated each frame; it is reset before each rebuild.
     */
    private Path clipPath;
    private int cornerRadius;

    public DebouncingViewGroup(Context context) {
        super(context);
        initClip();
    }

    public DebouncingViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClip();
    }

    public DebouncingViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClip();
    }

    private void initClip() {
        clipPath = new Path();
        // Computed once at construction, and the same value is used for both axes of all four
        // corners.
        cornerRadius = DimenUtils.dip2px(4.0F);
    }

    @Override
    public void draw(Canvas canvas) {
        // Without the reset, addRoundRect would append to the previous outline and keep the old
        // size after a resize.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CCW);
        // The clip has to be set before super.draw so the background and every child are drawn
        // inside the rounded shape.
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }
}
