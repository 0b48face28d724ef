package com.jd.lib.search.core.listener.title;

// PLACEHOLDER H10
public interface TitleBarCallback {
}
