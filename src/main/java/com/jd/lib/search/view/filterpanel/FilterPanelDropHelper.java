/*
 * Turns the search filter panel's response into the shared SearchFilterState, decides whether
 * filter and status requests need to be sent again, and reports exposure and click events through
 * MtaReporter. parsePanelData fills the price, dispatch, time-line, shop and address parts of the
 * state from the panel JSON. As panel rows are shown, collectFilterPanelItemExpoParams gathers
 * exposed items into the state's SearchFilterExpoEntity; reportExpo later sends them, and
 * clearFilterPanelMtaCache empties them. recordLastFilterParams and handleSearchStatusRequest save
 * the serialized parameters and the location address id, so a later request with unchanged input
 * can be skipped.
 */
package com.jd.lib.search.view.filterpanel;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.UnifiedFilterForMta;
import com.jd.lib.search.core.model.entity.UnifiedFilterItemForMta;
import com.jd.lib.search.core.model.entity.productlist.AddressFilterPanel;
import com.jd.lib.search.core.model.entity.productlist.BiddingFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.productlist.SearchRequest;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.callback2.PanelDataListener;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only the last sent parameter strings and the area ids saved with them. All other filter
 * data is read from and written to the SearchFilterState given at construction.
 */
public class FilterPanelDropHelper {
    private SearchFilterState mActivityDataState;
    private SearchRequest mEngine;
    /**
     * Serialized filter params saved by recordLastFilterParams. handleSearchFilterRequest compares
     * against it for click type 5.
     */
    private String lastSearchFilterParams;
    /**
     * Location address id saved together with lastSearchFilterParams. A changed area makes
     * otherwise equal params count as different.
     */
    private String lastAreaForProduct;
    /**
     * Select params string saved by handleSearchStatusRequest just before it sends a status
     * request.
     */
    private String lastSearchStatusParams;
    /**
     * Location address id saved by handleSearchStatusRequest after it builds the request, and
     * compared by canRequestSearchStatus.
     */
    private String lastAreaForStatus;
    /**
     * Read from the response key "brandType" in parsePanelData; it is 0 when the key is absent.
     */
    public int brandType = 0;
    public boolean panelDataRequestFinish;
    /**
     * Filled by preAddress from the "defaultAddress" object; both this and addressName become
     * empty strings when that object is missing.
     */
    public String addressId;
    public String addressName;
    /**
     * Click type of the last request that handleSearchFilterRequest let through. A second type 4
     * in a row is dropped when no filter params are built.
     */
    private int lastSource;

    /**
     * Stores both references without checking them. Each public method checks for null itself
     * before use.
     */
    public FilterPanelDropHelper(SearchRequest engine, SearchFilterState dataState){
        this.mActivityDataState = dataState;
        this.mEngine = engine;
    }

    /**
     * 统计品牌或者升级品牌曝光用户
     */
    private void collectBrandOrUnified(UnifiedFilter currentBrand, SearchFilterExpoEntity selectParamsWrapper, int row) {
        // Returns without recording anything when the wrapper or the brand is null, or when the
        // brand has no items.
        if (SearchDataUtils.hasNullArg(selectParamsWrapper, currentBrand)) {
            return;
        }
        if (SearchDataUtils.isEmptyList(currentBrand.items)) {
            return;
        }

        int length = currentBrand.items.size();
        // row is the number of shown items. Negative values or values above the item count are
        // rejected, while row equal to the count covers the whole list.
        if (row < 0 || row > length) {
            return;
        }
        // A missing sort id or name is replaced by "-100", so id_name always has two parts joined
        // by "@". For example, id "12" with an empty name gives "12@-100".
        String expandSortId;
        if (TextUtils.isEmpty(currentBrand.expandSortId)) {
            expandSortId = "-100";
        } else {
            expandSortId = currentBrand.expandSortId;
        }
        String expandSortName;
        if (TextUtils.isEmpty(currentBrand.expandSortName)) {
            expandSortName = "-100";
        } else {
            expandSortName = currentBrand.expandSortName;
        }
        String id_name = expandSortId + "@" + expandSortName;
        UnifiedFilterForMta temp = new UnifiedFilterForMta();
        temp.idName = id_name;
        temp.expandSortId = expandSortId;
        temp.expandSortName = expandSortName;
        temp.expandExplain = currentBrand.expandExplain;
        temp.nexpandType = currentBrand.nexpandType;
        temp.bSearch = currentBrand.bSearch;
        // Walks the first row items but skips the position equal to getNexpandSize(). With row 5
        // and a nexpand size of 3, items 0, 1, 2 and 4 are recorded. Null items are skipped as
        // well.
        for (int i = 0; i < row; i++) {
            Item brandItem;
            if (i != currentBrand.getNexpandSize()) {
                brandItem = currentBrand.getItems().get(i);
                if (brandItem != null) {
                    selectParamsWrapper.addUnifiedItem(id_name, brandItem.showName);
                    UnifiedFilterItemForMta temp_item = new UnifiedFilterItemForMta();
                    temp_item.showImg = brandItem.showImg;
                    temp_item.showName = brandItem.showName;
                    temp_item.explain = brandItem.explain;
                    temp_item.valueId = brandItem.valueId;

                    // The item list is created only when the first item is added. A group with no
                    // recorded items keeps temp.item as null.
                    if(temp.item == null){
                        temp.item = new ArrayList<>();
                    }
                    temp.item.add(temp_item);
                }
            }
        }
        // The group entity is added even when none of its items were recorded.
        selectParamsWrapper.addUnifiedItemExpo(temp);
        // When row is 0, the key is still registered with a null name, so the group shows up in
        // the exposure data with no items.
        if (row <= 0) {
            selectParamsWrapper.addUnifiedItem(id_name, null);
        }
    }

