package com.jd.lib.search.callback2;

/** Told when the request a filter panel row started (e.g. expanding a group) has finished. */
public interface RequestFinishCallback {
    void onRequestFinish();
}
