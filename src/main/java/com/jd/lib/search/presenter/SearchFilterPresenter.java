/*
 * Backs the search filter drawer. It fills a shared SearchFilterState from the server's
 * filter-panel JSON and turns that state into an ordered list of SearchFilterEntity rows for the
 * view. It also turns selection changes into filter parameters and new searches, and sends
 * exposure and click tracking events. bindPanelCallback asks SearchFilterRefresher for panel data
 * and posts each result to the UI thread as a FilterLoadTask. applyPanelJson writes the state that
 * buildFilterList later reads. restoreState fills the keyword, category, log and channel values
 * that every tracking call reuses through requestParams, so it should run before any report.
 */
package com.jd.lib.search.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.listener.FragmentHostCallback;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.DynamicFilterChild;
import com.jd.lib.search.core.model.entity.DynamicFilterItem;
import com.jd.lib.search.core.model.entity.DynamicFilterPanelBean;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.SearchStatusEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.AddressFilterPanel;
import com.jd.lib.search.core.model.entity.productlist.BiddingFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.productlist.SearchRequest;
import com.jd.lib.search.callback2.PanelDataListener;
import com.jd.lib.search.callback2.KeyboardListener;
import com.jd.lib.search.callback2.PanelFilterCallback;
import com.jd.lib.search.callback2.SelectedIndexListener;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.mta.FilterTracker;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.ui.SearchView;
import com.jd.lib.search.ui.NullSearchView;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.lib.search.productlist2.SearchFilterRefresher;
import com.jd.lib.search.productlist2.KeyboardHeightWatcher;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the SelectedIndexListener, so onIndexSelected is both a view callback and the
 * shared entry point that the keyboard watcher and confirm use to re-run filtering.
 */
public class SearchFilterPresenter extends BasePresenter<SearchView> implements SelectedIndexListener {
    /**
     * Set by the constructor and replaced in onAttach when the attached UI is a
     * SearchFilterFragment. confirm and the report methods use it without a null check, so they
     * must run while it is set.
     */
    private SearchFilterFragment fragment;
    public boolean isDetached;

    /**
     * Built once in the constructor from the fragment's activity and rebuilt lazily by
     * getLocationHelper if it is ever null.
     */
    private FilterTracker locationHelper;
    /**
     * Created on first use by getKeyboardWatcher and unregistered and dropped in onDetach, so the
     * next attach builds a fresh watcher.
     */
    private KeyboardHeightWatcher keyboardWatcher;

    /**
     * The same state object is handed to SearchFilterRefresher, written by applyPanelJson and read
     * by buildFilterList, confirm and the report methods, so changes made through any of them are
     * seen by all.
     */
    private final SearchFilterState searchParams;
    private SearchRequest dataSource;
    private String keyWord;
    private String hcCid3;
    private String logId;
    private String mtest;
    private String channelName;
    /**
     * Restored from the bundle key "isShowPrice" (default true). When false, buildFilterList
     * leaves out the price row even if the state holds a price filter.
     */
    public boolean showPrice = true;
    /**
     * Comes from the panel's "defaultAddress" or from the bundle. confirm falls back to it, with
     * "_" turned into "#", when no global address is available.
     */
    private String addressId;
    private String addressName;
    /**
     * Copied from the panel's "brandType". A value of 0 puts the brand row before the category row
     * in buildFilterList; any other value puts category first. It is also reported as "showType"
     * in the category exposure.
     */
    private int brandType = 0;
    private SearchFilterRefresher filterHelper;
    /**
     * Common tracking parameters, filled by restoreState and serialized with toJSON(1) by
     * getCommonParams and the report methods.
     */
    private ClickLogParams requestParams = new ClickLogParams();
    /**
     * Optional listener. It receives the raw panel JSON, each filter change from onIndexSelected,
     * and a reset on confirm. Every use is null-guarded.
     */
    private PanelFilterCallback panelHandler;
    private FragmentHostCallback hostCallback;

    public static final int ZERO = 0;

    /**
     * Only stores the collaborators and builds the FilterTracker. The fragment must already have
     * an activity, or the tracker gets a null context.
     */
    public SearchFilterPresenter(SearchFilterFragment fragment, SearchFilterState searchParams, SearchRequest dataSource) {
        this.fragment = fragment;
        this.searchParams = searchParams;
        this.dataSource = dataSource;

        locationHelper = new FilterTracker(fragment.getActivity(), this);
    }

    /**
     * Static accessor so the anonymous panel listener and FilterLoadTask can reach the fragment
     * through an explicit presenter reference.
     */
    static SearchFilterFragment getFragment(SearchFilterPresenter presenter) {
        return presenter.fragment;
    }

    @Override
    protected final void onAttach(SearchView ui) {
        if (ui instanceof SearchFilterFragment) {
            fragment = (SearchFilterFragment) ui;
        }
    }

    /**
     * Releases the keyboard watcher so a later getKeyboardWatcher call registers a new listener
     * instead of reusing the old one.
     */
    @Override
    protected final void onDetach(SearchView ui) {
        isDetached = false;
        if (keyboardWatcher != null) {
            keyboardWatcher.unregister();
            keyboardWatcher = null;
        }
    }

    @Override
    protected final void onSuspend() {
    }

