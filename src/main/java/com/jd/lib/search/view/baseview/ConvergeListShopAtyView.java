/*
 * Shows a shop carousel at the top of a converge page, building it on demand from a ViewStub. bind
 * decides visibility from ConvergeTopBannerInfo. Only for the "multiShops" type does it inflate
 * the stub, size the container by shop count and image presence, and replace its contents with a
 * new CarouselFigureView fed by a CarouseShopPagerAdapter. As a LifecycleObserver registered with
 * a Lifecycle, it resumes and pauses that carousel on ON_RESUME and ON_PAUSE. release detaches the
 * adapter and drops the carousel, which turns those calls into no-ops.
 */
package com.jd.lib.search.view.baseview;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.shop.ShopListener;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.ConvergeTopBannerInfo;
import com.jd.lib.search.core.model.entity.Search.MutiShops;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.view.carouseview.CarouseShopPagerAdapter;
import com.jd.lib.search.view.carouseview.CarouselFigureView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 聚合页-店铺carouselFigure，支持LifeCycle
 */
public class ConvergeListShopAtyView extends LinearLayout implements LifecycleObserver {

    private Context context;
    private ViewStub stubView;
    private ViewGroup shopContainer;
    private CarouselFigureView carousel;
    /**
     * Stored through setListener; this class never calls it directly.
     */
    ShopListener listener;

    public ConvergeListShopAtyView(Context context) {
        this(context, null);
    }

    public ConvergeListShopAtyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ImageUtil.inflate(context, R.layout.lib_search_product_list_shop_layout, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until bind inflates this stub, shopContainer stays null.
        stubView = findViewById(R.id.search_muti_shop_view);
    }

    public final void bind(ProductListEntity entity, ConvergeTopBannerInfo info) {
        // A null info leaves the visibility and the contents as they were.
        if (info == null) {
            return;
        }

        /** 校验数据有效性或业务值 */
        if (!info.needShow) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // Hidden first, so a non-"multiShops" type or a null entity ends with this view visible
        // but the shop area gone.
        ViewUtils.setGone(shopContainer);

        if (!TextUtils.equals("multiShops", info.topInfoType)) {
            return;
        }

        MutiShops multiShopInfos = info.multiShopInfos;
        // The entity is only checked for null; its contents are not read here.
        if (entity == null) {
            return;
        }

        // A ViewStub can be inflated only once, so the inflated container is kept and reused on
        // later binds.
        if (shopContainer == null && stubView != null) {
            shopContainer = (ViewGroup) stubView.inflate();
        }
        ViewUtils.setVisible(shopContainer);

        // needLoop is passed for both boolean flags of setup and to the pager adapter.
        boolean needLoop = false;
        if (shopContainer.getLayoutParams() != null) {
            // A single shop without an image gets the computed height on white, a single shop with
            // an image gets 148dp, and several shops get 153.5dp with looping on. multiShopInfos
            // and its shopList must be non-null here.
            if (multiShopInfos.shopList.size() == 1) {
                if (isSingleShopWithoutImage(multiShopInfos)) {
                    shopContainer.getLayoutParams().height = getCarouselHeight(multiShopInfos);
                    shopContainer.setBackgroundColor(Color.WHITE);
                } else {
                    shopContainer.getLayoutParams().height = DPIUtil.dip2px(148);
                    shopContainer.setBackgroundResource(R.drawable.lib_search_button_z_a);
                }
            } else {
                shopContainer.getLayoutParams().height = DPIUtil.dip2px(153.5f);
                shopContainer.setBackgroundResource(R.drawable.lib_search_button_z_a);
                needLoop = true;
            }
        }

        // The carousel is 136dp tall, except for a single shop without an image, where it matches
        // the container's computed height.
        int carouselHeight = DPIUtil.dip2px(136);
        if (isSingleShopWithoutImage(multiShopInfos)) {
            carouselHeight = getCarouselHeight(multiShopInfos);
        }
        // A new carousel is made on every bind, and removeAllViews drops the previous one before
        // the new one is added.
        carousel = new CarouselFigureView(context);
        carousel.setup(context, shopContainer, carouselHeight, needLoop, needLoop, multiShopInfos.carouselTime);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (shopContainer != null && carousel != null) {
            if (shopContainer.getChildCount() != 0) {
                shopContainer.removeAllViews();
            }
            shopContainer.addView(carousel, params);
        }

        // The click listener receives this view and the shop data of this bind.
        CarouseShopPagerAdapter adapter = new CarouseShopPagerAdapter(context, needLoop, new ShopItemClickListener(this, multiShopInfos));

        carousel.setAdapter(adapter);
    }

    /**
     * Reads only the first shop. It starts at 114dp and subtracts 20dp if followCount is empty,
     * 20dp if score is empty, and 15dp if lastestWareNum is empty and neither hasCoupon nor
     * hasSeckill is "1". With all missing the result is 114 - 55 = 59dp; with only score missing
     * it is 94dp.
     */
    private static int getCarouselHeight(MutiShops multiShops) {
        int heightAdjust = 0;
        int height = DPIUtil.dip2px(114);
        if (TextUtils.isEmpty(multiShops.shopList.get(0).followCount)) {
            heightAdjust = heightAdjust + DPIUtil.dip2px(20);
        }
        if (TextUtils.isEmpty(multiShops.shopList.get(0).score)) {
            heightAdjust = heightAdjust + DPIUtil.dip2px(20);
        }
        if (TextUtils.isEmpty(multiShops.shopList.get(0).lastestWareNum) && (!TextUtils.equals("1", multiShops.shopList.get(0).hasCoupon)) && (!TextUtils.equals("1", multiShops.shopList.get(0).hasSeckill))) {
            heightAdjust = heightAdjust + DPIUtil.dip2px(15);
        }
        height = height - heightAdjust;
        return height;
    }

    /**
     * True only for exactly one shop whose imgUrl is empty; both the container sizing and the
     * carousel sizing depend on it.
     */
    private static boolean isSingleShopWithoutImage(MutiShops multiShops) {
        return !ViewUtils.hasNull(new Object[]{}) && multiShops.shopList.size() == 1 && TextUtils.isEmpty(multiShops.shopList.get(0).imgUrl);
    }

    public final void setListener(ShopListener listener) {
        this.listener = listener;
    }

    /**
     * The view can be bound again afterwards, and bind then builds a new carousel.
     */
    public final void release() {
        if (carousel != null) {
            carousel.setAdapter(null);
        }
        if (shopContainer != null) {
            shopContainer.removeAllViews();
        }
        carousel = null;
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (carousel != null) {
            carousel.resume();
        }
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (carousel != null) {
            carousel.pause();
        }
    }
}
