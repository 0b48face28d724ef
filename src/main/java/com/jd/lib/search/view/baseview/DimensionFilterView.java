/*
 * A horizontal icon-and-text entry that shows one FilterBar and switches between a normal and a
 * selected look. bindFilter loads the bar, and select and unselect flip the state. Each of these
 * paths ends in showState, which picks the text and colour from the current bar, selection and
 * dark mode. The tracker given to setCallbacks gets a report on bind and another on select, so
 * setCallbacks must run before bindFilter for the bind report to be sent.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * One side of the two-entry filter bar under the sort tab: the bar's icon and text. Selected, it
 * shows the bar's "clicked" text in red; the click is reported to the tracker.
 */
public class DimensionFilterView extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;

    private final ImageView iconView;
    private final TextView textView;
    private FilterBar filterBar;
    private int index;
    private boolean selected;
    private ViewCallbackAdapter refreshTask;
    private ExposureTracker tracker;

    public DimensionFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DPIUtil.dip2px(8);
        setPadding(pad, pad / 2, pad, pad / 2);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(DPIUtil.dip2px(16), DPIUtil.dip2px(16)));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setSingleLine();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The icon starts hidden; only bindFilter shows it, and only when the bar has an image
        // URL.
        ViewUtil.setGone(iconView);
    }

    public static ImageView getIconView(DimensionFilterView view) {
        return view.iconView;
    }

    public final void setCallbacks(ViewCallbackAdapter refreshTask, ExposureTracker tracker) {
        this.refreshTask = refreshTask;
        this.tracker = tracker;
    }

    /** Shows the bar at this slot (0 left, 1 right), unselected; the exposure is reported. */
    public final void bindFilter(int index, FilterBar bar) {
        this.index = index;
        this.filterBar = bar;
        // Binding always resets to unselected, so a reused view never carries a selection over to
        // a new bar.
        this.selected = false;
        if (bar != null && !TextUtils.isEmpty(bar.filterTxtImg)) {
            ViewUtil.setVisible(iconView);
            JDImageUtils.displayImage(bar.filterTxtImg, iconView);
        } else {
            ViewUtil.setGone(iconView);
        }
        showState();
        if (tracker != null && bar != null) {
            // The first argument is false here and true in select. The slot is made 1-based, so
            // index 0 reports 1.
            tracker.reportSpecialEntry(false, bar, false, index + 1);
        }
    }

    /**
     * Drops the bar and blanks the text and icon. A later select is ignored until bindFilter
     * supplies a new bar.
     */
    public final void clearData() {
        filterBar = null;
        selected = false;
        textView.setText("");
        ViewUtil.setGone(iconView);
    }

    /** Selects this side; pos is the side reported (1 left, 2 right). */
    public final void select(int pos) {
        // Without a bound bar there is nothing to highlight or report, so the call is ignored.
        if (filterBar == null) {
            return;
        }
        selected = true;
        showState();
        if (tracker != null) {
            tracker.reportSpecialEntry(true, filterBar, false, pos);
        }
    }

    public final void unselect() {
        selected = false;
        showState();
    }

    /**
     * Re-runs showState, which reads the dark-mode flag afresh each time, so the text colour
     * follows the current mode.
     */
    public final void applyTheme() {
        showState();
    }

    private void showState() {
        String text = "";
        if (filterBar != null) {
            // The clicked text is used only when the entry is selected and that text is non-empty.
            // For example, an empty filterTxtClicked keeps filterTxt showing while selected.
            text = selected && !TextUtils.isEmpty(filterBar.filterTxtClicked) ? filterBar.filterTxtClicked : filterBar.filterTxt;
        }
        // filterTxt may itself be null, which shows as empty text.
        textView.setText(text == null ? "" : text);
        boolean dark = ViewUtil.isDarkMode();
        // Selected is red in both modes; unselected is light grey in dark mode and near-black
        // otherwise.
        textView.setTextColor(ColorUtils.parseColorOrDefault(selected ? "#FA2C19" : (dark ? "#ECECEC" : "#1A1A1A")));
        setSelected(selected);
    }
}
