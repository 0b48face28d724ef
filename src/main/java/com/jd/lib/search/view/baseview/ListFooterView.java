/*
 * Footer row for a list: it inflates a layout holding one text view and tints that text for dark
 * or light mode once, at construction. It then shows the given text, or a localized
 * no-more-results string when the text is empty.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ViewUtil;

public class ListFooterView extends LinearLayout {
    public static final int DEFAULT_FLAG = 0;

    private TextView footerText;

    public ListFooterView(Context context, @Nullable AttributeSet attrs) {
        // Delegates with style attribute 0, so both constructors share the same inflation path.
        this(context, attrs, DEFAULT_FLAG);
    }

    public ListFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.lib_search_list_footer_layout, this);
        View layoutView = findViewById(R.id.product_list_joy_layout);
        footerText = layoutView.findViewById(R.id.product_list_footer_text);

        ViewUtil.setTextColorRes(footerText, ViewUtil.isDarkMode() ? R.color.lib_search_color_555353 : R.color.lib_search_color_bfbfbf);
    }

    public final void setFooterText(String footerText) {
        // Null and "" both fall back to the string resource, so the footer is never left blank.
        if (TextUtils.isEmpty(footerText))
            footerText = getResources().getString(R.string.JDSEARCH_lib_search_article_no_more_result);
        ViewUtil.setTextSafe(this.footerText, footerText);
    }

}
