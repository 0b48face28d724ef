/*
 * Shop tab whose only state is a tip image: setTipVisible shows or hides it, and dismissTip hides
 * it. ProductListSelectTabs calls dismissTip on each shop tap before notifying its listener.
 */
package com.jd.lib.search.view.baseview.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;

/**
 * 店铺
 */
public class SortShopButton extends RelativeLayout {
    private ImageView tipView;

    public SortShopButton(Context context) {
        this(context, null);
    }

    public SortShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context, R.layout.lib_search_button_shop, this);
        tipView = findViewById(R.id.sort_search_img_shop_tip);
    }

    public final void setTipVisible(boolean show) {
        ViewUtils.setVisible(tipView, show);
    }

    /**
     * Hides the tip only when it is currently visible, leaving an already hidden tip untouched.
     */
    public final void dismissTip() {
        if (ViewUtils.isVisible(tipView)) {
            ViewUtils.makeGone(tipView);
        }
    }
}