    /**
     * Supplies NullSearchView as the base presenter's null-object UI.
     */
    @Override
    protected final IBaseUI createNullObject() {
        return new NullSearchView();
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    /**
     * Acts only while the fragment exists, is showing and a UI is attached. Success and failure
     * status events share one branch because both read the latest searchParams.searchStatus. A
     * missing status or an empty wareCountMsg hides the count. Otherwise the count and tooltip are
     * shown, and errMsg is toasted only when the filter panel is open.
     */
    @Override
    public void onEventMainThread(BaseEvent event) {
        if (fragment == null || !fragment.isShowing() || getUI() == null) return;
        switch (event.getType()) {
            case "PRODUCT_LIST_GET_SEARCH_STATUS_FAILURE":
            case "PRODUCT_LIST_GET_SEARCH_STATUS_SUCCESS":
                if (fragment == null) return;
                SearchStatusEntity status = searchParams.searchStatus;
                if (status == null || TextUtils.isEmpty(status.wareCountMsg)) {
                    fragment.hideWareCount();
                    ViewUtil.setGone(fragment.wareCountView);
                } else {
                    if (panelHandler != null && panelHandler.isFilterShowing() && !TextUtils.isEmpty(status.errMsg)) {
                        ToastUtils.showToastInCenter(fragment.getActivity(), status.errMsg, 0);
                    }
                    fragment.showWareCount(status.toolTip, status.wareCountMsg);
                }
                break;
        }
    }

    public final SearchFilterState getSearchParams() {
        return searchParams;
    }

    /**
     * Returns a new empty object when requestParams is null, otherwise requestParams.toJSON(1).
     * confirm and the report methods put extra keys into the returned object before sending it.
     */
    public final JSONObject getCommonParams() {
        return requestParams == null ? new JSONObject() : requestParams.toJSON(1);
    }

    /**
     * Without state, returns a one-element array holding "-100", the same default marker this
     * class uses for a missing channel name.
     */
    public final JDJSONArray getSelectedJsonArray() {
        if (searchParams == null) {
            JDJSONArray array = new JDJSONArray();
            array.add("-100");
            return array;
        }

        return searchParams.getSelectedShopIdJDArray();
    }

    public final String getHcCid3() {
        return hcCid3;
    }

    public final String getKeyWord() {
        return keyWord;
    }

    public final String getLogId() {
        return logId;
    }

    public final FilterTracker getLocationHelper() {
        if (locationHelper == null) {
            locationHelper = new FilterTracker(fragment.getActivity(), this);
        }
        return locationHelper;
    }

    public final String getMtest() {
        return mtest;
    }

    /**
     * Built lazily. The fragment's activity must be a BaseActivity because of the cast, and the
     * first call must happen while the fragment is attached.
     */
    public final SearchFilterRefresher getFilterHelper() {
        if (filterHelper == null) {
            filterHelper = new SearchFilterRefresher((BaseActivity) fragment.getActivity(), dataSource, searchParams);
        }
        return filterHelper;
    }

    /**
     * Built lazily with a listener that records the page tag and keyword when the keyboard opens.
     * When the keyboard closes, a changed tag or keyword, or a missing UI, triggers
     * onIndexSelected(6) to re-run filtering.
     */
    public final KeyboardHeightWatcher getKeyboardWatcher() {
        if (keyboardWatcher == null) {
            keyboardWatcher = new KeyboardHeightWatcher();
            keyboardWatcher.setKeyboardListener(new KeyboardListener() {
                // Snapshot taken in onKeyboardShown and compared in onKeyboardHide. Both stay null
                // until the keyboard has been shown with a UI attached.
                private String lastPageTag;
                private String lastKeyword;

                @Override
                public void onKeyboardShown() {
                    if (getUI() != null) {
                        lastPageTag = getUI().getPageTag();
                        lastKeyword = getUI().getKeyword();
                    }
                }

                @Override
                public void onKeyboardHide() {
                    String orgTag = lastPageTag;
                    String orgWord = lastKeyword;
                    // TextUtils.equals treats two nulls as equal. So if no snapshot was taken and
                    // the UI now returns null for both values, nothing fires. If the keyword went
                    // from "tv" to "tv box" while the keyboard was open, onIndexSelected(6) runs.
                    if (getUI() == null || !TextUtils.equals(orgTag, getUI().getPageTag()) || !TextUtils.equals(orgWord, getUI().getKeyword())) {
                        onIndexSelected(6);
                    }
                }
            });
        }
        return keyboardWatcher;
    }

    /**
     * Adds a type-4 category row only when the state's SearchFilter has a non-empty category list.
     * The left argument says whether a row of the brand/category group was already added; if it
     * was not, this row gets setShortTop and the flag is returned as true. A null state or an
     * empty list returns the flag unchanged.
     */
    private boolean addCategoryEntity(boolean left, ArrayList<SearchFilterEntity> list, boolean categoryFirst) {
        if (searchParams == null) return left;
        SearchFilter categoryFilter = searchParams.getSearchFilter();
        if (null != categoryFilter) {
            SearchFilter mSelectFilter = searchParams.getSearchFilter();
            if (mSelectFilter != null && mSelectFilter.getmCategoryList() != null && mSelectFilter.getmCategoryList().size() > 0) {
                categoryFilter.setBrandFirst(categoryFirst);
                SearchFilterEntity entity = new SearchFilterEntity();
                entity.expandText = searchParams.sortType;
                entity.setCategoryFilter(categoryFilter);
                entity.setItemType(4);
                if (!left) {
                    left = true;
                    entity.setShortTop(true);
                }
                list.add(entity);
            }
        }
        return left;
    }

    /**
     * Adds a type-3 row for the brand filter. As in addCategoryEntity, the boolean argument tracks
     * whether the group already has a row: the first row added gets setShortTop, and the updated
     * flag is returned. A null brand adds nothing and returns the flag as given.
     */
    private boolean addBrandEntity(UnifiedFilter brandFilter, boolean brandFirst, ArrayList<SearchFilterEntity> list) {
        if (null != brandFilter) {
            SearchFilterEntity entity = new SearchFilterEntity();
            entity.expandText = searchParams.sortType;
            entity.setBrandFilter(brandFilter);
            entity.setItemType(3);
            if (!brandFirst) {
                brandFirst = true;
                entity.setShortTop(true);
            }
            list.add(entity);
        }
        return brandFirst;
    }

    /**
     * Flattens the state into view rows in a fixed order. The address/service row comes first,
     * then price and shop rows and a separator, then the address panel, dynamic filters, bidding
     * filter, brand/category, dispatch, nearBy and the remaining unified filters. Type 6
     * separators close most groups. A null state sends an empty list. getUI is used without a null
     * check, so a UI must be attached.
     */
    public final void buildFilterList() {
        int brandShowType = brandType;
        ArrayList<SearchFilterEntity> list;
        if (null == searchParams) {
            list = new ArrayList<>();
        } else {
            //建立选项数据
            boolean brandFirst;
            boolean categoryFirst = false;
            //如果是品牌优先则brandFirst为true
            if (brandShowType == 0) {
                brandFirst = true;
            } else {
                brandFirst = false;
            }
            // Works on a copy so that removing the brand and nearBy entries below leaves the
            // state's unified filter list untouched.
            ArrayList<UnifiedFilter> orderList = new ArrayList<>();
            ArrayList<UnifiedFilter> unifiedList = searchParams.getUnifiedFilters();
            if (unifiedList != null) {
                orderList.addAll(unifiedList);
            }

            UnifiedFilter brand = null;
            UnifiedFilter nearBy = null;
            // Picks out the brand filter by the name literal "品牌" and the nearBy filter by
            // selectKey. If several match, the last one wins. Null elements would fail here on the
            // field access.
            for (UnifiedFilter unifiedBean : orderList) {
                String id = unifiedBean.expandSortId;
                if (TextUtils.equals("品牌", unifiedBean.expandSortName)) {
                    unifiedBean.setBrandFirst(brandFirst);
                    brand = unifiedBean;
                } else if (TextUtils.equals(unifiedBean.selectKey, "nearBy")){
                    nearBy = unifiedBean;
                }
            }
            // Each is pulled out so it can be placed at its own fixed slot. When either was not
            // found, remove(null) finds nothing, since any null element would already have failed
            // in the loop.
            orderList.remove(brand);
            orderList.remove(nearBy);

            list = new ArrayList<>();
            AddressFilterPanel addressPanel = searchParams.getAddressFilterPanel();

            ConfiguredFilterGroup serviceGroup = searchParams.getConfiguredFilterGroup();

            // The address/service row is skipped only when there are no configured service filters
            // and an address panel exists. With no address panel the row is added even for an
            // empty service group, and addressShown is true so that row carries the address
            // itself.
            if ((serviceGroup == null || !SearchDataUtils.isNotEmptyList(serviceGroup.getConfiguredFilters())) && addressPanel != null) {
                // if empty, don't add addressService
            } else {
                SearchFilterEntity addressService = new SearchFilterEntity();
                addressService.setAddressId(addressId);
                addressService.setAddressName(addressName);
                addressService.setServiceDiscountFilter(serviceGroup);
                // Item type 9 is used when the page language is not Chinese, type 0 otherwise.
                if (!SearchPageUtils.isChineseLanguage()) {
                    addressService.setItemType(9);
                } else {
                    addressService.setItemType(0);
                }
                addressService.addressShown = addressPanel == null;
                list.add(addressService);
            }

            PriceFilter priceFilter = searchParams.getPriceFilter();
            // isRefreshing is set by applyPanelJson when the panel's "hidePrice" is "1", so that
            // flag hides the price row as well as blocking price parsing.
            if (priceFilter != null && showPrice && !searchParams.isRefreshing) {
                SearchFilterEntity priceFilterEntity = new SearchFilterEntity();
                priceFilterEntity.setPriceFilter(priceFilter);
                priceFilterEntity.setItemType(1);
                list.add(priceFilterEntity);
            }
            ShopFilterEntity shopFilterEntity = searchParams.getShopFilterEntity();
            if (shopFilterEntity != null && SearchDataUtils.isNotEmptyList(shopFilterEntity.shopFilters)) {
                SearchFilterEntity shopFilter = new SearchFilterEntity();
                shopFilter.setShopFilterEntity(shopFilterEntity);
                shopFilter.setItemType(8);
                list.add(shopFilter);
            }

            // Always appended, so when the state exists the list is never empty past this point
            // and the last-row check further down always has an element.
            SearchFilterEntity priceSeparator = new SearchFilterEntity();
            priceSeparator.setItemType(6);
            list.add(priceSeparator);


            //配送至
            if (addressPanel != null) {
                SearchFilterEntity dispatchFilter = new SearchFilterEntity();
                dispatchFilter.setAddressFilter(addressPanel);
                dispatchFilter.setItemType(7);
                dispatchFilter.setShortTop(true);
                list.add(dispatchFilter);

                SearchFilterEntity separator = new SearchFilterEntity();
                separator.setItemType(6);
                list.add(separator);
            }

            DynamicFilterPanelBean dynamicFilterPanel = searchParams.getDynamicFilterPanel();
            // Items that are null or have no children are skipped. Each kept item is initialized
            // and limited to 2 closed lines. setShortTop follows the index in the source list, so
            // it is set only on the row built from item 0.
            if (dynamicFilterPanel != null && dynamicFilterPanel.mDynamicFilterItems != null && !dynamicFilterPanel.mDynamicFilterItems.isEmpty()) {
                for (int i = 0; i < dynamicFilterPanel.mDynamicFilterItems.size(); i++) {
                    DynamicFilterItem item = dynamicFilterPanel.mDynamicFilterItems.get(i);
                    if (item == null || SearchDataUtils.isEmptyList(item.items)) continue;

                    item.init();
                    item.setCloseLines(2);
                    SearchFilterEntity dynamicFilter = new SearchFilterEntity();
                    dynamicFilter.setItemType(11);
                    dynamicFilter.setDynamicFilterItem(item);
                    dynamicFilter.setShortTop(i == 0);
                    dynamicFilter.expandText = searchParams.sortType;
                    list.add(dynamicFilter);
                }

                SearchFilterEntity separator = new SearchFilterEntity();
                separator.setItemType(6);
                list.add(separator);
            }


            BiddingFilterEntity biddingFilterEntity = searchParams.biddingFilter;
            if (biddingFilterEntity != null) {
                SearchFilterEntity biddingFilter = new SearchFilterEntity();
                biddingFilter.setItemType(10);
                biddingFilter.setBiddingFilterEntity(biddingFilterEntity);
                biddingFilter.setShortTop(true);
                list.add(biddingFilter);

                // Counts every non-separator row so far, including the bidding row just added,
                // giving its 1-based position among real rows. For example, address row, price
                // row, separator, bidding row gives pos = 3.
                int pos = 0;
                for (SearchFilterEntity entity : list) {
                    if (entity != null && entity.getItemType() != 6) {
                        pos ++;
                    }
                }
                biddingFilterEntity.pos = pos;

                SearchFilterEntity separator = new SearchFilterEntity();
                separator.setItemType(6);
                list.add(separator);
            }

            //品牌、品类
            if (brandFirst) {
                categoryFirst = addBrandEntity(brand, false, list);
                categoryFirst = addCategoryEntity(categoryFirst, list, true);
            } else {
                categoryFirst = addCategoryEntity(categoryFirst, list, false);
                categoryFirst = addBrandEntity(brand, categoryFirst, list);
            }

            //配送
            DispatchFilter dispatch = searchParams.getDispatchFilter();
            if (dispatch != null) {
                SearchFilterEntity dispatchFilter = new SearchFilterEntity();
                dispatchFilter.expandText = searchParams.sortType;
                dispatchFilter.setDispatchFilter(dispatch);
                dispatchFilter.setItemType(2);
                if (!categoryFirst) {
                    dispatchFilter.setShortTop(true);
                }
                list.add(dispatchFilter);
            }

            // Avoids a doubled separator when the last group already ended with one.
            if ((list.size() > 0) && (list.get(list.size() - 1).getItemType() != 6)) {
                SearchFilterEntity separator = new SearchFilterEntity();
                separator.setItemType(6);
                list.add(separator);
            }

            if (nearBy != null) {
                if (nearBy.items != null && nearBy.items.size() > 0) {
                    // Shows the nearBy options three per line: 7 items give (7 - 1) / 3 + 1 = 3
                    // closed lines. Null or empty items keep whatever close-lines value the filter
                    // already had.
                    nearBy.setCloseLines((nearBy.items.size() - 1) / 3 + 1);
                }
                SearchFilterEntity nearByFilter = new SearchFilterEntity();
                nearByFilter.setUnifiedFilter(nearBy);
                nearByFilter.setItemType(5);
                nearByFilter.setShortTop(true);
                list.add(nearByFilter);

                SearchFilterEntity separator = new SearchFilterEntity();
                separator.setItemType(6);
                list.add(separator);
            }

            // lastSortIndex of -1 means no limit. Otherwise every remaining filter at or after
            // that index is collapsed to 0 lines. With lastSortIndex 2, the third and later
            // filters are collapsed.
            int sortPosition = searchParams.lastSortIndex;
            int index = 0;
            for (UnifiedFilter filter : orderList) {
                SearchFilterEntity orderFilter = new SearchFilterEntity();
                orderFilter.expandText = searchParams.sortType;
                orderFilter.setUnifiedFilter(filter);
                orderFilter.setItemType(5);
                list.add(orderFilter);

                if (sortPosition != -1 && index >= sortPosition) {
                    filter.setCloseLines(0);
                } else {
                    // extraParams maps 1-based filter positions, as strings, to line counts. With
                    // {"2":"4"}, the second filter gets 4 lines. Keys or values that do not parse
                    // fall back to -1, which leaves the default pageSize in effect.
                    JDJSONObject map = searchParams.extraParams;
                    int lines = -1;
                    if (map != null) {
                        int i = index + 1;
                        Set<String> keys = map.keySet();
                        if (keys != null) {
                            Iterator<String> iterator = keys.iterator();
                            while (iterator != null && iterator.hasNext()) {
                                String key = iterator.next();
                                if (key == null) {
                                    continue;
                                }
                                try {
                                    int k = SearchDataUtils.parseInt(-1, key);
                                    if (k == i) {
                                        String value = map.optString(key);
                                        try {
                                            lines = SearchDataUtils.parseInt(-1, value);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                } catch (Exception e) {
                                }

                            }
                        }
                    }
                    int pageSize = searchParams.pageSize;
                    if (lines != -1) {
                        pageSize = lines;
                    }
                    filter.setCloseLines(pageSize);
                }

                // Only the first remaining unified filter row gets the short top.
                if (index == 0) {
                    orderFilter.setShortTop(true);
                }
                index ++;
            }
        }

        getUI().showResults(list, keyWord, hcCid3, brandType);
    }

    /**
     * Reads the page's launch bundle. A null bundle leaves all defaults. The fields and
     * requestParams get the same keyword, test, category, log id and channel values. requestParams
     * keeps a null channel as is, while the channelName field falls back to "-100".
     */
    public final void restoreState(Bundle bundle) {
        if (bundle == null) return;
        brandType = bundle.getInt("brandType", 0);
        showPrice = bundle.getBoolean("isShowPrice", true);
        addressId = bundle.getString("addressId", "");
        addressName = bundle.getString("addressName", "");

        int requestKey = bundle.getInt("type");
        logId = bundle.getString("logid");
        String ptv = bundle.getString("pvid");

        hcCid3 = bundle.getString("HcCid3");
        mtest = bundle.getString("mtest");

        if (requestParams == null) requestParams = new ClickLogParams();
        String keyWord = bundle.getString("keyWord");
        String logid = bundle.getString("logid");
        String pvid = bundle.getString("pvid");
        String hcCid3 = bundle.getString("HcCid3");
        String mtest = bundle.getString("mtest");
        String request_id = bundle.getString("request_id");
        String caller = bundle.getString("caller");
        String channelName = bundle.getString("channelName");
        requestParams.setKeyWord(keyWord);
        requestParams.setMtest(mtest);
        requestParams.setCategoryId(hcCid3);
        // Request and log ids are stored under key 1, the same key getCommonParams and reportExpo
        // pass to toJSON.
        requestParams.putRequestId(1, request_id);
        requestParams.putLogId(1, logid);
        requestParams.setPvid(pvid);
        requestParams.setCaller(caller);
        requestParams.setChannelName(channelName);

        this.channelName = bundle.getString("channelName", "-100");
        this.keyWord = bundle.getString("keyWord");

        requestParams.setKeyWord(this.keyWord);
    }

    /**
     * Asks SearchFilterRefresher for the panel data. Each result is passed to the UI thread as a
     * FilterLoadTask through the fragment's activity, and is dropped if the fragment or its
     * activity is gone by then.
     */
    public final void bindPanelCallback() {
        getFilterHelper().requestSearchData(new PanelDataListener() {
            @Override
            public void handlePanelData(JDJSONObject panel) {
                if (getFragment(SearchFilterPresenter.this) == null || getFragment(SearchFilterPresenter.this).getActivity() == null) return;
                getFragment(SearchFilterPresenter.this).getActivity().runOnUiThread(new FilterLoadTask(SearchFilterPresenter.this, panel));
            }
        });
    }

    /**
     * Static so it can run from FilterLoadTask with the presenter passed in. The panel must be
     * non-null. Shop, price and time-line filters are parsed only when the state has none, so they
     * survive later panels. The dispatch filter, address panel and dynamic panel are replaced on
     * every call and set to null when missing. The bidding filter changes only when the panel
     * carries one.
     */
    static void applyPanelJson(SearchFilterPresenter presenter, JDJSONObject panel) {
        SearchFilterState searchParams = presenter.searchParams;
        if (searchParams != null) {
            // The flag is true only for the exact string "1". It blocks price parsing below and
            // hides the price row in buildFilterList.
            searchParams.isRefreshing = TextUtils.equals("1", panel.optString("hidePrice", ""));
            presenter.brandType = panel.optInt("brandType", 0);
            searchParams.sortType = panel.optString("expandText");

            JDJSONObject calendarFilterTypeItems = panel.optJSONObject("calendarFilterTypeItems");
            if (calendarFilterTypeItems != null) {
                searchParams.biddingFilter = SearchDataUtils.parseObject(calendarFilterTypeItems.toString(), BiddingFilterEntity.class);
            }

            // Without a default address, id and name are reset to empty strings rather than kept
            // from an earlier panel. Both are then copied into the state's searchUrl and
            // lastFilterKey.
            JDJSONObject addressTemp = panel.optJSONObject("defaultAddress");
            if (addressTemp != null) {
                presenter.addressId = addressTemp.optString("id");
                presenter.addressName = addressTemp.optString("name");
            } else {
                presenter.addressId = "";
                presenter.addressName = "";
            }
            searchParams.searchUrl = presenter.addressName;
            searchParams.lastFilterKey = presenter.addressId;

            JDJSONObject shopFilterTemp = panel.optJSONObject("shopFilterTypeItems");
            if (searchParams.getShopFilterEntity() == null) {
                if (shopFilterTemp == null) {
                    searchParams.setShopFilterEntity(null);
                } else {
                    searchParams.setShopFilterEntity(SearchDataUtils.parseObject(shopFilterTemp.toString(), ShopFilterEntity.class));
                }
            }

            JDJSONObject priceTemp = panel.optJSONObject("price");
            if (!searchParams.isRefreshing && searchParams.getPriceFilter() == null) {
                if (priceTemp == null) {
                    searchParams.setPriceFilter(null);
                } else {
                    searchParams.setPriceFilter(new PriceFilter(priceTemp));
                }
            }
            JDJSONObject priceFilterTemp = panel.optJSONObject("priceFilter");
            // The exported name and service id are applied to whatever price filter the state
            // holds, including one kept from an earlier panel.
            if (priceFilterTemp != null && searchParams.getPriceFilter() != null) {
                searchParams.getPriceFilter().exportedName = priceFilterTemp.optString("exportedName");
                searchParams.getPriceFilter().serviceId = priceFilterTemp.optString("serviceId");
            }

            JDJSONObject addressFilterTemp = panel.optJSONObject("filterAddress");
            DispatchFilter dispatchFilter = null;
            if (addressFilterTemp != null) {
                dispatchFilter = SearchDataUtils.parseObject(addressFilterTemp.toString(), DispatchFilter.class);
                if (dispatchFilter != null) {
                    dispatchFilter.initSelectedOrders();
                    // Restores the dispatch filter's selected orders and its next-show state from
                    // the state's lastFilterIndex before it replaces the previous dispatch filter.
                    dispatchFilter.initNexShow(searchParams.lastFilterIndex);
                }
            }
            searchParams.setDispatchFilter(dispatchFilter);

            JDJSONObject deliveryTimeTemp = panel.optJSONObject("deliveryTimeFilter");
            if (searchParams.getTimeLineFilter() == null) {
                TimeLineOutFilter timeLineOutFilter = null;
                if (deliveryTimeTemp != null) {
                    timeLineOutFilter = SearchDataUtils.parseObject(deliveryTimeTemp.toString(), TimeLineOutFilter.class);
                }
                searchParams.setTimeLineFilter(timeLineOutFilter);
            }

            JDJSONObject addressFilter = null;
            // The address panel JSON is nested one level down, under "addressFilter" then "panel";
            // either level missing clears the state's address panel.
            JDJSONObject addressPanelTemp = panel.optJSONObject("addressFilter");
            if (addressPanelTemp != null) {
                addressFilter = addressPanelTemp.optJSONObject("panel");
            }
            AddressFilterPanel addressFilterPanel = null;
            if (addressFilter != null) {
                addressFilterPanel = SearchDataUtils.parseObject(addressFilter.toString(), AddressFilterPanel.class);
            }
            searchParams.setAddressFilterPanel(addressFilterPanel);

            // The handler sees the raw panel before the dynamic filters are pruned.
            if (presenter.panelHandler != null) {
                presenter.panelHandler.parsePanelData(panel);
            }

            // Drops children that are null or cannot be checked, then drops items left with no
            // children or whose child list is null. The emptiness check runs before pruning, so a
            // bean whose items were all removed is still stored with an empty list;
            // buildFilterList skips such a panel.
            JDJSONArray filterPanelItems = panel.optJSONArray("filterPanelItems");
            if (filterPanelItems != null && !filterPanelItems.isEmpty()) {
                DynamicFilterPanelBean dynamicFilterPanelBean = new DynamicFilterPanelBean();
                String jsonString = filterPanelItems.toJSONString();
                dynamicFilterPanelBean.mDynamicFilterItems = SearchDataUtils.parseList(jsonString, DynamicFilterItem.class);
                List<DynamicFilterItem> items = dynamicFilterPanelBean.mDynamicFilterItems;
                if (items != null && !items.isEmpty()) {
                    Iterator<DynamicFilterItem> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        DynamicFilterItem item = iterator.next();
                        if (item != null && item.items != null) {
                            Iterator<DynamicFilterChild> childIterator = item.items.iterator();
                            while (childIterator.hasNext()) {
                                DynamicFilterChild child = childIterator.next();
                                if (child == null || !child.canCheck()) {
                                    childIterator.remove();
                                }
                            }

                            if (item.items.isEmpty()) {
                                iterator.remove();
                            }
                        } else {
                            iterator.remove();
                        }
                    }

                    searchParams.setDynamicFilterPanel(dynamicFilterPanelBean);
                } else {
                    searchParams.setDynamicFilterPanel(null);
                }

            } else {
                searchParams.setDynamicFilterPanel(null);
            }
        }
    }

    /**
     * Index 4 sends an empty parameter object; every other index builds parameters from the state
     * and corrects the minimum price first. The handler is told first, then a search runs if the
     * refresher says the parameters call for one. When refreshByFilter reports a change, the UI is
     * told to retain its state, and index 4 also resets the fragment. confirm passes 5 and the
     * keyboard watcher passes 6.
     */
    @Override
    public final void onIndexSelected(int index) {
        JSONObject object;
        if (index != 4) {
            object = SearchFilterUtils.buildFilterParams(searchParams);
            getFilterHelper().fixMinPrice();
        } else {
            object = new JSONObject();
        }

        if (panelHandler != null) {
            panelHandler.onFilterChanged(object);
        }

        if (fragment != null && (getFilterHelper()).shouldRequest(object)) {
            fragment.onFilterRequest();
            getFilterHelper().searchWithParams(object);
        }

        if (fragment != null && getFilterHelper().refreshByFilter(object, panelHandler, index)) {
            if (index == 4) {
                fragment.onFilterReset();
            }
            getUI().setRetain(true);
        }
    }

    /**
     * Returns early when the fragment has no activity. Otherwise it applies the pending price
     * filter, resets the handler, reports exposures and sends the confirm click event, then ends
     * with onIndexSelected(5) so the same filtering path runs.
     */
    public final void confirm() {
        if (fragment.getActivity() == null) return;
        if (searchParams != null) {
            searchParams.applyPriceFilter();
        }
        if (panelHandler != null) {
            panelHandler.onReset();
        }

        fragment.getSearchPresenter().reportExpo();
        SearchFilterPresenter presenter = fragment.getSearchPresenter();
        AddressGlobal address = AddressUtil.getAddressGlobal("basicShoppingProcess");

        // The filter array is cleared before the two SearchJumpHelper builders read the state.
        presenter.searchParams.setFilterArray(null);
        String filterParam = SearchJumpHelper.buildFilterParams(presenter.searchParams);
        JSONArray jsonArray = SearchJumpHelper.buildFilterJson(presenter.searchParams);
        String addrParam = "";
        // The global shopping address wins and is joined as province#city#town. Otherwise an
        // addressId such as "1_72_2799" becomes "1#72#2799". With neither, the value stays empty.
        if (address != null) {
            addrParam = address.getIdProvince() + "#" + address.getIdCity() + "#" + address.getIdTown();
        } else if (!TextUtils.isEmpty(presenter.addressId)) {
            addrParam = presenter.addressId.replace("_", "#");
        }

        String status = presenter.searchParams.searchStatus != null ? presenter.searchParams.searchStatus.wareCount : "";
        String lastSelectShopName = "";
        int lastSelectShopHotNum = -100;
        String lastSelectShopHot = "";

        // Only a selected category index above 0 is reported. Its name and type are read when the
        // index is in range. The hot number is the index only when the type is "1", and becomes -1
        // when it exceeds hotExposed. Index 3 with type "1" and hotExposed "5" gives 3; with
        // hotExposed "2" it gives -1. No selection leaves -100.
        SearchFilter filter = presenter.searchParams.getSearchFilter();
        if (filter != null) {
            int index = filter.getSelectedOrder();
            if (index > 0) {
                List<Catelogy> shopFilter = filter.getmCategoryList();
                if (shopFilter != null && shopFilter.size() > index) {
                    lastSelectShopHot = shopFilter.get(index).type;
                    lastSelectShopName = shopFilter.get(index).name;
                }
                if (!TextUtils.equals("1", lastSelectShopHot)) {
                    index = -1;
                }
                lastSelectShopHotNum = index;

                int shopExpo = SearchDataUtils.parseInt(-1, filter.hotExposed);
                if (shopExpo != -1) {
                    if (lastSelectShopHotNum > shopExpo) {
                        lastSelectShopHotNum = -1;
                    }
                }
            }
        }

        // An empty filter string is reported as "0" so the underscore-joined event param keeps its
        // seven fields.
        if (TextUtils.isEmpty(filterParam)) {
            filterParam = "0";
        }

        String pageParams = MtaReporter.joinWithUnderscore(new String[]{addrParam, filterParam, presenter.logId, status, lastSelectShopName, String.valueOf(lastSelectShopHotNum), lastSelectShopHot});
        // The page param is the current tag plus the channel name, with "-100" used when the
        // channel is empty.
        String pageParam = presenter.getUI().getCurrentTag() + "_" + (TextUtils.isEmpty(presenter.channelName) ? "-100" : presenter.channelName);

        JSONObject jsonParams = presenter.getCommonParams();
        try {
            jsonParams.put("addr", MtaReporter.valueOrDefault(addrParam));
            jsonParams.put("attr", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchfilter_Confirm";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000111";
        mtaParams.spmD = "confirm";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.eventparam = pageParams;
        mtaParams.pageParam = pageParam;
        mtaParams.jsonParam = jsonParams.toString();
        MtaReporter.sendTrafficClick(presenter.fragment.getContext(), mtaParams);
        onIndexSelected(5);
    }

    /** The page that holds the drawer (the result list activity). */
    public final void setHostCallback(FragmentHostCallback hostCallback) {
        this.hostCallback = hostCallback;
    }

    public final void setPanelHandler(PanelFilterCallback panelHandler) {
        this.panelHandler = panelHandler;
    }

    /**
     * Sends the service exposure event with the common parameters. When configured filters exist,
     * it adds a "prv" array with each filter's 1-based position, body key and service id. Any
     * exception while building or sending is printed and swallowed.
     */
    public final void reportServiceExpo() {
        if (searchParams == null) {
            return;
        }
        try {
            JSONObject jsonObject = getCommonParams();
            ConfiguredFilterGroup configuredFilterGroup = searchParams.getConfiguredFilterGroup();
            if (configuredFilterGroup != null
                && configuredFilterGroup.getConfiguredFilters() != null
                && !configuredFilterGroup.getConfiguredFilters().isEmpty()) {
                List<ConfiguredFilter> configuredFilters = configuredFilterGroup.getConfiguredFilters();
                JSONArray jsonArray = new JSONArray();
                int i = 0;
                for (ConfiguredFilter filter : configuredFilters) {
                    JSONObject json = new JSONObject();
                    json.put("loc", MtaReporter.valueOrDefault(String.valueOf(++i)));
                    json.put("bodykey", MtaReporter.valueOrDefault(filter.bodyKey));
                    json.put("service_id", MtaReporter.valueOrDefault(filter.serviceId));
                    jsonArray.put(json);
                }
                jsonObject.put("prv", jsonArray);
            }
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_JDServiceExpo";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageId = "Search_ProductList";
            mtaParams.jsonParam = jsonObject.toString();
            MtaReporter.sendExposure(fragment.getActivity(), mtaParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends up to five exposure events: category, price, bidding, expanded attributes and
     * dispatch. Each is sent only when its data is present. The state and its expo entity are used
     * without null checks.
     */
    public final void reportExpo() {
        SearchFilterState params = searchParams;
        SearchFilterExpoEntity expoEntity = params.getExpoEntity();
        String eventParams = expoEntity.getCategoryParams();
        if (!TextUtils.isEmpty(eventParams)) {
            // The builder holds "_hcCid3_keyWord" and then gets the category params inserted at
            // the front. Params "abc" with category "655" and keyword "phone" give
            // "abc_655_phone".
            StringBuilder builder = new StringBuilder();
            builder.append("_");
            builder.append(hcCid3);
            builder.append("_");
            builder.append(keyWord);
            builder.insert(0, eventParams);
            JSONObject jsonParams = getCommonParams();
            try {
                jsonParams.put("showType", MtaReporter.valueOrDefault(String.valueOf(brandType)));
                jsonParams.put("prv", expoEntity.getCategoryJsonParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_FilterCategoryExpo";
            mtaParams.eventparam = builder.toString();
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.jsonParams = jsonParams;
            MtaReporter.sendExposureAsync(fragment.getActivity(), mtaParams);
        }
        eventParams = expoEntity.getPriceParams();
        if (!TextUtils.isEmpty(eventParams)) {
            String pageParam = getUI().getCurrentTag() + "_" + (TextUtils.isEmpty(channelName) ? "-100" : channelName);
            JSONObject jsonObject = requestParams.toJSON(1);
            try {
                jsonObject.put("status", eventParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MtaReporter.sendExposureWithJson(fragment.getActivity(), "Searchlist_Filter_PriceExpo", eventParams, "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", pageParam, jsonObject);
        }
        BiddingFilterEntity biddingFilterEntity = params.biddingFilter;
        if (biddingFilterEntity != null) {
            JSONObject jsonObject = requestParams.toJSON(1);
            try {
                jsonObject.put("service_id", biddingFilterEntity.serviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_Filter_AuctionTime_Expo";
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.jsonParam = jsonObject.toString();
            MtaReporter.sendExposure(fragment.getActivity(), mtaParams);
        }
        eventParams = expoEntity.getUnifiedExpoParams();
        if (!TextUtils.isEmpty(eventParams)) {
            String pageParam = getUI().getCurrentTag() + "_" + channelName;
            JSONObject jsonParams = getCommonParams();
            try {
                jsonParams.put("attr", expoEntity.getUnifiedExpoJsonParams());
                // Experiment ids come from the state's resultJson under "adaptLayerAb". When there
                // are none, "-100" is sent in place of the array.
                JDJSONArray expIDArray = SearchDataUtils.getExpIdsByKey(params.resultJson, "adaptLayerAb");
                jsonParams.put("touchstone_expids", !SearchDataUtils.isEmptyJDJSONArray(expIDArray) ? SearchDataUtils.toOrgJsonArray(expIDArray) : "-100");
                jsonParams.put("newversion", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchfilter_ExpandAttribute_Expo";
            mtaParams.eventparam = eventParams;
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageParam = pageParam;
            mtaParams.jsonParam = jsonParams.toString();
            MtaReporter.sendExposure(fragment.getActivity(), mtaParams);
        }

        // Sent only when a dispatch filter exists and the expo entity reports it as exposed; the
        // event param is keyWord_hcCid3.
        if (params.getDispatchFilter() != null) {
            String param = keyWord + "_" + hcCid3;
            boolean exposed = expoEntity.isDispatchExpo();
            if (exposed) {
                MtaReporter.sendExposureWithJson(fragment.getContext(), "Searchlist_Filter_DeliverysrcExpo", param, "Search_ProductList", ProductListActivity.class.getName(), "", getCommonParams());
            }
        }
    }

}
