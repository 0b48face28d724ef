/*
 * Builds the rows of the search filter panel, one holder per SearchFilterEntity, with the entity's
 * item type choosing the holder class and, for several types, a Chinese or English layout. Each
 * unified filter gets its own view type derived from its position, and onCreateViewHolder folds
 * these back to type 5 when creating the holder. Every created holder is added to a shared set
 * that updateData and refreshHolders walk: updateData stores new data and context, clears each
 * holder's selected flag and pushes the mode to category holders, then rebinding sets the flag
 * again. The fragment, keyword, name and mode are handed to holders at creation or bind time.
 */
package com.jd.lib.search.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.filter2.AddressFilterView;
import com.jd.lib.search.filter2.BrandFilterHolder;
import com.jd.lib.search.filter2.BrandFilterViewHolder;
import com.jd.lib.search.filter2.CalendarFilterHolder;
import com.jd.lib.search.filter2.CategoryEnFilterHolder;
import com.jd.lib.search.filter2.CategoryFilterHolder;
import com.jd.lib.search.filter2.DeliveryAddressHolder;
import com.jd.lib.search.filter2.DividerHolder;
import com.jd.lib.search.filter2.DispatchHolder;
import com.jd.lib.search.filter2.ExpandFilterViewHolder;
import com.jd.lib.search.filter2.FilterItemHolder;
import com.jd.lib.search.filter2.PriceFilterViewHolder;
import com.jd.lib.search.view.viewholder.searchfilter.ServiceDiscountFilterHolder;
import com.jd.lib.search.filter2.ShopFilterHolder;
import com.jd.lib.search.filter2.UnifiedFilterHolder;
import com.jd.lib.search.filter2.UnifiedFilterViewHolder;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterDispatchView;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterPriceView;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.sdk.oklog.OKLog;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Adapter for rendering search filter items inside {@link com.jd.lib.search.view.fragment.SearchFilterFragment}.
 * <p>
 * Responsibilities:
 * <ul>
 *     <li>Manage multiple filter view types (price, dispatch, category, brand, etc.)</li>
 *     <li>Bind entity data to each holder</li>
 *     <li>Maintain and refresh internal holder references</li>
 * </ul>
 */
public class SearchFilterAdapter extends RecyclerView.Adapter<FilterItemHolder> {

    public static final int DEFAULT_VIEW_TYPE = 0;

    /**
     * Keeps references of all created view holders.
     */
    private HashSet holders = new HashSet();

    /**
     * Data list used for binding entities to holders.
     */
    private ArrayList items;
    /**
     * Keyword, name and mode reach category holders only through their constructors; holders
     * created before a later updateData get only the new mode.
     */
    private String keyword;
    private String name;
    private int mode;

    private final SearchFilterFragment fragment;

