/*
 * Binds one product record to a row of a search result list shown in list style. The constructor
 * looks up the row's child views once, and both bind entry points hand off to bindContent.
 * bindContent fills, sizes, shows and hides every part of the row in a fixed order: title and
 * attributes, image, status badge, ad marks, SPU entry, cart button, shop name, price row, stock
 * state, survey, promotion icon and store rows. Later steps read visibilities set by earlier ones,
 * so reordering them changes what is shown. Views behind ViewStubs are inflated on first need and
 * kept in fields, and tracking strings are written back into the WareInfoBean.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.helper.ProductExtraHelper;
import com.jd.lib.search.helper.ProductIconDrawer;
import com.jd.lib.search.helper.CompareHelper;
import com.jd.lib.search.callback.ProductTagHelper;
import com.jd.lib.search.core.ad.AdUtils;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.view.baseview.SpuEnterContainer;
import com.jd.lib.search.view.baseview.noticeprice.NoticePriceView;
import com.jd.lib.search.view.baseview.noticeprice.NoticePriceUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One holder is reused for many products, so every optional part is set visible or hidden on each
 * bind rather than left as the previous product had it. Fields that start null are views that are
 * inflated or created lazily and then reused by later binds of the same holder.
 */
public class NormalProductForListViewHolder extends ProductBaseViewHolder {
    public TextView sellerNameText;
    public SimpleDraweeView productImage;
    /**
     * Holds the URL last handed to the image loader for productImage; bindContent compares against
     * it so an unchanged picture is not loaded again.
     */
    public String imageUrl;
    RelativeLayout surveyView;
    private TextView adwordText;
    private TextView nameText;
    private TextView commentNumberText;
    private View storeInfoView;
    private TextView storeNameText;
    private TextView storeDistanceText;
    private View goodStoreView;
    private TextView goodStoreText;
    private ImageView goodStoreImage;
    private TextView intoGoodStoreText;
    private View noStockView;
    private ImageView hotAdsIcon;
    private ImageButton shopCartButton;
    private SimpleDraweeView exposeIconView;
    private ViewStub surveyStub;
    public TextView sellerText;
    private NoticePriceView noticePriceView;
    private ImageView videoIconView;
    /**
     * Last URL loaded into videoIconView; it lets a rebind with the same URL skip the load.
     */
    private String videoIconUrl;
    /**
     * Last URL loaded into icon618; it plays the same reload-skipping role as videoIconUrl.
     */
    private String promotionIconUrl;
    private TextView goodText;
    /**
     * 预售显示控制
     */
    private TextView preSaleText;
    private TextView bookingText;
    private TextView priceKeepText;
    private ImageView ebookIcon;
    private ImageView goodLineIcon;
    private ImageView priceLineIcon;
    private TextView bottomTagText;
    private RelativeLayout spuLayout;
    /**
     * The map comes from the caller and is never replaced here; bindContent only adds true entries
     * to it, so while the map lives each position gets the default SPU entry animation at most
     * once.
     */
    private SparseBooleanArray exposedPositions;// 记录已提前曝光spu入口的位置
    private boolean exposeEnabled;// 是否允许spu入口提前曝光
    private LinearLayout netContentLayout;
    private LinearLayout gaiyaContainer;
    /**
     * Its background is replaced in onPositionChanged, never in bindContent.
     */
    private final View listItemView;
    private ImageView icon618;
    private ViewStub noStockStub;
    private TextView noStockText;
    private ProductIconDrawer productIconDrawer;
    private ProductExtraHelper productTagDrawer;
    private ViewStub noticePriceStub;
    /**
     * Read only in onRecycled.
     */
    private final boolean isRoundStyle;// 商品图是否使用圆角
    /**
     * Points at whichever of priceLineIcon or goodLineIcon was last chosen for an ad row. It stays
     * null until the first ad row bound by this holder, and non-ad binds hide it through this same
     * reference.
     */
    private ImageView adsIconView;
    private View adsBlackPointView;
    private LinearLayout commentBeforeLayout;
    private SpuEnterContainer spuEnterContainer; //Spu入口视图
    private ViewStub storeInfoStub;
    private ViewStub goodStoreStub;
    private View surveyDividerView;
    private TextView surveyTipLeftText;
    private TextView surveyTipRightText;
    private ImageView surveyCancelView;
    /**
     * Width the title is forced to when its lines are counted for tracking. Example: on a 1080 px
     * wide screen at density 3 it is 1080 − 143×3 = 651 px.
     */
    private int maxTextWidth;


