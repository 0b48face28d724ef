/*
 * Builds a wrap-content, focusable address bubble popup from a layout whose rounded background
 * view gets the given radius and dark- or light-mode colors. Callers fill in the address through
 * setAddressText and reach the button and root view through the public actionButton and
 * contentView. The window's own background is transparent, so only the bubble view's shape shows.
 */
package com.jd.lib.search.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.widget.SearchTriangleRoundView;
import com.weltetia.common.widget.base.JDBasePopupWindow;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 配送地址小窗
 */
public class AddressPopupWindow extends JDBasePopupWindow {

    private Context context;
    private TextView addressText;
    public TextView actionButton;


    public View contentView;



    public static final int DEFAULT_VALUE = 0;




    public AddressPopupWindow(Context context, float radius) {

        // With a null context the constructor returns before any setup, leaving contentView,
        // addressText and actionButton null and the window unconfigured.
        if (context == null) {
            return;
        }

        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setClippingEnabled(false);
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchPopUpWindowBugfix15260")) {
            setClippingEnabled(false);// 关闭开关时代码逻辑
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.lib_search_sort_tab_address_popup_view, null);

        // 透明背景
        setBackgroundDrawable(new ColorDrawable(DEFAULT_VALUE));

        SearchTriangleRoundView searchTriangleRoundView = (SearchTriangleRoundView) contentView.findViewById(R.id.bubble_content);
        searchTriangleRoundView.setRadius(radius);
        // 修改底色，夜间模式需要再加个透明度
        if (searchTriangleRoundView.getBorderPaint() != null) {
            searchTriangleRoundView.getBorderPaint().setColor(ViewUtil.isDarkMode() ? Color.parseColor("#33FFFFFF") : Color.parseColor("#B3000000"));
        }
        if (searchTriangleRoundView.getBackgroundPaint() != null) {
            searchTriangleRoundView.getBackgroundPaint().setColor(ViewUtil.isDarkMode() ? Color.parseColor("#F2141414") : Color.parseColor("#B3000000"));
        }


        addressText = (TextView) contentView.findViewById(R.id.tv_addrBubble);
        actionButton = (TextView) contentView.findViewById(R.id.bt_addrBubble);
        // 限制文案宽度为屏幕宽度减去两边边距
        ViewUtil.setMaxWidthSafe(addressText, DisplayUtil.getAppWidth() - DPIUtil.dip2px(60));


        setContentView(contentView);

    }

    /**
     * 设置配送地址文本
     */
    public final void setAddressText(String addressTextStr) {
        // The size 12 is reapplied after the text on every call.
        ViewUtil.setTextSafe(addressText, addressTextStr);
        // 文案设置为12号字
        ViewUtil.setTextSizeWithContext(context, addressText, 12f);
    }

}
