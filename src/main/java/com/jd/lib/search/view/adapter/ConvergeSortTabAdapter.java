/*
 * Shows a row of sort tabs in a RecyclerView, each a quarter of the screen wide, and paints each
 * tab's label, icon, underline and optional filter badge from its SelectSortEntity.sortType plus
 * selection state held in the adapter. Callers push state through setSelectedOrder and
 * setFilterCount, which rebind every row, or through the three checked-flag setters, which only
 * store the flag until the next bind. Each bound row gets a SortTabItemClickListener that receives
 * this adapter, the entity and the holder.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.core.model.entity.SelectSortEntity;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.SearchViewUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class ConvergeSortTabAdapter extends RecyclerView.Adapter<ConvergeSortTabAdapter.SortTabViewHolder> {
    /**
     * Tab entries in display order; when null the adapter reports zero rows.
     */
    private List<SelectSortEntity> sortEntities;
    FilterTabCallback listener;
    private boolean enableSelect;
    /**
     * Order code read by the sortType 1 and 2 tabs; -1 matches neither, so both render unselected.
     */
    private int selectedOrder = -1;
    /**
     * Number of applied filters; drives the badge, the bold label and the selected icon of the
     * sortType 3 tab.
     */
    private int filterCount;
    private boolean showFilterCount;
    private boolean priceSortChecked;
    private boolean salesSortChecked;
    private boolean defaultSortChecked;
    /**
     * Icon bottom margin in pixels, measured on the first bind and reused for every later row; -1
     * means not yet measured.
     */
    private int bottomMargin = -1;

    @Override
    public SortTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(R.layout.lib_search_sort_tab_item_800, parent, false);
        return new SortTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SortTabViewHolder holder, int position) {
        // Width is a fixed quarter of the screen whatever the entry count, e.g. a 1080 px screen
        // gives 270 px per tab; height is 43 dp.
        int width = DimenUtils.getScreenWidth() / 4;
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width, DimenUtils.dip2px(43.0F)));
        // Measures the label once with at-most specs and fits the icon below the text plus 18 dp;
        // at density 3 a 60 px label gives 60 + 54 = 114 px, so the margin is 129 - 114 = 15 px.
        if (bottomMargin == -1) {
            holder.nameText.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                    , View.MeasureSpec.makeMeasureSpec(DimenUtils.dip2px(43.0F), View.MeasureSpec.AT_MOST)
            );
            int textHeight = holder.nameText.getMeasuredHeight() + DimenUtils.dip2px(18.0F);
            bottomMargin = DimenUtils.dip2px(43.0F) - textHeight;
        }

        // The margin applies only when the icon sits in a RelativeLayout, and it runs before the
        // data check, so rows without an entity get it too.
        if (holder.iconView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) holder.iconView.getLayoutParams()).bottomMargin = bottomMargin;
        }
        // Rows with no entity keep the size and margin set above but get no text, state or click
        // listener.
        if (sortEntities == null || position >= sortEntities.size() || sortEntities.get(position) == null) {
            return;
        }
        SelectSortEntity tmpSortEntity = sortEntities.get(position);
        SearchViewUtils.setText(holder.nameText, tmpSortEntity.sortName);
        int sortType = tmpSortEntity.sortType;

        // Hidden first so no tab except sortType 3, which may show it again, keeps a badge from a
        // recycled view.
        SearchViewUtils.hide(holder.filterCountText);
        // Each sortType reads its own source of selection state; unknown types only get the label
        // set above.
        switch (sortType) {
            // Label, icon and underline all follow defaultSortChecked alone.
            case 0:
                SearchViewUtils.show(holder.iconView);
                SearchViewUtils.setImageResource(holder.iconView, R.drawable.lib_search_product_list_filter_out_down_icon);
                SearchViewUtils.setSelected(holder.nameText, defaultSortChecked);
                SearchViewUtils.setSelected(holder.iconView, defaultSortChecked);
                SearchViewUtils.setVisible(holder.indicationView, defaultSortChecked);
                break;
            case 1:
                SearchViewUtils.hide(holder.iconView);
                // Selected only when selectedOrder is exactly 1; this tab shows no icon.
                SearchViewUtils.setSelected(holder.nameText, selectedOrder == 1);
                SearchViewUtils.setVisible(holder.indicationView, selectedOrder == 1);
                break;
            case 2:
                SearchViewUtils.show(holder.iconView);
                // selectedOrder 2 shows the down arrow and 3 the up arrow, both selected; any
                // other value, including -1, shows the neutral price icon unselected.
                switch (selectedOrder) {
                    case 2:
                        SearchViewUtils.setImageResource(holder.iconView, R.drawable.lib_search_product_list_filter_out_down_icon);
                        SearchViewUtils.setSelected(holder.nameText, true);
                        SearchViewUtils.setVisible(holder.indicationView, true);
                        break;
                    case 3:
                        SearchViewUtils.setImageResource(holder.iconView, R.drawable.lib_search_product_list_filter_out_up_icon);
                        SearchViewUtils.setSelected(holder.nameText, true);
                        SearchViewUtils.setVisible(holder.indicationView, true);
                        break;
                    default:
                        SearchViewUtils.setImageResource(holder.iconView, R.drawable.lib_search_product_list_sort_button_price_800);
                        SearchViewUtils.setSelected(holder.nameText, false);
                        SearchViewUtils.setVisible(holder.indicationView, false);
                        break;
                }
                break;
            case 3:
                SearchViewUtils.show(holder.iconView);
                // With showFilterCount false the badge stays hidden from the reset above; counts
                // above 10 read "10+", e.g. 12 gives "10+" and 7 gives "7".
                if (showFilterCount) {
                    if (filterCount > 0) {
                        SearchViewUtils.show(holder.filterCountText);
                        SearchViewUtils.setText(holder.filterCountText, filterCount > 10 ? "10+" : filterCount + "");
                    } else {
                        SearchViewUtils.hide(holder.filterCountText);
                    }
                }
                SearchViewUtils.setImageResource(holder.iconView, R.drawable.lib_search_sort_filter_button_selector_800);
                // Style 1 equals Typeface.BOLD and 0 Typeface.NORMAL, so the label turns bold once
                // any filter is applied, even when the badge is not shown.
                SearchViewUtils.setTypeface(holder.nameText, filterCount > 0 ? 1 : 0);
                SearchViewUtils.setSelected(holder.iconView, filterCount > 0);
                break;
            case 4:
                SearchViewUtils.show(holder.iconView);
                SearchViewUtils.setImageResource(holder.iconView, R.drawable.lib_search_product_list_filter_out_down_icon);
                SearchViewUtils.setSelected(holder.nameText, salesSortChecked);
                SearchViewUtils.setSelected(holder.iconView, salesSortChecked);
                SearchViewUtils.setVisible(holder.indicationView, salesSortChecked);
                break;
            case 5:
                SearchViewUtils.show(holder.iconView);
                SearchViewUtils.setImageResource(holder.iconView, R.drawable.lib_search_product_list_filter_out_down_icon);
                SearchViewUtils.setSelected(holder.nameText, priceSortChecked);
                SearchViewUtils.setSelected(holder.iconView, priceSortChecked);
                SearchViewUtils.setVisible(holder.indicationView, priceSortChecked);
                break;
            default:
                break;
        }
        // A new listener is attached on every bind so a click carries the entity and holder of the
        // current position.
        holder.itemView.setOnClickListener(new SortTabItemClickListener(this, tmpSortEntity, holder));
    }

    /**
     * Holds the four views of the tab layout; only iconView is public.
     */
    public static class SortTabViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private View indicationView;
        public ImageView iconView;
        private TextView filterCountText;

        private SortTabViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_sort_name);
            indicationView = itemView.findViewById(R.id.fl_sort_name_bottom_indication);
            iconView = itemView.findViewById(R.id.img_sort_icon);
            filterCountText = itemView.findViewById(R.id.txt_sort_filter_count);
        }
    }

    public ConvergeSortTabAdapter(List<SelectSortEntity> sortEntities,
                                  FilterTabCallback listener, boolean enableSelect) {
        this.sortEntities = sortEntities;
        this.listener = listener;
        this.enableSelect = enableSelect;
    }

    @Override
    public int getItemCount() {
        return sortEntities != null ? sortEntities.size() : 0;
    }

    /**
     * @param selectedOrder 2 -> price_desc降序,
     *                      3 -> price_asc升序
     */
    public final void setSelectedOrder(int selectedOrder) {
        // 1 selects the sortType 1 tab, 2 and 3 select the sortType 2 tab; a full rebind is needed
        // because the selection can move between tabs.
        this.selectedOrder = selectedOrder;
        notifyDataSetChanged();
    }

    public final void setFilterCount(int filterCount, boolean showFilterCount) {
        // Both values are stored before one full rebind so the badge and label style stay
        // consistent; a count of 0 or less hides the badge.
        this.filterCount = filterCount;
        this.showFilterCount = showFilterCount;
        notifyDataSetChanged();
    }

    /**
     * Stores the flag for the sortType 5 tab without rebinding; it shows on the next bind, such as
     * one caused by setSelectedOrder or setFilterCount.
     */
    public final void setPriceSortChecked(boolean priceSortChecked) {
        this.priceSortChecked = priceSortChecked;
    }

    /**
     * Stores the flag for the sortType 4 tab without rebinding.
     */
    public final void setSalesSortChecked(boolean salesSortChecked) {
        this.salesSortChecked = salesSortChecked;
    }

    /**
     * Stores the flag for the sortType 0 tab without rebinding.
     */
    public final void setDefaultSortChecked(boolean defaultSortChecked) {
        this.defaultSortChecked = defaultSortChecked;
    }
}
