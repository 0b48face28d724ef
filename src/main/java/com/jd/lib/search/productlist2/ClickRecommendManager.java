/*
 * Requests and inserts the recommendations shown after a product in the search list is clicked.
 * The clicked ware is held in currentWare and read by requestClickRecommend, which trims the
 * ware's requested recommendation types. It also sends a parameter object built by
 * buildRequestParams. onPageEvent feeds lastWareId, pendingCartNum and loginSource, which decide
 * which types survive the trimming. The static methods take a manager and a reply object: they
 * enrich the reply and hand it to the presenter's filter presenter, and recommend and
 * updateRecommendTitle then call reset. A separate path sends pendingClickWare's ISV parameters
 * through loadISVClickRecParams, and onRecAfterClickResult stores the reply on that ware.
 */
package com.jd.lib.search.productlist2;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductClickRecommendPoint;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.FieldBundle;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 点后推管理
 */
public class ClickRecommendManager {
    /**
     * Ware whose ISV request goes out in loadISVClickRecParams; onRecAfterClickResult writes the
     * reply into its product JSON and then sets this field back to null.
     */
    public WareInfoBean pendingClickWare;

    private ProductListPresenter searchContext;

    /**
     * Maps a main ware id to an object keyed by recommended sku id, holding skuQuantity, price and
     * skuId; buildRequestParams reads and grows it, removeWare drops one main ware and clearAll
     * empties it.
     */
    private final JDJSONObject cartSkuMap = new JDJSONObject();
    private final ArrayList removedWares = new ArrayList();

    /**
     * Clicked ware that drives both the outgoing request and where replies are inserted; set by
     * setCurrentWare and nulled by reset.
     */
    private WareInfoBean currentWare;
    /**
     * Set to "2" or "3" by onPageEvent; requestClickRecommend turns any other value into "4". Only
     * "2" keeps recommendSku and recommendDrugs in a request.
     */
    private String loginSource;
    /**
     * Added to from onPageEvent, folded into a sku's skuQuantity by buildRequestParams and then
     * zeroed there and in reset.
     */
    private int pendingCartNum; // 累计待上报的加车数量

    /**
     * Ware id reported by onPageEvent; recommendSku, recommendKeyword and recommendDrugs are only
     * requested when it equals currentWare.wareId.
     */
    private String lastWareId;

    public ClickRecommendManager(ProductListPresenter mPresenter) {
        this.searchContext = mPresenter;
    }

    /**
     * The reply is stored under "recAfterClickBean" and the ISV card for the ware is refreshed,
     * but only when a presenter and pending ware exist.
     */
    public static void onRecAfterClickResult(ClickRecommendManager manager, JDJSONObject result) {
        if (result != null) {
            ProductListPresenter presenter = manager.searchContext;
            if (presenter != null && manager.pendingClickWare != null) {
                JDJSONObject productObject = manager.pendingClickWare.oneProductJDJSONObject;
                if (productObject != null) {
                    productObject.put("recAfterClickBean", result);
                }
                presenter.getFilterPresenter().refreshIsvCard(manager.pendingClickWare);
            }
        }
        // Cleared even when the result was null or unused, so a later ISV reply cannot attach to a
        // stale ware.
        manager.pendingClickWare = null;
    }

