/*
 * Builds a popup with a scrollable column of value rows above a confirm row. setData fills the
 * rows from a filter and keeps it, and confirm hands that same filter to the helper. Row taps
 * change the check flags on the filter's items in place, so the filter sent on confirm carries
 * every toggle. Calling setData again drops the old rows and the old filter.
 */
package com.jd.lib.search.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.lib.search.core.listener.tracker.ExposureHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.util.DimenUtils;

/**
 * The popup of an outer attribute filter of the converge list: the filter's values (one checkable
 * row each, a single-choice filter keeps one) and a confirm row that hands the filter to the page.
 */
public class FilterPopup extends PopupWindow {
    private final Context context;
    private final ExposureHelper listener;
    private final LinearLayout rows;
    /**
     * Null until setData runs; confirm sends nothing while it is null.
     */
    private UnifiedFilter filter;

    public FilterPopup(Context context, ExposureHelper listener, boolean fromConverge) {
        super(context);
        this.context = context;
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        // Zero height with weight 1 gives the list whatever height the 44dp confirm row leaves.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(v -> {
            // The popup closes on every confirm tap, even when nothing is sent because no filter
            // is set or isNotLoading is false.
            dismiss();
            if (this.listener != null && filter != null && this.listener.isNotLoading()) {
                this.listener.onFilterConfirm(filter);
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(44)));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /** Shows the values of the filter at the given position of the outer bar. */
    public void setData(UnifiedFilter filter, int position) {
        this.filter = filter;
        // Old rows go first, so a null filter or item list leaves the popup empty.
        rows.removeAllViews();
        if (filter == null || filter.items == null) {
            return;
        }
        for (final Item item : filter.items) {
            final TextView row = new TextView(context);
            row.setText(item.showName);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(DimenUtils.dip2px(15), 0, DimenUtils.dip2px(15), 0);
            row.setSelected(item.isChecked());
            row.setOnClickListener(v -> {
                boolean check = !item.isChecked();
                // Example: in a radio filter with A checked, tapping B clears A's flag and row
                // before B is checked. Tapping a checked row only unchecks it, which leaves none
                // checked.
                if (check && (filter.isRadio || filter.isSingle)) {
                    for (Item other : filter.items) {
                        other.setCheck(false);
                    }
                    for (int i = 0; i < rows.getChildCount(); i++) {
                        rows.getChildAt(i).setSelected(false);
                    }
                }
                item.setCheck(check);
                row.setSelected(check);
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(44)));
        }
    }
}
