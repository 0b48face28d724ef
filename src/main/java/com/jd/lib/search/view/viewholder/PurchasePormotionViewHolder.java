/*
 * Binds one row of a purchase-promotion list: the checkbox state keyed by wareId in a caller-owned
 * map, the image, the title, the promotional price and a struck-through regular price. The row
 * click and the checkbox-area click go to separate handlers that receive the listener and the
 * item. Stock state then dims the row and blocks the checkbox area when the item is out of stock.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.util.ItemPaddingUtils;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.view.adapter.PurchaseListAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

import java.util.HashMap;

public class PurchasePormotionViewHolder extends ProductBaseViewHolder {
    private FrameLayout checkboxContainer;
    CheckBox checkBox;
    private ImageView imageView;
    private ImageView noStockImage;
    private TextView titleText;
    private TextView priceText;
    private TextView oldPriceText;
    /**
     * URL of the last image requested for this holder; a rebind with the same non-empty URL skips
     * the image load.
     */
    String lastImageUrl;

    public PurchasePormotionViewHolder(View view) {
        super(view);
        checkboxContainer = (FrameLayout) convertView.findViewById(R.id.product_list_purchase_chechbox_container);
        checkBox = (CheckBox) convertView.findViewById(R.id.product_list_purchase_chechbox);
        imageView = (ImageView) convertView.findViewById(R.id.product_list_purchase_image);
        noStockImage = (ImageView) convertView.findViewById(R.id.product_item_no_stock_purchase_img);
        titleText = (TextView) convertView.findViewById(R.id.product_list_purchase_title);
        priceText = (TextView) convertView.findViewById(R.id.product_list_purchase_price);
        oldPriceText = (TextView) convertView.findViewById(R.id.product_list_purchase_price_old);
    }

    @Override
    public final void bindPurchaseOption(final Context context, final WareInfoBean item, final PurchaseListAdapter.PurchaseActionListener
            listener, HashMap<String, Boolean> checkedMap) {
        if (ViewUtils.isArgsInvalid(context, item, listener)) {
            return;
        }

        convertView.setOnClickListener(new PurchaseRowClickHandler(this, listener, item));

        if (!ViewUtils.isArgsInvalid(new Object[]{})) {
            final String wareId = item.wareId;
            checkboxContainer.setOnClickListener(new CheckboxClickHandler(this, wareId, checkedMap, listener, item));
            // Checked only when the map holds true for this wareId; a missing entry or a false
            // entry unchecks it, which clears state left by a recycled row.
            if (checkedMap.get(wareId) != null && checkedMap.get(wareId)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            if (!TextUtils.isEmpty(lastImageUrl) && TextUtils.equals(item.imageurl, lastImageUrl)){
            } else {
                JDImageUtils.displayImage(item.imageurl, imageView, new JDDisplayImageOptions().setPlaceholder(17));
                lastImageUrl = item.imageurl;
            }
            titleText.setText(item.getName());
            // When actPrice is non-empty the promotional price text is shown; otherwise the
            // regular price text from getPriceText is used.
            CharSequence excPriceShow = ViewUtils.getRentPriceText(context, item.actPrice, null, null);
            CharSequence jdPriceShow = ViewUtils.getPriceText(context, item);

            if (!TextUtils.isEmpty(item.actPrice)) {
                priceText.setText(excPriceShow);
            } else {
                priceText.setText(jdPriceShow);
            }
            oldPriceText.setText(item.jdPrice + "");
            // setFlags replaces the paint's whole flag set with the strike-through flag alone.
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            updateStockState(context, item);

            // Padding on both price views is removed only when both candidate price texts are
            // empty.
            if (TextUtils.isEmpty(excPriceShow) && TextUtils.isEmpty(jdPriceShow)) {
                ItemPaddingUtils.removePadding(priceText);
                ItemPaddingUtils.removePadding(oldPriceText);
            } else {
                ItemPaddingUtils.addPadding(priceText);
                ItemPaddingUtils.addPadding(oldPriceText);
            }
        }

        updateStockState(context, item);
    }

    /**
     * Out of stock means any non-empty stockState; it shows the no-stock image, makes the checkbox
     * area unclickable, halves the alpha and grays the price.
     */
    private void updateStockState(Context context, WareInfoBean item) {
        if (ViewUtils.isArgsInvalid()) {
            return;
        }

        boolean isOutOfStock = !TextUtils.isEmpty(item.stockState);

        if (isOutOfStock) {
            ViewUtils.showView(noStockImage);
            checkboxContainer.setClickable(false);
            // View.setAlpha exists only from Honeycomb, so below that level the alpha and the
            // colour changes are both skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (titleText != null) {
                    titleText.setAlpha(0.5f);
                }
                checkBox.setAlpha(0.5f);
                imageView.setAlpha(0.5f);
                priceText.setTextColor(context.getResources().getColor(R.color.lib_search_color_81838e));
                oldPriceText.setTextColor(context.getResources().getColor(R.color.lib_search_color_81838e));
            }
        } else {
            ViewUtils.hideView(noStockImage);
            checkboxContainer.setClickable(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (titleText != null) {
                    titleText.setAlpha(1.0f);
                }
                checkBox.setAlpha(1.0f);
                imageView.setAlpha(1.0f);
                priceText.setTextColor(context.getResources().getColor(R.color.lib_search_color_f23030));
                // The old price stays gray in both states; only the current price switches between
                // red and gray.
                oldPriceText.setTextColor(context.getResources().getColor(R.color.lib_search_color_81838e));
            }
        }
    }
}
