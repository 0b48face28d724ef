/*
 * Non-list twin of ListEventListener that forwards search list callbacks from product cards to the
 * ProductListController and its presenter. Most handlers that touch the presenter return early
 * when it is null. It differs only in three values: isList "0" on TN action parameters, 1 as the
 * exposure reporter's last argument, and false for refreshItem.
 */
package com.jd.lib.search.productlist2;

import android.content.Context;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.BrowseDepthReporter;
import com.jd.lib.search.accessibility.DepthBrowseTracker;
import com.jd.lib.search.accessibility.ExposureReporter;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.BaseActivity;

import org.json.JSONObject;

/**
 * 非列表事件监听器
 * <p>搜索回调的非列表实现，TN 事件中 isList 取 "0"。</p>
 */
final class NonListEventListener implements SearchListCallback {

    /**
     * Controller through which every handler reaches the presenter, adapters and helpers.
     */
    final ProductListController controller;

    NonListEventListener(ProductListController controller) {
        this.controller = controller;
    }

    @Override
    public void goSearchPage() {

    }

    @Override
    public void clickGlobalSearch(JDJSONObject object) {
        ProductListController.clickGlobalSearch(controller, object);
    }

    @Override
    public void bindClickItem(WareInfoBean infoBean) {
        // Without a presenter the click is lost. Otherwise the ware overwrites pendingClickWare on
        // the presenter's filter helper.
        if (ProductListController.getPresenter(controller) == null) {
            return;
        }
        ProductListController.getPresenter(controller).getFilterHelper2().pendingClickWare = infoBean;
    }

    @Override
    public void searchProductListNoResAllSearchExpo(JDJSONObject jsonObject) {
        ProductListController.reportExposure(controller, jsonObject);
    }

    @Override
    public void searchProductListNoResTipExpo(JDJSONObject jsonObject) {
        ProductListController.reportClick(controller, jsonObject);
    }

    @Override
    public void excuteTNAction(String array, JSONObject params, TNExternalApi api, JSONObject configInfo) {
        if (ProductListController.getPresenter(controller) != null) {
            try {
                // isList "0" tags the request as non-list. put changes the caller's params object,
                // and any exception from put or from forwarding is swallowed.
                params.put("isList", "0");
                ProductListController.getPresenter(controller).forwardApiRequest(array, params, api, configInfo);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public String getCurrentChannelName() {
        return ProductListController.getChannelName(controller);
    }

    @Override
    public void isvAddFavorite(String customParams) {
        if (ProductListController.getContext(controller) instanceof BaseActivity) {
            SearchJumpHelper.jumpAfterLogin(ProductListController.getContext(controller), (BaseActivity) ProductListController.getContext(controller), customParams);
        }
    }

    @Override
    public JSONObject isvGetCommonParams(WareInfoBean wareInfoBean) {
        // Common parameters come from controller state only, not from the given ware.
        return controller.buildIsvParams();
    }

    @Override
    public void isvCloseBlurView() {
    }

    @Override
    public void isvResetListAdapterData(WareInfoBean item, JSONObject jsonObject) {
        controller.markBrowsed(item, jsonObject);
    }

    @Override
    public void isvJumpTab(WareInfoBean wareInfoBean, JSONObject jsonObject) {
        ProductListController.jumpToInsertTab(controller, wareInfoBean, jsonObject);
    }

    @Override
    public void onRecommendHeaderHolderExpo(boolean isPrimaryData, int type) {
        // Only type is handed to requestPage.
        ProductListController.requestPage(controller, type);
    }

    @Override
    public void onTnMtaEvent(WareInfoBean wareInfoBean, JSONObject eventInfo) {
        if (ProductListController.getPresenter(controller) == null) {
            return;
        }
        ProductListController.getPresenter(controller).getAdapter().onTnExpoMtaEvent(wareInfoBean, eventInfo);
    }

    @Override
    public void onTnLbsMtaEvent(WareInfoBean wareInfoBean, JSONObject eventInfo) {
        if (ProductListController.getPresenter(controller) == null) {
            return;
        }
        // The presenter is checked first even though the controller handles this event.
        controller.onTnLbsExpoMtaEvent(wareInfoBean, eventInfo);
    }

    @Override
    public void onProductCardPropEvent(WareInfoBean item, String propName, JSONObject eventInfo) {
    }

    @Override
    public void loadMoreListener() {
        // Requires a non-null presenter. Asks for the next page with false.
        ProductListController.getPresenter(controller).requestPage(false);
    }

    @Override
    public void closeItemBlurView() {
    }

    @Override
    public void handleBrowseDeepItemExpo(Context context, int pos, WareInfoBean item, boolean isBigImage) {
        // Returns early when the context, item or presenter is null.
        if (SearchViewUtils.hasNullArg(context, item, ProductListController.getPresenter(controller))) {
            return;
        }
        // The position is written to the item before recording. ItemRefreshTask later reads
        // positonForMai to find the adapter position.
        item.positonForMai = pos;

        // Items with isSuperGood are recorded by the presenter's DepthBrowseTracker. Other items
        // go to the recommend helper unless isDaoJiaNewStyle or isTianXuanStyle is true.
        if (item.isSuperGood) {
            ProductListPresenter p = ProductListController.getPresenter(controller);
            // The tracker is created lazily and stored on the presenter, so later items share it.
            if (p.layoutState == null) p.layoutState = new DepthBrowseTracker();
            p.layoutState.recordDepthBrowse(item, pos);
        } else if (!item.isDaoJiaNewStyle() && !item.isTianXuanStyle()) {
            ProductListPresenter p = ProductListController.getPresenter(controller);
            BrowseDepthReporter reporter = p.getRecommendHelper();
            String caller = p.getIntentEntity().caller;
            reporter.recordBrowseItem(item, pos);
        }
    }

    @Override
    public void handleItemOtherExpo(Context context, int pos, WareInfoBean item) {
        if (SearchViewUtils.hasNullArg(context, item, ProductListController.getPresenter(controller))) {
            return;
        }
        ProductListPresenter p = ProductListController.getPresenter(controller);
        // One ExposureReporter per presenter, created on first use. The last argument is 1 here
        // and 0 in ListEventListener.
        if (p.filterCallback == null) p.filterCallback = new ExposureReporter();
        p.filterCallback.reportExposure(context, pos, item, ProductListController.getPresenter(controller), 1);
    }

    @Override
    public void closeClickRec(WareInfoBean itemsBean) {
        controller.clearRecAfterClick(itemsBean);
    }

    @Override
    public void loadWithNativeCard(WareInfoBean itemsBean) {
        // Passes false here; ListEventListener passes true.
        controller.refreshItem(itemsBean, false);
    }

    @Override
    public JDJSONObject getSpPriceConfig() {
        // Returns the price config from the controller's search data unchanged.
        return controller.getSearchData().spPriceConfigJson;
    }
}
