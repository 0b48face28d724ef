/*
 * Stand-in for the host's feed request logic (com.weltetia.common.feedContainer.JDFeedPresenter): sends
 * one page of the feed, the page's functionId with its request body plus "page", through the network
 * (HttpGroup), and hands the answer to the callbacks: on success the answer (pageInfo) and its
 * TaroNative part (tsConfig: "tnInfo", from the answer's tnInfo or tnGroups), else the error.
 */
package com.weltetia.common.feedContainer;

import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class JDFeedPresenter {
    /** Told how a feed request went. */
    public interface OnJdFeedRequestCallBack {
        void onSuccess(JDFeedRequestDataSuccess success);

        void onError(JDFeedRequestDataFail fail);
    }

    /** A page of the feed. */
    public static class JDFeedRequestDataSuccess {
        public final JDJSONObject pageInfo;
        public final JSONObject tsConfig;

        JDFeedRequestDataSuccess(JDJSONObject pageInfo, JSONObject tsConfig) {
            this.pageInfo = pageInfo;
            this.tsConfig = tsConfig;
        }
    }

    /** A failed feed request (the reason goes to the log). */
    public static class JDFeedRequestDataFail {
        JDFeedRequestDataFail(String functionId, String message) {
            Log.w("JDFeed", functionId + ": " + message);
        }
    }

    private boolean released;

    /** Sends the request for the given page. */
    void request(final JDFeedPageParam param, final int page, final OnJdFeedRequestCallBack callBack) {
        if (param == null || param.functionId == null) {
            callBack.onError(new JDFeedRequestDataFail(param != null ? param.functionId : null, "no functionId"));
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject(param.businessRequestParam != null ? param.businessRequestParam.toString() : "{}");
            body.put("page", String.valueOf(page));
        } catch (JSONException e) {
            callBack.onError(new JDFeedRequestDataFail(param != null ? param.functionId : null, e.getMessage()));
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(param.functionId);
        setting.setHost(Configuration.getSearchHost());
        setting.setJsonParams(body);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                if (released) {
                    return;
                }
                JDJSONObject pageInfo = response != null ? response.getFastJsonObject() : null;
                if (pageInfo == null) {
                    callBack.onError(new JDFeedRequestDataFail(param != null ? param.functionId : null, "empty answer"));
                    return;
                }
                JSONObject tsConfig = new JSONObject();
                try {
                    JSONObject answer = new JSONObject(response.getString());
                    JSONObject tn = answer.optJSONObject("tnInfo");
                    if (tn == null) {
                        tn = answer.optJSONObject("tnGroups");
                    }
                    if (tn != null) {
                        tsConfig.put("tnInfo", tn);
                    }
                } catch (JSONException | RuntimeException ignored) {
                }
                callBack.onSuccess(new JDFeedRequestDataSuccess(pageInfo, tsConfig));
            }

            @Override
            public void onError(HttpError error) {
                if (!released) {
                    callBack.onError(new JDFeedRequestDataFail(param != null ? param.functionId : null, error != null ? error.getMessage() : ""));
                }
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /** Answers that arrive later are dropped. */
    void release() {
        released = true;
    }
}
