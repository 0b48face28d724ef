/*
 * Horizontal row where the address text takes the spare width in one ellipsized line beside a
 * fixed change button. The address is kept in a field and shown by refreshView, which setAddress
 * calls. Colors come from the dark-mode check at construction and again whenever updateTextColor
 * is called, so a theme change needs that call.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.callback2.ResultChangeListener;
import com.jd.lib.search.util.ViewUtil;

/**
 * The "deliver to" row of the filter panel: the delivery address, and a change button whose tap
 * goes to the result-change listener.
 */
public class SearchLocationStateView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    private final TextView addressView;
    private final TextView changeButton;
    private ResultChangeListener resultChangeListener;
    private String address;
    private float textSize = 12f;

    public SearchLocationStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addressView = new TextView(context);
        addressView.setSingleLine();
        addressView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the address shrink and truncate at its end, so the button
        // stays whole.
        addView(addressView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        changeButton = new TextView(context);
        changeButton.setText("切换");
        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until a result-change listener is set.
                if (resultChangeListener != null) {
                    resultChangeListener.clickChangeBtn();
                }
            }
        });
        addView(changeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateTextColor();
    }

    public void setAddress(String address) {
        this.address = address;
        refreshView();
    }

    public void setResultChangeListener(ResultChangeListener listener) {
        this.resultChangeListener = listener;
    }

    /** The filter panel shows the row with 12sp text. */
    public void applyFilterPanelStyle() {
        textSize = 12f;
        // Both texts get the same size, so the address and the button line up.
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        changeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void updateTextColor() {
        boolean dark = ViewUtil.isDarkMode();
        addressView.setTextColor(dark ? 0xFFECECEC : 0xFF1A1A1A);
        // The button keeps the same red in both themes; only the address color follows dark mode.
        changeButton.setTextColor(0xFFFA2C19);
    }

    /** Shows the address; the row is hidden while there is none. */
    public void refreshView() {
        addressView.setText(address == null ? "" : address);
        // A null or empty address hides the whole row, button included, and any other text shows
        // it.
        setVisibility(TextUtils.isEmpty(address) ? GONE : VISIBLE);
    }
}
