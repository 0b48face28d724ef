/*
 * Strategy sort tab with a text label and a tip image; its active state is the selected flag of
 * the inflated root view. Activating it hides the tip, while deactivating leaves the tip as it
 * was.
 */
package com.jd.lib.search.view.baseview.sort;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;

/**
 * 策略排序
 */
public class SortStrategyButton extends RelativeLayout {
    private View rootView;
    private TextView labelView;
    private ImageView tipView;

    public SortStrategyButton(Context context) {
        this(context, null);
    }

    public SortStrategyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = ImageUtil.inflate(context, R.layout.lib_search_button_strategy, this);
        labelView = findViewById(R.id.sort_search_button_strategy_1);
        tipView = findViewById(R.id.sort_search_img_strategy_tip);
    }

    /**
     * Trimmed text longer than five characters is cut to its first five characters plus an
     * ellipsis, so "  abcdefg" becomes "abcde...". Shorter text is shown untrimmed, and null is
     * shown as empty.
     */
    public final void setStrategyLabel(boolean show, String text) {
        StringBuilder build = new StringBuilder();
        if (!TextUtils.isEmpty(text) && text.trim().length() > 5) {
            build.append(text.trim().substring(0, 5));
            build.append("...");
        } else {
            build = new StringBuilder(text == null ? "" : text);
        }
        ViewUtils.setText(labelView, build.toString());
        ViewUtils.setVisible(tipView, show);
    }

    /**
     * Only activation hides the tip; within this class, only setStrategyLabel can show it again.
     */
    public final void setActive(boolean selected) {
        if (selected) {
            ViewUtils.hide(tipView);
            rootView.setSelected(true);
        } else {
            rootView.setSelected(false);
        }
    }

    /**
     * Returns false when the root view is missing.
     */
    public final boolean isActive() {
        return rootView != null && rootView.isSelected();
    }
}
