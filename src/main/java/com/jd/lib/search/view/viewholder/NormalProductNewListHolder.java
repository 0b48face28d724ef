/*
 * Binds one search-result product bean into a list or grid row, deciding which badges, labels,
 * store blocks and buttons show, and writing tracking strings back onto the bean. The constructor
 * looks up child views once. bindWithListener and bindWithCallback each let ListUtils handle
 * special wares first, then call bindWareContent. That method runs bindTags, then a priority chain
 * for the single image-corner label, then stock and invalid-state handling, then width-budgeted
 * labels under the title, and finally greys out invalid items. Several ViewStubs are inflated
 * lazily on first need and cached in fields, and cached icon URLs let a rebind of the same item
 * skip reloading images. The exposed-positions map is handed in from outside and mutated here, so
 * every holder given the same map shares its state.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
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
import com.jd.lib.search.helper.CustomAttrHelper;
import com.jd.lib.search.helper.ProductExtraHelper;
import com.jd.lib.search.helper.CompareHelper;
import com.jd.lib.search.core.ad.AdUtils;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewStateUtils;
import com.jd.lib.search.callback.ProductTagHelper;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.baseview.SpuEnterContainer;
import com.jd.lib.search.view.baseview.noticeprice.NoticePriceView;
import com.jd.lib.search.view.baseview.noticeprice.NoticePriceUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表普通商品item
 */
public class NormalProductNewListHolder extends ProductBaseViewHolder {

    /**
     * 商品图片
     */
    public SimpleDraweeView productImage;

    /**
     * 热卖和广告
     */
    private ImageView hotAdsImage;

    /**
     * 价保
     */
    private TextView priceKeepText;

    /**
     * 仅剩x件
     */
    private TextView onlyStockText;

    /**
     * 提前购
     */
    private TextView advanceText;

    /**
     * 预售
     */
    private TextView preSaleText;

    /**
     * 底部图片标签
     */
    private TextView bottomTagText;

    /**
     * 电子书标签
     */
    private ImageView ebookTagIcon;

    /**
     * 开启提醒
     */
    private NoticePriceView noticePriceView;

    /**
     * 降价提醒
     */
    private ViewStub preSaleStub;

    /**
     * 视频
     */
    private ImageView videoIcon;

    /**
     * 已下架
     */
    private ViewStub noStockStub;
    /**
     * Null until the first bind of an invalid item inflates noStockStub; after that it is only
     * shown or hidden.
     */
    private View stockView;

    /**
     * 活动
     */
    private ImageView promotionIcon;

    /**
     * 商品名称
     */
    public TextView productNameText;

    /**
     * 盖亚属性
     */
    private LinearLayout gaiyaContainer;

    /**
     * 属性
     */
    private LinearLayout netContentContainer;

    /**
     * 个性化标签
     */
    private TextView personalTagText;

    /**
     * 推荐 ｜ 排行
     */
    private TextView recommendText;

    /**
     * 推荐 ｜ 排行 左侧双引号
     */
    private TextView recommendLeftText;

    /**
     * 推荐 ｜ 排行 右侧双引号
     */
    private TextView recommendRightText;

    /**
     * 排行榜
     */
    private TextView newRankText;

    /**
     * 评论个数文案
     */
    private TextView commentNumberText;

    /**
     * 好评率
     */
    private TextView goodCommentPercentText;

    /**
     * 价格下方标签
     */
    private LinearLayout priceUnderContainer;

    /**
     * 显示到店自提
     */
    private ViewStub otoStoreStub;
    /**
     * The store block and its two text views stay null until otoStoreStub is first inflated in
     * bindWareContent.
     */
    private View o2oStoreView;
    private TextView o2oStoreNameText;
    private TextView o2oStoreDistanceText;

    /**
     * 显示好店
     */
    private ViewStub goodStoreStub;
    /**
     * Null until goodStoreStub is first inflated; the three child views are looked up once at that
     * moment.
     */
    private View goodStoreView;
    private TextView goodStoreText;
    private ImageView goodStoreImage;
    private TextView intoGoodStoreText;

    /**
     * 旧品相关信息
     */
    public TextView sellerText;

    /**
     * 规格
     */
    private RelativeLayout spuButtonLayout;
    /**
     * Created on the first bind that exposes SKUs, sized 21dp square and added to spuButtonLayout
     * once.
     */
    private SpuEnterContainer spuEnterContainer;
    /**
     * Maps a slot to true once the SPU entry animation has auto-played there; the map comes from
     * the constructor caller and is written by bindWareContent.
     */
    private SparseBooleanArray spuExposedPositions;
    /**
     * When false, the SPU entry animation never auto-plays and no slot is recorded.
     */
    private boolean spuExposeEnabled;

    /**
     * 广告
     */
    private ImageView adRightBottomIcon;

    /**
     * 加入购物车
     */
    private ImageButton addToCartButton;

    /**
     * 调查问卷
     */
    RelativeLayout surveyView;
    /**
     * The survey children are filled only when surveyStub is inflated.
     */
    private TextView surveyTip1;
    private TextView surveyTip2;
    private ImageView surveyCancel;
    private View surveyDivider;
    private ViewStub surveyStub;

    /**
     * Shown only for non-ad items that carry a click URL and whose hide_ad_subscript is "1".
     */
    private View adBlackPoint;

    /**
     * Compared with wareInfo.imageurl so that rebinding the same product does not restart the
     * fade-in load.
     */
    public String lastImageUrl;//商品图片url
    /**
     * Kept even while the icon is hidden, so showing the same URL again skips the reload.
     */
    private String lastPromotionIconUrl;//活动图标url
    private String lastVideoIconUrl;//视频图片地址

    /**
     * Set once in the constructor as the screen width minus dip2px(140f). For example, if that
     * call gives 420 on a 1080-pixel-wide screen, the budget is 660 pixels. It is the base width
     * for the label row, the attribute tags, the store text and the title measurement.
     */
    private int contentMaxWidth;//内容的真实宽度

    /**
     * Value "1" selects the new-style attribute branch in bindTags; the value is also passed to
     * ViewUtils.matchesLayoutType for the tracking string.
     */
    public String layoutType;

