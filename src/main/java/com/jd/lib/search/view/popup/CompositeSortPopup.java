/*
 * Builds a full-width popup with one sort row per entity, where the selected state marks the
 * current sort. A tap marks its own row and tells the callback. The rows list keeps every row, so
 * a tap or a reset can re-mark all of them. Taps outside dismiss the popup over a translucent
 * backdrop.
 */
package com.jd.lib.search.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.core.model.entity.CompositeSortEntity;
import com.jd.lib.search.core.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/** The converge list's composite sort popup: one row per sort, the chosen one marked; a tap goes to the page. */
public class CompositeSortPopup extends PopupWindow {
    /**
     * Rows follow the order of the items, so index 0 is the first sort, which the constructor and
     * reset mark.
     */
    private final List<TextView> rows = new ArrayList<>();

    public CompositeSortPopup(Context context, List<CompositeSortEntity> items, final FilterTabCallback listener, boolean is800) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (items != null) {
            for (final CompositeSortEntity item : items) {
                final TextView row = new TextView(context);
                row.setText(item.name);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(DimenUtils.dip2px(15), 0, DimenUtils.dip2px(15), 0);
                row.setOnClickListener(v -> {
                    // Rows are compared by identity, so exactly one stays marked even when two
                    // sorts share a name.
                    for (TextView r : rows) {
                        r.setSelected(r == row);
                    }
                    if (listener != null) {
                        listener.onCompositeSortSelected(item);
                    }
                });
                rows.add(row);
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(44)));
            }
        }
        // A null or empty list leaves no row to mark, which this check avoids.
        if (!rows.isEmpty()) {
            rows.get(0).setSelected(true);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /** Back to the first (default) sort marked. */
    public void reset() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setSelected(i == 0);
        }
    }
}
