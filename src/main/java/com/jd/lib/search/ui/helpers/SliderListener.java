/*
 * Callback pair that reports a minimum and a maximum price, once as they change and once when
 * committed.
 */
package com.jd.lib.search.ui.helpers;

public interface SliderListener {
    void onValuesChanged(int minPrice, int maxPrice);

    void onValuesCommitted(int minPrice, int maxPrice);
}
