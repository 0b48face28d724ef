/*
 * Builds, in code, a horizontal row of a rounded coupon card followed by a small arrow image.
 * bindCeremonyInfo then resizes the card by the info's scaleRate and shows or hides the arrow. The
 * card's base size is 64×40 dp, and every bind scales from that base.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jd.lib.search.core.model.entity.productlist.CeremonyInfo;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * One coupon in the bottom row of the super red packet popup: a coupon card sized by the popup's
 * scale, followed by the arrow to the next coupon unless it is the last one.
 */
public class BusinessSuperBottomCouponView extends LinearLayout {
    private final View cardView;
    private final ImageView arrowView;

    public BusinessSuperBottomCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        cardView = new View(context);
        GradientDrawable card = new GradientDrawable();
        card.setColor(0xFFFFF4E6);
        card.setCornerRadius(DPIUtil.dip2px(6));
        cardView.setBackground(card);
        // bindCeremonyInfo recomputes from these same dp values rather than from the current size,
        // so scales never compound over repeated binds.
        addView(cardView, new LayoutParams(DPIUtil.dip2px(64), DPIUtil.dip2px(40)));
        arrowView = new ImageView(context);
        LayoutParams arrowParams = new LayoutParams(DPIUtil.dip2px(8), DPIUtil.dip2px(8));
        arrowParams.leftMargin = DPIUtil.dip2px(4);
        arrowParams.rightMargin = DPIUtil.dip2px(4);
        addView(arrowView, arrowParams);
    }

    /**
     * A null info leaves the row as it was last bound.
     */
    public final void bindCeremonyInfo(CeremonyInfo info) {
        if (info == null) {
            return;
        }
        LayoutParams cardParams = (LayoutParams) cardView.getLayoutParams();
        // The result is truncated to int. For example, at 2 px per dp the base is 128×80 px, and a
        // scaleRate of 0.9 gives 115×72 px.
        cardParams.width = (int) (DPIUtil.dip2px(64) * info.scaleRate);
        cardParams.height = (int) (DPIUtil.dip2px(40) * info.scaleRate);
        cardView.setLayoutParams(cardParams);
        // The arrow appears only when it is asked for and has a URL; otherwise it is hidden.
        if (info.isShowArrow && !TextUtils.isEmpty(info.arrowUrl)) {
            ViewUtil.setVisible(arrowView);
            JDImageUtils.displayImage(info.arrowUrl, arrowView);
        } else {
            ViewUtil.setGone(arrowView);
        }
    }
}
