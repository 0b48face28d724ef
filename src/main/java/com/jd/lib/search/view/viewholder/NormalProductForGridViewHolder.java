/*
 * Binds one search-result product into a grid cell, reusing the same holder for many products as
 * the list scrolls. The constructor looks up child views and creates two helpers bound to the item
 * view. bindWithListener then settles, in order, the image size and picture, title, attributes,
 * seller row, ad marks, a single status badge, the stock state and greying, the promotion icon,
 * the SPU entry, comment layout, name colour, and the store and shop rows, and finally reports
 * onItemBound. Several steps read visibility set by earlier ones, and several write string fields
 * back into the product, so the order of steps matters. onVisibilityChanged applies the background
 * and rounded image corners separately.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.helper.CompareHelper;
import com.jd.lib.search.helper.ProductExtraHelper;
import com.jd.lib.search.helper.ProductIconDrawer;
import com.jd.lib.search.callback.ProductTagHelper;
import com.jd.lib.search.core.ad.AdUtils;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.view.baseview.SpuEnterContainer;
import com.jd.lib.search.view.baseview.noticeprice.NoticePriceUtils;
import com.jd.lib.search.view.baseview.noticeprice.NoticePriceView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are rebound with different products, so each section of bindWithListener sets every view
 * it owns to visible, invisible or gone instead of relying on what an earlier bind left behind.
 */
public class NormalProductForGridViewHolder extends ProductBaseViewHolder {
    /**
     * Half of the screen width minus 3dp, recomputed on every bind before the image is sized.
     */
    private int imageSize;
    SimpleDraweeView productImage;
    private ImageView promotionIcon;
    private TextView nameText;
    private RelativeLayout itemLayout;
    private TextView sellerText;
    /**
     * The stub is inflated into noStockView only on the first out-of-stock bind, so noStockView
     * stays null until then and is handled through the null-tolerant ViewUtils calls.
     */
    private ViewStub noStockStub;
    private View noStockView;
    private TextView noStockText;

    private ImageView adsTextIcon, hotAdsIcon;
    private View adsBlackPoint;
    private TextView authorText;
    private ImageView ebookIcon;
    private ImageView priceKeepIcon;
    private LinearLayout attrContainer;
    private TextView commentNumberText;
    private TextView goodText;
    private TextView bookingText;
    private TextView preSaleText;
    private TextView imgBottomTagText;
    /**
     * Null until the first bind that needs a notice-price view inflates noticePriceStub, yet it is
     * still passed to goneAll, setAlpha and NoticePriceUtils.bind on every bind.
     */
    private NoticePriceView noticePriceView;
    private ViewStub noticePriceStub;
    private ImageView videoIcon;
    // 门店位置
    private ViewStub storeDistanceStub;
    /**
     * Set together with its two text views only when storeDistanceStub is first inflated, and
     * reused afterwards.
     */
    private View storeView;
    private TextView storeNameText;
    private TextView storeDistanceText;
    // 精品店
    private ViewStub goodStoreStub;
    /**
     * Inflated lazily from goodStoreStub like storeView, and its child views are looked up once at
     * that point.
     */
    private View goodStoreView;
    private TextView goodStoreText;
    private ImageView goodStoreImage;
    private TextView intoGoodStoreText;
    private LinearLayout commentBeforeContainer;

    /**
     * URL last sent to productImage, compared on each bind so rebinding the same product does not
     * reload and re-fade the picture.
     */
    String lastImageUrl;
    /**
     * Same skip-reload cache as lastImageUrl, applied to the promotion icon.
     */
    private String lastPromotionIconUrl;
    /**
     * Same skip-reload cache, applied to the video icon.
     */
    private String lastVideoIconUrl;
    private ProductExtraHelper extraHelper;
    private ProductIconDrawer promoHelper;
    private RelativeLayout spuContainer;
    private SpuEnterContainer spuEnterContainer;
    /**
     * Created on first need by getExposeIconView and reused on later binds.
     */
    private SimpleDraweeView exposeIconView;
    /**
     * Shared map, passed in by the creator, keyed by 1-based adapter position; an entry is set to
     * true once the plain SPU entry has played its animation there, so it plays only once per
     * position.
     */
    private SparseBooleanArray exposedPositions;
    /**
     * When false, the plain SPU entry (no exposeIcon) never animates or reports exposure, though
     * icon-mode exposure is unaffected.
     */
    private boolean exposeEnabled;