    /**
     * 统计类目筛选曝光项
     */
    private void collectCategory(SearchFilter filter, SearchFilterExpoEntity selectParamsWrapper, int index) {
        if (SearchDataUtils.hasNullArg(selectParamsWrapper, filter)) {
            return;
        }
        // The category list is checked here and again after being read into list. Either empty
        // case records nothing.
        if (SearchDataUtils.isEmptyList(filter.getmCategoryList())) {
            return;
        }
        int i = 0;
        Catelogy cateBean;
        List<Catelogy> list = filter.getmCategoryList();
        if (SearchDataUtils.isEmptyList(list)) {
            return;
        }
        int length = list.size();
        // index must lie in 0..size. A larger index is rejected even though the loop below would
        // stop on its own.
        if (index < 0 || index > length) {
            return;
        }
        int cnt = 0;
        // Counts only entries whose cId is non-empty and not "-100", and records index+1 of them,
        // because the break happens only once cnt exceeds index. For example, index 2 records the
        // names of the first three valid categories and skips invalid ones in between.
        while (i < length) {
            cateBean = list.get(i);
            if (null != cateBean && !TextUtils.equals(cateBean.cId, "-100") && !TextUtils.isEmpty(cateBean.cId)) {
                if (cnt > index) {
                    break;
                }
                selectParamsWrapper.addCategoryItem(cateBean.name);
                cnt++;
            }
            i++;
        }
    }

    /**
     * Records the shop filter group under the key "-100@<exportedName>". Here index only gates the
     * range check: every non-null shop item is added, however many rows were shown.
     */
    private void collectShopFilter(ShopFilterEntity shopFilter, SearchFilterExpoEntity selectParamsWrapper, int index){
        if (shopFilter == null) {
            return;
        }
        if (selectParamsWrapper == null) {
            return;
        }
        if (SearchDataUtils.isEmptyList(shopFilter.shopFilters)) {
            return;
        }
        int length = shopFilter.shopFilters.size();
        if (index < 0 || index > length) {
            return;
        }
        String exportedName;
        // An empty exported name becomes "-100", the same placeholder used for the fixed sort id
        // and type below.
        if (TextUtils.isEmpty(shopFilter.exportedName)) {
            exportedName = "-100";
        } else {
            exportedName = shopFilter.exportedName;
        }
        // Sort id, expand type and item value ids are all fixed to "-100" for this group, so its
        // key differs between panels only by the exported name.
        String yestForNewExpo = "-100";
        String id_name = yestForNewExpo + "@" + exportedName;
        UnifiedFilterForMta tempFilterForMta = new UnifiedFilterForMta();//用于 MTA
        tempFilterForMta.idName = id_name;
        tempFilterForMta.expandSortId = yestForNewExpo;
        tempFilterForMta.expandSortName = exportedName;
        tempFilterForMta.nexpandType = yestForNewExpo;
        List<ShopFilterItem> filterItems = shopFilter.shopFilters;
        for (int i = 0; i < filterItems.size(); i++) {
            ShopFilterItem item = filterItems.get(i);
            if (item == null) {
                continue;
            }
            selectParamsWrapper.addUnifiedItem(id_name, item.shopFilterName);
            UnifiedFilterItemForMta tempFilterItemForMta = new UnifiedFilterItemForMta();
            tempFilterItemForMta.showName = item.shopFilterName;
            tempFilterItemForMta.valueId = yestForNewExpo;// 商家归属固定是为 "-100"
            if(tempFilterForMta.item == null){
                tempFilterForMta.item = new ArrayList<>();
            }
            tempFilterForMta.item.add(tempFilterItemForMta);
        }
        selectParamsWrapper.addUnifiedItemExpo(tempFilterForMta);
    }


