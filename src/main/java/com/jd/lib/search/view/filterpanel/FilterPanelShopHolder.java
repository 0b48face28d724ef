/*
 * Shows the shop section of the filter panel: a title above a three-column grid of shop filter
 * items. showData sets the title, builds a new child adapter from the entity's shop list,
 * recolours the title for dark mode, and reports exposure with the number of cells. The adapter
 * field is null when the last list shown was empty and before the first showData. Grid clicks pass
 * a fast-click check before reaching the panel listener.
 */
package com.jd.lib.search.view.filterpanel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.listener.ShopFilterClickListener;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;

public class FilterPanelShopHolder extends BaseFilterPanelHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;
    private View rootView;
    private TextView titleView;
    private RecyclerView shopListView;
    private FilterPanelShopChildAdapter shopFilterListAdapter;

    public FilterPanelShopHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        initView();
    }

    private void initView() {
        shopListView = rootView.findViewById(R.id.content_shop);
        titleView = rootView.findViewById(R.id.content_title);
        // Three columns matches the child adapter's margin rule, which treats every third cell
        // from index 1 as the middle of a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        shopListView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void showData(SearchFilterEntity searchFilterEntity) {
        // If there is no entity or no shop data, the previous title, grid and adapter stay as they
        // were, and no exposure is reported.
        if ((null == searchFilterEntity) || (null == searchFilterEntity.getShopFilterEntity())) {
            return;
        }
        ShopFilterEntity shopFilterEntity = searchFilterEntity.getShopFilterEntity();

        ViewUtil.setTextSafe(titleView,shopFilterEntity.exportedName);
        titleView.setContentDescription(shopFilterEntity.exportedName);
        ViewUtil.setTextSizeWithAdapter(titleView,13);
        reloadContentList(shopFilterEntity);
        refreshDarkMode();
        // This runs after reloadContentList so the reported count is the size of the new list, or
        // 0 if it was empty.
        collectExpoParams(searchFilterEntity);
    }

    /**
     * 上报曝光埋点
     */
    @Override
    public void collectExpoParams(SearchFilterEntity searchFilterEntity) {
        if (SearchDataUtils.hasNullArg(searchFilterEntity, mListener)) {
            return;
        }

        // The count is read from the adapter, not the entity, so a section with an empty list
        // reports 0 cells.
        mListener.collectFilterPanelItemExpoParams(searchFilterEntity,
                shopFilterListAdapter == null ? 0 : shopFilterListAdapter.getItemCount());
    }

    private void refreshDarkMode() {
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_ECECEC);
        } else {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_2e2d2d);
        }
    }

    private void reloadContentList(ShopFilterEntity shopFilterEntity) {
        if ((null == shopFilterEntity) || SearchDataUtils.isEmptyList(shopFilterEntity.shopFilters)) {
            // Detaching and dropping the adapter stops refreshDarkModeUi and the exposure count
            // from using the previous list.
            shopListView.setAdapter(null);
            shopFilterListAdapter = null;
            ViewUtil.setGone(shopListView);
            return;
        }

        ViewUtil.setVisible(shopListView);
        // A new adapter is made on every reload, so the click callback always reads the
        // shopFilterEntity passed to this call.
        shopFilterListAdapter = new FilterPanelShopChildAdapter(getContext(), new ShopFilterClickListener() {
            @Override
            public void onShopItemClick(ShopFilterItem shopFilterItem) {
                // The child adapter has already flipped the item's selection before this runs, so
                // a click dropped here as fast flips it back, and the cells keep showing what the
                // listener was last told.
                if (ViewUtil.isFastClick()) {
                    shopFilterListAdapter.handleItemSelectState(shopFilterItem);
                    return;
                }
                // The position passed is this section's position in the panel, not the cell's
                // position in the grid.
                mListener.shopChildItemClick(shopFilterItem, getAdapterPosition(), shopFilterEntity.getSelectedShopFilterItemPos());
            }
        });
        // The style is set before setData, because setData's redraw triggers the first binds and
        // they already need it.
        shopFilterListAdapter.setFilterStyle(filterStyle);
        shopListView.setAdapter(shopFilterListAdapter);
        // mIsSingleLine is read here, at reload time, so a later change to it reaches the cells
        // only when showData runs again.
        shopFilterListAdapter.setData(shopFilterEntity.shopFilters, mIsSingleLine);
    }

    public void refreshDarkModeUi() {
        refreshDarkMode();
        if (shopFilterListAdapter != null) {
            // The title is recoloured directly, and every grid cell is bound again so its own bind
            // logic runs again after the mode change.
            shopFilterListAdapter.notifyDataSetChanged();
        }
    }
}
