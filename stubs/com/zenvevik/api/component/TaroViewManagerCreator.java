// Stand-in for the Taro engine's TaroViewManagerCreator: makes the view manager of a registered
// component.
package com.zenvevik.api.component;

import android.content.Context;

public interface TaroViewManagerCreator {
    ITaroViewManager create(Context context);
}
