package com.jd.lib.search.callback2;

// PLACEHOLDER H10
public interface RequestFinishCallback {
}
