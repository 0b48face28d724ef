/*
 * Stand-in for the host's search list view (com.weltetia.common.ui.JDSearchListView): an Android
 * ListView.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JDSearchListView extends ListView {
    public JDSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
