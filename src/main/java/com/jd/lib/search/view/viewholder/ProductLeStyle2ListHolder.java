/*
 * Binds one search-result product into a card whose text area is the screen width minus 162dp. It
 * shows the image, the title with icon tags, the attribute rows, the below-price tags, and an
 * optional nearby-store or good-shop row. It also places the style-entry container, shows the
 * add-to-cart button, dims the card when out of stock, and reports exposure. Most sub-areas are
 * delegated to a ProductCardHelper built in the constructor. The two bind entry points differ in
 * position base and review flag, and both funnel into bindItem. Store rows come from ViewStubs
 * inflated on first need and reused on later binds. A SparseBooleanArray passed in by the caller
 * records which positions already played the style-entry animation.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.ProductTagHelper;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.helper.CustomAttrHelper;
import com.jd.lib.search.helper.ProductCardHelper;
import com.jd.lib.search.view.baseview.SpuEnterContainer;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Product Item View Holder
 */
public class ProductLeStyle2ListHolder extends ProductBaseViewHolder {

    /**
     * Kept across binds so bindItem can skip reloading an image whose URL has not changed.
     */
    protected ImageView productImage;
    private TextView nameText;
    private LinearLayout gaiaContainer;
    private LinearLayout tagsContainer;
    private LinearLayout underPriceContainer;
    private View storeView;
    private TextView storeNameText;
    private TextView storeDistanceText;
    private View goodStoreView;
    private TextView goodStoreNameText;
    private ImageView goodStoreIcon;
    private TextView intoGoodStoreText;
    private TextView sellersText;
    private SpuEnterContainer spuEnterContainer;
    /**
     * Inflated lazily in bindItem; once inflated, the views found inside them are cached in the
     * store fields above.
     */
    private ViewStub otoShopStub, goodShopStub;
    private RelativeLayout spuContainer;
    private ImageButton addCartButton;
    private RelativeLayout contentContainer;

    /**
     * URL of the image last requested for productImage; compared against the next bean to avoid a
     * redundant load.
     */
    protected String imageUrl;
    private String listStyle;
    /**
     * Supplied by the caller, so every holder sharing it sees the same marks and a recycled holder
     * does not replay the entry animation for a position already marked.
     */
    private SparseBooleanArray exposedPositions;
    private boolean exposeEnabled;

    private ProductCardHelper productHelper;

    /**
     * Screen width minus 162dp, recomputed on each listener bind; the width limit for the title
     * measurement, the attribute rows and the good-shop row.
     */
    private int itemWidth;//itemview的width

    public ProductLeStyle2ListHolder(View itemView, SparseBooleanArray exposedPositions, boolean exposeEnabled, String listStyle, boolean isAdsAiStyle1) {
        super(itemView);
        this.exposedPositions = exposedPositions;
        this.exposeEnabled = exposeEnabled;
        this.listStyle = listStyle;

        // With a 1080px screen at density 3 this is 1080 - 486 = 594px.
        itemWidth = DimenUtils.getScreenWidth() - DimenUtils.dp2px(162.0F);

        if (itemView != null) {
            contentContainer = (RelativeLayout) itemView.findViewById(R.id.rl_product_content_container);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            nameText = (TextView) itemView.findViewById(R.id.txt_product_name);
            gaiaContainer = (LinearLayout) itemView.findViewById(R.id.ll_product_gaya_container);
            tagsContainer = (LinearLayout) itemView.findViewById(R.id.ll_product_tags_container);
            underPriceContainer = (LinearLayout) itemView.findViewById(R.id.ll_product_under_price_tag_container);
            otoShopStub = (ViewStub) itemView.findViewById(R.id.product_oto_shop_stub);
            goodShopStub = (ViewStub) itemView.findViewById(R.id.product_good_shop_stub);
            spuContainer = (RelativeLayout) itemView.findViewById(R.id.rl_product_spu_container);
            addCartButton = (ImageButton) itemView.findViewById(R.id.btn_product_add_cart);
        }

        // The helper receives the same width and is updated through setItemWidth whenever
        // bindWithListener recomputes it.
        productHelper = new ProductCardHelper(itemView, itemWidth, true, isAdsAiStyle1);
    }

