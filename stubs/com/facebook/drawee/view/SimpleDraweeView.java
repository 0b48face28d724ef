// Stand-in for fresco's SimpleDraweeView: a plain ImageView that keeps its GenericDraweeHierarchy (for
// the image display stand-ins to read the rounding); images are set on it as on any ImageView.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    /** The hierarchy last set, or null. */
    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }
}
