/*
 * Binds a date-range filter row: a grid of preset day-count chips plus start and end labels that
 * open a calendar picker. The chosen range lives in the shared filter state's bidding filter as
 * dateStart and dateEnd epoch millis. Only saveDateRange writes those fields, while
 * updateDateLabels and openCalendar read them back. Presets go through setDaysFromToday and
 * calendar picks come back through onDatesPicked, and both format dates with the same yyyy-MM-dd
 * formatter. bindEntity must run before the calendar can open or the presenter can be notified,
 * because it is what stores the fragment.
 */
package com.jd.lib.search.filter2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.BiddingFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.click.ClickRouter;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.CaleandarFragment;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历筛选 ViewHolder
 */
public class CalendarFilterHolder extends FilterItemHolder {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Host passed to the constructor and used only there to fetch the shared filter state, which
     * stays null when the host is null.
     */
    private SearchFilterFragment filterHost;

    private TextView titleView;

    private RecyclerView rangeContainer;
    private com.jd.lib.search.filter.CalendarAdapter dateAdapter;

    private LinearLayout dateSection;
    private TextView minDateView;
    private TextView maxDateView;

    /**
     * Stored by bindEntity and kept separate from filterHost; until a bind sets it, openCalendar
     * does nothing and saveDateRange skips the presenter notification.
     */
    private SearchFilterFragment filterFragment;

    /**
     * Pattern yyyy-MM-dd in the device locale, shared by label formatting and by the picker's
     * initial dates.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Reassigned to the current time by each setDaysFromToday call; it holds the start of the most
     * recent preset range.
     */
    private Calendar baseCalendar;
    private com.jd.lib.search.state.SearchFilterState filterState;
    /**
     * Copied from the entity in bindEntity; when true, updateTheme gives the row a top-rounded
     * background.
     */
    private boolean shortTop;


    public CalendarFilterHolder(Context context, final View view, SearchFilterFragment filterHost) {
        super(view);

        this.filterHost = filterHost;
        this.filterState = this.filterHost != null ? this.filterHost.getFilterState() : null;

        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        titleView = view.findViewById(R.id.filter_date_text);
        dateSection = (LinearLayout) view.findViewById(R.id.filter_date_section_user_write);
        rangeContainer = view.findViewById(R.id.filter_date_range_container);

        minDateView = dateSection.findViewById(R.id.min_date);
        maxDateView = dateSection.findViewById(R.id.max_date);

        // The chips report to dateRangeListener, and both date labels share one ClickRouter; each
        // listener is built around this holder.
        BrandSearchListener dateRangeListener = new BrandSearchListener(this);
        ClickRouter dateClickListener = new ClickRouter(this, 5);

        dateAdapter = new com.jd.lib.search.filter.CalendarAdapter();
        rangeContainer.setAdapter(dateAdapter);
        rangeContainer.setLayoutManager(new GridLayoutManager(context, 3)); // 一行放3个
        dateAdapter.setFilterStyle(getFilterStyle());
        dateAdapter.setCallback(dateRangeListener);

        // Runs only after the views and adapter exist, because updateTheme colors the labels and
        // refreshes the adapter.
        updateTheme();

        minDateView.setOnClickListener(dateClickListener);
        maxDateView.setOnClickListener(dateClickListener);
    }

    /**
     * 按当前主题给开始、结束日期设置圆角背景
     */
    public static void applyDateBackground(CalendarFilterHolder holder, int cornerRadius) {
        GradientConfig shapeConfig = new GradientConfig();
        String bgColor;
        // Style colors override the defaults only when both bgColor and bgColorDark are non-empty;
        // with just one of them set, the built-in color for the current mode is kept.
        if (ViewUtil.isDarkMode()) {
            bgColor = "#161515";
            ProductListEntity.PageLayoutParam.FilterStyle filterStyle = holder.getFilterStyle();
            if (filterStyle != null
                    && !TextUtils.isEmpty(filterStyle.bgColorDark) && !TextUtils.isEmpty(filterStyle.bgColor)) {
                bgColor = filterStyle.bgColorDark;
            }
        } else {
            bgColor = "#F9F9F9";
            ProductListEntity.PageLayoutParam.FilterStyle filterStyle = holder.getFilterStyle();
            if (filterStyle != null
                    && !TextUtils.isEmpty(filterStyle.bgColorDark) && !TextUtils.isEmpty(filterStyle.bgColor)) {
                bgColor = filterStyle.bgColor;
            }
        }
        shapeConfig.solidColor = bgColor;
        shapeConfig.cornerRadius = cornerRadius;
        ViewUtil.setBackgroundDrawable(holder.minDateView, GradientDrawableUtil.createFromConfig(shapeConfig));
        ViewUtil.setBackgroundDrawable(holder.maxDateView, GradientDrawableUtil.createFromConfig(shapeConfig));
    }