    /**
     * 通用ui适配
     */
    @Override
    public final void onPositionChanged(int position) {
        // Codes 0 to 3 each pick a background selector for the content container; any other code
        // falls back to the same selector as 2.
        int drawableId;
        switch (position) {
            case 0:
                drawableId = R.drawable.lib_search_circle_top_bg_selector;
                break;
            case 1:
                drawableId = R.drawable.lib_search_circle_bottom_bg_selector;
                break;
            case 2:
                drawableId = R.drawable.lib_search_product_list_item_selector;
                break;
            case 3:
                drawableId = R.drawable.lib_search_circle_four_corner_bg_selector;
                break;
            default:
                drawableId = R.drawable.lib_search_product_list_item_selector;
                break;
        }
        ViewUtils2.setBackground(contentContainer, drawableId);
    }

    @Override
    public void bindWithListener(Context context, WareInfoBean productBean, final ItemActionListener listener, Resources
            resources, int priceGone) {
        // Nothing is bound when ListUtils.checkParams returns true for these arguments.
        if (ListUtils.checkParams(context, productBean, listener)) {
            return;
        }
        super.bindWithListener(context, productBean, listener, resources, priceGone);
        // Recomputed here so that both the helper and this holder use the current screen width for
        // this bind.
        itemWidth = DimenUtils.getScreenWidth() - DimenUtils.dp2px(162.0F);

        if (productHelper != null) {
            productHelper.setItemWidth(itemWidth);
        }

        // This path uses a 1-based position, which is passed to the handlers, to the spu exposure
        // check and to the helper.
        int position = getAdapterPosition() + 1;

        // False selects the exposure branch that measures the title and reports
        // getAdapterPosition() + 1.
        boolean useReviewFlag = false;
        bindItem(context, productBean, position, useReviewFlag, listener);

        // The click and long-click handlers receive the same 1-based position used while binding.
        convertView.setOnClickListener(new ItemClickHandler(this, productBean, listener, position));
        convertView.setOnLongClickListener(new ItemLongClickHandler(this, listener, productBean, position));
    }

    @Override
    public void bindWithCallback(Context context, WareInfoBean productBean, final LabelClickListener callback, Resources resources) {
        if (ListUtils.checkParams(context, productBean, callback)) {
            return;
        }

        super.bindWithCallback(context, productBean, callback, resources);

        // This path keeps the 0-based adapter position, so positions 0 to 3 qualify for the spu
        // animation here, against 1 to 3 on the listener path.
        int position = getAdapterPosition();

        boolean useReviewFlag = true;
        bindItem(context, productBean, position, useReviewFlag, callback);

        convertView.setOnClickListener(new PurchaseItemClickHandler(this, callback, productBean, position));
    }

