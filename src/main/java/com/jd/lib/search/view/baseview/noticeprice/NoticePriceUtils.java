package com.jd.lib.search.view.baseview.noticeprice;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;

/**
 * When a card shows its price-notice belt, binding the belt view, and the belt's width in grid
 * mode.
 */
public final class NoticePriceUtils {

    private NoticePriceUtils() {
    }

    /**
     * A ware shows the belt when it has one of the styles NoticePriceView builds ("1", "2", "3").
     * The flag (pre-fetch or grid mode at the callers) does not change the answer.
     */
    public static boolean shouldShow(WareInfoBean ware, boolean flag) {
        if (ware == null) {
            return false;
        }
        return TextUtils.equals(ware.beltStyle, "1") || TextUtils.equals(ware.beltStyle, "2")
                || TextUtils.equals(ware.beltStyle, "3");
    }

    /**
     * Binds the ware to the belt view (type 100 list, 101 grid) when the view exists, is shown
     * and the ware has a belt. A null view (its stub never inflated) is skipped.
     */
    public static void bind(WareInfoBean ware, NoticePriceView view, int type) {
        if (view == null || view.getVisibility() != View.VISIBLE || !shouldShow(ware, false)) {
            return;
        }
        view.setNotice(ware, type);
    }

    /** Rebinds the belt view to the ware, as bind does. */
    public static void update(WareInfoBean ware, NoticePriceView view, int type) {
        bind(ware, view, type);
    }

    /** Width of one card in the two-column grid: half the screen less the 3dp gap between cards. */
    public static int getGridWidth() {
        return (DimenUtils.getScreenWidth() - DimenUtils.dip2px(3f)) / 2;
    }
}