    /**
     * 日历中选好开始、结束日期后回填
     */
    public static void onDatesPicked(CalendarFilterHolder holder, Date startDate, Date endDate) {
        // A null start or end leaves the state, the labels and the preset checks untouched.
        // Otherwise the range is saved first, so the presenter is notified, and preset checks are
        // cleared because a custom range replaces them.
        if (startDate != null && endDate != null) {
            holder.saveDateRange(startDate.getTime(), endDate.getTime());
            String minDate = holder.dateFormat.format(startDate);
            String maxDate = holder.dateFormat.format(endDate);
            ViewUtil.setTextSafe(holder.minDateView, minDate);
            ViewUtil.setTextSafe(holder.maxDateView, maxDate);
            holder.dateAdapter.clearChecked();
        }
    }

    /**
     * 打开日历选择页
     */
    public static void openCalendar(CalendarFilterHolder holder) {
        com.jd.lib.search.state.SearchFilterState filterState = holder.filterState;
        if (filterState != null) {
            BiddingFilterEntity biddingFilter = filterState.biddingFilter;
            if (biddingFilter != null) {
                SearchFilterFragment filterFragment = holder.filterFragment;
                if (filterFragment != null) {
                    BrandDateListener dateListener = new BrandDateListener(holder);
                    // formatDate turns an unset or non-positive timestamp into an empty string, so
                    // the picker opens with blank dates when no range is saved.
                    String startDate = holder.formatDate(biddingFilter.dateStart);
                    String endDate = holder.formatDate(biddingFilter.dateEnd);
                    Bundle bundle = new Bundle();
                    filterFragment.showChildFragment(
                            new CaleandarFragment(dateListener, filterFragment.getContext(), startDate, endDate),
                            bundle, null);
                }
            }
        }
    }

    static com.jd.lib.search.state.SearchFilterState getState(CalendarFilterHolder holder) {
        return holder.filterState;
    }

    static void refreshDateLabels(CalendarFilterHolder holder) {
        holder.updateDateLabels();
    }

    static void clearDateRange(CalendarFilterHolder holder) {
        // Zero for both ends marks no range; formatDate then yields empty text, so the labels show
        // their hints.
        holder.saveDateRange(0L, 0L);
    }

    static void selectDaysFromToday(CalendarFilterHolder holder, String daysNumber) {
        holder.setDaysFromToday(daysNumber);
    }

    @Override
    public final void getBannerJson() {
        updateTheme();
    }

    @Override
    public final void getBuyButtonStyle() {
        // Rereads the saved range into the labels and redraws the chips.
        updateDateLabels();
        if (dateAdapter != null) {
            dateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the style from the shared state's page layout, or null when the state, layout or
     * style is absent; applyDateBackground falls back to its built-in colors on null.
     */
    public final ProductListEntity.PageLayoutParam.FilterStyle getFilterStyle() {
        if (filterState != null) {
            ProductListEntity.PageLayoutParam pageLayoutParam = filterState.pageLayoutParam;
            if (pageLayoutParam != null && pageLayoutParam.filterStyle != null) {
                return pageLayoutParam.filterStyle;
            }
        }

        return null;
    }


    private String formatDate(long timestamp) {
        String date = "";
        // Returns empty for a missing formatter or a timestamp of zero or less; for example, 0
        // gives an empty string while a positive millis value gives its local date.
        if (this.dateFormat != null && timestamp > 0) {
            date = this.dateFormat.format(Long.valueOf(timestamp));
        }

        return date;
    }

    private void updateTheme() {
        // The dark and light branches differ only in resource ids: text and hint colors for the
        // title and labels, plus a top-rounded background only when shortTop is set, otherwise id
        // 0 is passed.
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_ECECEC);

            ViewUtil.setTextColorRes(minDateView, R.color.lib_search_color_ECECEC);
            minDateView.setHintTextColor(SearchResourceUtil.getColor(R.color.lib_search_color_555353));

            ViewUtil.setTextColorRes(maxDateView, R.color.lib_search_color_ECECEC);
            maxDateView.setHintTextColor(SearchResourceUtil.getColor(R.color.lib_search_color_555353));

            // 设置背景 根据位置确定
            int bgRes = 0;
            if (shortTop) {
                bgRes = R.drawable.lib_search_search_filter_item_corner_top_dark;
            }

            ViewUtil.setBackgroundDrawableRes(itemView, bgRes);
        } else {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_2e2d2d);

            ViewUtil.setTextColorRes(minDateView,  R.color.lib_search_color_232326);
            minDateView.setHintTextColor(SearchResourceUtil.getColor(R.color.lib_search_color_CCCCCC));

            ViewUtil.setTextColorRes(maxDateView,  R.color.lib_search_color_232326);
            maxDateView.setHintTextColor(SearchResourceUtil.getColor(R.color.lib_search_color_CCCCCC));

            // 设置背景 根据位置确定
            int bgRes = 0;
            if (shortTop) {
                bgRes = R.drawable.lib_search_search_filter_item_corner_top;
            }

            ViewUtil.setBackgroundDrawableRes(itemView, bgRes);
        }

