package com.jd.lib.search.callback2;

import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.tnhelper.helper.TNContainerHelper;

import org.json.JSONObject;

/**
 * 在Tn场景下，执行TNAction
 */
public interface TnActionCallback {
    /**
     * Tn执行方法
     */
    void executeTNAction(String actionName, JSONObject actionParams, TNExternalApi api, JSONObject ncParams);

    /**
     * Tn执行方法，不检查线程
     */
    Object executeTNActionWithoutCheckThread(String actionName, JSONObject actionParams, TNExternalApi api, JSONObject ncParams);

    /**
     * 获取Tn容器实例
     */
    ITnc getTnPageContainer();

    /**
     * 获取Tn容器辅助类
     */
    TNContainerHelper getPageContainerHelper();
}
