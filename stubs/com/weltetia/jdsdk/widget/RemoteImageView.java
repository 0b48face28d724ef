/*
 * Stand-in for the host's network image view (com.weltetia.jdsdk.widget.RemoteImageView): an
 * ImageView; images reach it through the image loader stand-ins like any ImageView.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RemoteImageView extends ImageView {
    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
