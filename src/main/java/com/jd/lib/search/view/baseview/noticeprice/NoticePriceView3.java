/*
 * Belt style "3" view that combines a belt message with the title, price and time of noticePrice.
 * In grid mode, adjustGridSize sizes the root and background at a 162:534 ratio of the grid width.
 * It also splits that width between the price block, which gets 154/534, and the message, which
 * gets the rest minus 7dp. Binding goes through the base loadBgImage, and updateTexts fills all
 * four text views.
 */
package com.jd.lib.search.view.baseview.noticeprice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;

public class NoticePriceView3 extends BaseNoticePriceView {

    private TextView beltMsgView, titleView, priceView, timeView;
    private View layoutView;

    public NoticePriceView3(Context context, int type) {
        super(context, type);
        beltMsgView = findViewById(R.id.notice_price_belt_msg);
        titleView = findViewById(R.id.notice_price_title);
        priceView = findViewById(R.id.notice_price_price);
        timeView = findViewById(R.id.notice_price_time);
        layoutView = findViewById(R.id.notice_price_layout);
        // Must follow the findViewById calls above, because adjustGridSize sets the widths of
        // beltMsgView and layoutView.
        adjustGridSize();
        noticeStyle = "3";
    }

    @Override
    public final int getLayoutResId() {
        int layoutResId = 0;
        if (displayType == 100) {
            layoutResId = R.layout.lib_search_notice_price_view_list_3;
        } else if (displayType == 101) {
            layoutResId = R.layout.lib_search_notice_price_view_grid_3;
        }
        return layoutResId;
    }

    @Override
    public final void bindData(WareInfoBean data) {
        adjustGridSize();
        wareInfo = data;
        if (wareInfo != null) {
            String url = displayType == 100 ? wareInfo.beltBgImgList : wareInfo.beltBgImg;
            loadBgImage(url);
        }
    }

    @Override
    public final void updateTexts() {
        // Fills both the belt message and the noticePrice fields; empty values clear the previous
        // text.
        if (wareInfo != null) {
            // The belt message is set even when noticePrice is null; in that case only the three
            // noticePrice texts keep their old values.
            beltMsgView.setText(TextUtils.isEmpty(wareInfo.beltMsg) ? "" : wareInfo.beltMsg);
            WareInfoBean.NoticePrice noticePrice = wareInfo.noticePrice;
            if (noticePrice != null) {
                if (!TextUtils.isEmpty(noticePrice.title)) {
                    titleView.setText(noticePrice.title);
                } else {
                    titleView.setText("");
                }
                if (!TextUtils.isEmpty(noticePrice.price)) {
                    priceView.setText(noticePrice.price);
                } else {
                    priceView.setText("");
                }
                if (!TextUtils.isEmpty(noticePrice.timePeriod)) {
                    timeView.setText(noticePrice.timePeriod);
                } else {
                    timeView.setText("");
                }
            }
        }
    }

    /**
     * 网格模式下按比例设置根布局、背景图和文字区域的尺寸
     */
    private void adjustGridSize() {
        if (displayType == 101) {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.root).getLayoutParams();
            layoutParams.width = NoticePriceUtils.getGridWidth();
            layoutParams.height = calcGridHeight();

            layoutParams = bgImage.getLayoutParams();
            layoutParams.width = NoticePriceUtils.getGridWidth();
            layoutParams.height = calcGridHeight();

            // The message gets the width left over after the price block and a 7dp gap. For a
            // 534px grid width that is 534 - 154 - 7dp.
            beltMsgView.getLayoutParams().width = NoticePriceUtils.getGridWidth() - NoticePriceUtils.getGridWidth() * 154 / 534 - DimenUtils.dip2px(7f);//右边留一点点间距
            layoutView.getLayoutParams().width = NoticePriceUtils.getGridWidth() * 154 / 534 ;
        }
    }

    private static int calcGridHeight() {
        // Keeps a 162:534 height-to-width ratio; a 534px grid width gives 162px and 267px gives
        // 81px.
        return NoticePriceUtils.getGridWidth() * 162 / 534;
    }
}