    /**
     *
     * @param convertView
     * @param exposedPositions 已提前曝光spu入口的位置
     * @param exposeEnabled 是否允许spu入口提前曝光
     * @param isRoundStyle 商品图是否使用圆角
     */
    public NormalProductForListViewHolder(View convertView, SparseBooleanArray exposedPositions,
                                          boolean exposeEnabled, boolean isRoundStyle) {
        super(convertView);
        this.exposedPositions = exposedPositions;
        this.exposeEnabled = exposeEnabled;
        this.isRoundStyle = isRoundStyle;
        // Computed once per holder from the screen width, so a later change of screen width is not
        // picked up by an existing holder.
        maxTextWidth = DimenUtils.getScreenWidth() - DimenUtils.dip2px(143.0F);
        netContentLayout = (LinearLayout) convertView.findViewById(R.id.product_item_netcontent);
        gaiyaContainer = (LinearLayout) convertView.findViewById(R.id.product_item_gaiya_container);
        spuLayout = (RelativeLayout) convertView.findViewById(R.id.btn_spu);
        commentBeforeLayout = (LinearLayout) convertView.findViewById(R.id.product_item_list_commentBefore_container);
        nameText = (TextView) convertView.findViewById(R.id.product_item_name);
        adwordText = (TextView) convertView.findViewById(R.id.product_item_adword);
        productImage = (SimpleDraweeView) convertView.findViewById(R.id.product_item_image);
        ebookIcon = (ImageView) convertView.findViewById(R.id.product_item_ebook_icon);
        hotAdsIcon = (ImageView) convertView.findViewById(R.id.hot_ads);
        sellerNameText = (TextView) convertView.findViewById(R.id.product_item_seller_name);
        commentNumberText = (TextView) convertView.findViewById(R.id.product_item_commentNumber);
        goodLineIcon = (ImageView) convertView.findViewById(R.id.product_item_ads_goodline_text);
        priceLineIcon = (ImageView) convertView.findViewById(R.id.product_item_ads_priceline_text);
        adsBlackPointView = convertView.findViewById(R.id.product_item_ads_black_point);
        bookingText = (TextView) convertView.findViewById(R.id.product_item_booking_text);
        preSaleText = (TextView) convertView.findViewById(R.id.product_item_preSale_text);
        bottomTagText = (TextView) convertView.findViewById(R.id.product_item_img_bottom_tag);
        icon618 = (ImageView) convertView.findViewById(R.id.product_item_list_618);
        goodText = (TextView) convertView.findViewById(R.id.product_item_good);
        noStockStub = (ViewStub) convertView.findViewById(R.id.product_item_no_stock_img);
        noStockText = (TextView) convertView.findViewById(R.id.product_item_no_stock_text);
        shopCartButton = (ImageButton) convertView.findViewById(R.id.btn_shopcart);
        priceKeepText = (TextView) convertView.findViewById(R.id.product_item_price_keep_text);
        sellerText = (TextView) convertView.findViewById(R.id.product_item_seller_text);
        noticePriceStub = (ViewStub) convertView.findViewById(R.id.product_item_notice_price);
        videoIconView = (ImageView) convertView.findViewById(R.id.product_item_video_icon);
        // The store row and good-store row stubs are inflated only when a product first carries
        // that data; until then storeInfoView and goodStoreView stay null.
        storeInfoStub = (ViewStub) convertView.findViewById(R.id.product_layout_store_distance);
        goodStoreStub = (ViewStub) convertView.findViewById(R.id.product_layout_good_store);
        // Both helpers are built on the whole row view and are later driven from bindContent
        // through bind and setAlpha calls.
        productTagDrawer = new ProductExtraHelper(convertView, 100);
        productIconDrawer = new ProductIconDrawer(convertView);
        surveyStub = (ViewStub) convertView.findViewById(R.id.survey_view_stub);
        listItemView = convertView.findViewById(R.id.product_list_item);
    }

    /**
     * Rows that ViewUtils.handleSpecialItem reports as handled skip all the binding below. For
     * normal rows the position passed on is 1-based (adapter position + 1) and preFetch is false,
     * so the SPU entry and the title line measurement both run.
     */
    @Override
    public void bindWithListener(Context context, WareInfoBean wareInfo, ItemActionListener listener, Resources resources, int productItemWidth) {
        if (ViewUtils.handleSpecialItem(context, wareInfo, listener, resources)) {
            return;
        }
        super.bindWithListener(context, wareInfo, listener, resources, productItemWidth);
        int actualPosition = getAdapterPosition() + 1;
        bindContent(context, wareInfo, actualPosition, false, listener, resources);
        // This must come after bindContent, because bindContent is what decides whether the shop
        // name is visible; the flag is "1" when it is and "0" otherwise.
        String isShop = ViewUtils.isVisible(sellerNameText) ? "1" : "0";
        convertView.setOnClickListener(new ProductItemClickListener(this, wareInfo, listener, actualPosition, isShop));
        // Only this entry point sets a long-click listener; bindWithCallback leaves any long-click
        // listener that an earlier bind set.
        convertView.setOnLongClickListener(new ProductItemLongClickListener(this, listener, wareInfo, actualPosition));

    }

    /**
     * Unlike bindWithListener, this path passes the raw 0-based adapter position and preFetch
     * true. Because of that, bindContent skips the SPU entry block and does not measure the title.
     */
    @Override
    public void bindWithCallback(Context context, WareInfoBean wareInfo, LabelClickListener callback, Resources resources) {
        if (ViewUtils.handleSpecialItem(context, wareInfo, callback, resources)) {
            return;
        }
        super.bindWithCallback(context, wareInfo, callback, resources);
        int position = getAdapterPosition();
        bindContent(context, wareInfo, position, true, callback, resources);
        // The shop flag is read after bindContent for the same reason as in bindWithListener.
        String isShop = ViewUtils.isVisible(sellerNameText) ? "1" : "0";
        convertView.setOnClickListener(new ProductItemCallbackClickListener(this, callback, wareInfo, position, isShop));
    }

