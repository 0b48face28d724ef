package com.jd.lib.search.presenter;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.adapter.ProductListAdapter;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.core.model.entity.BindCar;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.AddressFilterOut;
import com.jd.lib.search.core.model.entity.productlist.AiSearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.BaseTnConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.delegate.ViewDelegate;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.productlist2.IdPlusHelper;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class ProductListPresenter extends ViewPresenter {
    /**
     * Rebuilt on each successful parse and holds the entries in display order.
     */
    private ArrayList filterOutList = new ArrayList<>();

    private ProductListActivity activity;
    private boolean hasSelfFilter = false;
    private int retryCount = 3;

    private int currentPage = 0;

    // 活动筛选曝光计数
    private int filterIndex = 0;

    private TNApiExecutor abTestHelper;
    private JSONObject cachedParams;

    public String recommendShow;

    public boolean carFilterCleared;
    public boolean carModelApplied = false;

    private ViewDelegate viewDelegate;
    private SearchFilterState searchConfig;

    /**
     * Kept across parses so the exposure check sees the last promotion read.
     */
    private ActivityFilterEntity activityFilter;

    private BindCar.CarModel carModel;
    private JSONObject requestParams;
    public String pageLabel;
    public String categoryId;
    private SearchFilterFragment filterFragment;

    /**
     * Rebuilds filterOutList from the server's filter response in filterArr order, one
     * FilterOutEntity per recognized entry. Several entity kinds are cached in searchConfig on
     * first sight and reused on later calls. A null argument or missing filter data returns
     * without touching the list.
     */
    public final void buildFilterEntities(JDJSONObject filterObj) {
        // retryCount starts at 3, so this skip applies only after it has been set to 4.
        if (retryCount == 4) {
            return;
        }
        if (filterObj == null) {
            return;
        }

        JDJSONObject filterItemsData = filterObj.optJSONObject("fastFilter");
        JDJSONObject filterData;

        // fastFilter takes precedence over filterItemsData. If fastFilter is present but has no
        // floors or a null first floor, this returns without falling back to filterItemsData. Only
        // the first floor's data is read.
        if(filterItemsData == null){
            filterData = filterObj.optJSONObject("filterItemsData");
        }else{
            JDJSONArray floors = filterItemsData.optJSONArray("floors");
            if(floors == null || floors.isEmpty()){
                filterData = null;
            }else{
                JDJSONObject floor = floors.optJSONObject(0);
                if(floor != null){
                    filterData = floor.optJSONObject("data");
                }else{
                    filterData = null;
                }
            }
        }

        if (filterData == null) {
            return;
        }
        // The list is cleared only after filter data is found, so a null or malformed response
        // keeps the previous entries. A missing filterArr below returns after clearing, which
        // leaves the list empty.
        filterOutList.clear();

        // Missing or unparseable values fall back to -1. Index fields store -1 as-is, but pageSize
        // keeps its previous value unless a real number was sent.
        searchConfig.lastFilterIndex = SearchDataUtils.parseInt(-1,filterData.optString("nexpandSize"));
        searchConfig.lastSortIndex = SearchDataUtils.parseInt(-1,filterData.optString("nexpandNumber"));
        searchConfig.extraParams = filterData.optJSONObject("extNattrNumber");
        int pageSize = SearchDataUtils.parseInt(-1,filterData.optString("nattrNumber"));
        if (pageSize != -1) {
            searchConfig.pageSize = pageSize;
        }
        searchConfig.sortType = filterData.optString("expandText");

        JDJSONArray filterArray = filterData.optJSONArray("filterArr");
        if (filterArray == null) {
            return;
        }

        ArrayList<UnifiedFilter> unifiedFilters = new ArrayList<>();
        ArrayList<ConfiguredFilter> configuredFilters = new ArrayList<>();

        for (int i = 0; i < filterArray.size(); i++) {
            JDJSONObject JSONObject = filterArray.optJSONObject(i);
            if (JSONObject == null) {
                continue;
            }
            String type = JSONObject.optString("type");
            // Types not listed here are ignored, and their position still counts toward
            // titleIndex. Each case sets a distinct dateType, except expand and brand, which share
            // 4.
            switch (type) {
                case "capsule":
                    TiledFilterTagsEntity tiledFilterTagsFilter = SearchDataUtils.parseObject(JSONObject.toString(),
                            TiledFilterTagsEntity.class);
                    if (tiledFilterTagsFilter == null) {
                        continue;
                    }
                    FilterOutEntity tiledFilterTagsFilterOut = new FilterOutEntity();
                    tiledFilterTagsFilterOut.tagsEntity = tiledFilterTagsFilter;
                    // titleIndex is the one-based position in filterArr and counts skipped or null
                    // elements. The element at index 2 gets 3 even if earlier ones were dropped.
                    tiledFilterTagsFilter.titleIndex = SearchDataUtils.intToString(i + 1);
                    tiledFilterTagsFilterOut.dateType = 8;
                    // applyMtaParams must run before originMtaParams is copied onto the tags
                    // entity, or the copy gets the value from before the call.
                    applyMtaParams(tiledFilterTagsFilterOut);
                    tiledFilterTagsFilter.originMtaParams = tiledFilterTagsFilterOut.originMtaParams;
                    filterOutList.add(tiledFilterTagsFilterOut);
                    break;
                case "filterItemPromotion":
                    JDJSONObject promotionObj = JSONObject.optJSONObject("filterItemPromotion");
                    if (promotionObj == null) {
                        continue;
                    }
                    // activityFilter lives across calls and its fields are overwritten in place.
                    // An incomplete promotion is skipped here but keeps its partial values, which
                    // the exposure check near the end then reads.
                    if (activityFilter == null) {
                        activityFilter = new ActivityFilterEntity();
                    }
                    activityFilter.promotionId = promotionObj.optString("promotionId");
                    activityFilter.promotionType = promotionObj.optString("promType");
                    activityFilter.promotionImgUrl = promotionObj.optString("imgUrl");
                    activityFilter.promotionName = promotionObj.optString("name");
                    activityFilter.ratio = promotionObj.optString("ratio");
                    if (TextUtils.isEmpty(activityFilter.promotionId)
                            || TextUtils.isEmpty(activityFilter.promotionType)
                            || TextUtils.isEmpty(activityFilter.promotionImgUrl)) {
                        continue;
                    }
                    // hasClicked is true only when the request's promotionID equals this
                    // promotion's id. It is false when there are no request params.
                    activityFilter.hasClicked = (requestParams != null && requestParams.optString("promotionID").equals(activityFilter.promotionId));
                    FilterOutEntity activityFilterOut = new FilterOutEntity();
                    activityFilterOut.activityEntity = activityFilter;
                    activityFilterOut.dateType = 1;
                    activityFilterOut.mtaName = activityFilter == null ? "" : activityFilter.promotionName;
                    applyMtaParams(activityFilterOut);
                    filterOutList.add(activityFilterOut);
                    break;
                case "popularCategories":
                    UnifiedFilter popularFilter = SearchDataUtils.parseObject(JSONObject.toString(), UnifiedFilter.class);
                    // Unified filters are parsed into the local list only while the config holds
                    // none. Otherwise each entry is resolved through findOrAddExpandFilter against
                    // the cached list.
                    if (SearchDataUtils.isEmptyList(getSearchConfig().getUnifiedFilters())) {
                        if (popularFilter == null || SearchDataUtils.isEmptyList(popularFilter.items)) {
                            continue;
                        } else {
                            popularFilter.init();
                            popularFilter.setNexpandSize(searchConfig.lastFilterIndex);
                            unifiedFilters.add(popularFilter);
                        }
                    } else {
                        popularFilter = findOrAddExpandFilter(popularFilter);
                    }
                    FilterOutEntity popularFilterOut = new FilterOutEntity();
                    popularFilterOut.searchFilter = popularFilter;
                    popularFilterOut.dateType = 13;
                    popularFilterOut.mtaName = popularFilter.expandSortName;
                    applyMtaParams(popularFilterOut);
                    filterOutList.add(popularFilterOut);
                    break;
                case "expand":
                case "brand":
                    UnifiedFilter brand = SearchDataUtils.parseObject(JSONObject.toString(), UnifiedFilter.class);
                    if (SearchDataUtils.isEmptyList(getSearchConfig().getUnifiedFilters())) {
                        if (brand == null || SearchDataUtils.isEmptyList(brand.items)) {
                            continue;
                        } else {
                            brand.init();
                            brand.setNexpandSize(searchConfig.lastFilterIndex);
                            unifiedFilters.add(brand);
                        }
                    } else {
                        brand = findOrAddExpandFilter(brand);
                    }
                    // Only the entry titled "品牌" takes its single-select flag and style from
                    // isPriceLoaded.
                    if (brand != null && TextUtils.equals("品牌", brand.expandSortName)) {
                        brand.isSingle = getSearchConfig().isPriceLoaded;
                        brand.isNewBrandStyle = getSearchConfig().isPriceLoaded;
                    }
                    FilterOutEntity searchFilterOut = new FilterOutEntity();
                    searchFilterOut.searchFilter = brand;
                    searchFilterOut.dateType = 4;
                    searchFilterOut.mtaName = brand.expandSortName;
                    applyMtaParams(searchFilterOut);
                    filterOutList.add(searchFilterOut);
                    break;
                case "addressFilter":
                    // The address filter is parsed only the first time. After that the cached
                    // entity is shown even if the server sends a different one. The delivery-time,
                    // shop and merged delivery-time cases follow the same rule.
                    if (getSearchConfig().getAddressFilterOut() == null) {
                        JDJSONObject addressFilterObj = JSONObject.optJSONObject("addressFilter");
                        if (addressFilterObj == null) {
                            continue;
                        }
                        JDJSONObject outerObj = addressFilterObj.optJSONObject("outer");
                        if (outerObj == null) {
                            continue;
                        }
                        AddressFilterOut addressFilterOut = SearchDataUtils.parseObject(outerObj.toString(), AddressFilterOut.class);
                        if (addressFilterOut == null) {
                            continue;
                        }
                        getSearchConfig().setAddressFilterOut(addressFilterOut);
                    }
                    AddressFilterOut addressFilterData = getSearchConfig().getAddressFilterOut();
                    FilterOutEntity tabAddressFilterOut = new FilterOutEntity();
                    tabAddressFilterOut.mAddressFilterOut = addressFilterData;
                    tabAddressFilterOut.dateType = 6;
                    tabAddressFilterOut.mtaName = addressFilterData.addressName;
                    applyMtaParams(tabAddressFilterOut);
                    filterOutList.add(tabAddressFilterOut);
                    break;
                case "deliveryTimeFilter":
                    if (getSearchConfig().getTimeLineFilter() == null) {
                        JDJSONObject deliveryJson = JSONObject.optJSONObject("deliveryTimeFilter");
                        if (deliveryJson == null) {
                            continue;
                        }
                        TimeLineOutFilter timeLineFilter
                                = SearchDataUtils.parseObject(deliveryJson.toString(), TimeLineOutFilter.class);
                        if (timeLineFilter == null) {
                            continue;
                        }
                        getSearchConfig().setTimeLineFilter(timeLineFilter);
                    }
                    FilterOutEntity timeLineOutFilterOut = new FilterOutEntity();
                    timeLineOutFilterOut.timeLineOutFilter = getSearchConfig().getTimeLineFilter();
                    timeLineOutFilterOut.dateType = 5;
                    timeLineOutFilterOut.mtaName = getSearchConfig().getTimeLineFilter().exportedName;
                    applyMtaParams(timeLineOutFilterOut);
                    filterOutList.add(timeLineOutFilterOut);
                    break;
                case "jdServer":
                    ConfiguredFilter jdServerFilter = SearchDataUtils.parseObject(JSONObject.toString(), ConfiguredFilter.class);
                    if (getSearchConfig().getConfiguredFilterGroup() == null || SearchDataUtils.isEmptyList(getSearchConfig().getConfiguredFilterGroup().getConfiguredFilters())) {
                        if (jdServerFilter == null) {
                            continue;
                        } else {
                            configuredFilters.add(jdServerFilter);
                        }
                    } else {
                        // Later parses swap the freshly parsed entry for the cached one with the
                        // same bodyKey. If none matches, the new instance is shown but is not
                        // added to the cached group.
                        if (jdServerFilter == null) {
                            jdServerFilter = null;
                        } else if (getSearchConfig().getConfiguredFilterGroup() != null && !SearchDataUtils.isEmptyList(getSearchConfig().getConfiguredFilterGroup().getConfiguredFilters())) {
                            for (ConfiguredFilter f : getSearchConfig().getConfiguredFilterGroup().getConfiguredFilters()) {
                                if (f != null && TextUtils.equals(f.bodyKey, jdServerFilter.bodyKey)) {
                                    jdServerFilter = f;
                                    break;
                                }
                            }
                        }
                    }
                    FilterOutEntity jdServerFilterOut = new FilterOutEntity();
                    jdServerFilterOut.jdServiceFilter = jdServerFilter;
                    jdServerFilterOut.dateType = 2;
                    jdServerFilterOut.mtaName = jdServerFilter.showName;
                    applyMtaParams(jdServerFilterOut);
                    // Every jdServer entry overwrites hasSelfFilter, so only the last one in
                    // filterArr decides it. It is true only when checked is "YES", bodyKey is
                    // "self" and bodyValue is "1".
                    if (TextUtils.equals(jdServerFilter.checked, "YES") && TextUtils.equals(jdServerFilter.bodyKey,"self") && TextUtils.equals(jdServerFilter.bodyValue,"1")) {
                        hasSelfFilter = true;
                    } else {
                        hasSelfFilter = false;
                    }
                    filterOutList.add(jdServerFilterOut);
                    break;
                case "shopFilterTypeItems":
                    if (getSearchConfig().getShopFilterEntity() == null) {
                        ShopFilterEntity shopFilter = SearchDataUtils.parseObject(JSONObject.toString(), ShopFilterEntity.class);
                        if (shopFilter == null || SearchDataUtils.isEmptyList(shopFilter.shopFilters)) {
                            continue;
                        }
                        getSearchConfig().setShopFilterEntity(shopFilter);
                    }
                    FilterOutEntity shopFilterOut = new FilterOutEntity();
                    shopFilterOut.shopFilterEntity = getSearchConfig().getShopFilterEntity();
                    shopFilterOut.dateType = 9;
                    shopFilterOut.mtaName = getSearchConfig().getShopFilterEntity().exportedName;
                    applyMtaParams(shopFilterOut);
                    filterOutList.add(shopFilterOut);
                    break;
                case "priceFilter":
                    // The price filter is rebuilt whenever the cached one is missing or should not
                    // show. A missing "price" object clears the cache. A rebuilt filter is cached
                    // even when it is then skipped for an empty exportedName or a hidden state.
                    if (getSearchConfig().getPriceFilter() == null || !getSearchConfig().getPriceFilter().isPriceShouldShow()) {
                        JDJSONObject priceObj = JSONObject.optJSONObject("price");
                        if (priceObj == null) {
                            getSearchConfig().setPriceFilter(null);
                            continue;
                        }
                        PriceFilter priceFilter = new PriceFilter(priceObj);
                        // 如果下发了priceFilter，从中读取exportedName和serviceId
                        JDJSONObject priceFilterObj = JSONObject.optJSONObject("priceFilter");
                        if (priceFilterObj != null) {
                            priceFilter.exportedName = priceFilterObj.optString("exportedName");
                            priceFilter.serviceId = priceFilterObj.optString("serviceId");
                        }
                        getSearchConfig().setPriceFilter(priceFilter);
                        if (TextUtils.isEmpty(priceFilter.exportedName) || !priceFilter.isPriceShouldShow()) {
                            continue;
                        }
                    }
                    // Only a cached filter with an empty name reaches this point, because a fresh
                    // one with an empty name is skipped above. It then gets the localized section
                    // title.
                    if (TextUtils.isEmpty(getSearchConfig().getPriceFilter().exportedName)) {
                        getSearchConfig().getPriceFilter().exportedName = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_filter_PriceSection);
                    }
                    FilterOutEntity priceFilterOut = new FilterOutEntity();
                    priceFilterOut.priceFilter = getSearchConfig().getPriceFilter();
                    priceFilterOut.dateType = 7;
                    priceFilterOut.mtaName = getSearchConfig().getPriceFilter().exportedName;
                    applyMtaParams(priceFilterOut);
                    filterOutList.add(priceFilterOut);
                    break;
                case "idPlusFilter":
                    JDJSONObject idObj = JSONObject.optJSONObject("idPlusFilter");
                    IdPlusHelper idPlusHelper = getFilterManager();
                    if (idObj != null) {
                        idPlusHelper.getIdPlusEntity().exportName = idObj.optString("exportName", "");
                        idPlusHelper.getIdPlusEntity().idPlusParam = idObj.optString("idPlusName", "");
                        idPlusHelper.getIdPlusEntity().loadingText = idObj.optString("loadingtext", "");
                        idPlusHelper.getIdPlusEntity().loadfailedText = idObj.optString("loadfailedtext", "");
                        idPlusHelper.getIdPlusEntity().idPlusBubble = idObj.optBoolean("idPlusBubble", false);
                        idPlusHelper.getIdPlusEntity().carModelId = idObj.optString("carModelId", "");
                        idPlusHelper.getIdPlusEntity().carModelName = idObj.optString("carModelName", "");
                        idPlusHelper.getIdPlusEntity().tips = idObj.optString("tips", "");
                        idPlusHelper.getIdPlusEntity().tipsColor = idObj.optString("tipsColor", "");
                        idPlusHelper.getIdPlusEntity().messageColor = idObj.optString("messageColor", "");
                        idPlusHelper.getIdPlusEntity().carLogoUrl = idObj.optString("carLogoUrl", "");
                        idPlusHelper.getIdPlusEntity().backGroundColor = idObj.optString("backGroundColor", "");
                        idPlusHelper.getIdPlusEntity().enhance = idObj.optString("enhance", "");
                        idPlusHelper.getIdPlusEntity().carLogoUrlBlack = idObj.optString("carLogoUrlBlack", "");
                        JDJSONObject configObj = idObj.optJSONObject("frequencyControlConfig");
                        if (configObj != null) {
                            BaseTnConfigEntity.FrequencyControlConfig frequencyControlConfig = new BaseTnConfigEntity.FrequencyControlConfig();
                            JDJSONObject frequencyControlTnTemplate = configObj.optJSONObject("tnTemplate");
                            if (frequencyControlTnTemplate != null) {
                                BaseTnConfigEntity.FrequencyControlConfig.TnTemplate tnTemplate =
                                        new BaseTnConfigEntity.FrequencyControlConfig.TnTemplate();
                                JDJSONObject innerTnTemplateObj = frequencyControlTnTemplate.optJSONObject("tnTemplate");
                                if (innerTnTemplateObj != null) {
                                    BaseTnConfigEntity.FrequencyControlConfig.TnTemplate.InnerTnTemplate innerTnTemplate =
                                            new BaseTnConfigEntity.FrequencyControlConfig.TnTemplate.InnerTnTemplate();
                                    innerTnTemplate.zipCdnUrl = innerTnTemplateObj.optString("zipCdnUrl", "");
                                    innerTnTemplate.fullGroupVersionCode = innerTnTemplateObj.optString("fullGroupVersionCode", "");
                                    innerTnTemplate.zipMd5 = innerTnTemplateObj.optString("zipMd5", "");
                                    tnTemplate.tnTemplate = innerTnTemplate;
                                }
                                JDJSONObject dataObj = frequencyControlTnTemplate.optJSONObject("data");
                                if (dataObj != null) {
                                    BaseTnConfigEntity.FrequencyControlConfig.TnTemplate.Data data =
                                            new BaseTnConfigEntity.FrequencyControlConfig.TnTemplate.Data();
                                    data.carRecordId = dataObj.optString("carRecordId", "");
                                    data.frequencyTime = dataObj.optInt("frequencyTime", 0);
                                    data.frequencyControlTime = dataObj.optString("frequencyControlTime", "");
                                    data.bubbleType = dataObj.optString("bubbleType", "");
                                    // displayedTime defaults to "1" while the other strings
                                    // default to empty. frequencyTime defaults to 0.
                                    data.displayedTime = dataObj.optString("displayedTime", "1");
                                    tnTemplate.data = data;
                                }
                                frequencyControlConfig.tnTemplate = tnTemplate;
                            }
                            ((BaseTnConfigEntity) idPlusHelper.getIdPlusEntity()).frequencyControlConfig = frequencyControlConfig;
                        }
                        JDJSONObject bubbleConfigObj = idObj.optJSONObject("bubbleConfig");
                        if (bubbleConfigObj != null) {
                            BaseTnConfigEntity.BubbleConfig bubbleConfig = new BaseTnConfigEntity.BubbleConfig();
                            JDJSONObject tnTemplateObj = bubbleConfigObj.optJSONObject("tnTemplate");
                            if (tnTemplateObj != null) {
                                BaseTnConfigEntity.BubbleConfig.TnTemplate tnTemplate = new BaseTnConfigEntity.BubbleConfig.TnTemplate();
                                JDJSONObject innerTnTemplateObj = tnTemplateObj.optJSONObject("tnTemplate");
                                if (innerTnTemplateObj != null) {
                                    TaroInfo innerTnTemplate = new TaroInfo();
                                    innerTnTemplate.zipCdnUrl = innerTnTemplateObj.optString("zipCdnUrl", "");
                                    innerTnTemplate.fullGroupVersionCode = innerTnTemplateObj.optString("fullGroupVersionCode", "");
                                    innerTnTemplate.zipMd5 = innerTnTemplateObj.optString("zipMd5", "");
                                    tnTemplate.tnTemplate = innerTnTemplate;
                                }
                                JDJSONObject dataObj = tnTemplateObj.optJSONObject("data");
                                if (dataObj != null) {
                                    BaseTnConfigEntity.BubbleConfig.TnTemplate.TnTemplateData data =
                                            new BaseTnConfigEntity.BubbleConfig.TnTemplate.TnTemplateData();
                                    data.bgColor = dataObj.optString("bgColor", "");
                                    data.titleLabelText = dataObj.optString("titleLabelText", "");
                                    data.titleLabelTextColor = dataObj.optString("titleLabelTextColor", "");
                                    data.showButton = dataObj.optBoolean("showButton", false);
                                    // 解析按钮配置
                                    JDJSONObject buttonConfigObj = dataObj.optJSONObject("buttonConfig");
                                    if (buttonConfigObj != null) {
                                        BaseTnConfigEntity.BubbleConfig.TnTemplate.ButtonConfig buttonConfig =
                                                new BaseTnConfigEntity.BubbleConfig.TnTemplate.ButtonConfig();
                                        buttonConfig.buttonText = buttonConfigObj.optString("buttonText", "");
                                        buttonConfig.buttonBgColor = buttonConfigObj.optString("buttonBgColor", "");
                                        buttonConfig.buttonTextColor = buttonConfigObj.optString("buttonTextColor", "");
                                        buttonConfig.jumpUrl = buttonConfigObj.optString("jumpUrl", "");
                                        data.buttonConfig = buttonConfig;
                                    }
                                    JDJSONObject buryPointObj = dataObj.optJSONObject("buryPoint");
                                    if (buryPointObj != null) {
                                        BaseTnConfigEntity.BubbleConfig.TnTemplate.BuryPoint buryPoint =
                                                new BaseTnConfigEntity.BubbleConfig.TnTemplate.BuryPoint();
                                        buryPoint.click_eventid = buryPointObj.optString("click_eventid", "");
                                        buryPoint.expo_eventid = buryPointObj.optString("expo_eventid", "");
                                        data.buryPoint = buryPoint;
                                    }
                                    tnTemplate.data = data;
                                }
                                bubbleConfig.tnTemplate = tnTemplate;
                            }
                            ((BaseTnConfigEntity) idPlusHelper.getIdPlusEntity()).bubbleConfig = bubbleConfig;
                        }

                    } else {
                        idPlusHelper.getIdPlusEntity().exportName = "";
                        idPlusHelper.getIdPlusEntity().idPlusParam = "";
                        idPlusHelper.getIdPlusEntity().loadingText = "";
                        idPlusHelper.getIdPlusEntity().loadfailedText = "";
                        idPlusHelper.getIdPlusEntity().carModelId = "";
                        idPlusHelper.getIdPlusEntity().carModelName = "";
                        idPlusHelper.getIdPlusEntity().tips = "";
                        idPlusHelper.getIdPlusEntity().tipsColor = "";
                        idPlusHelper.getIdPlusEntity().messageColor = "";
                        idPlusHelper.getIdPlusEntity().carLogoUrl = "";
                        idPlusHelper.getIdPlusEntity().backGroundColor = "";
                        idPlusHelper.getIdPlusEntity().enhance = "";
                        idPlusHelper.getIdPlusEntity().carLogoUrlBlack = "";
                    }

                    FilterOutEntity idPlusFilterOut = new FilterOutEntity();
                    // The entry takes its out-entity from the IdPlus model, not from
                    // getIdPlusEntity() filled above.
                    idPlusFilterOut.idPlusOutEntity = getFilterManager().getIdPlusModel().getIdPlusOutEntity();
                    idPlusFilterOut.dateType = 3;
                    idPlusFilterOut.mtaName = getFilterManager().getIdPlusModel().getIdPlusOutEntity().exportName;
                    applyMtaParams(idPlusFilterOut);
                    filterOutList.add(idPlusFilterOut);
                    break;
                case "inspTriggerFilter":
                    AiSearchFilterEntity aiSearchFilterEntity = SearchDataUtils
                            .parseObject(JSONObject.toString(), AiSearchFilterEntity.class);
                    FilterOutEntity aiSearchEntityOut = new FilterOutEntity();
                    aiSearchEntityOut.aiSearchFilterEntity = aiSearchFilterEntity;
                    aiSearchEntityOut.dateType = 12;
                    applyMtaParams(aiSearchEntityOut);
                    filterOutList.add(aiSearchEntityOut);
                    break;
                case "health":
                    JDJSONArray array = JSONObject.optJSONArray("items");
                    if (array == null || array.isEmpty()) {
                        continue;
                    }
                    // Each health item becomes its own entry, and all of them share dateType 11.
                    List<HealthyFilterEntity> healthyEntityList = SearchDataUtils.parseList(array.toString(), HealthyFilterEntity.class);
                    if (healthyEntityList == null) {
                        continue;
                    }
                    for (HealthyFilterEntity healthyFilterEntity : healthyEntityList) {
                        FilterOutEntity healthyEntityOut = new FilterOutEntity();
                        healthyEntityOut.mHealthyFilterEntity = healthyFilterEntity;
                        healthyEntityOut.dateType = 11;
                        healthyEntityOut.mtaName = healthyFilterEntity.exportedName;
                        applyMtaParams(healthyEntityOut);
                        filterOutList.add(healthyEntityOut);
                    }
                    break;
                case "deliveryTimeMergeFilter":
                    if (getSearchConfig().deliveryTimeFilter == null) {
                        JDJSONObject deliveryJson = JSONObject.optJSONObject("deliveryTimeMergeFilter");
                        if (deliveryJson == null) {
                            continue;
                        }
                        DeliveryTimeMergeFilterEntity entity = SearchDataUtils.parseObject(deliveryJson.toString(), DeliveryTimeMergeFilterEntity.class);
                        if (entity == null) {
                            continue;
                        }
                        getSearchConfig().deliveryTimeFilter = entity;
                    }
                    FilterOutEntity filterOut = new FilterOutEntity();
                    filterOut.deliveryTimeMergeFilter = getSearchConfig().deliveryTimeFilter;
                    filterOut.dateType = 10;
                    filterOut.mtaName = getSearchConfig().deliveryTimeFilter.exportedName;
                    applyMtaParams(filterOut);
                    filterOutList.add(filterOut);
                    break;
            }

        }

        // The collected lists are stored only when the config held none, so the first non-empty
        // parse wins and later calls resolve against it. An empty collected list is still stored,
        // so the next call parses fresh again.
        if (SearchDataUtils.isEmptyList(getSearchConfig().getUnifiedFilters())) {
            getSearchConfig().setUnifiedFilters(unifiedFilters);
        }
        // An empty ConfiguredFilterGroup is still installed when no jdServer entry parsed. The
        // null-or-empty test above treats it like no group.
        if (getSearchConfig().getConfiguredFilterGroup() == null || SearchDataUtils.isEmptyList(getSearchConfig().getConfiguredFilterGroup().getConfiguredFilters())){
            ConfiguredFilterGroup configuredFilterGroup = new ConfiguredFilterGroup();
            configuredFilterGroup.setConfiguredFilters(configuredFilters);
            getSearchConfig().setConfiguredFilterGroup(configuredFilterGroup);
        }

        // Exposure reporting runs only on the first load, only when a sort tab exists and only
        // when the list is non-empty. The IdPlus exposure is further limited to page 1.
        if (getFilterSelectHelper().getSortTab() != null
                && getSearchConfig().isFirstLoad
                    && SearchDataUtils.isNotEmptyList(filterOutList)) {

            if (currentPage == 1) {
                String idPlusSwitch = "0";
                if (getFilterManager().getIdPlusModel().getBindInfo().isChecked) {
                    idPlusSwitch = "1";
                }

                JSONObject jsonObject = getDefaultParams();
                // A failed put is only logged, and the exposure is still sent with whatever params
                // were set.
                try {
                    jsonObject.put("bindStatus", getFilterManager().getIdPlusModel().getBindInfo().getBindStatus());
                    jsonObject.put("opt", idPlusSwitch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MtaReporter.sendExposureWithJson(activity, "Searchlist_MyIDPlus_Expo",
                        MtaReporter.joinWithUnderscore(categoryId, getFilterManager().getIdPlusEntity().exportName, idPlusSwitch),
                        "Search_ProductList",
                        "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
            }

            if (activityFilter != null
                    && !TextUtils.isEmpty(activityFilter.promotionId)
                    && !TextUtils.isEmpty(activityFilter.promotionImgUrl)) {
                filterIndex++;
            }
            // This check reads the counter regardless of this call's activity filter, so a later
            // call that doesn't increment still reports while the count stays at 1. A second
            // complete call moves it to 2 and stops further reports.
            if (filterIndex == 1) {
                ((ProductListAdapter) getAdapter()).reportSpecialActivityExpo(activityFilter);
            }
            // The cached page is requested after the exposure reports, and only in this first-load
            // branch.
            getCachedPage(1);
        }
    }

}
