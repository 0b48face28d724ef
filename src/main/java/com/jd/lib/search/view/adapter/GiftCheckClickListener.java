package com.jd.lib.search.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.PromotionGiftEntity;

/**
 * The overlay over a gift row's checkbox tapped: the gift is chosen or let go (a gift with a message
 * can't be chosen); choosing past the maximum shows the hint instead.
 */
final class GiftCheckClickListener implements View.OnClickListener {
    private final FarePurchaseAdapter adapter;
    private final PromotionGiftEntity.ResultBean.GiftListBean gift;
    private final FarePurchaseAdapter.GiftItemHolder itemHolder;

    GiftCheckClickListener(FarePurchaseAdapter adapter, PromotionGiftEntity.ResultBean.GiftListBean gift,
                           FarePurchaseAdapter.GiftItemHolder itemHolder) {
        this.adapter = adapter;
        this.gift = gift;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(gift.giftMsg)) {
            return;
        }
        boolean checked = !itemHolder.checkBox.isChecked();
        if (FarePurchaseAdapter.canCheck(adapter, checked)) {
            FarePurchaseAdapter.onGiftChecked(adapter, gift, checked);
        } else {
            FarePurchaseAdapter.showMaxHint(adapter);
        }
    }
}
