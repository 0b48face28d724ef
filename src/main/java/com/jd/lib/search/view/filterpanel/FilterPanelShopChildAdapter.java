/*
 * Binds a list of shop filter items into FilterViewHolder cells that all come from one layout.
 * setData swaps in the list and the single-line flag, then redraws every cell. Each bind sets the
 * cell's margins, applies the optional filter style, fills the cell, and installs a click
 * callback. That callback flips the item's selection here before passing the item on to the
 * listener given at construction. setFilterStyle triggers no redraw, so a new style shows only on
 * the next bind.
 */
package com.jd.lib.search.view.filterpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.listener.ShopFilterClickListener;
import com.jd.lib.search.shopfilter2.FilterViewHolder;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * The list is held by reference, not copied, so selection flips made here change the same
 * ShopFilterItem objects that the caller passed in.
 */
public class FilterPanelShopChildAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    public static final int DEFAULT_VIEW_TYPE = 0;
    protected boolean mIsSingleLine;

    private Context mContext;
    private List<ShopFilterItem> mList;
    private ShopFilterClickListener shopFilterClickListener;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public FilterPanelShopChildAdapter(Context mContext, ShopFilterClickListener shopFilterClickListener) {
        this.mContext = mContext;
        this.shopFilterClickListener = shopFilterClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no bind can run before setData has supplied one.
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<ShopFilterItem> shopFilterItemList, boolean isSingleLine) {
        this.mList = shopFilterItemList;
        this.mIsSingleLine = isSingleLine;
        // Redrawing all cells is what lets cells already on screen pick up the new single-line
        // flag as well as the new items.
        notifyDataSetChanged();
    }

    public void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // Returns early if the list was cleared or shrank after the bind was scheduled.
        if (SearchDataUtils.isEmptyList(mList) || position >= mList.size()) {
            return;
        }

        if (holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Cells are laid out three per row, and only the middle one gets side margins.
            // Positions 1, 4 and 7 get 4dp on each side, while 0, 2 and 3 get 0. Setting 0 also
            // clears margins a recycled view kept from a middle slot.
            boolean isMiddle = holder.getAdapterPosition() % 3 == 1;

            layoutParams.rightMargin = DPIUtil.dip2px(isMiddle ? 4 : 0);
            layoutParams.leftMargin = DPIUtil.dip2px(isMiddle ? 4 : 0);
            layoutParams.topMargin = DPIUtil.dip2px(11);

            holder.itemView.setLayoutParams(layoutParams);
        }

        handleFilterBgColor(holder);
        holder.bindShopFilter(mList.get(position), mIsSingleLine);
        // A fresh callback is made on every bind. It uses the item the holder passes back, not the
        // bound position, so it stays correct after items move.
        holder.setCallback(new ShopFilterClickListener() {
            @Override
            public void onShopItemClick(ShopFilterItem shopFilterItem) {
                handleItemSelectState(shopFilterItem);
                if (shopFilterClickListener != null) {
                    shopFilterClickListener.onShopItemClick(shopFilterItem);
                }
            }
        });
    }

    /**
     * Package-private so FilterPanelShopHolder can call it again to undo a flip. It toggles rather
     * than sets, so two calls return the item to its first state. An empty list or a null item
     * leaves everything unchanged.
     */
    void handleItemSelectState(ShopFilterItem shopFilterItem) {
        if (SearchDataUtils.isEmptyList(mList) || (shopFilterItem == null)) {
            return;
        }
        shopFilterItem.setItemSelect(!shopFilterItem.isChecked());
        // Every cell is redrawn, not just the clicked one, so all checked marks match the items'
        // flags.
        notifyDataSetChanged();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ImageUtil.inflate(mContext, R.layout.lib_search_filter_shop_panl_item, parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(itemView);
        return viewHolder;
    }

    private void handleFilterBgColor(FilterViewHolder holder) {
        // With no style set, the holder's style is left as it was.
        if (filterStyle == null) {
            return;
        }
        holder.setStyle(filterStyle, true);
    }
}
