/*
 * A row of four fixed FilterOutItemView slots that shows the first four entries of a list.
 * setEntries stores the list and refreshes; refresh binds each slot whose index is within the list
 * size and conceals the rest, and setCallback hands one callback to all four slots. Entries past
 * the fourth are never shown.
 */
package com.jd.lib.search.view.baseview.filterout;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.FilterOutCallback;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class FilterOutView extends LinearLayout {

    private FilterOutItemView itemZero;
    private FilterOutItemView itemOne;
    private FilterOutItemView itemTwo;
    private FilterOutItemView itemThree;
    /**
     * Stored so that refresh can be called again later; while it is null, refresh does nothing and
     * the slots keep their last content.
     */
    private List<FilterOutEntity> entries;

    public FilterOutView(Context context) {
        this(context, null);
    }

    public FilterOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.lib_search_view_filter_out, this);
        itemZero = (FilterOutItemView) findViewById(R.id.filter_out_item0);
        itemOne = (FilterOutItemView) findViewById(R.id.filter_out_item1);
        itemTwo = (FilterOutItemView) findViewById(R.id.filter_out_item2);
        itemThree = (FilterOutItemView) findViewById(R.id.filter_out_item3);
    }

    public final void setCallback(FilterOutCallback callback) {
        itemZero.setCallback(callback);
        itemOne.setCallback(callback);
        itemTwo.setCallback(callback);
        itemThree.setCallback(callback);
    }

    public final void setEntries(List<FilterOutEntity> list) {
        entries = list;
        refresh();
    }

    public final void refresh() {
        if (this.entries != null) {
            int size = entries.size();
            bindItem(itemZero, size, 0);
            bindItem(itemOne, size, 1);
            bindItem(itemTwo, size, 2);
            bindItem(itemThree, size, 3);
        }
    }

    /**
     * With two entries, for example, slots 0 and 1 are bound with their own index as position and
     * shown, and slots 2 and 3 are concealed. A missing slot view is skipped when there is data
     * for it.
     */
    private void bindItem(FilterOutItemView itemView, int size, int index) {
        if (size > index) {
            if (itemView != null) {
                itemView.bind(entries.get(index), index);
                ViewUtils.show(itemView);
            }
        } else {
            ViewUtils.conceal(itemView);
        }
    }

}
