/*
 * Builds and sends the searchShopList request. RequestBuilder presets the function id, the search
 * host, the effect flag and fast JSON parsing. Callers then add parameters, may call enableAsync,
 * and finish with execute and a TypedRequestListener. execute queues the request on the current
 * activity's pool only when async was enabled and an activity exists; otherwise it uses the shared
 * pool from HttpGroupUtils. tokenHelper is a single static instance shared by all users of this
 * class.
 */
package com.jd.lib.search.pageloader;

import com.weltetia.common.BaseFrameUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class ShopRequest {
    public static MultiRequestTokenHelper tokenHelper = new MultiRequestTokenHelper();

    /**
     * 拉取店铺列表
     */
    public static final class RequestBuilder {

        private HttpSetting setting;
        private boolean asyncEnabled;

        public RequestBuilder() {
            setting = new HttpSetting();
            setting.setFunctionId("searchShopList");
            setting.setHost(Configuration.getSearchHost());
            setting.setEffect(1);
            setting.setUseFastJsonParser(true);
        }

        /**
         * 添加普通请求参数，自动过滤空字符串参数
         */
        public final void addParam(String name, Object value) {
            // Empty strings are dropped. A null value is not a String, so it falls to the else
            // branch and is still passed to putJsonParam.
            if (value instanceof String) {
                String str = (String) value;
                if (!str.isEmpty()) {
                    setting.putJsonParam(name, value);
                }
            } else {
                setting.putJsonParam(name, value);
            }

        }

        public final void enableAsync() {
            asyncEnabled = true;
        }

        /**
         * 执行发起网络请求
         */
        public final void execute(TypedRequestListener callback) {
            // The listener is attached before queueing so that every response event reaches the
            // callback.
            setting.setListener(callback);

            IMyActivity activity = BaseFrameUtil.getInstance().getCurrentMyActivity();
            // Example: if enableAsync was called but no current activity exists, the request still
            // goes to the shared pool.
            if (!asyncEnabled || activity == null) {
                HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
            } else {
                activity.getHttpGroupaAsynPool().add(setting);
            }
        }
    }
}
