/*
 * The constructor styles both paints and adds the triangle's height to the top padding. onDraw
 * rebuilds one path each frame from the current size: a rounded rectangle united with the
 * triangle, filled, then stroked. LinearLayout then draws the children on top. setRadius changes
 * the corners and redraws, and the paint getters return the very paints onDraw uses.
 */
package com.jd.lib.search.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * Bubble container: a rounded rectangle with a small triangle on its top edge pointing up (near the
 * left), drawn behind its children with a background and a border paint.
 */
public class SearchTriangleRoundView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int triangleHeight = DPIUtil.dip2px(5);
    private final int triangleWidth = DPIUtil.dip2px(10);
    private final int triangleOffset = DPIUtil.dip2px(16);
    private float radius = DPIUtil.dip2px(4);

    public SearchTriangleRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so without this the bubble would never be painted.
        setWillNotDraw(false);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xB3000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setColor(0xB3000000);
        // Children are pushed down by triangleHeight so they sit inside the rectangle rather than
        // over the triangle.
        setPadding(getPaddingLeft(), getPaddingTop() + triangleHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the stroke width keeps the whole
        // border inside the view. With the 1px stroke, half is 0.5: the rectangle runs from 0.5 to
        // width minus 0.5, and its top sits 0.5 below the triangle's base line.
        float half = borderPaint.getStrokeWidth() / 2f;
        rect.set(half, triangleHeight + half, getWidth() - half, getHeight() - half);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        Path triangle = new Path();
        // The triangle's base lies on the rectangle's top edge, from triangleOffset to
        // triangleOffset plus triangleWidth. Its tip is half a stroke below the view's top, so
        // with 16dp and 10dp the tip is 21dp across.
        triangle.moveTo(triangleOffset, triangleHeight + half);
        triangle.lineTo(triangleOffset + triangleWidth / 2f, half);
        triangle.lineTo(triangleOffset + triangleWidth, triangleHeight + half);
        triangle.close();
        // Uniting the two shapes gives one outline, so the border runs round the triangle with no
        // line across its base.
        path.op(triangle, Path.Op.UNION);
        canvas.drawPath(path, backgroundPaint);
        canvas.drawPath(path, borderPaint);
        super.onDraw(canvas);
    }
}
