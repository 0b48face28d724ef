/*
 * Stand-in for the host network SDK's request description (com.weltetia.jdsdk.network.toolbox.HttpSetting):
 * keeps what the callers set (functionId, URL, JSON body, listener); HttpGroup hands it to the local
 * search server (stubs: localserver.LocalSearchServer). Transport options (host, method, caching, threads)
 * have nothing to change here and are dropped.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.JDGetWayQueueTools;

import org.json.JSONObject;

import java.util.Map;

public class HttpSetting implements HttpGroup.HttpSettingParams {
    private String functionId;
    private String url;
    private JDJSONObject jsonParams = new JDJSONObject();
    private HttpGroup.HttpTaskListener listener;

    public void setFunctionId(String functionId) { this.functionId = functionId; }
    public String getFunctionId() { return functionId; }
    public void setHost(String host) { }
    public void setUrl(String url) { this.url = url; }
    public String getUrl() { return url; }
    public void setPost(boolean post) { }

    /** Replaces the body with the given org.json object's entries. */
    public void setJsonParams(JSONObject params) {
        jsonParams = params == null ? new JDJSONObject() : JDJSON.parseObject(params.toString());
        if (jsonParams == null) {
            jsonParams = new JDJSONObject();
        }
    }

    /** Adds every entry of the given object to the body. */
    public void putJsonParam(JDJSONObject params) {
        if (params != null) {
            jsonParams.putAll(params);
        }
    }

    public void putJsonParam(String key, Object value) {
        jsonParams.put(key, value);
    }

    /** The JSON body as the server receives it. */
    public JDJSONObject getJsonParams() { return jsonParams; }

    /** URL parameters of the host's gateway; the local server answers from the JSON body alone. */
    public void putCustomMapParams(Map<String, String> params) {
    }

    public void putCustomEncryptMapParams(Map<String, String> params) {
        putCustomMapParams(params);
    }

    public void setEncryptBody(boolean encryptBody) { }
    public void setEffect(int effect) { }
    public void setUseFastJsonParser(boolean useFastJsonParser) { }
    public void setLocalFileCache(boolean localFileCache) { }
    public void setLocalFileCacheTime(long localFileCacheTime) { }
    public void setCallTimeout(int callTimeout) { }
    public void setAddUserPathData(boolean addUserPathData) { }
    public void setCallbackOnMainThread(boolean callbackOnMainThread) { }
    public void setCallbackInMultiMode(boolean callbackInMultiMode) { }
    public void setShouldReturnStringResponse(boolean value) { }
    public void setEnableJsonRequestNoQueue(boolean value) { }
    public void setTopPriority(boolean topPriority) { }
    public void setNotifyUser(boolean notifyUser) { }
    public void setCacheMode(int cacheMode) { }
    public void setType(int type) { }
    public void setNeedExtraStatisticParam(boolean value) { }
    public void setListener(HttpGroup.HttpTaskListener listener) { this.listener = listener; }
    public HttpGroup.HttpTaskListener getListener() { return listener; }

    public void setOnQueueCancelListener(JDGetWayQueueTools.OnQueueCancelListener listener) {
    }

    @Override
    public String toString() {
        return "HttpSetting{" + (functionId != null ? functionId : url) + " " + jsonParams + "}";
    }
}
