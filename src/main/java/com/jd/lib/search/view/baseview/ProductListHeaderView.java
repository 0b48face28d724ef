/*
 * Builds the header shown above the search product list: a vertical layout whose optional parts
 * sit in ViewStubs and are inflated on first need, or all at once in the constructor when a mobile
 * config switch is on. attachActivity must run first, because it supplies the activity, the
 * presenter and the three helpers that bindEntity and most callbacks depend on. bindEntity then
 * fills the parts from a ProductListEntity: at most one filter presentation, the floor container,
 * egg popups, the sort filter and the top banner. The TN filter path shares filterPayload (the
 * JSON already given to the TN container) and pendingFilter (one queued entry) across
 * showTnFilter, refreshFilterData and onFilterDataChanged. reset clears this per-search state, and
 * destroy also drops the helpers; callbacks from child views go to the presenter.
 */
package com.jd.lib.search.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.callback.ViewCallbackAdapter;
import com.jd.lib.search.callback2.HeaderViewContract;
import com.jd.lib.search.core.model.entity.SearchLayerEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.sort.BrandFlatHolder;
import com.jd.lib.search.sort.LocationController;
import com.jd.lib.search.sort.SortFilterController;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.lib.search.view.tnfloor.SearchFloorView;
import com.jd.lib.search.view.tnfloor.SearchTnFloorView;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.tnhelper.event.EventBody;
import com.weltetia.common.tnhelper.helper.TNInteractionHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdma.minterface.FlowMapInterfaceBean;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.sdk.utils.DPIUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * productList 首屏的 header 区域
 */
public class ProductListHeaderView extends LinearLayout implements HeaderViewContract {

    /**
     * Floor data bound into floorView; once set, bindEntity only makes the floor view visible
     * again instead of rebinding, until reset nulls it.
     */
    public SearchFloorEntity tableHeader;
    /**
     * Whether the product list under this header is scrolling (set by the list's scroll listener).
     */
    public boolean scrolling;

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * Created in attachActivity and nulled by clearHelpers; every use null-checks it, so the
     * brand, location and sort parts go quiet before attach and after destroy.
     */
    private BrandFlatHolder brandFlatHelper;
    private View topLine;
    private ProductListCorrectorView correctorView;
    private ViewStub specialSelectStub;
    private ViewStub couponStub;
    private ViewStub brandBannerStub;
    private ProductListSpecialSelectView specialSelectView;
    private ProductListCouponSelectView couponSelectView;
    private ProductListBrandBannerView brandBannerView;
    /**
     * Holds the first entity bound since the last reset; the filter choice in bindEntity reads
     * this, not the current result, so later binds before a reset keep the first entity's filters.
     */
    private ProductListEntity lastEntity;
    /**
     * Width handed to the category tabs and the brand banner; it starts at the app width and is
     * replaced by presenter.getListWidth() on each successful bindEntity.
     */
    private int pageParam = DisplayUtil.getAppWidth();
    public static final int DEFAULT_FLAG = 0;
    private ProductListActivity activity;
    private ProductListPresenter presenter;
    private LocationController filterBarHelper;
    private SearchTnContainerView tnContainer;
    private ViewStub tnFilterStub;
    private TNInteractionHelper tnHelper;
    /**
     * One filter entry queued by onFilterDataChanged; showTnFilter or refreshFilterData appends it
     * to the filter data and then clears it, and reset drops it.
     */
    private JDJSONObject pendingFilter;
    /**
     * JSON with "isv_pageData" and "filterData" given to the TN container; non-null means the TN
     * filter has already been built, which makes showTnFilter only re-show it.
     */
    private JDJSONObject filterPayload;
    /**
     * Starts true and is set false in bindEntity when the "headerTNFilter" config is "1"; no shown
     * code sets it back. When false, the TN filter is never built here and publishFilterEvent
     * routes through the activity's helper instead.
     */
    private boolean headerTnEnabled = true;
    private ViewCallbackAdapter eggHandler = new ViewCallbackAdapter(this, 9);
    private SortFilterController bannerHelper;
    private SearchFloorView floorView;
    /**
     * Decor view of the activity, cached only in the viewType "2" egg path when the stored egg
     * count is above zero.
     */
    private ViewGroup popupContainer;
    private MultiCategoriesView multiCategoriesView;
    private ViewStub multiCategoriesStub;
    /**
     * Egg data kept from the viewType "2" path; cleared by the fallback egg path and by
     * handleEggsActivity.
     */
    private ProductListEntity.EggsAcitivityBean eggsActivity;
    private ExposureTracker listener;
    private ViewStub twoFiltersStub;
    private TwoDimensionFiltersView twoDimensionFiltersView;
    /**
     * Copied from the search config on each bindEntity; showTnFilter and refreshFilterData do
     * nothing while it is null.
     */
    private TaroInfo taroInfo;

