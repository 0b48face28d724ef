/*
 * Drives the sort and tab bar of a product list page: it turns a list response into tab entities,
 * binds them to the ProductListSortTab view, and reacts when a tab or sort child is tapped.
 * applyTabs builds the tabs once through buildSortTabs and may auto-select one through
 * selectTabByType or selectSceneTabByType. onSortItemClick dispatches each tap by entity type: it
 * applies a sort through the list presenter, opens a tab page through openTabPage and
 * SearchTabController, or hands off to the filter or address UI. State shared across calls
 * includes sortEntities, the nearby filter key and value, selectedPosition and locationTabType.
 * bindActivity has to run first, because most methods return early or do nothing while sortTab is
 * null.
 */
package com.jd.lib.search.sort;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback.CallbackErrorAction;
import com.jd.lib.search.callback.ResponseCallback;
import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.filter.SortTabAdapter2;
import com.jd.lib.search.sort2.SortChildSubListener;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist2.SearchTabController;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.sort.ProductListSortTab;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.tn.tnview.TNPageJSCallback;
import com.weltetia.common.unification.router.CallBackWithReturnListener;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.text.TextScaleModeHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter encapsulating sort tab behaviors.
 */
public class ProductListSortPresenter extends BaseSearchHolder implements SortChildSubListener {

    /**
     * Built by buildSortTabs and held until reset. Each entity's position equals its index here,
     * which is what onSortItemClick compares against when marking the selected tab.
     */
    List<SortConfigEntity.SingleSortEntity> sortEntities;
    /**
     * Name of the first refTab "3" tab seen while firstNearbyPending is true. It is later passed
     * as the tab name in nearby location click reports.
     */
    public String selectedTabName;
    /**
     * Cleared after the first nearby tab is built, so selectedTabName keeps that first name.
     * reset() does not set it back to true.
     */
    public boolean firstNearbyPending = true;
    /**
     * Last tapped refTab "3" entity. Its name becomes the nearby page title, with a string
     * resource used when it is null.
     */
    private SortConfigEntity.SingleSortEntity nearbyTab;
    /**
     * Copied from the most recent onSortItemClick and forwarded in the nearby and JSON-driven tab
     * bundles.
     */
    private String locationTabType;
    /**
     * Key and value come from the last nearbyTabFilter entry. They start as "" and are only put
     * into bundles when both are non-empty.
     */
    private String nearbyBodyKey = "";
    private String nearbyBodyValue = "";
    /**
     * Button name of that same default nearby filter, sent with location tab click reports.
     */
    private String nearbyBtnName;
    /**
     * Found by id in bindActivity. It is null until then, and most methods treat null as "nothing
     * to do".
     */
    private ProductListSortTab sortTab;
    /**
     * Created in the constructor; getTabHelper recreates it lazily if it is ever null.
     */
    private SearchTabController tabHelper;

    /**
     * True when the menu bar's filterUpFix is "1". In that case buildSortTabs strips type "3"
     * (filter) tabs from the bar.
     */
    private boolean filterUpFixed = false;
    /**
     * Set to true whenever a type "3" tab is seen or removed. Only reset() clears it. It tells the
     * sort view whether a filter entry exists.
     */
    private boolean hasFilterTab = false;
    /**
     * Position of the last tap handled by onSortItemClick, or -1 for none. Generic tab-page taps
     * compare against it so the tab already open is not reopened.
     */
    private int selectedPosition = -1;

    /**
     * Holds the refTab value mapped from a requested tab type ("1", "2", "6", "3" or
     * "buyingGuideTab"), or "" when the type is unknown.
     */
    public String autoSelectTabType;

    /**
     * exposureTracker is the base class field. If it is null here, the controller receives null,
     * and getTabHelper does not retry with a later value.
     */
    public ProductListSortPresenter(ProductListActivity activity, ProductListPresenter presenter) {
        super(activity, presenter);
        tabHelper = new SearchTabController(activity, presenter, exposureTracker);
    }

