/*
 * An image view that sizes itself from a ratio read from the layout's image_ratio attribute,
 * defaulting to 1 (square), and lets touches pass on after its own handling.
 */
package com.jd.lib.search.view.baseview.CommonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;

public class JDImageView extends SimpleDraweeView {

    private float aspectRatio = 1;
    public JDImageView(Context context) {
        super(context);
    }

    public JDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.image);
        aspectRatio = typedArray.getFloat(R.styleable.image_ratio, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // A ratio of 1 or more keeps the given width and derives the height (ratio 2, width 300
        // gives height 150); a smaller ratio keeps the height and derives the width (ratio 0.5,
        // height 200 gives width 100).
        if(aspectRatio >= 1) {
            int ratioHeight = Math.round(width / aspectRatio);
            setMeasuredDimension(width, ratioHeight);
        }else {
            int ratioWidth = Math.round(height * aspectRatio);
            setMeasuredDimension(ratioWidth, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The superclass still updates pressed and click state, but returning false reports the
        // event as not consumed, so after a down event the rest of the gesture goes to the parent.
        return false;
    }

}
