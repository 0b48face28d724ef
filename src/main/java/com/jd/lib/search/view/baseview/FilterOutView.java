package com.jd.lib.search.view.baseview;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.filter.FilterOutListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * A row of four fixed FilterOutItemView tabs inflated from a layout. setEntities stores the list
 * and binds its first four entries to the tabs in order, hiding any tab without an entry.
 * setListener hands the same FilterOutListener to all four tabs.
 */
public class FilterOutView extends LinearLayout {
    /**
     * Kept so refresh can rebind the tabs from the same list without another setEntities call.
     */
    private List<FilterOutEntity> entities;
    private FilterOutItemView firstItem;
    private FilterOutItemView secondItem;
    private FilterOutItemView thirdItem;
    private FilterOutItemView fourthItem;

    public FilterOutView(Context context) {
        this(context, null);
    }

    public FilterOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.lib_search_view_filter_out, this);
        firstItem = findViewById(R.id.filter_out_item0);
        secondItem = findViewById(R.id.filter_out_item1);
        thirdItem = findViewById(R.id.filter_out_item2);
        fourthItem = findViewById(R.id.filter_out_item3);
    }

    /**
     * Relies on all four tab ids being present in the layout. Calling it before setEntities lets
     * kind-2 tabs report onConfiguredFilterBound during their first bind.
     */
    public final void setListener(FilterOutListener listener) {
        firstItem.setListener(listener);
        secondItem.setListener(listener);
        thirdItem.setListener(listener);
        fourthItem.setListener(listener);
    }

    public final void setEntities(List<FilterOutEntity> entities) {
        this.entities = entities;
        refresh();
    }

    /**
     * A null list leaves the tabs as they were, and entries after the fourth are ignored. Example:
     * with size 2, tabs 0 and 1 are bound and shown while tabs 2 and 3 are hidden.
     */
    public final void refresh(){
        if(entities != null){
            int size = entities.size();
            bindItem(firstItem, size,0);
            bindItem(secondItem, size,1);
            bindItem(thirdItem, size,2);
            bindItem(fourthItem, size,3);
        }
    }

    private void bindItem(FilterOutItemView view, int size, int index) {
        // size > index means the list has an entry for this tab position, and each tab is bound
        // with its own index as the position.
        if(size > index){
            if(view != null){
                view.bind(entities.get(index), index);
                ViewUtils.show(view);
            }
        } else {
            ViewUtils.hide(view);
        }
    }
}
