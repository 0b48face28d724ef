package com.jd.lib.search.core.listener.shop;

/** Told when the shop activity banner over the list is reset (closed). */
public interface ShopListener {
    void onReset();
}
