package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty state of a list: an image over a message text, set down from the top by a given
 * offset. The image is hidden when its picture fails to load (ListFailureFallbackListener).
 */
public class ListEmptyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView messageView;

    public ListEmptyView(Context context) {
        this(context, null);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        addView(imageView);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
    }

    /** Shows the message, topOffset pixels below the top of this view. */
    public final void showMessage(int topOffset, String message) {
        setPadding(getPaddingLeft(), topOffset, getPaddingRight(), getPaddingBottom());
        messageView.setText(message);
    }

    static ImageView getImageView(ListEmptyView view) {
        return view.imageView;
    }
}
