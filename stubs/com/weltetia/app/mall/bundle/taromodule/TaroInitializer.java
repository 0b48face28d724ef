// Stand-in for the host's TaroInitializer: there is no Taro engine here, so Taro is never enabled and
// callers take their native paths.
package com.weltetia.app.mall.bundle.taromodule;

public class TaroInitializer {
    public static boolean isEnable() {
        return false;
    }
}
