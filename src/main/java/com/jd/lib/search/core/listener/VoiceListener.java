package com.jd.lib.search.core.listener;

/**
 * Told of a hold-to-record voice button's gestures: press (start), release (stop, then cancel if
 * slid up or finish if held long enough), and sliding up to cancel or back down.
 */
public interface VoiceListener {
    void onRecordStart();

    void onRecordStop();

    void onRecordCancel();

    void onRecordFinish();

    void onSlideToCancel();

    void onSlideBack();
}
