package com.jd.lib.search.core.listener.tracker;

// PLACEHOLDER H10
public interface ExposureHelper {
}
