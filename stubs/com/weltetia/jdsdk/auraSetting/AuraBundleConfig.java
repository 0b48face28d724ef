/*
 * Stand-in for the host's plugin bundle configuration (AuraBundleConfig): the module is built into
 * the app, so its bundle has no separate version (0).
 */
package com.weltetia.jdsdk.auraSetting;

public class AuraBundleConfig {
    private static final AuraBundleConfig INSTANCE = new AuraBundleConfig();

    public static AuraBundleConfig getInstance() {
        return INSTANCE;
    }

    public long getBundleVersionCode(String bundleName) {
        return 0L;
    }
}
