/*
 * Shows one shop card in the 13.0 style: a logo whose corners depend on its shape, the name, tag
 * badges, an optional ranking block, an ad label, an enter-shop text button and a horizontal wares
 * list. create inflates the layout, caches the views and wires the card and button to handlers
 * that report to the ShopActionListener. bind styles the card for light or dark mode, fills it
 * from a Shop, inflates the ranking view on first need and logs exposure. The holder also listens
 * for slider values and adapter more taps, and either one can open the shop page.
 */
package com.jd.lib.search.shoplist;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.IconShopBean;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.pageloader.ShopListState;
import com.jd.lib.search.pageloader.ShopNewStyleAdapter;
import com.jd.lib.search.ui.helpers.SliderListener;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.searchshop.bean.Ware;
import com.jd.lib.search.searchshop.view.ShopRankingView;
import com.jd.lib.search.view.baseview.ReBoundLayout;
import com.jd.lib.search.view.cornerview.CornerRelativeLayout;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 店铺条目13.0样式
 * 实现：{@link SliderListener} 来监听滚动距离
 * 向左滑动超过10px并松手，且商品数大于3时，跳转店铺
 */
public class ShopV13ViewHolder extends RecyclerView.ViewHolder implements SliderListener,
        ShopNewStyleAdapter.OnMoreClickListener {

    public static final int VIEW_TYPE = 0;

    private SimpleDraweeView logoImage;
    private CornerRelativeLayout cornerLogo;
    private TextView shopNameView;
    /**
     * Placeholder for the ranking block. It is inflated at most once, the first time a bound shop
     * has valid ranking data, and rankingView keeps the result afterwards.
     */
    private ViewStub rankingStub;
    private ShopRankingView rankingView;

    private RecyclerView productList;
    private ReBoundLayout smartPullLayout;

    //徽章
    private LinearLayout tagLayout;
    private TextView adView;
    private TextView enterShopView;

    private View strokeView;
    private ShopNewStyleAdapter wareAdapter;
    private LinearLayoutManager layoutManager;

    private Shop shop;

    /**
     * App width in pixels, read once at creation and used to cap the width of the tag row.
     */
    private int screenWidth;
    /**
     * Receives card clicks from this holder and, from bind onward, ware clicks through the
     * adapter. While it is null, taps on the card report nothing.
     */
    public ShopActionListener listener;

    public ShopV13ViewHolder(View itemView) {
        super(itemView);
    }

    public static ShopV13ViewHolder create(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_search_jshop_item_v13,
                parent, false);
        ShopV13ViewHolder holder = new ShopV13ViewHolder(itemView);
        holder.screenWidth = com.jd.lib.search.util.DisplayUtil.getAppWidth();

        holder.cornerLogo = itemView.findViewById(R.id.cl_logo);
        holder.logoImage = itemView.findViewById(R.id.iv_logo);
        holder.strokeView = itemView.findViewById(R.id.view_stroke);
        holder.shopNameView = itemView.findViewById(R.id.tv_shop_name);
        holder.rankingStub = itemView.findViewById(R.id.stub_shop_ranking_view);
        holder.productList = itemView.findViewById(R.id.product_list);
        // With nested scrolling off, scrolls of the horizontal wares list are not passed on to
        // scrolling parents.
        holder.productList.setNestedScrollingEnabled(false);

        holder.smartPullLayout = itemView.findViewById(R.id.smart_pull_layout);
        holder.tagLayout = itemView.findViewById(R.id.ll_tags);
        holder.enterShopView = itemView.findViewById(R.id.tv_enter_shop);
        holder.adView = itemView.findViewById(R.id.tv_ad);

        // Code 0 marks a tap on the whole card; code 1 marks a tap on the enter-shop text button.
        itemView.setOnClickListener(new com.jd.lib.search.shoplist.ShopV13ClickListener(holder, 0));
        holder.enterShopView.setOnClickListener(new com.jd.lib.search.shoplist.ShopV13ClickListener(holder, 1));


        SearchPageUtils.markViewUntranslated(holder.shopNameView);

        return holder;
    }

    /**
     * Reports entering the shop with type "1", using the shop stored by the last bind. If that
     * bind got null, the listener receives a null shop.
     */
    public static void onEnterShopClick(ShopV13ViewHolder holder) {
        if (null != holder.listener) {
            // 进店
            holder.listener.onShopClick(holder.shop, holder.getAdapterPosition(), "1");
        }
    }

    /**
     * Same as onEnterShopClick, but reports type "0" for a tap on the card itself.
     */
    public static void onItemClick(ShopV13ViewHolder holder) {
        if (null != holder.listener) {
            // 店铺条目
            holder.listener.onShopClick(holder.shop, holder.getAdapterPosition(), "0");
        }
    }

    @Override
    public final void onValuesChanged(int y, int direction) {
        if (direction == 1) {
            wareAdapter.setExpanded(y > 10);
        }
    }

    @Override
    public final void onValuesCommitted(int y, int direction) {
        boolean nearBottom = y > 10;
        wareAdapter.setExpanded(false);
        boolean upSlide = direction == 1;
        boolean canJump = null != shop && null != shop.wareList && shop.wareList.size() > 3;
        if (nearBottom && upSlide && canJump) {
            // 跳转店铺
            if (null != shop) {
                SearchJumpUtil.jumpToDetail(itemView.getContext(), shop.openAppUrl);
                ShopMtaTracker.trackShopClick(shop, getAdapterPosition(), "2");
            }
            wareAdapter.setExpanded(false);
        }
    }

    @Override
    public final void onMoreClick() {
        if (null != shop) {
            SearchJumpUtil.jumpToDetail(itemView.getContext(), shop.openAppUrl);
            ShopMtaTracker.trackShopClick(shop, getAdapterPosition(), "2");
        }
    }

    public final void bind(Shop shop, boolean needTopMargin) {
        // The sides and bottom get 8 dp, and the top gets 8 dp only when needTopMargin is set.
        // Layout params of any other type are left as they are.
        if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.setMargins(DPIUtil.dip2px(8.0F),
                    DPIUtil.dip2px(needTopMargin ? 8.0F : 0.0F),
                    DPIUtil.dip2px(8.0F), DPIUtil.dip2px(8.0F));
        }
        // The shop is stored before the null check, so later clicks report null rather than a
        // previously bound shop. A null shop returns early and leaves the views, including any
        // ranking block, as the earlier bind left them.
        this.shop = shop;
        if (null == shop) {
            return;
        }
        // 店铺logo 正方形样式圆角12，否则24
        final boolean squareLogo = shop.isSquareLogo();
        // The same corner value, in dp, shapes both the logo clip and its stroke, so the two
        // outlines match. For example, a round logo uses 24 dp for each.
        final float logoCorner = squareLogo ? 12 : 24;

        //刷新背景和边框颜色
        GradientDrawable bgRect = GradientDrawableUtil.solidDrawableFromColor(ViewUtil.isDarkMode() ? "#141414" : "#F4F5FB",
                12.0F);
        // The card background is a solid rounded rectangle with a 12 dp radius; only its colour
        // changes with dark mode.
        ViewUtil.setBackgroundDrawable(itemView, bgRect);

        final int adColor = ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ?
                "#33FFFFFF" : "#33000000");
        if (null != adView) {
            adView.setTextColor(adColor);
        }
        //根据模式获取不同的店铺名称字色
        @ColorRes int shopNameColor = ViewUtil.isDarkMode() ? R.color.lib_search_color_CCCCCC :
                R.color.lib_search_color_1A1A1A;
        ViewUtil.setTextColorRes(shopNameView, shopNameColor);
        final float logoAlpha = ViewUtil.isDarkMode() ? 0.8F :
                0.95F;
        ViewUtil.setViewAlpha(logoAlpha,
                cornerLogo);
        cornerLogo.setCorner(DPIUtil.dip2px(logoCorner), DPIUtil.dip2px(logoCorner), DPIUtil.dip2px(logoCorner),
                DPIUtil.dip2px(logoCorner));
        //logo 描边
        GradientDrawable strokeDraw = GradientDrawableUtil.strokedDrawableFromColors(
                "#33B2B2B2", "#00000000",
                0.5F, logoCorner);
        // The stroke is applied in both modes, with corners matching the logo.
        ViewUtil.setBackgroundDrawable(strokeView, strokeDraw);

        //店铺logo
        JDImageUtils.displayImage(shop.squareLogoUrl, logoImage);

        // The enter button gets a red rounded background with radius 8 and white text, and only
        // the red shade changes with dark mode.
        GradientDrawable enterDraw = GradientDrawableUtil.solidDrawableFromColor(ViewUtil.isDarkMode() ? "#FA3725" : "#FF0F23", 8.0F);
        ViewUtil.setTextColorFromString(enterShopView, "#FFFFFF");
        ViewUtil.setBackgroundDrawable(enterShopView, enterDraw);

        //店铺名字
        ViewUtil.setTextSafe(shopNameView, shop.shopName);

        // 标签最大宽度：屏幕宽度减去144dp
        int maxWidth =  screenWidth - DPIUtil.dip2px(144.0F);

        //店铺标签
        final List<IconShopBean> shopTagList = shop.shopTagList;
        GradientDrawable tagBg = GradientDrawableUtil.solidDrawableFromColor("#1A000000",
                21.0F);
        //先隐藏
        LinearLayout labelLayout = tagLayout;
        // The tag row is hidden first and then filled by the helper within maxWidth. For example,
        // a 1080 px app width at density 3 gives 1080 - 432 = 648 px. The helper's result is
        // stored on the shop as shopLabel.
        ViewUtil.setGone(labelLayout);
        //填充店铺标签
        shop.shopLabel = SearchViewUtils.addShopIconViews(itemView.getContext(), shopTagList, tagLayout, maxWidth,
                tagBg);
        //构建店铺排名 组件
        if (shop.checkRankingValid()) {
            // ViewStub.inflate may be called only once, so it runs only while rankingView is still
            // null. The view it returns is then reused and rebound on every later bind.
            if (null != rankingStub && null == rankingView) {
                rankingView = (ShopRankingView) rankingStub.inflate();
            }
            rankingView.bind(shop, getAdapterPosition());
        } else {
            // If no shop has had valid ranking yet, rankingView is still null when it is passed
            // here.
            ViewUtil.setGone(rankingView);
        }
        List<Ware> wareList = shop.wareList;
        // With no wares, the list is hidden and the adapter keeps whatever it held before.
        // Otherwise the adapter and layout manager are created once per holder and reused on every
        // later bind.
        if (SearchDataUtils.isEmptyList(wareList)) {
            ViewUtil.setGone(productList);
        } else {
            ViewUtil.setVisible(productList);
            if (null != this.shop) {
                if (null == wareAdapter) {
                    wareAdapter = new ShopNewStyleAdapter();
                }
                if (null == layoutManager) {
                    // Horizontal, not reversed, variant 0.
                    layoutManager = new HorizontalLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL,
                            false, 0);
                }
                wareAdapter.setShopWares(shop, getAdapterPosition(), wareList);
                wareAdapter.setMoreListener(this);
                // The listener is copied at bind time, so the adapter sees only a listener that
                // was set before this call.
                wareAdapter.clickListener = listener;
                productList.setLayoutManager(layoutManager);
                productList.setAdapter(wareAdapter);
                // Makes this holder receive drag values from the rebound layout, which arrive
                // through onValuesChanged and onValuesCommitted.
                smartPullLayout.setSliderListener(this);
            }
        }
        ViewUtil.setVisibleOrGone(adView, shop.adShop);
        // Both exposure calls run on every bind with a non-null shop, so a card bound again is
        // logged again.
        ShopMtaTracker.trackShopExpo(shop, getAdapterPosition());
        ShopMtaTracker.trackShopWareExpo(shop, getAdapterPosition());
        int adapterPosition = getAdapterPosition();
        ShopListState currentParams = ShopMtaTracker.getCurrentParams();
        // lastExpoPosition only ever increases here; positions at or below it are ignored.
        if (null != currentParams && adapterPosition > currentParams.lastExpoPosition) {
            currentParams.lastExpoPosition = adapterPosition;
        }

        // Base sizes of 14 and 8 go to the adaptive sizing helper after all other styling of the
        // name and ad label.
        ViewUtil.setTextSizeAdaptive(shopNameView, 14.0F);
        ViewUtil.setTextSizeAdaptive(adView, 8.0F);
    }
}
