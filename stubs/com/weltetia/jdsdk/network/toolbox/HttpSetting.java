/*
 * Stand-in for the host network SDK's request description (com.weltetia.jdsdk.network.toolbox.HttpSetting):
 * keeps what the callers set (functionId, host or URL, JSON body, listener); HttpGroup hands it to the local
 * search server (stubs: localserver.LocalSearchServer). Transport options are recorded and otherwise unused.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.JDGetWayQueueTools;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpSetting implements HttpGroup.HttpSettingParams {
    private String functionId;
    private String host;
    private String url;
    private boolean post = true;
    private JDJSONObject jsonParams = new JDJSONObject();
    private final Map<String, String> customParams = new LinkedHashMap<>();
    private boolean encryptBody;
    private int effect = 1;
    private boolean useFastJsonParser;
    private boolean localFileCache;
    private long localFileCacheTime;
    private int callTimeout;
    private boolean addUserPathData;
    private boolean callbackOnMainThread;
    private boolean callbackInMultiMode;
    private boolean shouldReturnStringResponse;
    private boolean enableJsonRequestNoQueue;
    private boolean topPriority;
    private boolean notifyUser = true;
    private int cacheMode;
    private int type;
    private boolean needExtraStatisticParam = true;
    private HttpGroup.HttpTaskListener listener;
    private JDGetWayQueueTools.OnQueueCancelListener onQueueCancelListener;

    public void setFunctionId(String functionId) { this.functionId = functionId; }
    public String getFunctionId() { return functionId; }
    public void setHost(String host) { this.host = host; }
    public void setUrl(String url) { this.url = url; }
    public String getUrl() { return url; }
    public void setPost(boolean post) { this.post = post; }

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

    public void putCustomMapParams(Map<String, String> params) {
        if (params != null) {
            customParams.putAll(params);
        }
    }

    public void putCustomEncryptMapParams(Map<String, String> params) {
        putCustomMapParams(params);
    }

    public void setEncryptBody(boolean encryptBody) { this.encryptBody = encryptBody; }
    public void setEffect(int effect) { this.effect = effect; }
    public void setUseFastJsonParser(boolean useFastJsonParser) { this.useFastJsonParser = useFastJsonParser; }
    public void setLocalFileCache(boolean localFileCache) { this.localFileCache = localFileCache; }
    public void setLocalFileCacheTime(long localFileCacheTime) { this.localFileCacheTime = localFileCacheTime; }
    public void setCallTimeout(int callTimeout) { this.callTimeout = callTimeout; }
    public void setAddUserPathData(boolean addUserPathData) { this.addUserPathData = addUserPathData; }
    public void setCallbackOnMainThread(boolean callbackOnMainThread) { this.callbackOnMainThread = callbackOnMainThread; }
    public void setCallbackInMultiMode(boolean callbackInMultiMode) { this.callbackInMultiMode = callbackInMultiMode; }
    public void setShouldReturnStringResponse(boolean value) { this.shouldReturnStringResponse = value; }
    public void setEnableJsonRequestNoQueue(boolean value) { this.enableJsonRequestNoQueue = value; }
    public void setTopPriority(boolean topPriority) { this.topPriority = topPriority; }
    public void setNotifyUser(boolean notifyUser) { this.notifyUser = notifyUser; }
    public void setCacheMode(int cacheMode) { this.cacheMode = cacheMode; }
    public void setType(int type) { this.type = type; }
    public void setNeedExtraStatisticParam(boolean value) { this.needExtraStatisticParam = value; }
    public void setListener(HttpGroup.HttpTaskListener listener) { this.listener = listener; }
    public HttpGroup.HttpTaskListener getListener() { return listener; }

    public void setOnQueueCancelListener(JDGetWayQueueTools.OnQueueCancelListener listener) {
        this.onQueueCancelListener = listener;
    }

    @Override
    public String toString() {
        return "HttpSetting{" + (functionId != null ? functionId : url) + " " + jsonParams + "}";
    }
}
