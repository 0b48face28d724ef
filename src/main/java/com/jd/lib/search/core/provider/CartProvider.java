package com.jd.lib.search.core.provider;

import com.jd.lib.search.core.model.entity.productlist.PromotionGiftEntity;

import java.util.List;

/**
 * The host of a promotion's gift picker (FarePurchaseAdapter's rows): the gifts chosen so far and
 * the limits and wording of the choice.
 */
public interface CartProvider {
    /** The gift dialog the rows are shown in. */
    interface GiftDialog {
        /** Shows the rows again after the choice changed. */
        void refresh();
    }

    /** The gifts chosen so far; the rows add to it and take from it. */
    List<PromotionGiftEntity.ResultBean.GiftListBean> getSelectedGifts();

    GiftDialog getGiftDialog();

    int getSelectedCount();

    /** How many gifts may be chosen at most. */
    int getMaxCount();

    /** Whether the "at most N" hint is not to be shown. */
    boolean isHintHidden();

    /** 0 for gifts to choose, any other value for gifts to buy (the wording of the hint). */
    int getPromotionType();

    /** Put before each gift's imagePath. */
    String getImageUrlPrefix();
}