        // Corner measurement runs on every theme update, not only at construction, with a listener
        // built around this holder.
        CornerMeasure.measureCorner(2, 16, minDateView, new BrandDateListener(this));

        if (dateAdapter != null) {
            dateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新 日历选择开始、结束日期显示
     */
    private void updateDateLabels() {
        // Both ends default to 0, which formatDate renders as empty text, when no bidding filter
        // exists.
        long minMillis = 0;
        long maxMillis = 0;
        if (filterState != null && filterState.biddingFilter != null) {
            BiddingFilterEntity biddingFilter = filterState.biddingFilter;
            minMillis = biddingFilter.dateStart;
            maxMillis = biddingFilter.dateEnd;
        }

        if (minDateView != null) {
            minDateView.setText(formatDate(minMillis));
        }
        if (maxDateView != null) {
            maxDateView.setText(formatDate(maxMillis));
        }
    }

    private void saveDateRange(long start, long end) {
        // With no bidding filter the range is dropped, but the presenter is still told index 6 was
        // selected whenever the fragment is bound.
        if (filterState != null && filterState.biddingFilter != null) {
            BiddingFilterEntity biddingFilter = filterState.biddingFilter;
            biddingFilter.dateStart = start;
            biddingFilter.dateEnd = end;
        }

        if (filterFragment != null) {
            filterFragment.getSearchPresenter().onIndexSelected(6);
        }
    }

    private void setDaysFromToday(String daysNumber) {
        baseCalendar = Calendar.getInstance();
        // The end is a clone of the start, so both share one instant before the day offset is
        // added; for example, "7" yields an end seven calendar days later at the same time of day.
        // daysNumber must parse as an int, because Integer.parseInt throws NumberFormatException
        // otherwise, and a negative value puts the end before the start.
        Calendar endCalendar = (Calendar) baseCalendar.clone();
        endCalendar.add(Calendar.DATE, Integer.parseInt(daysNumber));

        long start = baseCalendar.getTimeInMillis();
        long end = endCalendar.getTimeInMillis();
        // Saves before updating the labels, so the presenter is notified with the new range
        // already in state.
        saveDateRange(start, end);

        Date startDate = baseCalendar.getTime();
        Date endDate = endCalendar.getTime();

        String minDate = dateFormat.format(startDate);
        String maxDate = dateFormat.format(endDate);
        ViewUtil.setTextSafe(minDateView, minDate);
        ViewUtil.setTextSafe(maxDateView, maxDate);
    }

    @Override
    public final void bindEntity(SearchFilterEntity filter, final SearchFilterFragment filterFragment, int position) {
        // A filter without a bidding entity leaves the holder unbound, so the fragment stays
        // unset.
        if (filter != null && filter.getBiddingFilterEntity() != null) {
            this.shortTop = filter.isShortTop();

            BiddingFilterEntity biddingFilterEntity = filter.getBiddingFilterEntity();

            this.filterFragment = filterFragment;

            ViewUtil.setTextSafe(titleView, biddingFilterEntity.exportedName);
            ViewUtil.setTextSizeWithAdapter(titleView, 14.0F);

            // The labels show the stored range first; a checked preset below then overwrites them.
            updateDateLabels();

            if (dateAdapter != null) {
                dateAdapter.setEntity(biddingFilterEntity);
                // Only the first checked preset is applied, and the loop stops there. Its range is
                // recomputed from the current time on every bind, which also stores the range and
                // notifies the presenter again.
                if (biddingFilterEntity.calendarFilter != null && !biddingFilterEntity.calendarFilter.isEmpty()) {
                    for (BiddingFilterEntity.CalendarFilterItem calendarFilterItem : biddingFilterEntity.calendarFilter) {
                        if (calendarFilterItem != null) {
                            if (calendarFilterItem.isChecked()) {
                                setDaysFromToday(calendarFilterItem.calendarFilterNumber);
                                break;
                            }
                        }
                    }
                }

                dateAdapter.notifyDataSetChanged();
            }
        }
    }
}
