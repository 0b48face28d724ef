/*
 * Declares a RecyclerView item decoration with no offset or drawing logic of its own, only a zero
 * constant.
 */
package com.jd.lib.search.layout;

import androidx.recyclerview.widget.RecyclerView;

public class InsetItemDecoration extends RecyclerView.ItemDecoration {

    public static final int RESERVED;

    static {
        RESERVED = 0;
    }
}
