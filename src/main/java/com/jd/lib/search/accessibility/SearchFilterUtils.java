/*
 * Static helpers that operate on a SearchFilterState: they clear every selection, turn the current
 * selections into a JSON request-body fragment, build the ordered section list for the filter
 * panel, and copy checked state between the configured service filters and the merged
 * delivery-time filters. buildFilterParams visits each filter kind in a fixed order and writes
 * keys into a fresh JSONObject, calling appendLocationFilter near the end. mergeFilterParams
 * overlays that fragment on a copy of the state's stored filter params and records each emitted
 * key on the state. The two sync methods match ConfiguredFilter and MergeFilterListItem entries by
 * bodyKey and copy checked values in opposite directions. Several calls also change state as a
 * side effect: select indexes are sorted in place, prices go through changeMinAndMaxPrice, and
 * panel building sets close lines on unified filters.
 */
package com.jd.lib.search.accessibility;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.DynamicFilterChild;
import com.jd.lib.search.core.model.entity.DynamicFilterItem;
import com.jd.lib.search.core.model.entity.DynamicFilterPanelBean;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.core.model.entity.productlist.BiddingFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterItem;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.view.filterpanel.FilterPanelData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method reads and writes only the SearchFilterState or JSON objects passed
 * to it.
 */
public class SearchFilterUtils {

