/*
 * Surface view for a voice wave animation driven by a java.util.Timer, with its start and stop
 * tied to the surface lifecycle. The constructors register this view as its own holder callback
 * and read styling attributes. surfaceCreated takes the size, builds the paint and schedules the
 * task from createTimerTask every period milliseconds. surfaceDestroyed cancels that task and
 * drops the timer. The running flag and a null timer together let setRange restart the animation
 * after clearWave has stopped it.
 */
package com.jd.lib.search.view.baseview.CommonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jd.lib.search.R;

import java.util.Timer;
import java.util.TimerTask;

public class SearchVoiceWaveView extends SurfaceView implements SurfaceHolder.Callback {

	SurfaceHolder surfaceHolder;
	Canvas canvas;
	int tick = 0;
	double phaseStep = 1;
	boolean running = false;
	//定时器
	private Timer timer;
	//计时器执行的时间间隔
	private int period = 10;
	//x轴缩放比例
	double periodX = 0.1f;
	//振幅
	double range = 80;
	//正弦波缩放比例
	float periodSin = 1f;
	//y轴的偏移值
	float offset;
	/**
	 * 控件宽度
	 */
	int viewWidth;
	/**
	 * 曲线颜色
	 */
	private int lineColor = Color.WHITE;
	/**
	 * 线宽
	 */
	private float lineWidth = 4.0f;
	/**
	 * 透明度
	 */
	private int lineAlpha = 255;
	/**
	 * 控件高度
	 */
	private int viewHeight;
	/**
	 * y轴中心点坐标
	 */
	int centerY;
	Paint paint;

	/**
	 * 定时任务
	 */
	private TimerTask timerTask;

	/**
	 * 角度转弧度
	 */
	static double toRadians(double degrees) {
		// Degrees scaled by pi over 180, so 90 becomes pi/2.
		return Math.PI * degrees / 180.0;
	}

	public SearchVoiceWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public SearchVoiceWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public SearchVoiceWaveView(Context context) {
		super(context);
		initView(context, null);
	}

	/**
	 * 初始化控件
	 */
	private void initView(Context context, AttributeSet attrs) {
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		// Placing the surface above the window and using a translucent format lets content behind
		// the wave show through wherever nothing is drawn.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lib_voice_styleable_wave);
			// Attributes missing from the layout fall back to these defaults, not the field
			// initializers: range becomes 10 instead of 80, periodSin 10 instead of 1, and
			// lineWidth 2 instead of 4.
			if (typedArray != null) {
				//定时器执行间隔
				period = typedArray.getInt(R.styleable.lib_voice_styleable_wave_period_task, 10);
				//x轴缩放比例
				periodX = typedArray.getFloat(R.styleable.lib_voice_styleable_wave_period_x, 0.1f);
				//割线活动范围
				range = typedArray.getInt(R.styleable.lib_voice_styleable_wave_range, 10);
				//正弦波缩放比例
				periodSin = typedArray.getFloat(R.styleable.lib_voice_styleable_wave_period_sin, 10);
				//波线颜色
				lineColor = typedArray.getColor(R.styleable.lib_voice_styleable_wave_line_color, Color.WHITE);
				//波线宽度
				lineWidth = typedArray.getDimension(R.styleable.lib_voice_styleable_wave_line_width, 2);
				//波线透明度
				lineAlpha = typedArray.getInt(R.styleable.lib_voice_styleable_wave_line_alpha, 255);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
							   int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//画布开关
		running = true;

		// 获取控件宽度
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		// The vertical midline is half the height, so a 120 px tall view gives centerY 60.
		centerY = viewHeight / 2;
		paint = new Paint();
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
		paint.setAlpha(lineAlpha);

		//每个周期点计时清零
		tick = 0;

		// surfaceDestroyed nulls the timer, so a surface that is created again schedules a fresh
		// task here instead of reusing the old one.
		if (timer == null) {
			timer = new Timer();
			//延时10毫秒后按period间隔执行
			timer.schedule(createTimerTask(), 10, period);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		//取消定时器
		if (timerTask != null) {
			timerTask.cancel();
		}
		// Clearing the reference is what lets surfaceCreated and setRange build and schedule a new
		// timer later.
		timer = null;
	}

	/**
	 *创建TimerTask
	 */
	private TimerTask createTimerTask() {
		// The task is kept in a field so that surfaceDestroyed and clearWave can cancel it.
		timerTask = new WaveTimerTask(this);
		return timerTask;
	}

	/**
	 * 设置振幅
	 *
	 * @param range 波纹的幅度范围
	 */
	public final void setRange(double range) {
		//去掉半个line，复原幅度值
		this.range = range - lineWidth / 2;
		// Half the line width is removed from the amplitude, so range 40 with lineWidth 4 stores
		// 38; if clearWave stopped the timer while the surface is still live, this call restarts
		// the animation.
		if (running && timer == null) {
			timer = new Timer();
			timer.schedule(createTimerTask(), 10, period);
		}
	}



	/**
	 * 清除波形
	 */
	public final void clearWave() {
		this.range = 0;
		// Nothing is stopped or wiped unless a task was created at least once, though the
		// amplitude is zeroed either way.
		if (timerTask != null) {
			//取消定时任务
			timerTask.cancel();
			tick = 0;
			timer = null;
			if (running && surfaceHolder != null) {
				// lockCanvas can return null when the surface is not ready; CLEAR mode makes every
				// pixel fully transparent before the frame is posted.
				canvas = surfaceHolder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}


}
