/*
 * Header row for a one-box result that inflates its own layout as children and shows two text
 * lines. The constructor colors both lines for the current theme, and bindHeader fills them from a
 * header entity. Colors are applied only when updateColors runs, so it has to be called again
 * after a theme switch.
 */
package com.jd.lib.search.onebox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.onebox.OneBoxHeaderEntity;
import com.jd.lib.search.util.ViewUtil;

public class OneBoxHeaderView extends LinearLayout {
    public static final int DEFAULT_GRAVITY = 0;

    private TextView firstText;
    private TextView secondText;

    public OneBoxHeaderView(Context context, @Nullable AttributeSet attrs) {
        // Passing 0 as the default style attribute means no default style is applied.
        this(context, attrs, DEFAULT_GRAVITY);
    }

    public OneBoxHeaderView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.lib_search_onebox_header, this);
        firstText = findViewById(R.id.onebox_first_tv);
        secondText = findViewById(R.id.onebox_second_tv);

        updateColors();
    }

    public final void updateColors() {
        ViewUtil.setTextColorFromString(firstText, ViewUtil.isDarkMode() ? "#FFECD9" : "#522A01");
        ViewUtil.setTextColorFromString(secondText, "#D97716");
    }

    public final void bindHeader(OneBoxHeaderEntity header) {
        // A null header leaves the texts from the last bind in place.
        if (header == null) {
            return;
        }
        ViewUtil.setTextSafe(firstText, header.title);
        ViewUtil.setTextSafe(secondText, header.text);
    }
}
