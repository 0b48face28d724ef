/*
 * Builds the rows of the search filter panel from a list of filter entities, choosing a holder
 * class by each entity's item type. Each unified filter row gets a view type that encodes its
 * position, and onCreateViewHolder folds that type back to the unified holder; getItemId returns
 * the same value. Every created holder is kept in a set so updateData can clear its updating flag.
 * A holder binds its entity only while that flag is clear and sets it afterwards, so later rebinds
 * from scrolling only refresh exposure through applyExpo. New data reaches existing holders only
 * through updateData.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterDispatchView;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterPriceView;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.lib.search.view.viewholder.searchfilter.BaseSearchFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.BrandFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.CategoryFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.DispatchFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.PriceFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.ServiceDiscountFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.UnifiedFilterHolder;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.sdk.oklog.OKLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Package com.jd.lib.search.view.adapter
 * @Description: 筛选适配器
 */
public class SearchFilterAdapter extends RecyclerView.Adapter<BaseSearchFilterHolder> {

    private List<SearchFilterEntity> entities;
    private final SearchFilterFragment fragment;
    private String filterKey;
    private String filterValue;
    /**
     * Holds every holder this adapter has created, since RecyclerView offers no list of them;
     * getHolders returns this same set.
     */
    private Set<BaseSearchFilterHolder> holders = new HashSet<>();

    public SearchFilterAdapter(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(BaseSearchFilterHolder holder, int position) {
        BaseSearchFilterHolder filterHolder = holder;
        // Skips the bind when the holder has already bound the current data; updateData clears the
        // flag again.
        if (!filterHolder.getUpdating()){
            try {
                filterHolder.bind(entities.get(position), fragment);
            } catch (Exception e) {
                // When debug logging is on, the failure is rethrown with its position so it
                // surfaces at once; otherwise it is only reported and the list keeps going.
                if (OKLog.D) {
                    throw new RuntimeException("bindData出错了 position:" + position, e);
                }
                ExceptionReporter.reportExceptionToBugly(e);
            }
            // Set even when bind threw, so a failing row is not retried until the next updateData.
            filterHolder.setUpdating(true);
        }
        // Runs on every bind, including binds that skipped the entity update above.
        filterHolder.applyExpo(fragment);
    }

    @Override
    public BaseSearchFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseSearchFilterHolder holder;

        // unified filter view types carry the position (position * 100 + 5)
        if (viewType > 100) {
            viewType = 5;
        }

        switch (viewType) {
            // 9 is the same service/address row outside Chinese (SearchFilterPresenter); this
            // adapter keeps one holder per row whatever the language, as for 3, 4 and 5
            case 9:
            case 0:
                holder = new ServiceDiscountFilterHolder(parent.getContext(), R.layout.lib_search_filter_service_discount);
                break;
            case 1:
                SearchFilterPriceView priceView = new SearchFilterPriceView(parent.getContext());
                priceView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new PriceFilterHolder(priceView, fragment);
                break;
            case 2:
                SearchFilterDispatchView dispatchView = new SearchFilterDispatchView(parent.getContext());
                dispatchView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new DispatchFilterHolder(dispatchView);
                break;
            case 3:
                holder = new BrandFilterHolder(parent.getContext(), R.layout.lib_search_filter_brand);
                break;
            case 4:
                // The key and value are read when the holder is created, so a holder created
                // before a later updateData keeps the older pair.
                holder = new CategoryFilterHolder(parent.getContext(), R.layout.lib_search_filter_category, filterKey, filterValue);
                break;
            case 6:
                holder = new BaseSearchFilterHolder(parent.getContext(), R.layout.lib_search_filter_division);
                break;
            case 5:
                holder =  new UnifiedFilterHolder(parent.getContext(), R.layout.lib_search_filter_unified);
                break;
            default:
                // Unknown types, including the -1 returned when there is no data, get an empty
                // placeholder view.
                holder = new BaseSearchFilterHolder(new View(parent.getContext()));
                break;
        }
        holders.add(holder);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (entities != null) {
            viewType = entities.get(position).getItemType();
            if (viewType == 5) {
                // A distinct type per unified row keeps RecyclerView from reusing one unified
                // row's holder for another, and the entity is told its own position.
                viewType = position * 100 + viewType;
                if (entities.get(position).getUnifiedFilter() != null) {
                    entities.get(position).getUnifiedFilter().setPosition(position);
                }
            }
        }
        return viewType;
    }

    @Override
    public long getItemId(int position) {
        // The view type doubles as the item id, so two rows with the same non-unified type share
        // one id.
        return getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public final void updateData(List<SearchFilterEntity> entities, String key, String value) {
        this.entities = entities;
        this.filterKey = key;
        this.filterValue = value;

        for (BaseSearchFilterHolder holder : holders) {
            holder.setUpdating(false);
        }
        notifyDataSetChanged();
    }

    public final Set<BaseSearchFilterHolder> getHolders() {
        return holders;
    }
}
