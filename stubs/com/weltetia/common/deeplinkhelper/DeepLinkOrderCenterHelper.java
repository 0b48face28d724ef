/*
 * Stand-in for the host's order-center deep link (DeepLinkOrderCenterHelper): the host keeps no
 * circuit breaker for the module here, so removing one has nothing to do.
 */
package com.weltetia.common.deeplinkhelper;

public class DeepLinkOrderCenterHelper {
    public static void removeCircuitBreaker(String name) {
    }
}
