// Stand-in for TaroNative's TNContext: what a custom view of a card sees of its card (the Android
// context, the card's data, the bridge to ask for a new layout, and event posting to the card's
// script). There is no script here, so posted events reach no one.
package com.jd.taronative.base;

import android.content.Context;

import com.jd.silk.api.TNDataWrapper;

import org.json.JSONObject;


public class TNContext {
    /** The card side of a TNContext: asks the card to lay its views out again. */
    public interface TNBridge {
        void requestLayout();
    }

    private final Context context;
    private final TNDataWrapper dataWrapper;
    private final TNBridge bridge;

    public TNContext(Context context, TNDataWrapper dataWrapper, TNBridge bridge) {
        this.context = context;
        this.dataWrapper = dataWrapper;
        this.bridge = bridge;
    }

    public Context getContext() {
        return context;
    }

    public TNDataWrapper getDataWrapper() {
        return dataWrapper;
    }

    public TNBridge getTNBridge() {
        return bridge;
    }

    public void postEventWithParam(long viewId, long eventId, JSONObject param) {
    }
}
