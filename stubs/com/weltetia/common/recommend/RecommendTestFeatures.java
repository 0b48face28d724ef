/*
 * Stand-in for the host's recommendation feature switches (com.weltetia.common.recommend
 * .RecommendTestFeatures): no switch is on.
 */
package com.weltetia.common.recommend;

public class RecommendTestFeatures {
    public static boolean RecommendFeatureSwitchRead(String feature) {
        return false;
    }
}
