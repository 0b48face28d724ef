// Stand-in for TaroNative's ITNCardContainer: one card, rendered from its data into getRootView().
package com.jd.silk.api;

import android.view.View;

import com.jd.taronative.api.interfaces.LoadCallback;

public interface ITNCardContainer {
    View getRootView();

    void setContainerWidth(int width);

    void loadData(TNDataWrapper data, LoadCallback callback);

    void loadData(TNDataWrapper data);

    void refresh();

    void refreshWithoutBuild();

    boolean checkTemplateMatch(String templateId);

    View findViewByRefId(String refId);

    void executeJSMethod(String method, ITNExecuteJSResult result, int intervalDuration, int maxExecuteTimes, Object... args);

    void destroy();
}
