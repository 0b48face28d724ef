/*
 * Adapter for the right-hand list of the filter panel, where each SearchFilterEntity is shown by a
 * holder chosen from its view type. onCreateDefViewHolder builds the holder for a type code,
 * choosing Chinese or English layouts for some types, and gives it the child click listener at
 * creation. convert then passes the layout flags from initParams, the FilterStyle from the shared
 * SearchFilterState, and finally the item. The listener is only handed over at creation, so
 * setFilterPanelChildItemClickListener must run before holders are created. initParams and
 * setActivityDataState must run before binding to take effect.
 */
package com.jd.lib.search.view.filterpanel;

import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * 筛选面板右侧列表adapter
 */
public class FilterPanelRightListAdapter extends BaseMultiItemQuickAdapter<SearchFilterEntity, BaseFilterPanelHolder> {
    private FilterPanelChildItemClickListener mListener;
    public SearchFilterState activityDataState;
    public final static int VIEW_TYPE_DEFAULT = 0;
    public boolean isDefaultOpen;
    public boolean isSingleLine;

    public FilterPanelRightListAdapter(List<SearchFilterEntity> data) {
        super(data);
        // Stable ids let RecyclerView keep holders matched to items across data updates.
        setHasStableIds(true);
    }

    /**
     * The flags are copied into each holder at bind time, so a change here shows on the next bind.
     */
    public void initParams(boolean isSingleLine, boolean isDefaultOpen) {
        this.isDefaultOpen = isDefaultOpen;
        this.isSingleLine = isSingleLine;
    }

    public void setFilterPanelChildItemClickListener(FilterPanelChildItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseFilterPanelHolder helper, SearchFilterEntity item) {
        // A null holder or item skips binding.
        if (SearchDataUtils.hasNullArg(helper, item)) {
            return;
        }
        // Flags and style are set before showData so the holder renders with them.
        helper.setParams(isSingleLine, isDefaultOpen);
        handlePageLayoutParam(helper);
        helper.showData(item);
    }

    @Override
    protected BaseFilterPanelHolder createBaseViewHolder(View view) {
        return new BaseFilterPanelHolder(view);
    }

    @Override
    protected BaseFilterPanelHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseFilterPanelHolder itemViewHolder;
        // Types 3, 4 and 5 switch to an English layout when the language is not Chinese; type 9 is
        // the English service-discount layout, alongside type 0.
        switch (viewType) {
            case 4:
                if (SearchPageUtils.isChineseLanguage()) {
                    itemViewHolder = new FilterPanelCategoryHolder(getItemView(R.layout.lib_search_filter_panel_category_layout, parent));
                } else {
                    itemViewHolder = new FilterPanelCategoryEnHolder(getItemView(R.layout.lib_search_filter_panel_category_en_layout, parent));
                }
                break;
            case 0:
                itemViewHolder = new FilterPanelServiceDiscountHolder(getItemView(R.layout.lib_search_filter_panel_service_discount_layout, parent));
                break;
            case 3:
                if (SearchPageUtils.isChineseLanguage()) {
                    itemViewHolder = new FilterPanelBrandHolder(getItemView(R.layout.lib_search_filter_panel_brands_layout, parent));
                } else {
                    itemViewHolder = new FilterPanelBrandEnHolder(getItemView(R.layout.lib_search_filter_panel_brands_en_layout, parent));
                }
                break;
            case 1:
                itemViewHolder = new FilterPanelPriceHolder(getItemView(R.layout.lib_search_filter_panel_price_layout, parent));
                break;
            case 2:
                itemViewHolder = new FilterPanelDispatchHolder(getItemView(R.layout.lib_search_filter_panel_dispatch_layout, parent));
                break;
            case 5:
                if (SearchPageUtils.isChineseLanguage()) {
                    itemViewHolder = new FilterPanelUnifiedHolder(getItemView(R.layout.lib_search_filter_panel_unified_layout, parent));
                } else {
                    itemViewHolder = new FilterPanelUnifiedEnHolder(getItemView(R.layout.lib_search_filter_panel_unified_en_layout, parent));
                }
                break;
            case 8:
                itemViewHolder = new FilterPanelShopHolder(getItemView(R.layout.lib_search_filter_panel_shop_layout, parent));
                break;
            case 9:
                itemViewHolder = new FilterPanelServiceDiscountEnHolder(getItemView(R.layout.lib_search_filter_panel_service_discount_en_layout, parent));
                break;
            default:
                // Any other type gets a holder wrapped around an empty View.
                itemViewHolder = new BaseFilterPanelHolder(new View(mContext));
        }
        // The listener is set once here, so holders created before a later
        // setFilterPanelChildItemClickListener keep the old one.
        itemViewHolder.setFilterPanelChildItemClickListener(mListener);
        return itemViewHolder;
    }

    /**
     * 处理筛选样式，给BaseFilterPanelHolder
     */
    private void handlePageLayoutParam(BaseFilterPanelHolder helper) {
        // Each missing link from state to filter style returns early and leaves the holder's style
        // as it was.
        if (helper == null) {
            return;
        }
        if(activityDataState == null){
            return;
        }
        ProductListEntity.PageLayoutParam pageLayoutParam = activityDataState.pageLayoutParam;
        if (pageLayoutParam == null) {
            return;
        }
        ProductListEntity.PageLayoutParam.FilterStyle filterStyle = pageLayoutParam.filterStyle;
        if (filterStyle == null) {
            return;
        }
        helper.setFilterStyle(filterStyle);
    }

    /**
     * Source of the filter style that is read at bind time.
     */
    public void setActivityDataState(SearchFilterState activityDataState) {
        this.activityDataState = activityDataState;
    }
}
