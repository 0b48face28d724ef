/*
 * Image view that always center-crops its drawable and, on tilt input, shifts the drawing along
 * whichever axis the cropped image overflows, giving a panorama effect. onLayout works out the
 * overflow axis and half the overflow in pixels. setTilt clamps the angle to plus or minus
 * maxTilt, turns it into a ratio from -1 to 1 and invalidates. onDraw then translates the canvas
 * by maxOffset times that ratio. When the image and the view have the same aspect ratio, nothing
 * shifts.
 */
package com.jd.lib.search.core.view.specialword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class JdPanoramaImageView extends ImageView implements TiltListener {

    private boolean     tiltEnabled = true;
    private boolean     inverted    = false;
    private double      maxTilt     = Math.PI / 2;
    private int         viewWidth;
    private int         viewHeight;
    private int         drawableWidth;
    private int         drawableHeight;
    // 全景图的平移空间
    private float       maxOffset;
    // 平移比
    private float       tiltRatio;
    // 溢出偏移方向X/Y轴
    private byte overflowAxis = -1;

    public JdPanoramaImageView(final Context context) {
        this(context, null);
    }

    public JdPanoramaImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JdPanoramaImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        super.setScaleType(ScaleType.CENTER_CROP);
    }

    // 固定为 CENTER_CROP，忽略外部设置
    @Override
    public void setScaleType(final ScaleType scaleType) {
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Recomputes whenever bounds change or a drawable is present, so a newly set image is
        // measured on the next layout.
        if (changed || getDrawable() != null) {
            viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

            if (getDrawable() != null) {
                drawableWidth = getDrawable().getIntrinsicWidth();
                drawableHeight = getDrawable().getIntrinsicHeight();
                overflowAxis = -1;

                // Compares aspect ratios by cross-multiplying. For a 400x200 view and an 800x200
                // image, 160000 is greater than 80000, so the image is wider: it scales to 800
                // wide, and (800-400)/2 gives a maxOffset of 200 px.
                if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                    overflowAxis = 0;
                    maxOffset = Math.abs(((float) viewHeight / (float) drawableHeight * (float) drawableWidth
                            - viewWidth) * 0.5f);
                } else if (drawableWidth * viewHeight < drawableHeight * viewWidth) {
                    overflowAxis = 1;
                    maxOffset = Math.abs(((float) viewWidth / (float) drawableWidth * (float) drawableHeight
                            - viewHeight) * 0.5f);
                }
            }
        }
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        if (!tiltEnabled || getDrawable() == null || isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        // save and restore confine the translation to this one draw pass.
        if (overflowAxis == 0) {
            final float offsetX = maxOffset * tiltRatio;
            canvas.save();
            canvas.translate(offsetX, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else if (overflowAxis == 1) {
            final float offsetY = maxOffset * tiltRatio;
            canvas.save();
            canvas.translate(0, offsetY);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    // 根据偏移角度更新平移比
    @Override
    public final void setTilt(float value) {
        if (tiltEnabled) {
            if (value > maxTilt) {
                value = (float) maxTilt;
            } else if (value < -maxTilt) {
                value = (float) -maxTilt;
            }
            // With maxTilt at pi/2, a tilt of pi/4 gives a ratio of 0.5, or -0.5 when inverted;
            // with maxOffset 200 that draws the image 100 px off.
            final float ratio = (float) (value / maxTilt);
            tiltRatio = inverted ? -ratio : ratio;
            invalidate();
        }
    }
}
