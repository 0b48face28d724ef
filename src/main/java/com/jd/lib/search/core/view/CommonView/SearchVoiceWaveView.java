/*
 * Draws a wave line on a translucent SurfaceView placed above other windows. init reads the
 * timing, range and line style from attributes. surfaceCreated records the size, builds the paint
 * and starts a Timer. Each tick of that Timer's task locks the holder's canvas, clears it, draws a
 * Path across the width and posts it. setLevel rewrites range, which the task reads on every tick,
 * and restarts the timer after stop. stop and surfaceDestroyed cancel the task and timer; these
 * fields are shared between the Timer thread and the UI-thread callbacks.
 */
package com.jd.lib.search.core.view.CommonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jd.lib.search.core.R;
import com.weltetia.corelib.utils.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SearchVoiceWaveView extends SurfaceView implements
		SurfaceHolder.Callback {

	int phase = 0;

	int width;

	private int height;

	int centerY;

	double speed = 1.0;

	boolean running = false;

	private Timer timer;
	private TimerTask task;

	private int taskPeriod = 10;

	Paint paint;

	Canvas canvas;

	SurfaceHolder holder;

	double xStep = 0.1f;
	double range = 80.0f;
	float sinPeriod = 1.0f;

	float phaseShift;

	// 绘制参数
	private int lineColor = Color.WHITE; // 波形线颜色
	private float lineWidth = 4.0f; // 波形线宽度
	private int lineAlpha = 255; // 波形线透明度

	public SearchVoiceWaveView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public SearchVoiceWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SearchVoiceWaveView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Registering as the holder's callback lets surface creation and destruction start and stop
	 * drawing. With the view on top and a TRANSLUCENT format, cleared pixels show what lies
	 * beneath. When attrs are given, the attribute defaults replace the field initializers, for
	 * example range 10 instead of 80.
	 */
	private void init(Context context, AttributeSet attrs) {
		holder = getHolder();
		holder.addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);

		if (null != attrs) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.lib_voice_styleable_wave);
			if (null != typedArray) {
				try {
					taskPeriod = typedArray.getInt(
							R.styleable.lib_voice_styleable_wave_period_task, 10);
					xStep = (double) typedArray.getFloat(
							R.styleable.lib_voice_styleable_wave_period_x, 0.1f);
					range =  typedArray.getInt(
							R.styleable.lib_voice_styleable_wave_range, 10);
					sinPeriod = typedArray.getFloat(
							R.styleable.lib_voice_styleable_wave_period_sin, 10f);

					lineColor = typedArray.getColor(
							R.styleable.lib_voice_styleable_wave_line_color,
							Color.WHITE);
					lineWidth = typedArray.getDimension(
							R.styleable.lib_voice_styleable_wave_line_width, 2f);
					lineAlpha = typedArray.getInt(
							R.styleable.lib_voice_styleable_wave_line_alpha, 255);

				} finally {
					// Recycling in finally returns the TypedArray even if one of the reads throws.
					typedArray.recycle();
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		running = true;

		// The size comes from the view here, because surfaceChanged ignores its width and height
		// arguments.
		width = this.getWidth();
		height = this.getHeight();
		centerY = height / 2;

		paint = new Paint();
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
		paint.setAlpha(lineAlpha);


		phase = 0;

		// The null check keeps a recreated surface from starting a second Timer while one still
		// exists.
		if (timer == null) {
			timer = new Timer();
			TimerTask task = createTask();
			// The first tick comes after 10 ms, then one every taskPeriod ms.
			timer.schedule(task, 10, taskPeriod);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		if (task != null){
			task.cancel();
			task = null;
		}
		if (timer != null){
			timer.cancel();
			timer = null;
		}

	}

	private TimerTask createTask(){
		// The task is kept in the field so that stop and surfaceDestroyed can cancel it.
		task = new TimerTask() {
			Canvas canvas;

			@Override
			public void run() {

				try {
					// lockCanvas gives null while the surface is unavailable, and that tick then
					// draws nothing.
					canvas = holder.lockCanvas();
					if (canvas == null)
						return;
					// 清空画布
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

					Path path = new Path();
					path.moveTo(0, centerY);
					// The line is sampled every 10 px, from 200 px left of the view to 200 px past
					// its right edge.
					for (int i = -200; i < width + 200; i += 10) {
						// y=Asin(wx+b)+h ，这个公式里：w影响周期，A影响振幅，h影响y位置，b为初相；
						float y = (float) (centerY + 180 * Math.sin((float) i / range + phase));

						// Both factors are int, so the product is integer: for width 1000 and i =
						// 400 it is (-600) * 800 = -480000. It is zero at the first sample, which
						// is skipped, negative after it and smallest in magnitude near the ends.
						float offset = ((-200 - i) * (width + 200 - i) / 1.0f);
						if (offset == 0) {
							continue;
						}
						// Example: with centerY 100, width 1000, range 80, phase 0 and i 400, y is
						// about -72.6 before this line and the offset is -480000, so y becomes
						// about 100.0008.
						y = centerY + 5 * y / offset;
						path.lineTo(i, y);
					}
					// The path ends at the right edge on the center line.
					path.lineTo(width, centerY);

					canvas.drawPath(path, paint);
					canvas.save();
					holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					if (Log.D) {
						Log.d("SearchVoiceWaveView","getTask()");
					}
				}
			}
		};

		return task;
	}


	/**
	 * 设置波形音量，音量变化大小影响波形的振幅变化
	 * @param level 音量
	 */
	public final void setLevel(double level) {
		// Example: with level 84 and lineWidth 4, range becomes 82, and the sine argument is i /
		// 82.
		range = level - lineWidth /2;
		// After stop has nulled the timer, the next level starts drawing again, but only while the
		// surface exists.
		if (running && timer == null) {
			timer = new Timer();
			TimerTask task = createTask();
			timer.schedule(task, 10, taskPeriod);
		}
	}

	/**
	 * 停止绘制波形
	 */
	public final void stop() {
		range = 0;
		// Nothing happens unless a task was created. Otherwise the surface is wiped once so no
		// stale wave stays visible.
		if (task != null) {
			task.cancel();
			phase = 0;
			if (timer != null) {
				timer.cancel();
			}
			timer = null;

			// running is false after surfaceDestroyed, so a destroyed surface is not locked.
			if (running && holder != null) {
				canvas = holder.lockCanvas();
				if (null != canvas) {
					try {
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						holder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
						if (Log.D) {
							Log.d("SearchVoiceWaveView","getTask()");
						}
					}

				}
			}
		}
	}

}
