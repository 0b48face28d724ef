/*
 * Stand-in for the host's product-detail helper (com.weltetia.common.helper.PDHelper): the class name
 * of the host's product detail screen (the name the detail jump stand-in starts).
 */
package com.weltetia.common.helper;

public class PDHelper {
    public static final String PD_CLASS_NAME = "com.weltetia.productdetail.ProductDetailActivity";

    public static String getPDClassName() {
        return PD_CLASS_NAME;
    }
}
