/*
 * Binds a pharmacy product card that pairs a store header (logo, delivery icon, name, address,
 * distance, entrance link) with one product (image, name, price, labels and an optional secondary
 * price). Out-of-stock items get an overlay, dimmed views and a grey price. The secondary price
 * row comes from two ViewStubs inflated lazily: if the first subPrices entry has non-empty text
 * the together row is used, otherwise the sams row, and only one of them is shown. Three click
 * targets are wired on each bind, and openStorePage is a static debounced helper that opens the
 * store page and reports the click.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.navigation.Navigator;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.util.ItemPaddingUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.ui.AlphaSimpleDraweeView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

public class MedicalStoreListViewHolder extends ProductBaseViewHolder {

    private AlphaSimpleDraweeView storeLogo;
    private AlphaSimpleDraweeView timelinessIcon;
    private AlphaSimpleDraweeView medicalImage;
    private TextView storeName;
    private TextView storeAddress;
    private TextView distanceText;
    private TextView productNameText;
    private TextView priceText;
    private TextView storeEntranceText;
    private LinearLayout labelContent;

    /**
     * Views of the sams price row; they stay null until samsStub is inflated on first need.
     */
    private AlphaSimpleDraweeView samsPriceIcon;
    private TextView samsPriceText;
    private View samsPriceView;

    /**
     * Views of the together price row; they stay null until togetherStub is inflated on first
     * need.
     */
    private TextView togetherPriceText;
    private TextView togetherPriceTipText;
    private View togetherView;

    /**
     * Each stub is inflated at most once, because inflation is guarded by its view field still
     * being null.
     */
    private ViewStub samsStub;
    private ViewStub togetherStub;

    private LinearLayout storeHeader;
    private RelativeLayout productItemLayout;

    private View noStockImage;

    /**
     * URL last sent to the loader for medicalImage, compared on each bind so the same image is not
     * reloaded.
     */
    public String imageUrl;

    // Opens the store page and reports the click, ignoring repeated clicks within one second
    static void openStorePage(Context context, WareInfoBean wareInfo, String source, ItemActionListener listener) {
        // A click counted as fast within 1000 ms does nothing; a passing click navigates and then
        // reports the ware, shop, given source and true to the listener.
        if (!ViewUtils.isFastClick(1000L)) {
            Navigator.openUrl(context, wareInfo.o2oCard.storePageUrl);
            listener.onStoreClick(wareInfo.wareId, wareInfo.shopId, source, true);
        }
    }

    public MedicalStoreListViewHolder(View convertView) {
        super(convertView);

        storeLogo = (AlphaSimpleDraweeView) convertView.findViewById(R.id.image_store_logo);
        timelinessIcon = (AlphaSimpleDraweeView) convertView.findViewById(R.id.image_arrive_time);
        medicalImage = (AlphaSimpleDraweeView) convertView.findViewById(R.id.image_medical);
        storeName = (TextView) convertView.findViewById(R.id.text_store_name);
        storeAddress = (TextView) convertView.findViewById(R.id.text_store_address);
        distanceText = (TextView) convertView.findViewById(R.id.text_distance);
        productNameText = (TextView) convertView.findViewById(R.id.text_product_name);
        priceText = (TextView) convertView.findViewById(R.id.text_product_item_price);
        storeEntranceText = (TextView) convertView.findViewById(R.id.text_store_entrance);
        labelContent = (LinearLayout) convertView.findViewById(R.id.product_label_content);
        samsStub = (ViewStub) convertView.findViewById(R.id.product_item_sams);
        togetherStub = (ViewStub) convertView.findViewById(R.id.product_item_together);
        storeHeader = (LinearLayout) convertView.findViewById(R.id.layout_store_header);
        productItemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_product_item);
        noStockImage = convertView.findViewById(R.id.image_no_stock);
    }

    @Override
    public final void bindWithListener(Context activityContext, WareInfoBean wareInfo, ItemActionListener listener, Resources resources, int envType) {
        // Returns before the base bind when the bean or its o2oCard is missing, since most views
        // below read o2oCard.
        if (wareInfo == null || wareInfo.o2oCard == null) return;

        super.bindWithListener(activityContext, wareInfo, listener, resources, envType);

        // Out of stock means any non-empty stockState on an item that is neither a booking nor a
        // presale.
        boolean noStock = !TextUtils.isEmpty(wareInfo.stockState) && !wareInfo.isBooking && !wareInfo.preSale;

        // 无货显示蒙层
        if (noStock) {
            ViewUtils2.show(noStockImage);
            // Also writes isprePrice = "0" into the bean itself; in-stock binds leave that field
            // as it was.
            wareInfo.isprePrice = "0";
        } else {
            ViewUtils2.hide(noStockImage);
        }

        // 无货置成灰色
        if (Build.VERSION.SDK_INT >= 11) {
            // This runs only when SDK_INT is at least 11, the level where View.setAlpha exists.
            // Out of stock gives alpha 0.5 and the 81838e color; otherwise alpha 1 and f23030.
            // Because both values are set on every bind, a recycled holder that shows an in-stock
            // item is undimmed.
            float alpha = noStock ? 0.5f : 1f;
            int priceColor = noStock ? resources.getColor(R.color.lib_search_color_81838e)
                    : resources.getColor(R.color.lib_search_color_f23030);
            ViewUtils.setTextColor(priceText , priceColor);
            ViewUtils.setAlpha(medicalImage , alpha);
            ViewUtils.setAlpha((View) productNameText, alpha);
            ViewUtils.setAlpha(samsPriceView, alpha);
            ViewUtils.setAlpha((View) samsPriceText, alpha);
            ViewUtils.setAlpha(samsPriceIcon, alpha);
            ViewUtils.setAlpha((View) togetherPriceText, alpha);
            ViewUtils.setAlpha((View) togetherPriceTipText, alpha);
            ViewUtils.setAlpha(togetherView, alpha);
            ViewUtils.setAlpha(labelContent , alpha);
        }

        // Skips reloading when a drawable is present and the remembered URL matches imageurl.
        if (medicalImage.getDrawable() == null || imageUrl == null
                || !imageUrl.equals(wareInfo.imageurl)) {
            imageUrl = wareInfo.imageurl;
            JDImageUtils.displayImage(imageUrl, medicalImage, new JDDisplayImageOptions()
                    .setPlaceholder(17)
                    .displayer(new JDFadeInBitmapDisplayer(300)));
        }

        // The logo and timeliness icon are hidden for an empty URL and otherwise loaded on every
        // bind, with no URL comparison.
        if (TextUtils.isEmpty(wareInfo.o2oCard.storeLogo)) {
            ViewUtils2.hide(storeLogo);
        } else {
            ViewUtils2.show(storeLogo);
            JDImageUtils.displayImage(wareInfo.o2oCard.storeLogo, storeLogo, new JDDisplayImageOptions()
                    .setPlaceholder(17)
                    .displayer(new JDFadeInBitmapDisplayer(300)));
        }

        if (TextUtils.isEmpty(wareInfo.o2oCard.storeTimelinessIcon)) {
            ViewUtils2.hide(timelinessIcon);
        } else {
            ViewUtils2.show(timelinessIcon);
            JDImageUtils.displayImage(wareInfo.o2oCard.storeTimelinessIcon, timelinessIcon, new JDDisplayImageOptions()
                    .setPlaceholder(17)
                    .displayer(new JDFadeInBitmapDisplayer(300)));
        }

        storeName.setText(wareInfo.o2oCard.storeName);
        // The address text comes from UnIconConfigHelper, given a one-element list holding
        // listResCode, the raw address and the target view.
        ArrayList list = new ArrayList();
        list.add(wareInfo.o2oCard.listResCode);
        storeAddress.setText(UnIconConfigHelper.getSpanableString(list, wareInfo.o2oCard.storeAddress, storeAddress ));
        distanceText.setText(wareInfo.o2oCard.storeDistance);
        productNameText.setText(wareInfo.getName());

        // Old label views are removed first so a recycled holder does not keep the previous item's
        // labels. Labels get the screen width less 141dp, e.g. 1080 - 423 = 657 px at density 3.
        // The text returned by buildCustomAttr is stored in customAttrString, which is set to an
        // empty string when there are no attributes.
        if(labelContent!=null){
            labelContent.removeAllViews();
            final int containerWidth = DimenUtils.getScreenWidth() - DPIUtil.dip2px(141.0F);
            if (wareInfo.ctmAttrList != null) {
                ViewUtils2.show((View) labelContent);
                wareInfo.customAttrString = ViewUtils.buildCustomAttr(activityContext, labelContent, wareInfo.ctmAttrList, containerWidth, wareInfo);
            } else {
                wareInfo.customAttrString = "";
                ViewUtils2.hide(labelContent);
            }
        }

        CharSequence price = ViewUtils.getPriceText(activityContext, wareInfo);
        // The no-price case is a non-empty noPriceMsg or a price equal to the
        // product_no_price_text string. It gets 2.5dp of bottom padding plus applyPadding; a
        // normal price clears the padding and calls resetPadding.
        if (TextUtils.isEmpty(wareInfo.noPriceMsg) && !TextUtils.equals(price, activityContext.getResources().getString(R.string.product_no_price_text))) {
            priceText.setPadding(0, 0, 0, 0);
            ItemPaddingUtils.resetPadding(priceText);
        } else {
            priceText.setPadding(0, 0, 0, DimenUtils.dp2px(2.5f));
            ItemPaddingUtils.applyPadding(priceText);
        }
        priceText.setText(price);
        priceText.setContentDescription(price + "");

        // Only the first subPrices entry is ever read; null or empty subPrices hides both
        // secondary rows.
        if (wareInfo.subPrices == null || wareInfo.subPrices.size() == 0) {
            ViewUtils2.hideAll(samsPriceView, togetherView);
        } else {
            if (!TextUtils.isEmpty(wareInfo.subPrices.get(0).text)) {
                // Guarding on the view being null keeps the stub from being inflated twice, since
                // a ViewStub leaves the hierarchy once inflated.
                if (togetherView == null && togetherStub != null) {
                    togetherView = togetherStub.inflate();
                    togetherPriceText = (TextView) togetherView.findViewById(R.id.product_item_together_price_top);
                    togetherPriceTipText = (TextView) togetherView.findViewById(R.id.product_item_together_price_tip_top);
                }

                ViewUtils2.hide(samsPriceView);

                String samsPrice = wareInfo.subPrices.get(0).price;
                String otherText = wareInfo.subPrices.get(0).text;
                ViewUtils2.show(togetherView);
                ViewUtils.setText(togetherPriceText, samsPrice);
                // The tip's style comes from the entry's iconCode before the price style and tip
                // text are applied.
                UnIconConfigHelper.setTextViewProperties(wareInfo.subPrices.get(0).iconCode, togetherPriceTipText);

                setPriceStyle(togetherPriceText, wareInfo);
                ViewUtils.setText(togetherPriceTipText, otherText);
                // Padding follows the main price's rule: applyPadding only when the together price
                // equals the no-price string, resetPadding otherwise.
                if (!TextUtils.equals(samsPrice, activityContext.getResources().getString(R.string.product_no_price_text))) {
                    ItemPaddingUtils.resetPadding(togetherPriceText);
                } else {
                    ItemPaddingUtils.applyPadding(togetherPriceText);
                }
            } else {
                if (samsPriceView == null && samsStub != null) {
                    samsPriceView = samsStub.inflate();
                    samsPriceText = (TextView) samsPriceView.findViewById(R.id.product_item_samsPrice_top);
                    samsPriceIcon = (AlphaSimpleDraweeView) samsPriceView.findViewById(R.id.product_item_otherIcon_top);
                }

                ViewUtils2.hide(togetherView);
                String samsPrice = wareInfo.subPrices.get(0).price;
                ViewUtils2.show(samsPriceView);
                // The icon is reloaded on every bind, using a different placeholder option from
                // the card's other images.
                JDImageUtils.displayImage(wareInfo.subPrices.get(0).icon, samsPriceIcon,
                        new JDDisplayImageOptions().setPlaceholder(4));
                samsPriceText.setText(samsPrice);
                if (samsPriceText != null) {
                    // The content description joins the entry's describe text and the price.
                    samsPriceText.setContentDescription(wareInfo.subPrices.get(0).describe + samsPrice + "");
                }

                setPriceStyle(samsPriceText, wareInfo);
                if (TextUtils.equals(samsPrice, activityContext.getResources().getString(R.string.product_no_price_text))) {
                    ItemPaddingUtils.applyPadding(samsPriceText);
                } else {
                    ItemPaddingUtils.resetPadding(samsPriceText);
                }
            }
        }

        // Listeners are attached only with a non-null context; wareInfo and o2oCard are already
        // non-null here because of the early return. Each target gets a new listener capturing
        // this holder, the context, the bean and the item listener.
        if (activityContext != null && wareInfo != null && wareInfo.o2oCard != null) {
            storeHeader.setOnClickListener(new StoreHeaderClickListener(this, activityContext, wareInfo, listener));
            storeEntranceText.setOnClickListener(new StoreEntranceClickListener(this, activityContext, wareInfo, listener));
            productItemLayout.setOnClickListener(new StoreProductClickListener(this, activityContext, wareInfo, listener));
        }

        storeEntranceText.setText(wareInfo.o2oCard.storeLinkText);
        // Reported with the one-based adapter position once all views are filled.
        listener.onItemBound(activityContext, getAdapterPosition() + 1, wareInfo);
    }

    /**
     * Takes size and color from the first subPrices entry. fontSize is halved by integer division,
     * so "28" and "29" both give 14, and setTextSize treats the result as sp. Both values are
     * parsed before either is applied, so a missing or unparsable size or color is caught and
     * printed and leaves the view's style unchanged.
     */
    private static void setPriceStyle(TextView priceText, WareInfoBean wareInfo) {
        try {
            int fontSize = Integer.parseInt(wareInfo.subPrices.get(0).fontSize) / 2;
            int priceColor = Color.parseColor(wareInfo.subPrices.get(0).priceColor);
            priceText.setTextSize(fontSize);
            priceText.setTextColor(priceColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
