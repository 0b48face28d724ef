/*
 * Shows a one-time hint bubble over the product list's sort tab bar, with one hint for strategy
 * and one for shop. Each hint reads its own preference key, where the default 0 means it was never
 * shown. The current time is written as soon as the hint appears, so it shows only once until that
 * preference is cleared. Placement is posted to run later against the anchor, and a hide task
 * fires 5 seconds after each show.
 */
package com.jd.lib.search.view.baseview.sort;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils2;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;

/**
 * 商品列表 -- 多功能筛选TAB栏 提示气泡
 */
public class ProductListSelectTabsTipView extends LinearLayout {

    /**
     * Shared by both hints, so whichever show method ran last decides the image.
     */
    ImageView tipImage;

    public ProductListSelectTabsTipView(Context context) {
        this(context, null);
    }

    public ProductListSelectTabsTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext(), R.layout.lib_search_product_list_select_tabs_tip_layout, this);
        tipImage = findViewById(R.id.img_shop_tip);
    }

    /**
     * 首次显示策略提示
     */
    public final void showStrategyTip(ProductListSortTab selectTabs) {
        long showTime = CommonUtil.getLongFromPreference("strategy_tip_showtime", 0);
        if (showTime == 0) {
            ViewUtils2.setImageRes(tipImage, R.drawable.lib_search_product_strategy_tip);
            ViewUtils2.show(this);
            showTipAt(selectTabs, false);
            CommonUtil.putLongToPreference("strategy_tip_showtime", System.currentTimeMillis());
            scheduleAutoHide();
        }
    }

    /**
     * 首次显示店铺提示
     */
    public final void showShopTip(ProductListSortTab selectTabs, boolean switchOn) {
        long showTime = CommonUtil.getLongFromPreference("shop_tip_showtime", 0);
        if (showTime == 0) {
            ViewUtils2.setImageRes(tipImage, R.drawable.lib_search_product_shop_tip);
            ViewUtils2.show(this);
            // switchOn is only forwarded to the placement task; the strategy hint always passes
            // false.
            showTipAt(selectTabs, switchOn);
            CommonUtil.putLongToPreference("shop_tip_showtime", System.currentTimeMillis());
            scheduleAutoHide();
        }
    }

    // 提示气泡显示方法
    private void showTipAt(View anchor, boolean switchOn) {
        TipShowTask tipShowTask = new TipShowTask(this, anchor, switchOn);
        // Posting moves placement out of the show call and into the view's message queue.
        post(tipShowTask);
    }

    // 提示气泡自动消失
    private void scheduleAutoHide() {
        // Each successful show posts its own hide, so showing both hints queues two hides, each
        // 5000 ms after its own show.
        postDelayed(new TipHideTask(this), 5000);
    }
}
