// Stand-in for the Taro engine's TaroViewManager: the base of a native component's view manager; by
// default a dropped view is only detached from its parent.
package com.zenvevik.api.component;

import android.view.View;
import android.view.ViewGroup;

public abstract class TaroViewManager<V extends View> implements ITaroViewManager {
    @Override
    public void onDropViewInstance(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
