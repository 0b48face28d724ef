// Stand-in for the host's TaroBundleHelper: looks a page's Taro bundle up in the host's bundle store.
// There is no bundle download here: the store holds what the host put there (putBundleConfig, by page
// code), and a lookup answers at once with it, or fails when the store has none for the page.
package com.weltetia.app.mall.bundle.taromodule.utils;

import com.zenvevik.api.bundle.TaroBundleConfig;
import com.zenvevik.api.bundle.TaroBundleManager;

import java.util.HashMap;
import java.util.Map;

public class TaroBundleHelper {
    private static final Map<String, TaroBundleConfig> STORE = new HashMap<>();

    /** The host's side: the bundle the store holds for that page. */
    public static void putBundleConfig(String pageCode, TaroBundleConfig config) {
        STORE.put(pageCode, config);
    }

    public static void getBundleConfigWithPageCode(String pageCode, String version, long timeoutMillis,
                                                   TaroBundleManager.AvailableBundleInfoCallback callback) {
        if (callback == null) {
            return;
        }
        TaroBundleConfig config = STORE.get(pageCode);
        if (config != null) {
            callback.onSuccess(config);
        } else {
            callback.onFail("Taro is not available: no bundle for " + pageCode);
        }
    }
}
