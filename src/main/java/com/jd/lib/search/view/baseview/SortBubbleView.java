/*
 * Sort bubble: a vertical layout inflated from lib_search_product_sort_bubble_view, with one
 * TextView that shows the bubble text. setBubbleText applies a fixed-color rounded background.
 * setBubbleStyle takes the background from the caller instead.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 综合排序气泡
 */
public class SortBubbleView extends LinearLayout {

    private TextView bubbleText;

    public SortBubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        ImageUtil.inflate(context, R.layout.lib_search_product_sort_bubble_view, this, true);
        // Must exist in the inflated layout, because both setters write to it.
        bubbleText = (TextView) findViewById(R.id.txt_sort_bubble_show);
    }

    /**
     * 设置气泡内容
     */
    public final void setBubbleText(String bubbleText) {
        // 气泡文本内容
        GradientDrawable bubbleBg = new GradientDrawable();
        int parseColorOrDefault = ColorUtils.parseColorOrDefault("#F23030");
        bubbleBg.setColor(parseColorOrDefault);
        // GradientDrawable radii come in x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. So three corners get 6dp and the bottom-left corner a sharper 2dp, each
        // converted to pixels by dip2px.
        bubbleBg.setCornerRadii(new float[]{DPIUtil.dip2px(6), DPIUtil.dip2px(6), DPIUtil.dip2px(6), DPIUtil.dip2px(6), DPIUtil.dip2px(6), DPIUtil.dip2px(6), DPIUtil.dip2px(2), DPIUtil.dip2px(2)});
        ViewUtil.setBackgroundDrawable(this.bubbleText, bubbleBg);
        ViewUtil.setTextSafe(this.bubbleText, bubbleText);
    }

    /**
     * 设置气泡内容和背景
     */
    public final void setBubbleStyle(String bubbleText, GradientDrawable solidDrawable) {
        // The caller's drawable is set as given, so passing one instance to several bubbles makes
        // them share it.
        ViewUtil.setBackgroundDrawable(this.bubbleText, solidDrawable);
        ViewUtil.setTextSafe(this.bubbleText, bubbleText);
    }
}
