/*
 * A Fresco drawee view that sizes itself from a width-to-height ratio read from the image_ratio
 * attribute, default 1, and lets touch events fall through to its parent.
 */
package com.jd.lib.search.core.view.CommonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.core.R;

public class JDImageView extends SimpleDraweeView {
    /**
     * Width divided by height; stays 1 when the view is built in code without attributes.
     */
    private float ratio = 1;


    public JDImageView(Context context) {
        super(context);
    }

    public JDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.image);
        ratio = a.getFloat(R.styleable.image_ratio, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With ratio 1.5 and a 300px width spec the height becomes round(300 / 1.5) = 200; with
        // ratio 0.5 and a 200px height spec the width becomes round(200 * 0.5) = 100. The spec
        // sizes are used whatever their mode.
        if( ratio >= 1 ) {
            int newHeight = Math.round(width / ratio);
            setMeasuredDimension(width, newHeight);
        } else {
            int newWidth = Math.round(height * ratio);
            setMeasuredDimension(newWidth, height);
        }
    }

    /**
     * 交给父类处理后始终返回 false, 不消费触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent class still sees the event, but returning false leaves it unconsumed so the
        // parent view can handle it.
        super.onTouchEvent(event);
        return false;
    }
}