    public ProductListHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the header layout into this view, looks up the fixed children and stubs, and
     * colours the top line for dark or light mode; applyTheme repeats that colouring later.
     */
    public ProductListHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        ImageUtil.inflate(context, R.layout.lib_search_product_list_header_view, this);
        topLine = findViewById(R.id.header_top_line);

        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundColorRes(topLine, R.color.lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundColorRes(topLine, R.color.lib_search_color_ffffff);
        }
        floorView = this.findViewById(R.id.search_floor_view);
        multiCategoriesStub = findViewById(R.id.stub_multi_categories);
        correctorView = this.findViewById(R.id.product_list_corrector_view);
        ProductListSpecialSelectLayout specialSelectLayout = this.findViewById(R.id.special_select_layout);
        couponStub = this.findViewById(R.id.coupon_select_view_stub);
        specialSelectStub = this.findViewById(R.id.special_select_view_stub);
        twoFiltersStub = this.findViewById(R.id.two_filters_viewstub);
        tnFilterStub = this.findViewById(R.id.new_tn_filter_bar_stub);
        brandBannerStub = this.findViewById(R.id.product_list_brand_banner_view_stub);
        // 开关打开时提前展开各 ViewStub
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestOpt15280")) {
            // Each stub is inflated only when its view is still null, because a ViewStub can be
            // inflated once; later lazy paths use the same check and find the view already
            // present.
            if (specialSelectStub != null && specialSelectView == null) {
                specialSelectView = (ProductListSpecialSelectView) specialSelectStub.inflate();
            }
            if (couponStub != null && couponSelectView == null) {
                couponSelectView = (ProductListCouponSelectView) couponStub.inflate();
            }
            if (brandBannerStub != null && brandBannerView == null) {
                brandBannerView = (ProductListBrandBannerView) brandBannerStub.inflate();
            }
            ensureTnContainer();
            if (multiCategoriesStub != null && multiCategoriesView == null) {
                multiCategoriesView = (MultiCategoriesView) multiCategoriesStub.inflate();
                // listener has no initialiser and no setter can run before the constructor, so the
                // categories view is bound with a null tracker here, and bindEntity won't rebind
                // it since the view already exists.
                multiCategoriesView.bindHeader(this, listener);
            }
            if (twoFiltersStub != null && twoDimensionFiltersView == null) {
                twoDimensionFiltersView = (TwoDimensionFiltersView) twoFiltersStub.inflate();
            }
        }
    }

    /**
     * 将已有筛选数据标记为已曝光，追加待加入的筛选数据后刷新 TN 筛选容器。
     */
    private void refreshFilterData() {
        // 只有 headerTnEnabled 且 TN 筛选容器可见时才刷新
        if (!headerTnEnabled || !ViewUtil.isViewVisible(tnContainer)) {
            return;
        }
        // Nothing is refreshed until showTnFilter has built the payload; a payload without a
        // "filterData" array, or a missing taroInfo, also stops here.
        if (filterPayload != null) {
            if (filterPayload.optJSONArray("filterData") == null || taroInfo == null) {
                return;
            }
            JDJSONArray filterData = filterPayload.optJSONArray("filterData");
            // Marks every existing entry with "hasExpo" = "1"; e.g. two earlier entries plus a
            // pending one give three entries, the first two marked and the new third one unmarked,
            // because it is appended after this loop.
            for (int i = 0; i < filterData.size(); i++) {
                JDJSONObject jsonObject = (JDJSONObject) filterData.get(i);
                if (jsonObject != null) {
                    jsonObject.put("hasExpo", "1");
                }
            }
            if (pendingFilter != null) {
                filterPayload.optJSONArray("filterData").add(pendingFilter);
                pendingFilter = null;
            }
            // The card was already configured by showTnFilter, so only the new data is loaded into
            // it.
            JSONObject pageData = SearchDataUtils.toJSONObject(filterPayload);
            if (pageData != null) {
                tnContainer.loadData(pageData);
            }
        }
    }

    public static void readActivity(ProductListHeaderView headerView) {
        ProductListActivity activity = headerView.activity;
    }

    /**
     * 将筛选数据透传到 TN 筛选容器，并控制该容器的展示。
     *
     * @param result 当前搜索结果实体
     */
    private void showTnFilter(ProductListEntity result) {
        // 只有 headerTnEnabled 时才初始化 TN 筛选
        if (!headerTnEnabled || result == null || taroInfo == null || presenter == null || !ViewUtil.isActivityAlive(activity)) {
            return;
        }
        // Once built, a later result's filter data is not used; the container is only made visible
        // again until reset clears the payload.
        if (filterPayload != null) {
            ViewUtil.setVisible(tnContainer);
            return;
        }
        JDJSONArray filterData = new JDJSONArray();
        // Dimension filters win over the bar filter: the dimension list is taken as is, while a
        // valid bar filter becomes a one-entry array. With the dimension list, the pending entry
        // below is added to that same list object of the result.
        if (result.checkDimensionFilterDataValid()) {
            filterData = result.activeFilterList;
        } else if (result.checkBarFilterDataValid() ) {
            filterData.add(result.barFilter);
        }
        if (pendingFilter != null) {
            filterData.add(pendingFilter);
            pendingFilter = null;
        }
        // With no entries the method returns before creating filterPayload, so the next call tries
        // again from scratch.
        if (SearchDataUtils.isEmptyJDJSONArray(filterData)) {
            return;
        }
        ensureTnContainer();
        // The container height is 40 units passed through getAdaptedSizeValue and then converted
        // with dip2px.
        float tableHeight = 40;
        float height = ViewUtil.getAdaptedSizeValue(activity, tableHeight);
        if (tnContainer != null && tnContainer.getLayoutParams() != null) {
            tnContainer.getLayoutParams().height = DPIUtil.dip2px(height);
            tnContainer.requestLayout();
        }
        //filterData 透传到 TN
        filterPayload = new JDJSONObject();
        // filterPayload is assigned just above, so if building page data throws here, it stays
        // non-null while the card is not loaded, and later calls take the re-show path.
        JSONObject pageData = null;
        try {
            JDJSONObject pageParam = presenter.getCommonParams();
            filterPayload.put("isv_pageData", pageParam);
            filterPayload.put("filterData", filterData);
            pageData = SearchDataUtils.toJSONObject(filterPayload);
        } catch (Exception ignored) {
        }
        // The card is configured and loaded only when the context is the product list activity,
        // using its app width and its TNC page.
        if (pageData != null && getContext() instanceof ProductListActivity) {
            ProductListActivity productListActivity = (ProductListActivity) getContext();
            tnContainer.configure(DPIUtil.getAppWidth(productListActivity), null, productListActivity.getTncPage());
            ViewUtil.setVisible(tnContainer);
            tnContainer.updateTaroCard(taroInfo, pageData, null);
        }
    }

    /**
     * 懒加载 TN 筛选栏，确保 ViewStub 只初始化一次。
     */
    private void ensureTnContainer() {
        // Runs at most once per view: the stub is inflated and the interaction helper created
        // together, and publishFilterEvent later uses that helper.
        if (tnFilterStub == null || tnContainer != null) {
            return;
        }
        tnContainer = (SearchTnContainerView) tnFilterStub.inflate();
        tnHelper = TNInteractionHelper.create();
        //绑定宿主页
        tnContainer.setInteractionHelper(tnHelper);
        //监听筛选卡片事件
        tnContainer.setApiExecutor(new TNApiExecutor() {

            @Override
            public Object executeWithoutCheckThread(WeakReference<Activity> activityRef, TNExternalApi tnExternalApi, String methodName, Object... args) {
                return null;
            }

            @Override
            public Object execute(WeakReference<Activity> activityRef, TNExternalApi tnExternalApi, String methodName, Object... args) {
                // Dispatches by method name from the TN card; each branch takes the first JSON
                // object from args, skips it when null, and every path returns null.
                if (TextUtils.isEmpty(methodName)) {
                    return null;
                }
                JSONObject param;
                switch (methodName) {
                    // A click on the TN filter bar goes through forwardClickEvent to
                    // presenter.applyFilterChange.
                    case "clickFilterBar":  //筛选栏点击
                        param = (JSONObject) BridgeArgs.getFirstJsonObject(args);
                        if (param != null) {
                            forwardClickEvent(param);
                        }
                        break;
                    // Flow tracking requests are handed to handleFlowMta, which binds the tracking
                    // data to the tagged view.
                    case "showFlowMtaMap"://流量打点
                        param = (JSONObject) BridgeArgs.getFirstJsonObject(args);
                        if (param != null) {
                            handleFlowMta(param);
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
        });
    }

    /**
     * Does nothing before attachActivity has set the activity.
     */
    public final void openMultiCategories(ProductListEntity.MultiCategories categories) {
        if (activity != null) {
            activity.openMultiCategories(categories);
        }
    }

    public final ProductListBrandBannerView getBrandBannerView() {
        return brandBannerView;
    }

    public final NewBrandFlatView getBrandFlatView() {
        if (brandFlatHelper != null) {
            return brandFlatHelper.getBrandFlatView();
        }
        return null;
    }

    /** The tip under the location bar at the top of the header. */
    public final View getTopTipView() {
        return findViewById(R.id.lib_search_check_tip);
    }

    /** The page is going away: the header's content is cleared and its helpers dropped. */
    public final void destroy() {
        reset();
        clearHelpers();
    }

    /**
     * After this, activity and presenter remain set, but every helper-based getter returns null
     * and bindEntity skips the brand, location and sort-filter steps.
     */
    public final void clearHelpers() {
        brandFlatHelper = null;
        filterBarHelper = null;
        bannerHelper = null;
    }

    public final ProductListCorrectorView getCorrectorView() {
        return correctorView;
    }

    public final ProductListCouponSelectView getCouponSelectView() {
        return couponSelectView;
    }

    /**
     * Location bar layout from the location helper; null before attachActivity and after
     * clearHelpers.
     */
    public final LinearLayout getDetailLayout() {
        if (filterBarHelper != null) {
            return filterBarHelper.getLocationBarLayout();
        }
        return null;
    }

    public final MultiCategoriesView getMultiCategoriesView() {
        return multiCategoriesView;
    }

    /**
     * Sort state from the sort-filter helper, null when the helper is absent; getFilterBarLayout
     * below follows the same rule.
     */
    public final String getFilterBarId() {
        if (bannerHelper != null) {
            return bannerHelper.getSortState();
        }
        return null;
    }

    public final RelativeLayout getFilterBarLayout() {
        if (bannerHelper != null) {
            return bannerHelper.getSortFilterLayout();
        }
        return null;
    }

    public final SearchFloorView getFloorView() {
        return floorView;
    }

    public final ProductListSpecialSelectView getSpecialSelectView() {
        return specialSelectView;
    }

    public final SearchTnContainerView getTnContainer() {
        return tnContainer;
    }

    public final TwoDimensionFiltersView getTwoDimensionFilters() {
        return twoDimensionFiltersView;
    }

    /**
     * Resumes the location helper, then tells the filter bar about the resume through
     * publishFilterEvent.
     */
    public final void onResume() {
        if (filterBarHelper != null) {
            filterBarHelper.resumeLocation();
        }
        publishFilterEvent("onResume");
    }

    /**
     * 向筛选栏发布事件
     *
     * @param action 事件动作
     */
    public final void publishFilterEvent(String action) {
        // The activity is required even when the header's own helper would send the event.
        if (TextUtils.isEmpty(action) || activity == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("action", action);
            // The event named "search_updateFilterBarView" carries {"action": action}.
            EventBody eventBody = new EventBody("search_updateFilterBarView", params);
            // In header TN mode the event goes to this view's helper, which exists only after
            // ensureTnContainer ran; otherwise it goes to the activity's helper, and a null helper
            // drops the event.
            if (headerTnEnabled) {
                if (tnHelper != null) {
                    tnHelper.publishEvent(eventBody);
                }
            } else {
                if (activity.getTnInteractionHelper() != null) {
                    activity.getTnInteractionHelper().publishEvent(eventBody);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies dark or light colours to each child that exists, reloads the TN filter data
     * (marking current entries as exposed), and ends by pausing the TN floors.
     */
    public final void applyTheme() {
        if (getBrandFlatView() != null) {
            getBrandFlatView().refresh();
        }
        if (correctorView != null) {
            correctorView.refresh();
        }
        if (specialSelectView != null) {
            specialSelectView.updateTheme();
        }
        if (twoDimensionFiltersView != null) {
            twoDimensionFiltersView.applyTheme();
        }
        refreshFilterData();
        if (multiCategoriesView != null) {
            // Categories background is "#1F1F1F" in dark mode and "#FFFFFF" otherwise.
            String bgColor = "#FFFFFF";
            if (ViewUtil.isDarkMode()) {
                bgColor = "#1F1F1F";
            }
            multiCategoriesView.setBackgroundColor(ColorUtils.parseColorOrDefault(bgColor));
            int count = multiCategoriesView.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = multiCategoriesView.getChildAt(i);
                if (v instanceof TextView) {
                    TextView categoryTabText = (TextView) v;
                    // Each TextView tab gets its corners measured again and its text colour reset
                    // for the current theme; other child types are left alone.
                    CornerMeasure.measureCorner(1, 24, (TextView) v, new ViewCallbackAdapter((View) categoryTabText, 6));
                    ViewUtil.setTextColorFromString((TextView) v, ColorUtils.getTextHex());
                }
            }
        }
        if (bannerHelper != null) {
            bannerHelper.updateTheme();
        }
        if (filterBarHelper != null) {
            filterBarHelper.refreshTheme();
        }
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundColorRes(topLine, R.color.lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundColorRes(topLine, R.color.lib_search_color_ffffff);
        }
        if (brandBannerView != null) {
            brandBannerView.refresh();
        }
        if (null != floorView) {
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setBackgroundColorRes(floorView, R.color.lib_search_color_1D1B1B);
            } else {
                ViewUtil.setBackgroundColorRes(floorView, R.color.lib_search_color_ffffff);
            }
            floorView.pauseTnFloors();
        }
    }

    /**
     * 将数据下发给楼层容器中的 TN 楼层
     */
    public final void refreshFloorData(JSONObject data) {
        // Only the first child gets the data, only when the floor view isn't gone and holds
        // exactly one child, which is cast to SearchTnFloorView.
        if (floorView != null && !ViewUtil.isViewStubGone(floorView)) {
            // Data goes only to the first child, and only when the container holds exactly one
            // child. That child is cast to SearchTnFloorView.
            if (data != null && floorView.getChildCount() == 1) {
                ((SearchTnFloorView) floorView.getChildAt(0)).updateData(data);
            }
        }
    }

    public final void onPresenterRefresh() {
        if (presenter != null) {
            presenter.applyCouponBatch();
        }
    }

    /**
     * Clears per-search content so the next bindEntity starts over: payload and pending filter go,
     * so the TN filter is rebuilt; lastEntity and tableHeader go, so the next entity drives
     * filters and floors. headerTnEnabled, taroInfo, eggsActivity and popupContainer are left as
     * they are.
     */
    public final void reset() {
        ViewUtil.setGone(getBrandFlatView());
        if (filterBarHelper != null) {
            filterBarHelper.resetLocation();
        }
        if (correctorView != null) {
            correctorView.setVisibility(View.GONE);
            correctorView.clear();
        }
        filterPayload = null;
        ViewUtil.setGone(tnContainer);
        pendingFilter = null;
        if (specialSelectView != null) {
            specialSelectView.reset();
        }
        if (twoDimensionFiltersView != null) {
            twoDimensionFiltersView.reset();
        }
        if (multiCategoriesView != null) {
            multiCategoriesView.setVisibility(View.GONE);
        }
        if (couponSelectView != null) {
            couponSelectView.reset();
        }
        if (bannerHelper != null) {
            bannerHelper.hideSortFilter();
        }
        if (brandBannerView != null) {
            brandBannerView.reset();
        }
        if (floorView != null) {
            floorView.clearViews();
        }
        lastEntity = null;
        tableHeader = null;
    }

    public final void onFilterBarSelected(FilterBar item) {
        if (presenter != null) {
            presenter.setFilterBar(item);
        }
    }

    public final void setExposureTracker(ExposureTracker listener) {
        this.listener = listener;
    }

    /**
     * Needs non-empty "viewId" and "eventId" and an attached activity; "positionId" may be empty.
     */
    public final void handleFlowMta(JSONObject param) {
        String tag = param.optString("viewId");
        String eventId = param.optString("eventId");
        String positionId = param.optString("positionId");
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(tag) || activity == null) {
            return;
        }
        // The view is found by tag among this header and its descendants; when none matches, or
        // flow map is disabled, nothing is bound.
        View flowView = findViewWithTag(tag);
        if (flowView == null) return;
        if (SearchFlowMapUtil.isFlowMapEnabled()) {
            FlowMapInterfaceBean bean = new FlowMapInterfaceBean();
            bean.setEventId(eventId);
            bean.setPositionId(positionId);
            SearchFlowMapUtil.bindFlowBeanToView(activity.getMtaPopUtil(), flowView, bean);
        }
    }

    public final void forwardClickEvent(JSONObject param) {
        if (presenter == null) {
            return;
        }
        presenter.applyFilterChange(param);
    }

    /**
     * Queues the entry first; if the TN filter isn't built yet, showTnFilter builds it with the
     * entry included, otherwise refreshFilterData appends it. If either returns early the entry
     * stays queued, and the presenter still receives the value.
     */
    public final void onFilterDataChanged(JDJSONObject param, ProductListEntity result) {
        if (param == null || presenter == null) {
            return;
        }
        pendingFilter = param;
        if (filterPayload == null) {
            showTnFilter(result);
        } else {
            refreshFilterData();
        }
        presenter.applyFilterValue(param);
    }

    public final void onPageVisible() {
        if (presenter != null) {
            presenter.removeCouponParams();
        }
    }

    /** The red packet of the egg popup was received: the egg is done, so the header drops it. */
    public static void handleEggsActivity(ProductListHeaderView view) {
        view.eggsActivity = null;
    }

    /**
     * 可选筛选选中回调
     */
    @Override
    public final void onFilterListUpdated(int position, List<FilterBar> filters) {
        if (presenter != null) {
            presenter.selectFilterBarAt(position, filters);
        }
    }

    /**
     * 筛选栏单击回调
     */
    public final void onBarFilterChanged(FilterBar bar) {
        // Click on a single filter bar; forwarded to the presenter when one is attached.
        if (presenter != null) {
            presenter.setSelectedFilterBar(bar);
        }
    }

    /**
     * Hands the link to the activity's showKeyword; no-op before attachActivity.
     */
    public final void handleNavigate(String link) {
        if (activity != null) {
            activity.showKeyword(link);
        }
    }

    /**
     * Must precede bindEntity, which hides the header while activity or presenter is null; each
     * call creates fresh brand, location and sort-filter helpers bound to the given pair.
     */
    public final void attachActivity(ProductListActivity target, ProductListPresenter pre) {
        this.activity = target;
        this.presenter = pre;
        //品牌
        this.brandFlatHelper = new BrandFlatHolder(target, pre);
        //地址
        this.filterBarHelper = new LocationController(target, pre);
        //价格和筛选
        this.bannerHelper = new SortFilterController(target, pre);
    }

    /**
     * Inflates the coupon view if needed, then wires the header and tracker on every call, so
     * calling it after setExposureTracker passes a non-null tracker.
     */
    public final void initCouponSelectView() {
        if (couponStub != null && couponSelectView == null) {
            couponSelectView = (ProductListCouponSelectView) couponStub.inflate();
        }
        if (couponSelectView != null) {
            couponSelectView.setHeaderView(this);
            couponSelectView.setListener(listener);
        }
    }

    /**
     * 填充数据
     */
    final public void bindEntity(ProductListEntity result, ProductListPresenter presenter) {
        // Uses two presenters: the argument supplies the converge flag and the search config,
        // while the attached presenter supplies the filter presenter, list width, filterTab and
        // floor params. Any missing piece hides the whole header.
        if (result == null || presenter == null) {
            ViewUtil.setGone(this);
            return;
        }
        boolean isConvergePageData = presenter.getIntentEntity().isConvergePage();
        SearchFilterState searchConfig = presenter.getSearchConfig();
        if (activity == null || this.presenter == null || this.presenter.getFilterPresenter() == null || searchConfig == null) {
            ViewUtil.setGone(this);
            return;
        }
        taroInfo = searchConfig.taroInfo;
        pageParam = this.presenter.getListWidth();
        // Categories are hidden first; tabs are added only when the tag list still has entries
        // after nulls are removed.
        ViewUtil.setGone(multiCategoriesView);
        SearchDataUtils.removeNulls(result.multiProductTags);
        if (!SearchDataUtils.isEmptyList(result.multiProductTags)) {
            if (multiCategoriesStub != null && multiCategoriesView == null) {
                multiCategoriesView = (MultiCategoriesView) multiCategoriesStub.inflate();
                multiCategoriesView.bindHeader(this, listener);
            }
            if (multiCategoriesView != null) {
                multiCategoriesView.addCategoryTabs(pageParam, result.multiProductTags);
            }
        }
        boolean searchEmpty = searchConfig.isSearchEmpty;
        // The brand flat part is skipped on a converge page.
        if (brandFlatHelper != null && !isConvergePageData) {
            brandFlatHelper.updateBrandFlat(result, searchEmpty);
        }
        //详细的地址信息
        if (filterBarHelper != null) {
            filterBarHelper.refreshLocation(result.modifyLoc, result.withLoc);
        }
        //纠错
        if (correctorView != null) {
            correctorView.setHeaderView(this);
            correctorView.setListener(listener);
            correctorView.bindEntity(result, this.presenter.tempParam, this.presenter.hotTagTitle);
        }
        // Only the first entity after a reset is kept; see lastEntity.
        if (lastEntity == null) {
            lastEntity = result;
        }
        // All three filter presentations are hidden, then, unless filterTab is set, at most one is
        // shown: the TN filter when taroInfo is valid, else two-dimension filters, else the
        // special select bar.
        ViewUtil.setGoneAll(specialSelectView, twoDimensionFiltersView, tnContainer);

        if (!this.presenter.filterTab) {
            if (taroInfo != null && taroInfo.validData()) {
                // 配置为 1 时不使用头部 TN 筛选
                String headerTNFilter = JDMobileConfig.getInstance().getConfig("JDSearch", "switchSearchNewTnArch15250", "headerTNFilter");
                // With headerTNFilter "1", headerTnEnabled becomes false and showTnFilter returns
                // at once, so the header shows no filter on this path.
                if (TextUtils.equals(headerTNFilter, "1")) {
                    headerTnEnabled = false;
                }
                showTnFilter(lastEntity);
            } else if (lastEntity.checkDimensionFilterDataValid()) {
                if (twoFiltersStub != null && twoDimensionFiltersView == null) {
                    twoDimensionFiltersView = (TwoDimensionFiltersView) twoFiltersStub.inflate();
                }
                if (twoDimensionFiltersView != null) {
                    twoDimensionFiltersView.setHeaderView(this);
                    twoDimensionFiltersView.setFilterCallback(listener);
                }
                if (twoDimensionFiltersView != null) {
                    twoDimensionFiltersView.setFilters(lastEntity.localFilterBarList);
                }
            } else if (lastEntity.checkBarFilterDataValid()) {
                if (specialSelectStub != null && specialSelectView == null) {
                    specialSelectView = (ProductListSpecialSelectView) specialSelectStub.inflate();
                }
                if (specialSelectView != null) {
                    specialSelectView.setHeaderView(this);
                    specialSelectView.setListener(listener);
                }
                if (specialSelectView != null) {
                    specialSelectView.showFilterBar(lastEntity.localFilterBar);
                }
            }
        }

        // The floor view is hidden, then shown only when the product list has a tableHeader or one
        // is cached; e.g. the first bind caches and binds it, and a second bind before reset just
        // shows the view again.
        ViewUtil.setGone(floorView);
        if (this.presenter != null &&
                this.presenter.getSearchConfig().getProductList() != null
                && (this.presenter.getSearchConfig().getProductList().tableHeader != null || tableHeader != null)) {
            if (!this.presenter.filterTab) {
                if (tableHeader != null) {
                    ViewUtil.setVisibleAll(this, floorView);
                } else {
                    tableHeader = this.presenter.getSearchConfig().getProductList().tableHeader;
                    if (tableHeader != null) {
                        ProductListEntity productListEntity = this.presenter.getSearchConfig().getProductList();
                        ViewUtil.setVisibleAll(this, floorView);
                        int viewColor = ViewUtil.isDarkMode() ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_ffffff;
                        ViewUtil.setBackgroundColorRes(floorView, viewColor);
                        // Base params are the list width, presenter.getParamsAt(1) and the
                        // entity's tnGroups, set before the floors are bound.
                        productListEntity.tableHeader.setBaseParams(this.presenter.getListWidth(), this.presenter.getParamsAt(1), productListEntity.tnGroups);
                        floorView.bindFloors(productListEntity.tableHeader, this.presenter.getRequestHelper());
                    }
                }
            }
        }

        boolean showPrice = searchConfig.isShowPrice;
        //判断开关页面弹层
        String breakPage = JDMobileConfig.getInstance().getConfig("JDSearch", "breakOnePagePopupView", "breakOnePagePopupView", "1");
        if (!TextUtils.equals(breakPage, "1") && (true == showPrice)) {
            // viewType "2" needs a login, dynType, a positive eggsCount and a batchId.
            if (result.eggsAcitivity != null && TextUtils.equals(result.eggsAcitivity.viewType, "2")) {
                ProductListEntity.EggsAcitivityBean entity = result.eggsAcitivity;
                if (!SearchDataUtils.hasNullArg(result, entity) && LoginUserBase.hasLogin() && !TextUtils.isEmpty(entity.dynType)
                        && entity.eggsCount > 0 && !TextUtils.isEmpty(entity.batchId)) {
                    eggsActivity = entity;
                    int value = eggsActivity.eggsCount;
                    // The key joins "redPacketPopView", the MD5 of the user pin (empty when there
                    // is no pin) and the batchId; e.g. no pin and batchId "b1" give
                    // "redPacketPopViewb1". The count is stored only when no value exists, so
                    // later binds keep the first stored count.
                    String key = "redPacketPopView" + (TextUtils.isEmpty(LoginUserBase.getUserPin()) ? "" : Md5Encrypt.md5(LoginUserBase.getUserPin())) + eggsActivity.batchId;
                    if (CommonUtil.getIntFromPreference(key, -1) == -1) {
                        CommonUtil.putIntToPreference(key, value);
                        CommonUtil.getIntFromPreference(key, -1);
                    }
                    if (CommonUtil.getIntFromPreference(key, -1) > 0) {
                        if (popupContainer == null) {
                            popupContainer = (ViewGroup) ((Activity) activity).getWindow().peekDecorView();
                        }
                    }
                }
            } else if (result.eggsAcitivity != null && TextUtils.equals(result.eggsAcitivity.viewType, "5")) {
                ProductListEntity.EggsAcitivityBean entity = result.eggsAcitivity;
                // viewType "5" needs a login, at least three ceremony entries, discount, batchId
                // and btnTxt, plus a decor view that is a ViewGroup.
                if (!SearchDataUtils.hasNullArg(result, entity) && LoginUserBase.hasLogin() && !SearchDataUtils.isEmptyList(entity.ceremonyInfo) &&
                        entity.ceremonyInfo.size() >= 3 && !TextUtils.isEmpty(entity.discount) && !TextUtils.isEmpty(entity.batchId) && !TextUtils.isEmpty(entity.btnTxt)) {
                    if (activity != null && activity.getWindow() != null && ((Activity) activity).getWindow().peekDecorView() instanceof ViewGroup) {
                        ViewGroup rootLayout = (ViewGroup) ((Activity) activity).getWindow().peekDecorView();
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if (entity.resourceConfig == null) {
                            entity.resourceConfig = new HashMap<>();
                        }
                        // The four close icons and a "duration" of "3" are copied into
                        // resourceConfig, which is created when absent, before the popup reads the
                        // entity.
                        entity.resourceConfig.put("closeReceivedDarkIcon", entity.closeReceivedDarkIcon);
                        entity.resourceConfig.put("closeUnReceivedDarkIcon", entity.closeUnReceivedDarkIcon);
                        entity.resourceConfig.put("closeReceivedIcon", entity.closeReceivedIcon);
                        entity.resourceConfig.put("closeUnReceivedIcon", entity.closeUnReceivedIcon);
                        entity.resourceConfig.put("duration", "3");
                        // eggsStyleAb "1" picks the new popup style; either popup is added
                        // full-screen to the decor view, so each bind that reaches here adds
                        // another popup view.
                        if (TextUtils.equals("1", entity.eggsStyleAb)) {
                            NewBusinessSuperRedPacketView newBusinessSuperRedPacketView = new NewBusinessSuperRedPacketView(getContext(), null);
                            rootLayout.addView(newBusinessSuperRedPacketView, params);
                            newBusinessSuperRedPacketView.bindData(entity, eggHandler, listener);
                        } else {
                            BusinessSuperRedPacketView businessSuperRedPacketView = new BusinessSuperRedPacketView(getContext(), null);
                            rootLayout.addView(businessSuperRedPacketView, params);
                            businessSuperRedPacketView.bindData(entity, eggHandler, listener);
                        }
                    }
                }
            } else if (result.eggsAcitivity != null) {
                // Any other viewType clears the kept egg data and shows the egg layer once per
                // batch: only while the filter presenter has no eggsBatchId, and only when eggsUrl
                // is non-empty.
                eggsActivity = null;
                if (TextUtils.isEmpty(this.presenter.getFilterPresenter().eggsBatchId)) {
                    if (result.eggsAcitivity != null) {
                        if (!TextUtils.isEmpty(result.eggsAcitivity.eggsUrl)) {
                            SearchLayerEntity layerEntity = new SearchLayerEntity();
                            layerEntity.count = result.eggsAcitivity.eggsCount;
                            layerEntity.url = result.eggsAcitivity.eggsUrl;
                            layerEntity.isIntercepted = true;
                            layerEntity.needCloseButton = true;
                            layerEntity.needAutoDisplay = false;
                            result.eggsAcitivity.eggExistPageNo = 1;
                            activity.showAddressFilterPanel(layerEntity, result.eggsAcitivity);
                        }
                        // The batch id is recorded even when no layer was shown, so later binds
                        // skip the layer.
                        this.presenter.getFilterPresenter().eggsBatchId = result.eggsAcitivity.batchId;
                    }
                }
                if (activity.getCouponView() != null) {
                    activity.getCouponView();
                }
            }
        }
        //悬浮筛选栏
        if (bannerHelper != null) {
            // The sort filter bar is refreshed from every bound result while the helper exists.
            bannerHelper.updateSortFilter(result);
        }
        //头部banner
        ProductListEntity.TopBanner topBanner = result.topBanner;
        // The banner is hidden first, then inflated if needed, shown and bound at pageParam width
        // only when the top banner says it should show.
        ViewUtil.setGone(brandBannerView);
        if (topBanner != null && topBanner.isShow()) {
            if (brandBannerStub != null && brandBannerView == null) {
                brandBannerView = (ProductListBrandBannerView) brandBannerStub.inflate();
            }
            if (brandBannerView != null) {
                brandBannerView.setExposureTracker(listener);
            }
            ViewUtil.setVisible(brandBannerView);
            if (brandBannerView != null) {
                brandBannerView.bindBanner(topBanner, pageParam);
            }
        }
    }

    /**
     * Opens the link in a web page through the deep link helper; no-op before attachActivity.
     */
    public final void openWebPage(String link) {
        if (activity != null) {
            DeepLinkMHelper.startWebActivity(activity, link);
        }
    }
}
