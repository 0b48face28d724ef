package com.jd.lib.search.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.weltetia.common.widget.base.JDBasePopupWindow;

/**
 * Makes the drop-down popup that a sort bar (view/baseview/sort/ConvergeListSelectTabs,
 * ProductListSelectTabs) shows under itself: full width, its content view and height set by the
 * bar before showing; it takes focus and closes on a touch outside or the back key.
 */
public final class PopupFactory {

    private PopupFactory() {
    }

    public static JDBasePopupWindow create(Context context) {
        JDBasePopupWindow popupWindow = new JDBasePopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // a background is needed for the outside touch and the back key to close the popup
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return popupWindow;
    }

    public static JDBasePopupWindow createPopupWindow(Context context) {
        return create(context);
    }
}
