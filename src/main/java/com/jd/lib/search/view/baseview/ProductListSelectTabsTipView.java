/*
 * Shows a one-time image bubble for either the strategy filter or the shop filter on top of the
 * select tabs. Each tip appears only while its preference timestamp is still 0. Showing it stores
 * the current time so it never appears again, and a delayed runnable hides it after 5000 ms.
 * Positioning is posted so it runs on a later pass of the UI message queue.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;

public class ProductListSelectTabsTipView extends LinearLayout {

    private ImageView tipImage;
    private View shopBlank;
    private View strategyBlank;

    private static final String KEY_STRATEGY_TIP_SHOWTIME = "strategy_tip_showtime";
    private static final String KEY_SHOP_TIP_SHOWTIME = "shop_tip_showtime";
    private static final long TIP_DURATION = 5000; //提示气泡展示的时长

    public ProductListSelectTabsTipView(Context context) {
        this(context, null);
    }

    public ProductListSelectTabsTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ImageUtil.inflate(getContext(), R.layout.product_list_view_select_tabs_tip, this);
        tipImage = (ImageView) findViewById(R.id.img_shop_tip);
        shopBlank = findViewById(R.id.view_shop_blank);
        strategyBlank = findViewById(R.id.view_strateg_blank);
    }

    public final void showStrategyTip(ProductListSelectTabs selectTabs) {
        // With a default of 0, any stored non-zero time suppresses the tip for good.
        boolean needShow = CommonUtil.getLongFromPreference(KEY_STRATEGY_TIP_SHOWTIME, 0) == 0;

        if (!needShow) {
            return;
        }

        // 攻略小弹层
        ViewUtils.setImageResource(tipImage, R.drawable.lib_search_product_strategy_tip);
        ViewUtils.showView(strategyBlank);
        ViewUtils.showView(this);

        showTipAt(selectTabs);
        // Stored as soon as the tip is queued, so the tip counts as shown even if positioning
        // later fails.
        CommonUtil.putLongToPreference(KEY_STRATEGY_TIP_SHOWTIME, System.currentTimeMillis());
        scheduleHide();

    }

    public final void showShopTip(ProductListSelectTabs selectTabs) {
        boolean needShow = CommonUtil.getLongFromPreference(KEY_SHOP_TIP_SHOWTIME, 0) == 0;
        if (!needShow) {
            return;
        }

        // 自营小弹层
        ViewUtils.setImageResource(tipImage, R.drawable.lib_search_product_shop_tip);
        ViewUtils.showView(shopBlank);
        ViewUtils.showView(this);

        showTipAt(selectTabs);
        CommonUtil.putLongToPreference(KEY_SHOP_TIP_SHOWTIME, System.currentTimeMillis());

        scheduleHide();
    }

    private void showTipAt(View selectTabs) {
        // `post` queues the runnable on this view's message queue, so it runs after the current
        // work, such as a pending layout, has finished.
        this.post(new ShowTipRunnable(this, selectTabs));
    }

    private void scheduleHide() {
        // Queued at the moment of showing, so the hide runs 5000 ms after this call.
        postDelayed(new HideTipRunnable(this), TIP_DURATION);
    }
}
