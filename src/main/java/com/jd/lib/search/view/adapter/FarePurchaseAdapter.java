/*
 * Binds a promotion's gift items into a list with a check box each, keeping the user's choice in
 * the CartProvider's selected-gift list, not in the adapter. convertItem draws a row from the
 * gift's image, price, stock code and message and reads that list to set the check box. The static
 * helpers take the adapter explicitly: onGiftChecked updates the list, canCheck enforces the
 * provider's maximum and showMaxHint shows the limit toast. After each selection change the
 * provider's gift dialog is refreshed to match the list.
 */
package com.jd.lib.search.view.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ItemPaddingUtils;
import com.jd.lib.search.core.model.entity.productlist.PromotionGiftEntity;
import com.jd.lib.search.core.provider.CartProvider;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.view.recycler.BaseRecyclerAdapter;
import com.jd.lib.search.core.view.recycler.BaseViewHolder;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.List;

public class FarePurchaseAdapter extends BaseRecyclerAdapter{
    BaseActivity activity;
    CartProvider cartProvider;

    /**
     * Unchecking matches by id rather than object identity, so the stored bean is found even when
     * it is a different instance; only the first match is removed and no match changes nothing.
     * Checking appends the bean as given.
     */
    static void onGiftChecked(FarePurchaseAdapter adapter, PromotionGiftEntity.ResultBean.GiftListBean giftBean,
                              boolean checked) {
        if (Log.D) {
            Log.d("FarePurchaseAdapter", " onItemSelected -->> rcommend : " + giftBean);
            Log.d("FarePurchaseAdapter", " onItemSelected -->> checked : " + checked);
        }
        if (!checked) {
            PromotionGiftEntity.ResultBean.GiftListBean selectedBean = null;
            for (PromotionGiftEntity.ResultBean.GiftListBean item : adapter.cartProvider.getSelectedGifts()) {
                if (item != null && TextUtils.equals(item.id, giftBean.id)) {
                    selectedBean = item;
                    break;
                }
            }
            if (selectedBean != null) {
                adapter.cartProvider.getSelectedGifts().remove(selectedBean);
            }
        } else {
            adapter.cartProvider.getSelectedGifts().add(giftBean);
        }
        // The refresh runs in both branches, even when nothing was removed.
        adapter.cartProvider.getGiftDialog().refresh();
    }

    /**
     * Unchecking is always allowed; checking only while the selected count is below the max, e.g.
     * max 3 with 2 selected passes, with 3 selected fails.
     */
    static boolean canCheck(FarePurchaseAdapter adapter, boolean checked) {
        return !checked || adapter.cartProvider.getSelectedCount() < adapter.cartProvider.getMaxCount();
    }

    /**
     * The gift dialog must be a Dialog subclass for this cast. The toast shows only while it is
     * showing and the hint is not hidden; promotion type 0 uses the choose-max text and any other
     * type the buy-max text, both filled with the max count.
     */
    static void showMaxHint(FarePurchaseAdapter adapter) {
        if (((Dialog) adapter.cartProvider.getGiftDialog()).isShowing() && !adapter.cartProvider.isHintHidden()) {
            ToastUtils.showToastY(adapter.cartProvider.getPromotionType() == 0
                    ? adapter.activity.getString(R.string.raising_up_hint_choose_max,
                    "" + adapter.cartProvider.getMaxCount())
                    : adapter.activity.getString(R.string.raising_up_hint_buy_max,
                    "" + adapter.cartProvider.getMaxCount()));
        }
    }

