/*
 * Base listener for shop list requests that turns raw HTTP events into onSuccess or onFailure
 * calls on the Android main thread. onEnd passes on the "result" object, tagged with the
 * X-API-Request-Id header, or the whole body when that key is absent. A body that did not parse as
 * JSON becomes a failure that carries an errMsg. onError builds a JSON object from the error
 * response and message. Every outcome goes through dispatch, so subclasses can touch views
 * directly.
 */
package com.jd.lib.search.pageloader;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.utils.HttpUtils;
import com.weltetia.sdk.oklog.OKLog;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 商家列表页请求回调基类
 */
public abstract class ShopListCallback implements HttpGroup.OnAllListener {

    /**
     * Observable.just emits the one object, and observeOn moves the action's call onto the main
     * looper, so callers may invoke this from the network thread.
     */
    private static void dispatch(JDJSONObject data, Action1 action) {
        Observable.just(data)
                // 切换到主线程执行后续操作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
    }

    /**
     * 请求结束的回调，注意：需要自行处理业务请求错误
     *
     * @param httpResponse 请求返回数据
     */
    @Override
    public final void onEnd(HttpResponse httpResponse) {
        JDJSONObject json = httpResponse.getFastJsonObject();
        if (json != null) {
            if (json.optJSONObject("result") != null) {
                // The result object is changed in place: jsShopRequestId is added to it before it
                // is dispatched as a success.
                JDJSONObject jdJSONObject = json.optJSONObject("result");

                //增加请求头X-API-Request-Id的值
                String header = httpResponse.getHeader();
                String jsShopRequestId = HttpUtils.getHeaderFieldIgnoreCase(header, "X-API-Request-Id");
                jdJSONObject.put("jsShopRequestId", jsShopRequestId);
                dispatch(jdJSONObject, new ResponseAction(this, 1));
            } else {
                // Without a "result" key, the whole top-level body is still reported as a success
                // rather than a failure.
                dispatch(json, new ResponseAction(this, 1));
            }
        } else {
            // A synthetic error object is built so onFailure always gets a non-null argument with
            // an errMsg.
            JDJSONObject error = new JDJSONObject();
            error.put("errMsg", "httpResponse.getFastJsonObject() == null");
            dispatch(error, new ResponseAction(this, 0));
        }

        if (OKLog.D) {
            String filePath = null;
            if (!TextUtils.isEmpty(filePath)) {
                FilesKt.writeText(new File(Environment.getExternalStorageDirectory() + "/shopattention_data", filePath + ".json"), httpResponse.getString(), Charsets.UTF_8);

                Observable.just(true)
                        // 将操作切换到主线程执行
                        .observeOn(AndroidSchedulers.mainThread())
                        // 在主线程中显示 Toast
                        .subscribe(new ToastAction(0));

            }
        }
    }

    /**
     * 请求失败
     */
    @Override
    public final void onError(HttpError error) {
        // A null error is replaced by a blank HttpError so the steps below need no null checks.
        if (error == null) {
            error = new HttpError();
        }
        HttpResponse httpResponse = error.getHttpResponse();
        // The failed response's body is used when it parsed; otherwise an empty object is used, so
        // errMsg may be the only key.
        JDJSONObject jsonObject = httpResponse != null ? httpResponse.getFastJsonObject() : null;
        if (jsonObject == null) {
            jsonObject = new JDJSONObject();
        }
        String errMsg = error.getMessage();
        // errMsg is added only for a non-empty message, so onFailure can get an object without it.
        if (!TextUtils.isEmpty(errMsg)) {
            jsonObject.put("errMsg", errMsg);
        }
        dispatch(jsonObject, new ResponseAction(this, 0));
    }

    /**
     * Start and progress are final no-ops, so subclasses cannot hook them.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int progress, int total) {
    }

    /**
     * 请求成功，解析数据
     *
     * @param data 原始请求数据
     */
    protected abstract void onSuccess(@NonNull JDJSONObject data);

    /**
     * 请求失败，请求错误及数据解析错误
     *
     * @param data 请求错误则为请求返回的原始数据，解析错误为解析的数据。
     */
    protected abstract void onFailure(JDJSONObject data);
}
