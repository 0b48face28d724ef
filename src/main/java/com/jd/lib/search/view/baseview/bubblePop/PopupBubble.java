/*
 * Draws a rounded bubble with an upward-pointing triangle behind its children, filled in one color
 * and with no shadow layer. The constructor reads color, radius and offset from the same
 * bubbleLayout attributes as BubbleLayout. onSizeChanged derives the body rectangle from the
 * padding and puts the pointer's base at the centre of the top edge, moved by offset. onDraw fills
 * body and pointer as one path. Each setter updates its state and invalidates so the next draw
 * picks it up.
 */
package com.jd.lib.search.view.baseview.bubblePop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.weltetia.sdk.utils.DPIUtil;

public class PopupBubble extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    private int backgroundColor;
    private int offset;
    private int radius;
    private Paint paint;
    private Path path;
    private RectF rect;
    private Point anchorPoint;

    public PopupBubble(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The paint gets the color at once, so no new layout pass is needed.
     */
    public final void setBubbleColor(int bgColor) {
        this.backgroundColor = bgColor;
        Paint paint = this.paint;
        if (paint != null) {
            paint.setColor(bgColor);
        }
        invalidate();
    }

    /**
     * Takes dp and stores pixels; for example 8 dp on a density-2 screen becomes a 16 px radius.
     */
    public final void setRadiusDip(int radiusDip) {
        this.radius = DPIUtil.dip2px(radiusDip);
        invalidate();
    }

    /**
     * Moves the current anchor right at once and keeps the value, so later size changes reapply it
     * from the recentred point.
     */
    public final void setOffsetX(int offsetX) {
        this.offset = offsetX;
        this.anchorPoint.x += offsetX;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingTop = getPaddingTop();
        // Zero top padding leaves no room for the pointer, and nothing is drawn, body included.
        // With paddingTop 16 the base spans 16 px and the tip rises 8 px above the body edge.
        if (paddingTop != 0) {
            // the shape is rebuilt on every draw
            this.path.reset();
            this.path.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CCW);
            this.path.moveTo(this.anchorPoint.x + (paddingTop / 2), this.anchorPoint.y);
            this.path.lineTo(this.anchorPoint.x, this.anchorPoint.y - (paddingTop / 2));
            this.path.lineTo(this.anchorPoint.x - (paddingTop / 2), this.anchorPoint.y);
            this.path.close();
            canvas.drawPath(this.path, this.paint);
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.rect == null) {
            this.rect = new RectF();
        }
        // The body is the bounds minus padding; the top padding holds the pointer.
        this.rect.left = getPaddingLeft();
        this.rect.top = getPaddingTop();
        this.rect.right = w - getPaddingRight();
        this.rect.bottom = h - getPaddingBottom();
        // Example: w=240 and offset -40 put the base midpoint at x=80, on the body's top edge.
        this.anchorPoint.x = w / 2;
        this.anchorPoint.y = getPaddingTop();
        int offset = this.offset;
        if (offset != 0) {
            this.anchorPoint.x += offset;
        }
    }

    public PopupBubble(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.bubbleLayout);
        this.backgroundColor = obtainStyledAttributes.getColor(R.styleable.bubbleLayout_background_color, -1);
        this.radius = obtainStyledAttributes.getDimensionPixelSize(R.styleable.bubbleLayout_radius, DEFAULT_VALUE);
        this.offset = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.bubbleLayout_offset, DEFAULT_VALUE);
        obtainStyledAttributes.recycle();
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        this.paint.setColor(this.backgroundColor);
        this.path = new Path();
        this.rect = new RectF();
        this.anchorPoint = new Point();
        // FrameLayout skips onDraw by default; clearing this flag lets the bubble paint itself.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