    @Override
    protected final void convertItem(BaseViewHolder holder, Object data, int position) {
        // The cast precedes the null check, so data must be a GiftListBean or null.
        PromotionGiftEntity.ResultBean.GiftListBean giftListBean = (PromotionGiftEntity.ResultBean.GiftListBean) data;
        if (holder == null || giftListBean == null) {
            return;
        }
        // A fresh wrapper is built and every view looked up on each bind; nothing is cached
        // between binds.
        GiftItemHolder itemHolder = new GiftItemHolder(holder);
        itemHolder.layoutView = holder.findView(R.id.r_layout_1);
        itemHolder.imageView = (ImageView) holder.findView(R.id.wareImg);
        itemHolder.nameText = (TextView) holder.findView(R.id.ware_name);
        itemHolder.priceText = (TextView) holder.findView(R.id.ware_price);
        itemHolder.numText = (TextView) holder.findView(R.id.ware_num);
        itemHolder.checkBox = (CheckBox) holder.findView(R.id.cart_pack_product_gift_cb);
        itemHolder.checkBoxView = holder.findView(R.id.cart_pack_product_gift_cb_view);
        itemHolder.tipText = (TextView) holder.findView(R.id.cart_pack_product_gift_tip);
        itemHolder.noStockIcon = (ImageView) holder.findView(R.id.iv_no_stock);

        // The listener goes on the overlay view over the check box, not on the check box, and gets
        // this bind's bean and wrapper.
        itemHolder.checkBoxView.setOnClickListener(new GiftCheckClickListener(this, giftListBean, itemHolder));

        PromotionGiftEntity.ResultBean.GiftListBean dataBean = giftListBean;
        if (dataBean == null) {
            itemHolder.layoutView.setVisibility(View.GONE);
        } else {
            itemHolder.layoutView.setVisibility(View.VISIBLE);
            // 图片地址拼接
            JDImageUtils.displayImage(cartProvider.getImageUrlPrefix() + dataBean.imagePath, itemHolder.imageView,
                    new JDDisplayImageOptions().setPlaceholder(17));
            itemHolder.nameText.setText(dataBean.name);
            // An empty addMoney clears the price so a recycled row does not show the previous
            // gift's price; padding is applied only when a price is present.
            String price = dataBean.addMoney;
            if (!TextUtils.isEmpty(price)) {
                itemHolder.priceText.setText(ViewUtils.formatPrice(activity, price));
                itemHolder.priceText.setText(ViewUtils.formatPrice(activity, price));
                ItemPaddingUtils.applyPadding(itemHolder.priceText);
                ItemPaddingUtils.applyPadding(itemHolder.numText);
            } else {
                itemHolder.priceText.setText("");
            }
            // An empty giftMsg marks the gift selectable: the box follows the selected list, and
            // colors and image alpha are reset to full, undoing any dimming left on a recycled
            // row.
            if (TextUtils.isEmpty(dataBean.giftMsg)) {
                if (isGiftSelected(dataBean)) {
                    itemHolder.checkBox.setChecked(true);
                } else {
                    itemHolder.checkBox.setChecked(false);
                }
                itemHolder.priceText.setTextColor(activity.getResources().getColor(R.color.lib_search_color_F0250F));
                itemHolder.nameText.setTextColor(activity.getResources().getColor(R.color.lib_search_color_2e2d2d));
                itemHolder.numText.setTextColor(activity.getResources().getColor(R.color.lib_search_color_2e2d2d));
                if (itemHolder.imageView.getDrawable() != null) {
                    itemHolder.imageView.getDrawable().setAlpha(255);
                }
                // stockCode 0 shows the remaining-count tip only when remainNum is non-empty and
                // remainNumInt is above 0; 1 shows the no-stock icon and greys the texts; 2 shows
                // the booking text; other values hide both.
                switch (dataBean.stockCode) {
                    case 0:
                        itemHolder.noStockIcon.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(dataBean.remainNum) && dataBean.remainNumInt > 0) {
                            itemHolder.tipText.setText(dataBean.remainNum);
                            itemHolder.tipText.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.tipText.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        itemHolder.noStockIcon.setVisibility(View.VISIBLE);
                        itemHolder.tipText.setVisibility(View.GONE);
                        dimItemTexts(itemHolder);
                        break;
                    case 2:
                        itemHolder.noStockIcon.setVisibility(View.GONE);
                        itemHolder.tipText.setText(activity.getResources().getString(R.string.search_promotion_book));
                        itemHolder.tipText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        itemHolder.noStockIcon.setVisibility(View.GONE);
                        itemHolder.tipText.setVisibility(View.GONE);
                        break;
                }
            } else {
                // A non-empty giftMsg marks the gift unavailable: grey texts, image at alpha 128
                // of 255, box unchecked whatever the selected list holds, and the message shown as
                // the tip.
                dimItemTexts(itemHolder);
                itemHolder.checkBox.setChecked(false);
                if (itemHolder.imageView.getDrawable() != null) {
                    itemHolder.imageView.getDrawable().setAlpha(128);
                }
                itemHolder.noStockIcon.setVisibility(View.GONE);
                itemHolder.tipText.setText(dataBean.giftMsg);
                itemHolder.tipText.setVisibility(View.VISIBLE);
            }
        }

        // Row clicks carry only the position, while the check-area listener above carries the
        // bean.
        holder.itemView.setOnClickListener(new GiftItemClickListener(this, position));
    }

    /**
     * Greys price, name and count text; the selectable path in convertItem sets the normal colors
     * back on each bind.
     */
    private void dimItemTexts(GiftItemHolder itemHolder) {
        itemHolder.priceText.setTextColor(
                activity.getResources().getColor(R.color.lib_search_color_bfbfbf));
        itemHolder.nameText.setTextColor(
                activity.getResources().getColor(R.color.lib_search_color_bfbfbf));
        itemHolder.numText.setTextColor(
                activity.getResources().getColor(R.color.lib_search_color_bfbfbf));
    }

    /**
     * Bundles one bind's looked-up row views; it is passed to GiftCheckClickListener, and checkBox
     * and holder are package-visible.
     */
    public final class GiftItemHolder {
        BaseViewHolder holder;
        private View layoutView;
        private ImageView imageView;
        private TextView nameText;
        private TextView priceText;
        private TextView numText;
        CheckBox checkBox;
        private View checkBoxView;
        private TextView tipText;
        private ImageView noStockIcon;

        public GiftItemHolder(BaseViewHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * A null or empty list means nothing is selected; ids compare with TextUtils.equals, which
     * treats two null ids as equal.
     */
    private boolean isGiftSelected(PromotionGiftEntity.ResultBean.GiftListBean presentBean) {
        if (cartProvider.getSelectedGifts() == null || cartProvider.getSelectedGifts().size() == 0) {
            return false;
        }
        for (PromotionGiftEntity.ResultBean.GiftListBean item : cartProvider.getSelectedGifts()) {
            if (item != null && TextUtils.equals(item.id, presentBean.id)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Rows use the fare-purchase item layout and the gift list goes to the base adapter.
     */
    public FarePurchaseAdapter(BaseActivity activity, CartProvider cartProvider, List<PromotionGiftEntity.ResultBean.GiftListBean> dataList) {
        super(R.layout.lib_search_fare_purchase_recycle_item, dataList);
        this.activity = activity;
        this.cartProvider = cartProvider;
    }
}
