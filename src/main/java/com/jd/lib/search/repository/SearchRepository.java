package com.jd.lib.search.repository;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Search.TipShowEntity;
import com.jd.lib.search.core.model.entity.productlist.CouponCarExtEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionGiftEntity;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.core.request.param.TipParam;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.utils.HttpUtils;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;
import com.weltetia.sdk.perfmonitor.PerfMonitor;

import org.json.JSONObject;

/**
 * Repository class for handling search-related operations.
 */
public class SearchRepository extends BaseRepository {

    /**
     * Each live data is created on first access; the callbacks post through the getters, so
     * posting creates it when needed.
     */
    private BaseLiveData<String> searchErrorLiveData;
    private BaseLiveData<String> searchResultLiveData;
    private BaseLiveData<String> upcErrorLiveData;
    private BaseLiveData<String> upcResultLiveData;

    public static final int DEFAULT_TYPE = 0;
    /**
     * A single token helper serves both the UPC scan and the product search requests.
     */
    private MultiRequestTokenHelper tokenHelper = new MultiRequestTokenHelper();

    public SearchRepository(String tag) {
        super(tag);
    }

    /** The converge list's repository: its list answers also record the page in the page's filter state. */
    public SearchRepository(String tag, ActivityDataState state) {
        super(tag);
        this.state = state;
    }

    private ActivityDataState state;
    /** The params of the list's first request (a new search), to tell later requests from it. */
    private JSONObject originalParams;
    /** The whole JSON of the last list answer (filters, banner, middle tags are read from it). */
    private JDJSONObject filterJson;
    private BaseLiveData<ProductListEntity> productListData;
    private BaseLiveData<CouponCarExtEntity> couponCostData;
    private BaseLiveData<PromotionCostEntity> promotionCostData;
    private BaseLiveData<PromotionGiftEntity> promotionGiftData;
    private BaseLiveData<TipShowEntity> tipLiveData;


    // Lazily create and return the live data objects
    public final BaseLiveData<String> getSearchErrorLiveData() {
        if (searchErrorLiveData == null) {
            searchErrorLiveData = new BaseLiveData<>();
        }
        return searchErrorLiveData;
    }

    public final BaseLiveData<String> getSearchResultLiveData() {
        if (searchResultLiveData == null) {
            searchResultLiveData = new BaseLiveData<>();
        }
        return searchResultLiveData;
    }

    public final BaseLiveData<String> getUpcErrorLiveData() {
        if (upcErrorLiveData == null) {
            upcErrorLiveData = new BaseLiveData<>();
        }
        return upcErrorLiveData;
    }

    public final BaseLiveData<String> getUpcResultLiveData() {
        if (upcResultLiveData == null) {
            upcResultLiveData = new BaseLiveData<>();
        }
        return upcResultLiveData;
    }


