/*
 * Routes a click to one of two static handlers on ShopV13ViewHolder, chosen by an action code
 * fixed at construction. Code 0 reports a tap on the card, and every other value reports entering
 * the shop.
 */
package com.jd.lib.search.shoplist;

import android.view.View;

/**
 * 店铺条目点击监听，0:条目；1:进店按钮
 */
public final class ShopV13ClickListener implements View.OnClickListener {

    public final int action;
    public final ShopV13ViewHolder holder;

    public ShopV13ClickListener(ShopV13ViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ShopV13ViewHolder.onItemClick(holder);
                break;
            case 1:
            default:
                ShopV13ViewHolder.onEnterShopClick(holder);
        }
    }
}
