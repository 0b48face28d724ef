/*
 * Builds add-to-cart recommendation requests for a product-list ware and turns their responses
 * into recommendation cards inserted next to that main ware. requestRecommend picks a mode from
 * the search config (3 for whole-picture, otherwise 2 or 1 depending on canAddCartRecommendSkus),
 * fills the mode's request fields and subscribes a RecommendResponseAction that calls the static
 * handlers with this helper. The handlers read currentWare, sourceType, recommendMode and
 * requestId when the response arrives, not as they were when the request was sent. skuCache keeps
 * per-main-ware cart quantities across repeated requests until clearCache or resetInsertState
 * drops them.
 */
package com.jd.lib.search.productlist2;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.pageloader.ToastAction;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import rx.Observable;

/**
 * 猜你喜欢(加购推荐)
 */
public class CartRecommendHelper {

    /**
     * Source of config, keyword, intent and filter presenter; each method that uses it returns
     * early when it is null.
     */
    private ProductListPresenter searchContext;

    /**
     * Main ware that requests are built from and that response cards are inserted beside;
     * resetInsertState can set it back to null.
     */
    private WareInfoBean currentWare;
    /**
     * 数据来源
     */
    private String sourceType;
    /**
     * 推荐模式：1、2、3，-1表示未设置
     */
    private int recommendMode = -1;
    /**
     * 按主品wareId缓存加购的sku，用于请求参数skus
     */
    private final JDJSONObject skuCache = new JDJSONObject();

    private final ArrayList<WareInfoBean> pendingList = new ArrayList<>();
    /**
     * 推荐接口返回的requestId
     */
    private String requestId;

    /**
     * The presenter may be null here; the methods check it before use.
     */
    public CartRecommendHelper(ProductListPresenter searchContext) {
        this.searchContext = searchContext;
    }

