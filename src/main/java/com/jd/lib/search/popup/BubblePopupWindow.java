/*
 * A wrap-content, focusable bubble popup whose content is a single line of message text.
 */
package com.jd.lib.search.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.weltetia.common.widget.base.JDBasePopupWindow;

/**
 * 气泡提示小窗
 */
public class BubblePopupWindow extends JDBasePopupWindow {

    // 私有的成员变量实类
    private Context context;

    public static final int DEFAULT_VALUE = 0;

    public BubblePopupWindow(Context context) {
        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);
    }

    /**
     * Each call inflates a fresh layout and replaces the content view, discarding the previous
     * message view. It does not display the window, which needs a separate show call.
     */
    public final void showMessage(String message) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lib_search_bubble_view, null);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(message);
        setContentView(contentView);
    }
}
