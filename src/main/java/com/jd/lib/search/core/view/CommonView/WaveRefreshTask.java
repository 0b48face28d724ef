package com.jd.lib.search.core.view.CommonView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Paint;

/**
 * One refresh of a SearchVoiceWaveLifecycleView, run by its timer: draws the sine line across the
 * surface with the view's current range (amplitude), sine and x periods and scale, and moves the
 * wave on by one step for the next run. A frame is skipped while the surface is not ready.
 */
final class WaveRefreshTask implements Runnable {
    private final SearchVoiceWaveLifecycleView view;
    /** The phase in degrees, advanced by sinPeriod on every run. */
    private double phase;

    WaveRefreshTask(SearchVoiceWaveLifecycleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.surfaceReady || view.paint == null) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = view.getHolder().lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int width = view.viewWidth;
            float centerY = view.halfHeight;
            Path path = new Path();
            path.moveTo(0, centerY);
            for (int x = 0; x <= width; x += 2) {
                double radians = SearchVoiceWaveLifecycleView.degreesToRadians(x * view.xPeriod * 10 + phase);
                float y = (float) (centerY + view.waveRange * view.waveScale * Math.sin(radians));
                path.lineTo(x, y);
            }
            view.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, view.paint);
            phase = (phase + view.sinPeriod) % 360;
        } catch (Exception e) {
            // The surface went away while drawing; the next run tries again.
        } finally {
            if (canvas != null) {
                try {
                    view.getHolder().unlockCanvasAndPost(canvas);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
