/*
 * Stand-in for the host's fading image view (com.weltetia.common.ui.AlphaSimpleDraweeView): the
 * SimpleDraweeView stand-in as it is.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.facebook.drawee.view.SimpleDraweeView;

public class AlphaSimpleDraweeView extends SimpleDraweeView {
    public AlphaSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
