/*
 * Builds an HttpSetting from SearchRequestParams plus a JSON body and queues it on a given
 * HttpGroup, or on the shared async pool. A config-driven degrade check can stop the request
 * first; in that case the listener receives an error instead. A null requestParams sends nothing
 * and calls no listener.
 */
package com.jd.lib.search.util;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.bmode.util.JDBModeUtils;
import com.weltetia.sdk.perfmonitor.PerfMonitor;

public class SearchRequestSender {
    public static void sendRequest(SearchRequestParams requestParams, JDJSONObject paramsJsonObject, HttpGroup httpGroup, HttpGroup.HttpTaskListener httpTaskListener, JDGetWayQueueTools.OnQueueCancelListener onQueueCancelListener) {
        HttpSetting httpSetting = null;
        HttpError httpSettingError = null;
        if (requestParams != null) {
                // A degraded request is not sent; the listener gets an error instead
                if (requestParams.degradable) {
                    // TextUtils.isEmpty(null) is true, so the degrade check is keyed on
                    // requestParams.functionId.
                    String followRunTime = TextUtils.isEmpty(null) ? requestParams.functionId : null;
                    boolean degrade = ViewUtil.isConfigEnabled("requestDegrade", followRunTime);
                    if (degrade) {
                        httpSettingError = new HttpError();
                        httpSettingError.setErrorCode(30002);
                        httpSettingError.setMessage("移动配置平台网络接口降级");
                    }
                }
            if (null != httpSettingError) {
                // Only OnCommonListener and OnAllListener receive the degrade error; any other
                // listener type hears nothing, and no request is sent.
                if (httpTaskListener instanceof HttpGroup.OnCommonListener) {
                    ((HttpGroup.OnCommonListener) httpTaskListener).onError(httpSettingError);
                } else if (httpTaskListener instanceof HttpGroup.OnAllListener) {
                    ((HttpGroup.OnAllListener) httpTaskListener).onError(httpSettingError);
                }
            } else {
                    httpSetting = new HttpSetting();
                    httpSetting.setFunctionId(requestParams.functionId);
                    if (requestParams.encryptBody) {
                        httpSetting.setEncryptBody(true);
                    }
                    httpSetting.setHost(requestParams.host);
                    httpSetting.setEffect(0);

                    httpSetting.setUseFastJsonParser(true);

                    // Any value other than -1, including 0, turns on the local file cache with
                    // that time.
                    if (requestParams.localCacheTime != -1) {
                        httpSetting.setLocalFileCache(true);
                        httpSetting.setLocalFileCacheTime(requestParams.localCacheTime);
                    }

                    // Any value other than -1 is passed through as the call timeout.
                    if (requestParams.callTimeout != -1) {
                        httpSetting.setCallTimeout(requestParams.callTimeout);
                    }

                    if (requestParams.addUserPathData) {
                        httpSetting.setAddUserPathData(true);
                    }
                    if (requestParams.callbackOnMainThread) {
                        httpSetting.setCallbackOnMainThread(true);
                    }

                    if (requestParams.callbackInMultiMode) {
                        httpSetting.setCallbackInMultiMode(true);
                    }

                    // Always set, unlike the flags above it, which are only ever switched on. A
                    // false value therefore also takes effect.
                    httpSetting.setShouldReturnStringResponse(requestParams.shouldReturnStringResponse);

                    httpSetting.putJsonParam(paramsJsonObject);


                    // encryptBody decides whether the custom map goes in through the encrypted or
                    // the plain put method.
                    if (requestParams.customParams != null) {
                        if (requestParams.encryptBody) {
                            httpSetting.putCustomEncryptMapParams(requestParams.customParams);
                        }else {
                            httpSetting.putCustomMapParams(requestParams.customParams);
                        }
                    }

                    if (requestParams.enableNoQueue) {
                        httpSetting.setEnableJsonRequestNoQueue(true);
                    }

                    if (requestParams.topPriority) {
                        httpSetting.setTopPriority(true);
                    }

                    // These three keys are added after the caller's JSON body.
                    httpSetting.putJsonParam("populationType", JDBModeUtils.getPopulationType());
                    httpSetting.putJsonParam("buriedExpLabel", JDBModeUtils.getBuriedExpLabel());
                    httpSetting.putJsonParam("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
                    // The token is bound only after all parameters are in place.
                    if (requestParams.tokenHelper != null) {
                        requestParams.tokenHelper.bindToken(httpSetting);
                    }
                    httpSetting.setListener(httpTaskListener);
                    httpSetting.setOnQueueCancelListener(onQueueCancelListener);
            }
        }
        if (httpSetting == null) {
            return;
        }
        // The start time is stamped after the setting is built and just before it is queued. It is
        // written back into requestParams, so the caller's object holds it afterwards.
        if (requestParams != null && requestParams.perfMonitorEnabled) {
            requestParams.requestStartTime = System.currentTimeMillis();
            PerfMonitor.getInstance().onRequest(requestParams.perfMonitorKey, requestParams.functionId);
        }
        // Without an HttpGroup, the request goes to the shared asynchronous pool.
        if (httpGroup != null) {
            httpGroup.add(httpSetting);
        } else {
            HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
