/*
 * Stand-in for the host's list view (com.weltetia.common.ui.JDListView): an Android ListView.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JDListView extends ListView {
    public JDListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
