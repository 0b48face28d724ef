/*
 * A date-range picker shown as a second-level filter page. initView finds the content container
 * and the footer buttons. initData then builds a JdCalendarView, slides it in, limits it to 36
 * months either side of today and preselects the constructor's range, falling back to today and
 * tomorrow. When the user picks two different days, the pair goes to
 * CalendarFilterHolder.onDatesPicked through the BrandDateListener's holder. Confirm acts as back,
 * and reset rebuilds the range with the default selection.
 */
package com.jd.lib.search.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.core.commonfuture.CalendarPickerView;
import com.jd.lib.search.filter2.BrandDateListener;
import com.jd.lib.search.filter2.CalendarFilterHolder;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.JdCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CaleandarFragment extends BaseFilterSecondFragment {
    public static final int ZERO4 = 0;
    public JdCalendarView calendarView;
    private Context context;
    private String startDate;
    private String endDate;
    private FrameLayout contentContainer;
    private LinearLayout footView;
    private LinearLayout footBgView;
    public LinearLayout weekTopContainer;
    private TextView confirmButton;
    private TextView resetButton;
    private CalendarPickerView calendarPickerView;

    private BrandDateListener filterData;

    /**
     * Dates are kept only when both are given. Hyphens are removed, so a hyphen-separated
     * year-month-day becomes the yyyyMMdd form parsed later; if either is null, both fields stay
     * null and the default selection is used.
     */
    public CaleandarFragment(BrandDateListener data, Context context, String startDate, String endDate) {
        //设置起始日期
        this.context = context;
        filterData = data;
        if (endDate != null && startDate != null) {
            this.startDate = startDate.replace("-", "");
            this.endDate = endDate.replace("-", "");
        }
    }

    @Override
    public final boolean isSingleMode() {
        return false;
    }

    @Override
    protected final void initData() {
        //  新日历
        calendarView = new JdCalendarView(getContext(), null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        weekTopContainer = calendarView.findViewById(R.id.week_of_top_container);
        weekTopContainer.setBackgroundColor(Color.WHITE);
        calendarView.setLayoutParams(layoutParams);
        calendarView.findViewById(R.id.calendar_toast).setVisibility(View.GONE);
        calendarPickerView = calendarView.findViewById(R.id.calendar_view);
        calendarPickerView.showYearHeader = false;

        Context mContext = this.context;
        float screenWidthInPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        // The calendar starts half a screen width to the right and slides to 0 over 1000 ms,
        // slowing as it arrives.
        calendarView.setTranslationX(screenWidthInPixels / 2);
        contentContainer.addView(calendarView);
        //  设置动画
        calendarView.animate().translationX(0f).setDuration(1000).setInterpolator(new DecelerateInterpolator()).start();

        final Calendar nextYear = Calendar.getInstance();
        final Calendar lastYear = Calendar.getInstance();

        // The range runs from 36 months back to 36 months and one day ahead, both measured from
        // the current moment.
        lastYear.add(Calendar.MONTH, -36);
        nextYear.add(Calendar.MONTH, 36);
        nextYear.add(Calendar.DAY_OF_MONTH, 1);
        CalendarPickerView.RangeBuilder rangeBuilder = calendarPickerView.initRange(lastYear.getTime(), nextYear.getTime());
        rangeBuilder.build();

        //设置已选日期 未设置起始日期默认为当日
        ArrayList date = CaleandarFragment.buildSelectedDates(nextYear, startDate, endDate);
        rangeBuilder.selectDates(date);
        //  设置周标识
        for (int i = 0; i < weekTopContainer.getChildCount(); i++) {
            TextView weekTxt = (TextView) weekTopContainer.getChildAt(i);
            String[] week = mContext.getResources().getStringArray(R.array.lib_search_allweeks);
            weekTxt.setText(i < week.length ? week[i] : "");
        }
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.DateSelectListener() {
            @Override
            public void onDateSelected(ArrayList arrayList) {
                if (SearchDataUtils.isNotEmptyList(arrayList)) {
                    if (filterData != null) {
                        // Only a list of exactly two different days is forwarded; a single tap or
                        // the same day chosen twice changes nothing. The entries are cast to
                        // Calendar.
                        if (arrayList.size() == 2 && !arrayList.get(0).equals(arrayList.get(1))) {
                            CalendarFilterHolder.onDatesPicked(filterData.holder, ((Calendar) arrayList.get(0)).getTime(), ((Calendar) arrayList.get(1)).getTime()); // 修改日期范围
                        }
                    }
                }
            }
        });
        // In dark mode the reset button keeps the color from its layout, because only the light
        // branch sets it.
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundDrawableRes(footView, R.drawable.lib_search_circle_bottom_bg_dark);
            ViewUtil.setTextColorRes(confirmButton, R.color.lib_search_color_FF3826);
        } else {
            ViewUtil.setBackgroundDrawableRes(footView, R.drawable.lib_search_circle_bottom_bg);
            ViewUtil.setTextColorRes(confirmButton, R.color.lib_search_color_FEE9E8);
            ViewUtil.setTextColorRes(resetButton, R.color.lib_search_color_FA2C19);
        }
        if (footBgView != null) {
            CornerMeasure.measureCorner(2,
                    19,
                    footBgView,
                    new ViewCallbackAdapter(footBgView, 5));
        }
    }

    /**
     * Returns two Dates to preselect. The given pair is used only when the start is before the
     * end, the start is today or later, and the end is no later than now; today is taken at
     * midnight by formatting and reparsing the current date. A start of tomorrow with an end a
     * week later passes, while a start of yesterday falls back. Empty input or any parse failure
     * also ends in the fallback.
     */
    public static ArrayList buildSelectedDates(Calendar now, String mStartDate, String mEndDate) {
        ArrayList<Date> date = new ArrayList<>();
        if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
            SimpleDateFormat transferFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                Date startDate = transferFormat.parse(mStartDate);
                Date endDate = transferFormat.parse(mEndDate);
                String form = transferFormat.format(new Date());
                Date notFormStartData = null;
                try {
                    notFormStartData = transferFormat.parse(form);
                } catch(Exception e) {

                }
                if (startDate.getTime() < endDate.getTime() && notFormStartData.getTime() <= startDate.getTime() && endDate.getTime() <= now.getTimeInMillis()) {
                    date.add(startDate);
                    date.add(endDate);
                }
            } catch (Exception e) {
            }
        }
        // The fallback is the current moment and the same time one day later, which gives today
        // and tomorrow.
        if (date.size() == 0) {
            Calendar now1 = Calendar.getInstance();
            date.add(now1.getTime());
            now1.add(Calendar.DATE, 1);
            date.add(now1.getTime());
        }
        return date;
    }

    @Override
    public final void bindData(Object data) {

    }

    public interface DateSelectCallback {
    }

    @Override
    protected final int bindPanelCallback() {
        return R.layout.lib_search_filter_slid_calendar_layout;
    }

    @Override
    protected final void initView(View view) {
        contentContainer = view.findViewById(R.id.fl_content);

        // The buttons are looked up inside footBgView, which is looked up inside footView, so the
        // layout must nest them that way.
        footView = view.findViewById(R.id.filter_date_foot_view_800);
        footBgView = footView.findViewById(R.id.filter_date_foot_view_bg);
        confirmButton = footBgView.findViewById(R.id.filter_date_bottom_confirm_800);
        resetButton = footBgView.findViewById(R.id.filter_date_bottom_reset_800);
        // Confirm applies nothing itself, because each pick is forwarded as it happens; it only
        // sends a back key-down to close the page.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 模拟返回键
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                if (getActivity() != null) {
                    getActivity().dispatchKeyEvent(event);
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDates();
            }
        });
    }

    // 重置日期
    public final void resetDates() {
        // This rebuilds the same range as initData from the current time. calendarPickerView must
        // already exist, so it works only after initData.
        Calendar nextYear = Calendar.getInstance();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.MONTH, -36);
        nextYear.add(Calendar.MONTH, 36);
        nextYear.add(Calendar.DAY_OF_MONTH, 1);
        CalendarPickerView.RangeBuilder rangeBuilder = calendarPickerView.initRange(lastYear.getTime(), nextYear.getTime());

        rangeBuilder.build();

        //设置已选日期 未设置起始日期默认为当日
        ArrayList date = CaleandarFragment.buildSelectedDates(nextYear, "", "");
        rangeBuilder.selectDates(date);
    }
}