    public SearchFilterAdapter(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the internal holder set.
     */
    public final HashSet getHolders() {
        return this.holders;
    }

    /**
     * Refresh specific holders (currently BrandFilterViewHolder only).
     */
    public final void refreshHolders() {
        // Only brand holders of the Chinese layout class are refreshed; BrandFilterHolder
        // instances are skipped.
        for (Object obj : holders) {
            if (obj instanceof BrandFilterViewHolder) {
                ((BrandFilterViewHolder) obj).refresh();
            }
        }
    }

    /**
     * Update all data and context parameters, then reset each holder.
     */
    public final void updateData(ArrayList items, String keyword, String name, int mode) {
        this.items = items;
        this.keyword = keyword;
        this.name = name;
        this.mode = mode;

        // Runs before notifyDataSetChanged, so every known holder is unselected until
        // onBindViewHolder marks the rebound ones selected again.
        for (Object obj : holders) {
            ((FilterItemHolder) obj).setSelected(false);
            if (obj instanceof CategoryFilterHolder) {
                ((CategoryFilterHolder) obj).setMode(mode);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        ArrayList list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getItemId(int position) {
        // Each id equals the row's view type, which is unique per position only for unified
        // filters.
        return getItemViewType(position);
    }

    /**
     * Determine view type based on entity data.
     * <ul>
     *     <li>5: Unified filter (extended types = 5 + position * 100)</li>
     * </ul>
     */
    @Override
    public final int getItemViewType(int position) {
        // With no data the type is -1, which onCreateViewHolder maps to the empty default holder.
        int itemType = -1;
        ArrayList list = this.items;
        if (list != null) {
            itemType = ((SearchFilterEntity) list.get(position)).getItemType();
            if (itemType == 5) {
                // Makes each unified filter's type unique: position 2 gives 205, position 1 gives
                // 105, and position 0 stays 5. Rows with different types are never recycled into
                // each other, so a unified holder is only reused at its own position.
                itemType += position * 100;
                // The filter's stored position is refreshed on every type lookup, keeping it
                // aligned with its current row.
                if (((SearchFilterEntity) this.items.get(position)).getUnifiedFilter() != null) {
                    ((SearchFilterEntity) this.items.get(position)).getUnifiedFilter().setPosition(position);
                }
            }
        }
        return itemType;
    }

    @Override
    public final void onBindViewHolder(FilterItemHolder holder, int position) {
        // Holders reporting the add-cart style skip entity binding and the selected flag and only
        // run getBannerJson; both paths still receive the fragment.
        if (!holder.getAddCartStyle()) {
            try {
                // Holders receive a one-based position, position + 1.
                holder.bindEntity((SearchFilterEntity) this.items.get(position), this.fragment, position + 1);
            } catch (Exception e) {
                // In debug logging mode a bind failure crashes with the position; otherwise it is
                // reported through ExceptionReporter and the row stays as partly bound.
                if (OKLog.D) {
                    e.printStackTrace();
                    throw new RuntimeException("bindData出错了 position:" + position);
                } else {
                    ExceptionReporter.reportExceptionToBugly(e);
                }
            }
            // Set even after a bind exception in release mode, as long as no exception escaped.
            holder.setSelected(true);
        } else {
            holder.getBannerJson();
        }

        holder.bindFragment(this.fragment);
    }

    @Override
    public final FilterItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Handle extended types: viewType > 100 means unified filter with custom offset
        if (viewType > 100) {
            viewType = 5;
        }

        FilterItemHolder holder;

        switch (viewType) {
            case 0:
                holder = new ServiceDiscountFilterHolder(viewGroup.getContext(), R.layout.lib_search_filter_service_discount);
                break;
            case 1:
                Context context = viewGroup.getContext();
                SearchFilterPriceView priceView = new SearchFilterPriceView(context);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the row fills the
                // list's width.
                priceView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                priceView.setPriceViewParam(this.fragment.getPriceViewParam());
                holder = new PriceFilterViewHolder(priceView, this.fragment);
                break;
            case 2:
                Context context2 = viewGroup.getContext();
                SearchFilterDispatchView dispatchView = new SearchFilterDispatchView(context2);
                dispatchView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                holder = new DispatchHolder(dispatchView);
                break;
            case 3:
                if (SearchPageUtils.isChineseLanguage()) {
                    holder = new BrandFilterViewHolder(viewGroup.getContext(), R.layout.lib_search_filter_brand);
                } else {
                    holder = new BrandFilterHolder(viewGroup.getContext(), R.layout.lib_search_filter_brand_en);
                }
                break;
            case 4:
                Context context4 = viewGroup.getContext();
                if (SearchPageUtils.isChineseLanguage()) {
                    holder = new CategoryFilterHolder(context4, R.layout.lib_search_filter_category, this.keyword, this.name, this.mode);
                } else {
                    holder = new CategoryEnFilterHolder(context4, R.layout.lib_search_filter_category_en, this.keyword, this.name, this.mode);
                }
                break;
            case 5:
                View inflated5;
                if (SearchPageUtils.isChineseLanguage()) {
                    inflated5 = View.inflate(viewGroup.getContext(), R.layout.lib_search_filter_unified, null);
                    holder = new UnifiedFilterHolder(inflated5);
                } else {
                    inflated5 = View.inflate(viewGroup.getContext(), R.layout.lib_search_filter_unified_en, null);
                    holder = new UnifiedFilterViewHolder(inflated5);
                }
                // Views inflated with a null parent get no layout params, so they are set
                // explicitly to full width and wrapped height; the shop holder below gets none.
                holder.rootView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                break;
            case 6:
                holder = new DividerHolder(viewGroup.getContext(), R.layout.lib_search_filter_division);
                break;
            case 7:
                View inflated2 = View.inflate(viewGroup.getContext(), R.layout.lib_search_filter_deliveryaddress, null);
                holder = new DeliveryAddressHolder(inflated2);
                holder.rootView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                break;
            case 8:
                viewGroup.getContext();
                View inflated3 = View.inflate(viewGroup.getContext(), R.layout.lib_search_filter_shop, null);
                holder = new ShopFilterHolder(inflated3);
                break;
            case 9:
                holder = new AddressFilterView(viewGroup.getContext(), R.layout.lib_search_filter_service_discount_en);
                break;
            case 10:
                Context context5 = viewGroup.getContext();
                View view = ImageUtil.inflate(viewGroup.getContext(), R.layout.lib_search_filter_calendar, viewGroup, false);
                holder = new CalendarFilterHolder(context5, view, this.fragment);
                break;
            case 11:
                View expandView = View.inflate(viewGroup.getContext(), R.layout.lib_search_filter_dynamic, null);
                holder = new ExpandFilterViewHolder(expandView);
                holder.rootView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                break;
            default:
                // Unknown types, including -1, get an empty placeholder view so creation never
                // fails.
                View defaultView = new View(viewGroup.getContext());
                holder = new FilterItemHolder(defaultView);
                break;
        }

        // Registered after construction, so updateData and refreshHolders can reach every holder
        // created so far, including offscreen ones.
        holders.add(holder);
        return holder;
    }
}
