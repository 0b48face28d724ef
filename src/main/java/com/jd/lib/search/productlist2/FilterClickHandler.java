/*
 * Turns a click on a filter control, delivered as a JSON object, into a change on the matching
 * filter entity and on the presenter's search parameters, then starts a reload. onFilterItemClick
 * reads the "currentItemParam" object. findFilterEntity maps its itemType to a numeric code and
 * compares it with each entity's dateType, plus a key that depends on the type. The matching apply
 * method then updates the selection and either edits presenter.getSearchParams() in place or
 * rebuilds it through SearchFilterUtils.mergeFilterParams. onFilterItemClick does nothing until
 * attach has supplied the activity, presenter and state.
 */
package com.jd.lib.search.productlist2;

import android.text.TextUtils;

import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterItem;
import com.jd.lib.search.core.model.entity.productlist.IdPlusOutFilter;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.utils.JDSharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterClickHandler {

    /**
     * Collaborators supplied by attach. They stay null until then, and onFilterItemClick and
     * findFilterEntity return early while any of them is missing.
     */
    private ProductListActivity activity;
    private SearchFilterState searchState;
    private ProductListPresenter presenter;
    /**
     * Holds the presenter's filter list. onFilterItemClick reloads it on every click, so lookups
     * and the capsule reset loop see the list current at click time.
     */
    private List<FilterOutEntity> filterEntities;
    /**
     * Holds the filterInfo object from the last applied car selection, or null when no car filter
     * is active. It is used to skip a repeat click with the same jdCarIds and, on deselection, to
     * know which request keys to remove.
     */
    private JSONObject carFilterInfo;
    /**
     * Holds the health item name applied last by this handler. A click carrying the same name, or
     * an empty name when none was applied, is ignored.
     */
    private String lastHealthShowName = null;

    /**
     * These are the itemType strings from the click payload. "brand" and "expand" both map to code
     * 4 and both go to applyBrandSelection.
     */
    static final String ITEM_TYPE_EXPAND = "expand";
    static final String ITEM_TYPE_BRAND = "brand";
    private static final String ITEM_TYPE_HEALTH = "health";
    private static final String ITEM_TYPE_FILTER_ITEM_PROMOTION = "filterItemPromotion";
    private static final String ITEM_TYPE_IDPLUS = "idPlusFilter";
    private static final String ITEM_TYPE_ADDRESS = "addressFilter";
    private static final String ITEM_TYPE_TIME_LINE = "deliveryTimeFilter";
    private static final String ITEM_TYPE_CAPSULE = "capsule";
    private static final String ITEM_TYPE_DELIVERY_TIME_MERGE_FILTER = "deliveryTimeMergeFilter";
    private static final String ITEM_TYPE_POPULAR_CATEGORIES = "popularCategories";

    /**
     * Returns the first entity whose dateType equals the code for the click's itemType and whose
     * payload matches a type-specific key from the click. It returns null when the handler is not
     * attached, the list is empty, the type is unknown or nothing matches. Types that have a code
     * but no case here, such as "priceFilter" (7) or "shopFilter" (9), reach default and also
     * yield null.
     */
    private FilterOutEntity findFilterEntity(JSONObject currentItemParams) {
        if (activity == null || presenter == null || searchState == null) {
            return null;
        }

        // Loads the list lazily when no click has loaded it yet.
        if (filterEntities == null) {
            filterEntities = presenter.getFilterOutEntities();
        }
        if (SearchDataUtils.isEmptyList(filterEntities)) {
            return null;
        }

        // optString yields an empty string for a missing key, and getItemTypeCode maps that to -1,
        // so a payload without itemType stops at the next check.
        String itemType = currentItemParams.optString("itemType");
        int type = getItemTypeCode(itemType);
        if (type == -1) {
            return null;
        }

        switch (itemType) {
            // Address entries are matched only by type and by having an address payload, so the
            // first such entity wins. The id-plus case below works the same way.
            case ITEM_TYPE_ADDRESS: {
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type && fe.mAddressFilterOut != null) {
                        return fe;
                    }
                }
                break;
            }
            case ITEM_TYPE_EXPAND:
            case ITEM_TYPE_BRAND: {
                String expandSortId = currentItemParams.optString("expandSortId");
                String selectKey = currentItemParams.optString("selectKey");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        UnifiedFilter searchFilter = fe.searchFilter;
                        // A match on either key is enough: an entity is returned when expandSortId
                        // matches even though selectKey differs, and the reverse.
                        if (searchFilter != null && (TextUtils.equals(searchFilter.expandSortId, expandSortId) || TextUtils.equals(fe.searchFilter.selectKey, selectKey))) {
                            return fe;
                        }
                    }
                }
                break;
            }
            case ITEM_TYPE_IDPLUS: {
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type && fe.idPlusOutEntity != null) {
                        return fe;
                    }
                }
                break;
            }
            case ITEM_TYPE_HEALTH: {
                // Health entities are told apart by exportedName; the chosen health item itself is
                // read later from itemData.
                String exportedName = currentItemParams.optString("exportedName");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        HealthyFilterEntity entity = fe.mHealthyFilterEntity;
                        if (entity != null && TextUtils.equals(entity.exportedName, exportedName)) {
                            return fe;
                        }
                    }
                }
                break;
            }
            case ITEM_TYPE_FILTER_ITEM_PROMOTION: {
                String promotionId = currentItemParams.optString("promotionId");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        ActivityFilterEntity entity = fe.activityEntity;
                        if (entity != null && TextUtils.equals(entity.promotionId, promotionId)) {
                            return fe;
                        }
                    }
                }
                break;
            }
            case ITEM_TYPE_CAPSULE: {
                String tiledTagName = currentItemParams.optString("tiledTagName");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        TiledFilterTagsEntity entity = fe.tagsEntity;
                        if (entity != null && TextUtils.equals(entity.tiledTagName, tiledTagName)) {
                            return fe;
                        }
                    }
                }
                break;
            }
            case ITEM_TYPE_TIME_LINE: {
                String serviceId = currentItemParams.optString("serviceId");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        TimeLineOutFilter entity = fe.timeLineOutFilter;
                        if (entity != null && TextUtils.equals(entity.serviceId, serviceId)) {
                            return fe;
                        }
                    }
                }
                break;
            }
            case ITEM_TYPE_POPULAR_CATEGORIES: {
                String selectKey = currentItemParams.optString("selectKey");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        UnifiedFilter searchFilter = fe.searchFilter;
                        if (searchFilter != null && TextUtils.equals(fe.searchFilter.selectKey, selectKey)) {
                            return fe;
                        }
                    }
                }
                break;
            }
            // Merged delivery-time entities are matched by their flag string.
            case ITEM_TYPE_DELIVERY_TIME_MERGE_FILTER: {
                String flag = currentItemParams.optString("flag");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        DeliveryTimeMergeFilterEntity entity = fe.deliveryTimeMergeFilter;
                        if (entity != null && TextUtils.equals(entity.flag, flag)) {
                            return fe;
                        }
                    }
                }
                break;
            }
            // Service filters (code 2) are matched first by serviceId. Only if none matches is
            // itemData.bodyKey tried, and a missing itemData ends the lookup with null.
            case "jdServer": {
                String serviceId = currentItemParams.optString("serviceId");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        ConfiguredFilter entity = fe.jdServiceFilter;
                        if (entity != null && TextUtils.equals(entity.serviceId, serviceId)) {
                            return fe;
                        }
                    }
                }
                JSONObject itemData = currentItemParams.optJSONObject("itemData");
                if (itemData == null) {
                    return null;
                }
                String bodyKey = itemData.optString("bodyKey");
                for (FilterOutEntity fe : filterEntities) {
                    if (fe.dateType == type) {
                        ConfiguredFilter entity = fe.jdServiceFilter;
                        if (entity != null && TextUtils.equals(entity.bodyKey, bodyKey)) {
                            return fe;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        return null;
    }

    /**
     * Maps click itemType strings to the dateType codes stored on FilterOutEntity. For example,
     * "capsule" gives 8, the literal that applyTiledTagSelection tests directly. A null or
     * unlisted string gives -1.
     */
    public static int getItemTypeCode(String itemType) {
        if (itemType == null) {
            return -1;
        }
        switch (itemType) {
            case "filterItemPromotion":
                return 1;
            case "jdServer":
                return 2;
            case "idPlusFilter":
                return 3;
            case "brand":
            case "expand":
                return 4;
            case "deliveryTimeFilter":
                return 5;
            case "addressFilter":
                return 6;
            case "priceFilter":
                return 7;
            case "capsule":
                return 8;
            case "shopFilter":
                return 9;
            case "deliveryTimeMergeFilter":
                return 10;
            case "health":
                return 11;
            case "aiSearchFilter":
                return 12;
            case "popularCategories":
                return 13;
            default:
                return -1;
        }
    }

    /**
     * Returns the first item whose valueId or showName equals value, so a brand can be named
     * either way. A null list or an empty value returns null without scanning.
     */
    private static Item findItemByValue(String value, List allItems) {
        if (allItems != null && !TextUtils.isEmpty(value)) {
            for (Item tempItem : (List<Item>) allItems) {
                if (TextUtils.equals(tempItem.valueId, value) || TextUtils.equals(tempItem.showName, value)) {
                    return tempItem;
                }
            }
        }
        return null;
    }

    /**
     * Builds a label of up to two lines from "lineOne" and "lineTwo". A line longer than 14
     * characters is cut to its first 12 plus "...": a 16-character "ABCDEFGHIJKLMNOP" becomes
     * "ABCDEFGHIJKL...". An empty lineOne gives "" even when lineTwo has text.
     */
    public static String buildDisplayText(JSONObject data) {
        String lineOne = data == null ? "" : data.optString("lineOne");
        if (TextUtils.isEmpty(lineOne)) {
            return "";
        }
        if (lineOne.length() > 14) {
            lineOne = lineOne.substring(0, 12) + "...";
        }
        String lineTwo = data == null ? "" : data.optString("lineTwo");
        if (!TextUtils.isEmpty(lineTwo) && lineTwo.length() > 14) {
            lineTwo = lineTwo.substring(0, 12) + "...";
        }
        // The second line is added after a newline only when it is non-empty; otherwise the result
        // is the single first line.
        if (!TextUtils.isEmpty(lineTwo)) {
            return lineOne + "\n" + (TextUtils.isEmpty(lineTwo) ? "" : lineTwo);
        }
        return lineOne;
    }

    /**
     * Makes selectedEntity the only selected capsule tag, copies its fields into the search
     * parameters and reloads. A null entity clears all four capsule parameters instead. Exceptions
     * raised while editing are printed and swallowed.
     */
    private void applyTiledTagSelection(FilterOutEntity selectedEntity) {
        try {
            for (FilterOutEntity capsuleFilter : filterEntities) {
                // Every capsule entity (code 8) is deselected first, so at most one stays selected
                // after this call.
                if (capsuleFilter.dateType != 8 || capsuleFilter.tagsEntity == null) continue;
                capsuleFilter.tagsEntity.isSelect = false;
            }

            if (selectedEntity != null) {
                TiledFilterTagsEntity tagsFilter = selectedEntity.tagsEntity;
                tagsFilter.isSelect = true;
                // The tag value is not sent when the tag asks for a restarted or an original
                // search, or when it has no value.
                if (tagsFilter.isRestartSearch() || tagsFilter.isDoOriginalSearch() || TextUtils.isEmpty(tagsFilter.tiledTagValue)) {
                    presenter.getSearchParams().remove("tiledFilterTagValue");
                } else {
                    presenter.getSearchParams().put("tiledFilterTagValue", tagsFilter.tiledTagValue);
                }
                if (tagsFilter.isRestartSearch()) {  // restart search flag, queryMode=1
                    presenter.getSearchParams().put("queryMode", "1");
                } else {
                    presenter.getSearchParams().remove("queryMode");
                }
                if (TextUtils.isEmpty(tagsFilter.tiledTagName)) {
                    presenter.getSearchParams().remove("pictagContent");
                } else {
                    presenter.getSearchParams().put("pictagContent", tagsFilter.tiledTagName);
                }
                presenter.getSearchParams().put("capsuleKey", tagsFilter.queryKey);
            } else {
                presenter.getSearchParams().remove("tiledFilterTagValue");
                presenter.getSearchParams().remove("pictagContent");
                presenter.getSearchParams().remove("capsuleKey");
                presenter.getSearchParams().remove("queryMode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the reload still happens even if editing the
        // parameters threw part way through.
        presenter.setFirstLoadData(searchState.isFromCategory, presenter.getSearchParams());
    }

    /**
     * Handles two modes. When "isSingleClick" is "1", it selects the entity's own bodyKey, decides
     * whether to show the tip bubble, syncs the state and reloads from cached parameters.
     * Otherwise it collects the bodyKey of each mergeFilterList entry whose toSelect is "1",
     * refreshes the selection from those keys and applies the filter through applyFilterOut.
     */
    private void applyDeliveryTimeMergeSelection(FilterOutEntity outFilterGroup, JSONObject itemData) {
        if (outFilterGroup == null || outFilterGroup.deliveryTimeMergeFilter == null || itemData == null) {
            return;
        }
        DeliveryTimeMergeFilterEntity deliveryFilterItem = outFilterGroup.deliveryTimeMergeFilter;
        // Both flags are reset up front, so the list-mode path always leaves them false.
        deliveryFilterItem.tempSingleClick = false;
        deliveryFilterItem.canShowBubble = false;
        String isSingleClickItem = itemData.optString("isSingleClick");
        if ("1".equals(isSingleClickItem)) {
            deliveryFilterItem.setDefaultSelect(deliveryFilterItem.bodyKey);
            deliveryFilterItem.tempSingleClick = true;

            // bubble
            String showNumKey = "deliveryTimeMergeShowNumS" + LoginUserBase.getUserPin();
            int showNum = ((JDSharedPreferences) SearchSpUtil.getPrefs()).getInt(showNumKey, 0);
            int tipNum = SearchDataUtils.parseInt(0, deliveryFilterItem.tipNum);
            long tipShowTime = SearchDataUtils.parseLong(deliveryFilterItem.tipShowTime, 0L);
            // The bubble shows only when it has been shown fewer times than tipNum, tip text
            // exists and tipShowTime is non-zero. With tipNum "3" and a stored count of 2, it
            // shows and the count becomes 3. On the next click 3 > 3 is false, so it does not
            // show.
            boolean canShowBubble = tipNum > showNum && !TextUtils.isEmpty(deliveryFilterItem.tipText) && tipShowTime != 0;
            if (canShowBubble) {
                String bubbleNum = "deliveryTimeMergeShowNumS" + LoginUserBase.getUserPin();
                ((JDSharedPreferences) SearchSpUtil.getPrefs()).edit().putInt(bubbleNum, showNum + 1).apply();
            }
            deliveryFilterItem.canShowBubble = canShowBubble;

            // The single-click path syncs configured filters from the merge filter, then reloads
            // with loadCachedParams instead of applyFilterOut.
            SearchFilterUtils.syncConfiguredFromMergeFilters(searchState);
            presenter.loadCachedParams();
            return;
        }

        // A missing mergeFilterList passes null to refreshSelectStatus, while a present but empty
        // array passes an empty list. Entries that are not objects are skipped.
        JSONArray mergeFilterList = itemData.optJSONArray("mergeFilterList");
        List<String> newMergeIdList = new ArrayList<>();
        if (mergeFilterList != null) {
            for (int i = 0; i < mergeFilterList.length(); i++) {
                JSONObject mergeItem = mergeFilterList.optJSONObject(i);
                if (mergeItem == null) continue;
                String bodyKey = mergeItem.optString("bodyKey");
                String toSelectMerge = mergeItem.optString("toSelect");
                if ("1".equals(toSelectMerge)) {
                    newMergeIdList.add(bodyKey);
                }
            }
        } else {
            newMergeIdList = null;
        }
        deliveryFilterItem.refreshSelectStatus(newMergeIdList);
        SearchFilterUtils.syncConfiguredFromMergeFilters(searchState);
        presenter.applyFilterOut(outFilterGroup);
    }

    /**
     * Applies a single-choice health selection by showName. An empty name removes the health
     * filter from the state and unchecks the current item. A new name checks the item with that
     * showName, unchecks the previous one and puts the entity into the state. The name is then
     * remembered and the cached JSON is reloaded.
     */
    private void applyHealthSelection(FilterOutEntity fe, JSONObject itemData) {
        if (fe == null || fe.mHealthyFilterEntity == null) {
            return;
        }
        String showName = itemData != null ? itemData.optString("showName") : null;
        // Nothing changes when no name is given and none was applied, or when the same name is
        // clicked again, so neither case triggers a reload.
        if (TextUtils.isEmpty(showName) && TextUtils.isEmpty(lastHealthShowName)) {
            return;
        }
        if (TextUtils.equals(showName, lastHealthShowName)) {
            return;
        }

        HealthyFilterEntity entity = fe.mHealthyFilterEntity;
        if (TextUtils.isEmpty(showName)) {
            searchState.healthyFilter = null;
            HealthyFilterItem currentSelected = entity.getSelectedItem();
            if (currentSelected != null) {
                currentSelected.mIsChecked = false;
            }
        } else {
            HealthyFilterItem newItem = null;
            // Finds the first non-null item whose showName equals the clicked name.
            List<HealthyFilterItem> mdcItemInfoList = entity.mdcItemInfoList;
            if (mdcItemInfoList != null && !TextUtils.isEmpty(showName)) {
                for (HealthyFilterItem tempItem : mdcItemInfoList) {
                    if (tempItem == null) {
                        continue;
                    }
                    if (TextUtils.equals(showName, tempItem.showName)) {
                        newItem = tempItem;
                        break;
                    }
                }
            }
            // The previous item is unchecked before the new one is checked, so clicking the item
            // that is already selected leaves it checked.
            HealthyFilterItem previousSelected = entity.getSelectedItem();
            if (previousSelected != null) {
                previousSelected.mIsChecked = false;
            }
            newItem.mIsChecked = true;
            searchState.healthyFilter = entity;
        }

        lastHealthShowName = showName;

        presenter.loadCachedJson();
    }

    /**
     * Toggles the car filter. A filterInfo object in itemData means select: its pairs are copied
     * into the request parameters and kept in carFilterInfo. No filterInfo means deselect: every
     * key of the stored carFilterInfo is removed and cancelCarModel is sent as "1". Both paths end
     * in startNewSearch, and any exception abandons the click silently.
     */
    private void applyIdPlusCarSelection(FilterOutEntity fe, JSONObject itemData) {
        if (presenter == null || itemData == null || fe == null) {
            return;
        }
        try {
            JSONObject filterInfo = itemData.optJSONObject("filterInfo");
            // With no new info and nothing stored there is nothing to clear. This also means
            // carFilterInfo is non-null whenever the deselect branch below runs.
            if (filterInfo == null && carFilterInfo == null) {
                return;
            }
            // Reselecting a car with the same jdCarIds as the stored one is a no-op.
            if (filterInfo != null && carFilterInfo != null && TextUtils.equals(carFilterInfo.optString("jdCarIds"), filterInfo.optString("jdCarIds"))) {
                return;
            }

            IdPlusOutFilter idPlusOutEntity = fe.idPlusOutEntity;
            if (idPlusOutEntity == null) {
                return;
            }
            // All three cleared flags are reset before the parameters are cleaned. Only
            // brandFilterCleared is set back to true, and only on the select path.
            presenter.brandFilterCleared = false;
            presenter.carFilterCleared = false;
            presenter.categoryFilterCleared = false;

            JSONObject requestParams = presenter.getSearchParams();
            // Later puts and removes go to the object returned by cleanRequestParams, after
            // promotion data and search state are reset.
            requestParams = presenter.cleanRequestParams(requestParams);
            presenter.clearPromotionData();
            presenter.resetSearchState();

            idPlusOutEntity.isChecked = filterInfo != null;
            if (idPlusOutEntity.isChecked) {
                JSONObject displayInfo = itemData.optJSONObject("displayInfo");
                idPlusOutEntity.showName = buildDisplayText(displayInfo);
                idPlusOutEntity.carLogoUrl = displayInfo != null ? displayInfo.optString("carLogoUrl") : "";
                Iterator<String> keys = filterInfo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = filterInfo.optString(key);
                    // Each value is copied with optString, so a nested JSON value is sent in its
                    // string form.
                    requestParams.put(key, value);
                }
                String isEncrypt = itemData.optString("isEncrypt");
                String encryptType = itemData.optString("encryptType");
                // The encryption pair is sent only when both fields are present. Otherwise both
                // are removed, so a pair left from an earlier car does not carry over.
                if (!TextUtils.isEmpty(isEncrypt) && !TextUtils.isEmpty(encryptType)) {
                    requestParams.put("isEncrypt", isEncrypt);
                    requestParams.put("encryptType", encryptType);
                } else {
                    requestParams.remove("isEncrypt");
                    requestParams.remove("encryptType");
                }
                requestParams.remove("cancelCarModel");

                // The "cancelCarModel" preference records "0" on select and "1" on deselect, only
                // when idPlusParam is "carModel". The request parameter of the same name is
                // removed on select and set on deselect.
                if (TextUtils.equals(idPlusOutEntity.idPlusParam, "carModel")) {
                    CommonUtil.putStringToPreference("cancelCarModel", "0");
                }

                presenter.brandFilterCleared = true;
                carFilterInfo = filterInfo;
            } else {
                idPlusOutEntity.showName = "";
                Iterator<String> keys = carFilterInfo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    requestParams.remove(key);
                }

                requestParams.remove("encryptType");
                requestParams.remove("isEncrypt");
                requestParams.put("cancelCarModel", "1");
                if (TextUtils.equals(idPlusOutEntity.idPlusParam, "carModel")) {
                    CommonUtil.putStringToPreference("cancelCarModel", "1");
                }

                carFilterInfo = null;
            }

            presenter.startNewSearch();
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks the service filter when toSelect is "1" and unchecks it for any other value,
     * including a missing one. The request is rebuilt from the whole state through
     * mergeFilterParams, so the new check state reaches the request only through searchState.
     * setSearchStateFour runs before the new parameters are set and loaded.
     */
    private void applyJdServiceSelection(FilterOutEntity fe, JSONObject itemData) {
        if (itemData == null || fe == null) {
            return;
        }
        ConfiguredFilter jdSer = fe.jdServiceFilter;
        if (jdSer == null) {
            return;
        }
        if (presenter != null) {
            String toSelect = itemData.optString("toSelect");
            boolean isSelected = "1".equals(toSelect);
            jdSer.setCheck(isSelected);
            JSONObject requestParams = SearchFilterUtils.mergeFilterParams(searchState);
            presenter.setSearchStateFour();
            presenter.setSearchParams(requestParams);
            presenter.setFirstLoadData(searchState.isFromCategory, presenter.getSearchParams());
        }
    }

    /**
     * Toggles a promotion filter from toSelect. On select it sends promotionID and promType and
     * sets categoryFilterCleared. On deselect it removes both keys. Either way it reloads with the
     * presenter's current parameters.
     */
    private void applyPromotionSelection(FilterOutEntity fe, JSONObject itemData) {
        if (fe == null || fe.activityEntity == null || itemData == null || presenter == null) {
            return;
        }

        ActivityFilterEntity entity = fe.activityEntity;
        String toSelect = itemData.optString("toSelect");
        entity.hasClicked = "1".equals(toSelect);
        presenter.categoryFilterCleared = false;
        presenter.setActivityFilterClicked(entity.hasClicked);

        try {
            if (entity.hasClicked) {
                String promotionID = itemData.optString("promotionId");
                String promType = itemData.optString("promType");
                // If either value is missing from the click, both are taken from the presenter's
                // activity filter. For example, promotionId "p1" with an empty promType sends the
                // presenter's pair, not "p1". When the presenter has no activity filter, the
                // click's values are sent as they are.
                if (TextUtils.isEmpty(promotionID) || TextUtils.isEmpty(promType)) {
                    if (presenter.getActivityFilter() != null) {
                        promotionID = presenter.getActivityFilter().promotionId;
                        promType = presenter.getActivityFilter().promotionType;
                    }
                }
                presenter.getSearchParams().put("promotionID", promotionID);
                presenter.getSearchParams().put("promType", promType);
                presenter.categoryFilterCleared = true;
            } else {
                presenter.getSearchParams().remove("promotionID");
                presenter.getSearchParams().remove("promType");
            }
            presenter.setFirstLoadData(searchState.isFromCategory, presenter.getSearchParams());
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles two modes. With "isSingleTimeFilter" "1", toSelect "1" picks the first deliveryTime
     * entry and any other value clears it; a null list leaves the earlier selection untouched.
     * Otherwise the entry whose duration equals selectItem.duration is selected, and no match or
     * no selectItem clears the selection. Both modes rebuild the parameters through
     * mergeFilterParams, set or remove deliveryTimeFilter, and set carFilterCleared only when
     * something is selected.
     */
    private void applyDeliveryTimeSelection(FilterOutEntity fe, JSONObject itemData) {
        if (fe == null || fe.timeLineOutFilter == null || itemData == null) {
            return;
        }

        try {
            TimeLineOutFilter timeOutFilter = fe.timeLineOutFilter;
            String isSingleTimeFilter = itemData.optString("isSingleTimeFilter");
            if ("1".equals(isSingleTimeFilter)) {
                List<TimeLineOutFilter.DeliveryTime> list = timeOutFilter.deliveryTime;
                if (list != null) {
                    // An empty list throws here, and the catch below ends the click with no
                    // reload.
                    TimeLineOutFilter.DeliveryTime defaultDeliveryTimeItem = list.get(0);
                    String toSelect = itemData.optString("toSelect");
                    if ("1".equals(toSelect)) {
                        timeOutFilter.mSelectDeliveryTime = defaultDeliveryTimeItem;
                    } else {
                        timeOutFilter.mSelectDeliveryTime = null; // 取消选中
                    }
                }
                presenter.carFilterCleared = false;
                boolean isUnCheck = timeOutFilter.mSelectDeliveryTime == null;
                JSONObject requestParams = SearchFilterUtils.mergeFilterParams(searchState);
                // A null merge result ends the click without a reload, although
                // mSelectDeliveryTime has already been changed above.
                if (requestParams == null) {
                    return;
                }
                if (isUnCheck) {
                    requestParams.remove("deliveryTimeFilter");
                } else {
                    requestParams.put("deliveryTimeFilter", timeOutFilter.mSelectDeliveryTime.duration);
                    presenter.carFilterCleared = true;
                }
                presenter.setSearchParams(requestParams);
                presenter.setFirstLoadData(searchState.isFromCategory, presenter.getSearchParams());
                return;
            }

            JSONObject selectItemParams = itemData.optJSONObject("selectItem");
            TimeLineOutFilter.DeliveryTime selectDeliveryTime = null;
            List<TimeLineOutFilter.DeliveryTime> items = timeOutFilter.deliveryTime;
            if (selectItemParams != null && items != null) {
                String selectDuration = selectItemParams.optString("duration");
                for (TimeLineOutFilter.DeliveryTime time : items) {
                    if (time == null) {
                        continue;
                    }
                    if (TextUtils.equals(selectDuration, time.duration)) {
                        selectDeliveryTime = time;
                        break;
                    }
                }
            }
            if (selectDeliveryTime != null) {  // find the selected item
                timeOutFilter.mSelectDeliveryTime = selectDeliveryTime;
            } else {
                timeOutFilter.mSelectDeliveryTime = null;
            }
            presenter.carFilterCleared = false;
            boolean isUnCheck = timeOutFilter.mSelectDeliveryTime == null;
            JSONObject requestParams = SearchFilterUtils.mergeFilterParams(searchState);
            if (requestParams == null) {
                return;
            }
            if (isUnCheck) {
                requestParams.remove("deliveryTimeFilter");
            } else {
                requestParams.put("deliveryTimeFilter", timeOutFilter.mSelectDeliveryTime.duration);
                presenter.carFilterCleared = true;
            }
            presenter.setSearchParams(requestParams);
            presenter.setFirstLoadData(searchState.isFromCategory, presenter.getSearchParams());
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles brand and expand clicks. In the new style ("isNewBrandStyle" "1") with no toSelect,
     * it clears all selections, checks the item named first in selectOrders and applies with
     * reload and sort pending. With toSelect, it sets isSelected, clears selections only when
     * deselecting a filter that has some, and applies. The old style replaces the checked items
     * with those listed in selectOrders, then merges the parameters and reloads.
     */
    public final void applyBrandSelection(FilterOutEntity fe, JSONObject itemData) {
        if (fe == null || fe.searchFilter == null || itemData == null) {
            return;
        }
        try {
            UnifiedFilter searchFilter = fe.searchFilter;
            String isNewBrandStyle = itemData.optString("isNewBrandStyle");
            if ("1".equals(isNewBrandStyle)) {
                String toSelect = itemData.optString("toSelect");
                if (TextUtils.isEmpty(toSelect)) {
                    JSONArray brandWords = itemData.optJSONArray("selectOrders");
                    // An absent or empty selectOrders gives an empty id, so findItemByValue
                    // returns null and every selection is cleared without a new check.
                    String targetItemId = SearchDataUtils.isEmptyJSONArray(brandWords) ? "" : brandWords.optString(0, "");
                    Item targetItem = findItemByValue(targetItemId, searchFilter.items);
                    searchFilter.clearAlphabetSelected();
                    searchFilter.clearSelectedItem();
                    searchFilter.clearSelectOrders();
                    if (targetItem != null) {
                        targetItem.setCheck(true);
                    }
                    presenter.setReloadPending(true);
                    presenter.setPendingSortFlag(true);
                    presenter.applyFilter(searchFilter);
                } else {
                    searchFilter.isSelected = "1".equals(toSelect);
                    if (!searchFilter.isSelected && !searchFilter.isSelectedEmpty()) {
                        searchFilter.clearAlphabetSelected();
                        searchFilter.clearSelectedItem();
                        searchFilter.clearSelectOrders();
                    }
                    presenter.applyFilter(searchFilter);
                }
                return;
            }

            if (!searchFilter.isAlphabeticalOrdersEmpty()) {
                searchFilter.clearAlphabetSelected();
            }
            if (!searchFilter.isSelectedEmpty()) {
                searchFilter.clearSelectedItem();
            }
            // isProBrand decides which list the values are looked up in: the pro-brand items or
            // the regular items. Values that match no item are skipped.
            boolean isProBrand = "1".equals(itemData.optString("isProBrand"));
            searchFilter.isProBrand = isProBrand;
            JSONArray brandWords = itemData.optJSONArray("selectOrders");
            if (isProBrand) {
                if (!SearchDataUtils.isEmptyJSONArray(brandWords)) {
                    int len = brandWords.length();
                    for (int i = 0; i < len; i++) {
                        String value = brandWords.optString(i);
                        Item selectItem = findItemByValue(value, searchFilter.getProBrandItems());
                        if (selectItem != null) {
                            selectItem.setCheck(true);
                        }
                    }
                }
            } else {
                if (!SearchDataUtils.isEmptyJSONArray(brandWords)) {
                    int len = brandWords.length();
                    for (int i = 0; i < len; i++) {
                        String value = brandWords.optString(i);
                        Item selectItem = findItemByValue(value, searchFilter.getItems());
                        if (selectItem != null) {
                            selectItem.setCheck(true);
                        }
                    }
                }
            }
            // The filter panel, when present, is refreshed before the request so it shows the new
            // checks.
            if (presenter.getFilterFragment() != null) {
                presenter.getFilterFragment().notifyDataChanged();
            }
            JSONObject mergeParams = SearchFilterUtils.mergeFilterParams(searchState);
            presenter.setSearchParams(mergeParams);
            presenter.setFirstLoadData(searchState.isFromCategory, mergeParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Entry point for a filter click. The filter list is reloaded from the presenter on every
     * click, the entity is looked up, and the click is handed to the handler for its itemType.
     * Each handler copes with a null entity itself: most return, the capsule handler treats null
     * as "clear", and the address case ignores the entity. Exceptions are swallowed.
     */
    public final void onFilterItemClick(JSONObject dataForClick) {
        if (dataForClick == null || activity == null || presenter == null || searchState == null) {
            return;
        }

        filterEntities = presenter.getFilterOutEntities();
        if (SearchDataUtils.isEmptyList(filterEntities)) {
            return;
        }

        try {
            JSONObject currentItemParams = dataForClick.optJSONObject("currentItemParam");
            if (currentItemParams == null) {
                return;
            }

            FilterOutEntity fe = findFilterEntity(currentItemParams);
            String itemType = currentItemParams.optString("itemType");
            JSONObject itemData = currentItemParams.optJSONObject("itemData");

            // optString never returns null, so switching on the string is safe here. Types that
            // have a code but no case, such as "priceFilter", "shopFilter" or "aiSearchFilter",
            // are ignored.
            switch (itemType) {
                case ITEM_TYPE_BRAND:
                case ITEM_TYPE_EXPAND:
                    applyBrandSelection(fe, itemData);
                    break;
                case ITEM_TYPE_HEALTH:
                    applyHealthSelection(fe, itemData);
                    break;
                case ITEM_TYPE_IDPLUS:
                    applyIdPlusCarSelection(fe, itemData);
                    break;
                case "jdServer":
                    applyJdServiceSelection(fe, itemData);
                    break;
                case ITEM_TYPE_FILTER_ITEM_PROMOTION:
                    applyPromotionSelection(fe, itemData);
                    break;
                case ITEM_TYPE_TIME_LINE:
                    applyDeliveryTimeSelection(fe, itemData);
                    break;
                case ITEM_TYPE_DELIVERY_TIME_MERGE_FILTER:
                    applyDeliveryTimeMergeSelection(fe, itemData);
                    break;
                case ITEM_TYPE_ADDRESS:
                    // An address click changes no entity; it only reloads with the current
                    // parameters.
                    presenter.setFirstLoadData(searchState.isFromCategory, presenter.getSearchParams());
                    break;
                case ITEM_TYPE_CAPSULE:
                    applyTiledTagSelection(fe);
                    break;
                case ITEM_TYPE_POPULAR_CATEGORIES:
                    applyPopularCategorySelection(fe, itemData);
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the popular-category selection. All selections are cleared first. A non-empty
     * "selectItem" then checks the item with that showName and stores queryKey as the filter's
     * capsuleKey. Without it, every item is unchecked. The reload is marked pending with sorting,
     * and the parameters are rebuilt from the state and loaded.
     */
    public final void applyPopularCategorySelection(FilterOutEntity fe, JSONObject itemData) {
        if (fe == null || fe.searchFilter == null) {
            return;
        }

        UnifiedFilter searchFilter = fe.searchFilter;
        searchFilter.clearAlphabetSelected();
        searchFilter.clearSelectedItem();
        searchFilter.clearSelectOrders();
        
        if (itemData != null && !TextUtils.isEmpty(itemData.optString("selectItem"))) {
            String queryKey = itemData.optString("queryKey");
            String selectItem = itemData.optString("selectItem");
            List<Item> items = searchFilter.items;
            Item selectItemObj = null;
            if (items != null && !TextUtils.isEmpty(selectItem)) {
                for (Item item : items) {
                    // The first item whose showName equals the clicked name is checked. An
                    // unmatched name leaves everything cleared but still stores queryKey.
                    if (TextUtils.equals(item.showName, selectItem)) {
                        selectItemObj = item;
                        break;
                    }
                }
            }

            if (selectItemObj != null) {
                selectItemObj.setCheck(true);
            }
            searchFilter.capsuleKey = queryKey;
        } else {
            List<Item> items = searchFilter.items;
            if (items != null) {
                for (Item item : items) {
                    item.setCheck(false);
                }
            }
        }

        presenter.setReloadPending(true);
        presenter.setPendingSortFlag(true);

        JSONObject mergeParams = SearchFilterUtils.mergeFilterParams(searchState);
        presenter.setSearchParams(mergeParams);
        presenter.setFirstLoadData(searchState.isFromCategory, mergeParams);
    }

    /**
     * Supplies the collaborators that every click needs. Calling it again rebinds them, while the
     * cached list and the remembered health and car selections are kept.
     */
    public final void attach(ProductListActivity activity, ProductListPresenter presenter, SearchFilterState searchState) {
        this.activity = activity;
        this.searchState = searchState;
        this.presenter = presenter;
    }
}
