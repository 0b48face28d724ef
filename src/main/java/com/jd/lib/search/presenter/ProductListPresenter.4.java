package com.jd.lib.search.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.BindCar;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.accessibility.ProductMtaBuilder;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.preload.PreloadView;
import com.jd.lib.search.productlist2.ClickRecommendManager;
import com.jd.lib.search.productlist2.HeaderBehaviorUtils;
import com.jd.lib.search.productlist2.IdPlusFilterHolder;
import com.jd.lib.search.productlist2.InsertCardsHelper;
import com.jd.lib.search.productlist2.MiddleTagHelper;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.entity.DesCommonUtils;
import com.weltetia.common.search.SingletonState;
import java.util.HashMap;
import java.util.Objects;
import org.json.JSONObject;

public class ProductListPresenter extends ViewPresenter {
    private MiddleTagHelper filterController;
    private ClickRecommendManager filterHelper2;
    private ProductMtaBuilder eventDispatcher;
    private InsertCardsHelper carHelper;
    private BindCar.CarModel carModel;
    private SceneSortPresenter listLoader;

    private JSONObject requestParams;

    private SearchFilterFragment filterFragment;
    private boolean hasSelfFilter = false;
    private boolean fragmentNew= false;
    private SearchFilterState searchConfig;

    public boolean isDataLoaded;
    public boolean hasMorePages;
    public String filterTab2;
    public String pvid;
    public ProductTempParamEntity tempParam;
    public ProductListActivity productListActivity;

    public HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    public String channelKeyword;
    private boolean carModelDisabled = true;
    private boolean isNoResult = false;

    public final void applyFilter(UnifiedFilter info) {
        if (info == null || TextUtils.isEmpty(info.selectKey)) {
            return;
        }
        requestParams = SearchFilterUtils.mergeFilterParams(searchConfig);
        setFirstLoadData(getSearchConfig().isFromCategory, requestParams);
    }

    public final void resetSearch(boolean layerReset) {
        if (getUI() != null) {
            getUI().dismissDialog();
        }
        if (!isNoResult) {
            RecyclerViewBehavior.resetState(productListActivity, true);
            if (productListActivity != null) {
                productListActivity.setHeaderFloating(false);
            }
        }
        carModel = null;
        carModelDisabled = true;
        if (tempParam == null) {
            tempParam = new ProductTempParamEntity();
        }
        // the global address is kept only if it was set within the last 12 hours
        SingletonState.getInstance().setUseAddressGlobal(SingletonState.getInstance().useAddressGlobal && System.currentTimeMillis() - SingletonState.getInstance().timesTamp < 43200000L);
        if (filterController != null) {
            filterController.reset();
        }
        if (carHelper != null) {
            carHelper.reset();
        }
        checkedStates.clear();
        getSearchConfig().isSortReset = false;
        isDataLoaded = false;
        getUI().hideKeywordBar();
        getUI().showFilterPanel();
        resetPage();
        pvid = "";
        getFilterPresenter().clearData();
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchRemoveHeaderBug15260")){
            clearBannerView();
            if (getUI() != null && getUI().getHeaderContainer()  != null &&  getUI().getHeaderView()  != null){
                getUI().getHeaderContainer().addView(getUI().getHeaderView(), getListWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                getUI().getHeaderContainer().setVisibility(View.VISIBLE);
            }
        } else{
            clearBannerView();
            if (getUI() != null && getUI().getHeaderContainer()  != null &&  getUI().getHeaderView()  != null){
                if (getUI().getHeaderView().getParent()  != null) {
                    ((ViewGroup) getUI().getHeaderView().getParent()).removeView(getUI().getHeaderView());
                }
                getUI().getHeaderContainer().addView(getUI().getHeaderView(), getListWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                getUI().getHeaderContainer().setVisibility(View.VISIBLE);
            }
        }


        if (getPreloadView() != null) {
            if (layerReset) {
                getPreloadView().resetWithLayer();
            } else {
                getPreloadView().resetWithoutLayer();
            }
        }
        if (getUI() != null) {
            Activity activity = productListActivity;
            View recyclerView = getUI().getRecyclerView();
            if (!SearchDataUtils.hasNullArg(recyclerView, activity)) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
                    if (behavior instanceof RecyclerViewBehavior) {
                        // nothing further is done with the list behavior here
                    }
                }
                // 重置吸顶状态
                HeaderBehaviorUtils.releaseHeaderView(activity.findViewById(R.id.sort_buttons_layout));
                HeaderBehaviorUtils.releaseHeaderView(activity.findViewById(R.id.scene_sort_layout));
                HeaderBehaviorUtils.releaseHeaderView(activity.findViewById(R.id.filter_buttons_undertabs_layout));
                HeaderBehaviorUtils.releaseHeaderView(activity.findViewById(R.id.product_list_channel_tip));
            }
        }
        PreloadView preloadView = getPreloadView();
        getSearchParams();
        Objects.requireNonNull(preloadView);
    }

    public final String getCarModelId() {
        String decodedId = "";
        String modelId = "";
        if (carModel != null && !carModelDisabled) {
            modelId = carModel.modelIdDecode;
        }
        if (TextUtils.isEmpty(modelId)) {
            IdPlusFilterHolder idPlusFilterHolder = getFilterManager().getIdPlusModel();
            if (TextUtils.equals(idPlusFilterHolder.getIdPlusEntity().idPlusParam, "carModel")
                    && !TextUtils.isEmpty(idPlusFilterHolder.getIdPlusEntity().carModelId) && idPlusFilterHolder.getIdPlusOutFilter().isChecked) {
                try {
                    if (TextUtils.equals(idPlusFilterHolder.getIdPlusEntity().encryptType,"1")) {
                        decodedId =  SearchViewUtils.decryptParam(idPlusFilterHolder.getIdPlusEntity().carModelId, true);
                    } else {
                        decodedId =  DesCommonUtils.decryptThreeDESECB(idPlusFilterHolder.getIdPlusEntity().carModelId, DesCommonUtils.key);
                    }
                } catch (Exception ignored) {
                }
            }
            modelId = decodedId;
        }
        return modelId;
    }

    public final ClickRecommendManager getFilterHelper2() {
        if (filterHelper2 == null) {
            filterHelper2 = new ClickRecommendManager(this);
        }
        return filterHelper2;
    }

}
