/*
 * Draws an animated voice wave on a transparent SurfaceView placed above the window, driven by a
 * background scheduled task. Construction reads the line and wave settings, hooks the view to its
 * surface holder and, when the context is a LifecycleOwner, to that lifecycle. surfaceCreated
 * builds the paint, reads the size and starts a single-thread executor that runs a WaveRefreshTask
 * given this view; surfaceDestroyed shuts it down. setRange changes the amplitude and restarts the
 * task when needed, and stopVoiceWave, called on ON_DESTROY, zeroes the amplitude, stops the task
 * and clears the surface.
 */
package com.jd.lib.search.core.view.CommonView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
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

import com.jd.lib.search.core.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 用于搜索语音的波浪线动画
 */
public class SearchVoiceWaveLifecycleView extends SurfaceView implements LifecycleObserver, SurfaceHolder.Callback {
    /**
     * Read from the view size in surfaceCreated only; surfaceChanged leaves both values as they
     * were.
     */
    int viewWidth;
    float halfHeight;
    Paint   paint;
    // 3. 控制波的属性：振幅范围/正弦函数周期/周期改变量(x轴方向横向拉伸值)/振幅缩放系数(用于在不限制振幅为固定值的情况下改变整体波幅)
    double waveRange = 80;
    float sinPeriod = 1;
    // 周期系数用于修改单位宽度下的正弦波数,数据越大,正弦波段数越多,同时也可影响波的"Y轴"波幅
    double xPeriod = 0.1;
    private int taskPeriod = 10; // 每 10 毫秒 执行一次刷新任务
    double waveScale = 1;
    /**
     * True between surfaceCreated and surfaceDestroyed; setRange restarts drawing and
     * stopVoiceWave locks the canvas only while it is set.
     */
    boolean surfaceReady = false;
    /**
     * Null until the first surfaceCreated; once shut down it is replaced with a new executor, as a
     * shut-down one can't take new tasks.
     */
    private ScheduledExecutorService executor = null;
    // 5. 线条的颜色/线粗细/线透明度/范围/正弦周期/x周期/定时任务执行策略的周期
    private int lineColor;
    private float lineWidth;
    private int lineAlpha;

    // 角度转弧度
    static double degreesToRadians(double degrees) {
        // For example 180 degrees gives π and 90 degrees gives π / 2.
        return Math.PI * degrees / 180.0;
    }

    /**
     * These values match the attribute defaults used by the other constructor; the two-argument
     * constructor with null attrs instead keeps the field initialisers, such as a waveRange of 80
     * and a line colour, width and alpha of 0.
     */
    public SearchVoiceWaveLifecycleView(Context context) {
        super(context);
        lineColor = 0xFFFFFFFF;
        lineWidth = 2;
        lineAlpha = 255;
        waveRange = 10;
        sinPeriod = 10;
        xPeriod = 0.1f;
        taskPeriod = 10;
        init(context);
    }

    public SearchVoiceWaveLifecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lib_voice_styleable_wave);
            if (typedArray != null) {
                lineColor = typedArray.getColor(R.styleable.lib_voice_styleable_wave_line_color, 0xFFFFFFFF);
                lineWidth = typedArray.getDimension(R.styleable.lib_voice_styleable_wave_line_width, 2);
                lineAlpha = typedArray.getInt(R.styleable.lib_voice_styleable_wave_line_alpha, 255);
                // The range attribute is read as a plain integer, not as a dimension.
                waveRange = typedArray.getInt(R.styleable.lib_voice_styleable_wave_range, 10);
                sinPeriod = typedArray.getFloat(R.styleable.lib_voice_styleable_wave_period_sin, 10);
                xPeriod = typedArray.getFloat(R.styleable.lib_voice_styleable_wave_period_x, 0.1f);
                taskPeriod = typedArray.getInt(R.styleable.lib_voice_styleable_wave_period_task, 10);
                typedArray.recycle();
            }
        }
        init(context);
    }

    private void init(Context context) {
        // Without a LifecycleOwner context, ON_DESTROY never reaches stopVoiceWave and it has to
        // be called directly.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            lifecycleOwner.getLifecycle().addObserver(this);
        }
        getHolder().addCallback(this);
        // On top of the window with a translucent format, anything not drawn stays see-through.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        // 1. 控制画笔属性
        if (paint == null) {
            paint = new Paint();
            paint.setColor(lineColor);
            paint.setStrokeWidth(lineWidth);
            paint.setAlpha(lineAlpha);
            paint.setAntiAlias(true);
        }
        // 2. 初始化必要的参数,控制波的位置,获取最大值时根据当前画布的大小及位置
        viewWidth = getWidth();
        halfHeight = (float) getHeight() / 2;
        // 4. 开始执行定时任务
        if (executor == null || executor.isShutdown()) {
            try {
                executor = Executors.newSingleThreadScheduledExecutor();
                executor.scheduleWithFixedDelay(createWaveTask(), 10, taskPeriod, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // On failure the error is only printed and no wave task is running.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag first keeps setRange from restarting the task while there is no
        // surface.
        surfaceReady = false;
        if (executor != null) {
            // shutdown lets a running task finish but starts no new runs; the executor stays
            // non-null, so the next surfaceCreated sees isShutdown and makes a new one.
            executor.shutdown();
        }
    }

    /**
     * 波浪刷新定时任务
     *
     * @return 返回具体任务内容
     */
    private Runnable createWaveTask() {
        return new WaveRefreshTask(this);
    }

    /**
     * 修改波浪部分的范围大小
     *
     * @param volume 传入的音量
     */
    public final void setRange(double volume) {
        // Half the stroke width is taken off so the stroke stays inside the range: volume 20 with
        // a 2px line gives 19.
        double range = volume - lineWidth / 2;
        waveRange = range;
        // 在调整范围值后, 重新开启渲染线程
        if (executor == null || executor.isShutdown()) {
            // The task restarts only while a surface exists; otherwise surfaceCreated starts it
            // later with the new range.
            if (surfaceReady) {
                try {
                    executor = Executors.newSingleThreadScheduledExecutor();
                    executor.scheduleWithFixedDelay(createWaveTask(), 10, taskPeriod, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the colour of the wave line; an already created paint takes it at once.
     */
    public final void setLineColor(int color) {
        lineColor = color;
        if (paint != null) {
            paint.setColor(color);
            // Paint.setColor also replaces the alpha with the colour's own alpha, so lineAlpha is
            // applied again.
            paint.setAlpha(lineAlpha);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void stopVoiceWave() {
        // The amplitude is zeroed first, so a task that still runs draws a flat wave.
        waveRange = 0;
        try {
            // If no surface was ever created the executor is still null; the exception that
            // follows is caught and printed.
            executor.shutdown();
            if (surfaceReady) {
                // Locks the canvas, clears it to transparent with CLEAR mode and posts it, erasing
                // the last wave frame.
                Canvas syncCanvas = getHolder().lockCanvas();
                syncCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                getHolder().unlockCanvasAndPost(syncCanvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
