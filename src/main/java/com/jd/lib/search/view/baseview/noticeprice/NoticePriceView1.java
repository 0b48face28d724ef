/*
 * Belt style "1" view that shows a title, a price and a time period. The base constructor inflates
 * the layout for the list or grid type. The child views are then looked up, and noticeStyle is set
 * so that the default background matches style 1. bindData stores the item and hands the list or
 * grid background URL to loadBgImage, which leads to updateTexts.
 */
package com.jd.lib.search.view.baseview.noticeprice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

public class NoticePriceView1 extends BaseNoticePriceView {

    private TextView titleView, pricePriceView, timeView;

    public NoticePriceView1(Context context, int type) {
        super(context, type);
        titleView = findViewById(R.id.notice_price_title);
        pricePriceView = findViewById(R.id.notice_price_price);
        timeView = findViewById(R.id.notice_price_time);
        // Set after super() but before any bindData, so applyDefaultDrawable picks the type_1
        // drawables.
        noticeStyle = "1";
    }

    @Override
    public final int getLayoutResId() {
        int layoutResId = 0;
        // Any type other than 100 or 101 yields 0, meaning no layout resource.
        if (displayType == 100) {
            layoutResId = R.layout.lib_search_notice_price_view_list_1;
        } else if (displayType == 101) {
            layoutResId = R.layout.lib_search_notice_price_view_grid_1;
        }
        return layoutResId;
    }

    @Override
    public final void bindData(WareInfoBean data) {
        wareInfo = data;
        if (wareInfo != null) {
            // Only type 100 uses the list image; every other type, including 101, uses beltBgImg.
            String url = displayType == 100 ? wareInfo.beltBgImgList : wareInfo.beltBgImg;
            loadBgImage(url);
        }
    }

    @Override
    public final void updateTexts() {
        if (wareInfo != null) {
            WareInfoBean.NoticePrice noticePrice = wareInfo.noticePrice;
            // A null noticePrice leaves all three texts unchanged.
            if (noticePrice != null) {
                // Empty fields clear the previous text, so a reused view does not keep values
                // from an earlier item.
                if (!TextUtils.isEmpty(noticePrice.title)) {
                    titleView.setText(noticePrice.title);
                } else {
                    titleView.setText("");
                }
                if (!TextUtils.isEmpty(noticePrice.price)) {
                    pricePriceView.setText(noticePrice.price);
                } else {
                    pricePriceView.setText("");
                }
                if (!TextUtils.isEmpty(noticePrice.timePeriod)) {
                    timeView.setText(noticePrice.timePeriod);
                } else {
                    timeView.setText("");
                }
            }
        }
    }
}
