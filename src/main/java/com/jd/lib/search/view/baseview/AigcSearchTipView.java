/*
 * A FrameLayout subclass whose two constructors pass straight through to FrameLayout, adding no
 * behaviour of its own.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * AI 搜索提示条；点击关闭（ClickRouter 类型 6）时隐藏。
 */
public class AigcSearchTipView extends FrameLayout {

    public AigcSearchTipView(Context context) {
        super(context);
    }

    public AigcSearchTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
