/*
 * v13 variant of the shop card header: inflates the v13 header layout into itself, looks up its
 * children and marks the shop name view through SearchPageUtils.markViewUntranslated.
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

/** v13 风格 头部视图
 *
 */
public class ShopItemHeaderView13 extends ConstraintLayout {

    public static final int DEFAULT_INDEX = 0;

    public ShopItemHeaderView13(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopItemHeaderView13(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes first so the findViewById calls below resolve children of this view;
        // here the enter-shop control is a TextView under tv_enter_shop, whereas
        // ShopItemHeaderView uses a SimpleDraweeView under iv_enter_shop.
        View.inflate(context, R.layout.lib_search_jshop_header_v13, this);

        CornerRelativeLayout clLogo = findViewById(R.id.cl_logo);
        SimpleDraweeView ivLogo = findViewById(R.id.iv_logo);
        View viewStroke = findViewById(R.id.view_stroke);
        TextView tvShopName = findViewById(R.id.tv_shop_name);
        LinearLayout llTags = findViewById(R.id.ll_tags);
        TextView tvEnterShop = findViewById(R.id.tv_enter_shop);

        {
            // 设置事件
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

        // Only the shop name view is passed to markViewUntranslated.
        SearchPageUtils.markViewUntranslated(tvShopName);
    }

}
