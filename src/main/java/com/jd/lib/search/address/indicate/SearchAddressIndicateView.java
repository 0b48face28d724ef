package com.jd.lib.search.address.indicate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.core.view.custom.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The row above the address picker's list that shows what is chosen on each level (province,
 * city, district...), one entry per level in level order. Tapping an entry tells the callback its
 * level, so the picker can show that level's list again.
 */
public class SearchAddressIndicateView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    private LinkedHashMap<Integer, List<SearchAddressIndicate>> indicates = new LinkedHashMap<>();
    private TagFlowLayout.ItemClickListener callback;

    public SearchAddressIndicateView(Context context) {
        this(context, null);
    }

    public SearchAddressIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setCallback(TagFlowLayout.ItemClickListener callback) {
        this.callback = callback;
    }

    /** The chosen entries by level; empty when nothing is chosen. */
    public LinkedHashMap<Integer, List<SearchAddressIndicate>> getIndicates() {
        return indicates;
    }

    /** Replaces all chosen entries. animate is accepted for the picker's call; the row is redrawn at once. */
    public void setData(LinkedHashMap<Integer, List<SearchAddressIndicate>> data, boolean animate) {
        indicates = data == null ? new LinkedHashMap<>() : data;
        refresh();
    }

    /** Toggles one entry of a level: removed when it is chosen, added otherwise. */
    public void setSelected(int level, String id, String name) {
        List<SearchAddressIndicate> list = indicates.get(level);
        if (list != null) {
            for (Iterator<SearchAddressIndicate> it = list.iterator(); it.hasNext(); ) {
                SearchAddressIndicate item = it.next();
                if (item != null && TextUtils.equals(item.id, id)) {
                    it.remove();
                    if (list.isEmpty()) {
                        indicates.remove(level);
                    }
                    refresh();
                    return;
                }
            }
        }
        add(level, id, name);
        refresh();
    }

    /**
     * An entry of a level was chosen. When the picker moved on to the next level (expanded), it is
     * the level's only entry; otherwise it joins the level's entries.
     */
    public void setSelectionChanged(int level, String id, String name, boolean expanded) {
        if (expanded) {
            indicates.put(level, new ArrayList<>());
        }
        add(level, id, name);
        refresh();
    }

    private void add(int level, String id, String name) {
        List<SearchAddressIndicate> list = indicates.get(level);
        if (list == null) {
            list = new ArrayList<>();
            indicates.put(level, list);
        }
        for (SearchAddressIndicate item : list) {
            if (item != null && TextUtils.equals(item.id, id)) {
                return;
            }
        }
        SearchAddressIndicate indicate = new SearchAddressIndicate();
        indicate.id = id;
        indicate.name = name;
        list.add(indicate);
    }

    /** Clears every chosen entry. */
    public void reset() {
        indicates = new LinkedHashMap<>();
        refresh();
    }

    /** Redraws one entry per level, in level order, with that level's names. */
    public void refresh() {
        removeAllViews();
        for (Map.Entry<Integer, List<SearchAddressIndicate>> entry : indicates.entrySet()) {
            List<SearchAddressIndicate> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            StringBuilder names = new StringBuilder();
            for (SearchAddressIndicate item : list) {
                if (item == null || TextUtils.isEmpty(item.name)) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append('、');
                }
                names.append(item.name);
            }
            final int level = entry.getKey();
            TextView textView = new TextView(getContext());
            textView.setText(names);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(0, 0, 24, 0);
            textView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(level);
                }
            });
            addView(textView);
        }
    }
}
