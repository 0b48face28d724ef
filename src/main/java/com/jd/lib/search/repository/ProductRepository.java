package com.jd.lib.search.repository;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;
import com.jd.lib.search.view.Activity.PurchasePromotionActivity;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;

import org.json.JSONObject;

/**
 * Data of the add-on picking page of a promotion (PurchasePromotionActivity). requestCartExtFilter
 * asks what the cart already holds of the promotion and what it costs (functionId "cartExtFilter",
 * answered as a PromotionCostEntity); requestProductList asks for a page of the promotion's wares
 * with its categories (functionId "purchaseWareList"): the answer's root object and its
 * ProductListEntity go into the bound ActivityDataState, which is then posted. Failures of either
 * request are posted as the HttpError.
 */
public class ProductRepository extends BaseRepository {
    public static final String FUNCTION_CART_EXT_FILTER = "cartExtFilter";
    public static final String FUNCTION_PRODUCT_LIST = "purchaseWareList";

    private final BaseLiveData<ActivityDataState> purchaseStateLiveData = new BaseLiveData<>();
    private final BaseLiveData<PromotionCostEntity> promotionCostLiveData = new BaseLiveData<>();
    private final BaseLiveData<HttpError> httpErrorLiveData = new BaseLiveData<>();
    private ActivityDataState state = new ActivityDataState();
    private HttpGroupUtil httpGroupUtil = new HttpGroupUtil();

    public ProductRepository(String key) {
        super(key);
    }

    /** The state that list answers are written into (the view model's). */
    public void bindState(ActivityDataState state) {
        if (state != null) {
            this.state = state;
        }
    }

    /** The bound state, posted each time a page of wares has arrived. */
    public BaseLiveData<ActivityDataState> getPurchaseStateLiveData() {
        return purchaseStateLiveData;
    }

    public BaseLiveData<PromotionCostEntity> getPromotionCostLiveData() {
        return promotionCostLiveData;
    }

    public BaseLiveData<HttpError> getHttpErrorLiveData() {
        return httpErrorLiveData;
    }

    public HttpGroupUtil getHttpGroupUtil() {
        return httpGroupUtil;
    }

    /** Keeps the page's request group holder and registers the page's group in it. */
    public void setHttpGroupNps(HttpGroupUtil util, IMyActivity activity, String groupId, String groupSettings, boolean isReplace) {
        if (util != null) {
            httpGroupUtil = util;
        }
        httpGroupUtil.setHttpGroupNPS(activity, null, groupId, groupSettings, isReplace);
    }

    /** Asks for the promotion's cost with what the cart (uuid) already holds of it. */
    public void requestCartExtFilter(PurchasePromotionActivity activity, String uuid, String activityId, String skuId) {
        JDJSONObject body = new JDJSONObject();
        body.put("uuid", uuid == null ? "" : uuid);
        body.put("activityId", activityId == null ? "" : activityId);
        body.put("skuId", skuId == null ? "" : skuId);
        send(FUNCTION_CART_EXT_FILTER, body, activity == null ? null : httpGroupUtil.getHttpGroupWithNPSGroup(activity, null),
                new Answer() {
                    @Override
                    void onAnswer(HttpResponse response) {
                        PromotionCostEntity entity = JDJSON.parseObject(response.getString(), PromotionCostEntity.class);
                        if (entity == null) {
                            throw new IllegalStateException("empty cost answer");
                        }
                        promotionCostLiveData.setValue(entity);
                    }
                });
    }

    /** Asks for one page of the promotion's wares (params: activityId, cid, page, pagesize, ...). */
    public void requestProductList(PurchasePromotionActivity activity, JSONObject params, HttpGroup httpGroup) {
        JDJSONObject body = params == null ? new JDJSONObject() : JDJSON.parseObject(params.toString());
        send(FUNCTION_PRODUCT_LIST, body, httpGroup, new Answer() {
            @Override
            void onAnswer(HttpResponse response) {
                JDJSONObject root = JDJSON.parseObject(response.getString());
                if (root == null || !TextUtils.isEmpty(root.optString("msg"))) {
                    throw new IllegalStateException(root == null ? "empty list answer" : root.optString("msg"));
                }
                ProductListEntity entity = JDJSON.parseObject(response.getString(), ProductListEntity.class);
                state.setRootData(root);
                state.setPageInfo(entity);
                purchaseStateLiveData.setValue(state);
            }
        });
    }

    private void send(String functionId, JDJSONObject body, HttpGroup httpGroup, final Answer answer) {
        SearchRequestParams requestParams = new SearchRequestParams();
        requestParams.functionId = functionId;
        requestParams.callbackOnMainThread = true;
        SearchRequestSender.sendRequest(requestParams, body, httpGroup, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    if (httpResponse == null) {
                        throw new IllegalStateException("no answer");
                    }
                    answer.onAnswer(httpResponse);
                } catch (RuntimeException badAnswer) {
                    HttpError error = new HttpError();
                    error.setMessage(String.valueOf(badAnswer.getMessage()));
                    httpErrorLiveData.setValue(error);
                }
            }

            @Override
            public void onError(HttpError httpError) {
                httpErrorLiveData.setValue(httpError);
            }
        }, null);
    }

    /** What is done with a successful answer; a RuntimeException makes it an error. */
    private abstract static class Answer {
        abstract void onAnswer(HttpResponse response);
    }
}