    /**
     * 清空所有筛选，不刷新
     */
    public static void clearAllFilters(SearchFilterState filterState) {
        // With no state there is nothing to reset, so the call does nothing.
        if (filterState == null) {
            return;
        }

        // 约定送达
        TimeLineOutFilter timeLineFilter = filterState.getTimeLineFilter();
        // buildFilterParams writes deliveryTimeFilter only while mSelectDeliveryTime is non-null,
        // so nulling it removes that key from the next request.
        if (timeLineFilter != null && timeLineFilter.mSelectDeliveryTime != null) {
            timeLineFilter.mSelectDeliveryTime = null;
        }

        // 服务（多选）
        ConfiguredFilterGroup filterGroup = filterState.getConfiguredFilterGroup();
        if (filterGroup != null && filterGroup.getSelectIndexs() != null
                && !filterGroup.getSelectIndexs().isEmpty()) {
            List<Integer> indexs = filterGroup.getSelectIndexs();
            // Sorts, in place, the list that getSelectIndexs returns, so the state's index list
            // comes out sorted after this call.
            Collections.sort(indexs);
            List<ConfiguredFilter> mConfiguredFilters = filterGroup.getConfiguredFilters();
            if (mConfiguredFilters != null) {
                for (Integer index : indexs) {
                    // Indexes at or beyond the list size are skipped; for example, with three
                    // configured filters, index 3 is ignored.
                    if (mConfiguredFilters.size() > index) {
                        mConfiguredFilters.get(index).checked = null;
                    }
                }
            }
        }
        if (filterGroup != null) {
            // Runs whenever a group exists, even when its index list was null or empty, so the
            // group's selection is always reset.
            filterGroup.clearSelectIndexs();
        }
        // 价格
        PriceFilter priceFilter = filterState.getPriceFilter();
        if (priceFilter != null) {
            priceFilter.resetPrice();
        }

        // 配送
        DispatchFilter dispatchFilter = filterState.getDispatchFilter();
        if (dispatchFilter != null) {
            dispatchFilter.clearSelectedCityItem();
            dispatchFilter.clearSelectedProvinceItem();
        }

        // 控件
        SearchFilter searchFilter = filterState.getSearchFilter();
        if (searchFilter != null) {
            searchFilter.clearAllSelect();
        }

        // 品牌，属性
        ArrayList<UnifiedFilter> unifiedFilters = filterState.getUnifiedFilters();
        if (unifiedFilters != null && unifiedFilters.size() > 0) {
            for (UnifiedFilter unifiedFilter : unifiedFilters) {
                // Because && binds tighter than ||, a filter is skipped when it is null, or when
                // it has no items and also has either no alphabet keys or no sorted alphabet
                // items; a filter with only alphabet items is still cleared.
                if (unifiedFilter == null
                        || !SearchDataUtils.isNotEmptyList(unifiedFilter.getItems())
                        && (unifiedFilter.getAlphabetKeys() == null || unifiedFilter.getSortAplhabetItems().size() <= 0))
                    continue;
                // Used only after the expressionKey and expandName checks fail, so expandType "3"
                // decides the branch only for the other select keys.
                boolean brandOrAttr = TextUtils.equals(unifiedFilter.expandType, "3");
                // The brand branch also clears the alphabet selection, because buildFilterParams
                // reads alphabetical picks before ordinary ones for this key.
                if (TextUtils.equals(unifiedFilter.selectKey, "expressionKey")) {
                    unifiedFilter.clearAlphabetSelected();
                    unifiedFilter.clearSelectedItem();
                    unifiedFilter.clearSelectOrders();
                } else if (TextUtils.equals(unifiedFilter.selectKey, "expandName")) {
                    unifiedFilter.clearSelectedItem();
                    unifiedFilter.clearSelectOrders();
                } else if (brandOrAttr) {
                    unifiedFilter.clearSelectedItem();
                    if (unifiedFilter.isRadio) {
                        unifiedFilter.resetSingleSelect(); // 单选
                    } else {
                        unifiedFilter.clearSelectOrders(); // 多选
                    }
                } else if (TextUtils.equals(unifiedFilter.selectKey, "nearBy")) {
                    unifiedFilter.clearSelectedItem();
                    if (unifiedFilter.isRadio) {
                        unifiedFilter.resetSingleSelect();
                    }
                }
            }
        }
        // 清空店铺
        if (filterState.getShopFilterEntity() != null) {
            filterState.getShopFilterEntity().clearAllSelectShop();
        }

        // 清空三方时效
        try {
            // filterState is already known to be non-null here; the surrounding try keeps a
            // failure in this section from stopping the steps that follow.
            if(!SearchDataUtils.hasNullArg(filterState)) {
                DeliveryTimeMergeFilterEntity deliveryTimeFilter = filterState.deliveryTimeFilter;
                if (deliveryTimeFilter != null
                        && !SearchDataUtils.isEmptyList(deliveryTimeFilter.mergeFilterList)) {
                    for (DeliveryTimeMergeFilterEntity.MergeFilterListItem item : deliveryTimeFilter.mergeFilterList) {
                        // Only items that pass checkValid are unchecked; invalid items keep their
                        // state.
                        if (item != null && item.checkValid()) {
                            if (item.isChecked()) {
                                item.setCheck(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //清空竞价筛选
        filterState.clearBiddingSelection();

        //清空地址筛选
        filterState.addressIndicatorMap = null;

        //动态筛选
        DynamicFilterPanelBean dynamicFilterPanel =
                filterState.getDynamicFilterPanel();
        if (dynamicFilterPanel != null) {
            List<DynamicFilterItem> mDynamicFilterItems = dynamicFilterPanel.mDynamicFilterItems;
            if(mDynamicFilterItems != null && !mDynamicFilterItems.isEmpty()) {
                // Each non-null dynamic item loses both its selected items and its selection
                // orders; null entries are skipped.
                for (DynamicFilterItem item : dynamicFilterPanel.mDynamicFilterItems) {
                    if (item == null) {
                        continue;
                    }
                    item.clearSelectedItem();
                    item.clearSelectOrders();
                }
            }
        }
    }

    /**
     * 将最高层级的已选地址拼成 locationFilter 参数
     */
    public static void appendLocationFilter(JSONObject mBodyParams,
                                            LinkedHashMap<Integer, List<SearchAddressIndicate>> mSelectedAddressesMap) {
        // Every exception is swallowed. The only put comes last, so on failure mBodyParams is
        // either unchanged or has the complete locationFilter value.
        try {
            if (SearchDataUtils.hasNullArg(mBodyParams, mSelectedAddressesMap)) {
                return;
            }

            if (mSelectedAddressesMap.isEmpty()) {
                return;
            }
            // Finds the largest key whose list is non-empty. Empty or null lists are ignored, so
            // for {1:[a], 2:[b,c], 3:[]} the level chosen is 2.
            Iterator keys = mSelectedAddressesMap.keySet().iterator();
            // Starts at 0, so level 0 is used when no non-empty entry has a larger key.
            int index = 0;
            while (keys.hasNext()) {
                Integer key = (Integer) keys.next();
                List<SearchAddressIndicate> values = mSelectedAddressesMap.get(key);
                if (values == null || values.isEmpty()) {
                    continue;
                }
                index = Math.max(index, key);
            }
            // When the chosen level is 0 and the map has no list under 0, this lookup yields null
            // and nothing is added.
            List<SearchAddressIndicate> addresses = mSelectedAddressesMap.get(index);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            // Joins the ids of the chosen level with "||"; null entries contribute no id.
            for (int j = 0; j < addresses.size(); j++) {
                SearchAddressIndicate addressIndicate = addresses.get(j);
                if (addressIndicate == null) {
                    continue;
                }
                sb.append(addressIndicate.id);
                if (j != addresses.size() - 1) {
                    sb.append("||");
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                // The value has the form level::ids; for example, ids 11 and 12 at level 2 give
                // "2::11||12".
                mBodyParams.put("locationFilter", index + "::" + sb);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 将选中的筛选参数体，合并到请求参数体中
     */
    public static JSONObject mergeFilterParams(SearchFilterState filterState) {
        // Returns an empty object rather than null when there is no state.
        if (filterState == null) {
            return new JSONObject();
        }
        JSONObject mergedJsonParams = null;
        try {
            JSONObject jsonParams = filterState.getFilterParams() == null ? new JSONObject() : filterState.getFilterParams();
            // Re-parses the stored params through toString, so the puts below go into a copy and
            // the state's own filter params stay unchanged.
            mergedJsonParams = new JSONObject(jsonParams.toString());
            // buildFilterParams also has side effects on the state, such as sorting select indexes
            // and calling changeMinAndMaxPrice.
            JSONObject params = buildFilterParams(filterState);
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every emitted key is recorded, including derived ones such as price,
                // filterServiceIds and locationFilter.
                filterState.addSelectedId(key);
                /*记录选中 */
                mergedJsonParams.put(key, params.opt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Returns null if an exception is thrown before the copy is made; if the failure comes
        // later, the keys merged so far are kept.
        return mergedJsonParams;
    }

    /**
     * Builds the request-body fragment from the state's current selections. Most sections have
     * their own try, so a failure in one section keeps the keys already written and lets the later
     * sections run. A later put under the same key replaces an earlier one, so the order of
     * sections matters.
     */
    public static JSONObject buildFilterParams(SearchFilterState filterState) {
        JSONObject params = new JSONObject();
        if (filterState == null) {
            return params;
        }
        // 服务（多选）
        ConfiguredFilterGroup filterGroup = filterState.getConfiguredFilterGroup();
        if (filterGroup != null && filterGroup.getSelectIndexs() != null
                && !filterGroup.getSelectIndexs().isEmpty()) {
            List<Integer> indexs = filterGroup.getSelectIndexs();
            // Sorting makes bodyKey puts and serviceIds follow index order; when two selected
            // filters share a bodyKey, the higher index wins.
            Collections.sort(indexs);
            List<ConfiguredFilter> mConfiguredFilters = filterGroup.getConfiguredFilters();
            if (mConfiguredFilters != null) {
                try {
                    StringBuilder sb = new StringBuilder();
                    for (Integer index : indexs) {
                        if (mConfiguredFilters.size() > index) {
                            ConfiguredFilter filter = mConfiguredFilters.get(index);
                            params.put(filter.bodyKey, filter.bodyValue);
                            if (!TextUtils.isEmpty(filter.serviceId)) {
                                sb.append(filter.serviceId);
                                sb.append(",");
                            }
                        }
                    }
                    // Each id was appended with a trailing comma, so the last character is
                    // dropped: "a,b," becomes "a,b".
                    if (!TextUtils.isEmpty(sb.toString())) {
                        params.put("filterServiceIds", sb.substring(0, sb.length() - 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 价格
        PriceFilter priceFilter = filterState.getPriceFilter();
        if (priceFilter != null) {
            try {
                String min = priceFilter.getMinPrice();
                String max = priceFilter.getMaxPrice();
                JSONObject priceObj = new JSONObject();
                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                    //交换大小价格
                    priceFilter.changeMinAndMaxPrice();
                    // Reads the pair back from priceFilter after changeMinAndMaxPrice instead of
                    // using min and max, so whatever that call changes on the filter is what gets
                    // sent and kept.
                    priceObj.put("min", priceFilter.getMinPrice());
                    priceObj.put("max", priceFilter.getMaxPrice());
                } else if (TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                    priceObj.put("min", "0");
                    priceObj.put("max", max);
                } else if (!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                    // Only a minimum given: the object has no max key at all.
                    priceObj.put("min", min);
                }
                // priceServiceIds is written only when a price object was actually emitted.
                if (priceObj.length() != 0) {
                    params.put("price", priceObj);
                    //传serviceId
                    if (!TextUtils.isEmpty(priceFilter.serviceId)) {
                        params.put("priceServiceIds", priceFilter.serviceId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // 配送
        DispatchFilter dispatchFilter = filterState.getDispatchFilter();
        if (dispatchFilter != null) {
            try {
                String cityKeys = dispatchFilter.getCityItemKeys();
                if (!TextUtils.isEmpty(cityKeys)) {
                    params.put("cityIds", cityKeys);
                }
                String provinceKeys = dispatchFilter.getProvinceItemKeys();
                if (!TextUtils.isEmpty(provinceKeys)) {
                    params.put("provinceIds", provinceKeys);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 控件 category
        SearchFilter searchFilter = filterState.getSearchFilter();
        if (searchFilter != null) {
            int selectedOrder = searchFilter.getSelectedOrder();
            // Order 0 is never emitted because of the strict > 0 test; order 2 in a list of three
            // categories sends the third category's cId and field.
            if (selectedOrder > 0) {
                try {
                    if (searchFilter.getmCategoryList() != null && searchFilter.getmCategoryList().size() > selectedOrder) {
                        Catelogy mCatelogy = searchFilter.getmCategoryList().get(selectedOrder);
                        params.put("cid", mCatelogy.cId);
                        // The key is spelled "filed" and must stay as written to produce the same
                        // body.
                        params.put("filed", mCatelogy.field);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 品牌，属性
        ArrayList<UnifiedFilter> unifiedFilters = filterState.getUnifiedFilters();
        if (unifiedFilters != null) {
            // 品牌
            JSONObject expressionKey = new JSONObject();
            // 属性
            JSONObject expandNameKey = new JSONObject();

            if (unifiedFilters.size() > 0) {
                for (UnifiedFilter unifiedFilter : unifiedFilters) {

                    if (unifiedFilter == null) {
                        continue;
                    }
                    // 常用分类参数
                    if (TextUtils.equals(unifiedFilter.type, "popularCategories")) {
                        if (unifiedFilter.isSelectedEmpty()) {
                            // params starts empty, so these removals only undo keys that an
                            // earlier popularCategories filter in this same loop put.
                            params.remove("capsuleKey");
                            params.remove("shieldedCategoryFlat");
                        } else {
                            try {
                                if (!TextUtils.isEmpty(unifiedFilter.capsuleKey)) {
                                    params.put("capsuleKey", unifiedFilter.capsuleKey);
                                }
                                params.put("shieldedCategoryFlat", "yes");
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                        continue;
                    }


                    // Same skip rule as in clearAllFilters: no items and no usable alphabet items.
                    if (!SearchDataUtils.isNotEmptyList(unifiedFilter.getItems())
                            && (unifiedFilter.getAlphabetKeys() == null
                            || unifiedFilter.getSortAplhabetItems().size() <= 0))
                        continue;


                    // These select keys are sent as top-level params named after the key itself,
                    // instead of being nested.
                    boolean specialKey = TextUtils.equals(unifiedFilter.selectKey, "starlevel")
                            || TextUtils.equals(unifiedFilter.selectKey, "discount")
                            || TextUtils.equals(unifiedFilter.selectKey, "package")
                            || TextUtils.equals(unifiedFilter.selectKey, "publishers")
                            || TextUtils.equals(unifiedFilter.selectKey, "packstate")
                            || TextUtils.equals(unifiedFilter.selectKey, "media");
                    if (TextUtils.equals(unifiedFilter.selectKey, "expressionKey")) { // 品牌
                        String orderText = null;
                        // Alphabet-list picks take precedence over ordinary selected items, and
                        // they also set isCheckFromAlphabet to "1".
                        if (!unifiedFilter.isAlphabeticalOrdersEmpty()) {
                            orderText = unifiedFilter.getAlphabeticalItemNames();
                            try {
                                params.put("isCheckFromAlphabet", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (!unifiedFilter.isSelectedEmpty()) {
                            orderText = unifiedFilter.getItemNames();
                        }

                        // Nothing is nested for the brand unless both the text and expandSortName
                        // are non-empty; expandSortName becomes the key inside expressionKey.
                        if (!TextUtils.isEmpty(orderText) && !TextUtils.isEmpty(unifiedFilter.expandSortName)) {
                            String sortName = unifiedFilter.expandSortName;
                            try {
                                expressionKey.put(sortName, orderText);
                                if (unifiedFilter.isProBrand) {
                                    // brandPromotionFilter is sent only alongside a brand text,
                                    // and only for filters flagged isProBrand.
                                    params.put("brandPromotionFilter", unifiedFilter.getBrandFilterType());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (TextUtils.equals(unifiedFilter.selectKey, "expandName")) {
                        // Radio attribute filters emit nothing here; only multi-select attributes
                        // with a selection contribute ids.
                        if (!unifiedFilter.isRadio && !unifiedFilter.isSelectedEmpty()) {
                            String attrIds = unifiedFilter.getItemValueIds();
                            if (!TextUtils.isEmpty(unifiedFilter.expandSortId) && !TextUtils.isEmpty(attrIds)) {
                                String sortName = unifiedFilter.expandSortId;
                                if (!TextUtils.isEmpty(unifiedFilter.expandSortType)) {
                                    // When a sort type is present, it is prefixed to the id to
                                    // form the inner key: type T and id 5 give "T5".
                                    sortName = unifiedFilter.expandSortType + unifiedFilter.expandSortId;
                                }
                                try {
                                    expandNameKey.put(sortName, attrIds);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else if (specialKey) {
                        if (unifiedFilter.isRadio) {// 单选
                            int sigleIndex = unifiedFilter.getSelectedSingleOrder();
                            // A negative single order means nothing is selected, and an index past
                            // the item list is ignored.
                            if (sigleIndex >= 0) {
                                List<Item> items = unifiedFilter.getItems();
                                if (items != null && items.size() > sigleIndex) {
                                    Item item = items.get(sigleIndex);
                                    try {
                                        // Radio filters send the selected item's showName, while
                                        // multi-select filters send the combined names from
                                        // getItemNames.
                                        params.put(unifiedFilter.selectKey, item.showName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (!unifiedFilter.isSelectedEmpty()) { // 多选
                            String itemNames = unifiedFilter.getItemNames();
                            try {
                                params.put(unifiedFilter.selectKey, itemNames);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (TextUtils.equals(unifiedFilter.selectKey, "nearBy")) {// 附近
                        if (unifiedFilter.isRadio) {// 单选
                            int sigleIndex = unifiedFilter.getSelectedSingleOrder();
                            if (sigleIndex >= 0) {
                                List<Item> items = unifiedFilter.getItems();
                                if (items != null && items.size() > sigleIndex) {
                                    Item item = items.get(sigleIndex);
                                    try {
                                        // nearBy sends the item's valueId, not its showName, and a
                                        // multi-select nearBy filter emits nothing.
                                        params.put(unifiedFilter.selectKey, item.valueId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            try {
                if (expressionKey.length() > 0) {
                    params.put("expressionKey", expressionKey);
                }
                if (expandNameKey.length() > 0) {
                    params.put("expandName", expandNameKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //约定送达
        try {
            TimeLineOutFilter timeLineOutFilter = filterState.getTimeLineFilter();
            if (timeLineOutFilter != null) {
                // The duration is sent only when a delivery time is selected; timeServiceIds
                // requires a non-empty serviceId as well.
                TimeLineOutFilter.DeliveryTime deliveryTime = timeLineOutFilter.mSelectDeliveryTime;
                if (deliveryTime != null) {
                    //构造参数
                    params.put("deliveryTimeFilter", deliveryTime.duration);
                    if (!TextUtils.isEmpty(timeLineOutFilter.serviceId)) {
                        params.put("timeServiceIds", timeLineOutFilter.serviceId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //店铺筛选
        try {
            ShopFilterEntity shopFilterEntity = filterState.getShopFilterEntity();
            if (shopFilterEntity != null) {
                String shopId = shopFilterEntity.getCurrentSelectShopId();
                // Both shop keys are written together, only when a shop id is selected.
                if (!TextUtils.isEmpty(shopId)) {
                    params.put("shopFilterId", shopId);
                    params.put("shopServiceIds", shopFilterEntity.serviceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //细分时效方案
        try {
            // Guards the section explicitly; its own try swallows failures so the later sections
            // still run.
            if(!SearchDataUtils.hasNullArg(params, filterState)) {
                DeliveryTimeMergeFilterEntity deliveryTimeFilter = filterState.deliveryTimeFilter;
                if (deliveryTimeFilter != null && !SearchDataUtils.isEmptyList(deliveryTimeFilter.mergeFilterList)) {
                    boolean isAnyOneChecked = false;
                    for (DeliveryTimeMergeFilterEntity.MergeFilterListItem item : deliveryTimeFilter.mergeFilterList) {
                        if (item != null && item.checkValid()) {
                            if (item.isChecked()) {
                                isAnyOneChecked = true;
                                params.put(item.bodyKey, item.bodyValue);
                                //如果是三段式,服务项需要传两个值
                                if(deliveryTimeFilter.isThreeStyle() && !TextUtils.isEmpty(item.secondBodyKey)
                                        && !TextUtils.isEmpty(item.secondBodyValue)) {
                                    params.put(item.secondBodyKey, item.secondBodyValue);
                                }
                            }
                        }
                    }
                    // Reads the ids written by the configured-group section above, so this section
                    // must stay after it.
                    String configedServiceIds = params.optString("filterServiceIds");
                    //当筛选里有被选中的,拼服务项
                    if (!TextUtils.isEmpty(deliveryTimeFilter.serviceId) && isAnyOneChecked) {
                        if (TextUtils.isEmpty(configedServiceIds)) {
                            params.put("filterServiceIds", deliveryTimeFilter.serviceId);
                        } else {
                            params.put("filterServiceIds", configedServiceIds
                                    + "," + deliveryTimeFilter.serviceId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //健康筛选
        try {
            if(!SearchDataUtils.hasNullArg(params, filterState)) {
                HealthyFilterEntity healthyFilter = filterState.healthyFilter;
                if (healthyFilter != null) {
                    HealthyFilterItem healthyFilterItem = healthyFilter.getSelectedItem();
                    if (healthyFilterItem != null && !TextUtils.isEmpty(healthyFilterItem.searchName)) {
                        // Sends the selected healthy item's searchName; a missing selection or
                        // empty name adds nothing.
                        params.put("healthKey", healthyFilterItem.searchName);
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
        //竞价日历参数
        try {
            if(!SearchDataUtils.hasNullArg(params, filterState)) {
                BiddingFilterEntity biddingFilter = filterState.biddingFilter;
                if (biddingFilter != null
                        && biddingFilter.dateStart != 0 && biddingFilter.dateEnd != 0) {
                    params.put("calendarStar", String.valueOf(biddingFilter.dateStart));
                    params.put("calendarEnd", String.valueOf(filterState.biddingFilter.dateEnd));
                }
            }

        } catch (Exception e) {
            //ignore
        }

        //拼地址筛选参数
        appendLocationFilter(params, filterState.addressIndicatorMap);

        //动态筛选参数
        DynamicFilterPanelBean dynamicFilterPanelBean = filterState.getDynamicFilterPanel();
        if(dynamicFilterPanelBean != null) {
            List<DynamicFilterItem> mDynamicFilterItems = dynamicFilterPanelBean.mDynamicFilterItems;
            if(mDynamicFilterItems != null && !mDynamicFilterItems.isEmpty()) {
                try {
                    for (DynamicFilterItem item : dynamicFilterPanelBean.mDynamicFilterItems) {
                        if(item != null) {
                            List<DynamicFilterChild> childItems = item.items;
                            if(childItems != null && !childItems.isEmpty()) {
                                for(DynamicFilterChild child : item.items) {
                                    // Dynamic children run last, so a checked child whose bodyKey
                                    // matches an earlier key overrides that key's value.
                                    if(child != null && child.isChecked() && !TextUtils.isEmpty(child.bodyKey)
                                            && !TextUtils.isEmpty(child.bodyValue)) {
                                        params.put(child.bodyKey, child.bodyValue);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

        }
        // Never null: with no selections, the result is an empty object.
        return params;
    }

    /**
     * 配置化筛选项里面的时效 和 三方合并时效 保持一致
     * 三方时效保持 selected 状态同步到配置化筛选里面
     */
    public static void syncConfiguredFromMergeFilters(SearchFilterState filterState) {
        if(filterState == null) {
            return;
        }
        if(filterState.getConfiguredFilterGroup() == null) {
            return;
        }
        if(filterState.deliveryTimeFilter == null) {
            return;
        }
        // Copies checked state from the merged delivery-time items onto the configured filters
        // with the same bodyKey; it does nothing unless the group, the merged filter and both
        // lists are present and non-empty.
        List<ConfiguredFilter> mConfiguredFilters =
                filterState.getConfiguredFilterGroup().getConfiguredFilters();
        List<DeliveryTimeMergeFilterEntity.MergeFilterListItem> mMergeFilterList = filterState.deliveryTimeFilter.mergeFilterList;
        if(!SearchDataUtils.isEmptyList(mConfiguredFilters)
                && !SearchDataUtils.isEmptyList(mMergeFilterList)) {
            DeliveryTimeMergeFilterEntity.MergeFilterListItem curSelectItem = null;
            boolean isThreeStyle = filterState.deliveryTimeFilter.isThreeStyle();
            if(isThreeStyle) {
                // The current selection is looked up only in the three-style layout; otherwise it
                // stays null and the second-key step below never fires.
                curSelectItem = filterState.deliveryTimeFilter.getCurrentSelectItem();
            }
            for (ConfiguredFilter configuredFilter : mConfiguredFilters) {
                if (configuredFilter != null && !TextUtils.isEmpty(configuredFilter.bodyKey)) {
                    // The first merged item with an equal bodyKey supplies the value; configured
                    // filters with no match keep their checked state.
                    for (DeliveryTimeMergeFilterEntity.MergeFilterListItem item : mMergeFilterList) {
                        if (item != null && !TextUtils.isEmpty(item.bodyKey)) {

                            if(TextUtils.equals(item.bodyKey, configuredFilter.bodyKey)) {
                                configuredFilter.checked = item.checked;
                                break;
                            }
                        }
                    }
                    //如果是三段式,并且当前有选中项,第二bodyKey也要更改
                    if(isThreeStyle && curSelectItem != null
                            && TextUtils.equals(curSelectItem.secondBodyKey, configuredFilter.bodyKey)) {
                        configuredFilter.setCheck(true);
                    }
                }
            }
            // Sets the same list instance back on the group after its entries were changed in
            // place.
            filterState.getConfiguredFilterGroup().setConfiguredFilters(mConfiguredFilters);
        }
    }

    /**
     * Builds the panel sections in a fixed order: service and discount first, then price unless
     * refreshing, shop, brand and category in the order set by brandFirst, dispatch, and then the
     * remaining unified filters. The nearBy filter is taken out of the list and never gets a
     * section.
     */
    public static FilterPanelData buildFilterPanelData(SearchFilterState currentState,
                                                       JDJSONObject openOrResetFilterPanel) {

        FilterPanelData filterPanelData = new FilterPanelData();
        ArrayList<SearchFilterEntity> searchFilterEntities = new ArrayList<>();
        // With no state, the result holds an empty list, not null.
        if (currentState == null) {
            filterPanelData.searchFilterData = searchFilterEntities;
            return filterPanelData;
        }

        // 获取品牌居上位置
        boolean brandFirst = true;
        String addressId = "";
        String addressName = "";
        // Missing keys fall back to brand-first ordering and empty address id and name.
        if (openOrResetFilterPanel != null) {
            brandFirst = openOrResetFilterPanel.optBoolean("brandFirst", true);
            addressId = openOrResetFilterPanel.optString("addressId", "");
            addressName = openOrResetFilterPanel.optString("addressName", "");
        }

        // 服务和 折扣（多选）
        ConfiguredFilterGroup filterGroup = currentState.getConfiguredFilterGroup();
        SearchFilterEntity configuationEntity = new SearchFilterEntity();
        configuationEntity.itemName = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_filter_service_discount);
        configuationEntity.setAddressId(addressId);
        configuationEntity.setAddressName(addressName);
        // This section is always added, even when the group is null.
        configuationEntity.setServiceDiscountFilter(filterGroup);
        // 按语言环境设置 服务&折扣 的类型
        if (!SearchPageUtils.isChineseLanguage()) {
            // The section's item type depends on whether the page language is Chinese.
            configuationEntity.setItemType(9);
        } else {
            configuationEntity.setItemType(0);
        }
        searchFilterEntities.add(configuationEntity);
        // 价格
        if(!currentState.isRefreshing) {
            PriceFilter priceFilter = currentState.getPriceFilter();
            if (priceFilter == null) {
                priceFilter = new PriceFilter(new JDJSONObject());
            }
            SearchFilterEntity priceFilterEntity = new SearchFilterEntity();
            priceFilterEntity.itemName = TextUtils.isEmpty(priceFilter.exportedName) ? SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_filter_PriceSection) : priceFilter.exportedName;
            priceFilterEntity.setPriceFilter(priceFilter);
            priceFilterEntity.setItemType(1);
            searchFilterEntities.add(priceFilterEntity);
        }
        //店铺筛选
        ShopFilterEntity shopFilterEntity = currentState.getShopFilterEntity();
        if(shopFilterEntity != null) {
            // The shop section appears only when there is at least one shop filter.
            if (SearchDataUtils.isNotEmptyList(shopFilterEntity.shopFilters)) {
                SearchFilterEntity shopFilterEntity1 = new SearchFilterEntity();
                shopFilterEntity1.itemName = TextUtils.isEmpty(shopFilterEntity.exportedName) ? SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_store_type) : shopFilterEntity.exportedName;
                shopFilterEntity1.setShopFilterEntity(shopFilterEntity);
                shopFilterEntity1.setItemType(8);
                searchFilterEntities.add(shopFilterEntity1);
            }
        }


        // 品牌，属性
        ArrayList<UnifiedFilter> filters = new ArrayList<>();
        ArrayList<UnifiedFilter> unifiedFilters = currentState.getUnifiedFilters();

        if (unifiedFilters != null) {
            // Works on a copy, so the removals below leave the state's own list untouched.
            filters.addAll(unifiedFilters);
        }

        UnifiedFilter brandFilter = null;
        UnifiedFilter nearbyFilter = null;

        // When several filters match, a later one replaces the earlier one; only the chosen filter
        // is removed, and the others stay as ordinary sections.
        for (UnifiedFilter filter : filters) {
            String filterType = filter.expandSortId;
            if (TextUtils.equals("品牌", filter.expandSortName)) {
                filter.setBrandFirst(brandFirst);
                brandFilter = filter;
            } else if (TextUtils.equals(filter.selectKey, "nearBy")) {
                nearbyFilter = filter;
            }
        }

        // When none was found, remove(null) drops the first null entry, if there is one.
        filters.remove(brandFilter);
        filters.remove(nearbyFilter);
        SearchFilterEntity brandFilterEntity = null;
        if (brandFilter != null) {
            brandFilterEntity = new SearchFilterEntity();
            brandFilterEntity.itemName = brandFilter.expandSortName;
            brandFilterEntity.attrId = brandFilter.expandSortId;
            brandFilterEntity.expandText = currentState.sortType;
            brandFilterEntity.setBrandFilter(brandFilter);
            brandFilterEntity.setItemType(3);
        }

        // 控件 category
        SearchFilter searchFilter = currentState.getSearchFilter();
        SearchFilterEntity searchFilterEntity = null;
        // The category section is built only when the filter reports that it must be shown.
        if (searchFilter != null && searchFilter.isNeedShowCategory()) {
            searchFilterEntity = new SearchFilterEntity();
            searchFilterEntity.itemName = searchFilter.filterName;
            searchFilterEntity.expandText = currentState.sortType;
            searchFilterEntity.setCategoryFilter(searchFilter);
            searchFilterEntity.setItemType(4);
        }

        // brandFirst only swaps brand and category; dispatch and the attribute sections always
        // follow them.
        if (brandFirst) {
            if (brandFilterEntity != null) {
                searchFilterEntities.add(brandFilterEntity);
            }
            if (searchFilterEntity != null) {
                searchFilterEntities.add(searchFilterEntity);
            }
        } else {
            if (searchFilterEntity != null) {
                searchFilterEntities.add(searchFilterEntity);
            }
            if (brandFilterEntity != null) {
                searchFilterEntities.add(brandFilterEntity);
            }
        }

        // 配送
        DispatchFilter dispatchFilter = currentState.getDispatchFilter();
        if (dispatchFilter != null) {
            SearchFilterEntity dispatchFilterEntity = new SearchFilterEntity();
            dispatchFilterEntity.itemName = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_filter_dispatch_place);
            dispatchFilterEntity.expandText = currentState.sortType;
            dispatchFilterEntity.setDispatchFilter(dispatchFilter);
            dispatchFilterEntity.setItemType(2);
            searchFilterEntities.add(dispatchFilterEntity);
        }

        // 收起属性
        int lastSortIndex = currentState.lastSortIndex;
        int i = 0;
        for (UnifiedFilter unifiedFilter : filters) {
            if (unifiedFilter == null) {
                continue;
            }

            SearchFilterEntity specialEntity = new SearchFilterEntity();
            specialEntity.itemName = unifiedFilter.expandSortName;
            specialEntity.attrId = unifiedFilter.expandSortId;
            specialEntity.expandText = currentState.sortType;
            specialEntity.setUnifiedFilter(unifiedFilter);
            specialEntity.setItemType(5);
            // i counts only expanded filters, so with lastSortIndex 2 and four filters, the first
            // two get line counts and the last two get 0.
            if (lastSortIndex == -1 || i < lastSortIndex) {
                // 根据索引值从extraParams里取出默认项，取不到时使用默认行数
                int defaultNum = -1;
                int initLineCount = currentState.pageSize;
                JDJSONObject extra = currentState.extraParams;
                if (extra != null) {
                    // extraParams keys are 1-based positions: {"1":"3"} gives the first expanded
                    // filter 3 lines. Keys that fail to parse become -1 and never match.
                    for (String key : (Set<String>) (Set) extra.keySet()) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        try {
                            int value = SearchDataUtils.parseInt(-1, key);
                            if (value == i + 1) {
                                defaultNum = SearchDataUtils.parseInt(-1, extra.optString(key));
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A missing entry or an unparseable value leaves defaultNum at -1, so pageSize is
                // used.
                initLineCount = defaultNum != -1 ? defaultNum : initLineCount;
                unifiedFilter.setCloseLines(initLineCount);
                i++;
            } else {
                // 收起
                unifiedFilter.setCloseLines(0);
            }

            searchFilterEntities.add(specialEntity);
        }
        filterPanelData.searchFilterData = searchFilterEntities;

        return filterPanelData;
    }

    /**
     * 将配置化筛选项里面选中的 和 三方时效融合掉
     * 配置化的筛选项选中了就需要去掉 三方时效所有选中项
     * 配置化的筛选项 中的 时效要和 三方时效 保持一致
     */
    public static void syncMergeFiltersFromConfigured(SearchFilterState filterState) {
        if(filterState == null) {
            return;
        }
        if(filterState.getConfiguredFilterGroup() == null) {
            return;
        }
        if(filterState.deliveryTimeFilter == null) {
            return;
        }
        List<ConfiguredFilter> mConfiguredFilters =
                filterState.getConfiguredFilterGroup().getConfiguredFilters();
        List<DeliveryTimeMergeFilterEntity.MergeFilterListItem> mMergeFilterList =
                filterState.deliveryTimeFilter.mergeFilterList;
        // Runs the copy from configured filters onto the merged items only when both lists are
        // non-empty; this is the reverse direction of syncConfiguredFromMergeFilters.
        boolean mergeFiltersHasParams =
                !SearchDataUtils.isEmptyList(mConfiguredFilters)
                        && !SearchDataUtils.isEmptyList(mMergeFilterList);
        if(mergeFiltersHasParams) {
            DeliveryTimeMergeFilterEntity.MergeFilterListItem curSelectItem = null;
            boolean isThreeStyle = filterState.deliveryTimeFilter.isThreeStyle();
            if(isThreeStyle) {
                // Only the three-style layout has a current selection whose secondBodyKey can
                // match a configured filter.
                curSelectItem = filterState.deliveryTimeFilter.getCurrentSelectItem();
            }
            for (ConfiguredFilter configuredFilter : mConfiguredFilters) {
                if (configuredFilter != null && !TextUtils.isEmpty(configuredFilter.bodyKey)) {
                    for (DeliveryTimeMergeFilterEntity.MergeFilterListItem item : mMergeFilterList) {
                        if (item != null && !TextUtils.isEmpty(item.bodyKey)) {
                            //服务项中能匹配到第二bodyKey说明是三段式,
                            if(curSelectItem != null &&
                                    TextUtils.equals(curSelectItem.secondBodyKey, configuredFilter.bodyKey)) {
                                // In this case, only the merged item with the current selection's
                                // bodyKey is updated. A checked configured filter first clears all
                                // merged selections, then its checked value is copied onto that
                                // item.
                                if( TextUtils.equals(curSelectItem.bodyKey, item.bodyKey)) {
                                    //如果配置化选中,那么所有的三方服务项就要删掉
                                    if(configuredFilter.isChecked()) {
                                        filterState.deliveryTimeFilter.clearSelect();
                                    }
                                    item.checked = configuredFilter.checked;
                                    break;
                                }
                            } else {
                                //如果是单选
                                if (filterState.deliveryTimeFilter.isPreSingleClick()) {
                                    if (TextUtils.equals(item.bodyKey, configuredFilter.bodyKey)) {
                                        // 单选，如果选中的 configuredFilter, 容器项（包括自己）都得置空
                                        if (configuredFilter.isChecked()) {
                                            filterState.deliveryTimeFilter.clearSelect();
                                        }
                                        item.checked = configuredFilter.checked;
                                        break;
                                    }
                                } else {//否则key值匹配直接同步选中状态
                                    if (TextUtils.equals(item.bodyKey, configuredFilter.bodyKey)) {
                                        // In multi-select mode, the value is copied onto the first
                                        // item with the same bodyKey, and other merged items keep
                                        // their state.
                                        item.checked = configuredFilter.checked;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
