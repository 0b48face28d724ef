/*
 * Binds one product record into a cell of a two-column grid, where each cell is half the screen
 * width. bindWithListener runs in a fixed order: image, title, status badges, stock hint,
 * promotion and video icons, price-under tags, store rows, the review/recommend/rank line, seller,
 * ad marks, the SKU entry, dimming and click listeners. Later steps read the visibility set by
 * earlier ones, so reordering them changes what is shown. Optional rows come from ViewStubs, each
 * inflated once and reused on rebind. Several string fields on the record are written as display
 * markers while binding.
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
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.callback.ProductTagHelper;
import com.jd.lib.search.core.ad.AdUtils;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.helper.CompareHelper;
import com.jd.lib.search.helper.CustomAttrHelper;
import com.jd.lib.search.helper.ProductExtraHelper;
import com.jd.lib.search.view.baseview.SpuEnterContainer;
import com.jd.lib.search.view.baseview.noticeprice.NoticePriceUtils;
import com.jd.lib.search.view.baseview.noticeprice.NoticePriceView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NormalProductNewGridHolder extends ProductBaseViewHolder {
    /**
     * Container for the SKU entry; its children are rebuilt on every bind that shows it, and it is
     * hidden otherwise.
     */
    private RelativeLayout spuButton;
    private ImageView advertImage;
    private View adsBlackPoint;
    private ImageView hotAdsImage;
    private TextView recommendText;
    private TextView commentNumberText;//评论数文字

    SimpleDraweeView productImage;
    //标签
    private LinearLayout tagContainer;//自定义标签容器
    private TextView personalTagText;
    private ImageView ebookTagIcon;//电子书标签
    private TextView authorText;//作者

    private TextView productNameText;//名称

    private TextView recommendLeftText;
    private TextView recommendRightText;
    private TextView newRankText;
    private TextView goodCommentPercentText;//好评率文字

    private TextView o2oStoreNameText;//门店名字
    private TextView o2oStoreDistanceText;//门店距离
    private View o2oStoreView;
    private ViewStub otoStoreStub;
    private TextView goodShopText;//店铺名称

    private TextView intoGoodShopText;//进入店铺
    private ImageView logoGoodShopImage;//提供logo店铺图片
    private View goodShopView;
    private ViewStub goodShopStub;


    private TextView sellerText;//商家

    private ImageView videoIcon;

    private TextView onlyStockText;//仅剩库存提示
    private TextView advanceText;//抢购、预约
    private TextView bottomTagText;//商品底图tag
    private ImageView priceKeepImage;//保价图标
    private NoticePriceView noticePriceView;
    private TextView preSaleText;//预售
    /**
     * Each stub here is inflated at most once, on first need. The inflated view is kept in the
     * paired field (stockView, noticePriceView, o2oStoreView, goodShopView) and only shown or
     * hidden on later binds.
     */
    private ViewStub noStockStub;
    private View stockView;

    /**
     * Despite its name, this stub inflates the NoticePriceView assigned to noticePriceView.
     */
    private ViewStub preSaleStub;
    /**
     * Cell width in pixels, recomputed at the start of each bind; every width budget below is
     * derived from it.
     */
    private int itemWidth;

    private ProductExtraHelper tagHelper;
    private ImageView promotionIcon;
    private LinearLayout priceUnderLayout;

    /**
     * Passed in by the constructor's caller, so every holder given the same array shares which
     * adapter-based positions have already run the SKU exposure animation.
     */
    private final SparseBooleanArray exposedPositions;
    private final boolean shouldExpose;
    /**
     * URL of the last promotion icon loaded into promotionIcon. When the same URL comes back on
     * rebind, the image request is skipped.
     */
    private String lastPromotionIconUrl;
    private String lastVideoIconUrl;
    /**
     * URL of the main image now loaded. It is compared on rebind so that an unchanged image is not
     * requested again.
     */
    String currentImageUrl;
    public String listType;

    /**
     * Looks up all fixed child views once. Stubs are only stored here and are not inflated until a
     * record needs them.
     */
    public NormalProductNewGridHolder(View convertView, SparseBooleanArray exposedPositions, boolean shouldExpose, String listType) {
        super(convertView);
        this.exposedPositions = exposedPositions;
        this.shouldExpose = shouldExpose;
        this.listType = listType;
        // Built from itemView before the null check, so it exists even when convertView is null
        // and every other view field stays unset.
        tagHelper = new ProductExtraHelper(itemView, 101);
        if (convertView != null) {
            productImage = convertView.findViewById(R.id.product_item_image);

            hotAdsImage = convertView.findViewById(R.id.hot_ads_image);
            ebookTagIcon = convertView.findViewById(R.id.ebook_tag_icon);
            videoIcon = convertView.findViewById(R.id.video_icon);

            noStockStub = convertView.findViewById(R.id.no_stock_stub);
            onlyStockText = convertView.findViewById(R.id.only_stock_text);
            advanceText = convertView.findViewById(R.id.advance_text);
            preSaleText = convertView.findViewById(R.id.pre_sale_text);
            bottomTagText = convertView.findViewById(R.id.bottom_tag_text);

            priceKeepImage = convertView.findViewById(R.id.price_keep_img);
            preSaleStub = convertView.findViewById(R.id.pre_sale_pre_stub);
            promotionIcon = convertView.findViewById(R.id.promotion_618_icon);

            productNameText = convertView.findViewById(R.id.product_item_name);
            authorText = convertView.findViewById(R.id.product_author_txt);
            tagContainer = convertView.findViewById(R.id.product_content_tag_container);

            //标签
            personalTagText = itemView.findViewById(R.id.product_item_personal_tag);
            recommendText = itemView.findViewById(R.id.product_item_recommend);
            recommendLeftText = itemView.findViewById(R.id.product_item_recommend_left);
            recommendRightText = itemView.findViewById(R.id.product_item_recommend_right);
            newRankText = itemView.findViewById(R.id.product_item_new_rank);

            commentNumberText = convertView.findViewById(R.id.product_comment_number);
            goodCommentPercentText = convertView.findViewById(R.id.product_good_comment_percent);

            priceUnderLayout = convertView.findViewById(R.id.product_tag_under_price_container);
            otoStoreStub = convertView.findViewById(R.id.product_layout_oto_store);
            goodShopStub = convertView.findViewById(R.id.product_layout_good_store);

            sellerText = convertView.findViewById(R.id.product_item_seller_text);
            advertImage = convertView.findViewById(R.id.product_advert_right);
            spuButton = convertView.findViewById(R.id.btn_spu);
            adsBlackPoint = convertView.findViewById(R.id.product_item_ads_black_point);
        }
    }

    @Override
    public final void bindWithListener(final Context context, final WareInfoBean itemBean, final ItemActionListener actionListener, final Resources resources, final int lestyle) {
        if (ListUtils.shouldSkipBind(context, itemBean, actionListener, resources)) {
            return;
        }
        super.bindWithListener(context, itemBean, actionListener, resources, lestyle);
        // Two columns minus a 3dp gap. Example: screen 1080px at density 3 gives (1080 - 9) / 2 =
        // 535 with integer division.
        itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(3)) / 2;
        int modelPosition = getAdapterPosition();
        // One-based position passed to listeners and used for the hot-ad and exposure limits.
        // Adapter position 0 becomes 1.
        int position = modelPosition + 1;
        /**==========START设置属性=============================**/
        if (productImage != null && productImage.getLayoutParams() != null) {
            // Style 2 uses a tall image whose height is scaled by 687/536. For itemWidth 535 that
            // is 535 * 687 / 536 = 685. Other styles use a square image of side itemWidth.
            if (lestyle == 2) {
                productImage.getLayoutParams().height = itemWidth * 687 / 536;
                productImage.getLayoutParams().width = itemWidth;
                productImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                productImage.getLayoutParams().width = productImage.getLayoutParams().height = itemWidth;
                productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        JDDisplayImageOptions option = JDDisplayImageOptions.createSimple().displayer(new JDFadeInBitmapDisplayer(300)).setPlaceholder(17);
        if (lestyle == 2) {
            // The image is requested again only when the view has no drawable, nothing was loaded
            // yet, or the URL differs from the cached one. Style 2 reads longImgUrl, the others
            // read imageurl.
            if (productImage.getDrawable() == null || currentImageUrl == null || !currentImageUrl.equals(itemBean.longImgUrl)) {
                currentImageUrl = itemBean.longImgUrl;
                JDImageUtils.displayImage(currentImageUrl, productImage, option);
            }
        } else {
            if (productImage.getDrawable() == null || currentImageUrl == null || !currentImageUrl.equals(itemBean.imageurl)) {
                currentImageUrl = itemBean.imageurl;
                JDImageUtils.displayImage(currentImageUrl, productImage, option);
            }
        }

        //设置标题
        bindTitle(context, itemBean);
        //保价标签
        if (priceKeepImage != null) {
            if (itemBean.priceKeep) {
                ViewUtils2.show(priceKeepImage);
            } else {
                ViewUtils2.invisible(priceKeepImage);
            }
        }

        // The badges over the image are mutually exclusive, chosen in this order: pre-sale, panic
        // buying, booking, notice price, e-book (only without price keep), then the bottom tag.
        // Each branch hides the others so a recycled cell keeps no stale badge.
        if (itemBean.preSale) {
            ViewUtils2.invisible(advanceText, ebookTagIcon, noticePriceView, bottomTagText);
            ViewUtils2.show(preSaleText);
        } else if (itemBean.onPanicBuying) {
            //拦截抢购
            ViewUtils2.invisible(preSaleText, ebookTagIcon, noticePriceView, bottomTagText);
            ViewUtils2.show(advanceText);
            ViewUtils2.setText(advanceText, SearchResourceUtil.getString(R.string.product_list_panicBuying));
        } else {
            //预约状态
            if (itemBean.isBooking) {
                ViewUtils2.invisible(preSaleText, ebookTagIcon, noticePriceView, bottomTagText);
                ViewUtils2.show(advanceText);
                ViewUtils2.setText(advanceText, SearchResourceUtil.getString(R.string.product_list_isbooking));
            } else if (NoticePriceUtils.shouldShow(itemBean, false)) {
                // The price-keep icon shown above is hidden again here, because the notice price
                // takes its place.
                ViewUtils2.invisible(preSaleText, advanceText, priceKeepImage, ebookTagIcon, bottomTagText);

                if (noticePriceView == null) {
                    // Inflated on first use only. On later binds the same view is just shown.
                    noticePriceView = (NoticePriceView) preSaleStub.inflate();
                }
                ViewUtils2.show(noticePriceView);
            } else if (!itemBean.priceKeep && itemBean.eBookFlag) {
                //电子书
                ViewUtils2.invisible(preSaleText, advanceText, priceKeepImage, noticePriceView, bottomTagText);
                ViewUtils2.show(ebookTagIcon);
            } else if (itemBean.imgBottomTag != null && !TextUtils.isEmpty(itemBean.imgBottomTag.text) && !TextUtils.isEmpty(itemBean.imgBottomTag.bgColor)) {
                ViewUtils2.invisible(preSaleText, advanceText, ebookTagIcon, noticePriceView);
                ViewUtils2.show(bottomTagText);
                ViewUtils2.setText(bottomTagText, itemBean.imgBottomTag.text);
                if (bottomTagText != null) {
                    try {
                        bottomTagText.setBackgroundColor(Color.parseColor(itemBean.imgBottomTag.bgColor));
                        // Default background alpha is 255 * 0.8 = 204. An opacity of "0.5" gives
                        // 127. Values outside 0 to 1 keep the default, and a non-numeric value
                        // throws into the catch below.
                        int alpha = (int) (255 * 0.8);
                        if (!TextUtils.isEmpty(itemBean.imgBottomTag.opacity)) {
                            float opacity = Float.parseFloat(itemBean.imgBottomTag.opacity);
                            if (opacity >= 0 && opacity <= 1) {
                                alpha = (int) (255 * opacity);
                            }
                        }
                        if (bottomTagText.getBackground() != null) {
                            bottomTagText.getBackground().setAlpha(alpha);
                        }
                    } catch (Exception e) {
                        ViewUtils2.gone(bottomTagText);
                    }
                }
            } else {
                ViewUtils2.invisible(preSaleText, advanceText, ebookTagIcon, noticePriceView, bottomTagText);
            }

        }

        //拦截展示库存紧张逻辑
        boolean isStockState = !TextUtils.isEmpty(itemBean.stockState) && !itemBean.isBooking && !itemBean.preSale;
        int stockQuantity = itemBean.stockQuantity;// 剩余库存数
        if (isStockState) {
            ViewUtils2.invisible(onlyStockText, advanceText, noticePriceView);
            if (stockView == null && noStockStub != null) {
                stockView = noStockStub.inflate();
            }
            if (itemBean.onPanicBuying) {
                ViewUtils2.invisible(advanceText);
            }
            ViewUtils2.show(stockView);
            // Written back onto the record as a marker whenever the stock overlay is shown.
            itemBean.isprePrice = "0";
        } else {
            ViewUtils2.gone(stockView);
            //仅剩N件提示
            if (ViewUtils2.isVisible(advanceText) || ViewUtils2.isVisible(preSaleText) || ViewUtils2.isVisible(ebookTagIcon) || ViewUtils2.isVisible(noticePriceView)) {
                ViewUtils2.gone(onlyStockText);
            } else {
                if (stockQuantity > 0) {
                    ViewUtils2.gone(bottomTagText);
                    // The bottom tag shares this slot, so it is hidden when the remaining-stock
                    // hint wins.
                    ViewUtils2.show(onlyStockText);
                    ViewUtils2.setText(onlyStockText, String.format(SearchResourceUtil.getString(R.string.product_list_only_remain), String.valueOf(stockQuantity)));
                } else {
                    ViewUtils2.gone(onlyStockText);
                }
            }
        }

        //促销角标
        boolean flag = !TextUtils.isEmpty(itemBean.stockState);
        itemBean.isActivityMark = "0";
        if (!flag) {
            if (itemBean.preSale || itemBean.isBooking || itemBean.onPanicBuying || ViewUtils2.isVisible(ebookTagIcon) || ViewUtils2.isVisible(noticePriceView) || ViewUtils2.isVisible(bottomTagText) || ViewUtils2.isVisible(onlyStockText)) {
                ViewUtils.hideView(promotionIcon);
            } else if (!TextUtils.isEmpty(itemBean.promotionIconUrl)) {
                ViewUtils2.show(promotionIcon);
                itemBean.isActivityMark = "1";
                if (!TextUtils.equals(itemBean.promotionIconUrl, lastPromotionIconUrl)) {
                    lastPromotionIconUrl = itemBean.promotionIconUrl;
                    JDImageUtils.displayImage(itemBean.promotionIconUrl, promotionIcon);
                }
            } else {
                ViewUtils2.gone(promotionIcon);
            }
        } else {
            ViewUtils2.gone(promotionIcon);
        }

        // Shown only with a URL. The drawable fallback applies if loading fails, and the same URL
        // is not requested twice in a row.
        if (!TextUtils.isEmpty(itemBean.videoIconUrl)) {
            ViewUtils2.show(videoIcon);
            if(!TextUtils.equals(lastVideoIconUrl,itemBean.videoIconUrl)){
                lastVideoIconUrl = itemBean.videoIconUrl;
                JDImageUtils.displayImage(itemBean.videoIconUrl,videoIcon, new JDDisplayImageOptions().showImageOnFail(R.drawable.lib_search_product_video_icon));
            }
        } else {
            ViewUtils2.gone(videoIcon);
        }
        NoticePriceUtils.update(itemBean, noticePriceView, 101);
        if (tagHelper != null) {
            tagHelper.bind(context, itemBean, false, false);
        }

        //底部商品下面的标签
        bindPriceUnder(context, itemBean);
        // The nearby-store row needs both a name and a URL. Its listener is replaced each bind so
        // it carries the current record and position.
        if (itemBean.o2oStore != null && !TextUtils.isEmpty(itemBean.o2oStore.o2oStoreName) && !TextUtils.isEmpty(itemBean.o2oStore.o2oStoreUrl)) {
            if (o2oStoreView == null && otoStoreStub != null) {
                o2oStoreView = otoStoreStub.inflate();
                o2oStoreNameText = o2oStoreView.findViewById(R.id.product_item_store_name_text);
                o2oStoreDistanceText = o2oStoreView.findViewById(R.id.product_item_store_distance_text);
            }
            ViewUtils2.show(o2oStoreView);
            ViewUtils2.setText(o2oStoreNameText, itemBean.o2oStore.o2oStoreName);
            ViewUtils2.setText(o2oStoreDistanceText, itemBean.o2oStore.o2oStoreDistance);
            if (o2oStoreView != null) {
                o2oStoreView.setOnClickListener(new ShopClickListener(this, context, itemBean, actionListener, position));
            }
        } else {
            ViewUtils2.gone(o2oStoreView);
        }
        // The good-shop row appears only when the store row above is not shown, so at most one of
        // the two is visible.
        boolean isShowOTOStore = itemBean.o2oStore != null && !TextUtils.isEmpty(itemBean.o2oStore.o2oStoreName) && !TextUtils.isEmpty(itemBean.o2oStore.o2oStoreUrl);
        if (!isShowOTOStore && itemBean.goodShop != null && !TextUtils.isEmpty(itemBean.goodShop.goodShopId)) {
            if (goodShopView == null && goodShopStub != null) {
                goodShopView = goodShopStub.inflate();
                goodShopText = goodShopView.findViewById(R.id.product_item_good_store_text);
                logoGoodShopImage = goodShopView.findViewById(R.id.product_item_good_store_image);
                intoGoodShopText = goodShopView.findViewById(R.id.product_item_into_good_store_text);

            }
            ViewUtils2.show(goodShopView);
            if (!TextUtils.isEmpty(itemBean.goodShop.goodShopName)) {
                ViewUtils2.setText(goodShopText, itemBean.goodShop.goodShopName);
                ViewUtils2.show(goodShopText);
            } else {
                ViewUtils2.gone(goodShopText);
            }
            // The logo comes from the icon config by resource code. goodShopImageMai records "1"
            // only when a bitmap was found.
            if (itemBean.goodShop.longResCode != null) {
                Bitmap bitmap = UnIconConfigHelper.getBitmap(itemBean.goodShop.longResCode);
                if (bitmap != null) {
                    itemBean.goodShopImageMai = "1";
                    ViewUtils2.show(logoGoodShopImage);
                    logoGoodShopImage.setImageBitmap(bitmap);
                    if (ViewUtils2.isVisible(goodShopText)) {
                        // The name gets the cell width minus 50dp, the logo width and the measured
                        // "enter shop" text. Example: 535 - 150 - 60 - 90 leaves a 235px maximum.
                        goodShopText.setMaxWidth(itemWidth - DimenUtils.dip2px(50) - bitmap.getWidth() - ViewUtils2.measureWidth(intoGoodShopText));
                    }
                } else {
                    itemBean.goodShopImageMai = "";
                    ViewUtils2.gone(logoGoodShopImage);
                    if (ViewUtils2.isVisible(goodShopText)) {
                        goodShopText.setMaxWidth(itemWidth - DimenUtils.dip2px(50) - ViewUtils2.measureWidth(intoGoodShopText));
                    }
                }
            } else {
                itemBean.goodShopImageMai = "";
                ViewUtils2.gone(logoGoodShopImage);
                if (ViewUtils2.isVisible(goodShopText)) {
                    goodShopText.setMaxWidth(itemWidth - DimenUtils.dip2px(50) - ViewUtils2.measureWidth(intoGoodShopText));
                }
            }
            if (goodShopView != null) {
                goodShopView.setOnClickListener(new GoodShopClickListener(this, actionListener, itemBean, position));
            }
        } else {
            ViewUtils2.gone(goodShopView);
        }

        //评价宽度
        int commentWidth = itemWidth - DimenUtils.dip2px(12);
        if (hasSpuOrAd(itemBean)) {//sku图标
            commentWidth -= DimenUtils.dip2px(22);
        }
        //评论数 个人推荐	新品榜
        ViewUtils.hideViews(personalTagText, recommendText, recommendLeftText, recommendRightText, newRankText, goodCommentPercentText);
        if (TextUtils.isEmpty(itemBean.reviews) || commentWidth <= 0) {
            ViewUtils2.gone(commentNumberText);
        } else {
            ViewUtils2.setText(commentNumberText, itemBean.reviews);
            // A review count that does not fit is hidden, not truncated. When it fits, its width
            // plus a 3dp gap is taken from the budget.
            if (commentWidth >= ViewUtils2.measureWidth(commentNumberText)) {
                ViewUtils2.show(commentNumberText);
                commentWidth = commentWidth - ViewUtils2.measureWidth(commentNumberText) - DimenUtils.dip2px(3);
            } else {
                ViewUtils2.gone(commentNumberText);
            }
        }
        /**个人推荐 标签文案\"个人推荐文案\" */
        if (commentWidth > 0 && !TextUtils.isEmpty(itemBean.priorityTagName)) {
            personalTagText.setText(itemBean.priorityTagName);
            if (UnIconConfigHelper.getBitmap("tab_var_133") != null) {
                UnIconConfigHelper.setTextViewProperties("tab_var_133", personalTagText);
                if (commentWidth >= ViewUtils2.measureWidth(personalTagText)) {
                    commentWidth -= (ViewUtils2.measureWidth(personalTagText) + DimenUtils.dip2px(5));
                    ViewUtils2.show(personalTagText);
                }
            }
        }

        itemBean.recommendOrRankString = "";
        // The recommend text is skipped when the personal tag took the line, there is no recommend
        // text, or less than 22sp remains. In those cases the rank or good-rate fallback gets the
        // width.
        if (ViewUtils2.isVisible(personalTagText) || TextUtils.isEmpty(itemBean.recommend) || commentWidth - DimenUtils.sp2px(22) < 0) {
            bindRankOrGood(itemBean, commentWidth);
        } else {
            // The measured string is the recommend text with a double quote appended, measured at
            // text size 9 to decide between full and ellipsized display.
            String recommend = "" + itemBean.recommend + '\"';
            int recommendLength = (int) ViewUtils
                    .getTextWidth(context, recommend, 9);//含有双引号的文字长度
            if (commentWidth >= recommendLength) {
                //显示完整
                ViewUtils2.setText(recommendText, recommend);
                ViewUtils2.show(recommendText);
                itemBean.recommendOrRankString = "2";
            } else {
                // Ellipsized form: the middle text gets the budget minus 9sp, and the quote marks
                // go in their own views on each side so they stay visible when the middle is cut.
                if (commentWidth >= DimenUtils.sp2px(22)) {//省略号
                    recommendText.setWidth(commentWidth - DimenUtils.sp2px(9));
                    ViewUtils2.setText(recommendLeftText, "\"");
                    ViewUtils2.setText(recommendRightText, "\"");
                    ViewUtils2.setText(recommendText, itemBean.recommend);
                    ViewUtils2.showAll(recommendText, recommendLeftText, recommendRightText);
                    itemBean.recommendOrRankString = "2";
                } else {//隐藏
                    bindRankOrGood(itemBean, commentWidth);
                }
            }
        }
        //商家
        if (itemBean.oldWare == null || !itemBean.oldWare.isOldWareFlag()) {
            if (itemBean.isBookDisc && itemBean.multiSuppliers != null && itemBean.multiSuppliers.isMultiFlag()) {
                ViewUtils2.show(sellerText);
                ViewUtils2.setText(sellerText, itemBean.multiSuppliers.getText());
                sellerText.setOnClickListener(new MultiSupplierClickListener(this, actionListener, itemBean, position));
            } else {
                ViewUtils2.gone(sellerText);
            }
        } else {
            WareInfoBean.OldWareBean oldWare = itemBean.oldWare;
            ViewUtils2.show(sellerText);
            ViewUtils2.setText(sellerText, oldWare.minPriceMsg);
            sellerText.setOnClickListener(new OldWareClickListener(this, actionListener, itemBean, position));
        }
        // Ad items show the ad mark, loaded from adIconUrl with the bundled drawable as fallback,
        // and never the black point.
        if (AdUtils.isAd(itemBean)) {

            if (!TextUtils.isEmpty(itemBean.adIconUrl)) {
                JDImageUtils.displayImage(itemBean.adIconUrl, advertImage, new JDDisplayImageOptions().showImageOnFail(R.drawable.lib_search_ads));
            } else {
                ViewUtils2.setImageRes(advertImage, R.drawable.lib_search_ads);
            }
            ViewUtils2.gone(adsBlackPoint);

            ViewUtils2.show(advertImage);

            // The hot-ad icon is limited to flow_order 1 and positions 1 to 4, meaning adapter
            // positions 0 to 3.
            if (itemBean.flow_order == 1) {
                ViewUtils2.setVisible(hotAdsImage, position < 5);
            } else {
                ViewUtils2.gone(hotAdsImage);
            }
        } else {
            // Non-ad items show only a small black point, and only when there is a click URL and
            // hide_ad_subscript is "1".
            if (!TextUtils.isEmpty(itemBean.clientClickUrl) && TextUtils.equals(itemBean.hide_ad_subscript, "1")) {
                ViewUtils2.show(adsBlackPoint);
            } else {
                ViewUtils2.gone(adsBlackPoint);
            }
            ViewUtils2.invisible(advertImage, hotAdsImage);
        }

        // This condition matches hasSpuOrAd without the ad case. The width reserved for the icon
        // earlier therefore lines up with whether the button appears here.
        if (!AdUtils.isAd(itemBean) && itemBean.exposeSkus && !itemBean.isBookDisc && spuButton != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //有好店时
            if (ViewUtils2.isVisible(goodShopView)) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = DimenUtils.dip2px(7);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.product_layout_good_store);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = DimenUtils.dip2px(7);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.product_price_comment_container);
            }
            if (spuButton != null) {
                spuButton.setLayoutParams(params);
            }
            ViewUtils2.show(spuButton);
            // Old children are removed first. Without this, each rebind would stack another 21dp
            // container in the button.
            spuButton.removeAllViews();
            SpuEnterContainer spuEnterContainer = new SpuEnterContainer(context);
            spuEnterContainer.setLayoutParams(new RelativeLayout.LayoutParams(DimenUtils.dip2px(21), DimenUtils.dip2px(21)));
            spuButton.addView(spuEnterContainer);
            spuButton.setOnClickListener(new SpuClickListener(this, actionListener, itemBean, position));
            //达到曝光条件且没有曝光过的自动曝光下sku图标
            if (position <= 3 && !exposedPositions.get(position) && shouldExpose) {
                spuEnterContainer.startAnim();
                exposedPositions.put(position, true);
                if (actionListener != null) {
                    actionListener.onSpuExposed(spuEnterContainer, position);
                }
            }

        } else {
            ViewUtils2.gone(spuButton);
        }

        // Stock-state items are drawn at half alpha with grey tag text. Other items are reset to
        // full alpha and red, so recycled cells do not keep the dimming.
        if (Build.VERSION.SDK_INT >= 11) {
            float alpha = isStockState ? 0.5f : 1.0f;
            int textColorId = SearchResourceUtil.getColor(isStockState ? R.color.lib_search_color_81838e : R.color.lib_search_color_f15353);

            ViewUtils2.setAlpha(alpha, productImage, promotionIcon, ebookTagIcon, tagContainer, priceUnderLayout, goodCommentPercentText);
            ViewUtils2.setAlpha(alpha, commentNumberText, priceKeepImage, advanceText, noticePriceView, videoIcon, bottomTagText);
            if (tagHelper != null) {
                tagHelper.setAlphaAndColor(alpha, textColorId);
            }
            ViewUtils2.setAlpha(alpha, personalTagText, recommendText, newRankText);
        }

        // Browsed items take the browsed colour even when out of stock. Otherwise stock state
        // picks grey over the normal title colour.
        if (itemBean.isBrowsed) {
            ViewUtils2.setTextColorRes(productNameText, R.color.lib_search_color_a0a3a7);
        } else {
            if (isStockState) {
                ViewUtils2.setTextColorRes(productNameText, R.color.lib_search_color_81838e);
            } else {
                ViewUtils2.setTextColorRes(productNameText, R.color.lib_search_color_252525);
            }
        }
        //处于对比选中中的item
        if (itemBean.wareCompare) {
            CompareHelper.markCompared(context, productImage, false);
        }
        // Marker string built as "1#1", then "#1" or "#0" from the ads-test check, then "#1".
        // Example: "1#1#0#1" when the check is false.
        itemBean.adsTestMaiDian = "1#1"
                + (ViewUtils.isAdsTest(listType, itemBean) ? "#1" : "#0")
                + "#1";
        // Listeners are replaced on every bind so clicks report the current record and position,
        // not those of a recycled cell.
        convertView.setOnClickListener(new ItemClickListener(this, itemBean, actionListener, position));
        convertView.setOnLongClickListener(new ItemLongClickListener(this, actionListener, itemBean, position));
        actionListener.onItemBind(context, position, itemBean);
        /**==========END设置属性===========================**/
    }

    private void bindTitle(Context context, WareInfoBean itemBean) {
        // Codes of the icons placed before the title. They feed both the spannable title and the
        // tag binding.
        List<String> codeArrayList = new ArrayList<>();
        // 标题icon
        if (itemBean.configDatas != null && itemBean.configDatas.titleBefore != null) {
            if (!itemBean.configDatas.titleBefore.isEmpty()) {
                for (IconBean iconBean : itemBean.configDatas.titleBefore) {
                    codeArrayList.add(iconBean.squareResCode);
                }
            }
        }
        ViewUtils2.setText(productNameText, UnIconConfigHelper.getSpanableString(codeArrayList, itemBean.getName(), productNameText));
        ProductTagHelper.bindTagCodes(productNameText, codeArrayList, itemBean.getName());
        int itemImageWidth = itemWidth;
        // Book items show the author line instead of attribute tags. An empty author leaves the
        // line invisible, so the cell keeps its height.
        if (itemBean.isBookDisc) {
            itemBean.customAttrString = "";
            ViewUtils2.gone(tagContainer);
            if (!TextUtils.isEmpty(itemBean.author)) {
                ViewUtils2.show(authorText);
                ViewUtils2.setText(authorText, itemBean.author);
            } else {
                ViewUtils2.invisible(authorText);
            }
        } else {
            ViewUtils2.gone(authorText);
            // Only list type "1" uses the new-style attributes, and only when there are at least
            // two of them. Fewer leaves the tag area invisible but still taking space.
            if (TextUtils.equals(listType, "1")) {
                if (itemBean.isShowNetContent) {
                    if (ListUtils.isNotEmpty(itemBean.ctmNewStyleAttrList) &&
                            itemBean.ctmNewStyleAttrList.size() >= 2) {
                        int maxWidth = itemImageWidth - DimenUtils.dip2px(13);
                        ViewUtils2.setBackgroundRes(tagContainer, R.drawable.lib_search_new_product_grid_tag_bg);
                        itemBean.customAttrString = CustomAttrHelper.bindNewStyleAttrs(context, tagContainer, itemBean.ctmNewStyleAttrList, maxWidth);
                    } else {
                        itemBean.customAttrString = "";
                        ViewUtils2.removeChildren(tagContainer);
                        ViewUtils2.invisible(tagContainer);
                    }
                } else {
                    itemBean.customAttrString = "";
                    ViewUtils2.removeChildren(tagContainer);
                    ViewUtils2.gone(tagContainer);
                }
            } else {
                // The older attribute sources are tried in order: ctmAttrList, customAttrList, a
                // single customAttr wrapped in a list, then the survey score. The first one
                // present wins.
                ViewUtils2.removeChildren(tagContainer);
                if (itemBean.isShowNetContent) {
                    int maxWidth = itemImageWidth - DimenUtils.dip2px(13);
                    if (itemBean.ctmAttrList != null) {
                        ViewUtils2.show(tagContainer);
                        itemBean.customAttrString = ViewUtils.
                                bindCustomAttrs(context, tagContainer, itemBean.ctmAttrList, maxWidth, itemBean);
                    } else if (itemBean.customAttrList != null) {
                        ViewUtils2.show(tagContainer);
                        itemBean.customAttrString = ViewUtils.
                                bindCustomAttrs(context, tagContainer, itemBean.customAttrList, maxWidth, itemBean);
                    } else if (!TextUtils.isEmpty(itemBean.customAttr)) {
                        List<String> list = new ArrayList<>();
                        list.add(itemBean.customAttr);
                        ViewUtils2.show(tagContainer);
                        itemBean.customAttrString = ViewUtils.
                                bindCustomAttrs(context, tagContainer, list, maxWidth, itemBean);
                    } else if (!TextUtils.isEmpty(itemBean.totalScoreInfo)) {//问卷评价标签
                        itemBean.customAttrString = ViewUtils.
                                bindCustomAttrs(context, tagContainer, null, maxWidth, itemBean);
                    } else {
                        itemBean.customAttrString = "";
                        ViewUtils2.invisible(tagContainer);
                    }
                } else {
                    itemBean.customAttrString = "";
                    ViewUtils2.gone(tagContainer);
                }
            }
        }

        // Always reset to empty at the end of title binding.
        itemBean.gaiyaString = "";
    }

    /**
     * 榜单或好评率
     */
    private void bindRankOrGood(WareInfoBean itemBean, int surplusWidth) {

        // The rank title needs the personal tag hidden and at least 20sp of budget. It is then
        // stretched to the whole remaining width, and recommendOrRankString becomes "1".
        if (!ViewUtils2.isVisible(personalTagText) && itemBean.gatherRanking != null &&
                !TextUtils.isEmpty(itemBean.gatherRanking.rankTitle) &&
                surplusWidth >= DimenUtils.sp2px(20)) {
            newRankText.setText(itemBean.gatherRanking.rankTitle);
            newRankText.setWidth(surplusWidth);
            ViewUtils2.show(newRankText);
            itemBean.recommendOrRankString = "1";
        } else {
            // Fallback good-rate text: set, then shown only if its measured width fits. Otherwise
            // it stays hidden from the earlier hideViews call.
            if (surplusWidth > 0 && !TextUtils.isEmpty(itemBean.good)) {
                ViewUtils2.setText(goodCommentPercentText, itemBean.good);
                if (surplusWidth >= ViewUtils2.measureWidth(goodCommentPercentText)) {
                    ViewUtils2.show(goodCommentPercentText);
                }
            }
        }
    }

    private void bindPriceUnder(Context context, WareInfoBean itemBean) {
        if (itemBean.configDatas != null) {
            // The tag row gets the cell width minus 6dp, and a further 35dp when the SKU or ad
            // icon shares the row.
            int textMaxWidth = itemWidth - DimenUtils.dip2px(6);

            if (hasSpuOrAd(itemBean)) {
                textMaxWidth -= DimenUtils.dip2px(35);
            }
            // The bind result is stored on the record. The resource codes are then collected
            // separately for the tag helper.
            itemBean.priceUnderMai = ViewUtils.bindPriceUnderIcons(context, itemBean.configDatas.priceUnder, priceUnderLayout, textMaxWidth, false);
            List<String> priceUnderList = new ArrayList<>();
            if (itemBean.configDatas.priceUnder != null) {
                if (!itemBean.configDatas.priceUnder.isEmpty()) {
                    for (IconBean iconBean : itemBean.configDatas.priceUnder) {
                        priceUnderList.add(iconBean.listResCode);
                    }
                }
            }
            ProductTagHelper.bindTagCodes(priceUnderLayout, priceUnderList, "");
        } else {
            // Marker value used when there is no config data, with the row hidden.
            itemBean.priceUnderMai = "-100";
            ViewUtils2.gone(priceUnderLayout);
        }
    }

    /**
     * 是否展示广告标识或SPU入口
     */
    private static boolean hasSpuOrAd(WareInfoBean bean) {
        // True for any ad, and for non-ad, non-book items that expose SKUs. This is the same case
        // in which bindWithListener shows the ad mark or the SKU button.
        boolean isAd = AdUtils.isAd(bean);
        int isShowSpu = !isAd && bean.exposeSkus && !bean.isBookDisc ? 1 : 0;
        return isAd || isShowSpu != 0;
    }

    /**
     * On becoming visible, this reapplies the hot-ad icon, the cell background, and the image's
     * rounded corners.
     */
    @Override
    public final void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {

            //重新设置热门广告的图标
            if (hotAdsImage != null) {
                ViewUtils2.setImageRes(hotAdsImage, R.drawable.lib_search_product_list_lestyle2_hot_tag_icon);
            }
            ViewUtils2.setBackground(itemView, SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_four_corner_bg_selector));
            int radius1 = DimenUtils.dip2px(12);
            // Only the top two corners are rounded, with a 12dp radius. The bottom corners stay
            // square where the image meets the text below.
            RoundingParams params = RoundingParams.fromCornersRadii(radius1, radius1, 0, 0);
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources()).setRoundingParams(params);
            productImage.setHierarchy(builder.build());

        }
    }
}