    /**
     * Only looks up child views here; the ViewStubs are found but stay uninflated until a bind
     * needs them.
     */
    public NormalProductForGridViewHolder(View itemView, SparseBooleanArray exposedPositions, boolean exposeEnabled) {
        super(itemView);
        this.exposedPositions = exposedPositions;
        this.exposeEnabled = exposeEnabled;
        productImage = itemView.findViewById(R.id.product_item_image);
        promotionIcon = itemView.findViewById(R.id.product_item_618);
        ebookIcon = itemView.findViewById(R.id.product_item_ebook_icon);
        hotAdsIcon = itemView.findViewById(R.id.hot_ads_grid_one);
        nameText = itemView.findViewById(R.id.product_item_name);
        itemLayout = itemView.findViewById(R.id.product_list_one_item_layout);
        sellerText = itemView.findViewById(R.id.product_item_seller_text);
        noStockStub = itemView.findViewById(R.id.product_item_no_stock_img);
        noStockText = itemView.findViewById(R.id.product_item_no_stock_text);
        adsTextIcon = itemView.findViewById(R.id.product_item_ads_text);
        adsBlackPoint = itemView.findViewById(R.id.product_item_ads_black_point);
        authorText = itemView.findViewById(R.id.first_product_item_author);
        priceKeepIcon = itemView.findViewById(R.id.product_item_price_keep);
        attrContainer = itemView.findViewById(R.id.first_product_item_container);
        commentBeforeContainer = itemView.findViewById(R.id.product_item_grid_commentBefore_container);
        commentNumberText = itemView.findViewById(R.id.first_product_item_commentNumber);
        goodText = itemView.findViewById(R.id.first_product_item_good);
        bookingText = itemView.findViewById(R.id.first_product_item_booking_text);
        preSaleText = itemView.findViewById(R.id.first_product_item_preSale_text);
        imgBottomTagText = itemView.findViewById(R.id.first_product_item_img_bottom_tag);
        spuContainer = itemView.findViewById(R.id.btn_spu);
        noticePriceStub = itemView.findViewById(R.id.product_item_notice_price);
        videoIcon = itemView.findViewById(R.id.product_item_video_icon);
        storeDistanceStub = itemView.findViewById(R.id.product_layout_store_distance);
        goodStoreStub = itemView.findViewById(R.id.product_layout_good_store);

        // Both helpers keep itemView and do their work later, in bind and applyAlpha calls made
        // from bindWithListener.
        extraHelper = new ProductExtraHelper(this.itemView, 101);
        promoHelper = new ProductIconDrawer(this.itemView);
    }

