// Stand-in for the host's TaroBundleHelper: bundle lookups fail at once, as there is no Taro engine or
// bundle store here.
package com.weltetia.app.mall.bundle.taromodule.utils;

import com.zenvevik.api.bundle.TaroBundleManager;

public class TaroBundleHelper {
    public static void getBundleConfigWithPageCode(String pageCode, String version, long timeoutMillis,
                                                   TaroBundleManager.AvailableBundleInfoCallback callback) {
        if (callback != null) {
            callback.onFail("Taro is not available: no bundle for " + pageCode);
        }
    }
}
