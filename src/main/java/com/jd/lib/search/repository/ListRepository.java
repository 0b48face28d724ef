/*
 * Sends one encrypted JSON request per sendRequest call and publishes the outcome through two
 * lazily created live data objects. On success it posts the response JSON as a string, tagged with
 * the gateway request id. On failure it posts the error message. onEnd posts only if the result
 * live data already exists, so getResultLiveData must be called before a response arrives, while
 * onError creates the error live data on demand. A shared token helper binds each request and
 * later decides whether its response may be posted.
 */
package com.jd.lib.search.repository;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.network.utils.HttpUtils;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;
import com.weltetia.sdk.bmode.util.JDBModeUtils;

import org.json.JSONObject;

/**
 * Repository handling the product list functionality, using MultiRequestTokenHelper to manage request permissions and tokens.
 */
public class ListRepository extends BaseRepository {

    private BaseLiveData<String> errorLiveData;
    private BaseLiveData<String> resultLiveData;
    public static final int DEFAULT_TYPE = 0;
    /**
     * One helper per repository, shared by every request it sends.
     */
    private MultiRequestTokenHelper tokenHelper = new MultiRequestTokenHelper();

    public ListRepository(String tag) {
        super(tag);
    }

    public final BaseLiveData<String> getErrorLiveData() {
        if (errorLiveData == null) {
            errorLiveData = new BaseLiveData<>();
        }
        return errorLiveData;
    }

    public final BaseLiveData<String> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new BaseLiveData<>();
        }
        return resultLiveData;
    }

    public final void sendRequest(String functionId, JSONObject params, HttpGroupUtil httpGroupUtil) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(functionId);
        httpSetting.setEncryptBody(true);
        httpSetting.setJsonParams(params);
        // These three keys are put after setJsonParams, so they are added to the caller's payload
        // on every request.
        httpSetting.putJsonParam("populationType", JDBModeUtils.getPopulationType());
        httpSetting.putJsonParam("buriedExpLabel", JDBModeUtils.getBuriedExpLabel());
        httpSetting.putJsonParam("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
        httpSetting.setLocalFileCache(false);

        // The host is overridden only when a search host is configured; otherwise the setting
        // keeps its default host.
        if (!TextUtils.isEmpty(Configuration.getSearchHost())) {
            httpSetting.setHost(Configuration.getSearchHost());
        }

        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.setUseFastJsonParser(true);

        // Handle queue cancellation via JDGetWayQueueTools callback
        httpSetting.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                if (Log.D) {
                    Log.d("BaseListRepository", " queue was cancel~~");
                }
                // When the gateway queue cancels the request, the hosting activity is closed, and
                // nothing is posted to either live data.
                if (getThisActivity() != null) {
                    ((Activity) getThisActivity()).finish();
                }
            }
        });

        tokenHelper.bindToken(httpSetting);
        httpSetting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject result = httpResponse.getFastJsonObject();
                // Posting needs both a passed token check and a parsed body; if either fails,
                // nothing is posted, not even an error.
                if (tokenHelper.hasPermission(httpResponse) && result != null) {
                    if (Log.D) {
                        Log.d("netRequest: ", result.toString());
                    }

                    String requestId = HttpUtils.getHeaderFieldIgnoreCase(httpResponse.getHeader(), "X-API-Request-Id");
                    result.put("requestId", requestId);

                    if (resultLiveData != null) {
                        resultLiveData.postValue(result.toString());
                    }
                }
            }

            @Override
            public void onError(HttpError httpError) {
                // A null error posts an empty message, so observers still see the failure.
                String errMsg = httpError != null ? httpError.getMessage() : "";
                getErrorLiveData().postValue(errMsg);
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onStart() {
            }
        });

        // The request is queued only when the activity is an IMyActivity and a group is returned;
        // otherwise it is never sent and no callback fires.
        if (getThisActivity() instanceof IMyActivity) {
            HttpGroup httpGroup = httpGroupUtil.getHttpGroupWithNPSGroup((IMyActivity) getThisActivity(), null);
            if (httpGroup != null) {
                if (httpGroup.getHttpGroupSetting() != null && getThisActivity() instanceof Activity) {
                    httpGroup.getHttpGroupSetting().setMyActivity(getThisActivity());
                }
                httpGroup.add(httpSetting);
            }
        }
    }
}
