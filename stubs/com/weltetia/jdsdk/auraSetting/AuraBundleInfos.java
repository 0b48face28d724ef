/*
 * Stand-in for the host's plugin bundle table (AuraBundleInfos): the bundle name of a bundle id.
 */
package com.weltetia.jdsdk.auraSetting;

public class AuraBundleInfos {
    public static String getBundleNameFromBundleId(int bundleId) {
        return "bundle_" + bundleId;
    }
}
