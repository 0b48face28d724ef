/*
 * A Drawable that paints nothing and ignores alpha and color filters, so it takes bounds without
 * adding anything visible.
 */
package com.jd.lib.search.countdown;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * 自定义的base背景处理类
 */
public class CountdownBaseDrawable extends Drawable {
	
	public static final int DEFAULT_STATE = 0;

	@Override
	public final void draw(Canvas canvas) {

	}

	@Override
	public final void setAlpha(int alpha) {

	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {

	}

	/**
	 * 0 is PixelFormat.UNKNOWN in Android.
	 */
	@Override
	public final int getOpacity() {
		return 0;
	}

}
