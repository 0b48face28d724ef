package com.jd.lib.search.core.commonfuture;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A date range picker: lists every day of the range set by initRange, one row a day. The first
 * tap starts a range, the second tap (on a later day) ends it; a tap on an earlier day, or after
 * a range is complete, starts again. After every tap the listener gets the chosen days (one or
 * two Calendars, start first).
 */
public class CalendarPickerView extends RecyclerView {

    /** Whether a header with the year is shown; the days list does not group by year. */
    public boolean showYearHeader = true;

    private final List<Calendar> days = new ArrayList<>();
    private final List<Calendar> selected = new ArrayList<>();
    private DateSelectListener listener;

    public interface DateSelectListener {
        void onDateSelected(ArrayList arrayList);
    }

    /** Sets the shown days and then the chosen ones. */
    public final class RangeBuilder {
        private final Date min;
        private final Date max;

        RangeBuilder(Date min, Date max) {
            this.min = min;
            this.max = max;
        }

        /** Lists the days from min up to, not including, max. */
        public void build() {
            days.clear();
            selected.clear();
            Calendar day = startOfDay(min);
            Calendar end = startOfDay(max);
            while (day.before(end)) {
                days.add((Calendar) day.clone());
                day.add(Calendar.DATE, 1);
            }
            getAdapter().notifyDataSetChanged();
        }

        /** Marks the given days (Dates) as chosen, at most a start and an end. */
        public void selectDates(ArrayList dates) {
            selected.clear();
            if (dates != null) {
                for (Object date : dates) {
                    if (date instanceof Date && selected.size() < 2) {
                        selected.add(startOfDay((Date) date));
                    }
                }
            }
            getAdapter().notifyDataSetChanged();
            if (!selected.isEmpty()) {
                int first = days.indexOf(selected.get(0));
                if (first >= 0) {
                    scrollToPosition(first);
                }
            }
        }
    }

    public CalendarPickerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new DayAdapter());
    }

    public RangeBuilder initRange(Date min, Date max) {
        return new RangeBuilder(min, max);
    }

    public void setOnDateSelectedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private boolean isChosen(Calendar day) {
        if (selected.size() == 2) {
            return !day.before(selected.get(0)) && !day.after(selected.get(1));
        }
        return selected.contains(day);
    }

    private void onDayTapped(Calendar day) {
        if (selected.size() == 1 && day.after(selected.get(0))) {
            selected.add((Calendar) day.clone());
        } else {
            selected.clear();
            selected.add((Calendar) day.clone());
        }
        getAdapter().notifyDataSetChanged();
        if (listener != null) {
            ArrayList<Calendar> result = new ArrayList<>();
            for (Calendar c : selected) {
                result.add((Calendar) c.clone());
            }
            listener.onDateSelected(result);
        }
    }

    private final class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.getDefault());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Calendar day = days.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(format.format(day.getTime()));
            boolean chosen = isChosen(day);
            textView.setSelected(chosen);
            textView.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setOnClickListener(v -> onDayTapped(day));
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }
}
