package com.jd.lib.search.productlist2;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback2.PanelFilterCallback;
import com.jd.lib.search.core.exceptionreport.SearchExceptionReportHelper;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.ProductGridAdapter;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.mta.NoResultsInfo;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlags;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.corepage.core.log.JDCLogUtils;
import com.weltetia.common.search.exceptionreport.ExceptionBuryPointEntity;
import com.weltetia.common.search.exceptionreport.ExceptionBuryPointUtil;
import com.weltetia.common.search.exceptionreport.ExceptionReportEntity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

/*
 * 搜索结果列表的数据处理：无结果展示、点击推荐商品组装、问卷与广告店铺插入、结果埋点上报以及页面状态重置。
 */
public class ProductListController {
    public int totalCount;
    public String pageTag;
    private ProductListAdapter listAdapter;
    private ProductGridAdapter gridAdapter;
    private JDJSONObject extraParams;
    /**
     * currentPageNum is stamped on inserted survey and shop entries. pageNum drives the failure
     * report and the first-page reset.
     */
    public int currentPageNum = 1;
    public int pageNum = 1;
    public boolean isFirstRequest = true;
    /**
     * currentWares receives the organic list. adProductList receives the list built from validAds.
     */
    private ArrayList<WareInfoBean> currentWares = new ArrayList<>();
    private ArrayList<WareInfoBean> adProductList = new ArrayList<>();
    private float ratio = 3.5F;
    private ArrayList<WareInfoBean> cachedWares = new ArrayList<>();
    public int requestPageNum = 1;
    private int retryCount = 0;
    private ProductListActivity activity;
    private ProductListPresenter listPresenter;
    private ProductListView listView;
    private SearchFilterState searchData;

    public static void finishPage(ProductListController productListController) {
        ProductListView productListView = productListController.listView;
        // listView must be a BaseActivity for this cast to succeed.
        if (productListView != null) {
            ((BaseActivity) productListView).finish();
        }
    }

    public static void showToast(ProductListController productListController, String message) {
        ToastUtils.showToastInCenter(productListController.activity, (byte) 1, message, 0);
    }

