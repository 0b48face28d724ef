/*
 * Connects the photo-buy product list to a TaroNative page container (ITnc), so that script code
 * can rewrite search request and response data and react to rendering, and so that script can call
 * back into native code. The constructor builds the bridge processor, the load info, the container
 * and the container helper in that order, because creating the container needs the processor proxy
 * and the load info made before it. Native-to-script calls go through beforeRequest, afterRequest,
 * afterRender, executeJSMethod and registerCommonParams, and each is a no-op while the container
 * is null. Script-to-native actions are dispatched by method name in executeTNAction and
 * executeTNActionWithoutCheckThread. The isFinishRequest flag lets beforeRequest deliver one
 * result per request, whichever path answers first.
 */
package com.jd.lib.search.view.photobuy.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.callback2.TnActionCallback;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view2.CardRemoveListener;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyViewModel;
import com.jd.lib.search.view.photobuy.bridgeimpl.SearchPhotoListOperateImpl;
import com.jd.lib.search.view.photobuy.bridgeimpl.SearchPhotoTncBridgeImpl;
import com.jd.silk.api.ITNExecuteJSResult;
import com.jd.silk.api.TNPageContainerConfig;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.corepage.core.BridgeProcessorProxy;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.corepage.core.JSONFilterUtils;
import com.weltetia.common.corepage.core.TncFactory;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.tnhelper.event.EventBody;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.logging.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPhotoBuyTncManager implements TnActionCallback {
    private final Context mContext;
    /**
     * Cleared at the start of each beforeRequest and set by whichever path first hands a result to
     * the listener, so later answers for the same request are dropped.
     */
    private boolean isFinishRequest = false;
    private ITnc mItnPageContainer;
    private TNLoadInfo mTnLoadInfo;
    private TNContainerHelper mTNContainerHelper;
    private BridgeProcessorProxy mBridgeProcessorProxy;
    private CardRemoveListener iProductRemoveCardResult;
    /**
     * Passed to the container builder as the page name of this container.
     */
    private final String SEARCH_PHOTO_BUY_PAGE_NAME = "com.jd.lib.search.view.photobuy.SearchPhotoBuyProductFragment";
    private final SearchPhotoListOperateImpl mListOperate;
    private final SearchPhotoBuyViewModel mViewModel;

    /**
     * The order matters: initTncPageContainer reads mBridgeProcessor and mTnLoadInfo, and it casts
     * the context to Activity, so a non-Activity context fails here.
     */
    public SearchPhotoBuyTncManager(Context context, SearchPhotoBuyViewModel viewModel) {
        this.mContext = context;
        this.mViewModel = viewModel;
        this.mListOperate = new SearchPhotoListOperateImpl(viewModel);
        initTnBridgeProcessor();
        initTnPageConfig();
        initTncPageContainer();
        initTnContainerHelper();
    }

    /**
     * Handles the two action names shown, one to open a product page and one to remove a card; any
     * other name is ignored.
     */
    private void handleTnMethod(String method, JSONObject args, JSONObject config) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        switch (method) {
            case "search_jumpToDetailWithParams":
                jumpToProductDetailWithParams(args);
                break;
            case "removeCard":
                removeCard(args);
                break;
            default:
                break;
        }
    }

    /**
     * Answers synchronously on the caller's thread; only "getMtaParams" yields a value, and every
     * other name, or a null view model, returns null.
     */
    private Object handleTnMethodWithoutCheckThread(String method, JSONObject args, TNExternalApi TNExternalApi, JSONObject config) {
        if (TextUtils.equals("getMtaParams", method)) {
            if (mViewModel != null) {
                return mViewModel.tnGetMtaParams();
            }
        }
        return null;
    }

    @Override
    public void executeTNAction(String method, JSONObject args, TNExternalApi TNExternalApi, JSONObject config) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        handleTnMethod(method, args, config);
    }

    @Override
    public Object executeTNActionWithoutCheckThread(String method, JSONObject args, TNExternalApi TNExternalApi, JSONObject config) {
        return handleTnMethodWithoutCheckThread(method, args, TNExternalApi, config);
    }

    @Override
    public TNContainerHelper getPageContainerHelper() {
        return mTNContainerHelper;
    }

    @Override
    public ITnc getTnPageContainer() {
        return mItnPageContainer;
    }

    private TNApiExecutor searchTnBridgeProcessor;

    public TNApiExecutor getSearchTnBridgeProcessor() {
        return searchTnBridgeProcessor;
    }

    /**
     * Creates the executor only once, so calling this again keeps the first instance.
     */
    public void initTnBridgeProcessor() {
        if (searchTnBridgeProcessor == null) {
            searchTnBridgeProcessor = new TNApiExecutor() {
                @Override
                public Object execute(WeakReference<Activity> activityWeakReference, TNExternalApi thirdPartInstance, String method, Object... objects) {
                    JSONObject jsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(objects);
                    return null;
                }

                @Override
                public Object executeWithoutCheckThread(WeakReference<Activity> activityWeakReference, TNExternalApi thirdPartInstance, String methodName, Object... objects) {
                    return null;
                }
            };
        }
    }

    public WithTNApiProcessor getPageProcessor() {
        return mBridgeProcessor;
    }

    /**
     * Schedules execute on the UI thread, then returns the result of executeWithoutCheckThread on
     * the calling thread, so the value handed back to the script never comes from execute.
     */
    private final WithTNApiProcessor mBridgeProcessor = new WithTNApiProcessor() {
        @Override
        public Object executeWithTNApi(WeakReference<Activity> activityWeakReference, TNExternalApi api, String method, Object[] args) {
            activityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (searchTnBridgeProcessor != null) {
                        searchTnBridgeProcessor.execute(activityWeakReference, api, method, args);
                    }
                }
            });
            if (searchTnBridgeProcessor != null) {
                return searchTnBridgeProcessor.executeWithoutCheckThread(activityWeakReference, api, method, args);
            }
            return null;
        }
    };


    public void setProductRemoveCardResult(CardRemoveListener result) {
        this.iProductRemoveCardResult = result;
    }

    /**
     * The helper exists only for a BaseActivity context; otherwise it stays null and
     * publishEventWithParams does nothing.
     */
    private void initTnContainerHelper() {
        if (mContext instanceof BaseActivity) {
            mTNContainerHelper = new TNContainerHelper((BaseActivity) mContext, null);
        }
    }


    private WareInfoBean getWareInfoBean(JSONObject jsonObject) {
        WareInfoBean wareInfoBean = null;
        if (jsonObject == null) {
            return wareInfoBean;
        }
        return (jsonObject.opt("product") instanceof WareInfoBean) ? (WareInfoBean) jsonObject.opt("product") : wareInfoBean;
    }

    /**
     * Starts with load info keyed by bundle id; loadPageInfoWithMobileConfig may then replace it
     * with load info for a template download.
     */
    private void initTnPageConfig() {
        mTnLoadInfo = TNLoadInfo.Companion.create().loadByBundleId(true)
                .bundleId("taroNativeSpace@jdsearch@search_photo_product_list_page_container");
        loadPageInfoWithMobileConfig();
    }

    /**
     * The proxy wraps mBridgeProcessor and gets SearchPhotoTncBridgeImpl injected, so list
     * operations reach the view model; the whole proxy is registered under the "search" namespace.
     */
    private void initTncPageContainer() {
        mBridgeProcessorProxy = new BridgeProcessorProxy(mBridgeProcessor);
        SearchPhotoTncBridgeImpl bridgeImpl = new SearchPhotoTncBridgeImpl(mListOperate);
        mBridgeProcessorProxy.injectIBaseBridgeInterface(bridgeImpl);
        ITnc tnPage = TncFactory.createTnc(
                TNPageContainerConfig.Companion.createBuilder((Activity) mContext)
                        .attachLoadInfo(mTnLoadInfo)
                        .attachProcessor("search", mBridgeProcessorProxy)
                        .attachModule("search")
                        .attachPageName(SEARCH_PHOTO_BUY_PAGE_NAME).build()
        );
        mItnPageContainer = tnPage;
    }

    /**
     * Adds extra fields to the script's arguments and opens the target through the in-app jump
     * controller. Any JSON exception drops the jump silently. Example: recommend_ext
     * {"page_id":"p1"} with no event_id gets the id of the most recent tracking event before the
     * jump.
     */
    private void jumpToProductDetailWithParams(JSONObject args) {
        if (args == null && mViewModel == null) {
            return;
        }
        try {
            // The notice key is added only when the script sent a non-empty sourceForNotice.
            if (!TextUtils.isEmpty(args.optString("sourceForNotice"))) {
                args.put("noticeSimpleKey", mViewModel.mManagerKey);
            }
            JSONObject init = mViewModel.mBodyParams;
            // A "self" value of exactly "1" in the page's body params marks the jump with
            // "jd":"dist".
            if (init != null && TextUtils.equals(init.optString("self"), "1")) {
                args.put("jd", "dist");
            }
            // 有page_id但缺少event_id时补上最近一次的埋点事件id
            JSONObject recommend_ext = args.optJSONObject("recommend_ext");
            if (recommend_ext != null) {
                String page_id = recommend_ext.optString("page_id");
                String event_id = recommend_ext.optString("event_id");
                if (!TextUtils.isEmpty(page_id) && TextUtils.isEmpty(event_id)) {
                    recommend_ext.put("event_id", JDMtaUtils.getLastEventId());
                }
                args.put("recommend_ext", recommend_ext);
            }
            OpenAppJumpController.dispatchJumpRequestInAppByJson(mContext, args.toString());
        } catch (Exception e) {
        }
    }

    /**
     * The arguments are not read; removal is left to the listener set through
     * setProductRemoveCardResult, and nothing happens if none is set.
     */
    private void removeCard(JSONObject args) {
        if (iProductRemoveCardResult != null) {
            iProductRemoveCardResult.onRemoveCard();
        }
    }

    private Handler handler;

    // =============== start tnc 方法 ===============
    public void beforeRequest(final JSONObject originData, final ListState.JsonResultListener searchTncExecutor) {
        // Three paths race to give the listener its data: a script answer without "errorMessage"
        // delivers the rewritten object, any other answer delivers originData, and a 50 ms posted
        // task delivers originData if nothing came yet. Example: if the script answers after 80
        // ms, the timer has already sent originData and the answer is dropped.
        if (mItnPageContainer == null) {
            return;
        }
        // With the degrade switch on, the script step is skipped and the original data goes
        // straight to the listener.
        if (isDegrade()) {
            execute(searchTncExecutor, originData);
            return;
        }
        isFinishRequest = false;
        mItnPageContainer.beforeRequest(originData, new IBridgeProcessor.IBridgeCallback() {
            @Override
            public Object call(Object... objects) {
                Object object = objects[0];
                if (object instanceof JSONObject) {
                    JSONObject result = (JSONObject) object;
                    if (!result.has("errorMessage") && !isFinishRequest) {
                        SearchPageUtils.logJsonObject("tnc before request", result);
                        isFinishRequest = true;
                        execute(searchTncExecutor, result);
                        return null;
                    }
                }
                if (!isFinishRequest) {
                    execute(searchTncExecutor, originData);
                    isFinishRequest = true;
                }
                return null;
            }
        });
        // Only a BaseActivity can post the fallback; for other contexts the listener gets data
        // only when the script answers.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishRequest) {
                        execute(searchTncExecutor, originData);
                        isFinishRequest = true;
                    }
                }
            }, 50);
        }
    }

    /**
     * The script's callback result is ignored here, so this only informs the script of the data
     * about to be rendered.
     */
    public void beforeRender(JSONObject jsonObject) {
        if (mItnPageContainer == null) {
            return;
        }
        mItnPageContainer.beforeRender(jsonObject, new IBridgeProcessor.IBridgeCallback() {
            @Override
            public Object call(Object... objects) {
                return null;
            }
        });
    }

    /**
     * When the script answers with a JSONArray of changes, they are applied to the given object
     * through JSONFilterUtils.updateData and the result is returned to the script; any other
     * answer or an exception returns null.
     */
    public void afterRender(JSONObject jsonObject) {
        if (mItnPageContainer == null) {
            return;
        }
        mItnPageContainer.afterRender(jsonObject, new IBridgeProcessor.IBridgeCallback() {
            @Override
            public Object call(Object... objects) {
                try {
                    if (objects[0] instanceof JSONArray) {
                        JSONObject logInfo = new JSONObject();
                        logInfo.put("origin", jsonObject);
                        logInfo.put("change", objects[0]);
                        SearchPageUtils.logJsonObject("tnc after render", logInfo);
                        return JSONFilterUtils.updateData(jsonObject, (JSONArray) objects[0]);
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    public void afterRequest(JDJSONObject jsonObject, int pageNum) {
        if (mItnPageContainer == null) {
            return;
        }
        // The container works with org.json, so the JDJSONObject's inner map is copied into a new
        // JSONObject; changes from the script are applied to that copy.
        JSONObject jsonObject1 = new JSONObject(jsonObject.getInnerMap());
        mItnPageContainer.afterRequest(jsonObject1, new IBridgeProcessor.IBridgeCallback() {
            @Override
            public Object call(Object... objects) {
                try {
                    if (objects[0] instanceof JSONArray) {
                        JSONObject logInfo = new JSONObject();
                        logInfo.put("origin", jsonObject1);
                        logInfo.put("change", objects[0]);
                        SearchPageUtils.logJsonObject("tnc after request", logInfo);
                        return JSONFilterUtils.updateData(jsonObject1, (JSONArray) objects[0]);
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    /**
     * Forwards the retry interval and retry count unchanged to the container, which receives the
     * args as given.
     */
    public void executeJSMethod(@NonNull String action, ITNExecuteJSResult result, int intervalDuration, int maxExecuteTimes, final Object... args) {
        if (mItnPageContainer == null) {
            return;
        }
        mItnPageContainer.executeJSMethod(action, result, intervalDuration, maxExecuteTimes, args);
    }

    /**
     * Uses 60 for both the interval and the maximum number of tries. On error, the first callback
     * found in args is called with no arguments so the caller is not left waiting; on success
     * nothing happens.
     */
    public void executeJSMethod(@NonNull String action, final Object... args) {
        executeJSMethod(action, new ITNExecuteJSResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, @NonNull String s) {
                IBridgeProcessor.IBridgeCallback callback = BridgeArgs.getCallback(args);
                if (callback != null) {
                    callback.call();
                }
            }
        }, 60, 60, args);
    }

    /**
     * Builds page-level parameters for the script from the response and the view model and sends
     * them with "tnc_setPageParams". An exception part way through is swallowed, and the partly
     * filled object is still sent.
     */
    public void registerCommonParams(JDJSONObject data, int pageNum) {
        if (data == null) {
            return;
        }
        JSONObject parmars = new JSONObject();
        try {
            parmars.put("pageNum", pageNum);
            parmars.put("requestId", data.optString("requestId", ""));
            parmars.put("logid", data.optString("logid", ""));
            parmars.put("mtest", data.optString("mtest", ""));
            parmars.put("expAb", SearchDataUtils.toJSONObject(data.optJSONObject("expAb")));
            parmars.put("HcCid1", data.optString("HcCid1"));
            parmars.put("HcCid2", data.optString("HcCid2"));
            parmars.put("HcCid3", data.optString("HcCid3"));
            parmars.put("isRecommend", data.optString("isRecommend"));
            parmars.put("normalKeyWord", data.optString("normalKeyWord"));
            parmars.put("showStyleRule", data.optString("showStyleRule"));
            // Page-one-only fields: for pageNum 2, abTags and pvId are left out, and on page 1
            // pvId repeats the logid value.
            if (pageNum == 1) {
                parmars.put("abTags", SearchDataUtils.toJSONObject(data.optJSONObject("abTags")));
                parmars.put("pvId", data.optString("logid", ""));
            }
            String userPin = LoginUserBase.getUserPin();
            // userPin is added only when a non-empty pin is returned.
            if (!TextUtils.isEmpty(userPin)) {
                parmars.put("userPin", userPin);
            }
            if (mViewModel != null) {
                parmars.put("imgUrl", mViewModel.mMainImgUrl);
                parmars.put("topSku", mViewModel.mSku);
                parmars.put("source", mViewModel.mClientId);
                parmars.put("touchStoneExpoIds", SearchDataUtils.toOrgJsonArray(mViewModel.mTouchStoneExpoIds));
                parmars.put("innerSource", mViewModel.mInnerSource);
            }
        } catch (Exception e) {
        }
        executeJSMethod("tnc_setPageParams", parmars);
    }

    /**
     * Does nothing for an empty event name or when no container helper was created.
     */
    public void publishEventWithParams(String event, JSONObject params) {
        if (TextUtils.isEmpty(event) || mTNContainerHelper == null) {
            return;
        }
        EventBody body = new EventBody(event, params);
        mTNContainerHelper.publishEvent(body);
    }

    // =============== end tnc 方法 ===============

    /**
     * 经过tnc的请求执行回调，注意是统一处理
     */
    private void execute(ListState.JsonResultListener executor, JSONObject data) {
        // Delivers on the UI thread, but only for an Activity context; for any other context the
        // result is dropped.
        if (executor == null) {
            return;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(() -> executor.onResult(data));
        }
    }

    /**
     * A mobile-config switch; when it is on, beforeRequest bypasses the script.
     */
    private boolean isDegrade() {
        String name = "switchSearchPhotoRequestExcJsBeforeRequest153000";
        return SearchPageUtils.isMobileConfigSwitchOn(name);
    }

    /**
     * With the switch off, the page is always loaded from a downloaded template; with it on, only
     * when the bundle-id load info is not already available locally.
     */
    private void loadPageInfoWithMobileConfig() {
        String key = "switchSearchPhotoLoadWithBundleId15300";
        boolean result = SearchPageUtils.isMobileConfigSwitchOn(key);
        boolean canLoadRemote = true;
        if (result) {
            canLoadRemote = !TaroNative.INSTANCE.isTNAvailable("search", mTnLoadInfo, true);
        }
        if (canLoadRemote) {
            // Values from the remote config win; built-in defaults are used only when no config
            // map is returned.
            Map config = JDMobileConfig.getInstance().getConfigs("JDSearch", "switchSearchPhotoTnPageContainer15300");
            String zipUrl = (config != null) ? (String) config.get("zipCdnUrl") : "https://cdn.example/taroNative-search_photo_product_list_page_container.zip";
            String version = (config != null) ? (String) config.get("fullGroupVersionCode") : "taroNativeSpace@jdsearch@search_photo_product_list_page_container@15.2.0";
            String md5 = (config != null) ? (String) config.get("zipMd5") : "26759cfafe23af668bdd9bcdea771ea4";
            mTnLoadInfo = TNLoadInfo.Companion.create().templateId(version).fileMd5(md5).fileUrl(zipUrl).supportLowerVersion(true).supportBackup(true);
        }
    }

}
