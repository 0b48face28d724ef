package com.jd.lib.search.card;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The list item container of an ISV card: a FrameLayout that the card view fills.
 */
public class SearchIsvContainerView extends FrameLayout {

    public SearchIsvContainerView(Context context) {
        super(context);
    }
}