    /**
     * Binds every visible part in a fixed order: the price-under tags must be bound before the spu
     * alignment and the add-to-cart decision, because both read underPriceContainer's visibility.
     * The helper's header, footer and labels are bound before the hasExtraInfo checks further
     * down.
     */
    protected final void bindItem(final Context context, final WareInfoBean productBean, final int position,
                                  boolean useReviewFlag, final LabelClickListener callback) {
        // product image
        if (productImage != null && (productImage.getDrawable() == null || TextUtils.isEmpty(imageUrl) || !TextUtils.equals(imageUrl, productBean.imageurl))) {
            // The URL is cached before the load starts, so a rebind with the same URL and a
            // non-null drawable is skipped.
            imageUrl = productBean.imageurl;
            JDImageUtils.displayImage(imageUrl, productImage, new JDDisplayImageOptions()
                    .setPlaceholder(17)
                    .displayer(new JDFadeInBitmapDisplayer(300)));
        }

        if (productHelper != null) {
            productHelper.bindHeader(productBean);
            productHelper.bindFooter(productBean);
            productHelper.bindLabels(productBean);
        }

        // 标题文案
        bindTitleAndTags(context, productBean);

        if (productHelper != null) {
            productHelper.bindTitlePromotion(context, productBean);
        }

        // 底部标签（PriceUnder）
        bindPriceUnder(context, productBean);

        if (productHelper != null) {
            productHelper.bindPriceExtra(context, productBean);
        }

        // 到店
        if (productBean.o2oStore != null && !TextUtils.isEmpty(productBean.o2oStore.o2oStoreName)
                && !TextUtils.isEmpty(productBean.o2oStore.o2oStoreUrl)) {
            // The stub is inflated only once; later binds reuse storeView and its cached text
            // views and only toggle visibility.
            if (otoShopStub != null && storeView == null) {
                storeView = otoShopStub.inflate();
                storeNameText = (TextView) storeView.findViewById(R.id.product_item_store_name_text);
                storeDistanceText = (TextView) storeView.findViewById(R.id.product_item_store_distance_text);
            }
            ViewUtils2.show(storeView);
            ViewUtils2.setText(storeNameText, productBean.o2oStore.o2oStoreName);
            ViewUtils2.setText(storeDistanceText, productBean.o2oStore.o2oStoreDistance);
            // The click handler is replaced on every bind so it carries the current bean and
            // position.
            if (storeView != null) storeView.setOnClickListener(new StoreClickHandler(this, context, productBean, callback, position));
        } else {
            ViewUtils2.hide(storeView);
        }

        // 好店（仅在没有到店信息时展示）
        if (!(productBean.o2oStore != null && !TextUtils.isEmpty(productBean.o2oStore.o2oStoreName)
                && !TextUtils.isEmpty(productBean.o2oStore.o2oStoreUrl))
                && productBean.goodShop != null && !TextUtils.isEmpty(productBean.goodShop.goodShopId)) {
            if (goodShopStub != null && goodStoreView == null) {
                goodStoreView = goodShopStub.inflate();
                goodStoreNameText = (TextView) goodStoreView.findViewById(R.id.txt_product_good_store_name);
                goodStoreIcon = (ImageView) goodStoreView.findViewById(R.id.img_product_good_store_icon);
                intoGoodStoreText = (TextView) goodStoreView.findViewById(R.id.txt_product_into_good_store);
                sellersText = (TextView) goodStoreView.findViewById(R.id.txt_product_sellers);
            }

            ViewUtils2.show(goodStoreView);

            //店铺名称
            boolean hasGoodShopName = !TextUtils.isEmpty(productBean.goodShop.goodShopName);

            if (hasGoodShopName) {
                ViewUtils2.setText(goodStoreNameText, productBean.goodShop.goodShopName);
                ViewUtils2.show((View) goodStoreNameText);
            } else {
                ViewUtils2.hide(goodStoreNameText);
            }

            //比价
            if (!productBean.isBookDisc && (productBean.oldWare != null && productBean.oldWare.isOldWareFlag())) {
                ViewUtils2.show((View) sellersText);
                ViewUtils2.setText(sellersText, productBean.oldWare.minPriceMsg);
                if (sellersText != null) sellersText.setOnClickListener(new SellersClickHandler(this, callback, productBean, position));
            } else {
                ViewUtils2.hide(sellersText);
            }

            // Budget for the shop name: the row width minus 1dp, minus the widths
            // ViewUtils2.getWidth reports for the siblings shown beside it.
            int goodShopContainerMaxWidth = itemWidth - DimenUtils.dp2px(1.0F);
            int nameTextMaxWidth = goodShopContainerMaxWidth;//商铺名称最大宽度
            if (productBean.goodShop.resCode != null) {
                // A non-null resCode with no bitmap available takes the same no-icon layout as a
                // null resCode.
                Bitmap firefoxBm = UnIconConfigHelper.getBitmap(productBean.goodShop.resCode);
                if (firefoxBm != null) {
                    ViewUtils2.show(goodStoreIcon);
                    ViewUtils2.setImageBitmap(goodStoreIcon, firefoxBm);
                    if (ViewUtils2.isVisible(goodStoreNameText)) {
                        // Example at density 3 with itemWidth 594: container max 591, icon 48px,
                        // into-store text 120px, 6dp = 18px, giving a name limit of 591 - 48 - 120
                        // - 18 = 405px.
                        nameTextMaxWidth = goodShopContainerMaxWidth - ViewUtils2.getWidth(goodStoreIcon) - ViewUtils2.getWidth(intoGoodStoreText) - DimenUtils.dp2px(6.0F);
                        if (ViewUtils2.isVisible(sellersText)) {
                            // Continuing the example, a 150px comparison text plus 3dp (9px)
                            // leaves 405 - 159 = 246px for the name.
                            nameTextMaxWidth -= ViewUtils2.getWidth(sellersText) + DimenUtils.dp2px(3.0F);
                            // 宽度不足时隐藏比价文案，让出空间给店铺名称
                            if (nameTextMaxWidth < DimenUtils.dp2pxMin(25.0F)) {
                                ViewUtils2.hide(sellersText);
                                // After the comparison text is hidden, the limit is recomputed
                                // without it, so the name regains that text's width plus the 3dp
                                // gap.
                                nameTextMaxWidth = goodShopContainerMaxWidth - ViewUtils2.getWidth(goodStoreIcon) - ViewUtils2.getWidth(intoGoodStoreText) - DimenUtils.dp2px(6.0F);
                            }
                        }
                        ViewUtils2.setMaxWidth(goodStoreNameText, nameTextMaxWidth);
                    }
                    // Records on the bean whether the shop icon was shown: "1" when a bitmap was
                    // found, empty otherwise.
                    productBean.goodShopImageMai = "1";
                } else {
                    ViewUtils2.hide(goodStoreIcon);
                    if (ViewUtils2.isVisible(goodStoreNameText)) {
                        // Without an icon the gap subtracted is 3dp instead of 6dp, and the
                        // comparison text is never hidden for space on this branch.
                        nameTextMaxWidth = goodShopContainerMaxWidth - ViewUtils2.getWidth(intoGoodStoreText) - DimenUtils.dp2px(3.0F);
                        if (ViewUtils2.isVisible(sellersText)) {
                            nameTextMaxWidth -= ViewUtils2.getWidth(sellersText) + DimenUtils.dp2px(3.0F);
                        }
                        ViewUtils2.setMaxWidth(goodStoreNameText, nameTextMaxWidth);
                    }
                    productBean.goodShopImageMai = "";
                }
            } else {
                ViewUtils2.hide(goodStoreIcon);
                if (ViewUtils2.isVisible(goodStoreNameText)) {
                    nameTextMaxWidth = goodShopContainerMaxWidth - ViewUtils2.getWidth(intoGoodStoreText) - DimenUtils.dp2px(3.0F);
                    if (ViewUtils2.isVisible(sellersText)) {
                        nameTextMaxWidth -= ViewUtils2.getWidth(sellersText) + DimenUtils.dp2px(3.0F);
                    }
                    ViewUtils2.setMaxWidth(goodStoreNameText, nameTextMaxWidth);
                }
                productBean.goodShopImageMai = "";
            }
            if (goodStoreView != null) goodStoreView.setOnClickListener(new GoodStoreClickHandler(this, callback, productBean, position));
        } else {
            ViewUtils2.hide(goodStoreView);
        }

        // A fresh params object is built on each bind, so alignment rules from a previous bean
        // never carry over.
        RelativeLayout.LayoutParams addToCartParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addToCartParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // 根据底部内容对齐 spu 容器
        if (productHelper != null && productHelper.hasExtraInfo()) {
            addToCartParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_product_personal_comment_layout);
        } else if (ViewUtils2.isVisible(underPriceContainer)) {
            addToCartParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_product_under_price_tag_container);
        } else {
            addToCartParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_product_price_layout);
        }

        if (spuContainer != null) spuContainer.setLayoutParams(addToCartParam);

        if (productHelper != null) {
            productHelper.bindPosition(productBean, position);
        }

        // The style-entry container is shown only for beans that request exposure and are not
        // single-SKU.
        if (productBean.exposeSkus && !ViewUtils.isSingleSku(productBean)) { //需要曝光,且多款式
            ViewUtils2.show((View) spuContainer);
            // Created and added once per holder at 21x21dp; later binds reuse it.
            if (spuEnterContainer == null) {
                spuEnterContainer = new SpuEnterContainer(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dp2px(21.0F), DimenUtils
                        .dp2px(21.0F));
                spuEnterContainer.setLayoutParams(params);
                spuContainer.addView(spuEnterContainer);
            }
            if (spuContainer != null) spuContainer.setOnClickListener(new SpuClickHandler(this, callback, productBean, position));
            // The animation plays and the exposure is reported at most once per position within
            // the first few positions, and only when exposure is enabled. The position is marked
            // in the shared array right after, so a later bind of the same position skips this
            // block.
            if (position <= 3 && !exposedPositions.get(position) && exposeEnabled) {
                if (spuEnterContainer != null) {
                    spuEnterContainer.playEnterAnimation();
                }
                exposedPositions.put(position, true);
                // Only ItemActionListener callers receive this spu exposure; plain
                // LabelClickListener callers do not.
                if (callback instanceof ItemActionListener) {
                    ((ItemActionListener) callback).onItemExposed(spuContainer, position);
                }
            }
        } else {
            ViewUtils2.hide(spuContainer);
        }

        //add shopping cart
        boolean showSpu = ViewUtils.isShowAddCart(productBean, useReviewFlag)
                && !(ViewUtils.isSingleSku(productBean)
                && !ViewUtils2.isVisible(underPriceContainer)
                && productHelper != null && !productHelper.hasExtraInfo());
        if (showSpu) {
            ViewUtils2.show(addCartButton);
            // Shielded beans get a disabled button with the gray image, and no new click handler
            // is attached.
            if (productBean.needShield) {
                ViewUtils2.setEnabled(addCartButton, false);
                ViewUtils2.setImageRes(addCartButton, R.drawable.lib_search_add_to_car_button_gray);
            } else {
                ViewUtils2.setEnabled(addCartButton, true);
                ViewUtils2.setImageRes(addCartButton, R.drawable.lib_search_add_to_car_button);
                if (addCartButton != null) addCartButton.setOnClickListener(new AddCartClickHandler(this, callback, productBean, position));
            }
        } else {
            ViewUtils2.hide(addCartButton);
        }

        if (productHelper != null) {
            productHelper.bindAction(context, productBean, callback);
        }

        // A non-empty stockState counts as out of stock unless the bean is a booking or a pre-sale
        // item; out of stock halves the alpha and switches the name and price colours to gray.
        boolean outOfStock = !TextUtils.isEmpty(productBean.stockState) &&
                !productBean.isBooking && !productBean.preSale;
        boolean viewed = productBean.isBrowsed;
        float alpha = outOfStock ? 0.5f : 1.0f;

        // 文字颜色处理
        int nameTextColor = outOfStock ? R.color.lib_search_color_81838e : R.color.lib_search_color_8C8C8C;
        int priceTextColor = outOfStock ? R.color.lib_search_color_81838e : R.color.lib_search_color_F2270C; //缺货时颜色为灰色
        ViewUtils2.setAlpha(alpha, productImage, tagsContainer, underPriceContainer, addCartButton);

        if (productHelper != null) {
            productHelper.bindColors(nameTextColor, priceTextColor, alpha);
            // The title alpha is applied with the browsed flag, so the helper can treat viewed
            // items differently.
            ProductCardHelper.setTitleAlpha(nameText, viewed, alpha);
        }

        //tags
        if (productHelper != null) {
            ProductCardHelper.bindTitleTags(context, productBean, nameText, true);
        }

        if (!useReviewFlag) {
            // Measures the title at exactly itemWidth with an unspecified height (spec 0) so
            // getLineCount reflects this bind's text, even before layout.
            nameText.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY), 0);//MeasureSpec.UNSPECIFIED
            int lineCount = nameText.getLineCount();
            // Builds "1#<lines>#<style>#2", where lines is 2 for two or more lines and 1
            // otherwise, and style is 1 in list style and 0 otherwise. A two-line title in list
            // style gives "1#2#1#2".
            productBean.adsTestMaiDian = "1" + "#" + (lineCount >= 2 ? 2 : 1) + (ViewUtils.isListStyle(listStyle, productBean) ? "#1" : "#0") + "#2";

            // The listener path reports exposure with the 1-based position, and the review path
            // below reports the 0-based one.
            callback.onItemExposed(context, (getAdapterPosition() + 1), productBean);
        } else {
            callback.onItemExposed(context, (getAdapterPosition()), productBean);// 埋点上报
        }
    }

    /**
     * 标题和标签绑定
     */
    private void bindTitleAndTags(Context context, WareInfoBean productBean) {
        // Collects the list resource codes of the icons configured before the title, in order, so
        // they are rendered ahead of the name and bound as tag icons.
        List<String> titlePic = new ArrayList<>();
        if (productBean.configDatas != null && ListUtils.isNotEmpty(productBean.configDatas.titleBefore)) {
            for (IconBean iconBean : productBean.configDatas.titleBefore) {
                titlePic.add(iconBean.listResCode);
            }
        }

        ViewUtils2.setText(nameText, UnIconConfigHelper.getSpanableString(titlePic, productBean.getName(), nameText));
        ProductTagHelper.bindTagIcons(nameText, titlePic, productBean.getName());

        // Shown first and then shown again or hidden, so the container's final state follows only
        // whether gaiaAttr is empty.
        ViewUtils2.show(gaiaContainer);

        if (!TextUtils.isEmpty(productBean.gaiaAttr)) {
            CustomAttrHelper.bindGaiaAttr(context, gaiaContainer, productBean.gaiaAttr, itemWidth);
            ViewUtils2.show((View) gaiaContainer);
        } else {
            ViewUtils2.hide(gaiaContainer);
        }

        // Copies the raw attribute string onto the bean whether or not it was displayed.
        productBean.gaiyaString = productBean.gaiaAttr;

        ViewUtils2.show(tagsContainer);
        // List style "1" uses the new-style attribute list and needs at least two entries; fewer
        // entries, or isShowNetContent being false, clear and hide the row with an empty
        // customAttrString.
        if (TextUtils.equals(listStyle, "1")) {
            if (productBean.isShowNetContent) {
                if (ListUtils.isNotEmpty(productBean.ctmNewStyleAttrList) && productBean.ctmNewStyleAttrList.size() >= 2) {
                    ViewUtils2.setBackground(tagsContainer, R.drawable.lib_search_new_product_list_tag_bg);
                    productBean.customAttrString = CustomAttrHelper.bindCustomAttrs(context, tagsContainer, productBean.ctmNewStyleAttrList, itemWidth);
                } else {
                    productBean.customAttrString = "";
                    ViewUtils2.clearViews(tagsContainer);
                    ViewUtils2.hide(tagsContainer);
                }
            } else {
                productBean.customAttrString = "";
                ViewUtils2.clearViews(tagsContainer);
                ViewUtils2.hide(tagsContainer);
            }
        } else {
            // Other styles clear the row first, then use the first available source in this order:
            // ctmAttrList, customAttrList, the single customAttr string, and finally
            // totalScoreInfo with a null list.
            ViewUtils2.clearViews(tagsContainer);
            if (productBean.isShowNetContent) {
                if (ListUtils.isNotEmpty(productBean.ctmAttrList)) {
                    productBean.customAttrString = ViewUtils.bindCustomAttrsWithBean(context, tagsContainer, productBean.ctmAttrList, itemWidth, productBean);
                } else if (ListUtils.isNotEmpty(productBean.customAttrList)) {
                    productBean.customAttrString = ViewUtils.bindCustomAttrsWithBean(context, tagsContainer, productBean.customAttrList, itemWidth, productBean);
                } else if (!TextUtils.isEmpty(productBean.customAttr)) {
                    List<String> customAttrs = new ArrayList<>();
                    customAttrs.add(productBean.customAttr);
                    productBean.customAttrString = ViewUtils.bindCustomAttrsWithBean(context, tagsContainer, customAttrs, itemWidth, productBean);
                } else if (!TextUtils.isEmpty(productBean.totalScoreInfo)) {
                    productBean.customAttrString = ViewUtils.bindCustomAttrsWithBean(context, tagsContainer, null, itemWidth, productBean);
                } else {
                    productBean.customAttrString = "";
                    ViewUtils2.hide(tagsContainer);
                }
            } else {
                productBean.customAttrString = "";
                ViewUtils2.hide(tagsContainer);
            }
        }
    }

    /**
     * 绑定置于价格下方的标签
     */
    private void bindPriceUnder(Context context, WareInfoBean productBean) {
        if (productBean.configDatas != null) {
            // The width falls back to itemWidth only when no helper exists; otherwise the helper's
            // price width for this bean limits the tags.
            int maxWidth = itemWidth;
            if (productHelper != null) {
                maxWidth = productHelper.getPriceWidth(productBean);
            }
            // The string returned by the tag binding is stored on the bean; with no configDatas it
            // is set to "-100" instead.
            productBean.priceUnderMai = CustomAttrHelper.bindPriceUnderTags(context, productBean.configDatas.priceUnder,
                    underPriceContainer, maxWidth, true);
            List<String> listPic = new ArrayList<>();
            if (ListUtils.isNotEmpty(productBean.configDatas.priceUnder)) {
                for (IconBean iconBean : productBean.configDatas.priceUnder) {
                    listPic.add(iconBean.listResCode);
                }
            }
            // Tag icons are bound from each priceUnder entry's listResCode, with an empty title
            // string.
            ProductTagHelper.bindTagIcons(underPriceContainer, listPic, "");
        } else {
            productBean.priceUnderMai = "-100";
            ViewUtils2.hide(underPriceContainer);
        }
    }

    /**
     * Delegates to the helper, and does nothing when the helper is null.
     */
    public final void release() {
        if (productHelper != null) {
            productHelper.release();
        }
    }
}