    /**
     * Only click types 4 and 5 lead to a filter request; handleSearchFilterRequest returns false
     * for every other type.
     */
    private boolean isNeedRequestSearchFilter(int clickType){
        return clickType == 4
                || clickType == 5;
    }

    /**
     * Params count as the same only when the JSON string equals the saved string and the current
     * location address id equals the one saved with it. Because the new string is never null, a
     * null saved string always differs, so the first call is never treated as a repeat.
     */
    private boolean isParamsSame(JSONObject newParamsJo, String lastParams, boolean isForStatus){
        boolean lastAddressId = TextUtils.equals(isForStatus ? lastAreaForStatus : lastAreaForProduct,
                SearchPageUtils.getLocationAddressId());
        boolean sameKey = TextUtils.equals(newParamsJo.toString(), lastParams);
        return lastAddressId && sameKey;
    }

    /**
     * Replaces the stored panel on every parse. A missing "addressFilter" object or missing
     * "panel" key stores null, which clears the earlier value.
     */
    private void parseAddressFilterPanel(JDJSONObject addressFilterObj) {
        AddressFilterPanel addressFilterPanel = null;

        JDJSONObject panelJson = null;
        if (addressFilterObj != null) {
            panelJson = addressFilterObj.optJSONObject("panel");
        }
        if (panelJson != null) {
            addressFilterPanel = JDJSON.parseObject(panelJson.toString(), AddressFilterPanel.class);
        }
        mActivityDataState.setAddressFilterPanel(addressFilterPanel);
    }

    /**
     * The first stored shop filter entity wins. Once one is set, later responses do not replace
     * it, and a null object only stores null while nothing is set yet.
     */
    private void parseShopFilter(JDJSONObject jdjsonObject) {
        if (mActivityDataState == null) {
            return;
        }
        if (mActivityDataState.getShopFilterEntity() != null) {
            return;
        }
        if (jdjsonObject == null) {
            mActivityDataState.setShopFilterEntity(null);
        } else {
            ShopFilterEntity shopFilterEntity = JDJSON.parseObject(jdjsonObject.toString(), ShopFilterEntity.class);
            mActivityDataState.setShopFilterEntity(shopFilterEntity);
        }

    }

    /**
     * Copies the default address id and name into the public fields. When the object is missing,
     * both become empty strings rather than keeping old values.
     */
    private void preAddress(JDJSONObject defaultAddressFilter) {
        if (defaultAddressFilter != null) {
            addressId = defaultAddressFilter.optString("id");
            addressName = defaultAddressFilter.optString("name");
        } else {
            addressId = "";
            addressName = "";
        }
        //SearchFilterState添加到这里更新地区
        if(mActivityDataState!=null){
            // The state also receives the name in searchUrl and the id in lastFilterKey, so code
            // reading those fields sees the address from the latest parse.
            mActivityDataState.searchUrl=addressName;
            mActivityDataState.lastFilterKey=addressId;
        }
    }

    /**
     * Unlike the price and time-line filters, the dispatch filter is replaced on every parse, and
     * a missing object clears it. This method assumes mActivityDataState is non-null, as it is not
     * checked here.
     */
    private void preDispatchPlace(JDJSONObject productDispatch) {
        DispatchFilter filter = null;
        if (productDispatch != null) {
            filter = JDJSON.parseObject(productDispatch.toString(), DispatchFilter.class);
            // Selected orders are initialised first, then the visible subset is set up from the
            // state's lastFilterIndex.
            filter.initSelectedOrders();
            filter.initNexShow(mActivityDataState.lastFilterIndex);
        }
        mActivityDataState.setDispatchFilter(filter);
    }

    private void prePriceFilter(JDJSONObject jdjsonObject) {
        // isRefreshing is set by parsePanelData from "hidePrice" just before this call. A value of
        // "1" therefore leaves the price filter untouched.
        if (mActivityDataState.isRefreshing) {
            return;
        }
        // The first stored price filter wins; later responses do not overwrite it.
        if (mActivityDataState.getPriceFilter() != null) {
            return;
        }
        if (jdjsonObject == null) {
            mActivityDataState.setPriceFilter(null);
        } else {
            PriceFilter priceFilter = new PriceFilter(jdjsonObject);
            mActivityDataState.setPriceFilter(priceFilter);
        }
    }

    /**
     * Must run after prePriceFilter. It only patches exportedName and serviceId on an already
     * stored price filter and does nothing when none exists.
     */
    private void prePriceFilterOut(JDJSONObject jdjsonObject) {
        if (jdjsonObject != null && mActivityDataState.getPriceFilter() != null) {
            mActivityDataState.getPriceFilter().exportedName = jdjsonObject.optString("exportedName");
            mActivityDataState.getPriceFilter().serviceId = jdjsonObject.optString("serviceId");
        }
    }

