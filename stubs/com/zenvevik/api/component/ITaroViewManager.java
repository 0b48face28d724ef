// Stand-in for the Taro engine's ITaroViewManager: a native component of Taro pages, which creates its
// views and applies the properties and commands the page sends them.
package com.zenvevik.api.component;

import android.content.Context;
import android.view.View;

import com.zenvevik.api.bridge.TaroArray;

public interface ITaroViewManager {
    String getName();

    View createView(Context context);

    boolean setProperty(View view, String name, Object value);

    void receiveCommand(View view, String commandId, TaroArray.ReadableArray args);

    void onDropViewInstance(View view);

    void invalidate();
}
