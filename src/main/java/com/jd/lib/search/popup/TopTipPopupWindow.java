/*
 * Builds a wrap-content, focusable tip popup once, in the constructor. The layout's rounded
 * background view gets the given corner radius and dark- or light-mode colors, and its text view
 * is capped in width. showTip then only updates the text.
 */
package com.jd.lib.search.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.widget.SearchTriangleRoundView;
import com.weltetia.common.widget.base.JDBasePopupWindow;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 通用顶部Tip小窗
 */
public class TopTipPopupWindow extends JDBasePopupWindow {

    // 私有的成员变量实类
    private Context context;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Looked up once from the inflated layout and reused by every showTip call.
     */
    private final TextView tipText;

    public TopTipPopupWindow(Context context, float radius) {
        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);

        View triangleView = LayoutInflater.from(context).inflate(R.layout.lib_search_top_triangle_tip_view, null);
        SearchTriangleRoundView roundView = triangleView.findViewById(R.id.strv_content);
        roundView.setRadius(radius);
        // 修改底色，夜间模式需要再加个透明度
        if (roundView.getBorderPaint() != null) {
            roundView.getBorderPaint().setColor(ViewUtil.isDarkMode() ? Color.parseColor("#33FFFFFF") : Color.parseColor("#B3000000"));
        }
        if (roundView.getBackgroundPaint() != null) {
            roundView.getBackgroundPaint().setColor(ViewUtil.isDarkMode() ? Color.parseColor("#F2141414") : Color.parseColor("#B3000000"));
        }
        tipText = triangleView.findViewById(R.id.tv_toast);
        // 限制文案宽度为屏幕宽度减去两边边距
        ViewUtil.setMaxWidthSafe(tipText, DisplayUtil.getAppWidth() - DPIUtil.dip2px(60));
        setContentView(triangleView);
    }

    /**
     * 显示文案
     */
    public final void showTip(String tip) {
        // Only the text and the size 12 are set here; displaying the window is a separate call.
        ViewUtil.setTextSafe(tipText, tip);
        // 文案设置为12号字
        ViewUtil.setTextSizeWithContext(context, tipText, 12f);
    }
}
