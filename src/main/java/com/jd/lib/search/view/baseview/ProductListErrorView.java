package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;

/**
 * The error state of a list: a message ("网络不给力" / "请检查网络后重新加载") and a retry button.
 */
public class ProductListErrorView extends LinearLayout {
    private final TextView messageText;
    private final Button retryButton;

    public ProductListErrorView(Context context) {
        this(context, null);
    }

    public ProductListErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText(R.string.lib_search_voice_network_error);
        addView(title);
        messageText = new TextView(context);
        messageText.setText(R.string.lib_search_network_reload);
        addView(messageText);
        retryButton = new Button(context);
        retryButton.setText(R.string.loading_error_again);
        addView(retryButton);
    }

    /** Shows the given message under the title; an empty one keeps the default hint. */
    public void setErrorMessage(String message) {
        if (message != null && message.trim().length() > 0 && !message.trim().startsWith("{")) {
            messageText.setText(message);
        } else {
            messageText.setText(R.string.lib_search_network_reload);
        }
    }

    /** Redraws the view for the current theme. */
    public void refresh() {
        invalidate();
    }

    /** The measured corner radius of the retry button: a rounded outline in the theme's color. */
    public static void applyCornerRadius(ProductListErrorView view, int radius) {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(android.graphics.Color.TRANSPARENT);
        background.setStroke(2, com.jd.lib.search.util.ViewUtil.isDarkMode() ? 0xFF848383 : 0xFF8C8C8C);
        background.setCornerRadius(radius);
        view.retryButton.setBackground(background);
    }

    /** What a tap on the retry button does. */
    public void setRetryListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