    /**
     * position is whatever the caller chose, either 1-based or 0-based, and it feeds the click
     * listeners, the hot-ad rule, the early SPU exposure and onItemBound. preFetch true skips the
     * SPU entry and the title measurement, and it is also passed to the tag helper,
     * NoticePriceUtils.shouldShow and ViewUtils.shouldShowShopCart.
     */
    public final void bindContent(Context context, final WareInfoBean wareInfo, final int position, boolean preFetch, final LabelClickListener callback, Resources resources) {

        adwordText.setText(wareInfo.adword);// 文案

        //清空所有角标
        if (gaiyaContainer != null)
            gaiyaContainer.removeAllViews();
        if (netContentLayout != null)
            netContentLayout.removeAllViews();

        // When attribute text exists the title is held to one line to make room for the attribute
        // row; otherwise it may take two lines. Net content is refreshed in both branches.
        if (!TextUtils.isEmpty(wareInfo.gaiaAttr)) {
            nameText.setMaxLines(1);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtils.showGaiaAttr(context, gaiyaContainer, wareInfo.gaiaAttr);
            setNetContent(context, wareInfo, netContentLayout);
            ViewUtils.show(gaiyaContainer);
        } else {
            nameText.setMaxLines(2);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtils.hide(gaiyaContainer);
            setNetContent(context, wareInfo, netContentLayout);
        }
        wareInfo.gaiyaString = wareInfo.gaiaAttr;
        // Collects one resource code per titleBefore icon, in list order; it stays empty when
        // there is no config, and the plain name is then shown.
        List<String> resCodes = new ArrayList<>();
        if (wareInfo.configDatas != null && wareInfo.configDatas.titleBefore != null && !wareInfo.configDatas.titleBefore.isEmpty()) {
            for (IconBean iconBean : wareInfo.configDatas.titleBefore) {
                resCodes.add(iconBean.listResCode);
            }
        }
        nameText.setText(UnIconConfigHelper.getSpanableString(resCodes, wareInfo.getName(), nameText));//商品标题
        ProductTagHelper.bindIconTags(nameText, resCodes, wareInfo.getName());

        //切换防止闪烁 增加判断是否是同一个图片
        if (productImage.getDrawable() == null || imageUrl == null || !imageUrl.equals(wareInfo.imageurl)) {
            imageUrl = wareInfo.imageurl;
            JDImageUtils.displayImage(imageUrl, productImage, new JDDisplayImageOptions().setPlaceholder(17).displayer(new JDFadeInBitmapDisplayer(300)));
        }
        if (productTagDrawer != null) {
            productTagDrawer.bind(context, wareInfo, preFetch, true);
        }

        if (productIconDrawer != null) {
            productIconDrawer.bind(wareInfo);
        }
        // Both texts are hidden first, so a field left empty by this product cannot keep the
        // previous product's text on screen.
        ViewUtils.hide(commentNumberText);
        ViewUtils.hide(goodText);

        if (wareInfo != null) {
            // This is the left margin of the praise text, in dp: 5 when the comment count is
            // shown, so the two are spaced, and 0 when it is not, so the praise text sits at the
            // start.
            float value = 0.0f;
            if (!TextUtils.isEmpty(wareInfo.reviews)) {
                value = 5.0f;
                commentNumberText.setText(wareInfo.reviews);// 评论
                ViewUtils.show(commentNumberText);

            }
            if (!TextUtils.isEmpty(wareInfo.good)) {
                goodText.setText(wareInfo.good);// 好评
                ViewGroup.LayoutParams mParam = goodText.getLayoutParams();
                // The margin can only be applied through RelativeLayout params; with any other
                // params type the praise text stays hidden even though it has text.
                if (mParam instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) mParam).setMargins(DPIUtil.dip2px(value), 0, 0, 0);
                    goodText.setLayoutParams(mParam);
                    ViewUtils.show(goodText);
                } else {
                    ViewUtils.hide(goodText);
                }

            }
        }
        // Exactly one status badge is chosen, in this priority: presale, panic buying, booking,
        // arrival notice, price keep, e-book, then the image bottom tag. Each branch hides all the
        // others, so a product flagged both preSale and onPanicBuying shows only the presale text.
        if (wareInfo.preSale) {
            //预售
            ViewUtils.hideAll(bookingText, priceKeepText, ebookIcon, noticePriceView, bottomTagText);

            ViewUtils.show(preSaleText);
        } else if (wareInfo.onPanicBuying) {
            //抢购
            ViewUtils.hideAll(preSaleText, ebookIcon, priceKeepText, noticePriceView, bottomTagText);
            ViewUtils.show(bookingText);
            bookingText.setText(resources.getString(R.string.product_list_panicBuying));// 正在抢购
        } else if ((wareInfo.isBooking)) {
            //预约
            ViewUtils.hideAll(preSaleText, ebookIcon, priceKeepText, noticePriceView, bottomTagText);
            ViewUtils.show(bookingText);
            bookingText.setText(resources.getString(R.string.product_list_isbooking));
        } else if (NoticePriceUtils.shouldShow(wareInfo, preFetch)) {
            //到货通知
            ViewUtils.hideAll(preSaleText, bookingText, priceKeepText, ebookIcon, bottomTagText);
            if (noticePriceView == null) {
                // A ViewStub can be inflated only once, so the inflated view is kept in a field
                // and later binds only show or hide it.
                noticePriceView = (NoticePriceView) noticePriceStub.inflate();
            }
            ViewUtils.show(noticePriceView);

        } else if (wareInfo.priceKeep) {
            //价格保护角标banner
            ViewUtils.hideAll(preSaleText, bookingText, ebookIcon, noticePriceView, bottomTagText);
            ViewUtils.show(priceKeepText);

        } else if (wareInfo.eBookFlag) {
            //ebook
            ViewUtils.hideAll(preSaleText, bookingText, priceKeepText, noticePriceView, bottomTagText);
            ViewUtils.show(ebookIcon);
        } else if (wareInfo.imgBottomTag != null && !TextUtils.isEmpty(wareInfo.imgBottomTag.text) && !TextUtils.isEmpty(wareInfo.imgBottomTag.bgColor)) {
            //imgBottomTag 图片下边缘
            ViewUtils.hideAll(preSaleText, bookingText, priceKeepText, ebookIcon, noticePriceView);
            ViewUtils.show(bottomTagText);

            ViewUtils.setText(bottomTagText, wareInfo.imgBottomTag.text);// 文案

            //bgColor
            if (bottomTagText != null) {
                // Color.parseColor rejects malformed colours and Float.parseFloat rejects
                // non-numeric opacity; either exception lands in the catch, which hides the tag
                // instead of showing it half-styled.
                try {
                    bottomTagText.setBackgroundColor(Color.parseColor(wareInfo.imgBottomTag.bgColor));
                    // Alpha defaults to 204. An opacity in [0, 1] is scaled to 0–255 and
                    // truncated: "0.5" gives 127.5, then 127. A value outside the range, such as
                    // "1.5", keeps 204.
                    int alpha = 204;
                    if (!TextUtils.isEmpty(wareInfo.imgBottomTag.opacity)) {
                        float opacityNum = Float.parseFloat(wareInfo.imgBottomTag.opacity);
                        if (opacityNum >= 0 && opacityNum <= 1) {
                            float opacityF = 255 * opacityNum;
                            alpha = (int) opacityF;
                        }
                    }
                    // The alpha goes on the background drawable that setBackgroundColor just
                    // installed, so only the fill becomes translucent and the text keeps full
                    // opacity.
                    if (bottomTagText.getBackground() != null)
                        bottomTagText.getBackground().setAlpha(alpha);// 透明度 0,1
                } catch (Exception e) {
                    ViewUtils.hide(bottomTagText);//报错时异常处理
                }
            }
        } else {
            ViewUtils.hideAll(preSaleText, bookingText, priceKeepText, ebookIcon, noticePriceView, bottomTagText);
        }

        // sellerText shows minPriceMsg only when oldWare exists and its flag is set; in both other
        // cases it is hidden so a recycled row does not keep the old text.
        if (wareInfo.oldWare != null) {
            if (wareInfo.oldWare.isOldWareFlag()) {
                WareInfoBean.OldWareBean oldWare = wareInfo.oldWare;
                ViewUtils.show(sellerText);
                sellerText.setText(oldWare.minPriceMsg);
                sellerText.setOnClickListener(new OldWareClickListener(this, callback, wareInfo, position));
            } else {
                ViewUtils.hide(sellerText);
            }
        } else {
            ViewUtils.hide(sellerText);
        }

        if (AdUtils.isAd(wareInfo)) {
            if (goodLineIcon != null && priceLineIcon != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(11));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Ad rows with exposeSkus show the price-line icon and the others show the
                // good-line icon. adsIconView then refers to the chosen one so the code below and
                // the alpha step act on it.
                if (wareInfo.exposeSkus) {
                    ViewUtils.show(priceLineIcon);
                    ViewUtils.hide(goodLineIcon);
                    adsIconView = priceLineIcon;
                } else {
                    ViewUtils.show(goodLineIcon);
                    ViewUtils.hide(priceLineIcon);
                    adsIconView = goodLineIcon;
                }
            }
            // adsIconView can still be null here when either layout icon is missing and no earlier
            // ad bind ever set it.
            if (adsIconView != null) {
                // A remote icon falls back to the local ads drawable if it fails to load; with no
                // URL the local drawable is set directly.
                if (!TextUtils.isEmpty(wareInfo.adIconUrl)) {
                    JDImageUtils.displayImage(wareInfo.adIconUrl, adsIconView, new JDDisplayImageOptions().showImageOnFail(R.drawable.lib_search_ads));
                } else {
                    adsIconView.setImageDrawable(resources.getDrawable(R.drawable.lib_search_ads));
                }

            }
            ViewUtils.hide(adsBlackPointView);//黑点
            ViewUtils.show(adsIconView);

            // The hot tag needs flow_order 1 and a position below 10. Through bindWithListener
            // that means displayed positions 1–9, through bindWithCallback adapter positions 0–9.
            if (wareInfo.flow_order == 1) {
                if (position < 10) {
                    ViewUtils.show(hotAdsIcon);
                } else {
                    ViewUtils.hide(hotAdsIcon);
                }
            } else {
                ViewUtils.hide(hotAdsIcon);
            }
        } else {
            // A non-ad row shows the black point only when it has a click URL and
            // hide_ad_subscript is exactly "1". All ad icons are hidden in the non-ad case,
            // including adsIconView left over from an earlier ad bind.
            if (!TextUtils.isEmpty(wareInfo.clientClickUrl) &&
                    TextUtils.equals(wareInfo.hide_ad_subscript, "1")) {// 非广告 且 隐藏广告隐藏点打开
                ViewUtils.show(adsBlackPointView);//黑点
            } else {
                ViewUtils.hide(adsBlackPointView);//黑点
            }

            ViewUtils.hideAll(adsIconView, priceLineIcon, goodLineIcon, hotAdsIcon);
        }

        // On prefetch binds this block is skipped entirely, so spuLayout keeps whatever visibility
        // and content the previous bind gave it.
        if (!preFetch && spuLayout != null) {
            if (wareInfo.exposeSkus) {
                // The entry is anchored bottom-right, aligned with the praise row, with a 12 dp
                // right margin; the 15 dp left and top padding makes the view, and so its
                // clickable area, larger than the icon.
                RelativeLayout.LayoutParams noDiyButtonSpuLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                noDiyButtonSpuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                noDiyButtonSpuLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.product_item_good_layout);
                noDiyButtonSpuLayoutParams.setMargins(0, 0, DPIUtil.dip2px(12), 0);
                spuLayout.setGravity(Gravity.CENTER);
                spuLayout.setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(15), 0, 0);
                spuLayout.setLayoutParams(noDiyButtonSpuLayoutParams);
                ViewUtils.show(spuLayout);
                //没有配置图标时使用默认的spu入口
                if (TextUtils.isEmpty(wareInfo.exposeIcon)) {
                    //进行初始化
                    if (spuEnterContainer == null) {
                        spuEnterContainer = new SpuEnterContainer(context);
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DPIUtil.dip2px(21), DPIUtil.dip2px(21));
                        spuEnterContainer.setLayoutParams(rlp);
                    }
                    // It is re-added only when it is not already the child, so a rebind over the
                    // default entry keeps the same view in place.
                    if (spuEnterContainer.getParent() != spuLayout) {
                        spuLayout.removeAllViews();
                        spuLayout.addView(spuEnterContainer);
                    }

                    //靠前且未曝光过的位置提前曝光
                    if (position <= 3 && !exposedPositions.get(position) && exposeEnabled) {
                        if (spuEnterContainer != null) {
                            spuEnterContainer.playEnterAnimation();
                        }
                        exposedPositions.put(position, true);
                        // Only callbacks that are also ItemActionListener receive the view for
                        // early exposure; other callbacks still get the entry drawn, without
                        // registration.
                        if (callback instanceof ItemActionListener) {
                            ((ItemActionListener) callback).addExposeView(spuLayout, position);// 加入到对应位置方便提前曝光
                        }
                    }
                } else {
                    //进行初始化
                    if (getExposeIconView(context, wareInfo) != null) {
                        spuLayout.removeAllViews();
                        spuLayout.addView(getExposeIconView(context, wareInfo));
                        if (callback instanceof ItemActionListener) {
                            if (position <= 3)
                                ((ItemActionListener) callback).addExposeView(spuLayout, position);// 加入到对应位置方便提前曝光
                        }
                    } else {
                        ViewUtils.hide(spuLayout);
                    }
                }
                // The same SPU click listener is attached whichever icon is showing, replacing the
                // one from the previous bind.
                spuLayout.setOnClickListener(new SpuClickListener(this, callback, wareInfo, position));//spu
            } else {
                //不满足要求
                ViewUtils.hide(spuLayout);
            }
        }

        // Hidden first so that only products passing shouldShowShopCart show the button on a
        // recycled row.
        ViewUtils.hide(shopCartButton);//未显示购物车的，隐藏购物车按钮
        if (ViewUtils.shouldShowShopCart(wareInfo, preFetch)) {

            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Ad rows align the button with the bottom of the list layout, other rows with the
            // praise row; both sit 10 dp from the right edge.
            if (AdUtils.isAd(wareInfo)) {
                mParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.product_item_list_layout);// 解决广告产品 购物车按钮和评论等底部控件对齐问题
            } else {
                mParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.product_item_good_layout);
            }
            mParams.setMargins(0, 0, DPIUtil.dip2px(10), 0);
            shopCartButton.setLayoutParams(mParams);
            // 改变按钮状态
            ViewUtils.show(shopCartButton);
            // Shielded products get the grey image and are made unclickable; no new click listener
            // is attached in that case.
            if (wareInfo.needShield) {
                shopCartButton.setClickable(false);// 强调按钮不可点击
                shopCartButton.setImageDrawable(resources.getDrawable(R.drawable.lib_search_add_to_car_button_gray));
            } else {
                shopCartButton.setImageDrawable(resources.getDrawable(R.drawable.lib_search_add_to_car_button));
                shopCartButton.setClickable(true);
                shopCartButton.setOnClickListener(new ShopCartClickListener(this, callback, wareInfo, position));
            }
        }

        // The shop name is a candidate only when shopName is set, the product is not self-run,
        // neither the good-line ad icon nor the cart button is visible, and exposeSkus is off.
        // This reads visibilities set above, so it must stay after the ad and cart steps.
        boolean isVisibility = (!TextUtils.isEmpty(wareInfo.shopName) && !wareInfo.self
                && goodLineIcon != null && goodLineIcon.getVisibility() != View.VISIBLE
                && shopCartButton != null && shopCartButton.getVisibility() != View.VISIBLE && !wareInfo.exposeSkus);
        if (isVisibility) {// 判断是否显示店铺名称(shopName有值，且没购物按钮展示)
            if (sellerNameText != null) {
                sellerNameText.setText(wareInfo.shopName);
                //测量店铺名称所在行的文字长度
                String seller = (goodText.getVisibility() == View.GONE ? "" : goodText.getText().toString())
                        + commentNumberText.getText().toString()
                        + sellerNameText.getText().toString();
                Paint p = new Paint();
                p.setTextSize(DPIUtil.sp2px(context, 13));
                Rect bounds = new Rect();
                if (!TextUtils.isEmpty(seller.trim())) {
                    p.getTextBounds(seller, 0, seller.length(), bounds);
                    int nW = bounds.width();
                    int addW = nW + DPIUtil.dip2px(20);
                    int redW = DimenUtils.getScreenWidth() - DPIUtil.dip2px(161);
                    if (redW - addW >= 0) {
                        ViewUtils.show(sellerNameText);
                    } else {
                        ViewUtils.hide(sellerNameText);
                    }
                }
            }
        } else {
            ViewUtils.hide(sellerNameText);// 隐藏店铺名称
        }
        // This runs after the ad icon, SPU entry, cart button and shop name visibilities are
        // settled, because it measures against them and may hide the shop name again.
        layoutPriceRow(context, wareInfo);
        /**---------------视频icon始-----------------**/
        if (!TextUtils.isEmpty(wareInfo.videoIconUrl)) {
            ViewUtils.show(videoIconView);
            // The video icon is reloaded only when its URL changed since the last bind of this
            // holder; an empty URL hides it but keeps the remembered URL.
            if (!TextUtils.equals(videoIconUrl, wareInfo.videoIconUrl)) {
                videoIconUrl = wareInfo.videoIconUrl;
                JDImageUtils.displayImage(wareInfo.videoIconUrl, videoIconView, new JDDisplayImageOptions().showImageOnFail(R.drawable.lib_search_product_video_icon));
            }
        } else {
            ViewUtils.hide(videoIconView);
        }
        /**----------------视频icon终---------------**/

        boolean stockState = !TextUtils.isEmpty(wareInfo.stockState) && !(wareInfo.isBooking || wareInfo.preSale);// 是否无货，忽略有明确状态的商品如预约预售商品。
        int stockQuantity = wareInfo.stockQuantity;
        if (stockState) { //无货
            // Made invisible rather than gone, so the "only n left" text keeps its space while the
            // no-stock image shows.
            ViewUtils.setInvisible(noStockText);// 仅 剩n件
            if (noStockView == null && noStockStub != null) {
                // The no-stock image stub is inflated on the first out-of-stock product and reused
                // afterwards.
                noStockView = noStockStub.inflate();
            }
            ViewUtils.show(noStockView);
            if (wareInfo.onPanicBuying)
                ViewUtils.setInvisible(bookingText);// 抢购状态
            ViewUtils.hide(noticePriceView);
            // An out-of-stock product also drops its arrival-notice state on the bean, matching
            // the notice view hidden just above.
            wareInfo.isprePrice = "0";// 无货，同时是到货通知商品，则需要清空

        } else { //有货
            ViewUtils.hide(noStockView);// 隐藏无货icon
            // "Only n left" appears only when no status badge is active, including a visible
            // notice view. When shown, it replaces the image bottom tag, since the two share
            // space.
            if (!(wareInfo.onPanicBuying || wareInfo.isBooking || wareInfo.preSale || wareInfo.priceKeep || wareInfo.eBookFlag || ViewUtils.isVisible(noticePriceView))) {
                // 仅剩n件
                if (stockQuantity > 0 && resources != null) {
                    ViewUtils.show(noStockText);
                    // The count is formatted into the remain string resource. Example:
                    // stockQuantity 3 fills the placeholder with "3". A count of 0 or less makes
                    // the text invisible instead.
                    String stringOnly = String.format(resources.getString(R.string.product_list_only_remain), String.valueOf(stockQuantity));// 文案
                    noStockText.setText(stringOnly);
                    ViewUtils.hide(bottomTagText);// 仅剩与img_bottom_tag互斥
                } else {
                    ViewUtils.setInvisible(noStockText);
                }
            } else {
                ViewUtils.hide(noStockText);
            }
        }

        // 变色
        if (Build.VERSION.SDK_INT >= 11) {
            // Out-of-stock rows get alpha 0.5 and grey for the helper's text colour and the
            // adword; in-stock rows keep alpha 1.0 with the red and darker grey colours. The
            // comment, praise and shop texts are grey either way.
            float alpha = stockState ? 0.5f : 1.0f;
            int color = resources.getColor(stockState ? R.color.lib_search_color_81838e : R.color.lib_search_color_f23030);
            int greyColor = resources.getColor(R.color.lib_search_color_81838e);
            int blackDeep = resources.getColor(stockState ? R.color.lib_search_color_81838e : R.color.lib_search_color_848689);
            //string
            ViewUtils.setTextColor(commentNumberText, greyColor);
            ViewUtils.setTextColor(goodText, greyColor);
            ViewUtils.setTextColor(sellerNameText, greyColor);
            ViewUtils.setTextColor(adwordText, blackDeep);

            //picture
            ViewUtils.setAlpha(nameText, alpha);
            ViewUtils.setAlpha(productImage, alpha);
            ViewUtils.setAlpha(ebookIcon, alpha);
            ViewUtils.setAlpha(commentBeforeLayout, alpha);
            ViewUtils.setAlpha(shopCartButton, alpha);
            ViewUtils.setAlpha(icon618, alpha);
            ViewUtils.setAlpha(noticePriceView, alpha);
            ViewUtils.setAlpha(bookingText, alpha);
            ViewUtils.setAlpha(priceKeepText, alpha);
            ViewUtils.setAlpha(adsIconView, alpha);
            ViewUtils.setAlpha(videoIconView, alpha);
            ViewUtils.setAlpha(bottomTagText, alpha);
            if (productTagDrawer != null) {
                productTagDrawer.setAlphaAndColor(alpha, color);
            }
            if (productIconDrawer != null) {
                productIconDrawer.setAlpha(alpha);
            }
        }

        //调研
        boolean isSurvey = wareInfo.survey != null;
        if (isSurvey) {
            // The survey stub is inflated on first use and its four children are looked up once,
            // so later binds only update text and listeners.
            if (surveyStub != null && surveyView == null) {
                surveyView = (RelativeLayout) surveyStub.inflate();
                surveyTipLeftText = (TextView) surveyView.findViewById(R.id.tv_survey_tip1);
                surveyTipRightText = (TextView) surveyView.findViewById(R.id.tv_survey_tip2);
                surveyCancelView = (ImageView) surveyView.findViewById(R.id.iv_survey_cancel);
                surveyDividerView = surveyView.findViewById(R.id.v_survey__divider_line);
            }
            // The divider is hidden on every survey bind; only hideSurveyDivider makes it visible
            // again.
            ViewUtils2.gone(surveyDividerView);
            ViewUtils2.show(surveyView);

            // The left survey text may use at most the screen width minus 150 dp, e.g. 1080 − 450
            // = 630 px at density 3.
            int surveyMaxWidth = DimenUtils.getScreenWidth() - DimenUtils.dip2px(150.0F);
            if( surveyTipLeftText != null ){
                surveyTipLeftText.setMaxWidth(surveyMaxWidth); //左边文案的可用最长宽度
            }

            // An empty left or right text is not cleared, so the view keeps whatever text it
            // showed before.
            if (!TextUtils.isEmpty(wareInfo.survey.leftTxt) && surveyTipLeftText != null) {
                surveyTipLeftText.setText(wareInfo.survey.leftTxt);
            }
            if (!TextUtils.isEmpty(wareInfo.survey.rightTxt) && surveyTipRightText != null) {
                surveyTipRightText.setText(wareInfo.survey.rightTxt);
            }
            //取消
            if (surveyCancelView != null) {
                surveyCancelView.setOnClickListener(new SurveyCancelClickListener(this, wareInfo));
            }
            //跳转
            if (!TextUtils.isEmpty(wareInfo.survey.answerUrl) && surveyView != null) {
                // The jump listener is attached only when an answer URL exists; otherwise a
                // listener from an earlier survey bind stays on the view.
                surveyView.setOnClickListener(new SurveyClickListener(this, wareInfo, context, callback));
            }

        } else {
            ViewUtils2.gone(surveyView);
        }

        NoticePriceUtils.bind(wareInfo, noticePriceView, 100);

        // isActivityMark is reset to "0" on every bind and becomes "1" only when the promotion
        // icon is shown. The icon yields to every status badge, a visible bottom tag and a visible
        // "only n left" text, so this block must stay after those steps.
        wareInfo.isActivityMark = "0";// 默认无活动角标
        if (!(wareInfo.onPanicBuying || wareInfo.isBooking || wareInfo.preSale || wareInfo.priceKeep || wareInfo.eBookFlag
                || ViewUtils.isVisible(noticePriceView) || ViewUtils.isVisible(bottomTagText) || ViewUtils.isVisible(noStockText))) {
            //618活动角标
            if (!TextUtils.isEmpty(wareInfo.promotionIconUrl)) {
                ViewUtils.show(icon618);
                wareInfo.isActivityMark = "1";// 有活动角标
                if (!TextUtils.equals(wareInfo.promotionIconUrl, promotionIconUrl)) {
                    promotionIconUrl = wareInfo.promotionIconUrl;
                    JDImageUtils.displayImage(wareInfo.promotionIconUrl, icon618);
                }
            } else {
                ViewUtils.hide(icon618);
            }
        } else {
            ViewUtils.hide(icon618);// 要被顶掉的icon，此处强制隐藏
        }

        // 添加是否浏览过的变色
        int aRgb = resources.getColor(R.color.lib_search_color_a0a3a7);
        if (wareInfo.isBrowsed) {
            if (nameText != null) {
                nameText.setTextColor(aRgb);
            }
        } else {
            if (nameText != null) {
                nameText.setTextColor(resources.getColor(R.color.lib_search_color_252525));
                if (stockState) {
                    nameText.setAlpha(0.5f);
                } else {
                    nameText.setAlpha(1.0f);
                }

            }
        }
        // The store row appears only when both store name and store URL are set; the distance text
        // is set as given, even if empty.
        if (wareInfo.o2oStore != null && !TextUtils.isEmpty(wareInfo.o2oStore.o2oStoreName) && !TextUtils.isEmpty(wareInfo.o2oStore.o2oStoreUrl)) {
            if (storeInfoView == null && storeInfoStub != null) {
                storeInfoView = storeInfoStub.inflate();
                storeNameText = (TextView) storeInfoView.findViewById(R.id.product_item_store_name_text);
                storeDistanceText = (TextView) storeInfoView.findViewById(R.id.product_item_store_distance_text);
            }
            ViewUtils.show(storeInfoView);
            ViewUtils.setText(storeNameText, wareInfo.o2oStore.o2oStoreName);// 文案
            ViewUtils.setText(storeDistanceText, wareInfo.o2oStore.o2oStoreDistance);// 文案

            if (storeInfoView != null) {
                storeInfoView.setOnClickListener(new StoreInfoClickListener(this, context, wareInfo, callback, position));
            }
        } else {
            ViewUtils.hide(storeInfoView);
        }
        // A good-shop row needs a non-empty goodShopId; the shop name text and the icon are each
        // shown only when their own data exists.
        if (wareInfo.goodShop != null && !TextUtils.isEmpty(wareInfo.goodShop.goodShopId)) {
            if (goodStoreView == null && goodStoreStub != null) {
                goodStoreView = goodStoreStub.inflate();
                goodStoreText = (TextView) goodStoreView.findViewById(R.id.product_item_good_store_text);
                goodStoreImage = (ImageView) goodStoreView.findViewById(R.id.product_item_good_store_image);
                intoGoodStoreText = (TextView) goodStoreView.findViewById(R.id.product_item_into_good_store_text);
            }

            ViewUtils2.show(goodStoreView);
            if (!TextUtils.isEmpty(wareInfo.goodShop.goodShopName)) {
                ViewUtils2.setText(goodStoreText, wareInfo.goodShop.goodShopName);// 文案
                ViewUtils2.show(goodStoreText);
            } else {
                ViewUtils2.gone(goodStoreText);
            }
            // goodShopImageMai is "1" only when the resource code resolves to a bitmap, and "" in
            // every other case, so it always reflects the current product.
            if (wareInfo.goodShop.resCode != null) {
                Bitmap goodShopImage = UnIconConfigHelper.getBitmap(wareInfo.goodShop.resCode);
                if (goodShopImage != null) {
                    ViewUtils.show(goodStoreImage);
                    goodStoreImage.setImageBitmap(goodShopImage);
                    wareInfo.goodShopImageMai = "1";// 是
                } else {
                    wareInfo.goodShopImageMai = "";
                    ViewUtils.hide(goodStoreImage);
                }
            } else {
                wareInfo.goodShopImageMai = "";
                ViewUtils.hide(goodStoreImage);
            }
            // The name's width budget is the screen minus 160 dp, minus the icon bitmap width (0
            // if none), minus the measured "into store" text. Example at density 3 on 1080 px with
            // a 60 px icon and a 120 px label: 1080 − 480 − 60 − 120 = 420 px.
            Bitmap goodShopImage = UnIconConfigHelper.getBitmap(wareInfo.goodShop.resCode);
            int goodShopImageWidth = goodShopImage == null ? 0 : goodShopImage.getWidth();
            int nameTextWidth = DimenUtils.getScreenWidth() - DPIUtil.dip2px(160) - goodShopImageWidth
                    - ViewUtils2.measureWidth(intoGoodStoreText);
            goodStoreText.setMaxWidth(nameTextWidth);

            if (goodStoreView != null) {
                goodStoreView.setOnClickListener(new GoodStoreClickListener(this, wareInfo, callback, position));
            }
        } else {
            ViewUtils.hide(goodStoreView);
        }

        // 比价勾选
        if (wareInfo.wareCompare) {
            CompareHelper.bindCompare(itemView.getContext(), nameText, true);

        }
        //埋点
        if (!preFetch) {
            nameText.measure(View.MeasureSpec.makeMeasureSpec(maxTextWidth, View.MeasureSpec.EXACTLY), 0);
            int lineCount = nameText.getLayout().getLineCount();
            wareInfo.adsTestMaiDian = "0" + "#" + (lineCount >= 2 ? "2" : "1") + "#0#2";
            callback.onItemBound(context, getAdapterPosition() + 1, wareInfo);
        } else {
            callback.onItemBound(context, getAdapterPosition(), wareInfo);
        }
    }


    /**
     * 控制价格行的配置和显示
     *
     * @param context
     * @param wareInfo
     */
    private void layoutPriceRow(Context context, WareInfoBean wareInfo) {
        int holderWidth = DimenUtils.getScreenWidth() - DPIUtil.dip2px(145);
        int bannedWidth = 0;
        // Only the first visible of the ad icon, SPU entry and cart button is counted, in that
        // order, since they occupy the same right-hand slot.
        if (ViewUtils.isVisible(goodLineIcon)) {
            bannedWidth += ViewUtils.getAdsWidth(wareInfo);
        } else if (ViewUtils.isVisible(spuLayout)) {
            // The view's width includes 20 dp of its own internal spacing, which is subtracted,
            // and the 12 dp outer margin set in bindContent is added. For the cart button the
            // outer margin is 10 dp.
            bannedWidth += ViewUtils.getViewWidth(spuLayout) - DPIUtil.dip2px(20) + DPIUtil.dip2px(12);//list中 spu在控件内部做了margin 需要去掉这一部分
        } else if (ViewUtils.isVisible(shopCartButton)) {
            bannedWidth += ViewUtils.getViewWidth(shopCartButton) - DPIUtil.dip2px(20) + DPIUtil.dip2px(10);
        }
        //评论前置图标
        if (wareInfo.configDatas != null) {
            // The comment-prefix icons are laid out in the space left after the right-side
            // control; the returned string becomes commentBeforeMai, which is "-100" when the
            // product has no config.
            wareInfo.commentBeforeMai = ViewUtils.showCommentBefore(context, wareInfo.configDatas.commentBefore, commentBeforeLayout, holderWidth - bannedWidth, true);

            List<String> resCodes = new ArrayList<>();
            if (wareInfo.configDatas.commentBefore != null && !wareInfo.configDatas.commentBefore.isEmpty()) {
                for (IconBean iconBean : wareInfo.configDatas.commentBefore) {
                    resCodes.add(iconBean.listResCode);
                }
            }
            ProductTagHelper.bindIconTags(commentBeforeLayout, resCodes, "");
        } else {
            wareInfo.commentBeforeMai = "-100";
            ViewUtils.hide(commentBeforeLayout);
        }
        // The prefix layout's width is counted only after it has been filled, so the thresholds
        // below see the space that is truly left.
        if (ViewUtils.isVisible(commentBeforeLayout)) {
            bannedWidth += ViewUtils.getViewWidth(commentBeforeLayout);
        }

        // The checks run from tightest to loosest and only the first match applies: too narrow for
        // the count alone hides all three, too narrow for count plus praise hides praise and shop
        // name, otherwise too narrow for all three hides only the shop name.
        if (holderWidth - bannedWidth < ViewUtils.getTextWidth(commentNumberText)) {
            ViewUtils.hideAll(sellerNameText, commentNumberText, goodText);
        } else if (holderWidth - bannedWidth < DPIUtil.dip2px(5) + ViewUtils.getTextWidth(commentNumberText) + ViewUtils.getTextWidth(goodText)) {
            ViewUtils.hideAll(new View[]{sellerNameText, goodText});
        } else if (holderWidth - bannedWidth < DPIUtil.dip2px(5) + DPIUtil.dip2px(5) + ViewUtils.getTextWidth(commentNumberText) + ViewUtils.getTextWidth(goodText) + ViewUtils.getTextWidth(sellerNameText)) {
            ViewUtils.hide(sellerNameText);
        }
    }

    /**
     * Picks the first available source, in order: ctmAttrList, customAttrList, the single
     * customAttr, then totalScoreInfo, which passes a null list. The chosen text goes into
     * customAttrString, which is "" when nothing applies or net content is off. Everything is laid
     * out within the screen width minus 140 dp.
     */
    private static void setNetContent(Context context, WareInfoBean info, LinearLayout netContentLayout) {
        if (info.isShowNetContent) {
            if (netContentLayout != null) {
                int atWidth = DimenUtils.getScreenWidth() - DPIUtil.dip2px(140);
                if (info.ctmAttrList != null) {
                    ViewUtils2.show(netContentLayout);
                    info.customAttrString = ViewUtils.showNetContent(context, netContentLayout, info.ctmAttrList, atWidth, info);
                } else if (info.customAttrList != null) {
                    ViewUtils2.show(netContentLayout);
                    info.customAttrString = ViewUtils.showNetContent(context, netContentLayout, info.customAttrList, atWidth, info);
                } else if (!TextUtils.isEmpty(info.customAttr)) {
                    ViewUtils2.show(netContentLayout);
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(info.customAttr);
                    info.customAttrString = ViewUtils.showNetContent(context, netContentLayout, list, atWidth, info);
                } else if (!TextUtils.isEmpty(info.totalScoreInfo)) {
                    info.customAttrString = ViewUtils.showNetContent(context, netContentLayout, null, atWidth, info);
                } else {
                    info.customAttrString = "";
                    ViewUtils2.hide(netContentLayout);
                }
            }
        } else {
            info.customAttrString = "";
            ViewUtils2.hide(netContentLayout);
        }
    }

    /**
     * The drawee view is created once per holder at 21×12 dp and reused; each call loads
     * exposeIcon into it again, so calling it twice starts two loads.
     */
    private SimpleDraweeView getExposeIconView(Context context, WareInfoBean wareInfo) {
        if (exposeIconView == null) {
            exposeIconView = new SimpleDraweeView(context);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DPIUtil.dip2px(21), DPIUtil.dip2px(12));
            exposeIconView.setLayoutParams(rlp);
        }
        JDImageUtils.displayImage(wareInfo.exposeIcon, exposeIconView, new JDDisplayImageOptions().setPlaceholder(4));
        return exposeIconView;
    }

    /**
     * Makes the survey divider visible, but only once the survey view and divider exist; the next
     * bind of a survey product hides it again.
     */
    public final void hideSurveyDivider() {
        if (surveyView != null && surveyDividerView != null) {
            ViewUtils2.show(surveyDividerView);
        }
    }

    /**
     * Only holders built with isRoundStyle do anything here. They give the product image a new
     * hierarchy with 12 dp radius on all four corners and switch the hot-ad icon to the
     * round-style tag image.
     */
    @Override
    public final void onRecycled() {
        if (isRoundStyle) {
            RoundingParams mParams = RoundingParams.fromCornersRadii(DimenUtils.dip2px(12.0f), DimenUtils.dip2px(12.0f)
                    , DimenUtils.dip2px(12.0f), DimenUtils.dip2px(12.0f));
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources())
                    .setRoundingParams(mParams)
                    .build();
            productImage.setHierarchy(hierarchy);

            if (hotAdsIcon != null) {
                ViewUtils2.setImageResource(hotAdsIcon, R.drawable.lib_search_product_list_lestyle2_hot_tag_icon);
            }
        }
    }

    /**
     * Picks the row background from a position code: 0 uses the top selector, 1 the bottom
     * selector, 3 the four-corner selector, and any other value, 2 included, the plain list item
     * selector.
     */
    @Override
    public final void onPositionChanged(int position) {
        Drawable mDrawable = null;
        switch (position) {
            case 0:
                mDrawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_top_bg_selector);
                break;
            case 1:
                mDrawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_bottom_bg_selector);
                break;
            case 3:
                mDrawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_four_corner_bg_selector);
                break;
            default:
                mDrawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_product_list_item_selector);
                break;
        }
        ViewUtils2.setBackground(listItemView, mDrawable);
    }
}
