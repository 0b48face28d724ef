/*
 * Shows shop filter items in a RecyclerView and toggles an item's selection when its holder
 * reports a click. Each bound holder gets a relay that flips the item's checked state and redraws
 * the whole list. The relay then forwards the click to the listener given to the constructor, so
 * that listener sees the item's new state.
 */
package com.jd.lib.search.shopfilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.listener.ShopFilterClickListener;
import com.jd.lib.search.shopfilter2.FilterViewHolder;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * RecyclerView adapter that presents selectable shop filter entries and routes
 * click events back to a registered ShopFilterClickListener.
 */
public class ShopFilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    public static final int DEFAULT_VIEW_TYPE = 0;

    private Context context;
    private List<ShopFilterItem> items;
    private ShopFilterClickListener clickListener;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;

    public ShopFilterAdapter(Context context, ShopFilterClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    static ShopFilterClickListener getClickListener(ShopFilterAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * The list is kept by reference, not copied, so later outside changes to it show only after
     * another notify.
     */
    public final void setItems(List<ShopFilterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle style) {
        this.filterStyle = style;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_filter_shop_item, parent, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        // The style is applied only when a holder is created, so a style set after holders exist
        // reaches only holders created later.
        holder.setStyle(this.filterStyle, false);
        return holder;
    }

    @Override
    public final void onBindViewHolder(FilterViewHolder holder, int position) {
        // Skips the bind when the list is empty or the position is past its end, for example a
        // stale bind after setItems supplied a shorter list.
        if (SearchDataUtils.isEmptyList(items) || position >= items.size()) return;
        holder.bindShopFilter(items.get(position), true);
        // A new relay is attached on every bind, replacing the holder's previous callback.
        holder.setCallback(new ShopItemClickRelay(this));
    }

    static void toggleItemSelection(ShopFilterAdapter adapter, ShopFilterItem item) {
        if (!SearchDataUtils.isEmptyList(adapter.items) && item != null) {
            // Flips the item from its current isChecked value, then redraws every row rather than
            // only this item's position.
            item.setItemSelect(!item.isChecked());
            adapter.notifyDataSetChanged();
        }
    }
}