    /**
     * Dispatches a reply on its recommendType; each branch needs a presenter and currentWare. Any
     * early break still falls through to reset after the switch, so the click state is consumed
     * whenever recommendType is non-empty.
     */
    public static void recommend(ClickRecommendManager manager, JDJSONObject result) {
        if (result != null) {
            SearchPageUtils.logProductListPage(result, "点后推接口请求数据");

            String recommendType = result.optString("recommendType");
            if (!TextUtils.isEmpty(recommendType)) {
                final ProductListPresenter presenter = manager.searchContext;
                switch (recommendType) {
                    case "recommendProduct":
                        if (presenter != null && manager.currentWare != null) {
                            String resultString = result.toString();

                            // The parsed entity is stamped with the click context (position, ware
                            // id, log id, page, ware, request id, data array) before it is stored
                            // in the search config and inserted.
                            ClickRecommendEntity mClickRecommend = SearchDataUtils.parseObject(resultString, ClickRecommendEntity.class);
                            if (mClickRecommend != null) {
                                WareInfoBean currentWare = manager.currentWare;
                                mClickRecommend.clickPosition = currentWare.positonForMai;
                                mClickRecommend.wareId = currentWare.wareId;
                                mClickRecommend.clickSkuLogid = currentWare.logid;
                                mClickRecommend.pageNum = currentWare.currentPageNum;
                                mClickRecommend.clickProduct = currentWare;
                                mClickRecommend.requestId = result.optString("requestId");
                                mClickRecommend.recommendData = result.optJSONArray("data");
                            }

                            presenter.getSearchConfig().setClickRecommend(mClickRecommend);

                            presenter.getFilterPresenter().insertClickRecommend();
                        }
                        break;
                    case "recommendKeyword":
                        if (presenter != null && manager.currentWare != null) {
                            String recTp = result.optString("biz_field");
                            JDJSONArray tmpArray = result.optJSONArray("rsKeywordsList");
                            // An empty keyword list leaves the switch; reset still runs below.
                            if (SearchDataUtils.isEmptyList(tmpArray)) {
                                break;
                            }

                            result.put("wname", manager.currentWare.wname);
                            result.put("imageurl", manager.currentWare.imageurl);
                            result.put("loginSource", manager.loginSource);
                            result.put("wareId", manager.currentWare.wareId);
                            // Uses the vertical height when the presenter is in vertical layout,
                            // else the horizontal one; a px2dip result of 120 is sent as "121".
                            result.put("cardHeight", String.valueOf(DPIUtil.px2dip(presenter.isVerticalLayout ? manager.currentWare.skuHeightV : manager.currentWare.skuHeightH) + 1));
                            // Sent as positonForMai minus one, so a ware at 5 reports "4"; the
                            // drugs branch below sends the raw position instead.
                            result.put("index", String.valueOf(manager.currentWare.positonForMai - 1));
                            result.put("newmask", presenter.getSearchConfig().searchWord);

                            WareInfoBean tmpBean = new WareInfoBean();
                            tmpBean.requestId = result.optString("requestId");
                            tmpBean.recArray = tmpArray;
                            tmpBean.currentPageNum = manager.currentWare.currentPageNum;
                            tmpBean.alreadyRecommend = true;
                            tmpBean.wareType = recTp;
                            tmpBean.oneProductJDJSONObject = new JDJSONObject(result);

                            presenter.getFilterPresenter().insertRecommendWare(manager.currentWare, tmpBean);
                        }
                        break;
                    case "recommendDrugs":
                        if (presenter != null && manager.currentWare != null) {
                            try {
                                WareInfoBean tmpBean = SearchDataUtils.parseObject(result.toString(), WareInfoBean.class);
                                // The parsed bean must have insertBizData, report Taro style and
                                // carry a non-empty "data" array there; otherwise nothing is
                                // inserted.
                                if (tmpBean == null || tmpBean.insertBizData == null || !tmpBean.isTaroStyle()
                                        || SearchDataUtils.isEmptyList(tmpBean.insertBizData.optJSONArray("data"))) {
                                    break;
                                }
                                String requestId = result.optString("requestId");
                                // Tracking fields go into the page params object that the
                                // presenter returns for the clicked ware's page, and that object
                                // is attached to the reply as "isv_pageData".
                                JDJSONObject pageData = presenter.getParamsAt(manager.currentWare.currentPageNum);
                                JDJSONArray request_id = new JDJSONArray();
                                request_id.add(requestId);
                                pageData.put("request_id", request_id);
                                pageData.put("pageNo", String.valueOf(manager.currentWare.currentPageNum));
                                pageData.put("sourceType", MtaReporter.valueOrDefault(manager.loginSource));
                                pageData.put("skuId", manager.currentWare.wareId);
                                pageData.put("index", String.valueOf(manager.currentWare.positonForMai));

                                JDJSONArray expIds = SearchDataUtils.getExpIdsByKey(presenter.getSearchConfig().resultJson, "commonBury");
                                // With no experiment ids under "commonBury", the literal string
                                // "-100" is sent in place of an array.
                                pageData.put("touchstone_expids", (expIds == null || expIds.isEmpty()) ? "-100" : expIds);
                                result.put("isv_pageData", pageData);

                                tmpBean.requestId = result.optString("requestId");
                                tmpBean.currentPageNum = manager.currentWare.currentPageNum;
                                tmpBean.oneProductJDJSONObject = new JDJSONObject(result);

                                presenter.getFilterPresenter().insertRecommendWare(manager.currentWare, tmpBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "recommendWholePic":
                        if (presenter != null && manager.currentWare != null) {
                            JDJSONObject configMap = result.optJSONObject("configMap");
                            if (configMap == null) {
                                break;
                            }
                            JDJSONObject wholeInsertBizData = configMap.optJSONObject("insertBizData");
                            if (wholeInsertBizData == null) {
                                break;
                            }
                            wholeInsertBizData.put("wareIdLocal", manager.currentWare.wareId);
                            wholeInsertBizData.put("jumpId", "-100");
                            wholeInsertBizData.put("insertModeLocal", MtaReporter.valueOrDefault(manager.loginSource));

                            // When currentPage is -1, the reply's frequency is parsed with 1 as
                            // the default and clamped to at least 1, and pageNum is set one lower.
                            // For example, "3" gives currentPage 3 and pageNum 2, and "0" gives 1
                            // and 0. Later replies decrement pageNum. requestClickRecommend drops
                            // recommendWholePic once pageNum is 0 or less.
                            if (presenter.getSearchConfig().currentPage == -1) {
                                String frequencyStr = configMap.optString("frequency");
                                int frequency = SearchDataUtils.parseInt(1, frequencyStr);

                                presenter.getSearchConfig().currentPage = Math.max(frequency, 1);
                                presenter.getSearchConfig().pageNum = presenter.getSearchConfig().currentPage - 1;
                            } else {
                                presenter.getSearchConfig().pageNum--;
                            }

                            WareInfoBean tmpBean = new WareInfoBean();
                            tmpBean.requestId = result.optString("requestId");
                            tmpBean.currentPageNum = manager.currentWare.currentPageNum;
                            tmpBean.alreadyRecommend = true;
                            tmpBean.wareType = "wholePicture";
                            tmpBean.insertBizData = wholeInsertBizData;

                            presenter.getFilterPresenter().insertRecommendWare(manager.currentWare, tmpBean);
                        }
                        break;
                    case "recommendSku":
                        if (presenter == null || manager.currentWare == null) {
                            break;
                        }

                        String recType = result.optString("biz_field");

                        JDJSONObject configMap = result.optJSONObject("configMap");
                        if (configMap != null) {
                            // promoText is copied into configMap only for wares not flagged
                            // hitRecommendInsertSku1382.
                            WareInfoBean.AddCartPromotion addCartPromotion = manager.currentWare.addCartPromotion;
                            if (addCartPromotion != null) {
                                if (!manager.currentWare.hitRecommendInsertSku1382) {
                                    configMap.put("promoText", addCartPromotion.promoText);
                                }
                            }
                        }

                        JDJSONArray tmpBeans = result.optJSONArray("wareInfo");
                        if (SearchDataUtils.isEmptyList(tmpBeans)) {
                            break;
                        }
                        // For flagged wares, each JSON object in wareInfo is tagged with the main
                        // ware id and the flag; entries that are not objects are skipped.
                        if (manager.currentWare.hitRecommendInsertSku1382) {
                            if (!SearchDataUtils.hasNullArg(tmpBeans, manager.currentWare)) {
                                for (int i = 0; i < tmpBeans.size(); i++) {
                                    JDJSONObject object = null;
                                    if (tmpBeans.get(i) instanceof JDJSONObject) {
                                        object = (JDJSONObject) tmpBeans.get(i);
                                    }
                                    if (object == null) {
                                        continue;
                                    }

                                    object.put("mainWareIdLocal1382", manager.currentWare.wareId);
                                    object.put("hitRecommendInsertSku1382", manager.currentWare.hitRecommendInsertSku1382);
                                }
                            }
                        }

                        // Each promotion field falls back to "-100" when the ware has no
                        // addCartPromotion; valueOrDefault covers empty values of a present
                        // promotion.
                        result.put("page", String.valueOf(manager.currentWare.currentPageNum));
                        WareInfoBean.AddCartPromotion addCartPromotion = manager.currentWare.addCartPromotion;
                        result.put("pid", addCartPromotion == null ? "-100" : MtaReporter.valueOrDefault(addCartPromotion.promoId));
                        addCartPromotion = manager.currentWare.addCartPromotion;
                        result.put("pWords", addCartPromotion == null ? "-100" : MtaReporter.valueOrDefault(addCartPromotion.promoText));
                        addCartPromotion = manager.currentWare.addCartPromotion;
                        result.put("promoT", addCartPromotion == null ? "-100" : MtaReporter.valueOrDefault(addCartPromotion.promoT));
                        addCartPromotion = manager.currentWare.addCartPromotion;
                        result.put("promoN", addCartPromotion == null ? "-100" : MtaReporter.valueOrDefault(addCartPromotion.promoN));
                        result.put("loginSource", MtaReporter.valueOrDefault(manager.loginSource));
                        result.put("wareId", manager.currentWare.wareId);
                        String cardHeight = String.valueOf(DPIUtil.px2dip(presenter.isVerticalLayout ? manager.currentWare.skuHeightV : manager.currentWare.skuHeightH) + 1);
                        result.put("cardHeight", cardHeight);
                        result.put("index", String.valueOf(manager.currentWare.positonForMai - 1));
                        result.put("newmask", presenter.getSearchConfig().searchWord);

                        WareInfoBean tmpBean = new WareInfoBean();
                        tmpBean.requestId = result.optString("requestId");
                        tmpBean.recArray = tmpBeans;
                        tmpBean.currentPageNum = manager.currentWare.currentPageNum;
                        tmpBean.alreadyRecommend = true;
                        // This marker, with alreadyRecommend, makes a later click on the inserted
                        // bean take the cart-refresh path at the top of requestClickRecommend.
                        tmpBean.localRecommendType = "recommendSku";
                        tmpBean.wareType = recType;
                        tmpBean.oneProductJDJSONObject = new JDJSONObject(result);

                        presenter.getFilterPresenter().insertRecommendWare(manager.currentWare, tmpBean);
                        break;
                    default:
                        break;
                }

                manager.reset();
            }
        }
    }

    /**
     * Acts only when the reply's configMap has a non-empty title; a null result or missing
     * configMap yields a null title and nothing happens.
     */
    public static void updateRecommendTitle(ClickRecommendManager manager, JDJSONObject result) {
        final String title = result != null ? (result.optJSONObject("configMap") != null ? result.optJSONObject("configMap").optString("title") : null) : null;
        if (!TextUtils.isEmpty(title)) {
            ProductListPresenter presenter = manager.searchContext;
            if (presenter != null) {
                // reset runs only after the config map was applied, so a reply without a title
                // leaves currentWare in place.
                presenter.getFilterPresenter().updateConfigMap(result.optJSONObject("configMap"), manager.currentWare);

                manager.reset();
            }
        }
    }

    /**
     * Uses the channel's coordinates when both latitude and longitude are non-empty. Otherwise it
     * fills an org.json object with detailed address params and merges it in. It does nothing on a
     * null target or presenter.
     */
    private void addLocationParams(JDJSONObject ISVClickRecParams) {
        if (ISVClickRecParams == null || searchContext == null) return;
        if (!TextUtils.isEmpty(searchContext.getIntentEntity().channelLatitude) && !TextUtils.isEmpty(searchContext.getIntentEntity().channelLongitude)) {
            ISVClickRecParams.put("longitude", searchContext.getIntentEntity().channelLongitude);
            ISVClickRecParams.put("latitude", searchContext.getIntentEntity().channelLatitude);
        } else {
            // 无频道经纬度时补充地址参数
            JSONObject jsonObject = new JSONObject();
            SearchViewUtils.putAddressParamsDetailed(jsonObject);
            ISVClickRecParams.putAll(SearchDataUtils.fromOrgJsonObject(jsonObject));
        }
    }

    /**
     * Builds the request body for the given type keys. An empty list, or a missing currentWare or
     * presenter, yields an empty object. Prices come from wareBean, while click context comes from
     * currentWare; the sku path passes the same bean for both.
     */
    private JDJSONObject buildRequestParams(ArrayList<String> clickRecommendList, WareInfoBean wareBean) {
        JDJSONObject requestParams = new JDJSONObject();

        if (SearchDataUtils.isEmptyList(clickRecommendList) || currentWare == null || searchContext == null) {
            return requestParams;
        }

        requestParams.put("pvid", currentWare.pvid);
        requestParams.put("clickRecommendList", JDJSON.toJSON(clickRecommendList));
        if (wareBean != null) {
            requestParams.put("assoJdPrice", wareBean.jdPrice);
            // The flag passed is the inverse of isVerticalLayout.
            requestParams.put("finalPrice", wareBean.getFirstPriceFromRenewVersionPrice(!searchContext.isVerticalLayout));
        }

        SearchViewUtils.putGlobalSite(requestParams);

        addLocationParams(requestParams);

        boolean useParamPar = false;
        boolean useProductCard = false;

        // Empty keys are ignored; recommendProduct turns on the paramPar fields, and the other
        // four known keys turn on the productcard fields.
        for (String typeKey : clickRecommendList) {
            if (TextUtils.isEmpty(typeKey)) {
                continue;
            }

            if (TextUtils.equals("recommendProduct", typeKey)) {
                useParamPar = true;
            }

            if ((TextUtils.equals("recommendKeyword", typeKey))
                    || TextUtils.equals("recommendSku", typeKey)
                    || TextUtils.equals("recommendWholePic", typeKey)
                    || TextUtils.equals("recommendDrugs", typeKey)) {
                useProductCard = true;
            }
        }

        if (useParamPar) {
            // paramPar
            JDJSONObject paramPar = new JDJSONObject();
            if (!SearchDataUtils.hasNullArg(searchContext, currentWare)) {
                try {
                    if (searchContext.getSearchConfig().getFilterParams() != null) {
                        // The filter params are copied through their string form into an org.json
                        // object before the click fields are added; a JSONException prints and
                        // leaves paramPar without them.
                        JSONObject json = new JSONObject(searchContext.getSearchConfig().getFilterParams().toString());
                        json.put("assoType", "1");
                        json.put("assoId", currentWare.wareId);
                        json.put("assoTitle", currentWare.getName());
                        json.put("clkPos", String.valueOf(currentWare.positonForMai - 1));
                        json.put("fpvTime", String.valueOf(searchContext.getSearchConfig().lastExposeTime));
                        json.put("page", String.valueOf(currentWare.currentPageNum));
                        String srock = searchContext.getSearchParams().optString("stock");
                        json.put("catid", currentWare.catid);
                        // pageType is "1" when expandPosition is 0 and "2" for any other value.
                        String pageType = searchContext.getSearchConfig().expandPosition == 0 ? "1" : "2";
                        json.put("pageType", pageType);

                        if (!TextUtils.isEmpty(srock)) {
                            json.put("stock", srock);
                        }

                        paramPar.putAll(SearchDataUtils.fromOrgJsonObject(json));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (searchContext.getCurrentSortEntity() != null && TextUtils.equals("newsTabFilter", searchContext.getCurrentSortEntity().tabFilter)) {
                    paramPar.put("newsTabFilter", "1");
                }
            }

            requestParams.putAll(paramPar);
        }

        if (useProductCard) {
            // productcard
            JDJSONObject productcard = new JDJSONObject();
            if (!SearchDataUtils.hasNullArg(searchContext, currentWare)) {
                productcard.put("sourceType", loginSource);

                // The promotion id is keyed "couponbatch" when activityType is "1" and
                // "activityId" otherwise; the tip is added only when promoText is non-empty.
                if (currentWare.addCartPromotion != null) {
                    String couponbatchkey = "activityId";
                    if (TextUtils.equals("1", currentWare.addCartPromotion.activityType)) {
                        couponbatchkey = "couponbatch"; // 领券
                    }
                    productcard.put(couponbatchkey, (currentWare.addCartPromotion == null) ? "" : currentWare.addCartPromotion.promoId);

                    if (!TextUtils.isEmpty(currentWare.addCartPromotion.promoText)) {
                        productcard.put("tip", currentWare.addCartPromotion.promoText);
                    }
                }

                productcard.put("addCartPromotion", "1");
                productcard.put("addCartTemplate", "3");
                productcard.put("relationSearch", "1");

                productcard.put("keyword", searchContext.keyword);
                if (searchContext.getSearchConfig().getProductList() != null) {
                    productcard.put("hcCid1", searchContext.getSearchConfig().getProductList().HcCid1);
                    productcard.put("hcCid2", searchContext.getSearchConfig().getProductList().HcCid2);
                    productcard.put("hcCid3", searchContext.getSearchConfig().getProductList().HcCid3);
                }
                productcard.put("cid1", currentWare.cid1);
                productcard.put("cid3", currentWare.catid);
                productcard.put("skuPos", String.valueOf(currentWare.positonForMai));
                productcard.put("skuId", currentWare.wareId);
                productcard.put("skuTitle", currentWare.wname);
                productcard.put("brandId", currentWare.brandId);
                productcard.put("entry_sku", currentWare.wareId);

                // Cart quantities are reported only for flagged wares and only when wareBean is
                // non-null.
                if (currentWare.hitRecommendInsertSku1382 && !SearchDataUtils.hasNullArg(productcard, wareBean, currentWare)) {
                    // A main ware already in cartSkuMap is sent with refreshFlag "1". A new sku
                    // starts at tempCartGivenNum plus pendingCartNum. A known sku gets
                    // pendingCartNum added to its stored count when that is positive, and is
                    // otherwise overwritten with tempCartGivenNum. Example: stored "2" with
                    // pending 1 becomes "3"; pending 0 and tempCartGivenNum 4 gives "4".
                    if (!cartSkuMap.isEmpty() && cartSkuMap.optJSONObject(currentWare.wareId) != null) {
                        productcard.put("refreshFlag", "1");
                        JDJSONObject skuMap = cartSkuMap.optJSONObject(currentWare.wareId);
                        if (skuMap != null) {
                            JDJSONObject skuObj = skuMap.optJSONObject(wareBean.wareId);
                            if (skuObj == null) {
                                skuObj = new JDJSONObject();
                                skuObj.put("skuQuantity", String.valueOf(wareBean.tempCartGivenNum + pendingCartNum));

                                skuObj.put("price", wareBean.grayPrice);
                                skuObj.put("skuId", wareBean.wareId);
                                skuMap.put(wareBean.wareId, skuObj);
                            } else {
                                if (pendingCartNum > 0) {
                                    String formerNum = SearchDataUtils.parseInt(0, skuObj.optString("skuQuantity")) + "";
                                    skuObj.put("skuQuantity", String.valueOf(pendingCartNum + SearchDataUtils.parseInt(0, formerNum)));
                                } else {
                                    skuObj.put("skuQuantity", String.valueOf(wareBean.tempCartGivenNum));
                                }
                            }

                            // Both counters are zeroed once folded in, so the same additions are
                            // not counted again on the next request.
                            wareBean.tempCartGivenNum = 0;
                            pendingCartNum = 0;

                            JDJSONArray skusArray = new JDJSONArray();

                            // Every sku recorded under this main ware is sent, in the map's key
                            // order, not only the one just updated.
                            Iterator iterator = skuMap.keySet().iterator();

                            while (iterator != null && iterator.hasNext()) {
                                Object object = skuMap.get((String) iterator.next());
                                if (object instanceof JDJSONObject) {
                                    skusArray.add((JDJSONObject) object);
                                }
                            }

                            productcard.put("skus", skusArray);
                        }
                    } else {
                        // First report for this main ware: one sku is sent without refreshFlag,
                        // and its map is stored so the next request takes the refresh branch.
                        JDJSONObject skuObj = new JDJSONObject();
                        skuObj.put("skuQuantity", String.valueOf(wareBean.tempCartGivenNum + pendingCartNum));
                        wareBean.tempCartGivenNum = 0;
                        pendingCartNum = 0;

                        skuObj.put("price", wareBean.grayPrice);
                        skuObj.put("skuId", wareBean.wareId);

                        JDJSONArray skusArray = new JDJSONArray();
                        skusArray.add(skuObj);
                        productcard.put("skus", skusArray);

                        JDJSONObject skuMap = new JDJSONObject();
                        skuMap.put(wareBean.wareId, skuObj);
                        cartSkuMap.put(currentWare.wareId, skuMap);
                    }
                }
            }

            requestParams.putAll(productcard);
        }

        return requestParams;
    }

    /**
     * Drops all cart history and removed wares, then clears the click state through reset.
     */
    public final void clearAll() {
        cartSkuMap.clear();
        removedWares.clear();
        reset();
    }

    /**
     * Sends pendingClickWare's ISV params once. isBiddingEnabled is set before the request, so
     * further calls return early while it stays true. Errors go to LoadErrorAction with the search
     * config.
     */
    public final void loadISVClickRecParams() {
        if (searchContext == null || pendingClickWare == null || pendingClickWare.ISVClickRecParams == null) {
            return;
        }

        SearchFilterState searchConfig = searchContext.getSearchConfig();
        if (searchConfig == null || searchConfig.isBiddingEnabled) {
            return;
        }

        searchConfig.isBiddingEnabled = true;
        JDJSONObject ISVClickRecParams = pendingClickWare.ISVClickRecParams;
        // The request always asks for the first page with ten items.
        ISVClickRecParams.put("pvid", pendingClickWare.pvid);
        ISVClickRecParams.put("keyword", pendingClickWare.keyword);
        ISVClickRecParams.put("page", "1");
        ISVClickRecParams.put("pagesize", "10");

        addLocationParams(ISVClickRecParams);

        Observable<JDJSONObject> observable = ProductListLoader.clickRecommend(ISVClickRecParams);
        if (observable == null) return;
        observable.subscribe(new ProductListAction(this, 4), new LoadErrorAction(this, searchConfig));
    }

    /**
     * Sends the click request for currentWare, which needs a presenter and a non-empty
     * clickPriority on its clickNewPoint.
     */
    public final void requestClickRecommend() {
        WareInfoBean wareInfoCache = currentWare;

        if (SearchDataUtils.hasNullArg(wareInfoCache, searchContext)) {
            return;
        }

        ProductClickRecommendPoint point = wareInfoCache.clickNewPoint;

        if (point == null) {
            return;
        }

        if (SearchDataUtils.isEmptyList(point.clickPriority)) {
            return;
        }

        // Any loginSource other than "2" or "3", null included, becomes "4" before the type
        // filters below.
        if (!TextUtils.equals("2", loginSource) && !TextUtils.equals("3", loginSource)) {
            loginSource = "4";
        }

        // A click on a bean inserted by a recommendSku reply only refreshes cart data. It sends
        // just recommendSku and needs a non-empty ware id plus a positive tempCartGivenNum or
        // pendingCartNum.
        if (wareInfoCache.alreadyRecommend && TextUtils.equals("recommendSku", wareInfoCache.localRecommendType)) {
            WareInfoBean tmpBean = wareInfoCache;
            if (tmpBean != null) {
                currentWare = tmpBean;

                if (TextUtils.isEmpty(tmpBean.wareId) || TextUtils.isEmpty(tmpBean.wareId) || !(tmpBean.tempCartGivenNum > 0 || pendingCartNum > 0)) {
                    return;
                }

                ArrayList<String> param = new ArrayList<>();
                param.add("recommendSku");

                Observable<JDJSONObject> observable = ProductListLoader.clickRecommend(buildRequestParams(param, tmpBean));
                if (observable == null) return;
                observable.subscribe(new ProductListAction(this, 0), new ProductListAction(this, 1));
            }
            return;
        }

        // A copy, so the removals below leave the ware's clickPriority list untouched.
        ArrayList<String> clickRecommendRequestList = new ArrayList(currentWare.clickNewPoint.clickPriority);

        boolean useProductCard = false;
        // recommendProduct is kept for a ware not yet recommended when no click recommendation is
        // stored yet. Otherwise it is kept only when the filter is open and the click's page index
        // is absent from checkedStates or marked TRUE there.
        if (!SearchDataUtils.hasNullArg(currentWare, searchContext) && !currentWare.alreadyRecommend) {
            if (searchContext.getSearchConfig().getClickRecommend() == null) {
                useProductCard = true; // 首次点后推
            } else {
                if (searchContext.getSearchConfig().getClickRecommend() != null) {
                    int currentClickIndex = searchContext.getFilterPresenter().getPageIndex(currentWare.positonForMai, searchContext.getSearchConfig().getClickRecommend().clickCtlN);
                    if (!searchContext.checkedStates.containsKey(currentClickIndex)) {
                        useProductCard = searchContext.isFilterOpen;
                    } else {
                        if (searchContext.checkedStates.get(currentClickIndex) != null && Boolean.TRUE.equals(searchContext.checkedStates.get(currentClickIndex))) {
                            useProductCard = searchContext.isFilterOpen;
                        }
                    }
                }
            }
        }

        if (!useProductCard) {
            clickRecommendRequestList.remove("recommendProduct");
        }

        if (TextUtils.equals("3", loginSource)) {
            clickRecommendRequestList.remove("recommendSku");
        }

        // recommendSku, recommendKeyword and recommendDrugs need lastWareId to match this ware and
        // the ware not to be already recommended. Since reset blanks lastWareId, they need a fresh
        // onPageEvent for the same ware.
        if (!TextUtils.equals(currentWare.wareId, lastWareId) || currentWare.alreadyRecommend) {
            clickRecommendRequestList.remove("recommendSku");
            clickRecommendRequestList.remove("recommendKeyword");
            clickRecommendRequestList.remove("recommendDrugs");
        }


        // Whole-picture inserts stop once the pageNum countdown set in recommend reaches 0.
        if (searchContext.getSearchConfig().pageNum <= 0) {
            clickRecommendRequestList.remove("recommendWholePic");
        }

        // Example: with loginSource "4" and a matching lastWareId, recommendSku and recommendDrugs
        // are removed here and recommendKeyword stays.
        if (!TextUtils.equals("2", loginSource)) {
            clickRecommendRequestList.remove("recommendSku");
            clickRecommendRequestList.remove("recommendDrugs");
        }


        if (SearchDataUtils.isEmptyList(clickRecommendRequestList)) {
            return;
        }

        JDJSONObject requestParams = buildRequestParams(clickRecommendRequestList, currentWare);

        // Entries from the ware's requestParam are written over the built parameters.
        JDJSONObject extraParams = currentWare.clickNewPoint.requestParam;
        if (extraParams != null) {
            for (Map.Entry<String, Object> stringObjectEntry : extraParams.entrySet()) {
                if (stringObjectEntry == null) {
                    continue;
                }
                if (TextUtils.isEmpty(stringObjectEntry.getKey()) || stringObjectEntry.getValue() == null) {
                    return;
                }
                requestParams.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
            }
        }

        Observable<JDJSONObject> observable = ProductListLoader.clickRecommend(requestParams);
        if (observable == null) return;
        observable.subscribe(new ProductListAction(this, 2), new ProductListAction(this, 3));
    }

    /**
     * Forgets the cart history recorded under this ware's id; temp must not be null.
     */
    public final void removeWare(WareInfoBean temp) {
        if (!TextUtils.isEmpty(temp.wareId)) {
            cartSkuMap.remove(temp.wareId);
        }
        removedWares.remove(temp);
    }

    /**
     * Zeroes the current ware's pending cart count before dropping it, and blanks lastWareId so
     * the next request omits the sku, keyword and drug types.
     */
    public final void reset() {
        if (currentWare != null) {
            currentWare.tempCartGivenNum = 0;
        }
        currentWare = null;
        pendingCartNum = 0;

        lastWareId = "";
    }

    /**
     * Reads the bundle's fields by position: title is the ware id, and imageUrl is a cart count
     * parsed with 0 as the default and added to pendingCartNum. A subtitle of "productdetail" sets
     * loginSource to "2" when actionUrl is "1" and to "3" otherwise; other subtitles leave it
     * unchanged.
     */
    public final void onPageEvent(FieldBundle bundle) {
        lastWareId = bundle.title;
        pendingCartNum += SearchDataUtils.parseInt(0, bundle.imageUrl);

        if (TextUtils.equals("productdetail", bundle.subtitle)) {
            boolean backFromDetailPage = TextUtils.equals("1", bundle.actionUrl);
            loginSource = backFromDetailPage ? "2" : "3";
        }
    }

    /**
     * Must be called before requestClickRecommend, which returns early while currentWare is null.
     */
    public final void setCurrentWare(WareInfoBean bean) {
        currentWare = bean;
    }
}
