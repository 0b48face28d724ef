/*
 * Plain data holder with a single public text field and no logic.
 */
package com.jd.lib.search.store;

public class ShopInfo {
    public String text;
}
