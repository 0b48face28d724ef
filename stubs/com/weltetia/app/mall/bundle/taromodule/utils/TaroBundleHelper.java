// Stand-in for the host's TaroBundleHelper: looks a page's Taro bundle up in the host's bundle store.
// There is no Taro engine or bundle download here, so the store is empty and a lookup fails at once.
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
