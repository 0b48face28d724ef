// Stand-in for the Taro engine's TaroBundleConfig: the configuration found for a Taro page (its bundle
// description).
package com.zenvevik.api.bundle;

import com.zenvevik.api.TaroBundleMeta;

public class TaroBundleConfig {
    public TaroBundleMeta meta;

    public TaroBundleConfig(TaroBundleMeta meta) {
        this.meta = meta;
    }
}
