// Stand-in for the Taro engine's TaroBundleManager; only its AvailableBundleInfoCallback (the answer to
// a bundle lookup) is used.
package com.zenvevik.api.bundle;

public class TaroBundleManager {
    public interface AvailableBundleInfoCallback {
        void onSuccess(TaroBundleConfig data);

        void onFail(String msg);
    }
}