    /**
     * The first stored time-line filter wins. A missing object stores null only while nothing is
     * set yet.
     */
    private void preTimeLineFilter(JDJSONObject jdjsonObject) {
        if (mActivityDataState.getTimeLineFilter() != null) {
            return;
        }

        TimeLineOutFilter timeLineFilter = null;
        if (jdjsonObject == null) {
            timeLineFilter = null;
        } else {
            timeLineFilter = JDJSON.parseObject(jdjsonObject.toString(), TimeLineOutFilter.class);
        }
        mActivityDataState.setTimeLineFilter(timeLineFilter);
    }

    /**
     * Returns false when the engine, the state or the JSON is null. Otherwise a request is allowed
     * when the params or the area changed since the last status request, or when the state reports
     * coming from a category, a visible filter or a cleared filter.
     */
    public boolean canRequestSearchStatus(JSONObject jo){
        if (SearchViewUtils.hasNullArg(mEngine, mActivityDataState, jo)) {
            return false;
        }
        return !isParamsSame(jo, lastSearchStatusParams, true)
                || mActivityDataState.isFromCategory
                || mActivityDataState.isFilterVisible()
                || mActivityDataState.isFilterCleared();
    }

    /**
     * Empties the collected exposure items so the next round of collectFilterPanelItemExpoParams
     * starts fresh. Nothing happens when the state or its entity is missing.
     */
    public void clearFilterPanelMtaCache(){
        if(mActivityDataState==null){
            return;
        }
        if(mActivityDataState.getExpoEntity()==null){
            return;
        }
        mActivityDataState.getExpoEntity().clear();
    }

