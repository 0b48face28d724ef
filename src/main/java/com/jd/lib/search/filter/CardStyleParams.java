/*
 * Holds an on/off flag and left and right margin values that style one card.
 */
package com.jd.lib.search.filter;

public class CardStyleParams {
    public boolean enabled;
    public float leftMargin;
    public float rightMargin;

}
