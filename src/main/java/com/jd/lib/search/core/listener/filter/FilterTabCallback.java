package com.jd.lib.search.core.listener.filter;

// PLACEHOLDER H10
public interface FilterTabCallback {
}
