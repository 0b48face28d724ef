/*
 * Shows up to two filter chips, a left and a right DimensionFilterView, built from a list of
 * FilterBar entries, and reports taps to the product list header. setFilters binds a list once;
 * later calls only show the view again until reset clears it. A single bar goes to the right side
 * when its type is "active" and to the left side otherwise; two or more bars fill both sides. Each
 * bound filter gets the refresh task and whatever tracker is set at bind time, so
 * setFilterCallback must run before setFilters.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class TwoDimensionFiltersView extends LinearLayout implements View.OnClickListener {

    /**
     * 左侧菜单选择
     */
    private DimensionFilterView leftFilter;

    /**
     * 右侧菜单选择
     */
    private DimensionFilterView rightFilter;

    /**
     * Starts at -1 and changes only through setSelectedIndex. onClick sends its current value, not
     * the side that was tapped.
     */
    private int selectedIndex = -1;
    private ProductListHeaderView mHeaderView;
    /**
     * Non-null once setFilters has bound a list. It blocks rebinding until reset sets it back to
     * null.
     */
    private List<FilterBar> mFilterBars;
    private ViewCallbackAdapter refreshTask = new ViewCallbackAdapter(this, 10);
    private ExposureTracker filterCallback;

    public TwoDimensionFiltersView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoDimensionFiltersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.lib_search_twodimens_view, this);
        leftFilter = (DimensionFilterView) findViewById(R.id.dimen_filter_left);
        rightFilter = (DimensionFilterView) findViewById(R.id.dimen_filter_right);
        leftFilter.setOnClickListener(this);
        rightFilter.setOnClickListener(this);
        // Colors are applied only after both children are found, because applyTheme forwards to
        // them.
        applyTheme();
    }

    public final void reset() {
        mFilterBars = null;
        if (leftFilter != null) {
            leftFilter.clearData();
        }
        if (rightFilter != null) {
            rightFilter.clearData();
        }
        // Stays hidden until the next setFilters call with a non-empty list.
        setVisibility(GONE);
    }

    public final void setFilters(List<FilterBar> list) {
        // An empty list leaves the view and any bound filters as they are.
        if (SearchDataUtils.isEmptyList(list)) {
            return;
        }
        if (mFilterBars != null) {
            setVisibility(VISIBLE);
            isShown();
            return;
        }
        mFilterBars = list;
        FilterBar filterBar;
        if (mFilterBars.size() == 1) {
            filterBar = mFilterBars.get(0);
            // instanceof is false for null, so a null entry stops binding here, after mFilterBars
            // has already been stored.
            if (!(filterBar instanceof FilterBar)) {
                return;
            }
            if (TextUtils.equals("active", filterBar.type)) {
                rightFilter.setCallbacks(refreshTask, filterCallback);
                rightFilter.bindFilter(0, filterBar);
                ViewUtil.setVisible(rightFilter);
                ViewUtil.setGone(leftFilter);
                // With only the right filter shown, its left margin is set to 0dp.
                if (rightFilter.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) rightFilter.getLayoutParams()).leftMargin = DPIUtil.dip2px(0);
                }
            } else {
                leftFilter.setCallbacks(refreshTask, filterCallback);
                leftFilter.bindFilter(0, filterBar);
                ViewUtil.setVisible(leftFilter);
                ViewUtil.setGone(rightFilter);
            }
        } else {
            leftFilter.setCallbacks(refreshTask, filterCallback);
            filterBar = mFilterBars.get(0);
            leftFilter.bindFilter(0, filterBar);
            ViewUtil.setVisible(leftFilter);

            rightFilter.setCallbacks(refreshTask, filterCallback);
            // Only the first two bars are used. Example: with three bars, index 0 binds left,
            // index 1 binds right, and index 2 is never bound.
            filterBar = list.get(1);
            rightFilter.bindFilter(1, filterBar);
            ViewUtil.setVisible(rightFilter);

            // With both sides shown, the right filter gets a 10dp left margin as the gap between
            // them.
            if (rightFilter.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) rightFilter.getLayoutParams()).leftMargin = DPIUtil.dip2px(10);
            }
        }
        setVisibility(VISIBLE);
        isShown();
    }

    public final void applyTheme() {
        // The background follows dark mode, then each child restyles itself.
        setBackgroundColor(ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#1D1B1B" : "#FFFFFF"));
        if (leftFilter != null) {
            leftFilter.applyTheme();
        }
        if (rightFilter != null) {
            rightFilter.applyTheme();
        }
    }

    public final void setHeaderView(ProductListHeaderView view) {
        this.mHeaderView = view;
    }

    public final void setFilterCallback(ExposureTracker tracker) {
        this.filterCallback = tracker;
    }

    @Override
    public final void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        // The other side is unselected before the tapped side is selected, passing 1 for left and
        // 2 for right.
        if (v.getId() == R.id.dimen_filter_left) {
            rightFilter.unselect();
            leftFilter.select(1);
        } else if (v.getId() == R.id.dimen_filter_right) {
            leftFilter.unselect();
            rightFilter.select(2);
        }

        // The header gets selectedIndex, which this method does not change, and the full bar list.
        // Without setHeaderView, the tap only changes the selection.
        if (mHeaderView != null) {
            mHeaderView.onFilterListUpdated(selectedIndex, mFilterBars);
        }
    }

    /**
     * Static setter for selectedIndex, the value the next click reports.
     */
    public static void setSelectedIndex(TwoDimensionFiltersView twoDimensionFiltersView, int i) {
        twoDimensionFiltersView.selectedIndex = i;
    }
}
