/*
 * Draws a short, slightly upturned stroke cut from the bottom of a large circle: a track arc with
 * a progress arc on top. The circle has radius arcRadius and is centered on the view. The canvas
 * is shifted up by that radius, so the circle's lowest point lands on the view's center.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SmileCurveProgressBar extends View {
    //线条宽度
    private int strokeWidth = 10;

    //半径
    private float arcRadius = 1800;

    //底色
    private int trackColor = Color.parseColor("#80FFFFFF");

    //进度颜色
    private int paintColor = Color.parseColor("#FFFFFF");

    /**
     * Both paints copy strokeWidth and their colors when initPaints builds them, so changing those
     * fields later does not affect drawing.
     */
    private Paint paint;
    private Path path;
    private Paint trackPaint;
    private Path trackPath;

    public SmileCurveProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public SmileCurveProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * 初始化进度球和底色
     */
    private void initPaints(){
        //进度球
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(paintColor);
        //设置绘制风格样式为边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        path = new Path();

        //底色
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        //设置绘制风格样式为边框
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        trackPath = new Path();
    }

    @Override
    protected final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        //宽
        int widthSize = getWidth();
        //高
        int heightSize = getHeight();

        float centerX = widthSize / 2f;
        float centerY = heightSize / 2f;
        // Android measures arc angles clockwise from 3 o'clock, so 90° is the circle's bottom
        // point. Moving up by arcRadius places that point at (centerX, centerY).
        canvas.translate(0, -arcRadius);

        //绘制底色
        trackPath.reset();
        // The track spans 87° to 93°. With radius 1800, its chord is about 2*1800*sin(3°) ≈ 188 px
        // wide. Its ends sit about 1800*(1-cos 3°) ≈ 2.5 px above the middle, which gives the
        // smile shape.
        trackPath.addArc(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius, 87, 6);
        canvas.drawPath(trackPath, trackPaint);

        //绘制进度
        path.reset();
        // The progress arc starts at the bottom point with a sweep of 0°.
        path.addArc(centerX - arcRadius, centerY - arcRadius,
                centerX + arcRadius, centerY + arcRadius, 90, 0);
        canvas.drawPath(path, paint);
    }
}
