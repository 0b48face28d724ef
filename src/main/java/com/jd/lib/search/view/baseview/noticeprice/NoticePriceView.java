/*
 * Shows at most one notice-price belt child, chosen by the item's beltStyle ("1", "2" or "3").
 * When the style matches the current child, that child is rebound. Otherwise it is replaced by a
 * new view of the matching class.
 */
package com.jd.lib.search.view.baseview.noticeprice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

public class NoticePriceView extends RelativeLayout {

    private BaseNoticePriceView priceView;
    private String beltStyle;

    public NoticePriceView(Context context) {
        this(context, null);
    }

    public NoticePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * info must not be null. type only takes effect when a new child is created; a changed type
     * with the same style rebinds the existing child.
     */
    public final void setNotice(WareInfoBean info, int type) {
        String newBeltStyle = info.beltStyle;
        if (TextUtils.isEmpty(newBeltStyle)) {
            removeAllViews();
            beltStyle = null;
        } else if (TextUtils.equals(newBeltStyle, beltStyle) && priceView != null) {
            priceView.bindData(info);
        } else {
            removeAllViews();
            if (TextUtils.equals(newBeltStyle, "1")) {
                priceView = new NoticePriceView1(getContext(), type);
            } else if (TextUtils.equals(newBeltStyle, "2")) {
                priceView = new NoticePriceView2(getContext(), type);
            } else if (TextUtils.equals(newBeltStyle, "3")) {
                priceView = new NoticePriceView3(getContext(), type);
            } else {
                // An unknown style leaves the container empty and keeps the previous beltStyle
                // value.
                return;
            }
            priceView.bindData(info);
            addView(priceView);
            beltStyle = newBeltStyle;
        }
    }
}
