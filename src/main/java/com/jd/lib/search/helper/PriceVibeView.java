/*
 * Draws a thin two-part line near the top of the view. Each part runs from one edge toward the
 * center and then slants down to a shared point, so together they form a downward notch. Each part
 * fades from transparent at the outer edge to red at the notch. onMeasure stores the width and
 * center, and onDraw rebuilds both gradients and paths from them on every pass.
 */
package com.jd.lib.search.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.lib.search.util.ColorUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 价格区域的渐变折线：左右两段在中间汇成向下的尖角
 */
public class PriceVibeView extends View {

    /**
     * Both are set only in onMeasure; until a nonzero measure arrives they stay 0 and the whole
     * drawing collapses near x = 0.
     */
    private int viewWidth;
    private float centerX;
    private Paint leftPaint;
    private Paint rightPaint;

    /**
     * 线条距顶部的偏移
     */
    private float strokeOffset = DPIUtil.dip2px(3.0F);

    public PriceVibeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceVibeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints are created once, on the first draw, and then reused; stroke width 3 is in raw
        // pixels, not dp.
        if (leftPaint == null) {
            leftPaint = new Paint();
            leftPaint.setAntiAlias(true);
            leftPaint.setStrokeWidth(3);
            leftPaint.setStyle(Paint.Style.STROKE);
        }
        // The shader is rebuilt on every draw because centerX can change between measures. Color 0
        // is fully transparent, so the line fades in from the left edge. CLAMP keeps the slanted
        // segment solid red past the gradient end.
        int endColor = ColorUtils.getRedColor();
        leftPaint.setShader(new LinearGradient(0, strokeOffset, centerX - DPIUtil.dip2px(8.0F), strokeOffset, 0, endColor, Shader.TileMode.CLAMP));
        if (rightPaint == null) {
            rightPaint = new Paint();
            rightPaint.setAntiAlias(true);
            rightPaint.setStrokeWidth(3);
            rightPaint.setStyle(Paint.Style.STROKE);
        }
        int endColor1 = ColorUtils.getRedColor();
        // Mirrors the left gradient, running from the right edge inward to 8dp right of center.
        rightPaint.setShader(new LinearGradient(
                viewWidth,strokeOffset,
                centerX + DPIUtil.dip2px(8.0F), strokeOffset,
                0, endColor1,
                Shader.TileMode.CLAMP));
        // Worked example at density 1 with width 400, so centerX is 200: the left path runs (0,3)
        // to (192,3) to (200,7), and the right path runs (400,3) to (208,3) to (200,7). The tip
        // sits 7dp from the top, so a shorter view clips it.
        Path leftPath = new Path();
        leftPath.moveTo(0, strokeOffset);
        leftPath.lineTo(centerX - DPIUtil.dip2px(8.0F), strokeOffset);
        leftPath.lineTo(centerX,strokeOffset + DPIUtil.dip2px(4.0F));
        canvas.drawPath(leftPath,leftPaint);

        Path rightPath = new Path();
        rightPath.moveTo(viewWidth, strokeOffset);
        rightPath.lineTo(centerX + DPIUtil.dip2px(8.0F), strokeOffset);
        rightPath.lineTo(centerX,strokeOffset + DPIUtil.dip2px(4.0F));
        canvas.drawPath(rightPath,rightPaint);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A zero width or height keeps the previous values rather than overwriting them with zero.
        if (measuredHeight != 0 && measuredWidth != 0){
            viewWidth = measuredWidth;
            // Integer division happens before the widening to float, so an odd width such as 401
            // gives a center of 200.
            centerX = viewWidth/2;
        }

    }
}
