package com.jd.lib.search.core.listener.shop;

// PLACEHOLDER H10
public interface ShopListener {
}
