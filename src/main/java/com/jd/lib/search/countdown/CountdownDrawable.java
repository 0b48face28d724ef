/*
 * Paints a three-part countdown of hour, minute and second, laid out left to right from fixed dp
 * offsets. Each part is a rounded square box of boxWidth with two digits inside it and a unit
 * character after it. Callers set colors, box width and text sizes through the setters before the
 * drawable is drawn. All drawing shares one TextPaint, and the helpers switch its color and text
 * size between calls.
 */
package com.jd.lib.search.countdown;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.jd.lib.search.core.R;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 倒计时的数字自定义背景
 *
 */
public class CountdownDrawable extends Drawable {

	private String text;
	private int digitColor = SearchResourceUtil.getColor(R.color.lib_search_color_262626);
	/**
	 * -1 is the ARGB int 0xFFFFFFFF, opaque white, which is used until setUnitColor or setBoxColor
	 * is called.
	 */
	private int unitColor = -1;
	private int boxColor = -1;
	/**
	 * Side length of each square box in pixels; at 0 the boxes have no size and the three groups
	 * sit only the 21dp gaps apart.
	 */
	private int boxWidth = 0;
	/** 数字大小 **/
	private float digitSize = 11;
	/** 单位大小 **/
	private float unitSize = 9;
	
	public static final int DEFAULT_STATE = 0;

	private TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public CountdownDrawable() {
		paint.setAntiAlias(true);
		paint.setTextSize(digitSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
	}

	@Override
	public final void draw(Canvas canvas) {
		// Any exception while drawing is caught and only logged when Log.D is set, so the draw
		// pass continues with the drawable blank or partly drawn.
		try {
			if (TextUtils.isEmpty(text))
				text = "00";
			drawCountdown(canvas);
		} catch (Exception e) {
			if (Log.D)
				Log.d("Exception", e.toString());
		}

	}

	private void drawCountdown(Canvas canvas) {
		paint.setTypeface(Typeface.MONOSPACE);
		Rect clipRect = getBounds();
		int top = DPIUtil.dip2px(2);
		Rect ctbRect = new Rect();
		paint.getTextBounds("00", DEFAULT_STATE, 2, ctbRect);
		// Centres the "00" glyph bounds vertically, with both halves using integer division:
		// bounds height 60 and text height 22 give 30 + 11 = 41. The bounds are measured at the
		// paint's current text size, which after an earlier draw is the unitSize left by drawUnit.
		float baseline = clipRect.height() / 2 + ctbRect.height() / 2;

		float startHour = DPIUtil.dip2px(8);
		// Each group starts one box plus 21dp after the previous one. With boxWidth 40px and 2px
		// per dp, hour starts at 16, minute at 98 and second at 180.
		float startMin = startHour + boxWidth + DPIUtil.dip2px(21);
		float startSed = startMin + boxWidth + DPIUtil.dip2px(21);
		float unitInterval = DPIUtil.dip2px(6);

		// 数字在居中显示的方框，则居中显示
		float textHour = startHour + measureCenterOffset(paint, null) - DPIUtil.dip2px(2);
		float textMin = startMin + measureCenterOffset(paint, null) - DPIUtil.dip2px(2);
		float textSed = startSed + measureCenterOffset(paint, null) - DPIUtil.dip2px(2);
		// 不居中显示，需要留出间距显示后面的时分秒这些单位
		float unitHour = startHour + boxWidth + unitInterval;
		float unitMin = startMin + boxWidth + unitInterval;
		float unitSed = startSed + boxWidth + unitInterval;

		// 240x320及以下的小屏幕上数字左移1像素
		if (DisplayUtil.getAppWidth() <= 240 && DisplayUtil.getAppHeight() <= 320) {
			textHour -= 1;
			textMin -= 1;
			textSed -= 1;
		}
		// Each box is drawn before its digits so the text stays on top, and the units are drawn
		// after all the boxes.
		drawBox(startHour, top, canvas);// 小时背景
		drawDigits(textHour, baseline, canvas, null);

		drawBox(startMin, top, canvas);// 分钟背景
		drawDigits(textMin, baseline, canvas, null);

		drawBox(startSed, top, canvas);// 秒背景
		drawDigits(textSed, baseline, canvas, null);

		drawUnit(unitMin, baseline, canvas, "分");// 分
		drawUnit(unitHour, baseline, canvas, "时"); // 时
		drawUnit(unitSed, baseline, canvas, "秒");// 秒
	}

	/**
	 * 绘制倒计时的方框背景色
	 */
	private void drawBox(float start, int top, Canvas canvas) {
		if (canvas == null || paint == null)
			return;
		paint.setColor(boxColor);
		paint.setStyle(Paint.Style.FILL);
		// The box is square, boxWidth on each side, starts 2dp below the top of the bounds and has
		// 4dp corner radii.
		RectF boxRect = new RectF(start, top, start + boxWidth, boxWidth + top);
		canvas.drawRoundRect(boxRect, DPIUtil.dip2px(4), DPIUtil.dip2px(4), paint);
	}

	/**
	 * 绘制数字
	 */
	private void drawDigits(float x, float y, Canvas canvas, String txt) {
		if (canvas == null || paint == null)
			return;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(digitColor);
		paint.setTextSize(digitSize);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setFakeBoldText(true);
		// A null txt draws "00" with length 2, and the digits sit 1dp below the shared baseline.
		canvas.drawText(txt == null ? "00" : (CharSequence) txt, DEFAULT_STATE, txt == null ? 2 : txt.length(), x+ DPIUtil.dip2px(0), y + DEFAULT_STATE + DPIUtil.dip2px(1), paint);
	}

	/** 绘制单位 **/
	private void drawUnit(float x, float y, Canvas canvas, String unit) {
		if (canvas == null || paint == null)
			return;
		// Only color, size and bold are set here, so the fill style and the monospace typeface
		// carry over from drawDigits.
		paint.setColor(unitColor);
		paint.setTextSize(unitSize);
		paint.setFakeBoldText(false);
		canvas.drawText(unit, DEFAULT_STATE, unit.length(), x, y + DEFAULT_STATE, paint);
	}
	
	/**
	 * 计算出该文字居中显示时X轴的偏移量
	 */
	private float measureCenterOffset(TextPaint paint, String mesTxt) {
		// Example: boxWidth 40 and a 20px-wide text give (40 - 20) / 2 = 10; null or empty text
		// gives 0.
		if (!TextUtils.isEmpty(mesTxt)) {
			float width = paint.measureText(mesTxt.toString());
			return (boxWidth - width) / 2;
		} else {
			return DEFAULT_STATE;
		}
	}

	public final void setDigitColor(int color) {
		this.digitColor = color;
	}

	public final void setUnitColor(int color) {
		this.unitColor = color;
	}
	
	public final void setBoxColor(int color) {
		this.boxColor = color;
	}
	
	public final void setBoxWidth(int width) {
		this.boxWidth = width;
	}

	/** 设置 数字、单位文字大小 **/
	public final void setTextSizes(float digit, float unit) {
		this.digitSize = digit;
		this.unitSize = unit;
		// The digit size is also applied to the paint, so measurements taken before the next draw
		// use it.
		paint.setTextSize(digit);
	}

	@Override
	public final void setAlpha(int alpha) {

	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {

	}

	@Override
	public final int getOpacity() {
		return DEFAULT_STATE;
	}
}
