/*
 * CoordinatorLayout that clips its drawing to a rounded rectangle and can hold back touches from
 * its children. Corner radii come from XML attributes or from setCornerRadii, and onSizeChanged or
 * setCornerRadii turns them into clipPath. draw applies that path either as a canvas clip or as a
 * DST_IN mask on an offscreen layer. A touch interceptor set through setTouchInterceptor makes
 * dispatchTouchEvent withhold events depending on the fragment it targets.
 */
package com.jd.lib.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyProductFragment;

/**
 * 支持圆角裁剪的 CoordinatorLayout，可拦截触摸事件
 */
public class TouchManagerCoordinatorLayout extends CoordinatorLayout {
    public static final int DEFAULT = 0;

    /**
     * Null by default, and setting it back to null restores normal touch dispatch.
     */
    private ViewCallbackAdapter touchInterceptor;
    public TouchManagerCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,DEFAULT);
    }

    public TouchManagerCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null!=attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerRelativeLayout);
            // A single corner value applies to all four corners; when it is 0 or absent, each
            // corner is read from its own attribute, which also defaults to 0.
            topRightRadius = bottomLeftRadius =bottomRightRadius = topLeftRadius = ta.getDimension(R.styleable.CornerRelativeLayout_corner, 0);
            if (0 == topLeftRadius) {
                topLeftRadius = ta.getDimension(R.styleable.CornerRelativeLayout_leftTop, 0);
                topRightRadius = ta.getDimension(R.styleable.CornerRelativeLayout_rightTop, 0);
                bottomLeftRadius = ta.getDimension(R.styleable.CornerRelativeLayout_leftBottom, 0);
                bottomRightRadius = ta.getDimension(R.styleable.CornerRelativeLayout_rightBottom, 0);
            }
            ta.recycle();
        }
        clipPath = new Path();
        // ViewGroups skip their own drawing by default; clearing that flag keeps the overridden
        // draw, and the clipping it does, in use.
        setWillNotDraw(false);
    }

    private Path clipPath;
    //四边圆角的半径
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * SDK 26 及以下裁剪圆角时使用的画笔
     */
    private Paint paint = new Paint();
    /**
     * Rounds only the top corners: setCornerRadii(12, 8) builds the radii array
     * {12,12,8,8,0,0,0,0}, giving 12px at top-left, 8px at top-right and square bottom corners.
     * Before the first layout the size is 0 and the path is empty, but onSizeChanged rebuilds it
     * from these fields once the size is known.
     */
    public final void setCornerRadii(int radii, int topRightRadius) {
        this.topLeftRadius = radii;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = 0;
        this.bottomRightRadius = 0;
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{radii,radii, topRightRadius ,topRightRadius,
                        0,0, 0,0},
                Path.Direction.CCW);
        invalidate();
    }


    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The reset is needed because addRoundRect appends to the path; without it the previous
        // outline would stay alongside the new one.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomLeftRadius, bottomLeftRadius, bottomRightRadius, bottomRightRadius}, Path.Direction.CCW
        );
    }

    @Override
    public final void draw(Canvas canvas) {
        // 当四个圆角全部为0时，不进行裁剪
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
            super.draw(canvas);
            return;
        }
        //有圆角时才裁剪
        if (Build.VERSION.SDK_INT > 26) {
            canvas.clipPath(clipPath);
            super.draw(canvas);
        } else {
            float width = getWidth();
            float height = getHeight();
            // Below SDK 27 the content is drawn into an offscreen layer, and the path is then
            // drawn with DST_IN, which keeps layer pixels only where the path covers them and
            // gives anti-aliased rounded edges.
            int save = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
            super.draw(canvas);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, paint);
            // Clears the transfer mode so the shared paint does not carry DST_IN into the next
            // saveLayer call, which uses the same paint.
            paint.setXfermode(null);
            canvas.restore();
        }
    }

    public final void setTouchInterceptor(ViewCallbackAdapter touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // While an interceptor is set, every event is swallowed and children get nothing until
        // the fragment's loading view is gone (isLoadingViewShown answers true once it is). The
        // target must be a SearchPhotoBuyProductFragment, or the cast fails.
        if (null!= touchInterceptor && !SearchPhotoBuyProductFragment.isLoadingViewShown((SearchPhotoBuyProductFragment) touchInterceptor.target)){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
