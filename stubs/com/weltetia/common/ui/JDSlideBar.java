/*
 * Stand-in for the host's letter index bar (com.weltetia.common.ui.JDSlideBar): draws its index
 * entries top to bottom; touching or dragging over it selects the entry under the finger, shows it
 * in the notes text view while the finger is down and tells the callback.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class JDSlideBar extends View {
    /** Told which index entry was selected. */
    public interface ISlideBarTouchChangeLisener {
        void onSlideBarSelected(String section);
    }

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView notesTextView;
    private ISlideBarTouchChangeLisener callback;
    private int selected = -1;

    public JDSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setNotesTextView(TextView notesTextView) {
        this.notesTextView = notesTextView;
    }

    public void setCallback(ISlideBarTouchChangeLisener callback) {
        this.callback = callback;
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected = -1;
        invalidate();
    }

    /** Drops the entries, the notes view and the callback. */
    public void release() {
        data.clear();
        notesTextView = null;
        callback = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / data.size();
        for (int i = 0; i < data.size(); i++) {
            paint.setColor(i == selected ? Color.rgb(0xFA, 0x2C, 0x19) : Color.rgb(0x66, 0x66, 0x66));
            canvas.drawText(data.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * data.size());
        index = Math.max(0, Math.min(data.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selected) {
                    selected = index;
                    if (notesTextView != null) {
                        notesTextView.setText(data.get(index));
                        notesTextView.setVisibility(VISIBLE);
                    }
                    if (callback != null) {
                        callback.onSlideBarSelected(data.get(index));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                if (notesTextView != null) {
                    notesTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
