/*
 * Shows the shop filter section of the search filter panel as a titled three-column grid of shop
 * options, and reports on it. bindEntity stores the entity and fragment, then fills the title and
 * builds a new ShopFilterAdapter with a click listener bound to this holder. recordExposure adds
 * every shown shop name to the exposure entity of the fragment's filter state. trackExpand sends a
 * click event built from the fragment's search info, so it does nothing until a bind has stored a
 * fragment. getBannerJson and getBuyButtonStyle reapply the title colour or just redraw the
 * existing adapter.
 */
package com.jd.lib.search.filter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilterForMta;
import com.jd.lib.search.core.model.entity.UnifiedFilterItemForMta;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.layout.TripleColumnGridDecoration;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.shopfilter.ShopFilterAdapter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopFilterHolder extends FilterItemHolder {

    public static final int VIEW_TYPE = 0;
    private SearchFilterEntity filterEntity;
    private SearchFilterFragment fragment;
    private RecyclerView shopList;
    private TextView titleView;
    private ShopFilterAdapter shopAdapter;

    /**
     * Sets a full-width, wrap-content row layout so the section fills the panel width. Also fixes
     * the grid to three columns with a matching decoration once, because later binds only swap the
     * adapter.
     */
    public ShopFilterHolder(View itemView) {
        super(itemView);
        rootView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        shopList = (RecyclerView) itemView.findViewById(R.id.content_shop);
        titleView = itemView.findViewById(R.id.content_title);
        shopList.addItemDecoration(new TripleColumnGridDecoration());
        shopList.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public final void bindEntity(SearchFilterEntity entity, SearchFilterFragment fragment, int position) {
        // On a null entity or a missing shop filter the holder keeps the entity, fragment and
        // adapter from its previous bind.
        if (entity == null || entity.getShopFilterEntity() == null)
            return;
        // Both fields are read later, filterEntity by recordExposure and fragment by trackExpand
        // and getFragment, so they must be set before anything else can fail.
        filterEntity = entity;
        this.fragment = fragment;
        ShopFilterEntity shopFilterEntity = entity.getShopFilterEntity();

        ViewUtil.setTextSafe(titleView, shopFilterEntity.exportedName);
        titleView.setContentDescription(shopFilterEntity.exportedName);
        ViewUtil.setTextSizeWithAdapter(titleView, 13.0F);

        // An empty or null shop list detaches the adapter and hides the grid, while the title is
        // still shown.
        if (SearchDataUtils.isEmptyList(shopFilterEntity.shopFilters)) {
            shopList.setAdapter(null);
            ViewUtil.setGone(shopList);
        } else {
            ViewUtil.setVisible(shopList);
            // A new adapter on every bind ties the click listener to the current shopFilterEntity.
            // The filter style is set before setAdapter so that the first layout pass already uses
            // it.
            shopAdapter = new ShopFilterAdapter(getContext(), new ShopItemClickListener(this, shopFilterEntity));
            shopAdapter.setFilterStyle(AddressHelper.getFilterStyle(this.fragment));
            shopList.setAdapter(shopAdapter);
            shopAdapter.setItems(shopFilterEntity.shopFilters);
        }

        // The title colour is chosen per bind from the current dark-mode setting. getBannerJson
        // repeats this choice when the mode changes.
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_ECECEC);
        } else {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_2e2d2d);
        }
    }

    @Override
    public final void recordExposure(SearchFilterFragment fragment) {
        // Uses the fragment passed as the argument, not the stored one, and skips the whole report
        // when there is nothing to expose.
        if (filterEntity == null || fragment == null || fragment.getFilterState() == null
                || filterEntity.getShopFilterEntity() == null
                || SearchDataUtils.isEmptyList(filterEntity.getShopFilterEntity().shopFilters)) {
            return;
        }
        SearchFilterExpoEntity expoEntity = fragment.getFilterState().getExpoEntity();
        if (expoEntity == null) {
            return;
        }
        String exportedName;
        // Example: an empty exportedName gives idName "-100@-100", and "Shops" gives "-100@Shops".
        if (TextUtils.isEmpty(filterEntity.getShopFilterEntity().exportedName)) {
            exportedName = "-100";
        } else {
            exportedName = filterEntity.getShopFilterEntity().exportedName;
        }
        String idName = "-100@" + exportedName;
        UnifiedFilterForMta filterForMta = new UnifiedFilterForMta();
        filterForMta.idName = idName;
        filterForMta.expandSortId = "-100";
        filterForMta.expandSortName = exportedName;
        filterForMta.expandExplain = "";
        filterForMta.nexpandType = "-100";
        List<ShopFilterItem> shopFilters = filterEntity.getShopFilterEntity().shopFilters;
        // Null items are skipped. The item list is created lazily, so it stays null when every
        // entry is null, and the group is still added to the exposure entity.
        for (int i = 0; i < shopFilters.size(); i++) {
            ShopFilterItem item = shopFilters.get(i);
            if (item != null) {
                expoEntity.addUnifiedItem(idName, item.shopFilterName);
                UnifiedFilterItemForMta itemForMta = new UnifiedFilterItemForMta();
                itemForMta.showName = item.shopFilterName;
                itemForMta.valueId = "-100";
                if (filterForMta.item == null) {
                    filterForMta.item = new ArrayList<>();
                }
                filterForMta.item.add(itemForMta);
            }
        }
        expoEntity.addUnifiedItemExpo(filterForMta);
    }

    static SearchFilterFragment getFragment(ShopFilterHolder shopFilterHolder) {
        return shopFilterHolder.fragment;
    }

    static void trackExpand(ShopFilterHolder shopFilterHolder, ShopFilterItem item, String index2) {
        // Returns silently until a bind has stored a fragment that has search info.
        if (item == null || shopFilterHolder.fragment == null || shopFilterHolder.fragment.getSearchInfo() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // index1 is the holder's adapter position counted from 1. For example, position 2 with
            // index2 "3" gives spmD "3_3".
            json.put("index1", String.valueOf(shopFilterHolder.getAdapterPosition() + 1));
            if (TextUtils.isEmpty(index2)) {
                json.put("index2", "-100");
            } else {
                json.put("index2", index2);
            }
            json.put("keyWord", MtaReporter.valueOrDefault(shopFilterHolder.fragment.getSearchInfo().getKeyword()));
            json.put("categoryId", MtaReporter.valueOrDefault(shopFilterHolder.fragment.getSearchInfo().getCategoryId()));
            json.put("mtest", MtaReporter.valueOrDefault(shopFilterHolder.fragment.getSearchInfo().getMtest()));
            json.put("b_search", "-100");
            json.put("value_id", "-100");
            json.put("detail", MtaReporter.valueOrDefault(item.shopFilterName));
            json.put("isExplain", "0");
            json.put("type", "-100");
            // request_id and touchstone_expids are added only when a shop is selected. The exp ids
            // come from the "adaptLayerAb" key of resultJson and fall back to "-100" when there
            // are none.
            if (!(shopFilterHolder.fragment.getFilterState() == null || TextUtils.isEmpty(shopFilterHolder.fragment.getFilterState().selectedShopId))) {
                JSONArray requestIds = new JSONArray();
                requestIds.put(shopFilterHolder.fragment.getFilterState().selectedShopId);
                json.put("request_id", requestIds.length() == 0 ? "-100" : requestIds);
                JDJSONArray expIdsByKey = SearchDataUtils.getExpIdsByKey(shopFilterHolder.fragment.getFilterState().resultJson, "adaptLayerAb");
                Object expIds = "-100";
                if (!SearchDataUtils.isEmptyJDJSONArray(expIdsByKey)) {
                    expIds = SearchDataUtils.toOrgJsonArray(expIdsByKey);
                }
                json.put("touchstone_expids", expIds);
            }
            json.put("newversion", "0");
            SearchMtaParams searchMtaParams = new SearchMtaParams();
            searchMtaParams.eventId = "Searchfilter_ExpandAttribute";
            searchMtaParams.spmA = "a0002";
            searchMtaParams.spmB = "b000004";
            searchMtaParams.spmC = "c00000111";
            searchMtaParams.spmD = json.optString("index1") + "_" + json.optString("index2");
            searchMtaParams.pageId = "Search_ProductList";
            searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            searchMtaParams.jsonParam = json.toString();
            MtaReporter.sendTrafficClick(shopFilterHolder.getContext(), searchMtaParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void getBannerJson() {
        // Re-applies the dark or light title colour and redraws the shop cells without rebuilding
        // the adapter.
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_ECECEC);
        } else {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_2e2d2d);
        }
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void getBuyButtonStyle() {
        // Only redraws the adapter; it does nothing before the first non-empty bind has created
        // one.
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

}