    /**
     * Its background is replaced in onPositionChanged.
     */
    private View contentBg;//点击内容的背景

    /**
     * Built with itemView and 100. bindWareContent binds it on each call and passes it the alpha
     * and colour of the invalid state.
     */
    private ProductExtraHelper productItemDecorator;

    /**
     * This class never assigns these two views; it only sets their text colour in the
     * invalid-state block.
     */
    public TextView subTextOne;
    public TextView subTextTwo;

    /**
     * Stores the shared exposure map and the flags, builds the decorator and computes the width
     * budget before the null check on itemView. The stubs found here are not inflated yet.
     */
    public NormalProductNewListHolder(View itemView, SparseBooleanArray spuExposedPositions, boolean spuExposeEnabled, String layoutType, boolean isThrottled) {
        super(itemView);
        this.spuExposedPositions = spuExposedPositions;
        // isThrottled belongs to the base class; onRecycled reads it to decide whether to restyle
        // the image.
        this.isThrottled = isThrottled;
        this.spuExposeEnabled = spuExposeEnabled;
        this.layoutType = layoutType;
        productItemDecorator = new ProductExtraHelper(itemView, 100);
        this.contentMaxWidth = DimenUtils.getScreenWidth() - DimenUtils.dip2px(140f);

        if (itemView != null) {
            productImage = itemView.findViewById(R.id.product_item_image);
            hotAdsImage = itemView.findViewById(R.id.hot_ads_image);
            priceKeepText = itemView.findViewById(R.id.price_keep_text);
            onlyStockText = itemView.findViewById(R.id.only_stock_text);
            advanceText = itemView.findViewById(R.id.advance_text);
            preSaleText = itemView.findViewById(R.id.pre_sale_text);
            bottomTagText = itemView.findViewById(R.id.bottom_tag_text);
            ebookTagIcon = itemView.findViewById(R.id.ebook_tag_icon);
            preSaleStub = itemView.findViewById(R.id.pre_sale_pre_stub);
            videoIcon = itemView.findViewById(R.id.video_icon);
            noStockStub = itemView.findViewById(R.id.no_stock_stub);
            promotionIcon = itemView.findViewById(R.id.promotion_618_icon);
            productNameText = itemView.findViewById(R.id.product_item_name);
            gaiyaContainer = itemView.findViewById(R.id.product_gaiya_container);//存放gaiyastyle的标签
            netContentContainer = itemView.findViewById(R.id.product_net_content);//存放customattr的标签
            personalTagText = itemView.findViewById(R.id.product_item_personal_tag);
            recommendText = itemView.findViewById(R.id.product_item_recommend);
            recommendLeftText = itemView.findViewById(R.id.product_item_recommend_left);
            recommendRightText = itemView.findViewById(R.id.product_item_recommend_right);
            newRankText = itemView.findViewById(R.id.product_item_new_rank);
            commentNumberText = itemView.findViewById(R.id.product_comment_number);
            goodCommentPercentText = itemView.findViewById(R.id.product_good_comment_percent);
            priceUnderContainer = itemView.findViewById(R.id.product_tag_under_price_container); //价格下面组件的容器
            otoStoreStub = itemView.findViewById(R.id.product_layout_oto_store);
            goodStoreStub = itemView.findViewById(R.id.product_layout_good_store);
            sellerText = itemView.findViewById(R.id.product_item_seller_text);
            spuButtonLayout = itemView.findViewById(R.id.btn_spu);
            adRightBottomIcon = itemView.findViewById(R.id.product_advert_right_bottom);
            addToCartButton = itemView.findViewById(R.id.btn_shop_cart);
            adBlackPoint = itemView.findViewById(R.id.product_item_ads_black_point);
            surveyStub = itemView.findViewById(R.id.survey_view_stub);
            contentBg = itemView.findViewById(R.id.content_bg);
        }
    }

    /**
     * Uses list-mode rules, since isGridMode is passed as false, and numbers rows from 1. For
     * example, adapter position 2 becomes slot 3. A special ware returns early, so neither the
     * content nor the click listeners are bound for it.
     */
    @Override
    public void bindWithListener(Context context, WareInfoBean wareInfo, ItemActionListener adapterListener, Resources resource, int cooType) {
        if (ListUtils.handleSpecialWare(context, wareInfo, adapterListener, resource)) {
            return;
        }
        super.bindWithListener(context, wareInfo, adapterListener, resource, cooType);
        // The slot chosen here drives the checks in bindWareContent: the SPU animation needs a
        // slot of 3 or less, and the hot-ad image needs a slot under 10.
        int clickPosition = getAdapterPosition() + 1;//点击行的位置
        bindWareContent(context, wareInfo, clickPosition, false, adapterListener);
        //点击商品事件
        convertView.setOnClickListener(new ProductClickListener(this, wareInfo, adapterListener, clickPosition));
        //长按商品事件
        convertView.setOnLongClickListener(new ProductLongClickListener(this, adapterListener, wareInfo, clickPosition));
    }

    /**
     * Grid-mode variant. It keeps the raw adapter position as the slot and sets no long-click
     * listener.
     */
    @Override
    public void bindWithCallback(Context context, WareInfoBean wareInfo, LabelClickListener callback, Resources resource) {
        if (ListUtils.handleSpecialWare(context, wareInfo, callback, resource)) {
            return;
        }
        super.bindWithCallback(context, wareInfo, callback, resource);
        int clickPosition = getAdapterPosition();
        bindWareContent(context, wareInfo, clickPosition, true, callback);
        //点击商品事件
        convertView.setOnClickListener(new ProductCallbackClickListener(this, callback, wareInfo, clickPosition));
    }

