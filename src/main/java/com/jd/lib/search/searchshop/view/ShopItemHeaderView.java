/*
 * Header view for a shop card that inflates the shop header layout into itself, looks up its child
 * views and marks the shop name view through SearchPageUtils.markViewUntranslated.
 */
package com.jd.lib.search.searchshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.cornerview.CornerRelativeLayout;

/** 店铺头部视图
 *
 */
public class ShopItemHeaderView extends ConstraintLayout {

    public static final int DEFAULT_INDEX = 0;

    public ShopItemHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopItemHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before the findViewById calls below, because the inflate is
        // what attaches the children to this view.
        View.inflate(context, R.layout.lib_search_jshop_header, this);

        CornerRelativeLayout clLogo = findViewById(R.id.cl_logo);
        SimpleDraweeView ivLogo = findViewById(R.id.iv_logo);
        View viewStroke = findViewById(R.id.view_stroke);
        TextView tvShopName = findViewById(R.id.tv_shop_name);
        LinearLayout llTags = findViewById(R.id.ll_tags);
        SimpleDraweeView tvEnterShop = findViewById(R.id.iv_enter_shop);

        {// 设置事件
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tvEnterShop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Only the shop name view is passed to markViewUntranslated; the other looked-up views are
        // not.
        SearchPageUtils.markViewUntranslated(tvShopName);
    }

}