    /**
     * 处理推荐接口返回的数据，生成推荐卡片并插入列表
     */
    public static void handleRecommendResponse(CartRecommendHelper cartRecommendHelper, JDJSONObject jsonObject) {
        // Mode 3 builds a whole-picture card from configMap.insertBizData; every other mode,
        // including unset -1, works on the response body itself.
        if (cartRecommendHelper.recommendMode == 3) {
            JDJSONObject object = jsonObject;
            ProductListPresenter searchContext = cartRecommendHelper.searchContext;
            // Returns without inserting when the response, presenter or current ware is null; a
            // missing configMap or insertBizData also ends it below.
            if (object == null || searchContext == null || cartRecommendHelper.currentWare == null) {
                return;
            }
            JDJSONObject configMapJson = object.optJSONObject("configMap");
            if (configMapJson == null) {
                return;
            }
            JDJSONObject insertBizDataJson = configMapJson.optJSONObject("insertBizData");
            if (insertBizDataJson == null) {
                return;
            }
            // 添加埋点的参数设置,用于上报
            insertBizDataJson.put("wareIdLocal", cartRecommendHelper.currentWare.wareId);
            // "-100" is the same placeholder written below for absent promotion fields.
            insertBizDataJson.put("jumpId", "-100");
            insertBizDataJson.put("insertModeLocal", MtaReporter.valueOrDefault(cartRecommendHelper.sourceType));
            // A frequency of -1 means unset: the first mode-3 response parses configMap.frequency,
            // raises it to at least 1 and sets the countdown to frequency - 1; later responses
            // only decrement the countdown, which is never reset here. Example: frequency "3"
            // gives countdown 2, then 1, 0, -1 on the next three responses.
            if (searchContext.getSearchConfig().recommendInsertFrequency == -1) {
                int realFrequency = SearchDataUtils.parseInt(1, configMapJson.optString("frequency"));  //根据frequency确定插入位置
                searchContext.getSearchConfig().recommendInsertFrequency = Math.max(realFrequency, 1);  //频次最小为1
                searchContext.getSearchConfig().recommendInsertCountdown = searchContext.getSearchConfig().recommendInsertFrequency - 1;
            } else {
                searchContext.getSearchConfig().recommendInsertCountdown--;
            }
            //临时wareinfoBean，底层插卡数据
            WareInfoBean temBean = new WareInfoBean();
            temBean.currentPageNum = cartRecommendHelper.currentWare.currentPageNum;
            temBean.alreadyRecommend = true;
            temBean.wareType = "wholePicture";
            temBean.insertBizData = insertBizDataJson;
            searchContext.getFilterPresenter().insertRecommendWare(cartRecommendHelper.currentWare, temBean);
        } else {
            String sourceType = cartRecommendHelper.sourceType;
            ProductListPresenter searchContext = cartRecommendHelper.searchContext;
            JDJSONObject object = jsonObject;
            if (object == null || searchContext == null || cartRecommendHelper.currentWare == null) {
                return;
            }
            // Kept on the helper so the placeholder built at the end of this branch carries it.
            cartRecommendHelper.requestId = object.optString("requestId");
            //开关开启时，biz_field不存在则不插卡
            String bizField = object.optString("biz_field");
            // With the switch on, an empty biz_field stops here because it becomes the card's
            // wareType; with the switch off this branch edits the response but inserts no card.
            if (searchContext.getSearchConfig().cartRecommendEnabled && TextUtils.isEmpty(bizField)) {
                return;
            }
            JDJSONArray recArray;
            // Mode 1 uses the keyword list and adds the main ware's title, image and source to the
            // response.
            if (cartRecommendHelper.recommendMode == 1) {
                recArray = object.optJSONArray("rsKeywordsList");
                // 直接判空
                if (SearchDataUtils.isEmptyList(recArray)) {
                    return;
                }
                object.put("wname", cartRecommendHelper.currentWare.wname);
                object.put("imageurl", cartRecommendHelper.currentWare.imageurl);
                // 数据来源
                object.put("loginSource", sourceType);
            } else {
                JDJSONObject configMap = object.optJSONObject("configMap");
                // PromoTip添加
                if (configMap != null) {
                    WareInfoBean.AddCartPromotion promotion = cartRecommendHelper.currentWare.addCartPromotion;
                    // promoText goes into configMap only when the ware has a promotion and
                    // hitRecommendInsertSku1382 is false.
                    if (promotion != null && !cartRecommendHelper.currentWare.hitRecommendInsertSku1382) {
                        configMap.put("promoText", promotion.promoText);
                    }
                }
                recArray = object.optJSONArray("wareInfo");
                // 直接判空
                if (SearchDataUtils.isEmptyList(recArray)) {
                    return;
                }
                // With the switch off, the main ware is turned into a list entry (categories,
                // title, image, minimum purchase, price) and prepended; this only happens when a
                // non-empty price is found.
                if (!searchContext.getSearchConfig().cartRecommendEnabled) {
                    //数据判空
                    if (recArray != null) {
                        JDJSONObject mSkuInfo = new JDJSONObject();
                        try {
                            // 主品数据
                            mSkuInfo.put("cid1", cartRecommendHelper.currentWare.cid1);
                            mSkuInfo.put("cid2", cartRecommendHelper.currentWare.cid2);
                            mSkuInfo.put("catid", cartRecommendHelper.currentWare.catid);
                            mSkuInfo.put("wareId", cartRecommendHelper.currentWare.wareId);
                            mSkuInfo.put("wname", cartRecommendHelper.currentWare.wname);
                            mSkuInfo.put("imageurl", cartRecommendHelper.currentWare.imageurl);
                            mSkuInfo.put("lowestBuy", cartRecommendHelper.currentWare.lowestBuy);
                            // The first renewVersionPrice entry of type "price" with a non-empty
                            // price wins, else jdPrice is used; a leading ¥ or ￥ is then stripped,
                            // so "¥59.90" becomes "59.90" and a lone "¥" becomes empty, in which
                            // case nothing is prepended.
                            String jdPrice = null;
                            if (!SearchDataUtils.isEmptyList(cartRecommendHelper.currentWare.renewVersionPrice)) {
                                for (PriceInfoBean item : cartRecommendHelper.currentWare.renewVersionPrice) {
                                    if (item != null && TextUtils.equals("price", item.type) && !TextUtils.isEmpty(item.price)) {
                                        jdPrice = item.price;
                                        break;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(jdPrice)) {
                                jdPrice = cartRecommendHelper.currentWare.jdPrice;
                            }
                            if (!TextUtils.isEmpty(jdPrice)) {
                                if (jdPrice.startsWith("¥") || jdPrice.startsWith("￥")) {
                                    jdPrice = jdPrice.substring(1, jdPrice.length());
                                }
                                if (!TextUtils.isEmpty(jdPrice)) {
                                    // addCartPromotion对象由price、text两个字段组成
                                    JSONObject addCartPromotion = new JSONObject();
                                    addCartPromotion.put("price", jdPrice);
                                    addCartPromotion.put("text", "");
                                    mSkuInfo.put("addCartPromotion", addCartPromotion);
                                    recArray.add(0, mSkuInfo); // 将主品信息放在加购推荐品最前方
                                    // 重置index
                                    for (int i = 0; i < recArray.size(); i++) {
                                        Object object1 = recArray.get(i);
                                        JDJSONObject object2 = object1 instanceof JDJSONObject ? (JDJSONObject) object1 : null;
                                        if (object2 != null) {
                                            // Indexes follow array positions, including skipped
                                            // non-object entries: after prepending, the main ware
                                            // gets 0 and the first recommended item 1.
                                            object2.put("index", i);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure while building the main ware entry is printed and handling
                            // goes on without rethrowing.
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (cartRecommendHelper.currentWare.hitRecommendInsertSku1382 && recArray != null) { // 命中插入商品时，给推荐品标记主品
                        for (int i = 0; i < recArray.size(); i++) {
                            Object object1 = recArray.get(i);
                            JDJSONObject object2 = object1 instanceof JDJSONObject ? (JDJSONObject) object1 : null;
                            if (object2 != null) {
                                // Every object entry is tagged with the main ware id and the hit
                                // flag, which is true on this path; non-object entries are
                                // skipped.
                                object2.put("mainWareIdLocal1382", cartRecommendHelper.currentWare.wareId);
                                object2.put("hitRecommendInsertSku1382", cartRecommendHelper.currentWare.hitRecommendInsertSku1382);
                            }
                        }
                    }
                }
                // 上报用参数
                object.put("page", String.valueOf(cartRecommendHelper.currentWare.currentPageNum));
                // These four reporting fields are "-100" when the ware has no promotion, otherwise
                // each field passes through valueOrDefault.
                object.put("pid", cartRecommendHelper.currentWare.addCartPromotion == null ? "-100" : MtaReporter.valueOrDefault(cartRecommendHelper.currentWare.addCartPromotion.promoId));
                object.put("pWords", cartRecommendHelper.currentWare.addCartPromotion == null ? "-100" : MtaReporter.valueOrDefault(cartRecommendHelper.currentWare.addCartPromotion.promoText));
                object.put("promoT", cartRecommendHelper.currentWare.addCartPromotion == null ? "-100" : MtaReporter.valueOrDefault(cartRecommendHelper.currentWare.addCartPromotion.promoT));
                object.put("promoN", cartRecommendHelper.currentWare.addCartPromotion == null ? "-100" : MtaReporter.valueOrDefault(cartRecommendHelper.currentWare.addCartPromotion.promoN));
                // 数据来源参数带入
                object.put("loginSource", MtaReporter.valueOrDefault(sourceType));
            }
            // 添加商品高度数据，用于卡片布局
            object.put("wareId", cartRecommendHelper.currentWare.wareId);
            // Card height is the main ware's height for the current layout (vertical or
            // horizontal) converted by DPIUtil.px2dip, plus 1; a converted height of 120 gives
            // "121".
            object.put("cardHeight", String.valueOf(DPIUtil.px2dip(searchContext.verticalLayout ? cartRecommendHelper.currentWare.skuHeightV : cartRecommendHelper.currentWare.skuHeightH) + 1));
            SearchViewUtils.getItemWidth("cardStyleDefault");
            // positonForMai minus one, sent as a string: a positonForMai of 5 gives "4".
            object.put("index", String.valueOf(cartRecommendHelper.currentWare.positonForMai - 1));
            // A card is inserted only with the switch on; the placeholder holds the requestId, the
            // list, the page, biz_field as its type and the response wrapped in a new
            // JDJSONObject.
            if (searchContext.getSearchConfig().cartRecommendEnabled) {
                object.put("newmask", searchContext.getSearchConfig().newMask);
                //临时wareinfoBean，底层插卡数据
                WareInfoBean temBean = new WareInfoBean();
                temBean.requestId = cartRecommendHelper.requestId;
                temBean.recArray = recArray;
                temBean.currentPageNum = cartRecommendHelper.currentWare.currentPageNum;
                temBean.alreadyRecommend = true;
                temBean.wareType = bizField;
                temBean.oneProductJDJSONObject = new JDJSONObject(object);
                searchContext.getFilterPresenter().insertRecommendWare(cartRecommendHelper.currentWare, temBean);
            }
        }
    }

    /**
     * Handles responses for wares already carrying a card: only a non-empty configMap.title leads
     * to updateConfigMap with the current ware; a null response or missing configMap does nothing.
     */
    public static void handleTitleConfig(CartRecommendHelper cartRecommendHelper, JDJSONObject responseJson) {
        String title_net = null;
        if (responseJson != null && responseJson.optJSONObject("configMap") != null) {
            title_net = responseJson.optJSONObject("configMap").optString("title");
        }

        if (!TextUtils.isEmpty(title_net)) {
            if (cartRecommendHelper.searchContext != null) {
                cartRecommendHelper.searchContext.getFilterPresenter().updateConfigMap(responseJson.optJSONObject("configMap"), cartRecommendHelper.currentWare);
            }
        }
    }

    /**
     * 添加经纬度坐标
     */
    private void addLocationParams(JDJSONObject jsonObject) {
        if (searchContext == null) {
            return;
        }
        // Intent coordinates are used only when both are non-empty; otherwise address params are
        // written into an org.json object by SearchViewUtils and merged into the request.
        if (!TextUtils.isEmpty(searchContext.getIntentEntity().channelLatitude) && !TextUtils.isEmpty(searchContext.getIntentEntity().channelLongitude)) {
            jsonObject.put("longitude", searchContext.getIntentEntity().channelLongitude);
            jsonObject.put("latitude", searchContext.getIntentEntity().channelLatitude);
        } else {
            JSONObject locInfo = new JSONObject();
            SearchViewUtils.putAddressParamsDetailed(locInfo);
            jsonObject.putAll(SearchDataUtils.fromOrgJsonObject(locInfo));
        }
    }

    /**
     * 将sku的加购数量写入请求参数skus，并按主品缓存
     *
     * @return 是否添加的逻辑成功
     */
    private boolean addGivenSkus(JDJSONObject jsonObject, WareInfoBean wareInfoBean) {
        // Returns false, so the caller sends no request, when there is no current ware id or the
        // clicked sku has no id or a cart count of zero or less.
        if (currentWare == null || TextUtils.isEmpty(currentWare.wareId)) {  //wareId为当前加购品id
            return false;
        }
        if (wareInfoBean == null || TextUtils.isEmpty(wareInfoBean.wareId) || wareInfoBean.tempCartGivenNum <= 0) {  //wareid 为当前sku卡中
            return false;
        }
        // skuCache maps a main ware id to an object mapping each sku id to its {skuQuantity,
        // price, skuId} entry.
        JDJSONObject detaList = skuCache;
        // First request for this main ware: the count is consumed (reset to 0), skus holds just
        // this entry and it is cached; a count of 2 is sent as skuQuantity "2" with no
        // refreshFlag.
        if (detaList.size() == 0 || detaList.optJSONObject(currentWare.wareId) == null) {  //第一次进来
            JDJSONObject jsonObject1 = new JDJSONObject();
            jsonObject1.put("skuQuantity", String.valueOf(wareInfoBean.tempCartGivenNum));
            wareInfoBean.tempCartGivenNum = 0;
            jsonObject1.put("price", wareInfoBean.grayPrice);
            jsonObject1.put("skuId", wareInfoBean.wareId);
            JDJSONArray jsonArray = new JDJSONArray();
            jsonArray.add(jsonObject1);

            jsonObject.put("skus", jsonArray);
            JDJSONObject newSkusObj = new JDJSONObject();
            newSkusObj.put(wareInfoBean.wareId, jsonObject1);
            detaList.put(currentWare.wareId, newSkusObj);
            return true;
        } else {   //非初始请求
            // Later requests set refreshFlag "1", add the sku or replace its quantity (a cached
            // "2" followed by a count of 3 becomes "3", not "5"; price and skuId stay from the
            // first entry), then send all cached skus for this main ware.
            jsonObject.put("refreshFlag", "1");
            JDJSONObject skusNewObj = detaList.optJSONObject(currentWare.wareId);
            if (skusNewObj != null) {   //数据刷新
                JDJSONObject newTemp = skusNewObj.optJSONObject(wareInfoBean.wareId);
                if (newTemp == null) {   //不存在则添加
                    newTemp = new JDJSONObject();
                    newTemp.put("skuQuantity", String.valueOf(wareInfoBean.tempCartGivenNum));
                    newTemp.put("price", wareInfoBean.grayPrice);
                    newTemp.put("skuId", wareInfoBean.wareId);
                    skusNewObj.put(wareInfoBean.wareId, newTemp);
                } else {  //存在则更新
                    newTemp.put("skuQuantity", String.valueOf(wareInfoBean.tempCartGivenNum));
                }
                wareInfoBean.tempCartGivenNum = 0;
                JDJSONArray jsonArray = new JDJSONArray();
                Iterator<String> iterator = skusNewObj.keySet().iterator();
                // The skus array follows the key order of the cached object.
                while (iterator != null && iterator.hasNext()) {
                    String skuidTem = iterator.next();
                    Object object = skusNewObj.get(skuidTem);
                    JDJSONObject dab = object instanceof JDJSONObject ? (JDJSONObject) object : null;
                    if (dab != null) {
                        jsonArray.add(dab);
                    }
                }
                jsonObject.put("skus", jsonArray);
            }
            return true;
        }
    }

    /**
     * Only the caches are emptied; mode, current ware and requestId keep their values.
     */
    public final void clearCache() {
        if (skuCache != null) {
            skuCache.clear();
        }
        if (pendingList != null) {
            pendingList.clear();
        }
    }

    /**
     * A main ware whose inserted recommendation was taken away: it no longer counts as hit by the
     * insert, its cached add-to-cart skus are dropped, and it stops being the current main ware.
     */
    public final void resetInsertState(WareInfoBean ware) {
        if (ware == null) {
            return;
        }
        ware.hitRecommendInsertSku1382 = false;
        skuCache.remove(ware.wareId);
        // Compared by reference, so a different object with the same id leaves currentWare in
        // place.
        if (currentWare == ware) {
            currentWare = null;
        }
    }

    /**
     * 根据当前商品发起加购推荐请求
     */
    public final void requestRecommend() {
        if (searchContext == null || currentWare == null) {
            return;
        }
        // Whole-picture forces mode 3 and turns any source other than "2" or "3", null included,
        // into "4".
        if (searchContext.getSearchConfig().wholePictureRecommend) {
            recommendMode = 3;
            // 来源不是"2"或"3"时，统一赋值为"4"
            if (!TextUtils.equals(sourceType, "2") && !TextUtils.equals(sourceType, "3")) {
                sourceType = "4";
            }
        }
        // With neither switch on, nothing is sent and the mode is left as it was.
        if (searchContext.getSearchConfig().wholePictureRecommend || searchContext.getSearchConfig().cartRecommendEnabled) {
            // Whole-picture mode keeps mode 3. Otherwise mode 2 is chosen when the ware accepts
            // add-cart recommendation skus, and mode 1 is used if not.
            if (searchContext.getSearchConfig().wholePictureRecommend) {
                recommendMode = 3;
            } else if (currentWare.canAddCartRecommendSkus()) {
                recommendMode = 2;
            } else {
                recommendMode = 1;
            }
            // Mode 2 from source "3" sends nothing; the mode has already been set but the hit flag
            // is not copied.
            if (recommendMode == 2 && TextUtils.equals("3", sourceType)) {
                return;
            }
            // The config flag is copied onto the ware before branching; it decides whether skus
            // are sent and whether an already recommended ware takes the second branch.
            currentWare.hitRecommendInsertSku1382 = searchContext.getSearchConfig().recommendInsertSku1382;
            final WareInfoBean wareInfoBean = currentWare;
            // 当前ware是「临时」推荐商品时，不需要再次请求接口
            if (wareInfoBean != null && !wareInfoBean.alreadyRecommend && !TextUtils.isEmpty(wareInfoBean.wareId)) {
                if (wareInfoBean != null && !TextUtils.isEmpty(wareInfoBean.clientClickUrl)) {
                    return;
                }
                //仅普通商品卡片请求
                if (!TextUtils.isEmpty(currentWare.wareType) && !TextUtils.equals("WareInfo", currentWare.wareType)) {
                    return;
                }
                // Mode 1 is chosen only when canAddCartRecommendSkus is false, so mode 1 sends
                // only with forceCartRecommend set; mode 3 needs either condition.
                if (currentWare.canAddCartRecommendSkus() || searchContext.getSearchConfig().forceCartRecommend) {
                    if (searchContext != null && currentWare != null) {
                        JDJSONObject jsonObject = new JDJSONObject();
                        int intResult = recommendMode;
                        // Mode 1 sends keyword and relation-search fields; mode 2 sends promotion,
                        // category and location fields; mode 3 sends the whole-picture template
                        // fields.
                        if (intResult == 1) {
                            jsonObject.put("skuId", currentWare.wareId);                                            //商品ID
                            jsonObject.put("keyword", searchContext.keyword);                                       //查询词
                            jsonObject.put("pvid", currentWare.pvid);                                               //列表页，需透传pvid字段
                            jsonObject.put("sourceType", sourceType);  //加购渠道
                            jsonObject.put("skuTitle", currentWare.wname);                                          //商品标题
                            jsonObject.put("cid3", currentWare.catid);      //三级类目
                            jsonObject.put("relationSearch", "1");
                            jsonObject.put("skuPos", String.valueOf(currentWare.positonForMai));
                        } else if (intResult == 2) {

                            // 添加pvid到入参当中去
                            jsonObject.put("pvid", currentWare.pvid);
                            // 添加activityId到入参当中去
                            if (currentWare.addCartPromotion != null) {
                                // A promotion of activityType "1" sends its promoId as
                                // couponbatch; any other type sends it as activityId.
                                String id_tem = TextUtils.equals("1", currentWare.addCartPromotion.activityType) ? "couponbatch" : "activityId";
                                String value_tem = currentWare.addCartPromotion == null ? "" : currentWare.addCartPromotion.promoId;
                                jsonObject.put(id_tem, value_tem);
                            }
                            // 添加cid1到入参当中去
                            jsonObject.put("cid1", currentWare.cid1);
                            jsonObject.put("addCartPromotion", "1");
                            // 添加skuid到入参当中去
                            jsonObject.put("skuId", currentWare.wareId);
                            // 添加entry_sku到入参当中去
                            jsonObject.put("entry_sku", currentWare.wareId);
                            // 添加位置信息到请求体
                            addLocationParams(jsonObject);
                            // 添加brandId到入参当中去
                            jsonObject.put("brandId", currentWare.brandId);
                            // 添加三级类目到入参当中去
                            jsonObject.put("cid3", currentWare.catid);
                            // 添加tip(凑单文案)到入参当中去
                            if (currentWare.addCartPromotion != null && !TextUtils.isEmpty(currentWare.addCartPromotion.promoText)) {
                                jsonObject.put("tip", currentWare.addCartPromotion.promoText);
                            }
                            if (searchContext.getSearchConfig().getProductList() != null) {
                                jsonObject.put("hcCid1", searchContext.getSearchConfig().getProductList().HcCid1);
                                jsonObject.put("hcCid2", searchContext.getSearchConfig().getProductList().HcCid2);
                                jsonObject.put("hcCid3", searchContext.getSearchConfig().getProductList().HcCid3);
                            }

                            // 命中插入商品时添加skus参数
                            if (currentWare.hitRecommendInsertSku1382) {
                                // When addGivenSkus fails, no request is sent and tempCartGivenNum
                                // is not reset below.
                                if (!addGivenSkus(jsonObject, wareInfoBean)) {
                                    return;
                                }
                            }
                        } else if (intResult == 3) {
                            jsonObject.put("addCartTemplate", "3");
                            jsonObject.put("keyword", searchContext.keyword);
                            jsonObject.put("skuId", currentWare.wareId);
                            jsonObject.put("sourceType", sourceType);  //加购渠道
                            jsonObject.put("pvid", currentWare.pvid);
                            addLocationParams(jsonObject);
                        }
                        // The response goes to action 1, handleRecommendResponse, which builds a
                        // new card; ToastAction is the onError callback.
                        SearchViewUtils.putGlobalSite(jsonObject);
                        Observable<JDJSONObject> oba = ProductListLoader.clickRecommend(jsonObject);
                        if (oba != null) {
                            oba.subscribe(new RecommendResponseAction(this, 1), new ToastAction(1));
                        }
                        // The count is cleared after the call whether or not an Observable came
                        // back; on the skus path addGivenSkus has already zeroed it.
                        if (currentWare != null) {
                            currentWare.tempCartGivenNum = 0;   //置空
                        }
                    }
                }
            } else if (wareInfoBean.alreadyRecommend && wareInfoBean.hitRecommendInsertSku1382) {     // 当前ware为已插入的推荐商品时
                int intResult = recommendMode;
                recommendMode = intResult;
                if (recommendMode == 2) {
                    currentWare = wareInfoBean; // 后续所有逻辑都是以  currentWare 为主品
                    if (recommendMode == 2) {
                        JDJSONObject jsonObject = new JDJSONObject();
                        // Same body as the first path's mode 2, including location and the skus
                        // check.
                        jsonObject.put("pvid", currentWare.pvid);
                        // 添加activityId到入参当中去
                        if (currentWare.addCartPromotion != null) {
                            String id_tem = TextUtils.equals("1", currentWare.addCartPromotion.activityType) ? "couponbatch" : "activityId";
                            String value_tem = currentWare.addCartPromotion == null ? "" : currentWare.addCartPromotion.promoId;
                            jsonObject.put(id_tem, value_tem);
                        }
                        // 添加cid1到入参当中去
                        jsonObject.put("cid1", currentWare.cid1);
                        jsonObject.put("addCartPromotion", "1");
                        // 添加skuid到入参当中去
                        jsonObject.put("skuId", currentWare.wareId);
                        // 添加entry_sku到入参当中去
                        jsonObject.put("entry_sku", currentWare.wareId);
                        // 添加位置信息到请求体
                        addLocationParams(jsonObject);
                        // 添加brandId到入参当中去
                        jsonObject.put("brandId", currentWare.brandId);
                        // 添加三级类目到入参当中去
                        jsonObject.put("cid3", currentWare.catid);
                        // 添加tip(凑单文案)到入参当中去
                        if (currentWare.addCartPromotion != null && !TextUtils.isEmpty(currentWare.addCartPromotion.promoText)) {
                            jsonObject.put("tip", currentWare.addCartPromotion.promoText);
                        }
                        if (searchContext.getSearchConfig().getProductList() != null) {
                            jsonObject.put("hcCid1", searchContext.getSearchConfig().getProductList().HcCid1);
                            jsonObject.put("hcCid2", searchContext.getSearchConfig().getProductList().HcCid2);
                            jsonObject.put("hcCid3", searchContext.getSearchConfig().getProductList().HcCid3);
                        }

                        // 命中插入商品时添加skus参数
                        if (currentWare.hitRecommendInsertSku1382) {
                            if (!addGivenSkus(jsonObject, wareInfoBean)) {
                                return;
                            }
                        }
                        SearchViewUtils.putGlobalSite(jsonObject);
                        Observable<JDJSONObject> oba = ProductListLoader.clickRecommend(jsonObject);
                        if (oba != null) {
                            // Action 0 routes the response to handleTitleConfig.
                            oba.subscribe(new RecommendResponseAction(this, 0), new ToastAction(1));
                        }
                        if (currentWare != null) {
                            currentWare.tempCartGivenNum = 0;   //置空
                        }
                    }
                }
            }
        }
    }

    /**
     * After this a response is handled on the non-keyword wareInfo path until requestRecommend
     * sets the mode again.
     */
    public final void resetMode() {
        recommendMode = -1;
    }
}