    @Override
    public final void bindWithListener(Context context, WareInfoBean product, ItemActionListener listener, Resources resources, int layoutType) {
        // When handleSpecialWare reports that it handled the item, nothing else here runs,
        // including onItemBound.
        if (ViewUtils.handleSpecialWare(context, product, listener, resources)) {
            return;
        }
        super.bindWithListener(context, product, listener, resources, layoutType);
        // Example: a 1080px screen at density 3 gives 1080 - 9 = 1071, and integer division gives
        // imageSize 535.
        int startP = DimenUtils.getScreenWidth() - DimenUtils.dp2px(3.0f);
        imageSize = startP / 2;

        // Stored as a 1-based position and captured by every click listener below, so clicks
        // report the position the cell had when it was bound.
        final int finalPosition = getAdapterPosition() + 1;
        if (productImage != null && productImage.getLayoutParams() != null) {
            // Layout type 2 uses a taller 536:687 frame stretched with FIT_XY; for example
            // imageSize 535 gives height 535 * 687 / 536 = 685 after integer division. Other types
            // use a square frame with FIT_CENTER.
            if (layoutType == 2) {
                productImage.getLayoutParams().height = imageSize * 687 / 536;
                productImage.getLayoutParams().width = imageSize;
                productImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                productImage.getLayoutParams().width = imageSize;
                productImage.getLayoutParams().height = imageSize;
                productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        // The image is already sized, but with no product or context the listener is still told
        // the item was bound before returning.
        if (product == null || context == null) {
            listener.onItemBound(context, finalPosition, product);
            return;
        }

        product.gaiyaString = "";
        // Book and disc items show the author instead of attributes. An empty author leaves the
        // author view invisible so it still takes space, and the SPU entry is hidden for these
        // items.
        if (product.isBookDisc) {
            product.customAttrString = "";
            if (!TextUtils.isEmpty(product.author)) {
                ViewUtils.visible(authorText);
                authorText.setText(product.author);
            } else {
                ViewUtils.invisible(authorText);
            }
            ViewUtils.gone(spuContainer);
        } else {
            ViewUtils.gone(authorText);

            // Attribute sources are tried in priority order: ctmAttrList, then customAttrList,
            // then a single customAttr wrapped into a one-item list, then totalScoreInfo with a
            // null list. Each is laid out within half the screen minus 13dp.
            if (product.isShowNetContent) {
                int attrContainerMaxWidth = DimenUtils.getScreenWidth() / 2 - DPIUtil.dip2px(13);
                if (product.ctmAttrList != null) {
                    ViewUtils2.visible(attrContainer);
                    product.customAttrString = ViewUtils.fillCustomAttrs(context, attrContainer, product.ctmAttrList, attrContainerMaxWidth, product);
                } else if (product.customAttrList != null) {
                    ViewUtils2.visible(attrContainer);
                    product.customAttrString = ViewUtils.fillCustomAttrs(context, attrContainer, product.customAttrList, attrContainerMaxWidth, product);
                } else if (!TextUtils.isEmpty(product.customAttr)) {
                    List<String> attrList = new ArrayList<>();
                    attrList.add(product.customAttr);
                    ViewUtils2.visible(attrContainer);
                    product.customAttrString = ViewUtils.fillCustomAttrs(context, attrContainer, attrList, attrContainerMaxWidth, product);
                } else if (!TextUtils.isEmpty(product.totalScoreInfo)) {
                    // Container visibility is not changed in this branch; fillCustomAttrs receives
                    // a null list and builds the result from the product alone.
                    product.customAttrString = ViewUtils.fillCustomAttrs(context, attrContainer, null, attrContainerMaxWidth, product);
                } else {
                    // With nothing to show, the container is pinned to 17dp and made invisible
                    // rather than gone, so the row keeps a fixed height.
                    product.customAttrString = "";
                    ViewGroup.LayoutParams params = attrContainer.getLayoutParams();
                    params.height = DPIUtil.dip2px(17);
                    attrContainer.setLayoutParams(params);
                    ViewUtils2.invisible(attrContainer);
                }
            } else {
                product.customAttrString = "";
                // Gone here collapses the space, unlike the invisible case above.
                ViewUtils.gone(attrContainer);
            }
        }

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // When onProductClick returns true, a shared-element style transition is
                    // requested from productImage.
                    boolean deChoreographyImage = listener.onProductClick(product, finalPosition, false, false);
                    if (deChoreographyImage) {
                        listener.onImageTransition(productImage, finalPosition, 101);
                    }
                }
            }
        });

        itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press is consumed only when a listener exists and it returns true.
                return null != listener && listener.onProductLongClick(productImage, finalPosition, product);
            }
        });
        JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                .displayer(new JDFadeInBitmapDisplayer(300))
                .setPlaceholder(17);
        // 渲染商品图片
        if (layoutType == 2) {
            // A reload happens when the view has no drawable, no URL was loaded yet, or the URL
            // changed. lastImageUrl is shared by both layout types, so switching to a different
            // URL field also triggers a reload.
            if (productImage.getDrawable() == null
                    || lastImageUrl == null || !lastImageUrl.equals(product.longImgUrl)) {
                lastImageUrl = product.longImgUrl;
                JDImageUtils.displayImage(lastImageUrl, productImage, options);
            }
        } else {
            if (productImage.getDrawable() == null
                    || lastImageUrl == null || !lastImageUrl.equals(product.imageurl)) {
                lastImageUrl = product.imageurl;
                JDImageUtils.displayImage(lastImageUrl, productImage, options);
            }
        }
        // 扩展项
        if (extraHelper != null) {
            extraHelper.bind(context, product, false, true);
        }
        if (promoHelper != null) {
            promoHelper.bind(product);
        }

        // Square icon codes from titleBefore are collected in order and used both to build the
        // title's spannable text and by applyIconCodes. The list is empty when configDatas or
        // titleBefore is absent.
        List<String> titleList = new ArrayList<>();
        if (product.configDatas != null
                && product.configDatas.titleBefore != null
                && !product.configDatas.titleBefore.isEmpty()) {
            for (IconBean durationBean : product.configDatas.titleBefore) {
                titleList.add(durationBean.squareResCode);
            }
        }
        nameText.setText(UnIconConfigHelper.getSpanableString(titleList, product.getName(), nameText));
        ProductTagHelper.applyIconCodes(nameText, titleList, product.getName());

        // Both texts are hidden first, so a product without reviews or a good rate never shows the
        // previous product's values; adjustCommentLayout may hide them again for lack of width.
        ViewUtils.gone(commentNumberText);
        ViewUtils.gone(goodText);
        // A 5dp start margin separates the good rate from the review count only when reviews are
        // shown; otherwise the good rate starts flush.
        int marginStart = 0;
        if (!TextUtils.isEmpty(product.reviews)) {
            marginStart = 5;
            commentNumberText.setText(product.reviews);
            ViewUtils.visible(commentNumberText);
        }
        if (!TextUtils.isEmpty(product.good)) {
            goodText.setText(product.good);
            ViewGroup.LayoutParams params = goodText.getLayoutParams();
            // The margin can only be applied to RelativeLayout params, so the good rate is shown
            // only when the parent gives that type.
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).setMargins(DPIUtil.dip2px(marginStart), 0, 0, 0);
                goodText.setLayoutParams(params);
                ViewUtils.visible(goodText);
            } else {
                ViewUtils.gone(goodText);
            }
        }

        // 旧货&多商家
        ViewUtils.gone(sellerText);
        // An old-ware entry takes priority. Multi-supplier text is considered only for book or
        // disc items without oldWare. Both click listeners call onProductClick with the last flag
        // true.
        if (product.oldWare != null) {
            WareInfoBean.OldWareBean o = product.oldWare;
            if (o.isOldWareFlag()) {
                ViewUtils.visible(sellerText);
                sellerText.setText(o.minPriceMsg);
                sellerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onProductClick(product, finalPosition, false, true);
                        }
                    }
                });
            }
        } else if (product.isBookDisc && product.multiSuppliers != null) {
            WareInfoBean.MultiSuppliersBean multi = product.multiSuppliers;
            if (multi.isMultiFlag()) {
                ViewUtils.visible(sellerText);
                sellerText.setText(multi.getText());
                sellerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onProductClick(product, finalPosition, false, true);
                        }
                    }
                });
            }
        } else {
            ViewUtils.gone(sellerText);
        }

        // 广告
        if (AdUtils.isAd(product)) {
            if (!TextUtils.isEmpty(product.adIconUrl)){
                JDImageUtils.displayImage(product.adIconUrl, adsTextIcon, new JDDisplayImageOptions().showImageOnFail(R.drawable.lib_search_ads));
            }else {
                adsTextIcon.setImageDrawable(resources.getDrawable(R.drawable.lib_search_ads));
            }
            ViewUtils.gone(adsBlackPoint);
            ViewUtils.visible(adsTextIcon);
            if (product.flow_order==1){
                if (finalPosition<5){
                    ViewUtils.visible(hotAdsIcon);
                }else {
                    ViewUtils.gone(hotAdsIcon);
                }
            }else {
                ViewUtils.gone(hotAdsIcon);
            }
        } else {
            // 处理 hide_ad_subscript
            if (!TextUtils.isEmpty(product.clientClickUrl) && TextUtils.equals(product.hide_ad_subscript, "1")) {
                ViewUtils.visible(adsBlackPoint);
            } else {
                ViewUtils.gone(adsBlackPoint);
            }
            ViewUtils.goneAll(adsTextIcon,hotAdsIcon);
        }

        final ImageView m = priceKeepIcon;
        // Invisible rather than gone, so the slot keeps its space; the notice-price branch below
        // hides it completely.
        if (product.priceKeep) {
            ViewUtils.visible(m);
        } else {
            ViewUtils.invisible(m);
        }

        // At most one badge is shown, chosen in this priority: pre-sale, panic buying, booking,
        // notice price, e-book (only without price keep), then the image-bottom tag. Each branch
        // hides the others.
        if (product.preSale) {
            ViewUtils.visible(preSaleText);
            ViewUtils.goneAll(bookingText, ebookIcon,noticePriceView,imgBottomTagText);
        } else if (product.onPanicBuying) {
            ViewUtils.goneAll(preSaleText, ebookIcon,noticePriceView,imgBottomTagText);
            ViewUtils.visible(bookingText);
            bookingText.setText(resources.getString(R.string.product_list_panicBuying));
        } else if (product.isBooking) {
            ViewUtils.goneAll(preSaleText, ebookIcon,noticePriceView,imgBottomTagText);
            ViewUtils.visible(bookingText);
            bookingText.setText(resources.getString(R.string.product_list_isbooking));
        } else if (NoticePriceUtils.shouldShow(product, false)) {
            // The stub can be inflated only once, so the inflated view is kept in the field and
            // reused.
            if (noticePriceView == null) {
                noticePriceView = (NoticePriceView) noticePriceStub.inflate();
            }
            ViewUtils.visible(noticePriceView);
            ViewUtils.goneAll(preSaleText, ebookIcon, bookingText,priceKeepIcon,imgBottomTagText);
        } else if (!product.priceKeep && product.eBookFlag) {
            ViewUtils.goneAll(preSaleText, bookingText,noticePriceView,imgBottomTagText);
            ViewUtils.visible(ebookIcon);
        } else {
            // The tag needs both text and a background colour. A colour Color.parseColor cannot
            // read, or an opacity Float.parseFloat cannot read, throws into the catch, which hides
            // the tag.
            if (product.imgBottomTag != null && !TextUtils.isEmpty(product.imgBottomTag.text) && !TextUtils.isEmpty(product.imgBottomTag.bgColor)) {
                ViewUtils.goneAll(preSaleText, bookingText, ebookIcon,noticePriceView);
                ViewUtils.visible(imgBottomTagText);
                ViewUtils.setText(imgBottomTagText, product.imgBottomTag.text);
                if (imgBottomTagText != null) {
                    try {
                        imgBottomTagText.setBackgroundColor(Color.parseColor(product.imgBottomTag.bgColor));
                        // Default alpha is 204. An opacity within 0 to 1 replaces it, for example
                        // "0.6" gives (int) (255 * 0.6) = 153; values outside that range keep 204.
                        int alpha = 204;
                        if (!TextUtils.isEmpty(product.imgBottomTag.opacity)) {
                            float opacity = Float.parseFloat(product.imgBottomTag.opacity);
                            if (opacity >= 0) {
                                if (opacity <= 1) {
                                    alpha = (int) (255 * opacity);
                                }
                            }
                        }
                        if (imgBottomTagText.getBackground() != null) {
                            imgBottomTagText.getBackground().setAlpha(alpha);
                        }
                    } catch (Exception ex) {
                        ViewUtils.gone(imgBottomTagText);
                    }
                }
            } else {
                ViewUtils.goneAll(preSaleText, bookingText, ebookIcon,noticePriceView,imgBottomTagText);
            }
        }


        // 视频icon
        if (!TextUtils.isEmpty(product.videoIconUrl)) {
            ViewUtils.visible(videoIcon);
            // The icon is reloaded only when the URL differs from the one last loaded into this
            // holder.
            if (!TextUtils.equals(lastVideoIconUrl, product.videoIconUrl)) {
                lastVideoIconUrl = product.videoIconUrl;
                JDImageUtils.displayImage(product.videoIconUrl, videoIcon, new JDDisplayImageOptions().showImageOnFail(R.drawable.lib_search_product_video_icon));
            }
        } else {
            ViewUtils.gone(videoIcon);
        }

        int stockLabel = 0;
        int stockNumber = 0;

        // 无货标记
        if (!TextUtils.isEmpty(product.stockState) && !product.isBooking && !product.preSale) {
            stockLabel = 1;
        }

        stockNumber = product.stockQuantity;

        // Out of stock shows the overlay, hides the remaining-count text and the notice price,
        // hides the panic-buying text, and marks isprePrice as "0".
        if (stockLabel != 0) {
            ViewUtils.invisible(noStockText);
            if (noStockView == null && noStockStub != null) {
                noStockView = noStockStub.inflate();
            }
            ViewUtils.visible(noStockView);
            if (product.onPanicBuying) {
                ViewUtils.invisible(bookingText);
            }
            ViewUtils.gone(noticePriceView);
            product.isprePrice = "0";
        } else {
            ViewUtils.invisible(noStockView);
            // The remaining-count text competes with the badge area, so it shows only when no
            // badge is visible and stock is positive. For example, stockQuantity 3 fills the
            // format string with "3" and hides the image-bottom tag.
            if (ViewUtils.isVisible(bookingText) || ViewUtils.isVisible(preSaleText)||ViewUtils.isVisible(ebookIcon)||ViewUtils.isVisible(noticePriceView)) {
                ViewUtils.gone(noStockText);
            } else {
                if (stockNumber > 0) {
                    ViewUtils.visible(noStockText);
                    noStockText.setText(String.format(resources.getString(R.string.product_list_only_remain), String.valueOf(stockNumber)));
                    ViewUtils.gone(imgBottomTagText);
                } else {
                    ViewUtils.invisible(noStockText);
                }
            }
        }

        // 无货时置灰
        if (Build.VERSION.SDK_INT >= 11) {
            float alpha = stockLabel != 0 ? 0.5F : 1.0F;
            int priceColor = resources.getColor(stockLabel != 0 ? R.color.lib_search_color_81838e : R.color.lib_search_color_f15353);
            int descColor = resources.getColor(stockLabel != 0 ? R.color.lib_search_color_81838e : R.color.lib_search_color_252525);
            // The name colour set here is overridden by the browsed or stock check near the end of
            // the method.
            ViewUtils.setTextColor(nameText, descColor);
            ViewUtils.setAlpha(productImage, alpha);
            ViewUtils.setAlpha(promotionIcon, alpha);
            ViewUtils.setAlpha(ebookIcon, alpha);
            ViewUtils.setAlpha(attrContainer, alpha);
            ViewUtils.setAlpha(commentBeforeContainer, alpha);
            ViewUtils.setAlpha(goodText, alpha);
            ViewUtils.setAlpha(commentNumberText, alpha);
            ViewUtils.setAlpha(priceKeepIcon, alpha);
            ViewUtils.setAlpha(bookingText, alpha);
            ViewUtils.setAlpha(noticePriceView, alpha);
            ViewUtils.setAlpha(videoIcon, alpha);
            ViewUtils.setAlpha(imgBottomTagText, alpha);

            // 扩展项
            if (extraHelper != null) {
                extraHelper.applyAlpha(alpha, priceColor);
            }
            if (promoHelper != null) {
                promoHelper.applyAlpha(alpha);
            }
        }

        // Called on every bind, including when the notice-price view was never inflated and is
        // still null.
        NoticePriceUtils.bind(product, noticePriceView, 101);

        // 活动图片
        boolean showAct = false;
        // Any non-empty stockState suppresses the promotion icon, even for booking or pre-sale
        // items that were not counted as out of stock.
        if (!TextUtils.isEmpty(product.stockState)) {
            showAct = true;
        }
        // Reset to "0" on each bind and set to "1" only when the promotion icon is actually shown.
        product.isActivityMark = "0";
        if (!showAct) {
            // This check depends on the visibility settled by the badge and stock steps above, so
            // it must run after them.
            if (product.preSale || product.isBooking || product.onPanicBuying || ViewUtils.isVisible(ebookIcon) || ViewUtils.isVisible(noticePriceView) ||ViewUtils.isVisible(imgBottomTagText) || ViewUtils.isVisible(noStockText)) {
                ViewUtils.gone(promotionIcon);
            } else if (!TextUtils.isEmpty(product.promotionIconUrl)) {
                ViewUtils.visible(promotionIcon);
                product.isActivityMark = "1";
                if (!TextUtils.equals(product.promotionIconUrl, lastPromotionIconUrl)) {
                    lastPromotionIconUrl = product.promotionIconUrl;
                    JDImageUtils.displayImage(product.promotionIconUrl, promotionIcon);
                }
            } else {
                ViewUtils.gone(promotionIcon);
            }
        } else {
            ViewUtils.gone(promotionIcon);
        }

        // The SPU entry is hidden for products that do not expose SKUs, for book or disc items,
        // and when the layout has no container.
        if (!product.exposeSkus || product.isBookDisc || spuContainer == null) {
            ViewUtils.gone(spuContainer);
        } else {
            ViewUtils.visible(spuContainer);
            // Without an exposeIcon URL the animated entry container is used; otherwise a drawee
            // loads the icon from the URL.
            if (TextUtils.isEmpty(product.exposeIcon)) {
                // The entry container is created once per holder at 21dp square. Later binds reuse
                // it.
                if (spuEnterContainer == null) {
                    spuEnterContainer = new SpuEnterContainer(context);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.dip2px(21), DPIUtil.dip2px(21));
                    spuEnterContainer.setLayoutParams(params);
                }
                // The reused child is removed before being added again, since adding a view that
                // still has a parent throws IllegalStateException.
                spuContainer.removeAllViews();
                spuContainer.addView(spuEnterContainer);
                // The animation and exposure callback happen once per position, because the
                // position is recorded in the shared map right after.
                if (shouldExposeSku(product, finalPosition)) {
                    // spu 入口曝光时动画
                    spuEnterContainer.playEnterAnimation();
                    exposedPositions.put(finalPosition, true);
                    // spu 入口曝光
                    if (listener != null) {
                        listener.onSpuExposure(spuContainer, finalPosition);
                    }
                }
            } else {
                SimpleDraweeView spuExposeView = getExposeIconView(context, product);
                if (spuExposeView != null) {
                    spuContainer.removeAllViews();
                    spuContainer.addView(spuExposeView);
                    // spu 入口曝光
                    if (shouldExposeSku(product, finalPosition) && listener != null) {
                        listener.onSpuExposure(spuContainer, finalPosition);
                    }
                } else {
                    ViewUtils.gone(spuContainer);
                }
            }
            spuContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The third flag is true only for clicks on the SPU entry.
                        listener.onProductClick(product, finalPosition, true, false);
                    }
                }
            });
        }

        // Must run after the SPU container's visibility is settled, because it measures that
        // container to find the remaining width.
        adjustCommentLayout(context, product);

        final int browseColor = resources.getColor(R.color.lib_search_color_a0a3a7);
        final int priceColor = resources.getColor(R.color.lib_search_color_81838e);
        final int defaultColor = resources.getColor(R.color.lib_search_color_252525);
        final TextView text = nameText;
        // Browsed items are greyed regardless of stock; otherwise the out-of-stock grey or the
        // default colour is chosen again here, replacing the colour set in the greying step.
        if (product.isBrowsed) {
            ViewUtils.setTextColor(text, browseColor);
        } else {
            if (stockLabel != 0) {
                ViewUtils.setTextColor(text, priceColor);
            } else {
                ViewUtils.setTextColor(text, defaultColor);
            }
        }

        // The store row needs both a name and a URL. Its click reports the store click first and
        // then a normal product click.
        if (product.o2oStore != null
                && !TextUtils.isEmpty(product.o2oStore.o2oStoreName)
                && !TextUtils.isEmpty(product.o2oStore.o2oStoreUrl)) {
            if (storeView == null && storeDistanceStub != null) {
                storeView = storeDistanceStub.inflate();
                storeNameText = storeView.findViewById(R.id.product_item_store_name_text);
                storeDistanceText = storeView.findViewById(R.id.product_item_store_distance_text);
            }
            ViewUtils.visible(storeView);
            ViewUtils.setText(storeNameText, product.o2oStore.o2oStoreName);
            ViewUtils.setText(storeDistanceText, product.o2oStore.o2oStoreDistance);
            if (storeView != null) {
                storeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStoreClick(context, product, finalPosition);
                            listener.onProductClick(product, finalPosition, false, false);
                        }
                    }
                });
            }
        } else {
            ViewUtils.gone(storeView);
        }

        // The shop row needs a shop id. Name and badge image are each shown only when present.
        if (product.goodShop != null && !TextUtils.isEmpty(product.goodShop.goodShopId)) {
            if (goodStoreView == null && goodStoreStub != null) {
                goodStoreView = goodStoreStub.inflate();
                goodStoreText = goodStoreView.findViewById(R.id.product_item_good_store_text);
                goodStoreImage = goodStoreView.findViewById(R.id.product_item_good_store_image);
                intoGoodStoreText = goodStoreView.findViewById(R.id.product_item_into_good_store_text);
            }
            ViewUtils2.visible(goodStoreView);
            int imageWidth = 0;
            if (!TextUtils.isEmpty(product.goodShop.goodShopName)) {
                ViewUtils2.setText(goodStoreText, product.goodShop.goodShopName);
                ViewUtils2.visible(goodStoreText);
            } else {
                ViewUtils2.gone(goodStoreText);
            }
            // goodShopImageMai is "1" only when the resource code resolves to a bitmap that is
            // shown, and empty otherwise.
            if (product.goodShop.longResCode != null) {
                Bitmap bm = UnIconConfigHelper.getBitmap(product.goodShop.longResCode);
                if (bm != null) {
                    product.goodShopImageMai = "1";
                    ViewUtils.visible(goodStoreImage);
                    goodStoreImage.setImageBitmap(bm);
                } else {
                    product.goodShopImageMai = "";
                    ViewUtils.gone(goodStoreImage);
                }
            }  else {
                product.goodShopImageMai = "";
                ViewUtils.gone(goodStoreImage);
            }
            // The bitmap is looked up again only for its width, which is 0 when the code is null
            // or does not resolve.
            Bitmap bmp = UnIconConfigHelper.getBitmap(product.goodShop.longResCode);
            if (bmp != null) {
                imageWidth = bmp.getWidth();
            }
            // 计算店名最大宽度
            int textLastMaxWidth = DimenUtils.getScreenWidth() / 2 - DPIUtil.dip2px(30) - imageWidth - ViewUtils2.measureWidth(intoGoodStoreText);
            goodStoreText.setMaxWidth(textLastMaxWidth);
            if (goodStoreView != null) {
                goodStoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onProductClick(product, finalPosition, false, false);
                        }
                    }
                });
            }
        } else {
            ViewUtils.gone(goodStoreView);
        }

        // 对比图标
        if (product.wareCompare) {
            CompareHelper.bindCompare(itemView.getContext(), productImage,false);
        }
        // Set to the same fixed value on every bind.
        product.adsTestMaiDian = "0#1#0#1";
        // Called last, so the listener sees every string field written into the product above.
        listener.onItemBound(context, finalPosition, product);
    }

    /**
     * Works out how much of the half-screen row is left for comment icons, the review count and
     * the good rate, and hides the review and good-rate texts that do not fit. It also writes
     * commentBeforeMai into the product.
     */
    private void adjustCommentLayout(Context context, WareInfoBean product) {
        int startp;
        int maxwidth = DimenUtils.getScreenWidth() / 2 - DPIUtil.dip2px(8);

        if (ViewUtils.isVisible(spuContainer)) {
            // A visible SPU entry reserves its measured width minus 10dp in net terms; for example
            // 63px at density 3 gives 63 - 60 + 30 = 33px.
            startp = ViewUtils.measureWidth(spuContainer) - DPIUtil.dip2px(20);
            startp += DPIUtil.dip2px(10);
        } else {
            startp = 0;
        }
        if (product.configDatas != null) {
            // Icons get the width left after the SPU entry; with no configDatas the marker becomes
            // "-100" and the icon container is hidden.
            product.commentBeforeMai = ViewUtils.fillIcons(context, product.configDatas.commentBefore, commentBeforeContainer, maxwidth - startp, false);
            List<String> titleList = new ArrayList<>();
            if (product.configDatas.commentBefore != null && !product.configDatas.commentBefore.isEmpty()) {
                for (IconBean durationBean : product.configDatas.commentBefore) {
                    titleList.add(durationBean.squareResCode);
                }
            }
            ProductTagHelper.applyIconCodes(commentBeforeContainer, titleList, "");
        } else {
            product.commentBeforeMai = "-100";
            ViewUtils.gone(commentBeforeContainer);
        }

        // Space actually taken by the filled icons is added before checking the text widths.
        if (ViewUtils.isVisible(commentBeforeContainer)) {
            startp += ViewUtils.measureWidth(commentBeforeContainer);
        }

        // If even the review count does not fit, both texts are hidden; otherwise the good rate is
        // hidden when the count plus the good rate plus a 9dp gap do not fit. For example, 333px
        // left with widths 200 and 120 needs 27 + 320 = 347, so only the good rate is hidden.
        if (maxwidth - startp < ViewUtils.measureTextWidth(commentNumberText)) {
            ViewUtils.gone(commentNumberText);
            ViewUtils.gone(goodText);
        } else if (maxwidth - startp < DPIUtil.dip2px(9) + ViewUtils.measureTextWidth(commentNumberText) + ViewUtils.measureTextWidth(goodText)) {
            ViewUtils.gone(goodText);
        }
    }

    /**
     * Exposure is limited to positions 1 to 3. The plain entry also requires that the position has
     * not been recorded yet and that exposure is enabled, so position 2 returns true once and
     * false on later binds; icon mode checks only the position.
     */
    private boolean shouldExposeSku(WareInfoBean product, int position) {
        boolean result = true;
        if (TextUtils.isEmpty(product.exposeIcon)) {
            if (position > 3 || exposedPositions.get(position) || !exposeEnabled) {
                result = false;
            }
        } else {
            if (position > 3) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Creates a 21dp square drawee on first use and reloads it from the product's exposeIcon URL
     * on every call.
     */
    private SimpleDraweeView getExposeIconView(Context context, WareInfoBean product) {
        if (exposeIconView == null) {
            exposeIconView = new SimpleDraweeView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.dip2px(21), DPIUtil.dip2px(21));
            exposeIconView.setLayoutParams(params);
        }
        JDImageUtils.displayImage(product.exposeIcon, exposeIconView, new JDDisplayImageOptions().setPlaceholder(4));
        return exposeIconView;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (!visible) {
            return;
        }
        if (hotAdsIcon != null) {
            ViewUtils2.setImageResource(hotAdsIcon, R.drawable.lib_search_product_list_lestyle2_hot_tag_icon);
        }

        ViewUtils2.setBackground(itemView, SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_four_corner_bg_selector));
        float radius = DimenUtils.dp2px(12);
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(radius, radius, 0, 0);
        // 设置圆角半径
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources()).setRoundingParams(roundingParams);
        productImage.setHierarchy(builder.build());
    }
}
