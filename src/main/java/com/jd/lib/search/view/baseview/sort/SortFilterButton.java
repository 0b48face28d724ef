/*
 * Filter tab with an icon and a label that takes one of three looks: checked, unchecked or
 * disabled. ProductListSelectTabs drives it through setChecked for most sort codes and through
 * disable for the shop, strategy, store and public-praise codes. It calls enableClick to make the
 * tab clickable again.
 */
package com.jd.lib.search.view.baseview.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.weltetia.common.utils.ImageUtil;

/**
 * 筛选排序
 */
public class SortFilterButton extends RelativeLayout {
    private View rootView;
    private ImageView iconView;
    private TextView textView;

    public SortFilterButton(Context context) {
        this(context, null);
    }

    public SortFilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = ImageUtil.inflate(context, R.layout.lib_search_button_filter, this);
        iconView = findViewById(R.id.sort_search_button_new_product_text_icon);
        textView = findViewById(R.id.sort_search_button_new_product_text);
    }

    /**
     * Restores only clickability; the label stays disabled until setChecked is called.
     */
    public final void enableClick() {
        if (rootView != null) {
            rootView.setClickable(true);
        }
    }

    /**
     * Both states leave the label enabled and the button clickable, so this also undoes a previous
     * disable. Only the selected state of the icon and label differs.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            if (iconView != null) {
                iconView.setSelected(true);
            }
            if (textView != null) {
                textView.setEnabled(true);
                textView.setSelected(true);
            }
            if (rootView != null) {
                rootView.setClickable(true);
            }
        } else {
            if (iconView != null) {
                iconView.setSelected(false);
            }
            if (textView != null) {
                textView.setEnabled(true);
                textView.setSelected(false);
            }
            if (rootView != null) {
                rootView.setClickable(true);
            }
        }
    }

    /**
     * Clears the selection, disables the label and stops clicks. setChecked reverses all of this,
     * while enableClick restores only the clicks.
     */
    public final void disable() {
        if (iconView != null) {
            iconView.setSelected(false);
        }
        if (textView != null) {
            textView.setSelected(false);
            textView.setEnabled(false);
        }
        if (rootView != null) {
            rootView.setClickable(false);
        }
    }
}
