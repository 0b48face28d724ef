/*
 * Declares one callback, onRemoveCard, which takes no arguments and returns nothing.
 */
package com.jd.lib.search.view2;

public interface CardRemoveListener {
    void onRemoveCard();
}
