/*
 * Stand-in for the host network SDK's request group (com.weltetia.jdsdk.network.toolbox.HttpGroup) and its
 * listener types: add(setting) hands the request to the local search server (stubs: localserver) and calls the
 * listener back on the main looper: onReady / onStart first, then onEnd with the answer or onError.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import localserver.LocalSearchServer;

public class HttpGroup {
    /** Any listener of a request. */
    public interface HttpTaskListener {
    }

    /** What a listener's onReady sees of the request (the HttpSetting). */
    public interface HttpSettingParams {
    }

    public interface OnCommonListener extends HttpTaskListener {
        void onReady(HttpSettingParams httpSettingParams);

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }

    public interface OnAllListener extends HttpTaskListener {
        void onStart();

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);

        void onProgress(int progress, int total);
    }

    /** Settings shared by the group's requests. */
    public static class HttpGroupSetting {

        public void setMyActivity(Activity activity) {
        }
    }

    private final HttpGroupSetting httpGroupSetting = new HttpGroupSetting();

    public HttpGroupSetting getHttpGroupSetting() {
        return httpGroupSetting;
    }

    /** Sends the request: the local server answers it, and the listener hears back on the main thread. */
    public void add(final HttpSetting setting) {
        if (setting == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(setting);
            }
        });
    }

    private static void deliver(HttpSetting setting) {
        HttpGroup.HttpTaskListener listener = setting.getListener();
        if (listener instanceof OnCommonListener) {
            ((OnCommonListener) listener).onReady(setting);
        } else if (listener instanceof OnAllListener) {
            ((OnAllListener) listener).onStart();
        }
        HttpResponse response;
        HttpError error = null;
        try {
            response = LocalSearchServer.getInstance().answer(setting);
        } catch (RuntimeException e) {
            response = null;
            error = new HttpError(e);
        }
        if (error == null) {
            if (listener instanceof OnCommonListener) {
                ((OnCommonListener) listener).onEnd(response);
            } else if (listener instanceof OnAllListener) {
                ((OnAllListener) listener).onEnd(response);
            }
        } else {
            if (listener instanceof OnCommonListener) {
                ((OnCommonListener) listener).onError(error);
            } else if (listener instanceof OnAllListener) {
                ((OnAllListener) listener).onError(error);
            }
        }
    }
}
