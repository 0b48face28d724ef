/*
 * Declares one callback, onAction, which takes no arguments and returns nothing.
 */
package com.jd.lib.search.layer;

public interface LayerListener
{
    void onAction();
}
