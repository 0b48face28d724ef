/*
 * Stand-in for the host's network quality estimate (NetworkQualityHelper): no estimate is made,
 * so the quality is unknown (0).
 */
package com.weltetia.jdsdk.cronet;

public class NetworkQualityHelper {
    public static int getNetworkQualityValue() {
        return 0;
    }
}
