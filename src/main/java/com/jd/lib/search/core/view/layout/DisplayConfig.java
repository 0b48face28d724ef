package com.jd.lib.search.core.view.layout;

// PLACEHOLDER H10
public interface DisplayConfig {
}
