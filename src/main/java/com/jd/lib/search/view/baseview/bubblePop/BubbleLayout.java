/*
 * Draws a rounded bubble with a triangular pointer behind its children, filled in one color with a
 * soft shadow. The constructor reads color, radius, direction and offset from the bubbleLayout
 * attributes and creates one Paint, Path, RectF and Point that every draw reuses. onSizeChanged
 * turns the padding into the body rectangle and places the pointer's base midpoint on the chosen
 * side, moved by offset. onDraw then fills the rounded rectangle and a triangle sized from that
 * side's padding. The anchor depends on direction, so a direction change takes effect fully only
 * after the next size change.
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
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ColorUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class BubbleLayout extends FrameLayout {
    /**
     * Fallback for radius and offset when the attribute is missing, giving square corners and a
     * centred pointer.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Fill color as an ARGB int; -1 is 0xFFFFFFFF, opaque white, which is also the default when
     * the attribute is missing.
     */
    private int backgroundColor;
    // side the arrow points to: 1 left, 2 top, 3 right, 4 bottom
    private int direction;
    /**
     * Pixels added to the anchor: along x for top and bottom pointers, along y for left and right
     * ones; it may be negative.
     */
    private int offset;
    private int radius;
    private Paint paint;
    private Path path;
    private RectF rect;
    /**
     * Midpoint of the pointer's base on the body edge, filled in by onSizeChanged; it stays (0,0)
     * until then, which makes onDraw skip drawing.
     */
    private Point anchorPoint;
    private int shadowColor = ColorUtils.parseColorOrDefault("#999999");

    public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Updates both the stored color and the live paint, so the next draw is opaque white.
     */
    public final void resetBackgroundColor() {
        this.backgroundColor = -1;
        Paint paint = this.paint;
        if (paint != null) {
            paint.setColor(-1);
        }
        invalidate();
    }

    /**
     * Only the branch onDraw takes changes here; the anchor keeps the position computed for the
     * earlier direction until onSizeChanged runs again.
     */
    public final void setDirectionTop() {
        this.direction = 2;
        invalidate();
    }

    /**
     * The radius becomes 10 dp converted to pixels.
     */
    public final void setDefaultRadius() {
        this.radius = DPIUtil.dip2px(10);
        invalidate();
    }

    /**
     * This blur is 2 dp scaled by density, and it replaces the 4 px blur set in the constructor.
     */
    public final void setShadowColor(@ColorInt int color) {
        this.shadowColor = color;
        Paint paint = this.paint;
        if (paint != null) {
            paint.setShadowLayer(DPIUtil.dip2px(2), 0.0f, 0.0f, this.shadowColor);
        }
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Point point = this.anchorPoint;
        // Both coordinates must be positive. Before the first size change the point is (0,0), and
        // a left or top pointer with zero padding also sits at 0, so nothing is drawn, not even
        // the body.
        if (point.x <= 0 || point.y <= 0) {
            return;
        }
        // the shape is rebuilt on every draw
        this.path.reset();
        int direction = this.direction;
        // The nesting picks one branch for each direction; any value outside 1 to 4 draws nothing.
        if (direction != 1) {
            if (direction != 2) {
                if (direction != 3) {
                    if (direction == 4) {
                        // The pointer lives in the padding on its side. Half the padding is both
                        // the half-width of the base and the height of the tip: with paddingBottom
                        // 20 the base spans 20 px and the tip sits 10 px below the body edge. Zero
                        // padding leaves no room and skips all drawing.
                        int paddingBottom = getPaddingBottom();
                        if (paddingBottom != 0) {
                            // Body and triangle share one path, so a single drawPath fills them as
                            // one shape with one shadow outline.
                            this.path.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CCW);
                            this.path.moveTo(this.anchorPoint.x + (paddingBottom / 2), this.anchorPoint.y);
                            this.path.lineTo(this.anchorPoint.x, this.anchorPoint.y + (paddingBottom / 2));
                            this.path.lineTo(this.anchorPoint.x - (paddingBottom / 2), this.anchorPoint.y);
                            this.path.close();
                            canvas.drawPath(this.path, this.paint);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Right pointer: a vertical base on the right edge, with the tip half the padding
                // further right.
                int paddingRight = getPaddingRight();
                if (paddingRight != 0) {
                    this.path.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CCW);
                    this.path.moveTo(this.anchorPoint.x, this.anchorPoint.y - (paddingRight / 2));
                    this.path.lineTo(this.anchorPoint.x + (paddingRight / 2), this.anchorPoint.y);
                    this.path.lineTo(this.anchorPoint.x, this.anchorPoint.y + (paddingRight / 2));
                    this.path.close();
                    canvas.drawPath(this.path, this.paint);
                    return;
                }
                return;
            }
            int paddingTop = getPaddingTop();
            if (paddingTop != 0) {
                this.path.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CCW);
                this.path.moveTo(this.anchorPoint.x + (paddingTop / 2), this.anchorPoint.y);
                this.path.lineTo(this.anchorPoint.x, this.anchorPoint.y - (paddingTop / 2));
                this.path.lineTo(this.anchorPoint.x - (paddingTop / 2), this.anchorPoint.y);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
                return;
            }
            return;
        }
        // Left pointer: mirrors the right case, with the tip half the padding left of the body
        // edge.
        int paddingLeft = getPaddingLeft();
        if (paddingLeft != 0) {
            this.path.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CCW);
            this.path.moveTo(this.anchorPoint.x, this.anchorPoint.y - (paddingLeft / 2));
            this.path.lineTo(this.anchorPoint.x - (paddingLeft / 2), this.anchorPoint.y);
            this.path.lineTo(this.anchorPoint.x, this.anchorPoint.y + (paddingLeft / 2));
            this.path.close();
            canvas.drawPath(this.path, this.paint);
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The body is the view bounds minus padding, so the padding is the space left for the
        // pointer and shadow.
        this.rect.left = getPaddingLeft();
        this.rect.top = getPaddingTop();
        this.rect.right = w - getPaddingRight();
        this.rect.bottom = h - getPaddingBottom();
        // The anchor is centred on the edge that faces the pointer. Example: w=200, h=80,
        // direction 4 and paddingBottom 12 give (100, 68).
        int direction = this.direction;
        if (direction != 1) {
            if (direction != 2) {
                if (direction == 3) {
                    this.anchorPoint.x = w - getPaddingRight();
                    this.anchorPoint.y = h / 2;
                } else if (direction == 4) {
                    Point point = this.anchorPoint;
                    point.x = w / 2;
                    point.y = h - getPaddingBottom();
                }
            } else {
                Point point2 = this.anchorPoint;
                point2.x = w / 2;
                point2.y = getPaddingTop();
            }
        } else {
            this.anchorPoint.x = getPaddingLeft();
            this.anchorPoint.y = h / 2;
        }
        // Left and right fall through to move y, while top and bottom move x and return.
        // Continuing the example, offset 30 moves the anchor to (130, 68).
        int offset = this.offset;
        if (offset != 0) {
            int currentDirection = this.direction;
            if (currentDirection != 1) {
                if (currentDirection == 2) {
                    this.anchorPoint.x += offset;
                    return;
                }
                if (currentDirection != 3) {
                    if (currentDirection == 4) {
                        this.anchorPoint.x += offset;
                    }
                    return;
                }
            }
            this.anchorPoint.y += offset;
        }
    }

    public BubbleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DPIUtil.dip2px(2.0f);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.bubbleLayout);
        this.backgroundColor = obtainStyledAttributes.getColor(R.styleable.bubbleLayout_background_color, -1);
        this.shadowColor = obtainStyledAttributes.getColor(R.styleable.bubbleLayout_shadow_color, ColorUtils.parseColorOrDefault("#999999"));
        // This shadow radius is a raw 4 px, not scaled by density.
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4.0f, getResources().getDisplayMetrics());
        obtainStyledAttributes.getDimensionPixelSize(R.styleable.bubbleLayout_shadow_size, applyDimension);
        this.radius = obtainStyledAttributes.getDimensionPixelSize(R.styleable.bubbleLayout_radius, DEFAULT_VALUE);
        // Without the attribute the pointer is on the bottom (4).
        this.direction = obtainStyledAttributes.getInt(R.styleable.bubbleLayout_direction, 4);
        this.offset = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.bubbleLayout_offset, DEFAULT_VALUE);
        // Each value is copied into a field before the TypedArray is handed back.
        obtainStyledAttributes.recycle();
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        this.paint.setColor(this.backgroundColor);
        // The shadow has no x or y shift, so it spreads evenly around the whole outline.
        this.paint.setShadowLayer(applyDimension, 0.0f, 0.0f, this.shadowColor);
        this.path = new Path();
        this.rect = new RectF();
        this.anchorPoint = new Point();
        // FrameLayout skips onDraw by default; clearing this flag lets the bubble paint itself.
        setWillNotDraw(false);
        // Android draws the paint's shadow layer on shapes only in software rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
