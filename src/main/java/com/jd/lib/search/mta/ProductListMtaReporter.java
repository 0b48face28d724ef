package com.jd.lib.search.mta;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.core.model.entity.productlist.MiddleCardInfoEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.TagContainerConfigV1366;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist2.BenefitInfoUtils;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.abmta.ABMtaUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表页 埋点辅助类
 */
public class ProductListMtaReporter implements ExposureTracker {
    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    public ProductListMtaReporter(ProductListActivity activity, ProductListPresenter searchModel) {
        new JSONArray();
        new JSONArray();
        this.activity = activity;
        this.searchModel = searchModel;
    }

    // ========== MTA exposure 通用方法 ==========

    /**
     * 根据不同的模块，传不同的mtaEventName
     *
     * @param mtaEventName 曝光事件的名字
     * @param mtaView      曝光的View
     */
    private void sendMtaEvent(final String mtaEventName, View mtaView) {

        // The presenter and activity are dereferenced below, so both must be present.
        if (!isReady()) {
            return;
        }

        final ProductListPresenter presenter = searchModel;

        JDJSONObject searchParams = new JDJSONObject();
        searchParams.put("channelName", MtaReporter.valueOrDefault(presenter.getIntentEntity().channelName));
        searchParams.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));

        SearchMtaParams sp = new SearchMtaParams();
        sp.eventId = mtaEventName;
        // Only these three event names get spm values; any other name leaves the spm fields as
        // SearchMtaParams sets them.
        if(mtaEventName.equals("Searchlist_VSearch_Expo")){
            sp.spmA = "a0002";
            sp.spmB = "b000004";
            sp.spmC = "c00000115";
            sp.spmD = "v_search";
        }else if(mtaEventName.equals("Searchlist_SearchBox_Expo")) {
            sp.spmA = "a0002";
            sp.spmB = "b000004";
            sp.spmC = "c00000115";
            sp.spmD = "search_box";
        }else if(mtaEventName.equals("Searchlist_Viewmode_Expo")){
            sp.spmA = "a0002";
            sp.spmB = "b000004";
            sp.spmC = "c00000150";
            sp.spmD = "view_mode";
        }
        sp.pageId = "Search_ProductList";
        sp.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        sp.jsonParam = searchParams.toString();
        // A weak reference lets the view be collected while the exposure is pending; with no view,
        // the field is left unset.
        if (mtaView != null) {
            sp.mtaViewWeakReference = new WeakReference<View>(mtaView);
        }
        MtaReporter.sendExposure(activity, sp);
    }

    /**
     * 将总abtest参数放在upLoadParams中上报
     */
    private void addAbTestParams(String keyword, JSONObject upLoadParams) {
        HashMap<String, Object> sourceValueMap = null;
        // The map stays null when there is no AB config, no uet object, or no ids for the keyword.
        // joinABTest is still called with that null map.
        if (searchModel != null && searchModel.getSearchConfig().getPelriMex() != null
                && searchModel.getSearchConfig().abTestUet != null && searchModel.getSearchConfig().abTestUet instanceof JDJSONObject) {
            final JDJSONObject uet = searchModel.getSearchConfig().abTestUet;
            final JDJSONArray expids = SearchDataUtils.getExpIdsByKey(uet, keyword);
            if (expids != null && expids.size() > 0) {
                sourceValueMap = new HashMap<>();
                sourceValueMap.put("touchstone_expids", expids);
            }
        }

        ABMtaUtils.joinABTest(upLoadParams, sourceValueMap);
    }

    /**
     * 从商品uet中取出 touchstone_expids 放入上报参数
     */
    private static void putTouchstoneExpIds(WareInfoBean wareInfo, JSONObject upLoadParams) {
        if (wareInfo != null) {
            try {
                JDJSONObject uet = wareInfo.uet;
                if (uet != null) {
                    JDJSONObject in = uet.getJSONObject("touchstone");
                    if (null != in) {
                        String expIdsStr = in.getString("touchstone_expids");
                        // A null or empty "touchstone_expids" becomes "", so splitToJsonArray
                        // always receives a non-null string.
                        StringBuilder expIdsSb = new StringBuilder();
                        if (!TextUtils.isEmpty(expIdsStr)) {
                            expIdsSb.append(expIdsStr);
                        }
                        JDJSONArray expidA = SearchDataUtils.splitToJsonArray(expIdsSb.toString());
                        // The key is written only when at least one id was split out; otherwise
                        // upLoadParams keeps whatever "touchstone_expids" it already had.
                        if (null != expidA && expidA.size() > 0) {
                            // The ids are moved from the JDJSONArray into an org.json JSONArray
                            // through its JSON text, because upLoadParams is an org.json object.
                            JSONArray array = new JSONArray(expidA.toJSONString());
                            upLoadParams.put("touchstone_expids", array.length() == 0 ? "-100" : array);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取本页所有 touchstone_expids
     */
    private JDJSONArray collectAllTouchstoneExpIds() {
        // Each top-level entry of abTestUet is read as an object, and the ids from all entries are
        // appended in iteration order with duplicates kept.
        if (searchModel.getSearchConfig().abTestUet == null) {
            return new JDJSONArray();
        }
        JDJSONObject wholeUet = searchModel.getSearchConfig().abTestUet;
        JDJSONArray expIdsArray = new JDJSONArray();
        try {
            JSONObject originalJO = new JSONObject(wholeUet.getInnerMap());
            Iterator<String> keys = originalJO.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                JSONObject subObj = originalJO.optJSONObject(k);
                JDJSONArray ids = SearchDataUtils.getTouchstoneExpIdsFromJson(subObj);
                if (ids != null) {
                    expIdsArray.addAll(ids);
                }
            }
        } catch (Exception e) {

        }
        // If parsing throws, the ids gathered before the failure are returned.
        return expIdsArray;
    }

    /**
     * 从searchModel中提取Abtest参数
     */
    private JDJSONArray getExpIdsByKey(String key) {
        // Returns null rather than an empty array when there is no presenter or uet.
        if (searchModel != null && searchModel.getSearchConfig().abTestUet != null) {
            return SearchDataUtils.getExpIdsByKey(searchModel.getSearchConfig().abTestUet, key);
        }
        return null;
    }

    /**
     * 构建搜索参数JSON
     */
    private JDJSONObject buildSearchParams(JDJSONObject params) {
        if (!isReady()) {
            return new JDJSONObject();
        }
        // The "page" entry selects which page's parameters to start from, with 0 passed as the
        // fallback.
        int page = SearchDataUtils.parseInt(0, params.optString("page"));
        final ProductListPresenter presenter = searchModel;
        JDJSONObject upLoadParams = presenter.getParamsAt(page);
        // The caller's params are laid over the page parameters. The fixed keys set below then
        // override both.
        upLoadParams.putAll(params);

        IntentEntity intentEntity = presenter.getIntentEntity();
        SortConfigEntity.SingleSortEntity sse = presenter.getFilterSelectHelper().getSortController().getSelectedSort();
        upLoadParams.put("caller", MtaReporter.valueOrDefault(intentEntity.caller));
        upLoadParams.put("channelName", MtaReporter.valueOrDefault(intentEntity.channelName));
        // With no selected sort, serviceId is "-100" and name is "" before valueOrDefault.
        upLoadParams.put("serviceId", MtaReporter.valueOrDefault(sse == null ? "-100" : sse.serviceId));
        upLoadParams.put("name", MtaReporter.valueOrDefault(sse == null ? "" : sse.name));
        upLoadParams.put("recommend_key", MtaReporter.valueOrDefault(presenter.recommendKey));
        // hasSortValue is "1" once the filter selection differs from its initial state.
        upLoadParams.put("hasSortValue", presenter.hasFilterChanged() ? "1" : "0");
        return upLoadParams;
    }

    /**
     * 构建基础参数JSON
     */
    private JDJSONObject buildBaseParams() {
        JDJSONObject upLoadParams = new JDJSONObject();
        final ProductListPresenter presenter = searchModel;
        // Without a presenter, an empty object is returned rather than one with default values.
        if (presenter == null) return upLoadParams;

        upLoadParams.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
        upLoadParams.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
        upLoadParams.put("pvid", MtaReporter.valueOrDefault(presenter.pvid));
        upLoadParams.put("logid", MtaReporter.valueOrDefault(presenter.pvid));
        upLoadParams.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
        upLoadParams.put("request_id", searchModel.getSearchConfig().getRequestId());
        return upLoadParams;
    }

    /**
     * 构建地址Pair
     */
    private static Pair buildAddressPair(LinkedHashMap mapAddress, int level) {
        // Returns null when there is no map or no list for this level, so callers must handle a
        // null Pair.
        if (null == mapAddress) return null;
        // map.get boxes level to an Integer, so the map must be keyed by Integer values for a
        // lookup to match.
        List<SearchAddressIndicate> dcds = (List<SearchAddressIndicate>) mapAddress.get(level);
        if (null == dcds) return null;
        StringBuilder mtaAddrIds = new StringBuilder();
        StringBuilder mtaAddrNames = new StringBuilder();
        for (int i = 0; i < dcds.size(); i++) {
            SearchAddressIndicate dcd = dcds.get(i);
            if (null != dcd) {
                mtaAddrIds.append(MtaReporter.valueOrDefault(dcd.id));
                mtaAddrNames.append(MtaReporter.valueOrDefault(dcd.name));
                // Separators are placed by list index. For example, entries (1,"X") and (2,"Y")
                // give the pair ("1#2", "X#Y"). An empty list gives two empty strings, which are
                // passed through valueOrDefault.
                if (i != dcds.size() - 1) {
                    mtaAddrIds.append("#");
                    mtaAddrNames.append("#");
                }
            }
        }
        return new Pair<>(MtaReporter.valueOrDefault(mtaAddrIds.toString()),
                MtaReporter.valueOrDefault(mtaAddrNames.toString()));
    }

    /**
     * 填充WareInfo公共MTA参数
     *
     * @param upLoadParams 上报JSON对象
     * @param wareInfo     商品信息
     * @param position     点击位置
     */
    private void putWareInfoParams(JSONObject upLoadParams, WareInfoBean wareInfo, String position, boolean skipMiddleCardItemInfo, boolean skipCartUpdate) {
        // The whole fill runs in one try block. An exception stops it partway and keeps only the
        // keys already put.
        if (wareInfo == null) return;
        // 模板样式
        try {
            TagContainerConfigV1366 config1 = new TagContainerConfigV1366();
            final ProductListPresenter productListPresenter = searchModel;
            config1.showStyle = null != searchModel ? productListPresenter.getSearchConfig().showStyle : 0;
            JSONArray requestids = new JSONArray();
            if (!TextUtils.isEmpty(wareInfo.requestId)) {
                requestids.put(wareInfo.requestId);
            }
            // request_id is sent as an array holding one id, or "-100" when the ware has none.
            upLoadParams.put("request_id", requestids.length() == 0 ? "-100" : requestids);
            // 到家
            if (TextUtils.equals("DaojiaCard", wareInfo.o2oWareType) || TextUtils.equals(wareInfo.o2oWareType, "DaojiaLocStore")) {
                upLoadParams.put("venderid", MtaReporter.valueOrDefault(wareInfo.shopId));
            } else {
                upLoadParams.put("venderid", MtaReporter.valueOrDefault(wareInfo.venderId));
            }
            upLoadParams.put("storeid", MtaReporter.valueOrDefault(wareInfo.storeId));
            upLoadParams.put("o2oCardType", MtaReporter.valueOrDefault(wareInfo.o2oCardType));
            upLoadParams.put("o2oWareType", MtaReporter.valueOrDefault(wareInfo.o2oWareType));
            upLoadParams.put("logid", MtaReporter.valueOrDefault(wareInfo.logid));
            upLoadParams.put("pos", MtaReporter.valueOrDefault(position));
            upLoadParams.put("mtest", MtaReporter.valueOrDefault(wareInfo.mtest));
            upLoadParams.put("flags3_29", MtaReporter.valueOrDefault(wareInfo.flags3_29));
            upLoadParams.put("pvid", MtaReporter.valueOrDefault(productListPresenter.pvid));
            upLoadParams.put("keyWord", MtaReporter.valueOrDefault(productListPresenter.keyword));
            upLoadParams.put("categoryId", MtaReporter.valueOrDefault(productListPresenter.categoryId));
            // "DJAlien" maps to "1", "DJOrdinary" maps to "2", and any other value maps to ""
            // before valueOrDefault.
            upLoadParams.put("cardSource", MtaReporter.valueOrDefault(TextUtils.equals("DJAlien", wareInfo.o2oCardExtra) ?
                    "1" : TextUtils.equals("DJOrdinary", wareInfo.o2oCardExtra) ? "2" : ""));
            upLoadParams.put("adStatus", wareInfo.getAdStatus());
            String deliveryId = productListPresenter.getSameCityDeliveryName();
            upLoadParams.put("source", TextUtils.isEmpty(deliveryId) ? "0":deliveryId);
            // skipCartUpdate forces pdCnt to "1" even when same-store items exist. Otherwise three
            // same-store items give "3".
            upLoadParams.put("pdCnt", skipCartUpdate || !SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList) ? "1" : wareInfo.sameStoreWareList.size() + "");//存在同店的商品时为同店商品数量
            upLoadParams.put("timeTag", MtaReporter.valueOrDefault(wareInfo.storeFulfillment7d));
            // When skipMiddleCardItemInfo is true, none of the middle-card fields, including
            // benefit info, are written.
            if (!skipMiddleCardItemInfo) {
                upLoadParams.put("attachTag", MtaReporter.valueOrDefault(wareInfo.trackIdAndShowNames));
                upLoadParams.put("beltContent", MtaReporter.valueOrDefault(wareInfo.beltContentForMta));
                upLoadParams.put("gaiaLable", MtaReporter.valueOrDefault(wareInfo.gaiaAttrMtaString));
                upLoadParams.put("researchTag", MtaReporter.valueOrDefault(wareInfo.queryTagString));
                upLoadParams.put("titleLine", MtaReporter.valueOrDefault(wareInfo.showLineCountForMta));
                // pageType is "1" when showStyle is 0 and "2" for any other style.
                upLoadParams.put("pageType", productListPresenter.getSearchConfig().showStyle == 0 ? "1" : "2");
                // salesLineMta takes priority; freqTagMta is used only when it is absent.
                if (wareInfo.salesLineMta == null) {
                    upLoadParams.put("freqTag", MtaReporter.valueOrDefault(wareInfo.freqTagMta));
                } else {
                    upLoadParams.put("freqTag", MtaReporter.valueOrDefault(wareInfo.salesLineMta.optString("freqTag")));
                }
                // Looks in position 0 first and falls back to position 1 only when nothing is
                // found there; spuNum is "-100" when neither position yields slave info.
                config1.whatPositionAmIn = 0;
                WareInfoBean.SlaveInfo slaveInfo = wareInfo.getSlaveInfo(config1);
                if (slaveInfo == null) {
                    config1.whatPositionAmIn = 1;
                    slaveInfo = wareInfo.getSlaveInfo(config1);
                }
                upLoadParams.put("spuNum", slaveInfo != null ? String.valueOf(slaveInfo.spuNumShownForMta) : "-100");
                upLoadParams.put("InterestType", MtaReporter.valueOrDefault(wareInfo.goodShopBenefit));
                if (wareInfo.gatherRankingMta == null) upLoadParams.put("rankList", "-100");
                else upLoadParams.put("rankList", new JSONObject(wareInfo.gatherRankingMta.getInnerMap()));
                // config1 is reused from the slave-info lookup above, which may have left whatAmIn
                // at 1, so it is reset to 0 to try position 0 first again.
                config1.whatPositionAmIn = 0;
                MiddleCardInfoEntity middleCardInfoEntity = wareInfo.getMiddleCardInfoEntity(config1);
                if (middleCardInfoEntity == null) {
                    config1.whatPositionAmIn = 1;
                    middleCardInfoEntity = wareInfo.getMiddleCardInfoEntity(config1);
                }
                BenefitInfoUtils.putBenefitInfo(upLoadParams, middleCardInfoEntity);
            }
            upLoadParams.put("tagType", MtaReporter.valueOrDefault(wareInfo.tagTypeResCodes));
            upLoadParams.put("storeStatus", MtaReporter.valueOrDefault(wareInfo.storeStatus));
            upLoadParams.put("time", MtaReporter.valueOrDefault(wareInfo.storeAgingBury));
            upLoadParams.put("storeBizType", MtaReporter.valueOrDefault(wareInfo.storeBizType));
            upLoadParams.put("bizType", MtaReporter.valueOrDefault(wareInfo.bizType));
            upLoadParams.put("cardType", MtaReporter.valueOrDefault(wareInfo.isYXCardType));
            upLoadParams.put("areaId", MtaReporter.valueOrDefault(productListPresenter.areaId));
            upLoadParams.put("storeType", MtaReporter.valueOrDefault(wareInfo.storeCid2Name));
            upLoadParams.put("storeArea", MtaReporter.valueOrDefault(wareInfo.storeArea));
            ShopMtaTracker.copyJsonFields(wareInfo.priceInfoMta, upLoadParams);
            upLoadParams.put("2b_price", MtaReporter.valueOrDefault(wareInfo.toBPrice));
            upLoadParams.put("price_level", MtaReporter.valueOrDefault(wareInfo.priceLevel));
            upLoadParams.put("adjust_type", MtaReporter.valueOrDefault(wareInfo.adjustType));

            boolean isO2OTopOPCard = wareInfo.isDaoDianO2OTopOPCard()
                    || TextUtils.equals("locStyle12", wareInfo.wareType);
            upLoadParams.put("cardVer", isO2OTopOPCard ? "style12" : "Normal");

            String cardTypeMta = wareInfo.wareType;
            if (cardTypeMta != null) upLoadParams.put("wareType", cardTypeMta);
            else upLoadParams.put("wareType", "-100");
        } catch (Exception ignored) {
        }
    }

    // ========== 公共判断 ==========

    private boolean isReady() {
        // Every reporting entry point depends on both references being non-null.
        return activity != null && searchModel != null;
    }

    // ========== 其他上报 ==========

    @Override
    public final void reportRedPacket(ProductListEntity.EggsAcitivityBean entity) {
        final ProductListPresenter presenter = searchModel;
        if (!isReady()) return;
        JSONObject param = new JSONObject();
        try {
            // logid carries channelKeyword here, or "-100" when it is empty.
            param.put("logid", TextUtils.isEmpty(presenter.channelKeyword) ? "-100" : presenter.channelKeyword);
            param.put("couponId", MtaReporter.valueOrDefault(entity.batchId));
        } catch (Exception e) {

        }

        MtaReporter.sendActivityClick(activity, "Searchlist_RedPacket_ReturnAll", presenter.getFilterPresenter().mtaEventParam,
                "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", "", param);
    }

    /**
     * 曝光->O2O店铺(同城配送,Feeds卡片)专用
     *
     * @param wareInfoBean
     * @param position
     */
    public final void reportO2oShopExpo(WareInfoBean wareInfoBean, String position) {
        final ProductListPresenter presenter = searchModel;
        if (!isReady() || wareInfoBean == null) return;
        JSONObject upLoadParams = presenter.getCachedPage(wareInfoBean.currentPageNum);
        try {
            // skipMiddleCardItemInfo is true, so tag, belt, spu, rank and benefit fields are left
            // out. skipCartUpdate is false, so pdCnt carries the same-store item count.
            putWareInfoParams(upLoadParams, wareInfoBean, position, true, false);
            String skuList = wareInfoBean.wareId;
            // With same-store items present, sku becomes their ids joined by '#' in place of the
            // card's own wareId. For example, items 11 and 12 give "11#12". The trailing '#' is
            // cut off. If every item is null, sku stays wareId.
            if (SearchDataUtils.isNotEmptyList(wareInfoBean.sameStoreWareList)) {
                StringBuilder skuLists = new StringBuilder();
                for (WareInfoBean.O2oItemProduct o2oItem : wareInfoBean.sameStoreWareList) {
                    if (o2oItem != null) {
                        skuLists.append(o2oItem.wareId).append("#");
                    }
                }
                if (skuLists.length() > 0) {
                    skuLists = new StringBuilder(skuLists.substring(0, skuLists.length() - 1));
                    skuList = skuLists.toString();
                }
            }

            upLoadParams.put("foreLabel", MtaReporter.valueOrDefault(wareInfoBean.foreLabelMai));
            upLoadParams.put("sku", MtaReporter.valueOrDefault(skuList));
            upLoadParams.put("bottomEntrance", MtaReporter.valueOrDefault(wareInfoBean.bottomEntrance));
            // "1" only when the o2o card exists and has non-empty nearbyInfo.
            upLoadParams.put("nearbyInfo", MtaReporter.valueOrDefault(wareInfoBean.o2oCard != null && !TextUtils.isEmpty(wareInfoBean.o2oCard.nearbyInfo) ? "1" : "0"));
            upLoadParams.put("priceType", MtaReporter.valueOrDefault(SearchViewUtils.joinSameStorePrices(wareInfoBean, false)));
            upLoadParams.put("ncStoreid", MtaReporter.valueOrDefault(wareInfoBean.ncStoreid));
            JSONObject b_search;
            if (wareInfoBean.uet != null)
                b_search = null != wareInfoBean.uet.getJSONObject("b_search") ? new JSONObject(wareInfoBean.uet.getJSONObject("b_search").getInnerMap()) : null;
            else
                b_search = null;
            // b_search is copied into an org.json object, or sent as "-100" when the uet or its
            // b_search entry is missing.
            upLoadParams.put("b_search", b_search == null ? "-100" : b_search);
            upLoadParams.put("o2o_coordinates", wareInfoBean.getOutUetCoordinates());
            if (wareInfoBean.uet != null) {
                // Per-card touchstone ids are added only for cart-top style or daodian cards;
                // other cards send none from their uet.
                if (wareInfoBean.isO2OCartTopStyle() || wareInfoBean.isDaoDianType()) {
                    JDJSONObject in = wareInfoBean.uet.getJSONObject("touchstone");
                    if (null != in) {
                        String expIdsStr = in.getString("touchstone_expids");
                        StringBuilder expIdsSb = new StringBuilder();
                        if (!TextUtils.isEmpty(expIdsStr)) {
                            expIdsSb.append(expIdsStr);
                        }
                        JDJSONArray expidA = SearchDataUtils.splitToJsonArray(expIdsSb.toString());
                        if (null != expidA && expidA.size() > 0) {
                            JSONArray array = new JSONArray(expidA.toJSONString());
                            upLoadParams.put("touchstone_expids", array.length() == 0 ? "-100" : array);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> mLinkSearchMeta = new HashMap<>(16);
        mLinkSearchMeta.put("extension_id", MtaReporter.valueOrDefault(wareInfoBean.extension_id));
        SearchMtaParams sp = new SearchMtaParams();
        sp.eventId = "Searchlist_O2OShop_Expo";
        sp.spmA = "a0002";
        sp.spmB = "b000004";
        sp.spmC = "c00000113";
        // spmD is the position text; String.valueOf turns a null position into "null".
        sp.spmD = String.valueOf(position);
        sp.biz_type = "store_card";
        sp.pageId = "Search_ProductList";
        sp.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        sp.jsonParam = upLoadParams.toString();
        sp.ext = mLinkSearchMeta;
        sp.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(sp);
        MtaReporter.sendExposure(activity, sp);
    }

    /**
     * 纠错词点击埋点
     */
    @Override
    public final void reportCorrection(String correctionKeyword, String originWord) {
        // Nothing is reported when the activity or presenter is missing.
        if (isReady()) {
            final ProductListPresenter presenter = searchModel;
            boolean haveCorrection = !TextUtils.isEmpty(correctionKeyword);
            // The four values are positional in the joined string, so their order must stay fixed.
            String eventparam = MtaReporter.joinWithUnderscore(
                    presenter.hotTagTitle,
                    originWord,
                    presenter.categoryId,
                    haveCorrection ? "2" : "1"  // 2：有纠错词；1：无纠错词
            );
            JDJSONObject sparams = new JDJSONObject();
            sparams.put("request_id", searchModel.getSearchConfig().getRequestId());
            SearchMtaParams sp = new SearchMtaParams();
            sp.eventId = "Searchlist_Correction";
            sp.spmA = "a0002";
            sp.spmB = "b000004";
            sp.spmC = "c00000151";
            sp.spmD = "correction";
            sp.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            sp.eventparam = eventparam;
            sp.pageId = "Search_ProductList";
            sp.jsonParam = sparams.toString();
            MtaReporter.sendTrafficClick(activity, sp);
        }
    }
}
