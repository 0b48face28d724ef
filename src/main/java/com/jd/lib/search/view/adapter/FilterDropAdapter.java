/*
 * Renders the values of a UnifiedFilter as a drop-down list whose rows look selected when their
 * position is in a selected-position list. updateFilter loads the values, explanations, selection
 * limit and that list, then rebinds. onBindViewHolder sizes each row for whether explanations show
 * and applies the selected or unselected look, while clearSelected empties the list in place and
 * getSelectedPositions returns that same list. Each row with a value gets a
 * FilterDropItemClickListener given this adapter and the holder.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.SearchViewUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * 筛选下拉 adapter
 */
public class FilterDropAdapter extends RecyclerView.Adapter<FilterDropAdapter.FilterItemViewHolder> {
    Context context;
    private String[] valueList;
    private String[] explainList;
    /**
     * Positions of selected rows as returned by getCurrentCopySelectedOrders; when null every row
     * is unselected.
     */
    List<Integer> selectedPositions;
    /**
     * Selection cap loaded by updateFilter.
     */
    int maxSelectCount;
    private boolean showExplain;
    private boolean useLargeStyle;

    @Override
    public FilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The layout is chosen per holder from useLargeStyle, which only the constructor sets.
        if (useLargeStyle) {
            v = ImageUtil.inflate(R.layout.lib_search_filter_out_drop_item_800,
                    parent, false);
        } else {
            v = ImageUtil.inflate(R.layout.lib_search_filter_out_drop_item,
                    parent, false);
        }
        return new FilterItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FilterItemViewHolder holder, int position) {
        // Returns before any drawing when the utility reports the holder or the value array empty,
        // so such rows keep their previous look.
        if (ListUtils.isAnyEmpty(holder, valueList)) {
            return;
        }
        // 是否展示 参数说明
        if (holder.rootLayout != null) {
            // Height is 60 dp with explanations and 42 dp without, set on every bind so recycled
            // rows resize when the mode changes.
            ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
            layoutParams.height = DimenUtils.dip2px(showExplain ? 60.0F : 42.0F);
            holder.rootLayout.setLayoutParams(layoutParams);

            if (showExplain) {
                SearchViewUtils.show(holder.explainText);
            } else {
                SearchViewUtils.hide(holder.explainText);
            }
        }

        // Positions past the value array get no text or listener but still get a selection look
        // below.
        if (position < valueList.length) {
            SearchViewUtils.setText(holder.nameText, valueList[position]);
            if (showExplain) {
                // A missing or shorter explanation array gives blank text, so a recycled row never
                // keeps an old explanation.
                if (explainList != null && position < explainList.length) {
                    SearchViewUtils.setText(holder.explainText, explainList[position]);
                } else {
                    SearchViewUtils.setText(holder.explainText, "");
                }
            }

            holder.rootLayout.setOnClickListener(
                    new FilterDropItemClickListener(this, holder));
        }

        // 如果selectPosition中该位置item已选中（在集合中存在），把它设置为高亮，表示选中
        if (selectedPositions != null && selectedPositions.contains(position)) {
            // contains boxes the position, so the list must hold Integer values equal to row
            // indices.
            showSelectedState(holder);
        } else {
            showUnselectedState(holder);
        }
    }

    @Override
    public int getItemCount() {
        return (valueList != null) ? valueList.length : 0;
    }

    static final class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        private TextView nameText;
        private TextView explainText;
        private ImageView iconView;
        private View bottomLine;

        private FilterItemViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.filter_item_root_view);
            this.nameText = itemView.findViewById(R.id.txt_filter_name);
            this.explainText = itemView.findViewById(R.id.txt_filter_explain);
            this.iconView = itemView.findViewById(R.id.img_select_tag_icon);
            this.bottomLine = itemView.findViewById(R.id.filter_bottom_line);
        }
    }

    /**
     * showUnselectedState reverses each change made here (selected flag, bold text, icon and
     * bottom line), so the two must change together.
     */
    static void showSelectedState(FilterItemViewHolder holder) {
        SearchViewUtils.setSelected(holder.rootLayout, true);
        SearchViewUtils.setTypeface(holder.nameText, Typeface.BOLD);
        SearchViewUtils.setTypeface(holder.explainText, Typeface.BOLD);
        SearchViewUtils.show(new View[]{
                holder.iconView,
                holder.bottomLine
        });
    }

    static void showUnselectedState(FilterItemViewHolder holder) {
        SearchViewUtils.setSelected(holder.rootLayout, false);
        SearchViewUtils.setTypeface(holder.nameText, Typeface.NORMAL);
        SearchViewUtils.setTypeface(holder.explainText, Typeface.NORMAL);
        SearchViewUtils.hide(new View[]{
                holder.iconView,
                holder.bottomLine
        });
    }

    public FilterDropAdapter(Context context, boolean useLargeStyle) {
        this.context = context;
        this.useLargeStyle = useLargeStyle;
    }

    /**
     * showExplain is stored even for a null filter, but only a non-null filter replaces the data
     * and rebinds.
     */
    public final void updateFilter(UnifiedFilter drawerFilter, boolean showExplain) {
        this.showExplain = showExplain;
        if (drawerFilter != null) {
            valueList = drawerFilter.getValueList();
            explainList = drawerFilter.getExplainList();
            // A limit of 0 or less means no cap, e.g. limit 3 stays 3 while limit 0 becomes
            // Integer.MAX_VALUE.
            maxSelectCount = drawerFilter.limit > 0 ? drawerFilter.limit : Integer.MAX_VALUE;
            selectedPositions = drawerFilter.getCurrentCopySelectedOrders();
            notifyDataSetChanged();
        }
    }

    /**
     * 清除所有选中状态
     */
    public final void clearSelected() {
        // Empties the list from updateFilter in place, the same list getSelectedPositions returns;
        // a null or empty list causes no rebind.
        if (ListUtils.isNotEmpty(selectedPositions)) {
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    }

    public final List<Integer> getSelectedPositions() {
        // Returns the list itself, so a caller's changes appear on the next bind.
        return selectedPositions;
    }
}