    /**
     * Sends each shown panel row to the collector for its item type. index is handed on as the row
     * or count limit, and types not listed below record nothing.
     */
    public void collectFilterPanelItemExpoParams(SearchFilterEntity itemEntity, int index) {
        if (SearchDataUtils.hasNullArg(itemEntity, mActivityDataState)) {
            return;
        }

        SearchFilterExpoEntity mExpoEntity = mActivityDataState.getExpoEntity();
        if (mExpoEntity == null) {
            return;
        }
        switch (itemEntity.getItemType()) {
            //价格筛选
            case 1:
                boolean shouldShow;
                if (itemEntity.getPriceFilter() != null && itemEntity.getPriceFilter().isPriceShouldShow()) {
                    shouldShow = true;
                } else {
                    shouldShow = false;
                }
                // Price exposure is the string "1" when a price filter exists and should be shown,
                // otherwise "0".
                mExpoEntity.setPriceParams(shouldShow ? "1" : "0");
                break;
            //类目筛选
            case 4:
                collectCategory(itemEntity.getCategoryFilter(), mExpoEntity, index);
                break;

            //物流筛选
            case 2:
                // Dispatch only sets a flag. reportExpo sends the dispatch event only when this
                // flag is set and a dispatch filter is stored.
                mExpoEntity.setDispatchExpo(true);
                break;
            case 3:
                collectBrandOrUnified(itemEntity.getBrandFilter(), mExpoEntity, index);
                break;
            case 5:
                collectBrandOrUnified(itemEntity.getUnifiedFilter(), mExpoEntity, index);
                break;
            case 8:
                collectShopFilter(itemEntity.getShopFilterEntity(), mExpoEntity, index);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a click event whose spmD and "index" param are the clicked index. The copied common
     * params lose several keys first, and any exception from removing them is ignored.
     */
    public void expandLayoutClick(Context context, int index, String eventparam, JDJSONObject search_jo) {
        if (SearchDataUtils.hasNullArg(context, search_jo)) {
            return;
        }
        JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
        commonParams.put("index", String.valueOf(index));
        try {
            commonParams.remove("caller");
            commonParams.remove("pvid");
            commonParams.remove("mtest");
            commonParams.remove("logid");
            commonParams.remove("channelName");
        } catch (Exception e) {
        }
        SearchMtaParams search = new SearchMtaParams();
        search.eventId = "Searchfilter_AllButton";
        search.spmA = "a0002";
        search.spmB = "b000004";
        search.spmC = "c00000111";
        search.spmD = String.valueOf(index);
        search.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        search.pageId = "Search_ProductList";
        search.eventparam = eventparam;
        search.jdjsonParams = commonParams;
        MtaReporter.sendClickAsync(context, search);
    }

    /**
     * Requests the attribute data with the state's sort JSON. The result goes to the listener, not
     * to this class.
     */
    public void handlePanelDataRequest(PanelDataListener listener){
        if (SearchDataUtils.hasNullArg(mActivityDataState, mEngine)) {
            return;
        }

        mEngine.requestSearchAttr(mActivityDataState.getSortJson(), listener);
    }

    /**
     * Returns true when a filter refresh was handed to the listener, and false when the input is
     * null, the click type is not 4 or 5, or the request counts as a repeat.
     */
    public boolean handleSearchFilterRequest(JSONObject selectParams, FilterPanelPopListener listener, int clickType){
        if (SearchViewUtils.hasNullArg(selectParams, listener, selectParams)) {
            return false;
        }
        if (!isNeedRequestSearchFilter(clickType)) {
            return false;
        }

        // Type 4 is dropped only when the previous accepted request was also type 4 and the built
        // filter params are empty. Type 5 is dropped when the params and area match those saved by
        // recordLastFilterParams.
        if (clickType == 4) {
            if (lastSource == clickType
                    && SearchFilterUtils.buildFilterParams(mActivityDataState).length() == 0) {
                return false;
            }
        } else {
            if (isParamsSame(selectParams, lastSearchFilterParams, false)) {
                return false;
            }
        }

        // lastSource is updated before the JSON is built, so it changes even if building fails
        // below.
        lastSource = clickType;

        try {
            // Starts from a copy of the state's current filter params, or an empty object, so
            // changes to newFilterJo do not touch the stored params. Each select key overwrites
            // the same key in the copy and is also marked as selected in the state.
            JSONObject newFilterJo = mActivityDataState != null && mActivityDataState.getFilterParams() != null ?
                    new JSONObject(mActivityDataState.getFilterParams().toString()) : new JSONObject();
            Iterator<String> it = selectParams.keys();
            String key = null;
            while (it.hasNext()) {
                key = it.next();
                mActivityDataState.addSelectedId(key);
                newFilterJo.put(key, selectParams.opt(key));
            }

            // For type 4 the state's filters are cleared only after merging, so the JSON sent to
            // the listener still carries the earlier params.
            if (clickType == 4) {
                SearchFilterUtils.clearAllFilters(mActivityDataState);
            }

            listener.refreshProductListByFilter(newFilterJo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also returns true when a JSONException was caught, even though the listener was then not
        // called.
        return true;
    }
    /**
     * Fills in a missing lower price bound. For example, min "" and max "100" become min "0" and
     * max "100"; when both are empty or min is set, nothing changes.
     */
    public void supplementParams(){
        if (SearchDataUtils.hasNullArg(mActivityDataState)) {
            return;
        }

        PriceFilter currentFilter = mActivityDataState.getPriceFilter();
        if (currentFilter == null) {
            return;
        }

        String start = currentFilter.getMinPrice();
        String end = currentFilter.getMaxPrice();
        if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            currentFilter.setMinPrice("0");
        }
    }
    /**
     * Sends a status request only when canRequestSearchStatus allows it. Before sending, it hides
     * the price sort and the filter and resets the state's filter flags.
     */
    public void handleSearchStatusRequest(JSONObject selectParams){
        if(!canRequestSearchStatus(selectParams)){
            return;
        }
        mActivityDataState.setPriceSortVisible(false);
        mActivityDataState.setFilterVisible(false);
        mActivityDataState.resetFilterFlag();
        // The params are saved before the request is built, so the next call with the same input
        // and area is skipped.
        lastSearchStatusParams = selectParams.toString();
        JSONObject newFilterJo = new JSONObject();
        try {
            // Copies the stored filter params, adds pageSource "1", then lets every select key
            // overwrite the copy; repeating the key loop len times gives the same result as one
            // pass. An exception while copying is printed, and the request is still sent with
            // whatever newFilterJo holds at that point.
            newFilterJo = new JSONObject(mActivityDataState.getFilterParams().toString());
            newFilterJo.put("pageSource", "1");
            final int len = selectParams.length();
            for ( int i = 0; i < len; i++) {
                Iterator<String> it = selectParams.keys();
                String key;
                while (it.hasNext()) {
                    key = it.next();
                    newFilterJo.put(key, selectParams.opt(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The area is saved only after the JSON is built, right before the engine call.
        lastAreaForStatus=SearchPageUtils.getLocationAddressId();
        mEngine.requestSearchStatus(newFilterJo);
    }
    public void leftTabClickMta(Context context, JDJSONObject search_jo, JDJSONObject attrJo) {
        if (SearchDataUtils.hasNullArg(context, search_jo, mActivityDataState)) {
            return;
        }
        String extendParam = search_jo.optString("deviceIDStr");

        // "attr" is the given object itself, or "-100" when it is null.
        JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
        commonParams.put("channelName", MtaReporter.valueOrDefault(search_jo.optString("channelName")));
        commonParams.put("attr", attrJo == null ? "-100" : attrJo);
        // Ids are read from the state's resultJson under "adaptLayerAb". An empty result is
        // reported as "-100" rather than an empty array.
        JDJSONArray expids = SearchDataUtils.getExpIdsByKey (mActivityDataState.resultJson, "adaptLayerAb");
        commonParams.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(expids) ? "-100" : expids);

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchfilter_ExpandAttribute_Tab";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000111";
        // spmD is the "pos" value of the attr object put above, or "-100" when there is none.
        params.spmD = attrJo == null ? "-100" : attrJo.optString("pos");
        params.pageName = SearchFilterFragment.class.getName();
        params.pageParam = extendParam;
        params.pageId = "Search_ProductList";
        params.jdjsonParams = commonParams;

        MtaReporter.sendClickAsync(context, params);
    }
    /**
     * The order of the steps matters. isRefreshing must be set before prePriceFilter reads it, and
     * prePriceFilter must run before prePriceFilterOut patches the stored price filter.
     */
    public void parsePanelData(JDJSONObject resultJson) {
        if (resultJson == null) {
            return;
        }
        mActivityDataState.isRefreshing = TextUtils.equals("1", resultJson.optString("hidePrice", ""));
        brandType = resultJson.optInt("brandType", 0);
        mActivityDataState.sortType = resultJson.optString("expandText");
        preAddress(resultJson.optJSONObject("defaultAddress"));
        parseShopFilter(resultJson.optJSONObject("shopFilterTypeItems"));
        prePriceFilter(resultJson.optJSONObject("price"));
        prePriceFilterOut(resultJson.optJSONObject("priceFilter"));
        preDispatchPlace(resultJson.optJSONObject("filterAddress"));
        preTimeLineFilter(resultJson.optJSONObject("deliveryTimeFilter"));
        parseAddressFilterPanel(resultJson.optJSONObject("addressFilter"));
    }

    /**
     * Saves the baseline that handleSearchFilterRequest compares against for click type 5. It must
     * be called after the filter state changes for that comparison to match.
     */
    public void recordLastFilterParams(){
        lastSearchFilterParams = SearchFilterUtils.buildFilterParams(mActivityDataState).toString();//记录上一次筛选状态
        lastAreaForProduct=SearchPageUtils.getLocationAddressId();
    }
    /**
     * Sends one exposure event for the configured filter group. Any exception is printed and the
     * event is then not sent.
     */
    public void reportConfiguredExpo(Context context, JDJSONObject search_jo) {
        if (SearchDataUtils.hasNullArg(context, search_jo, mActivityDataState)) {
            return;
        }
        try {
            JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
            String caller = MtaReporter.valueOrDefault(search_jo.optString("caller"));
            String channel = MtaReporter.valueOrDefault(search_jo.optString("channelName"));
            commonParams.put("caller", MtaReporter.valueOrDefault(caller));
            commonParams.put("channelName", MtaReporter.valueOrDefault(channel));
            ConfiguredFilterGroup item = mActivityDataState.getConfiguredFilterGroup();
            if (item != null && SearchDataUtils.isNotEmptyList(item.getConfiguredFilters())) {
                List<ConfiguredFilter> list = item.getConfiguredFilters();
                int location = 0;
                JDJSONArray mJsonArray = new JDJSONArray();
                // Builds the "prv" array with a 1-based "loc" per configured filter; two filters
                // give loc "1" and "2". The key is omitted when the group is missing or empty.
                for (ConfiguredFilter configured : list) {
                    JDJSONObject tmpJo = new JDJSONObject();
                    location++;
                    tmpJo.put("loc", MtaReporter.valueOrDefault(String.valueOf(location)));
                    tmpJo.put("bodykey", MtaReporter.valueOrDefault(configured.bodyKey));
                    tmpJo.put("service_id", MtaReporter.valueOrDefault(configured.serviceId));
                    mJsonArray.add(tmpJo);
                }
                commonParams.put("prv", mJsonArray);
            }

            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Searchlist_JDServiceExpo";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.pageId = "Search_ProductList";
            params.jdjsonParams = commonParams;

            MtaReporter.sendExposureAsync(context, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends up to five independent exposure events: category, price, auction time, unified
     * attributes and dispatch. Each event is sent only when its own data is present, and a failure
     * while filling one event's params is printed without stopping the others.
     */
    public void reportExpo(Context context, JDJSONObject search_jo) {
        if (SearchDataUtils.hasNullArg(context, search_jo, mActivityDataState)) {
            return;
        }

        SearchFilterExpoEntity mExpoEntity = mActivityDataState.getExpoEntity();
        if (mExpoEntity == null) {
            return;
        }

        String keyWord = MtaReporter.valueOrDefault(search_jo.optString("keyWord"));
        String categoryId = MtaReporter.valueOrDefault(search_jo.optString("categoryId"));
        String showType = MtaReporter.valueOrDefault(search_jo.optBoolean("brandFirst", false) ? "0" : "1");
        String categoryParams = mExpoEntity.getCategoryParams();
        String caller = MtaReporter.valueOrDefault(search_jo.optString("caller"));
        String channel = MtaReporter.valueOrDefault(search_jo.optString("channelName"));
        // categoryParams 不为空时上报类目曝光
        if (!TextUtils.isEmpty(categoryParams)) {
            // category
            JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
            // The category eventparam is categoryParams + "_" + categoryId + "_" + keyWord. For
            // example, "a", "9" and "phone" give "a_9_phone".
            StringBuilder stb = new StringBuilder();
            stb.append("_");
            stb.append(categoryId);
            stb.append("_");
            stb.append(keyWord);
            stb.insert(0,categoryParams);

            try {
                commonParams.put("showType", MtaReporter.valueOrDefault(showType));
                commonParams.put("prv", SearchDataUtils.parseJsonArray(mExpoEntity.getCategoryJsonParams().toString()));
                commonParams.put("caller", MtaReporter.valueOrDefault(caller));
                commonParams.put("channelName", MtaReporter.valueOrDefault(channel));
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Searchlist_FilterCategoryExpo";
            params.eventparam = stb.toString();
            params.pageId = "Search_ProductList";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.jdjsonParams = commonParams;

            MtaReporter.sendExposureAsync(context, params);
        }


        String extendParam = search_jo.optString("deviceIDStr");
        // price
        String priceParams = mExpoEntity.getPriceParams();
        if (!TextUtils.isEmpty(priceParams)) {
            // pageParam is the device id string and the channel joined by "_", each replaced
            // through valueOrDefault when empty.
            String pageParam = MtaReporter.valueOrDefault(extendParam) + "_" + MtaReporter.valueOrDefault(channel);
            JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
            try {
                commonParams.put("status", priceParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Searchlist_Filter_PriceExpo";
            params.eventparam = priceParams;
            params.pageParam = pageParam;
            params.pageId = "Search_ProductList";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.jdjsonParams = commonParams;

            MtaReporter.sendExposureAsync(context, params);
        }
        //竞拍时间商
        BiddingFilterEntity biddingFilter = mActivityDataState.biddingFilter;
        if (biddingFilter != null) {
            // This event puts the params into jsonParam as a string and uses the synchronous
            // sendExposure, unlike the other events here.
            JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
            try {
                commonParams.put("service_id", biddingFilter.serviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Searchlist_Filter_AuctionTime_Expo";
            params.pageId = "Search_ProductList";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.jsonParam = commonParams.toString();
            MtaReporter.sendExposure(context, params);
        }
        // unified
        String unifiedExpoParams = mExpoEntity.getUnifiedExpoParams();
        if (!TextUtils.isEmpty(unifiedExpoParams)) {
            String pageParam = MtaReporter.valueOrDefault(extendParam) + "_" + MtaReporter.valueOrDefault(channel);
            JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
            try {
                commonParams.put("attr", SearchDataUtils.parseJsonArray(mExpoEntity.getUnifiedExpoJsonParams().toString()));
                JDJSONArray expids = SearchDataUtils.getExpIdsByKey (mActivityDataState.resultJson, "adaptLayerAb");
                commonParams.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(expids) ? "-100" : expids);
                commonParams.put("newversion", "1");
                commonParams.put("caller", MtaReporter.valueOrDefault(caller));
                commonParams.put("channelName", MtaReporter.valueOrDefault(channel));
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Searchfilter_ExpandAttribute_Expo";
            params.eventparam = unifiedExpoParams;
            params.pageId = "Search_ProductList";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.pageParam = pageParam;
            params.jdjsonParams = commonParams;

            MtaReporter.sendExposureAsync(context, params);
        }
        // 收货地址
        DispatchFilter dispatchFilter = mActivityDataState.getDispatchFilter();
        if (dispatchFilter != null) {
            String eventparam = keyWord + "_" + categoryId;
            // Requires both a stored dispatch filter and the flag set by
            // collectFilterPanelItemExpoParams for item type 2.
            if (mExpoEntity.isDispatchExpo()) {
                SearchMtaParams params = new SearchMtaParams();
                params.eventId = "Searchlist_Filter_DeliverysrcExpo";
                params.eventparam = eventparam;
                params.pageId = "Search_ProductList";
                params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                params.jdjsonParams = FilterPanelMtaManager.getCommonParams(search_jo);
                MtaReporter.sendExposureAsync(context, params);
            }
        }
    }

    /**
     * Reports the confirm click with the address, filter count, log id, ware count, selected
     * category data and position joined by underscores.
     */
    public void reportSearchFilterConfirm(Context context, JDJSONObject search_jo) {
        if (SearchDataUtils.hasNullArg(context, search_jo, mActivityDataState)) {
            return;
        }
        String addressId = search_jo.optString("addressId");
        String logid = search_jo.optString("logid");
        String extendParam = search_jo.optString("deviceIDStr");
        String channel = search_jo.optString("channelName");
        String caller = search_jo.optString("caller");
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
        // The stored filter array is reset before the filter count and filter JSON are built from
        // the state.
        mActivityDataState.setFilterArray(null);
        String filterCount = SearchJumpHelper.buildFilterParams(mActivityDataState);
        JSONArray filterArray = SearchJumpHelper.buildFilterJson(mActivityDataState);
        String filterJdPrice = "";
        String category_type = "";
        // The global address takes priority and is formatted as province#city#town. Otherwise
        // underscores in the request's addressId become "#", so "1_2_3" becomes "1#2#3", and a
        // missing id becomes "".
        if (addressGlobal != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(addressGlobal.getIdProvince());
            builder.append("#");
            builder.append(addressGlobal.getIdCity());
            builder.append("#");
            builder.append(addressGlobal.getIdTown());
            addressId = builder.toString();
        } else {
            if (!TextUtils.isEmpty(addressId)) {
                addressId = addressId.replace("_", "#");
            } else {
                addressId = "";
            }
        }
        String wareCount = mActivityDataState.searchStatus != null ?     mActivityDataState.searchStatus.wareCount : "";
        // Stays -100 when no category is selected. Otherwise it is the selected order, but becomes
        // -1 when the selected category's type is not "1" or when the order is beyond a parsed
        // hotExposed value. For example, order 5 with hotExposed "3" gives -1, and with "8" it
        // gives 5.
        int selectPosition = -100;
        SearchFilter categoryFilter = mActivityDataState.getSearchFilter();

        if (categoryFilter != null && (categoryFilter).getSelectedOrder() > 0) {
            int selectedId = (categoryFilter).getSelectedOrder();
            List<Catelogy> categoryLists = ( categoryFilter).getmCategoryList();
            // When the selected order is outside the list, type and name stay "", so the type
            // check below sets the position to -1.
            if (categoryLists != null && categoryLists.size() > selectedId) {
                Catelogy catelogy = categoryLists.get(selectedId);
                filterJdPrice = catelogy.type;
                category_type = catelogy.name;
            }

            selectPosition = categoryFilter.getSelectedOrder();
            if (!TextUtils.equals("1", filterJdPrice)) {
                selectPosition = -1;
            }
            int hotExposure = SearchDataUtils.parseInt(-1, categoryFilter.hotExposed);
            if (hotExposure != -1 && selectPosition > hotExposure) {
                selectPosition = -1;
            }
        }
        // An empty filter count is reported as "0".
        filterCount = TextUtils.isEmpty(filterCount) ? "0" : filterCount;
        String eventParams = MtaReporter.joinWithUnderscore(addressId, filterCount, logid,wareCount,category_type,String.valueOf(selectPosition),filterJdPrice);
        extendParam = MtaReporter.valueOrDefault(extendParam) + "_" + MtaReporter.valueOrDefault(channel);
        JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
        try {
            commonParams.put("addr", MtaReporter.valueOrDefault(addressId));
            commonParams.put("attr", SearchDataUtils.isEmptyJSONArray(filterArray) ? "-100" : SearchDataUtils.parseJsonArray(filterArray.toString()));
            commonParams.put("channelName", MtaReporter.valueOrDefault(channel));
            commonParams.put("caller", MtaReporter.valueOrDefault(caller));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchfilter_Confirm";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000111";
        params.spmD = "confirm";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.eventparam = eventParams;
        params.pageParam = extendParam;
        params.jdjsonParams = commonParams;

        MtaReporter.sendClickAsync(context, params);
    }

    /**
     * Sends the reset click event with spmD "reset", using the filter fragment's class name as the
     * page name.
     */
    public void resetClickMta(Context context, JDJSONObject search_jo) {
        if (SearchDataUtils.hasNullArg(context, search_jo)) {
            return;
        }
        String extendParam = search_jo.optString("deviceIDStr");
        JDJSONObject commonParams = FilterPanelMtaManager.getCommonParams(search_jo);
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchfilter_Reset";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000111";
        params.spmD = "reset";
        params.pageName = SearchFilterFragment.class.getName();
        params.pageParam = extendParam;
        params.pageId = "Search_ProductList";
        params.jdjsonParams = commonParams;

        MtaReporter.sendClickAsync(context, params);
    }
}