    /**
     * 对接口返回的无结果信息进行处理
     *
     * @param event 事件
     */
    private void handleNoResultEvent(BaseEvent event) {
        String code = "-100";
        String msg = "";
        // 获取错误码和错误信息
        if (event != null && event.getBundle() != null) {
            // Bundle.getString returns null for a missing key. The "-100" and empty defaults
            // therefore apply only when there is no event or no bundle.
            code = event.getBundle().getString("errorCode");
            msg = event.getBundle().getString("errorMsg");
        }

        JDCLogUtils.log(4, "ProductListPage", null, "无结果页面展示");

        // 根据条件判断是否显示无结果页或列表
        if (listView != null) {
            listView.dismissSuggestions();
            int mode = SearchFlags.mode;
            // With no wares loaded, the suggestion view is shown and stretched to full height.
            // Otherwise the loaded list stays and the no-result state is shown instead.
            if (currentWares == null || currentWares.size() <= 0) {
                listView.showSuggestion(msg);
                setMatchParentHeight();
            } else {
                listView.showNoResult();
            }
        }

        //上报异常埋点
        if (event != null) {
            BaseBundle bundle = event.getBundle();
            if (bundle != null) {
                String searchResultResponseCode = bundle.getString("responseCode");
                String jsonCode = bundle.getString("jsonCode");
                String errorMsg = bundle.getString("errorMsg");
                try {
                    JDJSONObject jsonObject = new JDJSONObject();
                    jsonObject.put("responseCode", searchResultResponseCode);
                    jsonObject.put("jsonCode", jsonCode);
                    jsonObject.put("errorMsg", errorMsg);
                    jsonObject.put("keyWord", listPresenter.keyword);
                    ExceptionBuryPointEntity entity = new ExceptionBuryPointEntity();
                    entity.errorCode = ExceptionBuryPointUtil.SEARCH_ERROR_CODE;
                    entity.errorType = "1";
                    entity.errorMsg = "3001";
                    entity.reserved1 = jsonObject.toJSONString();
                    ExceptionBuryPointUtil.reportException(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        reportSearchFailure(code);
    }

    /**
     * 处理点击推荐相关逻辑
     *
     * @param clickRecommendEntity 点击推荐数据
     * @param globalState          搜索状态
     * @return 推荐商品列表，无数据时为 null
     */
    private ArrayList buildClickRecommendList(ClickRecommendEntity clickRecommendEntity,
                                              SearchFilterState globalState) {
        // clickRecommendEntity must be non-null. An empty data list returns null rather than an
        // empty list.
        if (SearchDataUtils.isEmptyList(clickRecommendEntity.data)) {
            return null;
        }

        ArrayList<WareInfoBean> tempList = new ArrayList<>();
        for (ClickRecommendEntity.ClickRecommendItem item : clickRecommendEntity.data) {
            // This is computed before the fields below are assigned on the item.
            item.oneProductJDJSONObject = SearchDataUtils.toJDJSONObject(item);
            item.alreadyRecommend = true;
            item.recProdIndex = "1";
            item.mtest = clickRecommendEntity.mtest;
            item.logid = clickRecommendEntity.clickSkuLogid;
            item.requestId = clickRecommendEntity.requestId;
            // clickProduct must be non-null, since it is dereferenced for every item.
            item.isShowNetContent = clickRecommendEntity.clickProduct.isShowNetContent;
            item.clickRecommendEntity = clickRecommendEntity;
            item.assoType = clickRecommendEntity.assoType;
            item.recommIconUrl = clickRecommendEntity.recommIconUrl;

            // With a single recommendation, the guide text comes from the entity itself. With
            // several, each item's own guessText must be non-null.
            if (clickRecommendEntity.data.size() == 1) {
                // 推荐商品只有一个时，引导文案配置取自整体数据
                item.localGuessFailureTime = clickRecommendEntity.guessFailureTime;
                item.localGuessMoveLabel = clickRecommendEntity.guessMoveLabel;
                item.localGuessTextConfigData = clickRecommendEntity.guessTextConfigData;
            } else {
                ClickRecommendEntity.GuessTextEntity guessTextEntity = item.guessText;
                item.localGuessFailureTime = guessTextEntity.guessFailureTime;
                item.localGuessMoveLabel = guessTextEntity.guessMoveLabel;
                item.localGuessTextConfigData = guessTextEntity.guessTextConfigData;
            }

            item.recommIconDescribe = clickRecommendEntity.recommIconDescribe;

            // The click-recommend animation is enabled only while a search is loading.
            if (searchData != null && searchData.isLoading) {
                item.clickRecAnimationOpen = true;
            } else {
                item.clickRecAnimationOpen = false;
            }

            if (globalState != null) {
                item.localAddCartButtonStyle = globalState.getAddCartStyle();
                item.localAddCartButtonStyleV = globalState.getBuyButtonStyle();
                item.addCartBtnUnderPriceTagLine = globalState.isLocationFixed;

                if (globalState.getProductList() != null) {
                    item.isFood = globalState.getProductList().isFood;
                    item.localAddCartFlag = globalState.getProductList().addCartFlag;
                    item.localAdMoveFlag = globalState.getProductList().adMoveFlag;
                }
            }
            item.wareType = "WareInfo";
            item.currentPageNum = clickRecommendEntity.pageNum;

            tempList.add(item);
        }
        return tempList;
    }

    public static void runJsAfterRender(ProductListController productListController) {
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchRequestExcJsAfterRender15260")
                && productListController.getSearchData().getProductListJson() != null) {
            JSONObject params = new JSONObject();
            productListController.listPresenter.getRequestHelper().execJsAfterRender(params);
        }
    }

    /**
     * 异常未覆盖路径上报
     *
     * @param json 错误信息
     */
    private void handleNoResultJson(JDJSONObject json) {
        String code = "-100";
        String msg = "";
        if (json != null) {
            code = json.optString("errorCode", "-100");
            msg = json.optString("errorMsg", "");
        }

        JDCLogUtils.log(4, "ProductListPage", null, "无结果页面展示");

        // 根据条件判断是否显示无结果页或列表
        if (listView != null) {
            listView.dismissSuggestions();
            int mode = SearchFlags.mode;
            if (currentWares == null || currentWares.size() <= 0) {
                listView.showSuggestion(msg);
                setMatchParentHeight();
            } else {
                listView.showNoResult();
            }
        }

        //上报异常埋点
        try {
            if (json != null) {
                // The caller's json gets keyWord added in place before it is serialized into
                // reserved1.
                json.put("keyWord", listPresenter.keyword);
                ExceptionBuryPointEntity entity = new ExceptionBuryPointEntity();
                entity.errorCode = ExceptionBuryPointUtil.SEARCH_ERROR_CODE;
                entity.errorType = "1";
                entity.errorMsg = "3001";
                entity.reserved1 = json.toJSONString();
                ExceptionBuryPointUtil.reportException(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        reportSearchFailure(code);
    }

    /**
     * 保存频道的锚点和全局搜索配置
     *
     * @param productListEntity 列表响应数据
     */
    public static void saveChannelConfig(ProductListController productListController, ProductListEntity productListEntity) {
        BasePresenter basePresenter = productListController.listPresenter;
        if (basePresenter == null) {
            return;
        }
        String channelName = productListController.listPresenter.getIntentEntity().channelName;
        String str = productListEntity.abTags.tabAnchor;
        // An empty anchor removes the stored key so a stale anchor is not kept. The key ends in
        // "_tabAnchor" for Chinese and in "_tabAnchor_en" otherwise. abTags must be non-null.
        if (!TextUtils.isEmpty(channelName)) {
            String key;
            if (SearchPageUtils.isChinese()) {
                key = channelName + "_tabAnchor";
            } else {
                key = channelName + "_tabAnchor_en";
            }
            if (TextUtils.isEmpty(str)) {
                SearchSpUtil.removeKey(key);
            } else {
                SearchSpUtil.putString(key, str);
            }
        }

        JDJSONObject common = productListController.listPresenter.getCommonParams();
        common.remove("keyWord");
        common.remove("categoryId");
        JDJSONObject commonParams = productListController.listPresenter.getCommonParams();

        String channelName2 = productListController.listPresenter.getIntentEntity().channelName;
        if (!TextUtils.isEmpty(channelName2)) {
            String key2;
            if (SearchPageUtils.isChinese()) {
                key2 = channelName2;
            } else {
                key2 = channelName2 + "_en";
            }
            ChannelSelectorConfigBean channelSelectorConfigBean = productListEntity.globalSearchMap;
            // A null config, a null JSON conversion or an empty string each remove the key.
            // Otherwise the JSON is stored under the channel name, with "_en" added for
            // non-Chinese.
            if (channelSelectorConfigBean == null) {
                SearchSpUtil.removeKey(key2);
            } else {
                // putAll copies the common params into a fresh object, so searchMtaParams does not
                // share the top-level map with the presenter.
                JDJSONObject jDJSONObject = new JDJSONObject();
                jDJSONObject.putAll(commonParams);
                channelSelectorConfigBean.searchMtaParams = jDJSONObject;
                JSONObject json = SearchDataUtils.toJSONObject(channelSelectorConfigBean);
                if (json == null) {
                    SearchSpUtil.removeKey(key2);
                } else {
                    String jsonStr = json.toString();
                    if (TextUtils.isEmpty(jsonStr)) {
                        SearchSpUtil.removeKey(key2);
                    } else {
                        SearchSpUtil.putString(key2, jsonStr);
                    }
                }
            }
        }

        // refreshTabs runs only after both preference writes above.
        ProductListActivity productListActivity = productListController.listPresenter.activity;
        if (productListActivity != null) {
            productListActivity.refreshTabs();
        }
    }

    /**
     * 插入问卷和广告店铺后，将数据加入列表
     */
    private void insertAdsAndNotify(ProductListEntity productListEntity, JDJSONObject result, List validAds) {
        // The survey and shop inserts happen only for non-recommend responses with at least one
        // valid ad.
        if (productListEntity == null || result == null || listPresenter == null) {
            return;
        }
        boolean isRecommend = productListEntity.isRecommend;
        ArrayList<WareInfoBean> wares1 = adProductList;
        ArrayList<WareInfoBean> wares = currentWares;
        if (!isRecommend && SearchDataUtils.isNotEmptyList(validAds)) {
            // mData is a copy, so the survey and shop inserted below land in currentWares and in
            // adProductList separately. validAds itself is the caller's list and is changed in
            // place.
            List<WareInfoBean> mData = new ArrayList<>(validAds);
            // 插入问卷调研入口
            WareInfoBean.Survey newSurvey = productListEntity.survey;
            int pn = currentPageNum;
            if (newSurvey != null && !TextUtils.isEmpty(newSurvey.position) && !TextUtils.isEmpty(newSurvey.leftTxtNew) && !TextUtils.isEmpty(newSurvey.answerUrl) && !TextUtils.isEmpty(newSurvey.surveyId)) {
                // A stored time of 0 means the survey may show. A positive time shows it only once
                // the current time has passed it, and that time is reset to 0 at that point. A
                // future time hides it, and so does a negative one, since neither branch matches.
                long lastTime = CommonUtil.getLongFromPreference("lib_search_survey_" + newSurvey.surveyId, 0);
                boolean isValidTime = false;
                if (lastTime > 0) {
                    if (System.currentTimeMillis() > lastTime) {
                        CommonUtil.putLongToPreference("lib_search_survey_" + newSurvey.surveyId, 0); // 已过期，重置
                        isValidTime = true;
                    }
                } else if (lastTime == 0) {
                    isValidTime = true;
                }
                if (isValidTime) {
                    if (validAds != null) {
                        WareInfoBean wareInfoBean = new WareInfoBean();
                        wareInfoBean.newSurvey = newSurvey;
                        wareInfoBean.wareType = "survey";
                        wareInfoBean.currentPageNum = pn;
                        // An unparsable position becomes -1, and the survey is then inserted into
                        // neither list. mData accepts any position from 0 up to its size, and size
                        // means appending.
                        int position = SearchDataUtils.parseInt(-1, newSurvey.position);
                        if (position >= 0 && mData.size() >= position) {
                            mData.add(position, wareInfoBean);
                        }

                        if (position > 0) {
                            if (validAds.size() >= position) {
                                // 前一个商品的 positionType 为 1 时，调整问卷的插入位置
                                if (((WareInfoBean) validAds.get(position - 1)).positionType == 1) {
                                    if (validAds.size() >= position + 1) {
                                        validAds.add(position + 1, wareInfoBean);
                                    } else {
                                        validAds.add(position - 1, wareInfoBean);
                                    }
                                } else {
                                    // 否则直接插入进该标记的位置
                                    validAds.add(position, wareInfoBean);
                                }
                            }
                        } else if (position == 0) {
                            validAds.add(position, wareInfoBean);
                        }
                    }
                }
            }
            // 插入腰带广告店铺
            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnShopInsert15300")) {
                BeltAdShopInserter.insertTnShop(productListEntity.beltAdShopTn, mData, listPresenter.searchInfo.isConvergePage(), currentPageNum, productListEntity.logid, productListEntity, listPresenter);
            } else {
                BeltAdShopInserter.insertShop(productListEntity.beltAdShop, mData, listPresenter.searchInfo.isConvergePage(), currentPageNum, productListEntity.logid);
            }
            wares.addAll(mData);

            if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTnShopInsert15300")) {
                BeltAdShopInserter.insertTnShopIntoList(productListEntity.beltAdShopTn, validAds, listPresenter.searchInfo.isConvergePage(), currentPageNum, productListEntity, listPresenter);
            } else {
                BeltAdShopInserter.insertShopIntoList(productListEntity.beltAdShop, validAds, listPresenter.searchInfo.isConvergePage(), currentPageNum);
            }
            wares1.addAll(validAds);
        }


        // These run on every non-recommend response, also when validAds was empty and nothing was
        // appended. The page helper runs before the filter helper.
        if (!productListEntity.isRecommend) {
            listPresenter.getPageHelper().handleResult(result, wares, wares1);
        }

        if (!productListEntity.isRecommend) {
            listPresenter.getFilterDataHelper().handleResult(productListEntity, wares, wares1);
        }
    }

    /**
     * 上报本次搜索结果
     */
    public static void reportPageResult(ProductListController productListController, ProductListEntity productListEntity, int pageNumFlag) {
        // Nothing is reported without searchData, its product list, the presenter or the entity.
        if (productListController.searchData == null || productListController.listPresenter == null || productListController.searchData.getProductList() == null || productListEntity == null) {
            return;
        }
        // The "3000" exception is reported only for the first page when filters are unchanged.
        if (!productListController.listPresenter.hasFilterChanged() && pageNumFlag == 1) {
            try {
                ExceptionBuryPointEntity exEntity = new ExceptionBuryPointEntity();
                exEntity.errorCode = ExceptionBuryPointUtil.SEARCH_ERROR_CODE;
                exEntity.errorType = "1";
                exEntity.errorMsg = "3000";
                JDJSONObject jsonObject = new JDJSONObject();
                jsonObject.put("keyWord", productListController.listPresenter.keyword);
                if (productListEntity.responseInfo != null) {
                    jsonObject.putAll(productListEntity.responseInfo);
                }
                exEntity.reserved1 = jsonObject.toString();
                ExceptionBuryPointUtil.reportException(exEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NoResultsInfo noResultInfo = new NoResultsInfo();
        noResultInfo.categoryId = productListController.listPresenter.getSearchConfig().showCategory ? productListController.listPresenter.getCategoryIdOrDefault() : "";
        noResultInfo.topCategoryId = productListController.listPresenter.getTopCategoryId();
        noResultInfo.filterSummary = productListController.listPresenter.getFilterSummary();
        noResultInfo.resultCode = productListController.searchData.getProductList().code;
        noResultInfo.hasResult = "1";
        noResultInfo.reportSource = "1";
        noResultInfo.count = 1;
        // "1" marks a normal result and "2" a recommend result.
        noResultInfo.resultType = !productListEntity.isRecommend ? "1" : "2";
        noResultInfo.listType = !productListEntity.isRecommend ? "1" : "2";
        noResultInfo.filterChanged = productListController.listPresenter.hasFilterChanged() ? "1" : "0";
        noResultInfo.pageNum = String.valueOf(pageNumFlag);

        noResultInfo.fromBackup = productListController.listPresenter.hasBackUp ? "1" : "0";
        noResultInfo.isFailure = "0";

        noResultInfo.hasResponseInfo = productListEntity.responseInfo == null ? "0" : "1";

        ((ProductListMtaReporter) productListController.listPresenter.getAdapter()).reportNoResultsExpo(noResultInfo);

        // 有下一页的首屏数据单独上报
        if (productListEntity.hasNextPage && pageNumFlag == 1) {
            ExceptionReportEntity exceptionEntity = new ExceptionReportEntity();
            exceptionEntity.pageSimpleName = "searchProductList";
            exceptionEntity.errorCode = "00003";
            JDJSONObject business = new JDJSONObject();
            business.put("keyWord", productListController.listPresenter.keyword);
            business.put("logId", productListEntity.logid);
            exceptionEntity.businessData = business;
            SearchExceptionReportHelper.reportException(exceptionEntity);
        }
    }

    static ArrayList getCachedWares(ProductListController productListController) {
        return productListController.cachedWares;
    }

    /**
     * 用新价格更新商品的价格数据，并把图标加到价格下方
     */
    private static void updateRenewPrice(WareInfoBean bean, String price, IconBean iconBean) {
        if (bean == null) {
            return;
        }
        try {
            JDJSONObject productJson = bean.oneProductJDJSONObject;
            if (productJson == null) {
                return;
            }
            // Only an actual JSON array under renewVersionPrice is updated. Entries whose type is
            // "price" get the new price, and other entries and non-object elements are left as
            // they are.
            if (!(productJson.get("renewVersionPrice") instanceof JDJSONArray)) {
                return;
            }
            JDJSONArray priceArray = productJson.optJSONArray("renewVersionPrice");
            if (SearchDataUtils.isEmptyArray(priceArray)) {
                return;
            }
            for (Object element : priceArray) {
                if (!(element instanceof JDJSONObject)) {
                    continue;
                }
                JDJSONObject priceItem = (JDJSONObject) element;
                if (priceItem.optString("type").equals("price")) {
                    priceItem.put("price", price);
                }
            }
            JDJSONObject configDatas = productJson.optJSONObject("configDatas");
            JDJSONObject iconJson = SearchDataUtils.toJDJSONObject(iconBean);
            // The icon is prepended at index 0 of priceUnder only when that array is non-empty,
            // and the animation flag is set only in that case. The bean's JSON is changed in place
            // and every throwable is swallowed.
            if (iconJson != null && configDatas != null) {
                JDJSONArray priceUnder = configDatas.optJSONArray("priceUnder");
                if (!SearchDataUtils.isEmptyArray(priceUnder)) {
                    priceUnder.add(0, iconJson);
                    productJson.put("needAnimationLegao", Boolean.TRUE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static ProductGridAdapter getGridAdapter(ProductListController productListController) {
        return productListController.gridAdapter;
    }

    static ProductListAdapter getListAdapter(ProductListController productListController) {
        return productListController.listAdapter;
    }

    static Context getContext(ProductListController productListController) {
        return productListController.activity;
    }

    static ProductListPresenter getPresenter(ProductListController productListController) {
        return productListController.listPresenter;
    }

    static ProductListView getListView(ProductListController productListController) {
        return productListController.listView;
    }

    static void setExtraParams(ProductListController productListController, JDJSONObject extraParams) {
        productListController.extraParams = extraParams;
    }

    /**
     * 合并热词和搜索配置中的实验参数并上报
     */
    static void reportExpAb(ProductListController productListController) {
        ProductListPresenter productListPresenter = productListController.listPresenter;
        JDJSONObject hotWordExpAb = productListPresenter.getIntentEntity().hotWordExpAb;
        JDJSONObject expAbParams = productListPresenter.getSearchConfig().expAbParams;
        JDJSONObject merged = new JDJSONObject();
        // putAll on the search config runs second, so its values win on a shared key. For example,
        // if both hold "a", the value from expAbParams is kept. The instanceof checks also skip
        // null.
        if (hotWordExpAb instanceof JDJSONObject) {
            merged.putAll(hotWordExpAb);
        }
        if (expAbParams instanceof JDJSONObject) {
            merged.putAll(expAbParams);
        }
        JDJSONArray labels = new JDJSONArray();
        try {
            // The merged object is round-tripped through org.json only to iterate its keys. If
            // this throws, the labels collected so far are still reported below.
            JSONObject json = new JSONObject(merged.toString());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                JDJSONArray array = SearchDataUtils.extractArray(json.optJSONObject(keys.next()));
                if (array != null) {
                    labels.addAll(array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ProductListMtaReporter) productListPresenter.getAdapter()).reportExpLabels(labels);
    }

    private void reportSearchFailure(String str) {
        ProductListPresenter productListPresenter = this.listPresenter;
        if (productListPresenter == null) {
            return;
        }
        NoResultsInfo noResultsInfo = new NoResultsInfo();
        noResultsInfo.categoryId = productListPresenter.getSearchConfig().showCategory ? listPresenter.getCategoryIdOrDefault() : "";
        noResultsInfo.topCategoryId = listPresenter.getTopCategoryId();
        noResultsInfo.filterSummary = listPresenter.getFilterSummary();
        noResultsInfo.hasResult = "0";
        noResultsInfo.resultCode = str;
        noResultsInfo.reportSource = "1";
        ArrayList<WareInfoBean> arrayList = currentWares;
        // An empty or null list is reported with count 1, and its listType is "1" rather than "2".
        // A backup result is reported with resultType "2".
        noResultsInfo.count = SearchDataUtils.isNotEmptyList(arrayList) ? arrayList.size() : 1;
        noResultsInfo.resultType = listPresenter.hasBackUp ? "2" : "1";
        noResultsInfo.listType = SearchDataUtils.isEmptyList(arrayList) ? "1" : "2";
        noResultsInfo.filterChanged = listPresenter.hasFilterChanged() ? "1" : "0";
        noResultsInfo.pageNum = String.valueOf(pageNum);
        noResultsInfo.fromBackup = listPresenter.hasBackUp ? "1" : "0";
        noResultsInfo.isFailure = "1";
        noResultsInfo.hasResponseInfo = "0";
        ((ProductListMtaReporter) listPresenter.getAdapter()).reportNoResultsExpo(noResultsInfo);
    }

    static void clickGlobalSearch(ProductListController productListController, JDJSONObject jDJSONObject) {
        BasePresenter basePresenter = productListController.listPresenter;
        // The UI must be a ProductListView for this cast.
        if (basePresenter == null || basePresenter.getUI() == null) {
            return;
        }
        ((ProductListView) basePresenter.getUI()).clickGlobalSearch(jDJSONObject);
    }

    static void requestPage(ProductListController productListController, int i2) {
        // getSearchData() must be non-null, and a reload happens only when the product list JSON
        // exists.
        if (productListController.getSearchData().getProductListJson() != null) {
            productListController.listPresenter.getRequestHelper().reload(productListController.getSearchData().getProductListJson(), i2);
        }
    }

    static String getChannelName(ProductListController productListController) {
        ProductListPresenter productListPresenter = productListController.listPresenter;
        // This returns "" only without a presenter. channelName itself may still be null.
        return productListPresenter == null ? "" : productListPresenter.getIntentEntity().channelName;
    }

    /**
     * 上报搜索结果埋点
     *
     * @param pageNum 页面类型
     * @param param   结果类型
     * @param msg     列表类型
     */
    private void reportSearchClick(int pageNum, String param, String msg) {
        if (listPresenter == null || searchData == null || searchData.getProductList() == null) {
            return;
        }
        NoResultsInfo noResultInfo = new NoResultsInfo();
        noResultInfo.categoryId = listPresenter.getSearchConfig().showCategory ? listPresenter.getCategoryIdOrDefault() : "";
        noResultInfo.topCategoryId = listPresenter.getTopCategoryId();
        noResultInfo.filterSummary = listPresenter.getFilterSummary();
        noResultInfo.hasResult = "1";
        noResultInfo.resultCode = searchData.getProductList().code;
        noResultInfo.reportSource = "2";
        // The first argument goes into count, not pageNum. The page number reported comes from
        // curPage. reportSource is "2" here and "1" in the other reports.
        noResultInfo.count = pageNum;
        noResultInfo.resultType = param;
        noResultInfo.listType = msg;
        noResultInfo.filterChanged = listPresenter.hasFilterChanged() ? "1" : "0";
        noResultInfo.pageNum = String.valueOf(searchData.getProductList().curPage);
        noResultInfo.fromBackup = listPresenter.hasBackUp ? "1" : "0";
        noResultInfo.isFailure = "0";
        noResultInfo.hasResponseInfo = searchData.getProductList().responseInfo != null ? "1" : "0";
        ((ProductListMtaReporter) listPresenter.getAdapter()).reportNoResultsExpo(noResultInfo);
    }

    static JDJSONObject getGlobalSearchConfigJson(ProductListController productListController) {
        ProductListPresenter productListPresenter = productListController.listPresenter;
        // This returns null when either the presenter or its global search config is absent.
        return (productListPresenter == null || productListPresenter.getSearchConfig().globalSearchConfig == null) ? null : SearchDataUtils.toJDJSONObject(productListPresenter.getSearchConfig().globalSearchConfig);
    }

    /**
     * listPresenter and listView must be non-null, since both are dereferenced without a check.
     */
    private void resetPageState() {
        ProductListPresenter productListPresenter = this.listPresenter;
        ProductListActivity activity = productListPresenter.activity;
        if (activity != null) {
            activity.isDataLoaded = true;
        }
        // The refresh, filter count, loading and filter panel updates apply only when pageNum is
        // 1. isDataLoaded, isFirstLoad and collapseFilter apply on every page.
        if (pageNum == 1) {
            boolean hasNoMorePages = !productListPresenter.hasMorePages;
            // Refreshing is set to true when there are no more pages.
            listView.setRefreshing(hasNoMorePages);
            if (activity != null) {
                activity.updateFilterCount(productListPresenter.getSelectedFilterCount());
            }
            productListPresenter.setPendingSortFlag(false);
            listView.showLoading(false);
            // The filter fragment is marked visible again only when the panel UI reports that it
            // is showing.
            if (productListPresenter.getFilterFragment() instanceof SearchFilterFragment
                    && ((BasePresenter) productListPresenter).getUI() instanceof PanelFilterCallback
                    && ((PanelFilterCallback) ((BasePresenter) productListPresenter).getUI()).isFilterShowing()) {
                productListPresenter.setFilterFragmentVisible(true);
            }
        }
        productListPresenter.isFirstLoad = false;
        // 收起筛选
        productListPresenter.collapseFilter();
    }

}