    /**
     * Sends an encrypted upcCodeScan request; the result is posted to upcResultLiveData and the
     * error to upcErrorLiveData.
     */
    public final void scanUpcCode(JSONObject orgJsonObject, HttpGroupUtil httpGroupUtil)
    {
        SearchRequestParams params = new SearchRequestParams();
        params.functionId = "upcCodeScan";
        params.encryptBody = true;
        params.tokenHelper = tokenHelper;

        // Convert orgJsonObject to JDJSONObject using fromOrgJsonObject
        JDJSONObject jsonParams = SearchDataUtils.fromOrgJsonObject(orgJsonObject);

        // Stays null when the activity is not an IMyActivity, and is then passed on as null.
        HttpGroup httpGroup = null;
        if (getThisActivity() instanceof IMyActivity) {
            httpGroup = httpGroupUtil.getHttpGroupWithNPSGroup((IMyActivity) getThisActivity(), null);
        }

        // Handle queue cancellation via JDGetWayQueueTools callback
        JDGetWayQueueTools.OnQueueCancelListener queueCancelListener = new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                if (Log.D) {
                    Log.d("SearchScanRepository", " queue was cancel~~");
                }
                if (getThisActivity() != null) {
                    ((Activity) getThisActivity()).finish(); // Finish the activity if cancelled
                }
            }
        };

        // Use the method from SearchRequestSender
        SearchRequestSender.sendRequest(params, jsonParams, httpGroup, new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // A null response or missing JSON returns without posting, so observers get
                // neither a result nor an error.
                if (httpResponse == null) return;

                JDJSONObject result = httpResponse.getFastJsonObject();
                if (result == null) return;

                if (Log.D) {
                    Log.d("netRequest: ", result.toString());
                }

                String requestId = HttpUtils.getHeaderFieldIgnoreCase(httpResponse.getHeader(), "X-API-Request-Id");

                // The key is put even when the header is missing, unlike searchProducts, which
                // adds it only when non-empty.
                result.put("requestId", requestId);

                // Unlike searchProducts, no hasPermission check is made before posting.
                getUpcResultLiveData().postValue(result.toString()); // Use getter to ensure the upcResultLiveData is initialized
            }

            @Override
            public void onError(HttpError httpError) {
                // A null error posts an empty string.
                String errMsg = httpError != null ? httpError.getMessage() : "";
                getUpcErrorLiveData().postValue(errMsg); // Use getter to ensure the upcErrorLiveData is initialized
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onStart() {
            }
        }, queueCancelListener);
    }

    /**
     * Sends an encrypted search request; the result is posted to searchResultLiveData and the
     * error to searchErrorLiveData.
     */
    public final void searchProducts(JSONObject orgJsonObject, HttpGroupUtil httpGroupUtil) {
        SearchRequestParams params = new SearchRequestParams();
        params.functionId = "search";
        params.encryptBody = true;
        params.tokenHelper = tokenHelper;

        // Convert orgJsonObject to JDJSONObject using fromOrgJsonObject
        JDJSONObject jsonParams = SearchDataUtils.fromOrgJsonObject(orgJsonObject);

        // Stays null when the activity is not an IMyActivity, and is then passed on as null.
        HttpGroup httpGroup = null;
        if (getThisActivity() instanceof IMyActivity) {
            httpGroup = httpGroupUtil.getHttpGroupWithNPSGroup((IMyActivity) getThisActivity(), null);
        }

        // Handle queue cancellation via JDGetWayQueueTools callback
        JDGetWayQueueTools.OnQueueCancelListener queueCancelListener = new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                if (Log.D) {
                    Log.d("SearchScanRepository", " queue was cancel~~");
                }
                if (getThisActivity() != null) {
                    ((Activity) getThisActivity()).finish(); // Finish the activity if cancelled
                }
            }
        };

        // Use the method from SearchRequestSender
        SearchRequestSender.sendRequest(params, jsonParams, httpGroup, new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // A null response or missing JSON returns without posting either live data.
                if (httpResponse == null) return;

                JDJSONObject result = httpResponse.getFastJsonObject();
                if (result == null) return;

                String requestId = HttpUtils.getHeaderFieldIgnoreCase(httpResponse.getHeader(), "X-API-Request-Id");

                // The request id is recorded for performance monitoring before the token check, so
                // it is kept even for responses dropped below.
                if (!TextUtils.isEmpty(requestId)) {
                    PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "requestId", requestId);
                    result.put("requestId", requestId);
                }

                // A response failing the token check is dropped silently: neither a result nor an
                // error is posted.
                if (!tokenHelper.hasPermission(httpResponse)) {
                    return;
                }

                getSearchResultLiveData().postValue(result.toString()); // Use getter to ensure the searchResultLiveData is initialized
            }

            @Override
            public void onError(HttpError httpError) {
                // A null error posts an empty string.
                String errMsg = httpError != null ? httpError.getMessage() : "";
                getSearchErrorLiveData().postValue(errMsg); // Use getter to ensure the searchErrorLiveData is initialized
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onStart() {
            }
        }, queueCancelListener);
    }

    public JSONObject getOriginalParams() {
        return originalParams;
    }

    public void setOriginalParams(JSONObject originalParams) {
        this.originalParams = originalParams;
    }

    public JDJSONObject getFilterJson() {
        return filterJson;
    }

    /** Each converge list answer: the page of wares, or null when the request failed. */
    public final BaseLiveData<ProductListEntity> initProductListData() {
        if (productListData == null) {
            productListData = new BaseLiveData<>();
        }
        return productListData;
    }

    /** The cart's sum for the coupon batch (null when it failed). */
    public final BaseLiveData<CouponCarExtEntity> topBannerData() {
        if (couponCostData == null) {
            couponCostData = new BaseLiveData<>();
        }
        return couponCostData;
    }

    /** The cart's sum for the promotion, which also sets the promotion button (null when it failed). */
    public final BaseLiveData<PromotionCostEntity> promotionBtnCtlData() {
        if (promotionCostData == null) {
            promotionCostData = new BaseLiveData<>();
        }
        return promotionCostData;
    }

    /** The promotion's gifts (null when the request failed). */
    public final BaseLiveData<PromotionGiftEntity> promotionData() {
        if (promotionGiftData == null) {
            promotionGiftData = new BaseLiveData<>();
        }
        return promotionGiftData;
    }

    public final BaseLiveData<TipShowEntity> getTipLiveData() {
        if (tipLiveData == null) {
            tipLiveData = new BaseLiveData<>();
        }
        return tipLiveData;
    }

    /** Sends one request and hands its JSON answer (or null on an error) to the callback. */
    private void send(String functionId, JDJSONObject body, HttpGroup httpGroup, final JsonCallback callback) {
        SearchRequestParams params = new SearchRequestParams();
        params.functionId = functionId;
        params.tokenHelper = tokenHelper;
        SearchRequestSender.sendRequest(params, body, httpGroup, new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                callback.onJson(httpResponse == null ? null : httpResponse.getFastJsonObject());
            }

            @Override
            public void onError(HttpError httpError) {
                callback.onJson(null);
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onStart() {
            }
        }, null);
    }

    private interface JsonCallback {
        void onJson(JDJSONObject json);
    }

    private HttpGroup groupOf(IMyActivity activity, HttpGroupUtil httpGroupUtil) {
        return httpGroupUtil == null || activity == null ? null : httpGroupUtil.getHttpGroupWithNPSGroup(activity, null);
    }

    /**
     * One page of the wares of a promotion / coupon batch (the converge list), answered through
     * initProductListData; the answer's JSON is kept for getFilterJson.
     */
    public final void loadProductList(IMyActivity activity, JSONObject params, HttpGroup httpGroup) {
        send("promotionSearch", SearchDataUtils.fromOrgJsonObject(params), httpGroup, new JsonCallback() {
            @Override
            public void onJson(JDJSONObject json) {
                ProductListEntity entity = null;
                if (json != null && TextUtils.isEmpty(json.optString("msg"))) {
                    entity = JDJSON.toJavaObject(json, ProductListEntity.class);
                    filterJson = json;
                }
                if (state != null && entity != null) {
                    state.setPageInfo(entity);
                }
                initProductListData().postValue(entity);
            }
        });
    }

    /** The gifts of a promotion for the amount and count of its wares chosen, answered through promotionData. */
    public final void loadPromotionGifts(IMyActivity activity, String activityId, String totalPrice, String totalNum, HttpGroupUtil httpGroupUtil) {
        JDJSONObject body = new JDJSONObject();
        body.put("activityId", activityId);
        body.put("totalPrice", totalPrice);
        body.put("totalNum", totalNum);
        send("promotionGifts", body, groupOf(activity, httpGroupUtil), new JsonCallback() {
            @Override
            public void onJson(JDJSONObject json) {
                promotionData().postValue(json == null ? null : JDJSON.toJavaObject(json, PromotionGiftEntity.class));
            }
        });
    }

    /** The sum of the cart's wares of a promotion (the server reads the cart by its uuid), answered through promotionBtnCtlData. */
    public final void loadPromotionCost(IMyActivity activity, String cartUuid, String activityId, String skuId, HttpGroupUtil httpGroupUtil) {
        JDJSONObject body = new JDJSONObject();
        body.put("cartUuid", cartUuid);
        body.put("activityId", activityId);
        body.put("skuId", skuId);
        send("cartExtFilter", body, groupOf(activity, httpGroupUtil), new JsonCallback() {
            @Override
            public void onJson(JDJSONObject json) {
                promotionBtnCtlData().postValue(json == null ? null : JDJSON.toJavaObject(json, PromotionCostEntity.class));
            }
        });
    }

    /** The sum of the cart's wares of a coupon batch, answered through topBannerData. */
    public final void loadCouponCost(IMyActivity activity, String cartUuid, String couponBatch, HttpGroupUtil httpGroupUtil) {
        JDJSONObject body = new JDJSONObject();
        body.put("cartUuid", cartUuid);
        body.put("couponbatch", couponBatch);
        send("couponCost", body, groupOf(activity, httpGroupUtil), new JsonCallback() {
            @Override
            public void onJson(JDJSONObject json) {
                topBannerData().postValue(json == null ? null : JDJSON.toJavaObject(json, CouponCarExtEntity.class));
            }
        });
    }

    /** Suggestions for the typed text within a promotion or coupon batch, answered through getTipLiveData. */
    public final void requestTip(TipParam tipParam) {
        if (tipParam == null) {
            return;
        }
        JDJSONObject body = new JDJSONObject();
        body.put("keyword", tipParam.keyword);
        body.put("activityId", tipParam.activityId);
        body.put("couponbatch", tipParam.couponBatch);
        send("searchTip", body, null, new JsonCallback() {
            @Override
            public void onJson(JDJSONObject json) {
                getTipLiveData().postValue(json == null ? null : JDJSON.toJavaObject(json, TipShowEntity.class));
            }
        });
    }
}
