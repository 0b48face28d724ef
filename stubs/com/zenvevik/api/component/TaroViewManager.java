// Stand-in for the Taro engine's TaroViewManager: the base of a native component's view manager; by
// default a dropped view is only detached from its parent. The page it was made for (getTaroContextRef)
// is set by the engine, which isn't here; a component reports its content size (updateContentSize).
package com.zenvevik.api.component;

import android.view.View;
import android.view.ViewGroup;

import com.zenvevik.api.TaroContext;

import java.lang.ref.WeakReference;

public abstract class TaroViewManager<V extends View> implements ITaroViewManager {
    private WeakReference<TaroContext> taroContextRef;

    /** The page this manager was made for; null when it was not made by a page. */
    public WeakReference<TaroContext> getTaroContextRef() {
        return taroContextRef;
    }

    /** The component's content has that size (px): its view takes it, as the page would lay it out. */
    public void updateContentSize(View view, int width, float height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, (int) height);
        } else {
            params.width = width;
            params.height = (int) height;
        }
        view.setLayoutParams(params);
    }

    @Override
    public void onDropViewInstance(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
