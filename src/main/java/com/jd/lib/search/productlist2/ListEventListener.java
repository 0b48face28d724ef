/*
 * Forwards search list callbacks from product cards to the ProductListController and its
 * presenter, mostly through the controller's static accessors. Most handlers that touch the
 * presenter return early when it is null. This variant tags TN action parameters with isList "1",
 * passes 0 to the exposure reporter and true to refreshItem. Those values set it apart from
 * NonListEventListener, which is otherwise the same.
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
 * 列表事件监听器
 * <p>搜索回调的列表实现，TN 事件中 isList 取 "1"。</p>
 */
final class ListEventListener implements SearchListCallback {

    /**
     * Controller through which every handler reaches the presenter, adapters and helpers.
     */
    final ProductListController controller;

    ListEventListener(ProductListController controller) {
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
        // Without a presenter the click is dropped. Otherwise the ware replaces any earlier
        // pendingClickWare on the presenter's filter helper.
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
                // isList "1" tags the request as coming from this listener. put changes the
                // caller's params object, and any exception from put or from forwarding is
                // swallowed.
                params.put("isList", "1");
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
        // Parameters are built from controller state alone; the ware argument plays no part.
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
        // Only type reaches requestPage.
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
        // The presenter check guards this call even though the event is handled by the controller.
        controller.onTnLbsExpoMtaEvent(wareInfoBean, eventInfo);
    }

    @Override
    public void onProductCardPropEvent(WareInfoBean item, String propName, JSONObject eventInfo) {
    }

    @Override
    public void loadMoreListener() {
        // Requires a non-null presenter. Passes false to requestPage.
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
        // The position is stored on the item before recording. ItemRefreshTask later turns
        // positonForMai into an adapter position.
        item.positonForMai = pos;

        // Items with isSuperGood go to the presenter's DepthBrowseTracker. Other items go to the
        // recommend helper, except those where isDaoJiaNewStyle or isTianXuanStyle is true, which
        // are not recorded.
        if (item.isSuperGood) {
            ProductListPresenter p = ProductListController.getPresenter(controller);
            // layoutState is created on first use and kept on the presenter, so all later items
            // share one tracker.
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
        // The ExposureReporter is created once per presenter and then reused. The last argument is
        // 0 here; NonListEventListener passes 1.
        if (p.filterCallback == null) p.filterCallback = new ExposureReporter();
        p.filterCallback.reportExposure(context, pos, item, ProductListController.getPresenter(controller), 0);
    }

    @Override
    public void closeClickRec(WareInfoBean itemsBean) {
        controller.clearRecAfterClick(itemsBean);
    }

    @Override
    public void loadWithNativeCard(WareInfoBean itemsBean) {
        // Passes true here; NonListEventListener passes false for the same event.
        controller.refreshItem(itemsBean, true);
    }

    @Override
    public JDJSONObject getSpPriceConfig() {
        // Returns the price config held in the controller's search data as it is.
        return controller.getSearchData().spPriceConfigJson;
    }
}