    /**
     * 绑定界面
     *
     * @param wareInfo    置入数据
     * @param innerSlot   位置
     * @param answerClick 回调
     */
    public final void bindWareContent(final Context context, WareInfoBean wareInfo, int innerSlot, boolean isGridMode, LabelClickListener answerClick) {
        // Reloads only when no drawable is set yet, no URL is cached, or the URL differs. A null
        // imageurl against a cached URL counts as different and sets the cache to null.
        if (productImage.getDrawable() == null || lastImageUrl == null || !lastImageUrl.equals(wareInfo.imageurl)) {
            lastImageUrl = wareInfo.imageurl;
            //展示商品大图
            JDImageUtils.displayImage(
                    lastImageUrl, productImage,
                    new JDDisplayImageOptions()
                            .setPlaceholder(17)
                            .displayer(new JDFadeInBitmapDisplayer(300))
            );
        }

        //展示标签文案需要优先顺序
        bindTags(context, wareInfo);

        // Exactly one image-corner label survives this chain, in priority order: presale, panic
        // buying, booking, price notice, price keep, e-book, image-bottom mask tag, or none. Each
        // branch hides the labels of every other branch.
        if (wareInfo.preSale) {//预售
            ViewStateUtils.hideAll(advanceText, priceKeepText, ebookTagIcon, noticePriceView, bottomTagText);
            ViewStateUtils.show(preSaleText);
        } else if (wareInfo.onPanicBuying) {//抢购中
            ViewStateUtils.hideAll(preSaleText, priceKeepText, ebookTagIcon, noticePriceView, bottomTagText);
            ViewStateUtils.show(advanceText);
            ViewStateUtils.setText(advanceText, SearchResourceUtil.getString(R.string.product_list_panicBuying));
        } else if (wareInfo.isBooking) {//预约
            ViewStateUtils.hideAll(preSaleText, priceKeepText, ebookTagIcon, noticePriceView, bottomTagText);
            ViewStateUtils.show(advanceText);
            ViewStateUtils.setText(advanceText, SearchResourceUtil.getString(R.string.product_list_isbooking));
        } else if (NoticePriceUtils.shouldShow(wareInfo, isGridMode)) {//开启降价通知
            ViewStateUtils.hideAll(preSaleText, advanceText, priceKeepText, ebookTagIcon, bottomTagText);
            if (noticePriceView == null) {
                noticePriceView = (NoticePriceView) preSaleStub.inflate();
            }
            ViewStateUtils.show(noticePriceView);
        } else if (wareInfo.priceKeep) {//价保
            ViewStateUtils.hideAll(preSaleText, advanceText, ebookTagIcon, noticePriceView, bottomTagText);
            ViewStateUtils.show(priceKeepText);
        } else if (wareInfo.eBookFlag) {//是否是电子书
            ViewStateUtils.hideAll(preSaleText, advanceText, priceKeepText, noticePriceView, bottomTagText);
            ViewStateUtils.show(ebookTagIcon);
        } else if (wareInfo.imgBottomTag != null &&//图片下边的一个蒙版文字
                !TextUtils.isEmpty(wareInfo.imgBottomTag.text)
                && !TextUtils.isEmpty(wareInfo.imgBottomTag.bgColor)) {
            ViewStateUtils.hideAll(preSaleText, advanceText, priceKeepText, ebookTagIcon, noticePriceView);
            ViewStateUtils.show(bottomTagText);
            ViewStateUtils.setText(bottomTagText, wareInfo.imgBottomTag.text);
            //设置背景
            try {
                if (bottomTagText != null) {
                    bottomTagText.setBackgroundColor(Color.parseColor(wareInfo.imgBottomTag.bgColor));
                    // The default alpha is 204 out of 255. An opacity of "0.5" gives
                    // (int)(255*0.5) = 127. Values outside 0 to 1 keep 204.
                    int alpha = 204;
                    if (!TextUtils.isEmpty(wareInfo.imgBottomTag.opacity)) {
                        float d = Float.parseFloat(wareInfo.imgBottomTag.opacity);
                        if (d >= 0 && d <= 1.0f) {
                            alpha = (int) (255 * d);
                        }
                    }
                    if (bottomTagText.getBackground() != null) {
                        bottomTagText.getBackground().setAlpha(alpha);
                    }
                }
            } catch (Exception e) {
                ViewStateUtils.hide(bottomTagText);
            }
        } else {
            ViewStateUtils.hideAll(preSaleText, advanceText, priceKeepText, ebookTagIcon, noticePriceView, bottomTagText);
        }

        // An item is invalid when stockState is non-empty, unless it is booking or presale, which
        // keep normal rendering.
        boolean hasInvalidTag = false;//默认有效

        //下架失效
        if (!TextUtils.isEmpty(wareInfo.stockState) && !wareInfo.isBooking && !wareInfo.preSale) {
            hasInvalidTag = true;//设为无效
        }

        int stock = wareInfo.stockQuantity;
        if (hasInvalidTag) {
            // Hides the stock count, the advance label and the notice view even if the chain above
            // just showed them, so the no-stock layer stands alone.
            ViewStateUtils.hideAll(onlyStockText, advanceText, noticePriceView);

            if (stockView == null && this.noStockStub != null) {
                stockView = this.noStockStub.inflate();
            }
            // 只显示一个标签，抢购中的不显示
            if (wareInfo.onPanicBuying) {
                ViewStateUtils.hideAll(advanceText);
            }
            ViewStateUtils.show(stockView);
            // Invalid items force isprePrice to "0" on the bean.
            wareInfo.isprePrice = "0";
        } else {
            ViewStateUtils.hide(stockView);

            // The remaining-stock line appears only when no higher-priority corner label applies.
            // It also hides the image-bottom mask tag, so it takes that tag's place. For example,
            // stock 3 formats the resource string with "3"; stock 0 or less hides the line.
            if (!wareInfo.onPanicBuying && !wareInfo.isBooking
                    && !wareInfo.preSale && !wareInfo.priceKeep
                    && !wareInfo.eBookFlag && !ViewStateUtils.isVisible(noticePriceView)) {
                if (stock > 0) {
                    ViewStateUtils.hide(bottomTagText);
                    ViewStateUtils.show(onlyStockText);
                    ViewStateUtils.setText(onlyStockText, String.format(SearchResourceUtil.getString(R.string.product_list_only_remain), String.valueOf(stock)));
                } else {
                    ViewStateUtils.hide(onlyStockText);
                }
            } else {
                ViewStateUtils.hide(onlyStockText);
            }
        }

        // Reset to "0" on each bind; it becomes "1" only when the promotion icon is actually
        // shown.
        wareInfo.isActivityMark = "0";
        // The promotion icon gives way to every corner label and to the stock line. The checks on
        // visible views depend on the visibility set above, so this block must run after the stock
        // logic.
        if (wareInfo.onPanicBuying || wareInfo.isBooking || wareInfo.preSale
                || wareInfo.priceKeep || wareInfo.eBookFlag
                || ViewStateUtils.isVisible(noticePriceView) || ViewStateUtils.isVisible(bottomTagText)
                || ViewStateUtils.isVisible(onlyStockText)) {
            ViewStateUtils.hide(promotionIcon);
        } else if (!TextUtils.isEmpty(wareInfo.promotionIconUrl)) {
            ViewStateUtils.show(promotionIcon);
            //设置过滤上报参数条件
            wareInfo.isActivityMark = "1";
            if (!TextUtils.equals(wareInfo.promotionIconUrl, lastPromotionIconUrl)) {
                lastPromotionIconUrl = wareInfo.promotionIconUrl;
                JDImageUtils.displayImage(wareInfo.promotionIconUrl, promotionIcon);
            }
        } else {
            ViewStateUtils.hide(promotionIcon);
        }

        // The video icon is independent of the label chain. If its image fails to load, the
        // bundled video drawable is shown instead.
        if (!TextUtils.isEmpty(wareInfo.videoIconUrl)) {
            ViewStateUtils.show(videoIcon);
            if (!TextUtils.equals(lastVideoIconUrl, wareInfo.videoIconUrl)) {
                lastVideoIconUrl = wareInfo.videoIconUrl;
                JDImageUtils.displayImage(wareInfo.videoIconUrl, videoIcon,
                        new JDDisplayImageOptions().showImageOnFail(R.drawable.lib_search_product_video_icon));
            }
        } else {
            ViewStateUtils.hide(videoIcon);
        }

        // Receives the notice view, which may be null if the stub was never inflated, and the same
        // value 100 given to the decorator.
        NoticePriceUtils.bind(wareInfo, noticePriceView, 100);

        // 商品附加标签
        if (productItemDecorator != null) {
            productItemDecorator.bind(context, wareInfo, isGridMode, false);
        }

        // bindPriceUnder also reserves room for the bottom-right badge.
        bindPriceUnder(context, wareInfo, isGridMode);

        //到店自提显示
        if (wareInfo.o2oStore != null
                && !TextUtils.isEmpty(wareInfo.o2oStore.o2oStoreName)
                && !TextUtils.isEmpty(wareInfo.o2oStore.o2oStoreUrl)) {

            if (o2oStoreView == null && otoStoreStub != null) {
                o2oStoreView = otoStoreStub.inflate();
                o2oStoreNameText = o2oStoreView.findViewById(R.id.product_item_store_name_text);
                o2oStoreDistanceText = o2oStoreView.findViewById(R.id.product_item_store_distance_text);
            }
            ViewStateUtils.show(o2oStoreView);

            ViewStateUtils.setText(o2oStoreNameText, wareInfo.o2oStore.o2oStoreName);
            ViewStateUtils.setText(o2oStoreDistanceText, wareInfo.o2oStore.o2oStoreDistance);

            if (o2oStoreView != null) {
                // The listener is set again on each bind so that it captures the current bean and
                // slot.
                o2oStoreView.setOnClickListener(new O2oStoreClickListener(this, context, wareInfo, answerClick, innerSlot));
            }
        } else {
            ViewStateUtils.hide(o2oStoreView);
        }

        //好店显示 && 如果显示到店自提组件那么就不显示好店组件
        if (!hasO2oStore(wareInfo)
                && wareInfo.goodShop != null
                && !TextUtils.isEmpty(wareInfo.goodShop.goodShopId)) {

            if (goodStoreView == null && goodStoreStub != null) {
                goodStoreView = goodStoreStub.inflate();
                goodStoreText = goodStoreView.findViewById(R.id.product_item_good_store_text);
                goodStoreImage = goodStoreView.findViewById(R.id.product_item_good_store_image);
                intoGoodStoreText = goodStoreView.findViewById(R.id.product_item_into_good_store_text);
            }

            ViewStateUtils.show(goodStoreView);

            if (!TextUtils.isEmpty(wareInfo.goodShop.goodShopName)) {
                ViewStateUtils.setText(goodStoreText, wareInfo.goodShop.goodShopName);
                ViewStateUtils.show(goodStoreText);
            } else {
                ViewStateUtils.hide(goodStoreText);
            }

            // goodShopImageMai records "1" only when a bitmap exists for resCode, and ""
            // otherwise. The name text's maximum width is the budget minus 50dp, minus the bitmap
            // width when there is one, minus the entry text's width. For example, 660 - 150 - 60 -
            // 90 = 360.
            if (wareInfo.goodShop.resCode != null) {
                Bitmap bitmap = UnIconConfigHelper.getBitmap(wareInfo.goodShop.resCode);
                if (bitmap != null) {
                    ViewStateUtils.show(goodStoreImage);
                    goodStoreImage.setImageBitmap(bitmap);
                    wareInfo.goodShopImageMai = "1";
                    // 如果文本显示，设置最大宽度
                    if (ViewStateUtils.isVisible(goodStoreText)) {
                        goodStoreText.setMaxWidth(contentMaxWidth - DimenUtils.dip2px(50f) - bitmap.getWidth() - ViewStateUtils.getViewWidth(intoGoodStoreText));
                    }
                } else {
                    wareInfo.goodShopImageMai = "";
                    ViewStateUtils.hide(goodStoreImage);
                    // 如果文本显示，设置最大宽度
                    if (ViewStateUtils.isVisible(goodStoreText)) {
                        goodStoreText.setMaxWidth(contentMaxWidth - DimenUtils.dip2px(50f) - ViewStateUtils.getViewWidth(intoGoodStoreText));
                    }
                }
            } else {
                wareInfo.goodShopImageMai = "";
                ViewStateUtils.hide(goodStoreImage);
                // 如果文本显示，设置最大宽度
                if (ViewStateUtils.isVisible(goodStoreText)) {
                    goodStoreText.setMaxWidth(contentMaxWidth - DimenUtils.dip2px(50f) - ViewStateUtils.getViewWidth(intoGoodStoreText));
                }
            }

            if (goodStoreView != null) {
                goodStoreView.setOnClickListener(new GoodStoreClickListener(this, answerClick, wareInfo, innerSlot));
            }
        } else {
            ViewStateUtils.hide(goodStoreView);
        }

        // This width budget is consumed left to right by the labels under the title. It starts
        // from contentMaxWidth and loses 40dp when a bottom-right badge shows, for example 660 -
        // 120 = 540.
        int containerWidth = contentMaxWidth;
        // 如果显示了右下角标签，则减去40dp
        if (hasExtraBadge(wareInfo, isGridMode)) {
            containerWidth -= DimenUtils.dip2px(40f);
        }

        // Every optional label in this row starts hidden; only those that fit are shown below. The
        // comment count is handled separately.
        ViewUtils.hide(personalTagText, recommendText, recommendLeftText, recommendRightText, newRankText, goodCommentPercentText);
        //商品评论条数
        if (TextUtils.isEmpty(wareInfo.reviews) || containerWidth <= 0) {
            ViewStateUtils.hide(commentNumberText);
        } else {
            ViewStateUtils.setText(commentNumberText, wareInfo.reviews);
            // 如果评论数显示
            if (containerWidth >= ViewStateUtils.getViewWidth(commentNumberText)) {
                ViewStateUtils.show(commentNumberText);
                containerWidth -= (ViewStateUtils.getViewWidth(commentNumberText) + DimenUtils.dip2px(5f));
            } else {
                ViewStateUtils.hide(commentNumberText);
            }
        }

        // The personal tag shows only if UnIconConfigHelper has a bitmap for its style key and the
        // styled text fits. Otherwise its text is set but it stays hidden, which lets the
        // recommend or rank branch run.
        if (containerWidth > 0 && !TextUtils.isEmpty(wareInfo.priorityTagName)) {
            personalTagText.setText(wareInfo.priorityTagName);
            if (UnIconConfigHelper.getBitmap("tab_var_133") != null) {
                UnIconConfigHelper.setTextViewProperties("tab_var_133", personalTagText);
                //个人化标签使用tab_var_133
                if (containerWidth >= ViewStateUtils.getViewWidth(personalTagText)) {
                    containerWidth -= (ViewStateUtils.getViewWidth(personalTagText) + DimenUtils.dip2px(5f));
                    ViewStateUtils.show(personalTagText);
                }
            }
        }
        //推荐 | 排行
        wareInfo.recommendOrRankString = "";
        // The recommendation needs a hidden personal tag, a non-empty text and at least 27 scaled
        // dp. The text plus a closing quote is measured at size 11. If that fits, a single view
        // shows it. Otherwise the text is squeezed to the budget minus 20 scaled dp, between
        // separate quote views. The value "2" marks the recommend case.
        if (!ViewStateUtils.isVisible(personalTagText)
                && !TextUtils.isEmpty(wareInfo.recommend)
                && containerWidth - DimenUtils.scaledDip2px(27f) >= 0) {
            String recommendString = "" + wareInfo.recommend + "\"";
            float recommendWidth = ViewUtils.measureTextWidth(context, recommendString, 11);
            if (containerWidth >= (int) recommendWidth) {
                ViewStateUtils.setText(recommendText, recommendString);
                ViewStateUtils.show(recommendText);
                wareInfo.recommendOrRankString = "2";
            } else if (containerWidth >= DimenUtils.scaledDip2px(27f)) {
                recommendText.setWidth(containerWidth - DimenUtils.scaledDip2px(20f));
                ViewStateUtils.setText(recommendLeftText, "\"");
                ViewStateUtils.setText(recommendRightText, "\"");
                ViewStateUtils.setText(recommendText, wareInfo.recommend);
                View[] array = {recommendText, recommendLeftText, recommendRightText};
                ViewStateUtils.showAll(array);
                wareInfo.recommendOrRankString = "2";
            } else {
                bindRecommend(wareInfo, containerWidth);
            }
        } else {
            // With no room or no recommendation, falls back to the rank title or the good-comment
            // rate.
            bindRecommend(wareInfo, containerWidth);
        }

        // For old wares, the seller line shows minPriceMsg and gets a click listener for this bean
        // and slot.
        if (wareInfo.oldWare != null
                && wareInfo.oldWare.isOldWareFlag()) {
            ViewStateUtils.show(sellerText);
            String minPriceMsg = wareInfo.oldWare.minPriceMsg;
            ViewStateUtils.setText(sellerText, minPriceMsg);
            sellerText.setOnClickListener(new SellerClickListener(this, answerClick, wareInfo, innerSlot));
        } else {
            ViewStateUtils.hide(this.sellerText);
        }

        //设置按钮位置和间距
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The layout parameters are rebuilt on each bind: right-aligned, with a 12dp right margin
        // and a 5dp bottom margin. The button sits above the store pickup block, else above the
        // seller text, else above the divider container.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DimenUtils.dip2px(12f);
        layoutParams.bottomMargin = DimenUtils.dip2px(5f);
        // 放在到店自提、旧品信息或分隔线的上方
        if (hasO2oStore(wareInfo)) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.product_layout_oto_store);
        } else if ((wareInfo.oldWare != null && wareInfo.oldWare.isOldWareFlag())) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.product_item_seller_text);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.product_item_divider_container);
        }
        if (spuButtonLayout != null) {
            spuButtonLayout.setLayoutParams(layoutParams);
        }
        if (wareInfo.exposeSkus) {
            ViewStateUtils.show(spuButtonLayout);

            if (spuEnterContainer == null) {
                spuEnterContainer = new SpuEnterContainer(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DimenUtils.dip2px(21f),
                        DimenUtils.dip2px(21f));
                spuEnterContainer.setLayoutParams(lp);
                spuButtonLayout.addView(spuEnterContainer);
            }

            spuButtonLayout.setOnClickListener(new SpuClickListener(this, answerClick, wareInfo, innerSlot));

            //靠前的item每个位置只自动触发一次
            if (innerSlot <= 3 && !spuExposedPositions.get(innerSlot) && spuExposeEnabled) {
                if (spuEnterContainer != null) {
                    spuEnterContainer.playEnterAnimation();
                }

                spuExposedPositions.put(innerSlot, true);
                if (answerClick instanceof ItemActionListener) {
                    ((ItemActionListener) answerClick).onSpuAutoShow(spuButtonLayout, innerSlot);
                }
            }
        } else {
            ViewStateUtils.hide(spuButtonLayout);
        }

        // An ad shows the bottom-right ad icon from adIconUrl, or the bundled ad drawable when
        // that URL is empty or fails to load. The hot-ad image appears only for flow_order 1 in
        // slots below 10.
        if (AdUtils.isAd(wareInfo)) {
            if (adRightBottomIcon != null) {
                if (!TextUtils.isEmpty(wareInfo.adIconUrl)) {
                    JDImageUtils.displayImage(wareInfo.adIconUrl, adRightBottomIcon,
                            new JDDisplayImageOptions().showImageOnFail(R.drawable.lib_search_ads));
                } else {
                    ViewStateUtils.setImageResource(adRightBottomIcon, R.drawable.lib_search_ads);
                }
            }
            ViewStateUtils.hide(adBlackPoint);
            ViewStateUtils.show(adRightBottomIcon);

            // 1表示热门广告
            if (wareInfo.flow_order == 1) {
                if (innerSlot < 10) {
                    ViewStateUtils.show(hotAdsImage);
                } else {
                    ViewStateUtils.hide(hotAdsImage);
                }
            } else {
                ViewStateUtils.hide(hotAdsImage);
            }

        } else {
            // For a non-ad item both ad images are hidden, and only the small marker can appear.
            if (!TextUtils.isEmpty(wareInfo.clientClickUrl)
                    && TextUtils.equals(wareInfo.hide_ad_subscript, "1")) {
                ViewStateUtils.show(adBlackPoint);
            } else {
                ViewStateUtils.hide(adBlackPoint);
            }

            View[] adViews = {adRightBottomIcon, hotAdsImage};
            ViewStateUtils.hideAll(adViews);
        }

        // A shielded item still shows the cart button, but in grey and set unclickable. Otherwise
        // the button is made clickable with a listener bound to this bean and slot.
        if (ViewUtils.showAddToCart(wareInfo, isGridMode)) {
            ViewStateUtils.show(addToCartButton);

            if (wareInfo.needShield) {
                addToCartButton.setClickable(false);
                ViewStateUtils.setImageResource(addToCartButton, R.drawable.lib_search_add_to_car_button_gray);
            } else {
                addToCartButton.setClickable(true);
                ViewStateUtils.setImageResource(addToCartButton, R.drawable.lib_search_add_to_car_button);
                addToCartButton.setOnClickListener(new AddToCartClickListener(this, answerClick, wareInfo, innerSlot));
            }
        } else {
            ViewStateUtils.hide(addToCartButton);
        }

        // The survey shows until the bean's hasClose is set. Its divider is hidden on each bind
        // and comes back only through showSurveyDivider. The left tip is capped at the screen
        // width minus 150dp.
        if (wareInfo.survey != null && !wareInfo.survey.hasClose) {
            //调查问卷 - 商品
            if (surveyStub != null && surveyView == null) {
                surveyView = (RelativeLayout) surveyStub.inflate();
                surveyTip1 = surveyView.findViewById(R.id.tv_survey_tip1);
                surveyTip2 = surveyView.findViewById(R.id.tv_survey_tip2);
                surveyCancel = surveyView.findViewById(R.id.iv_survey_cancel);
                surveyDivider = surveyView.findViewById(R.id.v_survey__divider_line);
            }

            ViewStateUtils.hide(this.surveyDivider);
            ViewStateUtils.show(surveyView);
            if (!TextUtils.isEmpty(wareInfo.survey.rightTxt)) {
                ViewStateUtils.setText(surveyTip2, wareInfo.survey.rightTxt);
            }
            //左边tip最大宽度
            final int maxMeasure = DimenUtils.getScreenWidth() - DimenUtils.dip2px(150f);
            if (surveyTip1 != null) {
                surveyTip1.setMaxWidth(maxMeasure);
            }
            if (!TextUtils.isEmpty(wareInfo.survey.leftTxt)) {
                ViewStateUtils.setText(surveyTip1, wareInfo.survey.leftTxt);
            }
            if (surveyCancel != null) {
                surveyCancel.setOnClickListener(new SurveyCancelClickListener(this, wareInfo));
            }
            if (!TextUtils.isEmpty(wareInfo.survey.answerUrl) && surveyView != null) {
                surveyView.setOnClickListener(new SurveyClickListener(this, wareInfo, context, answerClick));
            }
        } else {
            ViewStateUtils.hide(surveyView);
        }

        // 失效商品置灰
        if (Build.VERSION.SDK_INT >= 0xb) {
            float alphaValue = 1f;
            if (hasInvalidTag) {
                alphaValue = 0.5f;
            }
            int color = SearchResourceUtil.getColor(hasInvalidTag ? R.color.lib_search_color_81838e : R.color.lib_search_color_f23030);
            ViewStateUtils.setTextColorRes(commentNumberText, hasInvalidTag ? R.color.lib_search_color_81838e : R.color.lib_search_color_848689);
            ViewStateUtils.setTextColorRes(goodCommentPercentText, hasInvalidTag ? R.color.lib_search_color_81838e : R.color.lib_search_color_848689);
            ViewStateUtils.setTextColorRes(subTextOne, hasInvalidTag ? R.color.lib_search_color_81838e : R.color.lib_search_color_848689);
            ViewStateUtils.setTextColorRes(subTextTwo, hasInvalidTag ? R.color.lib_search_color_81838e : R.color.lib_search_color_848689);

            View[] alphaViews0 = {productNameText, productImage, ebookTagIcon, priceUnderContainer, addToCartButton, promotionIcon};
            ViewStateUtils.setAlphaAll(alphaValue, alphaViews0);

            View[] alphaViews1 = {noticePriceView, advanceText, priceKeepText, adRightBottomIcon,  videoIcon, bottomTagText};
            ViewStateUtils.setAlphaAll(alphaValue, alphaViews1);

            if (productItemDecorator != null) {
                productItemDecorator.setAlphaAndColor(alphaValue, color);
            }

            View[] alphaViews2 = {personalTagText, recommendText, newRankText};
            ViewStateUtils.setAlphaAll(alphaValue, alphaViews2);
        }

        // 已浏览
        if (wareInfo.isBrowsed) {
            ViewStateUtils.setTextColorRes(productNameText, R.color.lib_search_color_a0a3a7);
        } else {
            ViewStateUtils.setTextColorRes(productNameText, R.color.lib_search_color_252525);
            // 失效时文字半透明
            if (hasInvalidTag) {
                ViewStateUtils.setAlpha(productNameText, 0.5f);
            } else {
                ViewStateUtils.setAlpha(productNameText, 1f);
            }
        }

        // 对比商品样式
        if (wareInfo.wareCompare) {
            CompareHelper.applyStyle(context, productNameText, true);
        }

        // In list mode the title is measured at exactly contentMaxWidth minus 5dp with an
        // unspecified height, so that its line count can be read. The tracking string takes the
        // form "1#L#M#2". For example, a two-line title that matches the layout type gives
        // "1#2#1#2". The shown position is 1-based in list mode and raw in grid mode, and
        // answerClick must be non-null.
        if (!isGridMode) {
            //计算商品名称行数
            productNameText.measure(View.MeasureSpec.makeMeasureSpec(this.contentMaxWidth - DimenUtils.dip2px(5f),
                    View.MeasureSpec.EXACTLY), 0);
            int lineNumber = productNameText.getLineCount();
            //拼接埋点
            wareInfo.adsTestMaiDian = "1#"
                    + (lineNumber >= 2 ? "2" : "1")
                    + (ViewUtils.matchesLayoutType(layoutType, wareInfo) ? "#1" : "#0")
                    + "#2";
            answerClick.onItemShow(context, 1 + getAdapterPosition(), wareInfo);
        } else {
            answerClick.onItemShow(context, getAdapterPosition(), wareInfo);
        }
    }

    /**
     * 绑定tag标签
     */
    private void bindTags(Context context, WareInfoBean wareInfo) {
        //清除所有标签


        if (null != gaiyaContainer) {
            // The containers are emptied first because the tag helpers add children on each bind.
            // Without this, a reused row would pile up tags from earlier items.
            gaiyaContainer.removeAllViews();
        }

        if (null != netContentContainer) {
            netContentContainer.removeAllViews();
        }

        //如果有盖亚属性标签
        if (!TextUtils.isEmpty(wareInfo.gaiaAttr)) {
            //设置为两行
            productNameText.setMaxLines(2);
            productNameText.setEllipsize(TextUtils.TruncateAt.END);
            ViewUtils.addGaiaTags(context, gaiyaContainer, wareInfo.gaiaAttr);
            ViewStateUtils.show(gaiyaContainer);
        } else {
            productNameText.setMaxLines(2);
            productNameText.setEllipsize(TextUtils.TruncateAt.END);
            ViewStateUtils.hide(gaiyaContainer);
        }


        // For layout type "1", new-style attributes render only when the bean allows net content
        // and the list has at least two entries. The tag background is then set, and the string
        // returned by CustomAttrHelper is stored for tracking.
        if (TextUtils.equals(layoutType, "1")) {
            if (wareInfo.isShowNetContent) {
                if (ListUtils.isNotEmpty(wareInfo.ctmNewStyleAttrList) && wareInfo.ctmNewStyleAttrList.size() >= 2) {
                    ViewStateUtils.setBackgroundRes(netContentContainer, R.drawable.lib_search_new_product_list_tag_bg);
                    int containerWidth = contentMaxWidth;
                    wareInfo.customAttrString = CustomAttrHelper.addTags(context, netContentContainer, wareInfo.ctmNewStyleAttrList, containerWidth);
                } else {
                    wareInfo.customAttrString = "";
                    ViewStateUtils.clearBackground(netContentContainer);
                    ViewStateUtils.hide(netContentContainer);
                }
            } else {
                wareInfo.customAttrString = "";
                ViewStateUtils.clearBackground(netContentContainer);
                ViewStateUtils.hide(netContentContainer);
            }
        } else {
            // Other layouts clear the background and use the first available source: ctmAttrList,
            // then customAttrList, then the single customAttr wrapped in a list, then
            // totalScoreInfo with a null list. With none of these the container is hidden and the
            // tracking string is empty.
            ViewStateUtils.clearBackground(netContentContainer);
            if (wareInfo.isShowNetContent) {
                int containerWidth = contentMaxWidth;
                if (wareInfo.ctmAttrList != null) {
                    ViewStateUtils.show(netContentContainer);
                    wareInfo.customAttrString = ViewUtils.addCustomAttrTags(context, netContentContainer, wareInfo.ctmAttrList, containerWidth, wareInfo);
                } else if (wareInfo.customAttrList != null) {
                    ViewStateUtils.show(netContentContainer);
                    wareInfo.customAttrString = ViewUtils.addCustomAttrTags(context, netContentContainer, wareInfo.customAttrList, containerWidth, wareInfo);
                } else if (!TextUtils.isEmpty(wareInfo.customAttr)) {
                    ViewStateUtils.show(netContentContainer);
                    List<String> tags = new ArrayList<>();
                    tags.add(wareInfo.customAttr);
                    wareInfo.customAttrString = ViewUtils.addCustomAttrTags(context, netContentContainer, tags, containerWidth, wareInfo);
                } else if (!TextUtils.isEmpty(wareInfo.totalScoreInfo)) {
                    wareInfo.customAttrString = ViewUtils.addCustomAttrTags(context, netContentContainer, null, containerWidth, wareInfo);
                } else {
                    wareInfo.customAttrString = "";
                    ViewStateUtils.hide(netContentContainer);
                }
            } else {
                wareInfo.customAttrString = "";
                ViewStateUtils.hide(netContentContainer);
            }
        }
        // The raw gaia attribute string is copied onto the bean as its gaia tracking value.
        wareInfo.gaiyaString = wareInfo.gaiaAttr;

        // Collects the listResCode of each title-prefix icon. UnIconConfigHelper uses the list to
        // build the title text with those icons before the name, and the same list and name go to
        // ProductTagHelper.
        List<String> tags = new ArrayList<>();
        if (wareInfo.configDatas != null && wareInfo.configDatas.titleBefore != null && !wareInfo.configDatas.titleBefore.isEmpty()) {
            for (IconBean iconObject :
                    wareInfo.configDatas.titleBefore) {
                tags.add(iconObject.listResCode);
            }
        }

        //设置标题前图标
        CharSequence charSequence = UnIconConfigHelper.getSpanableString(tags, wareInfo.getName(), this.productNameText);
        productNameText.setText(charSequence);
        ProductTagHelper.setTags(productNameText, tags, wareInfo.getName());
    }

    /**
     * 排行或者推荐的绘制
     *
     * @param containerWidth 父布局中的剩余宽度
     */
    private void bindRecommend(WareInfoBean wareInfo, int containerWidth) {
        //排行热销
        if (!ViewStateUtils.isVisible(personalTagText)
                && wareInfo.gatherRanking != null
                && !TextUtils.isEmpty(wareInfo.gatherRanking.rankTitle)
                && containerWidth >= DimenUtils.scaledDip2px(22f)) {
            newRankText.setText(wareInfo.gatherRanking.rankTitle);
            newRankText.setWidth(containerWidth - DimenUtils.scaledDip2px(2f));
            ViewStateUtils.show(newRankText);
            wareInfo.recommendOrRankString = "1";
        } else if (containerWidth > 0 && !TextUtils.isEmpty(wareInfo.good)) {
            //显示好评度
            ViewStateUtils.setText(goodCommentPercentText, wareInfo.good);
            // 如果好评度显示
            if (containerWidth >= ViewStateUtils.getViewWidth(goodCommentPercentText)) {
                ViewStateUtils.show(goodCommentPercentText);
            }
        }
    }

    /**
     * 是否显示规格、广告或购物车
     */
    private static boolean hasExtraBadge(WareInfoBean wareInfo, boolean isGridMode) {
        // The SPU button counts only in list mode, while ads and the cart button count in either
        // mode. Both the label budget and the price-under padding use this test, so they reserve
        // the same 40dp.
        boolean sku = !isGridMode && wareInfo.exposeSkus;
        boolean ads = AdUtils.isAd(wareInfo);
        boolean addCar = ViewUtils.showAddToCart(wareInfo, isGridMode);
        return sku || ads || addCar;
    }

    /**
     * 是否存在到店自提
     */
    private static boolean hasO2oStore(WareInfoBean wareInfo) {
        // A null store object, or a missing name or URL, means no store pickup block.
        if (wareInfo.o2oStore == null) {
            return false;
        }

        return !TextUtils.isEmpty(wareInfo.o2oStore.o2oStoreName)
                && !TextUtils.isEmpty(wareInfo.o2oStore.o2oStoreUrl);
    }

    @Override
    public final void onRecycled() {
        // Only throttled holders are restyled. The image gets a new hierarchy with all four
        // corners rounded to 12dp, and the hot-ad image is reset to its bundled icon.
        // Non-throttled holders are left untouched.
        if (isThrottled) {
            float radius = DimenUtils.dip2px(12f);
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(itemView.getResources())
                    .setRoundingParams(roundingParams).build();
            productImage.setHierarchy(hierarchy);
            if (hotAdsImage != null) {
                ViewStateUtils.setImageResource(hotAdsImage, R.drawable.lib_search_product_list_lestyle2_hot_tag_icon);
            }
        }
    }

    @Override
    public final void onPositionChanged(int position) {
        // Maps the value to a content background: 0 gives the top-rounded selector, 1 the
        // bottom-rounded selector, and 3 the four-corner selector. Any other value, including 2,
        // gives the plain item selector.
        Drawable drawable = null;
        switch (position) {
            case 0:
                drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_top_bg_selector);
                break;
            case 1:
                drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_bottom_bg_selector);
                break;
            case 3:
                drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_circle_four_corner_bg_selector);
                break;
            default:
                drawable = SearchResourceUtil.getDrawable(R.drawable.lib_search_product_list_item_selector);
                break;
        }
        ViewStateUtils.setBackground(contentBg, drawable);
    }

    /**
     * 显示问卷的分隔线
     */
    public final void showSurveyDivider() {
        // Does nothing before the survey stub is inflated. bindWareContent hides the divider on
        // every bind, so this call must come after binding to take effect.
        if (surveyView != null) {
            ViewStateUtils.show(surveyDivider);
        }
    }

    private void bindPriceUnder(Context context, WareInfoBean wareInfo, boolean isGridMode) {
        // With no config data, priceUnderMai is set to "-100" and the container is hidden.
        // Otherwise the tags get the content width, minus 40dp when a bottom-right badge shows.
        // The helper's return value becomes the tracking string, and the listResCode list goes to
        // ProductTagHelper with an empty title.
        if (wareInfo.configDatas != null) {
            // 预留广告标记或购物车的空间
            int padding = hasExtraBadge(wareInfo, isGridMode) ? contentMaxWidth - DimenUtils.dip2px(40f) : contentMaxWidth;
            wareInfo.priceUnderMai = ViewUtils.addPriceUnderTags(context, wareInfo.configDatas.priceUnder, priceUnderContainer, padding, true);
            List<String> resids = new ArrayList<>();
            if (wareInfo.configDatas.priceUnder != null && !wareInfo.configDatas.priceUnder.isEmpty()) {
                for (IconBean iconStr :
                        wareInfo.configDatas.priceUnder) {
                    resids.add(iconStr.listResCode);
                }
            }
            ProductTagHelper.setTags(priceUnderContainer, resids, "");
        } else {
            wareInfo.priceUnderMai = "-100";
            ViewStateUtils.hide(priceUnderContainer);
        }
    }
}
