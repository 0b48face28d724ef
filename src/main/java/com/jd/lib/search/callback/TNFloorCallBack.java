package com.jd.lib.search.callback;

// PLACEHOLDER H10
public interface TNFloorCallBack {
}
