/*
 * Belt style "2" view that shows a single belt message over a background. In grid mode,
 * adjustGridSize sizes the root and background from the shared grid width with an 84:534 height
 * ratio. It runs in the constructor and again on every bind, so sizes follow the current grid
 * width. Background loading and the text refresh go through the base loadBgImage.
 */
package com.jd.lib.search.view.baseview.noticeprice;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

public class NoticePriceView2 extends BaseNoticePriceView {

    private TextView beltMsgView;

    public NoticePriceView2(Context context, int type) {
        super(context, type);
        beltMsgView = findViewById(R.id.notice_price_belt_msg);
        // Runs before any data is bound, so the first layout pass already uses the grid
        // proportions.
        adjustGridSize();
        noticeStyle = "2";
    }

    @Override
    public final int getLayoutResId() {
        int layoutResId = 0;
        if (displayType == 100) {
            layoutResId = R.layout.lib_search_notice_price_view_list_2;
        } else if (displayType == 101) {
            layoutResId = R.layout.lib_search_notice_price_view_grid_2;
        }
        return layoutResId;
    }

    @Override
    public final void bindData(WareInfoBean data) {
        // Reapplied on every bind so that a reused view picks up the current value of
        // NoticePriceUtils.getGridWidth().
        adjustGridSize();
        wareInfo = data;
        if (wareInfo != null) {
            String url = displayType == 100 ? data.beltBgImgList : data.beltBgImg;
            loadBgImage(url);
        }
    }

    @Override
    public final void updateTexts() {
        // An empty beltMsg clears the text the view showed before.
        if (wareInfo != null) {
            beltMsgView.setText(TextUtils.isEmpty(wareInfo.beltMsg) ? "" : wareInfo.beltMsg);
        }
    }

    /**
     * 网格模式下按比例设置根布局和背景图的尺寸
     */
    private void adjustGridSize() {
        if (displayType == 101) {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.root).getLayoutParams();
            layoutParams.width = NoticePriceUtils.getGridWidth();
            layoutParams.height = calcGridHeight();

            layoutParams = bgImage.getLayoutParams();
            layoutParams.width = NoticePriceUtils.getGridWidth();
            layoutParams.height = calcGridHeight();
        }
    }

    /**
     * Keeps an 84:534 height-to-width ratio; a 534px grid width gives 84px and 267px gives 42px,
     * with integer division rounding down.
     */
    private static int calcGridHeight() {
        return NoticePriceUtils.getGridWidth() * 84 / 534;
    }

}
