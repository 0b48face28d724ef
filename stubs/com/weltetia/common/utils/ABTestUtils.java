/*
 * Stand-in for the host's A/B test switches (com.weltetia.common.utils.ABTestUtils): off by default.
 */
package com.weltetia.common.utils;

public class ABTestUtils {
    public static boolean is800UIStyle() {
        return false;
    }
}