    /**
     * Linear scan returning the index of the first non-null entry whose refTab equals tabRef, or
     * -1 for an empty list or no match. Example: [ref "2", null, ref "1"] searched for "1" gives
     * 2.
     */
    private static int indexOfTabRef(String tabRef, List tabList) {
        if (SearchDataUtils.isNotEmptyList(tabList)) {
            for (int i = 0; i < tabList.size(); i++) {
                if (tabList.get(i) == null) {
                    continue;
                }
                if (TextUtils.equals(tabRef, ((SortConfigEntity.SingleSortEntity) tabList.get(i)).refTab)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Rotates a sort-tab icon back to its resting state and refreshes that adapter item. A null
     * holder fails the instanceof test and the null check, so nothing happens.
     */
    public static void bindSortHolder(ProductListSortPresenter sortPresenter, RecyclerView.ViewHolder holder) {
        if (holder instanceof SortTabAdapter2.SortTabViewHolder) {
            SearchPageUtils.rotateIconBackward(((SortTabAdapter2.SortTabViewHolder) holder).iconView);
        }
        if (sortPresenter.sortTab != null && holder != null) {
            sortPresenter.sortTab.notifyAdapterItemChanged(holder.getAdapterPosition());
        }
    }

    /**
     * Static accessor used by the anonymous address callback in onSortItemClick to reach the bound
     * view.
     */
    static ProductListSortTab sortTabOf(ProductListSortPresenter sortPresenter) {
        return sortPresenter.sortTab;
    }

    @Override
    public void bindActivity(ProductListActivity activityRef) {
        // Must run before applyTabs and the click handlers. A missing view leaves sortTab null and
        // disables them.
        this.sortTab = (ProductListSortTab) activityRef.findViewById(R.id.sort_buttons_layout_inner);
    }

    /**
     * Builds click params with a 1-based "pos" and a fixed "type" of "0"; the caller's type is
     * passed to the tracker separately. When tabClickReportFlag is "YES", this click is swallowed.
     * Both branches clear the flag, so only the next click after it was set is skipped.
     */
    private void reportTabClick(int position, SortConfigEntity.SingleSortEntity entity, int type) {
        if (exposureTracker == null || this.sortTab == null || this.dataProvider == null) {
            return;
        }
        JDJSONObject clickParams = new JDJSONObject();
        clickParams.put("pos", (position + 1) + "");
        clickParams.put("type", "0");
        // a flagged click is skipped once and the flag cleared
        if (TextUtils.equals(this.dataProvider.getSearchConfig().tabClickReportFlag, "YES")) {
            this.dataProvider.getSearchConfig().tabClickReportFlag = "";
        } else {
            this.dataProvider.getSearchConfig().tabClickReportFlag = "";
            exposureTracker.reportTabClick(clickParams, entity, type);
        }
    }

    /**
     * Strips channel-specific keys from the given JSON in place: five fixed keys, plus every key
     * listed in the intent's bodyLists, clearBodyLists and filterConfigKeys.
     */
    private void removeChannelParams(JSONObject params) {
        if (this.dataProvider == null || params == null) {
            return;
        }
        params.remove("channelId");
        params.remove("globalPurchaseFilter");
        params.remove("jdSupermarket");
        params.remove("cid");
        params.remove("field");
        SearchPageUtils.removeFilterItemKeys(params, this.dataProvider.getIntentEntity().bodyLists);
        SearchPageUtils.removeFilterItemKeys(params, this.dataProvider.getIntentEntity().clearBodyLists);
        SearchPageUtils.removeKeysFromArray(this.dataProvider.getIntentEntity().filterConfigKeys, params);
    }

    /**
     * Returns null for an empty tab name, so callers open the page without arguments. headHeight
     * is 49dp in pixels plus the measured sort bar height plus the status bar height. Example: at
     * density 3 with a 120px bar and a 72px status bar, 147 + 120 + 72 = 339.
     */
    private Bundle buildTabBundle(String tabName) {
        if (TextUtils.isEmpty(tabName)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putFloat("headHeight", DPIUtil.dip2px(49.0f) + getSortTabHeight() + LayoutConstants.statusBarHeight);
        bundle.putString("keyword", this.dataProvider.getHintKeyword());
        bundle.putString("StabName", tabName);
        ProductListPresenter productListPresenter = this.dataProvider;
        bundle.putString("deviceId", productListPresenter != null ? productListPresenter.deviceId : "");
        bundle.putString("categoryId", productListPresenter != null ? productListPresenter.categoryId : "");
        bundle.putBoolean("is_cancel_init_request", true);
        bundle.putString("sourceQuery", this.dataProvider.keyword);
        bundle.putString("highRelateCatid", this.dataProvider.categoryId);
        bundle.putSerializable("source", this.activity.getIntent() != null ? this.activity.getIntent().getSerializableExtra("source") : null);
        IntentEntity intentEntity = this.dataProvider.getIntentEntity();
        // A tipVersion of the literal text "NULL" is sent as "" rather than passed through.
        bundle.putString("abtest", TextUtils.equals("NULL", intentEntity.tipVersion) ? "" : intentEntity.tipVersion);
        bundle.putSerializable("keyType", getTabHelper().tabName);
        bundle.putString("multilingualWord", this.dataProvider.lastSearchResultKey);
        if (!(this.dataProvider.getIntentEntity() == null || TextUtils.isEmpty(this.dataProvider.getIntentEntity().channelName))) {
            bundle.putString("channelId", this.dataProvider.getIntentEntity().channelName);
        }
        return bundle;
    }

    /**
     * Measures the bar on demand; returns 0 before bindActivity, so header heights then omit it.
     */
    private int getSortTabHeight() {
        ProductListSortTab productListSortTab = this.sortTab;
        if (productListSortTab != null) {
            return ViewUtil.measureHeight(productListSortTab);
        }
        return 0;
    }

    /**
     * Decides which tab starts selected and reports whether a tab page was opened. On isTnPage
     * pages it defers to selectSceneTabByType. Otherwise the first entity flagged selected "YES"
     * wins. Only when no entity is flagged is tabType mapped to a refTab and looked up:
     * forceShopTab to "1", praiseTab to "2", oneHourArrive to "6", forceToShopTab to "3",
     * buyingguideTab to "buyingGuideTab". A missing tab shows a toast and returns false.
     */
    private boolean selectTabByType(String tabType) {
        if (this.dataProvider.getSearchConfig().isTnPage) {
            return selectSceneTabByType(tabType);
        }
        List<SortConfigEntity.SingleSortEntity> list = this.sortEntities;
        SortConfigEntity.SingleSortEntity selectedEntity = null;
        if (SearchDataUtils.isNotEmptyList(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && TextUtils.equals("YES", list.get(i).selected)) {
                    // Records the index and the selected flag on the entity so the view and later
                    // taps see the preselected tab.
                    list.get(i).position = i;
                    list.get(i).isSelected = true;
                    selectedEntity = list.get(i);
                    break;
                }
            }
        }
        if (selectedEntity != null) {

            if (tabHelper.getSearchParams() != null) {
                try {
                    JSONObject params = tabHelper.getSearchParams().getSearchParams();
                    // The tab's own filter goes into the live search params. An empty tabFilterVal
                    // defaults to "1", so tabFilter "x" yields "x":"1". It is also remembered as
                    // activeTabFilter.
                    if (!TextUtils.isEmpty(selectedEntity.tabFilter)) {
                        String filterVal = !TextUtils.isEmpty(selectedEntity.tabFilterVal) ? selectedEntity.tabFilterVal : "1";
                        params.put(selectedEntity.tabFilter, filterVal);
                        ProductListPresenter presenter = tabHelper.getSearchParams();
                        String tabFilter = selectedEntity.tabFilter;
                        if (!TextUtils.isEmpty(tabFilter)) {
                            presenter.activeTabFilter = tabFilter;
                        }
                    }
                } catch (Exception e) {
                    // ignore json put errors
                }
            }


            // Runs whether or not the params update succeeded, since JSON errors above are
            // swallowed.
            this.activity.applySortEntity(selectedEntity);

            // Only special or hour tabs count as an auto-opened page; a plain preselected sort
            // returns false.
            if (selectedEntity.isSpecialTab() || selectedEntity.isHourTab()) {
                return true;
            }
        } else if (TextUtils.equals(tabType, "forceShopTab")) {
            int shopTabIndex = indexOfTabRef("1", this.sortEntities);
            if (shopTabIndex >= 0) {
                // A shop tab found by ref "1" is opened through openPriceSort with its index, not
                // through clearCouponState like the store tabs below.
                this.activity.openPriceSort(shopTabIndex);
                return true;
            }
            ToastUtils.showToastInCenter(this.activity, (byte) 1, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_tip_productlist_shop_tab), 1);
        } else if (TextUtils.equals(tabType, "praiseTab")) {
            int praiseTabIndex = indexOfTabRef("2", this.sortEntities);
            if (praiseTabIndex >= 0) {
                this.activity.openSalesSort(praiseTabIndex);
                return true;
            }
            ToastUtils.showToastInCenter(this.activity, (byte) 1, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_tip_productlist_no_praise_tab), 1);
        } else if (TextUtils.equals(tabType, "oneHourArrive")) {
            int hourTabIndex = indexOfTabRef("6", this.sortEntities);
            if (hourTabIndex >= 0) {
                SortConfigEntity.SingleSortEntity hourEntity = this.sortEntities.get(hourTabIndex);
                // Store id, jump type and common params from the page arguments are stamped onto
                // the entity before opening it. The refTab "6" click path later reads
                // storeIdFromO2oCard and commonParams back from the entity.
                JSONObject pageParams = dataProvider.pageParams;
                if (pageParams != null) {
                    hourEntity.storeIdFromO2oCard = pageParams.optString("storeId");
                    hourEntity.jumpTabType = pageParams.optString("jumpTabType");
                    hourEntity.commonParams = pageParams.optJSONObject("commonParams");
                }
                return this.activity.clearCouponState(hourEntity, hourTabIndex);
            }
            ToastUtils.showToastInCenter(this.activity, (byte) 1, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_tip_productlist_no_hourarrive_tab), 1);
        } else if (TextUtils.equals(tabType, "forceToShopTab")) {
            int storeHomeTabIndex = indexOfTabRef("3", this.sortEntities);
            if (storeHomeTabIndex >= 0) {
                SortConfigEntity.SingleSortEntity storeHomeEntity = this.sortEntities.get(storeHomeTabIndex);
                JSONObject pageParams = dataProvider.pageParams;
                if (pageParams != null) {
                    storeHomeEntity.storeIdFromO2oCard = pageParams.optString("storeId");
                    storeHomeEntity.jumpTabType = pageParams.optString("jumpTabType");
                    storeHomeEntity.commonParams = pageParams.optJSONObject("commonParams");
                }
                return this.activity.clearCouponState(storeHomeEntity, storeHomeTabIndex);
            }
            ToastUtils.showToastInCenter(this.activity, (byte) 1, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_tip_productlist_no_toshop_tab), 1);
        } else if (TextUtils.equals(tabType, "buyingguideTab")) {
            int buyingGuideTabIndex = indexOfTabRef("buyingGuideTab", this.sortEntities);
            if (buyingGuideTabIndex >= 0) {
                return this.activity.clearCouponState(this.sortEntities.get(buyingGuideTabIndex), buyingGuideTabIndex);
            }
            ToastUtils.showToastInCenter(this.activity, (byte) 1, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_tip_productlist_no_buyingguide_tab), 1);
        }
        return false;
    }

    /**
     * Maps tabType to autoSelectTabType in both branches, clearing it first. With the mobile
     * switch on, any known type returns true without checking that such a tab exists. Otherwise it
     * returns true only if floors[0].data.sceneTabs in the tabs data holds an entry with that
     * refTab. Example: praiseTab with sceneTabs [ref "1", ref "2"] maps to "2" and matches at
     * index 1, so it returns true.
     */
    private boolean selectSceneTabByType(String tabType) {
        boolean isSelectedSceneTab = false;
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchAutoSelectTab15260")) {
            this.autoSelectTabType = "";
            if (TextUtils.equals(tabType, "forceShopTab")) {
                this.autoSelectTabType = "1";
                return true;
            } else if (TextUtils.equals(tabType, "praiseTab")) {
                this.autoSelectTabType = "2";
                return true;
            } else if (TextUtils.equals(tabType, "oneHourArrive")) {
                this.autoSelectTabType = "6";
                return true;
            } else if (TextUtils.equals(tabType, "forceToShopTab")) {
                this.autoSelectTabType = "3";
                return true;
            } else if (TextUtils.equals(tabType, "buyingguideTab")) {
                this.autoSelectTabType = "buyingGuideTab";
                return true;
            }
        } else {
            this.autoSelectTabType = "";
            if (TextUtils.equals(tabType, "forceShopTab")) {
                this.autoSelectTabType = "1";
            } else if (TextUtils.equals(tabType, "praiseTab")) {
                this.autoSelectTabType = "2";
            } else if (TextUtils.equals(tabType, "oneHourArrive")) {
                this.autoSelectTabType = "6";
            } else if (TextUtils.equals(tabType, "forceToShopTab")) {
                this.autoSelectTabType = "3";
            } else if (TextUtils.equals(tabType, "buyingguideTab")) {
                this.autoSelectTabType = "buyingGuideTab";
            }
            // An empty or unknown tabType leaves autoSelectTabType at "", and the guard below then
            // returns false.
            if (TextUtils.isEmpty(tabType)) {
                return false;
            }
            if (dataProvider == null) {
                return false;
            }
            JDJSONObject tabsData = dataProvider.getSearchConfig().getTabsData();
            String averageAutoSelectTabType = this.autoSelectTabType;
            if (!(tabsData == null || tabsData.optJSONObject("tabs") == null || TextUtils.isEmpty(averageAutoSelectTabType))) {
                // Any exception while walking the tabs structure, such as missing data or
                // sceneTabs, returns false instead of propagating.
                try {
                    JDJSONArray floorsData = tabsData.optJSONObject("tabs").optJSONArray("floors");
                    if (floorsData != null && !floorsData.isEmpty()) {
                        JDJSONArray sceneTabs = floorsData.getJSONObject(0).optJSONObject("data").optJSONArray("sceneTabs");
                        int count = sceneTabs.size();
                        for (int i = 0; i < count; i++) {
                            if (TextUtils.equals(sceneTabs.optJSONObject(i).optString("refTab"), averageAutoSelectTabType)) {
                                isSelectedSceneTab = true;
                                break;
                            }
                        }
                        // An empty sceneTabs array loops zero times and returns false.
                        return isSelectedSceneTab;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Only acts when the intent hits the tab anchor AB. A tab with channelGlobalSearch "1" first
     * clears params and then switches to the all-channel search; any other tab switches to the
     * channel search.
     */
    private void updateChannelSearch(SortConfigEntity.SingleSortEntity entity) {
        if (this.dataProvider == null || entity == null) {
            return;
        }
        if (!this.dataProvider.getIntentEntity().hitTabAnchorAb()) {
            return;
        }
        if (TextUtils.equals("1", entity.channelGlobalSearch)) {
            this.dataProvider.cleanParams();
            this.dataProvider.switchChannel(ChannelType.ALL);
            return;
        }
        this.dataProvider.switchChannel(ChannelType.CHANNEL);
    }

    /**
     * Prepares the tab list for the view and returns it. The scene path shows
     * productListEntity.sceneTabs at text size 18 and never removes filter tabs, but still scans
     * the menu bar so hasFilterTab reflects a type "3" entry there. The menu-bar path shows
     * menuBar.data at size 14. The source list is edited in place, and an empty or null list is
     * returned unchanged.
     */
    private List buildSortTabs(ProductListEntity productListEntity, boolean isSceneTab, boolean removeFilterTab) {
        List<SortConfigEntity.SingleSortEntity> tabs;
        int baseTextSize;
        if (isSceneTab) {
            tabs = productListEntity.sceneTabs;
            List<SortConfigEntity.SingleSortEntity> menuBarTabs = productListEntity.menuBar != null ? productListEntity.menuBar.data : null;
            if (!SearchDataUtils.isEmptyList(menuBarTabs)) {
                Iterator<SortConfigEntity.SingleSortEntity> it = menuBarTabs.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (TextUtils.equals(it.next().type, "3")) {
                        this.hasFilterTab = true;
                        break;
                    }
                }
            }
            baseTextSize = 18;
            removeFilterTab = false;
        } else {
            tabs = productListEntity.menuBar != null ? productListEntity.menuBar.data : null;
            baseTextSize = 14;
        }
        if (SearchDataUtils.isEmptyList(tabs)) {
            return tabs;
        }
        // Drops null entries, and drops filter tabs when removeFilterTab is set, before positions
        // are assigned. This way position matches the final index.
        Iterator<SortConfigEntity.SingleSortEntity> tabIterator = tabs.iterator();
        while (tabIterator.hasNext()) {
            SortConfigEntity.SingleSortEntity next = tabIterator.next();
            if (next == null) {
                tabIterator.remove();
            } else if (TextUtils.equals(next.type, "3") && removeFilterTab) {
                this.hasFilterTab = true;
                tabIterator.remove();
            }
        }
        for (int i = 0; i < tabs.size(); i++) {
            SortConfigEntity.SingleSortEntity singleSortEntity = tabs.get(i);
            // Width is reset on every build; only composite and text nearby tabs get a measured
            // width below.
            singleSortEntity.itemWidth = 0;
            singleSortEntity.position = i;
            List<SortConfigEntity.SortChildEntity> sortChilds = singleSortEntity.sortChilds;
            // A composite sort tab (sortType "1") shows its first child's name and sort body. Its
            // width is the measured text width at the scaled size plus 2px, copied onto every
            // child so popup rows match the tab.
            if (TextUtils.equals(singleSortEntity.sortType, "1") && SearchDataUtils.isNotEmptyList(sortChilds) && sortChilds.get(0) != null) {
                singleSortEntity.name = sortChilds.get(0).selectName;
                singleSortEntity.sortBody = sortChilds.get(0).sortBody;
                singleSortEntity.itemWidth = (int) (SearchViewUtils.measureTextWidth(singleSortEntity.name, TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), baseTextSize)) + 2.0f);
                if (SearchDataUtils.isNotEmptyList(sortChilds)) {
                    Iterator<SortConfigEntity.SortChildEntity> childIterator = sortChilds.iterator();
                    while (childIterator.hasNext()) {
                        childIterator.next().itemWidth = singleSortEntity.itemWidth;
                    }
                }
            } else if (TextUtils.equals(singleSortEntity.refTab, "1")) {
                // showShopTab is kept as the helper's tabName. tabIndex is 1 only when showShopTab
                // equals "2" and is 0 otherwise. Exposure sends the bubble state as "1" or "0" and
                // a 1-based position.
                getTabHelper().tabName = productListEntity.showShopTab;
                if (TextUtils.isEmpty(productListEntity.showShopTab) || !TextUtils.equals(productListEntity.showShopTab, "2")) {
                    getTabHelper().tabIndex = 0;
                } else {
                    getTabHelper().tabIndex = 1;
                }
                if (this.exposureTracker != null) {
                    this.exposureTracker.reportShopTabExpose(getTabHelper().tabIndex, singleSortEntity.shouldShowBubble() ? "1" : "0", (i + 1) + "");
                }
            } else if (TextUtils.equals(singleSortEntity.refTab, "2")) {
                getTabHelper().setPraise(productListEntity.showPraiseTab);
                if (this.exposureTracker != null) {
                    this.exposureTracker.reportPraiseTabExpose(singleSortEntity.shouldShowBubble() ? "1" : "0", (i + 1) + "");
                }
            } else if (TextUtils.equals(singleSortEntity.refTab, "3")) {
                // Nearby filters are installed only once, when the response has them and the view
                // has none yet. The last entry becomes the default: it is flagged and its key,
                // value and button name are stored for later bundles.
                if (!(SearchDataUtils.isEmptyList(productListEntity.nearbyTabFilter) || this.sortTab.getNearbyTabFilters() != null)) {
                    ProductListEntity.NearbyTabFilter lastNearbyTabFilter = productListEntity.nearbyTabFilter.get(productListEntity.nearbyTabFilter.size() - 1);
                    lastNearbyTabFilter.unthisSelected = true;
                    this.nearbyBodyKey = lastNearbyTabFilter.bodyKey;
                    this.nearbyBodyValue = lastNearbyTabFilter.bodyValue;
                    this.nearbyBtnName = lastNearbyTabFilter.showBtnName;
                    this.sortTab.setNearbyTabFilters(productListEntity.nearbyTabFilter);
                    reportTabShow(productListEntity, singleSortEntity, i);
                }
                // Text tabs get a measured width with 2px padding in the menu bar or 8px as a
                // scene tab. Example: a 40.6px text as a scene tab gives (int)48.6 = 48. Image
                // tabs keep width 0.
                if (!singleSortEntity.shouldShowImgTab(ViewUtil.isDarkMode())) {
                    singleSortEntity.itemWidth = (int) (SearchViewUtils.measureTextWidth(singleSortEntity.name, TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), baseTextSize)) + ((float) (!isSceneTab ? 2 : 8)));
                }
                if (this.firstNearbyPending) {
                    this.selectedTabName = singleSortEntity.name;
                    this.firstNearbyPending = false;
                }
            } else if (TextUtils.equals(singleSortEntity.refTab, "6")) {
                // Hour tabs (ref "6") only report their exposure here.
                reportTabShow(productListEntity, singleSortEntity, i);
            }
        }
        return tabs;
    }

    /**
     * Common setup before a tab page is shown; an empty ref does nothing. sortType -1 leaves no
     * list sort active, the bar text follows the ref, and isDataLoaded is set true. The map is
     * shown only for the nearby ref "3".
     */
    private void onTabSelected(String tabRef) {
        if (!TextUtils.isEmpty(tabRef)) {
            resetTabState();
            this.dataProvider.sortType = -1;
            this.sortTab.setSortText(tabRef);
            this.activity.resetPageState();
            if (this.dataProvider.bridge != null) {
                this.dataProvider.bridge.bindToken();
            }
            this.dataProvider.isDataLoaded = true;
            this.activity.setShowMap(TextUtils.equals(tabRef, "3"));
        }
    }

    /**
     * Writes the list sort type directly, with no bar update.
     */
    public void setPendingIndex(int i) {
        if (this.dataProvider != null) {
            this.dataProvider.sortType = i;
        }
    }

    /**
     * Reports exposure with a 1-based position string; the productListEntity argument is not read.
     */
    public void reportTabShow(ProductListEntity productListEntity, SortConfigEntity.SingleSortEntity entity, int position) {
        if (exposureTracker != null) {
            exposureTracker.reportTabShow((position + 1) + "", entity);
        }
    }

    /**
     * On TN pages the request is forwarded to the page with action "selectTab" and nothing else
     * happens here. Otherwise the first tab that passes RefTabFilter gets the store id, jump type
     * and common params, and its view is clicked. The click happens only when a view holder exists
     * at that adapter position. With no matching tab, first() emits an error, which goes to
     * CallbackErrorAction.
     */
    public void selectTabFromParams(JSONObject params, String refTab, ResponseCallback callback) {
        if (params == null || this.dataProvider == null) {
            return;
        }
        if (this.dataProvider.getSearchConfig().isTnPage) {
            // the TN page performs the selection itself
            if (!TextUtils.isEmpty(refTab)) {
                // Errors from put are ignored, and the event is still dispatched with whatever was
                // added.
                try {
                    params.put("autoSelectTab", refTab);
                    params.put("action", "selectTab");
                } catch (Exception e) {
                }
                this.dataProvider.getTnPageContainer().dispatchEvent("tnc_setSearchParams", params);
            }
            return;
        }
        // optString yields "" for absent keys, so missing store id or jump type are stored as ""
        // on the tab.
        String storeId = params.optString("storeId");
        String jumpTabType = params.optString("jumpTabType");
        JSONObject commonParams = params.optJSONObject("commonParams");
        String isFromTn = params.optString("isFromTn", "");
        // The view's current list is searched, so only tabs already bound can be selected this
        // way.
        List<SortConfigEntity.SingleSortEntity> tabList = this.sortTab.getSortList();
        if (tabList != null) {
            Observable.from(tabList).filter(new RefTabFilter(refTab)).first().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        int index = tabList.indexOf(entity);
                        if (index != -1 && this.sortTab.getRecyclerView() != null) {
                            RecyclerView.ViewHolder holder = this.sortTab.getRecyclerView().findViewHolderForAdapterPosition(index);
                            if (holder != null) {
                                // The values are written on the entity before the click. This is
                                // how the click handler and later tab pages receive the store id,
                                // jump type and common params.
                                tabList.get(index).jumpTabType = jumpTabType;
                                tabList.get(index).storeIdFromO2oCard = storeId;
                                tabList.get(index).commonParams = commonParams;
                                // fromTnFlag is only ever set to "1" here, never cleared.
                                if (TextUtils.equals(isFromTn, "1")) {
                                    this.dataProvider.getSearchConfig().fromTnFlag = "1";
                                }
                                // the click path opens the tab
                                holder.itemView.performClick();
                            }
                        }
                    }, new CallbackErrorAction(callback, 1));
        }
    }

    /**
     * Builds and binds the tabs when the bar has not shown them yet, and returns whether a tab was
     * auto-selected. Scene tabs take precedence. The menu bar is used only when it has data.
     * Otherwise toasts may explain why a forced tab is unavailable. Once the bar reports tabs
     * shown, later calls only reset tab state and return false.
     */
    public boolean applyTabs(ProductListEntity productListEntity, int position, String tabType, boolean isSceneTab) {
        if (this.sortTab == null || this.activity == null || this.dataProvider == null) {
            return false;
        }
        // Hides any open tab page before rebuilding, so a stale page never sits over a new tab
        // list.
        resetTabState();
        ViewUtil.setVisible(this.sortTab);
        if (!this.sortTab.isTabShown() && isSceneTab) {
            // On isTnPage pages the auto-select decision is taken before building, from the
            // response's tabs data rather than from the built list.
            boolean isAutoSelect = this.dataProvider.getSearchConfig().isTnPage ? selectSceneTabByType(tabType) : false;
            this.sortEntities = buildSortTabs(productListEntity, true, false);
            // The bar hides only when there are no scene tabs and the response also carries no
            // tabs data.
            if (SearchDataUtils.isEmptyList(this.sortEntities) && productListEntity.tabs == null) {
                ViewUtil.setGone(this.sortTab);
                return false;
            }
            this.sortTab.setSortParams(this, true, false, this.hasFilterTab, this.dataProvider.getIntentEntity().tabAnchor);
            this.sortTab.bindSortData(this.sortEntities, position, this.dataProvider);
            if (this.dataProvider.getSearchConfig().isTnPage) {
                return isAutoSelect;
            }
            return selectTabByType(tabType);
        }
        if (!this.sortTab.isTabShown()) {
            SortConfigEntity menuBar = productListEntity.menuBar;
            if (menuBar != null && SearchDataUtils.isNotEmptyList(menuBar.data)) {
                // filterUpFixed is assigned inline and passed on as removeFilterTab. Example:
                // filterUpFix "1" drops the filter tab from the bar and sets hasFilterTab.
                this.sortEntities = buildSortTabs(productListEntity, isSceneTab, this.filterUpFixed = TextUtils.equals(productListEntity.menuBar.filterUpFix, "1"));
                this.sortTab.tabStyle = this.activity.getSearchDataHolder().tabStyle;
                this.sortTab.setSortParams(this, isSceneTab, this.filterUpFixed, this.hasFilterTab, this.dataProvider.getIntentEntity().tabAnchor);
                this.sortTab.bindSortData(this.sortEntities, position, this.dataProvider);
                return selectTabByType(tabType);
            }
        }
        // Fallback when nothing was bound: toasts explain that a forced shop tab or the hour tab
        // cannot be shown, and no tab is selected.
        if (!this.sortTab.isTabShown() && (productListEntity == null || productListEntity.responseInfo == null)) {
            if (!TextUtils.isEmpty(productListEntity.showShopTab) && TextUtils.equals(tabType, "forceShopTab")) {
                ToastUtils.showToastInCenter(this.activity, (byte) 1, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_tip_productlist_shop_tab), 1);
                return false;
            } else if (TextUtils.equals(tabType, "oneHourArrive")) {
                ToastUtils.showToastInCenter(this.activity, (byte) 1, SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_tip_productlist_no_hourarrive_tab), 1);
            }
        }
        return false;
    }

    /**
     * Leaves tab-page mode and hides every tab page through the helper. Callers use it before
     * opening a new page or applying a list sort.
     */
    public void resetTabState() {
        this.activity.setTabPageMode(false);
        ViewUtil.setGone(null);
        getTabHelper().hideAllTabs();
    }

    /** The request params changed (filters reset): the sort bar redraws from its current state. */
    public void syncParams(JSONObject params) {
        if (this.sortTab != null) {
            this.sortTab.notifyAdapterChanged();
        }
    }

    /** The sort bar (in sortMode) dropped its selected filter tab: no tab sort stays selected. */
    public void onSelectionCleared(int sortMode) {
        getTabHelper().setSelectedSort(null);
    }

    /**
     * Routes through the click report with type 0, so the one-shot tabClickReportFlag also applies
     * here.
     */
    public void reportTabExpose(SortConfigEntity.SingleSortEntity entity, int i) {
        reportTabClick(i, entity, 0);
    }

    public void onFilterClick(View view) {
        if (this.activity != null) {
            // Filter button taps are passed straight to the activity.
            this.activity.onFilterBtnClick(view);
        }
    }

    /**
     * Returns the presenter to its pre-bind state so the next applyTabs rebuilds everything. The
     * nearby fields, locationTabType and firstNearbyPending are left as they were.
     */
    public void reset() {
        this.filterUpFixed = false;
        this.hasFilterTab = false;
        this.sortEntities = null;
        ViewUtil.setGone(this.sortTab);
        if (this.sortTab != null) {
            this.sortTab.reset();
        }
        this.selectedPosition = -1;
        getTabHelper().clearPraise();
        getTabHelper().removeShopFragment();
        getTabHelper().tabName = "";
    }

    /**
     * Central tap handler. Taps are ignored while the view, activity or provider is missing, a
     * search is running or a request is in flight. Shared steps run first, then entity type
     * decides the action: "1" list sort, "2" tab page, "3" filter, "4" filter reset with sort, "5"
     * address dropdown, "6" address picker. selectedPosition is updated at the end, except where a
     * type "2" branch returns early.
     */
    public void onSortItemClick(SortConfigEntity.SingleSortEntity sortEntity, RecyclerView.ViewHolder holder, int position, String locationTabType) {
        if (this.sortTab != null && this.activity != null && this.dataProvider != null && !this.activity.isSearching()) {
            if (!this.dataProvider.isRequesting) {
                for (int i = 0; i < this.sortEntities.size(); i++) {
                    SortConfigEntity.SingleSortEntity singleSortEntity = this.sortEntities.get(i);
                    // Selection needs both name and position to match. Example: two tabs named "X"
                    // at positions 0 and 2; tapping position 2 marks only the second.
                    singleSortEntity.isSelected = TextUtils.equals(sortEntity.name, singleSortEntity.name) && position == singleSortEntity.position;
                }
                this.locationTabType = locationTabType;
                if (position >= 0) {
                    this.sortTab.smoothScrollTo(position);
                }
                // The page's sort params are reset through the JS bridge on every tap, whatever
                // the type.
                this.dataProvider.getTnPageContainer().getTnc().executeJSMethod("resetSortParam", new TNPageJSCallback(), 0, 1, "");
                // In scene tab style, an open filter popup is closed with its mask, sortType is
                // set to 0, and any pending filter is dropped.
                if (this.dataProvider.getSearchConfig().isSceneTabStyle && this.dataProvider.getFilterPresenter2().getFilterPopup() != null) {
                    this.dataProvider.sortType = 0;
                    ViewUtil.setGone(this.activity.getFilterMask());
                    this.dataProvider.getFilterPresenter2().getFilterPopup().dismiss();
                    if (this.dataProvider.getSearchConfig().getPendingFilter() != null) {
                        this.dataProvider.getSearchConfig().setPendingFilter(null);
                    }
                }
                getTabHelper().setCurrentSort(sortEntity);
                getTabHelper().setSelectedSort(sortEntity);
                this.activity.getSearchDataHolder().isSortReset = false;
                this.dataProvider.isDataLoaded = false;
                this.activity.updateSceneTabHeight();
                // Type "4" taps expand the adapter; every other type collapses it.
                if (TextUtils.equals(sortEntity.type, "4")) {
                    this.sortTab.setAdapterCollapsed(false);
                } else {
                    this.sortTab.setAdapterCollapsed(true);
                }
                this.dataProvider.getPageHelper2().resetLayerState();
                // Channel switching follows the tapped tab's channelGlobalSearch setting under the
                // AB condition.
                updateChannelSearch(sortEntity);
                if (TextUtils.equals(sortEntity.type, "1")) {
                    if (this.sortTab != null) {
                        this.sortTab.setFilterVisibility(true);
                    }
                    resetTabState();
                    if (TextUtils.equals(sortEntity.sortType, "1")) {
                        // The child popup opens only when the adapter is expanded and the tab has
                        // several children; otherwise the composite tab applies its current sort
                        // directly.
                        if (this.sortTab.isAdapterExpanded() && sortEntity.compositeTabHasMulti()) {
                            // Room below the bar is the app height minus the bar's top minus 50dp,
                            // compared with 120dp. Example at density 3: 2400 - 2100 - 150 =
                            // 150px, which is under 360px, so the header expands and the popup
                            // waits.
                            int screenHeight = DisplayUtil.getAppHeight();
                            int centerY = 0;
                            if (this.sortTab != null) {
                                int[] viewCoords = new int[2];
                                this.sortTab.getLocationOnScreen(viewCoords);
                                centerY = viewCoords[1];
                            }
                            // too little room below the tab bar: expand the header before showing the children
                            if (((float) ((screenHeight - centerY) - DPIUtil.dip2px(50.0f))) < DPIUtil.dip2px(120.0f) && this.sortTab.getParent() != null) {
                                RecyclerViewBehavior.expandHeader(this.activity, true);
                                this.sortTab.getParent().requestLayout();
                                ((MvpBaseActivity) this.activity).post(new SortListUpdateTask(this, holder, sortEntity), 300);
                            } else {
                                this.sortTab.showSortPopup(holder, sortEntity.sortChilds);
                            }
                        } else {
                            // The provider applies the sort and returns the sort index the adapter
                            // highlights.
                            int currentSortType = this.dataProvider.applySortEntity2(sortEntity, position);
                            this.sortTab.setAdapterSelected(currentSortType);
                        }
                    } else if (TextUtils.equals(sortEntity.sortType, "2")) {
                        int currentSortType = this.dataProvider.applySortEntity2(sortEntity, position);
                        this.sortTab.setAdapterSelected(currentSortType);
                    } else if (TextUtils.equals(sortEntity.sortType, "3")) {
                        int currentSortType = this.dataProvider.applySortEntity2(sortEntity, position);
                        this.sortTab.setAdapterSelected(currentSortType);
                    }
                } else if (TextUtils.equals(sortEntity.type, "2")) {
                    this.activity.closePopups();
                    this.activity.setTabPageMode(true);
                    this.sortTab.setDoubleLayerOpen(false);
                    if (this.sortTab != null) {
                        this.sortTab.setFilterVisibility(false);
                    }
                    this.activity.getSearchDataHolder().isSortReset = true;
                    this.dataProvider.headerChanged = false;
                    // Location click reports for the nearby and "6" tabs are sent only when
                    // locationTabType is "3".
                    boolean isLocationTab = TextUtils.equals(locationTabType, "3");
                    // Tapping the praise tab while it is already the current sort returns at once,
                    // also skipping the selectedPosition update.
                    if (TextUtils.equals(sortEntity.refTab, "2")) {
                        if (this.sortTab.matchesSortType("2")) {
                            return;
                        }
                        resetTabState();
                        if (this.exposureTracker != null) {
                            this.exposureTracker.reportPraiseTabClick(position, sortEntity.showBubble);
                            reportTabClick(position, sortEntity, 1);
                        }
                        this.sortTab.setSortText("2");
                        if (this.dataProvider.bridge != null) {
                            this.dataProvider.bridge.bindToken();
                        }
                        this.dataProvider.sortType = -1;
                        this.activity.setShowMap(false);
                        this.activity.resetPageState();
                    } else if (TextUtils.equals(sortEntity.refTab, "3")) {
                        this.nearbyTab = sortEntity;
                        if (!this.sortTab.matchesSortType("3")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("keyWord", this.dataProvider.getHintKeyword());
                            bundle.putString("nearByStyle", this.dataProvider.getFilterPresenter() != null ? this.dataProvider.getFilterPresenter().nearByStyle : "0");
                            bundle.putString("HcCid3", this.dataProvider.categoryId);
                            bundle.putString("mtest", this.dataProvider.categoryName);
                            bundle.putString("title", this.nearbyTab == null ? SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_nearby) : this.nearbyTab.name);
                            bundle.putString("locationTabType", this.locationTabType);
                            boolean isIntentParam = false;
                            // When both intent coordinates exist, isIntentParam is true. A channel
                            // name from searchInfo is then sent instead of the raw coordinates.
                            if (!(TextUtils.isEmpty(this.dataProvider.getIntentEntity().channelLongitude) || TextUtils.isEmpty(this.dataProvider.getIntentEntity().channelLatitude))) {
                                isIntentParam = true;
                                if (this.dataProvider.getIntentEntity().searchInfo == null || TextUtils.isEmpty(this.dataProvider.getIntentEntity().searchInfo.channelName)) {
                                    bundle.putString("longitude", this.dataProvider.getIntentEntity().channelLongitude);
                                    bundle.putString("latitude", this.dataProvider.getIntentEntity().channelLatitude);
                                } else {
                                    bundle.putString("channelId", this.dataProvider.getIntentEntity().searchInfo.channelName);
                                }
                            }
                            bundle.putBoolean("isIntentParam", isIntentParam);
                            if (!(TextUtils.isEmpty(this.nearbyBodyKey) || TextUtils.isEmpty(this.nearbyBodyValue))) {
                                bundle.putString("bodyKey", this.nearbyBodyKey);
                                bundle.putString("bodyValue", this.nearbyBodyValue);
                            }
                            bundle.putBoolean("isH5AddressSelectPage", this.dataProvider.getSearchConfig().isH5AddressSelectPage);
                            openTabPage(this.nearbyTab, bundle, null);
                        }
                        if (this.exposureTracker != null && isLocationTab) {
                            reportTabClick(position, sortEntity, 1);
                            this.exposureTracker.reportLocationTabClick(this.nearbyBtnName, position, sortEntity.showBubble, sortEntity.showBubble ? sortEntity.bubbleText : "-100", this.selectedTabName, sortEntity.bubbleType);
                        }
                        this.activity.resetPageState();
                    } else if (TextUtils.equals(sortEntity.refTab, "4")) {
                        if (this.sortTab.isSortSelected()) {
                            return;
                        }
                        resetTabState();
                        reportTabClick(position, sortEntity, 1);
                        CommonUtil.getJdSharedPreferences().edit().putBoolean("superGoodTabRedPoint", false).apply();
                        this.dataProvider.sortType = -1;
                        this.dataProvider.applySuperGoodFilter();
                        this.sortTab.clearAdapterState();
                    } else if (TextUtils.equals(sortEntity.refTab, "6")) {
                        // The hour tab page opens only when it is not the current sort type.
                        // Reports and the page reset still run on repeat taps.
                        if (!this.sortTab.matchesSortType(sortEntity.refTab)) {
                            this.dataProvider.sortType = -1;
                            String keyword = this.dataProvider.getHintKeyword();
                            Bundle bundle = new Bundle();
                            bundle.putString("keyword", keyword);
                            bundle.putString("tempSkuCount", sortEntity.skuCount);
                            bundle.putString("tempStoreCount", sortEntity.storeCount);
                            bundle.putString("bubbleType", sortEntity.bubbleType);
                            // Bubble details are sent only for location tab type "3" with a bubble
                            // present. isBubbleShow reflects whether it was showing at tap time.
                            if (isLocationTab) {
                                try {
                                    if (sortEntity.bubble != null) {
                                        bundle.putBoolean("isBubbleShow", sortEntity.isShowingWhenClick);
                                        bundle.putString("bubble", sortEntity.bubble.toString());
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // storeIdFromO2oCard is added only for location type "4". Otherwise
                            // bundle.getString below returns null for it.
                            if ("4".equals(locationTabType)) {
                                bundle.putString("storeIdFromO2oCard", sortEntity.storeIdFromO2oCard);
                            }
                            bundle.putString("title", sortEntity.name);
                            bundle.putString("locationTabType", locationTabType);
                            if (sortEntity.commonParams != null) {
                                bundle.putString("commonParams", sortEntity.commonParams.toString());
                            }
                            bundle.putString("isSceneTab", this.dataProvider.getSearchConfig().isSceneTabStyle ? "1" : "0");
                            bundle.putBoolean("isSceneTabsStyle", this.dataProvider.getSearchConfig().isSceneTabStyle);
                            bundle.putString("hcCid3", this.dataProvider.categoryId);
                            bundle.putString("mtest", this.dataProvider.categoryName);
                            bundle.putString("pvid", this.dataProvider.pvid);
                            IntentEntity intentEntity = this.dataProvider.getIntentEntity();
                            if (intentEntity.searchInfo != null && !TextUtils.isEmpty(intentEntity.searchInfo.channelName)) {
                                bundle.putString("channelName", intentEntity.searchInfo.channelName);
                            }
                            if (!TextUtils.isEmpty(intentEntity.channelLongitude) && !TextUtils.isEmpty(intentEntity.channelLatitude)) {
                                bundle.putString("channelLongitude", intentEntity.channelLongitude);
                                bundle.putString("channelLatitude", intentEntity.channelLatitude);
                            }
                            // listType is "1" while the provider is refreshing, else "0"; the same
                            // value goes into tabParams.
                            bundle.putString("listType", this.dataProvider.isRefreshing ? "1" : "0");
                            // tabParams mirrors selected bundle values for the JSON side.
                            // containsKey checks keep absent bubble keys absent rather than false
                            // or null.
                            JDJSONObject tabParams = new JDJSONObject();
                            if (!TextUtils.isEmpty(locationTabType)) {
                                tabParams.put("locationTabType", locationTabType);
                            }
                            tabParams.put("storeIdFromO2oCard", bundle.getString("storeIdFromO2oCard"));
                            tabParams.put("commonParams", sortEntity.commonParams);
                            if (bundle.containsKey("isBubbleShow")) {
                                tabParams.put("isBubbleShow", Boolean.valueOf(bundle.getBoolean("isBubbleShow")));
                            }
                            if (bundle.containsKey("bubble")) {
                                tabParams.put("bubble", bundle.getString("bubble"));
                            }
                            tabParams.put("listType", this.dataProvider.isRefreshing ? "1" : "0");
                            openTabPage(sortEntity, bundle, tabParams);
                        }
                        if (this.exposureTracker != null && isLocationTab) {
                            this.exposureTracker.reportLocationTabClick(this.nearbyBtnName, position, sortEntity.showBubble, sortEntity.showBubble ? sortEntity.bubbleText : "-100", sortEntity.name, sortEntity.bubbleType);
                            reportTabClick(position, sortEntity, 1);
                        }
                        this.activity.resetPageState();
                    } else if (!this.sortTab.matchesSortType(sortEntity.refTab) || this.selectedPosition != sortEntity.position) {
                        if (!TextUtils.equals(sortEntity.refTab, "guideSceneTab")) {
                            if (TextUtils.equals(sortEntity.refTab, "suitBuyTab")) {
                                // suitBuyTab pages open with no bundle and no JSON params.
                                openTabPage(sortEntity, null, null);
                            } else if (TextUtils.equals(sortEntity.refTab, "1")) {
                                // The shop tab uses buildTabBundle, so an empty name opens the
                                // page with a null bundle.
                                Bundle bundle = buildTabBundle(sortEntity.name);
                                getTabHelper().notifyTabSelected(position, sortEntity.showBubble ? "1" : "0");
                                ViewUtil.prepareTabPage(this.activity);
                                openTabPage(sortEntity, bundle, null);
                            } else if (sortEntity.isISVTab()) {
                                Bundle bundle = null;
                                // Only ISV refs "9" and "12" get a bundle; other ISV tabs open
                                // with null. titleHeight uses the same sum as headHeight.
                                if (TextUtils.equals(sortEntity.refTab, "9") || TextUtils.equals(sortEntity.refTab, "12")) {
                                    bundle = new Bundle();
                                    try {
                                        bundle.putString("keyWord", this.dataProvider.getHintKeyword());
                                        bundle.putString("pvid", this.dataProvider.pvid);
                                        bundle.putString("HcCid3", this.dataProvider.categoryId);
                                        bundle.putString("StabName", sortEntity.name);
                                        bundle.putString("refTab", sortEntity.refTab);
                                        bundle.putString("pageEntrance", this.dataProvider.lastSearchWord);
                                        bundle.putString("mtest", this.dataProvider.categoryName);
                                        bundle.putString("listPageParam", this.dataProvider.getPageKey());
                                        bundle.putBoolean("isOriginalSearch", this.dataProvider.getSearchConfig().isOriginalSearch);
                                        bundle.putBoolean("isOriginalSelect", this.dataProvider.getSearchConfig().isOriginalSelect);
                                        bundle.putFloat("titleHeight", DPIUtil.dip2px(49.0f) + getSortTabHeight() + LayoutConstants.statusBarHeight);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                openTabPage(sortEntity, bundle, null);
                            }
                        }
                        reportTabClick(position, sortEntity, 1);
                    }
                } else if (TextUtils.equals(sortEntity.type, "3")) {
                    // The filter entry hands the bar view to the activity, which positions the
                    // filter UI.
                    this.activity.handleFilterBtnClick(this.sortTab);
                    reportTabClick(position, sortEntity, 1);
                } else if (TextUtils.equals(sortEntity.type, "4")) {
                    if (this.sortTab != null) {
                        this.sortTab.setFilterVisibility(true);
                    }
                    // Type "4" clears filter views and provider filters before applying the tab's
                    // sort. The adapter then shows the sort name together with the tab's filter
                    // text.
                    if (!SearchDataUtils.hasNullArg(this.dataProvider, this.activity)) {
                        resetTabState();
                        this.activity.clearFilterViews();
                        this.dataProvider.resetFilters();
                        if (!SearchDataUtils.hasNullArg(this.dataProvider, this.sortTab)) {
                            if (this.dataProvider.getSearchConfig().isSceneTabStyle) {
                                int currentSortType = this.dataProvider.applySortEntity2(sortEntity, position);
                                this.sortTab.updateAdapterSortName(currentSortType, sortEntity.tabFilter);
                            } else {
                                int currentSortType = this.dataProvider.applySortEntity2(sortEntity, position);
                                this.sortTab.updateAdapterSortName(currentSortType, sortEntity.tabFilter);
                            }
                        }
                    }
                } else if (TextUtils.equals(sortEntity.type, "5")) {
                    if (this.sortTab != null) {
                        this.sortTab.setFilterVisibility(true);
                    }
                    // The icon turns forward while the dropdown is open. The DismissHandler gets
                    // the holder so the dropdown's close can be tied to it.
                    if (holder instanceof SortTabAdapter2.SortTabViewHolder) {
                        SearchPageUtils.rotateIconForward(((SortTabAdapter2.SortTabViewHolder) holder).iconView);
                    }
                    this.activity.showAddressDropWindow(this.sortTab, sortEntity, new DismissHandler(this, holder, 1));
                } else if (TextUtils.equals(sortEntity.type, "6")) {
                    JDJSONObject addressParams = new JDJSONObject();
                    addressParams.put("type", Integer.valueOf(0));
                    // The address picker opens with type 0. A non-null result refreshes the shown
                    // address from the last filter key and search URL, reloads from cache and
                    // reports the change. Errors and empty completions do nothing.
                    SearchNavigator.openAddressView(this.dataProvider.getContext(), addressParams, new CallBackWithReturnListener() {
                        public void onComplete(Object obj) {
                            if (SearchDataUtils.hasNullArg(obj)) {
                                return;
                            }
                            sortTabOf(ProductListSortPresenter.this).updateAddressName(AddressHelper.getDisplayAddress(ProductListSortPresenter.this.activity.getSearchDataHolder().lastFilterKey, ProductListSortPresenter.this.activity.getSearchDataHolder().searchUrl));
                            ProductListSortPresenter.this.dataProvider.reloadFromCache();
                            ProductListSortPresenter.this.exposureTracker.reportAddressChange(sortEntity);
                        }

                        public void onError(int i) {
                        }

                        public void onComplete() {
                        }
                    });
                }
                // Stored for every handled tap type, so the next generic tab-page tap can tell
                // whether it is a repeat.
                this.selectedPosition = position;
            }
        }
    }

    public void removeSortParam(JSONObject params) {
        // Removes the param whose key is the adapter's current tab filter text; nothing happens
        // when that text is empty.
        if (params != null && this.sortTab != null && this.sortTab.getAdapter() != null && !TextUtils.isEmpty(this.sortTab.getAdapter().getTabFilterText())) {
            params.remove(this.sortTab.getAdapter().getTabFilterText());
        }
    }

    public void onSortTabChanged(SortConfigEntity.SingleSortEntity singleSortEntity) {
        if (this.exposureTracker != null) {
            this.exposureTracker.reportSortTabChange(singleSortEntity);
        }
    }

    public void onSortTabRefresh(SortConfigEntity.SingleSortEntity entity) {
        if (this.exposureTracker != null) {
            this.exposureTracker.reportSortTabRefresh(entity);
        }
    }

    public void onTabItemShown(SortConfigEntity.SingleSortEntity entity, int position) {
        if (this.exposureTracker != null) {
            this.exposureTracker.reportTabItemShow(entity, position);
        }
    }

    public void onTabItemClick(SortConfigEntity.SingleSortEntity entity, int position) {
        if (this.exposureTracker != null) {
            this.exposureTracker.reportTabItemClick(entity, position);
        }
    }

    public void onSortTabUpdate(SortConfigEntity.SingleSortEntity entity) {
        if (this.exposureTracker != null) {
            this.exposureTracker.reportSortTabUpdate(entity);
        }
    }

    /**
     * Only the entity is reported; the position argument is not forwarded.
     */
    public void onSortTabPicked(SortConfigEntity.SingleSortEntity entity, int position) {
        if (this.exposureTracker != null) {
            this.exposureTracker.reportSortTabPick(entity);
        }
    }

    /**
     * The channel is switched first. Under the AB, a global-search tab then has its channel keys
     * stripped from both the search JSON and the filter params so the all-channel request does not
     * carry them.
     */
    public void onChannelTabSelected(SortConfigEntity.SingleSortEntity entity) {
        updateChannelSearch(entity);
        if (this.dataProvider != null && this.dataProvider.getIntentEntity().hitTabAnchorAb() && TextUtils.equals("1", entity.channelGlobalSearch)) {
            removeChannelParams(this.dataProvider.getSearchConfig().getSearchJson());
            removeChannelParams(this.dataProvider.getSearchConfig().getFilterParams());
        }
    }

    public ProductListSortTab getSortTab() {
        return this.sortTab;
    }

    @Override
    public void onSelect(SortConfigEntity.SortChildEntity entity) {
        if (this.sortTab != null && this.dataProvider != null) {
            // sortBody is parsed with -1 as the fallback. Example: "5" gives 5, while an empty or
            // non-numeric body gives -1.
            int currentSortType = SearchDataUtils.parseInt(-1, entity.sortBody);
            // The popup closes before the label and provider sort change, so the bar redraws
            // without it.
            this.sortTab.dismissPopup();
            this.sortTab.updateSortTab(currentSortType, entity.selectName);
            this.dataProvider.setSortType(currentSortType);
        }
    }

    public SearchTabController getTabHelper() {
        // Lazy recreation uses the current activity, provider and tracker.
        if (this.tabHelper == null) {
            this.tabHelper = new SearchTabController(this.activity, this.dataProvider, this.exposureTracker);
        }
        return this.tabHelper;
    }

    /**
     * A null entity skips the tab setup but is still handed to the helper's showTab.
     */
    public void openTabPage(SortConfigEntity.SingleSortEntity entity, Bundle bundle, JDJSONObject jsonParams) {
        if (entity != null) {
            onTabSelected(entity.refTab);
        }
        getTabHelper().showTab(entity, bundle, jsonParams);
    }

    /**
     * Opens a tab page described by JSON fields (refTab, name, counts, bubble) instead of a tapped
     * entity. It enters tab-page mode and hides filters first. Ref "1" goes through buildTabBundle
     * and returns. Other refs get a bundle only when a name is present, and otherwise a null
     * bundle.
     */
    public void onJsonTabSelected(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.activity.getSearchDataHolder().isSortReset = true;
            this.activity.resetPageState();
            this.activity.closePopups();
            this.sortTab.setDoubleLayerOpen(false);
            this.activity.setTabPageMode(true);
            this.activity.updateSceneTabHeight();
            this.dataProvider.headerChanged = false;
            if (this.sortTab != null) {
                this.sortTab.setFilterVisibility(false);
            }
            if (TextUtils.equals(jsonObject.optString("refTab"), "1")) {
                Bundle bundle = buildTabBundle(jsonObject.optString("name"));
                ViewUtil.prepareTabPage(this.activity);
                onTabSelected(jsonObject.optString("refTab"));
                getTabHelper().showTabFromJson(jsonObject, bundle);
                return;
            }
            String tabRef = jsonObject.optString("refTab");
            // The bar text is set here and again by onTabSelected below, with the same ref.
            this.sortTab.setSortText(tabRef);
            Bundle tabNameBundle = null;
            if (!TextUtils.isEmpty(jsonObject.optString("name"))) {
                String mTName = jsonObject.optString("name");
                String mTabRef = jsonObject.optString("refTab");
                tabNameBundle = new Bundle();
                tabNameBundle.putFloat("headHeight", DPIUtil.dip2px(49.0f) + getSortTabHeight() + LayoutConstants.statusBarHeight);
                tabNameBundle.putFloat("titleHeight", DPIUtil.dip2px(49.0f) + getSortTabHeight() + LayoutConstants.statusBarHeight);
                tabNameBundle.putString("keyword", this.dataProvider.getHintKeyword());
                tabNameBundle.putString("deviceId", this.dataProvider.deviceId);
                tabNameBundle.putString("categoryId", this.dataProvider.categoryId);
                tabNameBundle.putBoolean("is_cancel_init_request", true);
                tabNameBundle.putSerializable("keyType", getTabHelper().tabName);
                tabNameBundle.putString("mtest", this.dataProvider.categoryName);
                tabNameBundle.putString("pvid", this.dataProvider.pvid);
                tabNameBundle.putString("listType", this.dataProvider.isRefreshing ? "1" : "0");
                tabNameBundle.putString("multilingualWord", this.dataProvider.lastSearchResultKey);
                tabNameBundle.putString("title", mTName);
                tabNameBundle.putString("StabName", mTName);
                tabNameBundle.putString("sourceQuery", this.dataProvider.keyword);
                // This second "keyword" put replaces the hint keyword set above with the raw
                // keyword; "keyWord" keeps the hint keyword.
                tabNameBundle.putString("keyword", this.dataProvider.keyword);
                tabNameBundle.putString("keyWord", this.dataProvider.getHintKeyword());
                tabNameBundle.putString("isSceneTab", this.dataProvider.getSearchConfig().isSceneTabStyle ? "1" : "0");
                tabNameBundle.putBoolean("isSceneTabsStyle", this.dataProvider.getSearchConfig().isSceneTabStyle);
                tabNameBundle.putString("hcCid3", this.dataProvider.categoryId);
                tabNameBundle.putString("highRelateCatid", this.dataProvider.categoryId);
                tabNameBundle.putString("HcCid3", this.dataProvider.categoryId);
                IntentEntity intentEntity = this.dataProvider.getIntentEntity();
                tabNameBundle.putSerializable("source", this.activity.getIntent() != null ? this.activity.getIntent().getSerializableExtra("source") : null);
                tabNameBundle.putString("abtest", TextUtils.equals("NULL", intentEntity.tipVersion) ? "" : intentEntity.tipVersion);
                // A channel name is sent as both channelId and channelName. Without one, the raw
                // coordinates go in as longitude and latitude, even when empty.
                if (!TextUtils.isEmpty(intentEntity.channelName)) {
                    tabNameBundle.putString("channelId", intentEntity.channelName);
                    tabNameBundle.putString("channelName", intentEntity.channelName);
                } else {
                    tabNameBundle.putString("longitude", intentEntity.channelLongitude);
                    tabNameBundle.putString("latitude", intentEntity.channelLatitude);
                }
                boolean isIntentParam = false;
                // isIntentParam is true only when both coordinates are non-empty, independent of
                // the channel name branch above.
                if (!TextUtils.isEmpty(intentEntity.channelLongitude) && !TextUtils.isEmpty(intentEntity.channelLatitude)) {
                    isIntentParam = true;
                    tabNameBundle.putString("channelLongitude", intentEntity.channelLongitude);
                    tabNameBundle.putString("channelLatitude", intentEntity.channelLatitude);
                }
                tabNameBundle.putBoolean("isIntentParam", isIntentParam);
                // These fields are copied as strings with "" defaults. isBubbleShow is a string
                // here, unlike the boolean used in the hour tab bundle.
                tabNameBundle.putString("tempSkuCount", jsonObject.optString("skuCount", ""));
                tabNameBundle.putString("tempStoreCount", jsonObject.optString("storeCount", ""));
                tabNameBundle.putString("bubbleType", jsonObject.optString("bubbleType", ""));
                tabNameBundle.putString("isBubbleShow", jsonObject.optString("isBubbleShow", ""));
                tabNameBundle.putString("bubble", jsonObject.optString("bubble", ""));
                if (this.dataProvider.pageParams != null) {
                    tabNameBundle.putString("commonParams", this.dataProvider.pageParams.optString("commonParams", ""));
                    tabNameBundle.putString("storeId", this.dataProvider.pageParams.optString("storeId"));
                }
                tabNameBundle.putString("nearByStyle", this.dataProvider.getFilterPresenter().nearByStyle);
                tabNameBundle.putString("locationTabType", this.locationTabType);
                if (!(TextUtils.isEmpty(this.nearbyBodyKey) || TextUtils.isEmpty(this.nearbyBodyValue))) {
                    tabNameBundle.putString("bodyKey", this.nearbyBodyKey);
                    tabNameBundle.putString("bodyValue", this.nearbyBodyValue);
                }
                tabNameBundle.putBoolean("isH5AddressSelectPage", this.dataProvider.getSearchConfig().isH5AddressSelectPage);
                tabNameBundle.putString("refTab", mTabRef);
                tabNameBundle.putString("pageEntrance", this.dataProvider.lastSearchWord);
                tabNameBundle.putString("listPageParam", this.dataProvider.getPageKey());
                tabNameBundle.putBoolean("isOriginalSearch", this.dataProvider.getSearchConfig().isOriginalSearch);
                tabNameBundle.putBoolean("isOriginalSelect", this.dataProvider.getSearchConfig().isOriginalSelect);
            }
            // The shared tab setup runs after the bundle is built, so the header heights above
            // measure the bar before any state change.
            onTabSelected(jsonObject.optString("refTab"));
            getTabHelper().showTabFromJson(jsonObject, tabNameBundle);
        }
    }
}
