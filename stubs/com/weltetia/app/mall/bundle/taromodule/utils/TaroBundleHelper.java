// Stand-in for the host's TaroBundleHelper: looks a page's Taro bundle up in the host's bundle store.
// There is no Taro engine or bundle download here, so the store is empty and a lookup fails at once,
// unless the host side has put a bundle for that page code there (putBundle).
package com.weltetia.app.mall.bundle.taromodule.utils;

import com.zenvevik.api.TaroBundleMeta;
import com.zenvevik.api.bundle.TaroBundleConfig;
import com.zenvevik.api.bundle.TaroBundleManager;

import java.util.HashMap;
import java.util.Map;

public class TaroBundleHelper {
    private static final Map<String, TaroBundleMeta> BUNDLES = new HashMap<>();

    /** The host's bundle store gets a bundle for its page code. */
    public static synchronized void putBundle(TaroBundleMeta meta) {
        BUNDLES.put(meta.getPageCode(), meta);
    }

    public static synchronized void removeBundle(String pageCode) {
        BUNDLES.remove(pageCode);
    }

    public static void getBundleConfigWithPageCode(String pageCode, String version, long timeoutMillis,
                                                   TaroBundleManager.AvailableBundleInfoCallback callback) {
        TaroBundleMeta meta;
        synchronized (TaroBundleHelper.class) {
            meta = BUNDLES.get(pageCode);
        }
        if (callback == null) {
            return;
        }
        if (meta != null) {
            callback.onSuccess(new TaroBundleConfig(meta));
        } else {
            callback.onFail("Taro is not available: no bundle for " + pageCode);
        }
    }
}
