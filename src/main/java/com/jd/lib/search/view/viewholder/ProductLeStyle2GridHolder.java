/*
 * Binds a WareInfoBean to a two-column grid product card. The method computes widths from the
 * screen width and loads the main image, choosing square or tall sizing by style. It delegates
 * base, title and price rendering to a ProductCardHelper, then adds optional rows of its own: the
 * SPU entry, an O2O shop or a main shop row inflated lazily from ViewStubs, and a book-sellers
 * line. It also dims sold-out items and writes tracking strings back onto the item. The
 * exposedPositions array comes from the caller, so the one-time SPU entry animation is remembered
 * across rebinds.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.callback.ProductTagHelper;
import com.jd.lib.search.core.listener.ItemActionListener;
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

public class ProductLeStyle2GridHolder extends ProductBaseViewHolder {

    /**
     * Package-visible, unlike the other views, so code in this package can reach the main image
     * directly.
     */
    SimpleDraweeView productImage;
    private TextView productNameView;
    private LinearLayout tagsContainer;
    private TextView bookAuthorView;
    private LinearLayout underPriceContainer;
    private TextView bookSellersView;
    private RelativeLayout spuContainer;
    private SpuEnterContainer spuEnterContainer;
    private ViewStub otoShopStub;
    private View otoShopView;
    private TextView otoStoreNameView;
    private TextView otoStoreDistanceView;

    private ViewStub goodShopStub;
    private View goodShopView;
    private TextView goodStoreNameView;
    private ImageView goodStoreIconView;
    private TextView goodStoreEnterView;
    private TextView goodStoreSellersView;

    private String sourceType;
    /**
     * Remembers the URL last loaded into productImage. A rebind with the same URL and an existing
     * drawable skips a reload.
     */
    String imageUrl;
    private int gridContentWidth;
    private int gridImageWidth;
    private boolean exposeEnabled;
    /**
     * Owned by the caller and shared across binds. A true entry at a 1-based position means that
     * position's SPU entry has already been animated and reported.
     */
    private SparseBooleanArray exposedPositions;
    private ProductCardHelper styleHelper;
    /**
     * Stubs are only looked up here and inflated on first need during bind. When view is null,
     * every view field stays null, and the ViewUtils2 calls are relied on to handle that.
     */
    public ProductLeStyle2GridHolder(View view, SparseBooleanArray exposedPositions, boolean exposeEnabled, String sourceType) {
        super(view);
        this.exposedPositions = exposedPositions;
        this.exposeEnabled = exposeEnabled;
        this.sourceType = sourceType;
        // Two columns separated by 6dp, with 20dp of padding for content. Example: a 1080px screen
        // where dip2px(6) is 18 and dip2px(20) is 60 gives an image width of (1080-18)/2=531 and a
        // content width of 471.
        gridImageWidth = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(6.0F)) / 2;
        gridContentWidth = gridImageWidth - DimenUtils.dip2px(20.0F);
        if (view != null) {
            productImage = view.findViewById(R.id.product_image);
            productNameView = view.findViewById(R.id.txt_product_name);
            tagsContainer = view.findViewById(R.id.ll_product_tags_container);
            bookAuthorView =  view.findViewById(R.id.txt_book_author);
            underPriceContainer = view.findViewById(R.id.ll_product_under_price_tag_container);
            bookSellersView =  view.findViewById(R.id.txt_book_sellers);

            otoShopStub = view.findViewById(R.id.product_oto_shop_stub);
            goodShopStub = view.findViewById(R.id.product_good_shop_stub);
            spuContainer =  view.findViewById(R.id.rl_product_spu_container);
        }
        styleHelper = new ProductCardHelper(view, gridContentWidth, false, false);
    }


    /**
     * Final, so subclasses cannot replace the binding order. When ListUtils.interceptBind returns
     * true, nothing on the card is touched, not even the base listener call.
     */
    @Override
    public final void bindWithListener(Context context, WareInfoBean item, ItemActionListener itemActionListener, Resources resources, int style) {
        if (ListUtils.interceptBind(context, item, itemActionListener)) {
            return;
        }
        super.bindWithListener(context, item, itemActionListener, resources, style);
        // Widths are recomputed on every bind, not only in the constructor, so the helper gets the
        // current screen width each time.
        gridImageWidth = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(6.0F)) / 2;
        gridContentWidth = gridImageWidth - DimenUtils.dip2px(20.0F);
        if (styleHelper != null) {
            styleHelper.setContentWidth(gridContentWidth);
        }
        // A 1-based position used for exposure bookkeeping and for every click listener, so the
        // first row reports 1.
        int curPosition = getAdapterPosition() + 1;
        if (productImage != null) {
            int imageWidth = gridImageWidth;
            int imageHeight = imageWidth;
            // Sizing only happens with RelativeLayout params. Under any other parent the view
            // keeps its layout size, and the helper gets no image height.
            if (productImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productImage.getLayoutParams();
                // Style 2 uses a box taller than it is wide and stretches the image to fill it.
                // Example: a width of 531 gives a height of 531*687/536 = 680 after integer
                // division. Other styles use a square and fit the image inside.
                if (style == 2) {
                    imageHeight = imageWidth * 687 / 536;
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    productImage.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageWidth;
                    productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                if (styleHelper != null) {
                    styleHelper.setImageHeight(imageHeight);
                }
            }
            JDDisplayImageOptions options = JDDisplayImageOptions
                    .createSimple()
                    .displayer(new JDFadeInBitmapDisplayer(300))
                    .setPlaceholder(17);
            //更新图片
            if (style == 2) {
                // Style 2 reads longImgUrl and other styles read imageurl, but both compare
                // against the same cached imageUrl. Switching style with different URLs therefore
                // forces a reload.
                if (productImage.getDrawable() == null || TextUtils.isEmpty(imageUrl) || !TextUtils.equals(imageUrl, item.longImgUrl)) {
                    imageUrl = item.longImgUrl;
                    JDImageUtils.displayImage(imageUrl, productImage, options);
                }
            } else {
                if (productImage.getDrawable() == null || TextUtils.isEmpty(imageUrl) || !TextUtils.equals(imageUrl, item.imageurl)) {
                    imageUrl = item.imageurl;
                    JDImageUtils.displayImage(imageUrl, productImage, options);
                }
            }
        }
        // The helper's bind calls are interleaved with the local bindTags and bindUnderPrice. The
        // title extras follow the name text that bindTags sets, and the price extras follow the
        // under-price container.
        if (styleHelper != null) {
            styleHelper.bindBaseInfo(item);
            styleHelper.bindExtraInfo(item);
            styleHelper.bindBottomInfo(item);
        }
        bindTags(context, item);
        if (styleHelper != null) {
            styleHelper.bindTitleExtras(context, item);
        }
        bindUnderPrice(context, item);
        if (styleHelper != null) {
            styleHelper.bindPriceExtras(context, item);
        }
        if (styleHelper != null) {
            styleHelper.bindPosition(item, curPosition);
        }
        // The entry appears only when ViewUtils does not mark the SPU as hidden and the item sets
        // exposeSkus.
        if (!ViewUtils.isSpuHidden(item) && item.exposeSkus) {
            ViewUtils2.show(spuContainer);
            // The 21dp entry view is created once per holder and reused on later binds, so
            // repeated binds do not add duplicate children.
            if (spuEnterContainer == null) {
                spuEnterContainer = new SpuEnterContainer(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DimenUtils.dip2px(21.0F), DimenUtils.dip2px(21.0F));
                spuEnterContainer.setLayoutParams(lp);
                spuContainer.addView(spuEnterContainer);
            }
            if (spuContainer != null) {
                spuContainer.setOnClickListener(new SpuEnterClickListener(this, itemActionListener, item, curPosition));
            }
            // Only positions 1 to 3 are eligible, each at most once while the caller keeps the
            // same array. For example, position 2 animates on its first bind, and scrolling back
            // finds get(2) true and skips both the animation and the exposure callback.
            if (curPosition <= 3 && !exposedPositions.get(curPosition) && exposeEnabled) {
                if (spuEnterContainer != null) {
                    spuEnterContainer.playEnterAnimation();
                }
                exposedPositions.put(curPosition, true);
                itemActionListener.onSpuEntryExposed(spuEnterContainer, curPosition);
            }
        } else {
            ViewUtils2.gone(spuContainer);
        }
        //oto店铺
        if (hasOtoShop(item)) {
            // The otoShopView null check means the stub is inflated only once per holder, because
            // a ViewStub can be inflated only once. Later binds reuse the cached child views.
            if (otoShopStub != null && otoShopView == null) {
                otoShopView = otoShopStub.inflate();
                otoStoreNameView = otoShopView.findViewById(R.id.product_item_store_name_text);
                otoStoreDistanceView = otoShopView.findViewById(R.id.product_item_store_distance_text);
            }
            ViewUtils2.show(otoShopView);
            ViewUtils2.setText(otoStoreNameView, item.o2oStore.o2oStoreName);
            ViewUtils2.setText(otoStoreDistanceView, item.o2oStore.o2oStoreDistance);
            if (otoShopView != null) {
                otoShopView.setOnClickListener(new OtoShopClickListener(this, context, item, itemActionListener, curPosition));
            }
        } else {
            ViewUtils2.gone(otoShopView);
        }

        //主营店铺
        if (!hasOtoShop(item) && item.goodShop != null && !TextUtils.isEmpty(item.goodShop.goodShopId)) {
            // Reached only when there is no displayable O2O shop and goodShopId is set, so the two
            // shop rows never show together.
            if (goodShopStub != null && goodShopView == null) {
                goodShopView = goodShopStub.inflate();
                goodStoreNameView = goodShopView.findViewById(R.id.txt_product_good_store_name);
                goodStoreIconView = goodShopView.findViewById(R.id.img_product_good_store_icon);
                goodStoreEnterView = goodShopView.findViewById(R.id.txt_product_into_good_store);
                goodStoreSellersView = goodShopView.findViewById(R.id.txt_product_sellers);
            }
            ViewUtils2.show(goodShopView);
            if (!TextUtils.isEmpty(item.goodShop.goodShopName)) {
                ViewUtils2.setText(goodStoreNameView, item.goodShop.goodShopName);
                ViewUtils2.show(goodStoreNameView);
            } else {
                ViewUtils2.gone(goodStoreNameView);
            }
            // The sellers label in the shop row is for non-book used-ware items. Books show that
            // message in bookSellersView instead.
            if (!item.isBookDisc && item.oldWare != null && item.oldWare.isOldWareFlag()) {
                ViewUtils2.show(goodStoreSellersView);
                ViewUtils2.setText(goodStoreSellersView, item.oldWare.minPriceMsg);
                if (goodStoreSellersView != null) {
                    goodStoreSellersView.setOnClickListener(new GoodShopSellersClickListener(this, itemActionListener, item, curPosition));
                }
            } else {
                ViewUtils2.gone(goodStoreSellersView);
            }
            // This is the width budget for the shop name, 1dp under the content width. Each
            // visible sibling's measured width and its gap are subtracted before the result is set
            // as the name's max width.
            int liveMaxWidth = gridContentWidth - DimenUtils.dip2px(1.0F);
            int max = liveMaxWidth;
            if (item.goodShop.longResCode != null) {
                Bitmap bitmap = UnIconConfigHelper.getBitmap(item.goodShop.longResCode);
                if (bitmap != null) {
                    ViewUtils2.show(goodStoreIconView);
                    ViewUtils2.setImageBitmap(goodStoreIconView, bitmap);
                    if (ViewUtils2.isVisible(goodStoreNameView)) {
                        // Example: a budget of 470 minus an icon of 60, an entry label of 90 and
                        // 6dp counted as 18 leaves 302.
                        max = liveMaxWidth - ViewUtils2.measureWidth(goodStoreIconView) - ViewUtils2.measureWidth(goodStoreEnterView) - DimenUtils.dip2px(6.0F);
                        // 店铺名称宽度不足时隐藏卖家数量
                        if (ViewUtils2.isVisible(goodStoreSellersView)) {
                            // Continuing the example, sellers 120 wide and 3dp counted as 9 leave
                            // 173 for the name, which passes the threshold. If the sellers label
                            // were 290 wide the result would be -7, so the label is hidden and the
                            // name keeps 302.
                            int storeNameWidth = max - ViewUtils2.measureWidth(goodStoreSellersView) - DimenUtils.dip2px(3.0F);
                            if (storeNameWidth >= DimenUtils.convertPx(25.0F)) {
                                max = storeNameWidth;
                            } else {
                                ViewUtils2.gone(goodStoreSellersView);
                            }
                        }
                        ViewUtils2.setMaxWidth(goodStoreNameView, max);
                    }
                    // Records on the item whether the long-resource icon bitmap was shown: "1"
                    // when it was, "" when it was not or no resource code exists.
                    item.goodShopImageMai = "1";
                } else {
                    ViewUtils2.gone(goodStoreIconView);
                    if (ViewUtils2.isVisible(goodStoreNameView)) {
                        max = liveMaxWidth - ViewUtils2.measureWidth(goodStoreEnterView) - DimenUtils.dip2px(3.0F);
                        if (ViewUtils2.isVisible(goodStoreSellersView)) {
                            max -= (ViewUtils2.measureWidth(goodStoreSellersView) + DimenUtils.dip2px(3.0F));
                        }
                        ViewUtils2.setMaxWidth(goodStoreNameView, max);
                    }
                    item.goodShopImageMai = "";
                }
            } else {
                ViewUtils2.gone(goodStoreIconView);
                if (ViewUtils2.isVisible(goodStoreNameView)) {
                    max = liveMaxWidth - ViewUtils2.measureWidth(goodStoreEnterView) - DimenUtils.dip2px(3.0F);
                    if (ViewUtils2.isVisible(goodStoreSellersView)) {
                        max -= (ViewUtils2.measureWidth(goodStoreSellersView) + DimenUtils.dip2px(3.0F));
                    }
                    ViewUtils2.setMaxWidth(goodStoreNameView, max);
                }
                item.goodShopImageMai = "";
            }
            if (goodShopView != null) {
                goodShopView.setOnClickListener(new GoodShopClickListener(this, itemActionListener, item, curPosition));
            }
        } else {
            ViewUtils2.gone(goodShopView);
        }
        //售罄、已浏览状态。
        boolean outOfStock = !TextUtils.isEmpty(item.stockState) && !item.isBooking && !item.preSale;
        boolean browsed = item.isBrowsed;   //是否浏览过
        float alpha = outOfStock ? 0.5F : 1f;
        int productNameTextColor = outOfStock ? R.color.lib_search_color_81838e : R.color.lib_search_color_8C8C8C;
        int productPriceTextColor = outOfStock ? R.color.lib_search_color_81838e : R.color.lib_search_color_F2270C;
        ViewUtils2.setAlpha(alpha, productImage, tagsContainer, underPriceContainer);
        if (styleHelper != null) {
            styleHelper.applyTextColors(productNameTextColor, productPriceTextColor, alpha);
            ProductCardHelper.applyBrowsedStyle(productNameView, browsed, alpha);
        }
        //主标题
        if (styleHelper != null) {
            // This runs after bindTags has already set the spannable name on productNameView.
            // Whatever text this call sets on that view replaces the earlier text.
            ProductCardHelper.bindTitle(context, item, productNameView, false);
        }
        //图书多卖家信息
        if (item.isBookDisc) {
            // For books, the used-ware message takes precedence over the multi-supplier text. The
            // line is hidden when neither flag is set, and always hidden for non-books.
            if (item.oldWare != null && item.oldWare.isOldWareFlag()) {
                ViewUtils2.show(bookSellersView);
                ViewUtils2.setText(bookSellersView, item.oldWare.minPriceMsg);
                if (bookSellersView != null) {
                    bookSellersView.setOnClickListener(new BookSellersOldWareClickListener(this, itemActionListener, item, curPosition));
                }
            } else if (item.multiSuppliers != null && item.multiSuppliers.isMultiFlag()) {
                ViewUtils2.show(bookSellersView);
                ViewUtils2.setText(bookSellersView, item.multiSuppliers.getText());
                if (bookSellersView != null) {
                    bookSellersView.setOnClickListener(new BookSellersMultiClickListener(this, itemActionListener, item, curPosition));
                }
            } else {
                ViewUtils2.gone(bookSellersView);
            }
        } else {
            ViewUtils2.gone(bookSellersView);
        }

        //曝光埋点
        item.adsTestMaiDian = "1" + "#" + "1";
        item.adsTestMaiDian += "#" + (ViewUtils.isAdsTest(sourceType, item) ? "1" : "0");
        item.adsTestMaiDian += "#" + "1";
        //点击，长按
        convertView.setOnClickListener(new LongClickListenerHolder(this, item, itemActionListener, curPosition));
        convertView.setOnLongClickListener(new ItemLongClickListener(this, itemActionListener, item, curPosition));
        itemActionListener.onBindEnd(context, curPosition, item);
    }

    /**
     * Collects the titleBefore resource codes into a prefix list that decorates the name, then
     * fills the tag or author area. Every path assigns customAttrString, so no value from a
     * previously bound item survives recycling.
     */
    private void bindTags(final Context context, final WareInfoBean item) {
        List<String> abCtmTags = new ArrayList<>();
        if (item.configDatas != null) {
            if (ListUtils.isNotEmpty(item.configDatas.titleBefore)) {
                for (IconBean tag : item.configDatas.titleBefore) {
                    abCtmTags.add(tag.listResCode);
                }
            }
        }
        ViewUtils2.setText(productNameView, UnIconConfigHelper.getSpanableString(abCtmTags, item.getName(), productNameView));
        ProductTagHelper.bindTagInfo(productNameView, abCtmTags, item.getName());
        item.gaiyaString = "";
        if (item.isBookDisc) {
            item.customAttrString = "";
            ViewUtils2.gone(tagsContainer);
            if (!TextUtils.isEmpty(item.author)) {
                ViewUtils2.setText(bookAuthorView, item.author);
                ViewUtils2.show(bookAuthorView);
            } else {
                ViewUtils2.hide(bookAuthorView);
            }
        } else {
            ViewUtils2.gone(bookAuthorView);
            ViewUtils2.show(tagsContainer);
            if (TextUtils.equals(sourceType, "1")) {
                if (item.isShowNetContent) {
                    // With sourceType "1", the shared background and new-style attributes need at
                    // least two entries. Example: a list with one entry clears the background and
                    // hides the container.
                    if (ListUtils.isNotEmpty(item.ctmNewStyleAttrList) && item.ctmNewStyleAttrList.size() >= 2) {
                        //分类、标签区域统一加底
                        ViewUtils2.setBackgroundResource(tagsContainer, R.drawable.lib_search_new_product_grid_tag_bg);
                        int contentWidth = gridContentWidth;
                        item.customAttrString = CustomAttrHelper.bindNewStyleAttrs(context, tagsContainer, item.ctmNewStyleAttrList, contentWidth);
                    } else {
                        item.customAttrString = "";
                        ViewUtils2.clearBackground(tagsContainer);
                        ViewUtils2.hide(tagsContainer);
                    }
                } else {
                    item.customAttrString = "";
                    ViewUtils2.clearBackground(tagsContainer);
                    ViewUtils2.gone(tagsContainer);
                }
            } else {
                // Other source types take the first non-empty source in this order: ctmAttrList,
                // customAttrList, a single customAttr wrapped in a one-element list, and then a
                // score-only pass with a null list when totalScoreInfo is set.
                ViewUtils2.clearBackground(tagsContainer);
                if (item.isShowNetContent) {
                    int contentWidth = gridContentWidth;
                if (ListUtils.isNotEmpty(item.ctmAttrList)) {
                    item.customAttrString = ViewUtils.bindCustomAttrs(context, tagsContainer, item.ctmAttrList, contentWidth, item);
                } else if (ListUtils.isNotEmpty(item.customAttrList)) {
                    item.customAttrString = ViewUtils.bindCustomAttrs(context, tagsContainer, item.customAttrList, contentWidth, item);
                } else if (!TextUtils.isEmpty(item.customAttr)) {
                    List<String> data = new ArrayList();
                    data.add(item.customAttr);
                    item.customAttrString = ViewUtils.bindCustomAttrs(context, tagsContainer, data, contentWidth, item);
                } else if (!TextUtils.isEmpty(item.totalScoreInfo)) {
                    //评分标签
                    item.customAttrString = ViewUtils.bindCustomAttrs(context, tagsContainer, null, contentWidth, item);
                } else {
                    item.customAttrString = "";
                    ViewUtils2.hide(tagsContainer);
                }
            } else {
                item.customAttrString = "";
                ViewUtils2.gone(tagsContainer);
            }
        }
        }
    }

    /**
     * Writes the under-price result onto the item as priceUnderMai. When configDatas is missing,
     * it stores "-100" and removes the container from layout.
     */
    private void bindUnderPrice(Context context, WareInfoBean item) {
        if (item.configDatas != null) {
            item.priceUnderMai = CustomAttrHelper.bindPriceUnder(context, item.configDatas.priceUnder, underPriceContainer, gridContentWidth, false);
            List<String> abCtmTags = new ArrayList<>();
            if (ListUtils.isNotEmpty(item.configDatas.priceUnder)) {
                for (IconBean tag : item.configDatas.priceUnder) {
                    abCtmTags.add(tag.listResCode);
                }
            }
            ProductTagHelper.bindTagInfo(underPriceContainer, abCtmTags, "");
        } else {
            item.priceUnderMai = "-100";
            ViewUtils2.gone(underPriceContainer);
        }
    }


    /**
     * 是否有可展示的O2O门店
     */
    private static boolean hasOtoShop(WareInfoBean item) {
        // Both the name and the URL must be non-empty. A store with a name but no URL shows no O2O
        // row and leaves room for the main shop row.
        return item.o2oStore != null && !TextUtils.isEmpty(item.o2oStore.o2oStoreName)
                && !TextUtils.isEmpty(item.o2oStore.o2oStoreUrl);
    }

}
