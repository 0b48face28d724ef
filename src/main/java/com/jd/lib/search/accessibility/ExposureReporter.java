/*
 * Sends exposure reports for one list item, choosing the report calls by the item's survey data,
 * item type and ware type, and pinging exposure URLs for O2O, store and ad items. Each report is
 * guarded by a flag on the item, set before the report is sent, so rebinding the same item does
 * not report it again. The flags are shared across the branches, so a branch that sets one stops
 * later branches and the closing ad block. Reports go through the presenter's adapter, cast to
 * ProductListMtaReporter, so that adapter must implement it.
 */
package com.jd.lib.search.accessibility;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.BeltAdShopEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchViewUtils;

/**
 * 商品曝光上报器
 * <p>
 * 负责商品列表曝光数据的上报逻辑，包括：
 * - 微调问卷曝光上报
 * - 多种商品类型的曝光上报（O2O、直播、内嵌商店、二手等）
 */
public class ExposureReporter {

    /**
     * 上报商品曝光
     *
     * @param context       Android上下文，用于发送MTA事件
     * @param position      商品在列表中的位置
     * @param wareInfo      商品信息对象，包含商品ID、类型、状态等信息
     * @param presenter     商品列表Presenter，为null时不上报
     * @param expoNewFlg    曝光标志，为0时视为首屏曝光
     */
    public static void reportExposure(Context context, int position, WareInfoBean wareInfo, ProductListPresenter presenter, int expoNewFlg) {
        // Missing context, item, presenter or adapter ends the call with nothing reported and no
        // flag changed.
        if (context == null) {
            return;
        }
        if (wareInfo == null) {
            return;
        }
        if (presenter == null) {
            return;
        }

        if (presenter.getAdapter() == null) {
            return;
        }

        // The survey is reported once, only on the first screen, and not after the user closed it;
        // marking it first keeps a second bind from sending it again.
        if (expoNewFlg == 0 && wareInfo.survey != null && !wareInfo.survey.mdSurveyHasExpo && !wareInfo.survey.hasClose) {
            wareInfo.survey.mdSurveyHasExpo = true;

            //region 参数

            SearchMtaParams searchMtaParams = new SearchMtaParams();

            searchMtaParams.pageId = "Search_ProductList";
            searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            searchMtaParams.pageParam = MtaReporter.joinWithUnderscore(presenter.keyword, presenter.categoryId, wareInfo.survey.surveyPoint);
            // The JSON parameter is the cached page for the item's page number, turned into text.
            searchMtaParams.jsonParam = presenter.getCachedPage(wareInfo.currentPageNum).toString();

            searchMtaParams.eventId = "Searchlist_Survey_Expo";

            searchMtaParams.spmA = "a0002";
            searchMtaParams.spmB = "b000004";
            searchMtaParams.spmC = "c00000113";
            searchMtaParams.spmD = "survey";

            searchMtaParams.flowMapFloorId = "849";

            // Fills the material name from the event fields set above, so it must run after
            // eventId and the spm parts are assigned.
            SearchFlowMapUtil.applyMaterialNameFromEvent(searchMtaParams);

            //endregion

            MtaReporter.sendExposure(context, searchMtaParams);
        }

        // Types 10 and 22 on the first screen report both the product and the shop here; because
        // this sets the single-report flag, the ware-type branches below skip their own item
        // report for these items.
        if (expoNewFlg == 0 && (10 == wareInfo.getItemType() || 22 == wareInfo.getItemType()) && !wareInfo.isItemSingleReport) {
            wareInfo.isItemSingleReport = true;

            ((ProductListMtaReporter) presenter.getAdapter()).reportO2oProductExpo(wareInfo, String.valueOf(position), true, false);
            ((ProductListMtaReporter) presenter.getAdapter()).reportO2oShopExpo(wareInfo, String.valueOf(position));

            String type = wareInfo.o2oCardType; // "DaojiaCard" 为到家
            boolean isDaoJiaType = TextUtils.equals(type, "DaojiaCard");
            // The exposure URL is requested only for the DaojiaCard card type and only when both
            // the click URL and the exposure URL are present.
            if (isDaoJiaType && !TextUtils.isEmpty(wareInfo.clientClickUrl) && !TextUtils.isEmpty(wareInfo.exposal_url)) {
                SearchViewUtils.requestUrl(wareInfo.exposal_url);

            }
        }

        // Passed to the live, ranking and O2O product reports so they can tell first-screen items
        // from items seen after scrolling.
        boolean isFirstScreenItem = expoNewFlg == 0;


        // Only one ware-type branch runs per item, and each one reports only if no earlier step
        // has set the single-report flag.
        if (TextUtils.equals(wareInfo.wareType, "beltAdShop")) { // 内嵌商店
            BeltAdShopEntity beltAdShopEntity = wareInfo.beltAdShopEntity;
            if (!wareInfo.isItemSingleReport && beltAdShopEntity != null) {
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportInnerShopExpo(wareInfo, String.valueOf(position));
                String exposalUrl = beltAdShopEntity.exposalUrl;
                SearchViewUtils.requestUrl(exposalUrl);
            }
        } else if (TextUtils.equals(wareInfo.wareType, "survey")) {
            if (!wareInfo.isItemSingleReport) { //判断重复上报
                wareInfo.isItemSingleReport = true;
                // The survey item is also stored on the presenter before its exposure is reported.
                presenter.wareInfo = wareInfo;
                ((ProductListMtaReporter) presenter.getAdapter()).reportSurveyExpo(wareInfo);
            }
        } else if (TextUtils.equals(wareInfo.wareType, "second")) { // 二手
            if (!wareInfo.isItemSingleReport) { //判断重复上报
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportPpaiExpo(wareInfo, position);
            }
        } else if (TextUtils.equals(wareInfo.wareType, "farfetch")) {
            if (!wareInfo.isItemSingleReport) { //判断重复上报
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportInnerShopExpo(wareInfo, String.valueOf(position));
            }
        }  else if (TextUtils.equals(wareInfo.wareType, "doctor") || TextUtils.equals(wareInfo.wareType, "doctorstyle12")) { // 医疗
            if (!wareInfo.isItemSingleReport) { //判断重复上报
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportDoctorExpo(wareInfo, position);
            }
        } else if (TextUtils.equals(wareInfo.wareType, "live")) {
            if (!wareInfo.isItemSingleReport) { //判断重复上报
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportLiveCardExpo(wareInfo, position, isFirstScreenItem);
            }
        } else if (TextUtils.equals(wareInfo.wareType, "ranktop")) {
            if (!wareInfo.isItemSingleReport) { //判断重复上报
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportRanklistExpo(wareInfo, String.valueOf(position), isFirstScreenItem);
            }
        } else if (TextUtils.equals(wareInfo.wareType, "paiMaiCard")) {
            if (!wareInfo.isItemSingleReport) { //判断重复上报
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportInnerMaterialExpo(wareInfo, position);
            }
        } else if (TextUtils.equals(wareInfo.wareType, "clickRecommend_INQUIRY")) {
            if (!wareInfo.isItemSingleReport) { //判断重复上报
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportRecProductExpo(wareInfo, position);
            }
        } else if (TextUtils.equals(wareInfo.wareType, "DSYX")) {
            if (!wareInfo.isItemSingleReport) {
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportO2oProductExpo(wareInfo, String.valueOf(position), true, false);
                ((ProductListMtaReporter) presenter.getAdapter()).reportO2oShopExpo(wareInfo, String.valueOf(position));
            }
        } else if (TextUtils.isEmpty(wareInfo.o2oWareType) && !wareInfo.isDaojiaCard() && !wareInfo.isJDDJNewStyle()) {
            // Items with no O2O ware type that are not Daojia cards report only when they are
            // live_new; any other such item leaves the flag unset, so the ad block below can still
            // fire for it.
            if (TextUtils.equals(wareInfo.wareType, "live_new") && !wareInfo.isItemSingleReport) {
                wareInfo.isItemSingleReport = true;
                ((ProductListMtaReporter) presenter.getAdapter()).reportLiveCardExpo(wareInfo, position, isFirstScreenItem);
            }
        } else if(wareInfo.isDaoJiaNewStyle()){
            // Shop exposure is gated by the single-report flag and product exposure by a separate
            // product flag, so an item already marked by the type 10/22 step can still send its
            // product report here.
            if (!wareInfo.isItemSingleReport) {
                wareInfo.isItemSingleReport = true;
                refreshMultiStoreState(wareInfo);
                ((ProductListMtaReporter) presenter.getAdapter()).reportO2oShopExpo(wareInfo, String.valueOf(position));

                String exposal_url = wareInfo.exposal_url;
                SearchViewUtils.requestUrl(exposal_url);
            }

            if(!wareInfo.isProductReport){
                wareInfo.isProductReport = true;

                // Marks every product with the same ware ID in every store's product list as
                // reported, so those entries do not send the product again when they are bound.
                if(wareInfo.multipleStoreInfoList != null && wareInfo.multipleStoreInfoList.size() != 0){
                    for(WareInfoBean storeInfo : wareInfo.multipleStoreInfoList){
                        if(storeInfo != null && storeInfo.sameStoreWareList != null){
                            for(WareInfoBean.O2oItemProduct product : storeInfo.sameStoreWareList){
                                if(product != null && TextUtils.equals(product.wareId, wareInfo.wareId)){
                                    product.isProductReport = true;
                                }
                            }
                        }
                    }
                }

                ((ProductListMtaReporter) presenter.getAdapter()).reportO2oProductExpo(wareInfo, String.valueOf(position), isFirstScreenItem, true);
            }
        } else {
            // Remaining O2O items report product and shop together, then request their exposure
            // URL.
            if (!wareInfo.isItemSingleReport) {
                wareInfo.isItemSingleReport = true;
                refreshMultiStoreState(wareInfo);
                ((ProductListMtaReporter) presenter.getAdapter()).reportO2oProductExpo(wareInfo, String.valueOf(position), isFirstScreenItem, false);
                ((ProductListMtaReporter) presenter.getAdapter()).reportO2oShopExpo(wareInfo, String.valueOf(position));

                String exposal_url = wareInfo.exposal_url;
                SearchViewUtils.requestUrl(exposal_url);
            }
        }

        //region 服务端直出的广告位商品上报

        if (!TextUtils.isEmpty(wareInfo.exposal_url) && !wareInfo.isItemSingleReport) {
            // Runs only for an item that still has a non-empty exposure URL and no single-report
            // flag, for example a non-O2O item whose ware type matched no branch.
            wareInfo.isItemSingleReport = true;

            int type = wareInfo.getItemType() == 1 ? 1 : 0;
            SearchViewUtils.requestUrl(wareInfo.exposal_url);
        }

        //endregion
    }

    /**
     * Marks every store entry that shares the item's store ID, so a shop already reported through
     * this item is not reported again from those entries; null or empty lists do nothing.
     */
    private static void refreshMultiStoreState(WareInfoBean data) {
        if (data != null && data.multipleStoreInfoList != null && data.multipleStoreInfoList.size() != 0) {
            for (WareInfoBean bean : data.multipleStoreInfoList) {
                if (bean != null && TextUtils.equals(bean.storeId, data.storeId)) {
                    bean.isItemSingleReport = true;
                }
            }
        }
    }
}
