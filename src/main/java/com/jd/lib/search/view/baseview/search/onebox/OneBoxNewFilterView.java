package com.jd.lib.search.view.baseview.search.onebox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.MenuBarItemListener;
import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;
import com.jd.lib.search.core.view.recycler.CenterLinearLayoutManager;
import com.jd.lib.search.filter.MenuBarAdapter;
import com.jd.lib.search.layout.HorizontalEdgeDecoration;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar of filter chips for a one-box result, backed by a MenuBarAdapter built in the
 * constructor. setMenuData hides the bar when the list is empty; otherwise it shows the bar and
 * gives the adapter the listener and the items. setSelectedIndex marks a chip and redraws, and
 * refreshStyle picks the background for dark mode and redraws the chips.
 */
public class OneBoxNewFilterView extends RecyclerView {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Built in the constructor with an empty list, so it is non-null from then on.
     */
    private MenuBarAdapter adapter;
    /**
     * Set true by the first non-empty setMenuData and never set back to false in this class. A
     * later empty list hides the bar but leaves this true.
     */
    private boolean hasData;

    public final boolean isHasData() {
        return this.hasData;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void refreshStyle() {
        // The background is chosen from the dark-mode state at the moment of the call.
        ViewUtil.setBackgroundDrawableRes(this, ViewUtil.isDarkMode() ? R.drawable.lib_search_double_layer_graybar_dark : R.drawable.lib_search_double_layer_graybar);
        // A full refresh lets every chip pick up the colors for the current mode.
        if(adapter != null){
            (this.adapter).notifyDataSetChanged();
        }
    }

    public final void setMenuData(List<OneBoxNewMenuBarEntity> data, MenuBarItemListener listener) {
        // An empty list only hides the bar. The adapter keeps its earlier items and listener.
        if(SearchDataUtils.isEmptyList(data)){
            ViewUtil.setGone(this);
            return;
        }
        hasData = true;
        ViewUtil.setVisible(this);
        if(adapter != null){
            // The listener is set before the data, so it is already in place when the new items
            // bind.
            adapter.setSelectListener(listener);
            adapter.setNewData(data);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedIndex(int index) {
        if(adapter != null){
            adapter.setSelectedIndex(index);
            // The whole list is redrawn, so the chip that was selected before loses its state as
            // well as the new one gaining it.
            this.adapter.notifyDataSetChanged();
        }
    }

    public OneBoxNewFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public OneBoxNewFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is not reversed.
        setLayoutManager(new CenterLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Edge spacing values of 10dp and 8dp are converted to pixels for the decoration.
        addItemDecoration(new HorizontalEdgeDecoration(DPIUtil.dip2px(10), DPIUtil.dip2px(8)));
        // Starts with an empty list, so the bar has an adapter before any data arrives.
        adapter = new MenuBarAdapter(new ArrayList<>());
        setAdapter(adapter);
    }
}
