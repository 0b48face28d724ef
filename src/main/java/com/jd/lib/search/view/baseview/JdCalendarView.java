/*
 * Lays out, in code, a vertical column of three parts: a seven-cell week-day header row, a centred
 * tip line and a CalendarPickerView. Each part gets the resource id that other code uses to look
 * it up. The header cells are left without text here.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.core.commonfuture.CalendarPickerView;

/**
 * Calendar page body: a row of seven week-day labels (week_of_top_container, texts set by the
 * caller), a tip line (calendar_toast) and the month grid (calendar_view).
 */
public class JdCalendarView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    public JdCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setId(R.id.week_of_top_container);
        weekRow.setOrientation(HORIZONTAL);
        // Seven cells with zero width and equal weight share the row evenly, one per day of the
        // week.
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            weekRow.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView toast = new TextView(context);
        toast.setId(R.id.calendar_toast);
        toast.setGravity(Gravity.CENTER);
        addView(toast, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The picker is built with a null attribute set, so it receives no XML attributes.
        CalendarPickerView picker = new CalendarPickerView(context, null);
        picker.setId(R.id.calendar_view);
        // Zero height with weight 1 gives the calendar grid all the height left after the header
        // row and tip line.
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }
}
