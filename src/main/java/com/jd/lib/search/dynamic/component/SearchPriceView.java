/*
 * A LinearLayout whose position, size and padding come from an outside Yoga-style layout pass
 * through updateSize, not from its parent. The stored box is reported back through the Yoga
 * getters and forced onto the view in onMeasure and onLayout, so updateSize has to run before a
 * measure or layout pass; until then every stored value is zero.
 */
package com.jd.lib.search.dynamic.component;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jd.silk.view.interfaces.YogaChildLayoutInfo;
import com.jd.silk.view.interfaces.YogaLayoutInfo;

public class SearchPriceView extends LinearLayout implements YogaLayoutInfo, YogaChildLayoutInfo, LifecycleEventObserver {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Box in parent coordinates, written only by updateSize.
     */
    protected int top;
    protected int left;
    protected int width;
    protected int height;
    protected int paddingTop;
    protected int paddingLeft;
    protected int paddingRight;
    protected int paddingBottom;

    @Override
    public final int getYogaTop() {
        return top;
    }

    @Override
    public final int getYogaBottom() {
        // Derived edge, for example top 10 with height 40 gives a bottom of 50; getYogaRight works
        // the same way with left and width.
        return top + height;
    }

    @Override
    public final int getYogaLeft() {
        return left;
    }

    @Override
    public final int getYogaRight() {
        return left + width;
    }

    @Override
    public final int getYogaPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public final int getYogaPaddingRight() {
        return paddingRight;
    }

    @Override
    public final int getYogaPaddingTop() {
        return paddingTop;
    }

    @Override
    public final int getYogaPaddingBottom() {
        return paddingBottom;
    }


    protected SearchPriceView(){
        super(null);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed){
            // Moves the view back to the stored box whenever the parent's layout changed its
            // bounds, so the Yoga values win over the parent's.
            this.layout(left, top, getYogaRight(), getYogaBottom());
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: EXACTLY with the stored width and height fixes the view's
        // size, and children are measured inside that box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY){

        }
    }

    @Override
    public final void updateSize(int left, int top, int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        // Unlike the other fields, padding is also applied to the real view, so LinearLayout lays
        // out children inside it.
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
