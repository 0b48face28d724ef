/*
 * Stand-in for the host's ISV product card view base (com.weltetia.common.search.isvList
 * .SearchIsvBaseView): a FrameLayout that a card's own view class extends; the list hands it the
 * ware's JSON with an event name and the list style.
 */
package com.weltetia.common.search.isvList;

import android.content.Context;
import android.widget.FrameLayout;

import com.jd.framework.json.JDJSONObject;

public abstract class SearchIsvBaseView extends FrameLayout {
    public SearchIsvBaseView(Context context) {
        super(context);
    }

    public abstract void handleEvent(JDJSONObject data, String event, int showStyle);
}
