// Stand-in for TaroNative's TNCustomViewManager: makes and updates the native view of a custom view
// code used in cards. The engine's calls are the methods below (by default they do nothing); the
// engine parses the data, creates the view and then updates its properties.
package com.jd.silk.base.manager;

import android.view.View;

import com.jd.silk.base.attribute.BaseViewProperty;
import com.jd.taronative.base.TNContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class TNCustomViewManager<V extends View, P extends BaseViewProperty> {

    public String getCustomCode() {
        return null;
    }

    public P parseData(TNContext tnContext, JSONObject data) {
        return null;
    }

    public V createViewInstance(TNContext tnContext, P property) {
        return null;
    }

    public void updateProperties(TNContext tnContext, V view, P property, boolean allProperties) {
    }

    protected void updateSize(TNContext tnContext, V view, int width, int height, int left, int top,
                              int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
    }

    protected void receiveCommand(V view, String commandId, TNContext tnContext, JSONArray params) {
    }

    /** The view's natural size for the layout engine, as YogaMeasureOutput.make packs it. */
    public long measure(JSONObject data, float width, int widthMode, float height, int heightMode) {
        return 0;
    }
}
