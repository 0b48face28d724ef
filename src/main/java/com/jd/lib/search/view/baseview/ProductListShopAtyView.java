/*
 * Builds the header shown above a search product list: an advertised-shop card in one of several
 * layouts, a rotating carousel of one or more shops, or a promotional banner image, with an
 * optional line of brand advice. showTopInfo is the entry point. It hides every section, clears
 * the swap views and the tab state, then picks a branch by topInfoType, inflates that section's
 * ViewStub on first use, binds the data and reports exposure through the CategoryCallback. The
 * shop card delegates by styleType to bindTabCarousel or bindPinZhuanStyle. The static helpers
 * near the end are called by separate listener and Rx classes that hold this view, so clicks, tab
 * switches and follow-and-coupon results change its fields directly. The list of carousel tabs,
 * the dividers, the current index and carouselEnabled are shared between binding,
 * showNextCarouselPage and the tab-selection helpers.
 */
package com.jd.lib.search.view.baseview;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.search.R;
import com.jd.lib.search.core.data.SearchDataSource;
import com.jd.lib.search.core.jump.JumpHelper;
import com.jd.lib.search.core.listener.shop.ShopListener;
import com.jd.lib.search.core.listener.event.ShopEventListener;
import com.jd.lib.search.core.model.entity.Search.MutiShops;
import com.jd.lib.search.core.model.entity.TopBannerInfo;
import com.jd.lib.search.core.model.entity.productlist.AdsShopEntity;
import com.jd.lib.search.core.model.entity.productlist.FollowEntity;
import com.jd.lib.search.core.model.entity.productlist.FollowShopAndGetCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.GetCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.statistics.callback.CategoryCallback;
import com.jd.lib.search.util.ItemPaddingUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.carouseview.CarouseShopPagerAdapter;
import com.jd.lib.search.view.carouseview.CarouselFigureView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A LinearLayout that also observes the host's lifecycle, so it can pause and resume the shop
 * carousel. Its child sections live in ViewStubs and are inflated only when data for them first
 * arrives, so most view fields stay null until then.
 */
public class ProductListShopAtyView extends LinearLayout implements LifecycleObserver
{
    /**
     * Kept for creating tabs and dividers, loading resources, and for the static helpers, which
     * use it to open links and show toasts.
     */
    Context context;

    /**
     * Receives child-link clicks whose linkType is "2". It may be null, and then those clicks are
     * only tracked.
     */
    ShopEventListener eventListener;
    /**
     * Sink for every exposure and click report; it is assigned only through setCategoryCallback,
     * and most call sites check it for null first.
     */
    CategoryCallback statisticsHelper;
    /**
     * Both advice views are looked up in onFinishInflate, not from a stub, so they exist as soon
     * as inflation has finished.
     */
    private TextView adviceText;
    private LinearLayout adviceLayout;

    //Multi-Store
    private ViewStub multiShopStub;
    /**
     * The root that multiShopStub inflates into; it stays null until the first non-empty shop list
     * reaches showMultiShops.
     */
    private ViewGroup multiShopContainer;
    /**
     * Replaced by a new instance on every showMultiShops call and set to null by clearCarousel.
     * The lifecycle callbacks pause and resume whichever instance is current.
     */
    private CarouselFigureView multiShopCarousel;
    //Activity banner
    private ViewStub activityStub;
    /**
     * Shared by the "activity" and "newUserEgg" branches, which each set their own banner height
     * because they reuse the same SimpleDraweeView.
     */
    private View activityView;
    private SimpleDraweeView activityBanner;

    //Ads shop
    private ViewStub adsShopStub;
    /**
     * Inflated once, the first time an "adShop" banner arrives; all the ad-shop view fields below
     * are looked up at that moment and are null before it.
     */
    private View adsShopView;
    private RelativeLayout adsHeaderLayout;
    private ImageView adsLogo;
    private TextView adsShopName;
    private LinearLayout adsShopIconContainer;
    private TextView adsFollowerCount;

    /**
     * The three middle areas of the shop card: style1 holds the single big picture and the bottom
     * tabs, style2 holds the image with four child links, and style3 holds the two swap views.
     */
    private RelativeLayout adsPicStyle1Layout;
    private LinearLayout adsPicStyle2Layout;
    private RelativeLayout adsPicStyle3Layout;

    //Default Style
    ImageView adsBigPic;
    private ImageView adsImage;

    //Style 3 swap view
    PinZhuanSwapView pinZhuanSwapStyle3;

    //Inner swap view with icons at the lower right or upper right
    PinZhuanSwapView pinZhuanSwapInner;
    private ImageView adsImageInner;
    private ImageView adsImageInnerTopRight;
    private LinearLayout bottomTabInnerContainer;
    /**
     * Shown together with the inner swap view for styles 7 and 8, and gone for the single-image
     * branch.
     */
    private View hiddenView;

    // Style Bottom Tab (multi tabs + image)
    private LinearLayout bottomTabContainer;

    //Shop bar of style 3
    private RelativeLayout adsBottomStyle3Layout;
    private ImageView adsLogoNew;
    private TextView adsShopNameNew;
    private LinearLayout adsShopIconContainerNew;
    private TextView adsFollowerCountNew;

    //Ads Shop Topview 
    private AdsShopEntity adsShop;

    //Coupon views of the shop topview
    LinearLayout couponBigLayout;
    /**
     * Style 6 uses the big coupon layout and every other multi-image style uses the small one;
     * both are updated together when a coupon result arrives.
     */
    LinearLayout couponSmallLayout;
    private TextView couponMoneyIconBig;
    private TextView couponMoneyIconSmall;
    private TextView couponDiscountBig;
    private TextView couponDiscountSmall;
    private TextView couponTypeBig;
    private TextView couponTypeSmall;
    private TextView couponDescBig;
    private TextView couponDescSmall;
    View couponDividerBig;
    ImageView couponStatusBig;
    Button couponButtonBig;
    View couponDividerSmall;
    ImageView couponStatusSmall;
    Button couponButtonSmall;

    //Follow shop and get coupon request
    Subscription couponSubscription;
    /**
     * Replaced on every showTopInfo call; followShopAndGetCoupon does nothing while it is null.
     */
    SearchDataSource dataSource;
    /**
     * Told to reset at the start of every showTopInfo, before any section is rebound.
     */
    ShopListener shopListener;

    //Multi tabs
    List<TextView> carouselTabs = new ArrayList<>();
    //The separator between tabs
    List<View> tabDividers = new ArrayList<>();
    //Index of the current tab
    int currentCarouselIndex = 0;
    /**
     * Set to true only when style 7 builds its inner tabs. showNextCarouselPage does nothing while
     * it is false, and showTopInfo clears it on every call.
     */
    public boolean carouselEnabled = false;

    /**
     * Cancels a pending follow-and-coupon request, so its result does not update coupon views that
     * are no longer on screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (couponSubscription != null) {
            couponSubscription.unsubscribe();
        }
    }

    /**
     * Delegates with no attributes, so the layout is inflated the same way for views built in
     * code.
     */
    public ProductListShopAtyView(Context context) {
        this(context, null);
    }

    /**
     * Registers for lifecycle events only when the context is a LifecycleOwner; otherwise onResume
     * and onPause run only if someone calls them directly.
     */
    public ProductListShopAtyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (context instanceof LifecycleOwner){
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        // The shared layout is inflated with this view as its root and attached to it, so the
        // stubs become children of this view.
        ImageUtil.inflate(context, R.layout.lib_search_product_list_shop_layout,this,true);
    }

    /**
     * Looks up only the plain advice views and the three stubs; the views inside the stubs are
     * found later, right after each stub is inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        adviceLayout = (LinearLayout) findViewById(R.id.shop_advice_info);
        adviceText = (TextView) findViewById(R.id.tv_shop_advice_info);
        adsShopStub = (ViewStub) findViewById(R.id.search_ads_shop_info);
        multiShopStub = (ViewStub) findViewById(R.id.search_muti_shop_view);
        activityStub = (ViewStub) findViewById(R.id.search_activity_layout);
    }

    /**
     * Safe to call repeatedly: the stub is inflated only while activityView is null, because a
     * ViewStub can be inflated just once and a second inflate throws.
     */
    private void inflateActivityBanner() {
        if (activityView == null && activityStub != null) {
            activityView = activityStub.inflate();

            activityBanner = (SimpleDraweeView) activityView.findViewById(R.id.iv_search_recommend_banner);
        }
    }


    /**
     * Restarts the multi-shop carousel when the host resumes; it does nothing if no carousel has
     * been built.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (multiShopCarousel != null) {
            multiShopCarousel.resume();
        }
    }

    /**
     * Displays the information at the top of the product list
     * 
     * @param productListEntity
     * @param bannerInfo
     * @param scrollItemHeight extra height added to the swap view of the multi-image styles (pixels)
     * @param dataSource
     */
    public final void showTopInfo(ProductListEntity productListEntity, TopBannerInfo bannerInfo, int scrollItemHeight, SearchDataSource dataSource) {
        // Stored first so that coupon requests started from the listeners bound below use the data
        // source passed with the latest data.
        this.dataSource = dataSource;

        // Reset all top views
        com.jd.lib.search.core.util.ViewUtils.hide(adviceLayout);
        // Every section is hidden before the new data is bound, so a section from the previous
        // call never stays visible when the topInfoType changes.
        com.jd.lib.search.core.util.ViewUtils.hide(adsShopView);
        com.jd.lib.search.core.util.ViewUtils.hide(multiShopContainer);
        com.jd.lib.search.core.util.ViewUtils.hide(activityView);

        // Auto-advance stops until a style 7 card enables it again, so a stale index is never used
        // against new data.
        carouselEnabled = false;
        if (shopListener!=null){
            shopListener.onReset();
        }

        // Swap views are reset and emptied only when they hold children, which drops images from
        // the previous shop before new ones are loaded.
        if (pinZhuanSwapStyle3 != null && pinZhuanSwapStyle3.getChildCount() > 0) {
            pinZhuanSwapStyle3.reset();
            pinZhuanSwapStyle3.removeAllViews();
        }
        if (pinZhuanSwapInner != null && pinZhuanSwapInner.getChildCount() > 0) {
            pinZhuanSwapInner.reset();
            pinZhuanSwapInner.removeAllViews();
        }

        // bannerInfo is read here without a null check, so callers must pass a non-null value. A
        // null or unknown topInfoType matches no branch and leaves every section hidden.
        if (TextUtils.equals("adShop", bannerInfo.topInfoType)) {
            AdsShopEntity shopEntity = bannerInfo.adsShopEntity;
            // The exposure block after this if runs whether or not this branch binds the card.
            if (!com.jd.lib.search.core.util.ViewUtils.isAnyNull(shopEntity)) {
                // Kept so that showNextCarouselPage can read the carousel image list of the shop
                // that is currently shown.
                adsShop = shopEntity;
                //Lazy Loading Store Information
                if (adsShopView == null && adsShopStub != null) {
                    // Inflated at most once; later "adShop" calls reuse the views found below and
                    // only rebind their content.
                    adsShopView = adsShopStub.inflate();
                    adsHeaderLayout = (RelativeLayout) adsShopView.findViewById(R.id.ads_shop_list_item_header);
                    adsLogo = (ImageView) adsShopView.findViewById(R.id.ads_shop_list_item_logo);
                    adsShopName = (TextView) adsShopView.findViewById(R.id.ads_shop_list_item_shopname);
                    adsFollowerCount = (TextView) adsShopView.findViewById(R.id.ads_shop_list_item_followerNum);
                    adsShopIconContainer = (LinearLayout) adsShopView.findViewById(R.id.ads_shop_list_item_shopname_Behind_container);

                    //Middle Picture Area
                    adsPicStyle1Layout = (RelativeLayout) adsShopView.findViewById(R.id.ads_shop_list_item_adspic_style1);
                    adsBigPic = (ImageView) adsShopView.findViewById(R.id.ads_shop_list_item_adspic_big);
                    adsImage = (ImageView) adsShopView.findViewById(R.id.ads_shop_list_item_ads_img);
                    bottomTabContainer = (LinearLayout) adsShopView.findViewById(R.id.ads_shop_list_item_bottom_tab);

                    //Middle Text Area
                    adsPicStyle2Layout = (LinearLayout) adsShopView.findViewById(R.id.ads_shop_list_item_adspic_style2);
                    adsImageStyle2 = (ImageView) adsShopView.findViewById(R.id.ads_shop_list_item_ads_img_style2);
                    childLink1 = (TextView) adsShopView.findViewById(R.id.ads_shop_list_item_childlink1);
                    childLink2 = (TextView) adsShopView.findViewById(R.id.ads_shop_list_item_childlink2);
                    childLink3 = (TextView) adsShopView.findViewById(R.id.ads_shop_list_item_childlink3);
                    childLink4 = (TextView) adsShopView.findViewById(R.id.ads_shop_list_item_childlink4);

                    adsPicImage = (ImageView) adsShopView.findViewById(R.id.ads_shop_list_item_adspic);

                    //Middle Carousel Area
                    adsPicStyle3Layout = (RelativeLayout) adsShopView.findViewById(R.id.ads_shop_list_item_adspic_style3);
                    pinZhuanSwapStyle3 = (PinZhuanSwapView) adsShopView.findViewById(R.id.pzsv_ads_style3);
                    pinZhuanSwapInner = (PinZhuanSwapView) adsShopView.findViewById(R.id.pzsv_ads_inner);
                    //Icon on the Lower Right
                    adsImageInner = (ImageView) adsShopView.findViewById(R.id.ads_shop_list_item_ads_img3_inner);
                    //Icon on the Upper Right
                    adsImageInnerTopRight = (ImageView) adsShopView.findViewById(R.id.ads_shop_list_item_ads_img3_inner_top_right);
                    //Multi tab container
                    bottomTabInnerContainer = (LinearLayout) adsShopView.findViewById(R.id.ads_shop_list_item_bottom_tab3_inner);
                    //Shop bar of style 3
                    adsBottomStyle3Layout = (RelativeLayout) adsShopView.findViewById(R.id.ads_shop_enter_bottom_style3);
                    adsLogoNew = (ImageView) adsShopView.findViewById(R.id.ads_shop_list_item_logo_new);
                    adsShopNameNew = (TextView) adsShopView.findViewById(R.id.ads_shop_list_item_shopname_new);
                    adsFollowerCountNew = (TextView) adsShopView.findViewById(R.id.ads_shop_list_item_followerNum_new);
                    adsShopIconContainerNew = (LinearLayout) adsShopView.findViewById(R.id.ads_shop_list_item_shopname_Behind_container_new);
                    hiddenView = adsShopView.findViewById(R.id.v_hide);

                    // Initialization of coupon claim module in store topview
                    couponBigLayout = (LinearLayout) adsShopView.findViewById(R.id.layout_shop_coupon_big);
                    couponSmallLayout = (LinearLayout) adsShopView.findViewById(R.id.layout_shop_coupon_small);
                    // These coupon views are found through this view, not through adsShopView;
                    // that still works because adsShopView is now a descendant.
                    couponDiscountBig = (TextView) findViewById(R.id.shop_coupon_discount_text_big);
                    couponDiscountSmall = (TextView) findViewById(R.id.shop_coupon_discount_text_small);
                    couponMoneyIconBig = (TextView) findViewById(R.id.shop_coupon_money_icon_text_big);
                    couponMoneyIconSmall = (TextView) findViewById(R.id.shop_coupon_money_icon_text_small);
                    ItemPaddingUtils.adjustPadding(couponDiscountBig);
                    ItemPaddingUtils.adjustPadding(couponDiscountSmall);
                    ItemPaddingUtils.adjustPadding(couponMoneyIconBig);
                    ItemPaddingUtils.adjustPadding(couponMoneyIconSmall);

                    couponTypeBig = (TextView) findViewById(R.id.shop_coupon_type_text_big);
                    couponTypeSmall = (TextView) findViewById(R.id.shop_coupon_type_text_small);
                    couponDescBig = (TextView) findViewById(R.id.shop_coupon_desc_text_big);
                    couponDescSmall = (TextView) findViewById(R.id.shop_coupon_desc_text_small);
                    couponStatusBig = (ImageView) findViewById(R.id.lib_search_shop_coupon_status_big);
                    couponStatusSmall = (ImageView) findViewById(R.id.lib_search_shop_coupon_status_small);
                    couponDividerBig = findViewById(R.id.lib_search_shop_coupon_divider_big);
                    couponDividerSmall = findViewById(R.id.lib_search_shop_coupon_divider_small);
                    couponButtonBig = (Button) findViewById(R.id.lib_search_shop_coupon_button_big);
                    couponButtonSmall = (Button) findViewById(R.id.lib_search_shop_coupon_button_small);
                }

                //Show Store Information
                com.jd.lib.search.core.util.ViewUtils2.visible(adsHeaderLayout);
                // Header visible, style3 hidden is the default; bindPinZhuanStyle reverses both,
                // and this reset makes switching back to another style show the header again.
                com.jd.lib.search.core.util.ViewUtils.show(adsShopView);
                com.jd.lib.search.core.util.ViewUtils.hide(adsPicStyle3Layout);

                //Displays a better brand advice
                showBetterBrandAdvice(productListEntity);
                ////////////////////The Shop Header 
                //Store LOGO
                if (!TextUtils.isEmpty(shopEntity.logoUrl)) {
                    com.jd.lib.search.core.util.ViewUtils.show(adsLogo);
                    JDImageUtils.displayImage(shopEntity.logoUrl, adsLogo, new JDDisplayImageOptions().setPlaceholder(18).showImageOnFail(R.drawable.lib_search_ads_shop_list_item_logo));
                } else {
                    com.jd.lib.search.core.util.ViewUtils.hide(adsLogo);
                }
                //Shop Name
                com.jd.lib.search.core.util.ViewUtils.setText(adsShopName, shopEntity.shopName);
                com.jd.lib.search.core.util.ViewUtils.setText(adsFollowerCount, shopEntity.followCount);
                // Width left for the icons after the name. For example, on a 1080 px screen where
                // dip2px(186) gives 558 and the name is 300 px wide, 222 px remain; without a logo
                // the margin is 87 dp instead.
                int containerWidth;
                if (!TextUtils.isEmpty(shopEntity.logoUrl)) {
                    // 186 Control Layout Offset
                    containerWidth = com.jd.lib.search.core.util.DimenUtils.getScreenWidth() - com.weltetia.jdsdk.utils.DPIUtil.dip2px(186) - com.jd.lib.search.core.util.ViewUtils.getTextWidth(adsShopName);
                } else {
                    containerWidth = com.jd.lib.search.core.util.DimenUtils.getScreenWidth() - com.weltetia.jdsdk.utils.DPIUtil.dip2px(87) - com.jd.lib.search.core.util.ViewUtils.getTextWidth(adsShopName);
                }
                // Icons behind the shop name
                if (containerWidth > 0) {
                    // The icons get the computed width; when it is zero or less the icon container
                    // is hidden instead.
                    com.jd.lib.search.core.util.ViewUtils.show(adsShopIconContainer);
                    com.jd.lib.search.core.util.ViewUtils.showShopIcons(context, shopEntity.shopIcons, adsShopIconContainer, containerWidth);
                } else {
                    com.jd.lib.search.core.util.ViewUtils.hide(adsShopIconContainer);
                }
                // Every bind sets a new listener bound to the current entity, so a click never
                // acts on a shop shown earlier.
                adsHeaderLayout.setOnClickListener(new MyCouponClickListener(this, shopEntity));
                ////////////////////The Shop Middle
                if (TextUtils.equals("1", shopEntity.styleType) && shopEntity.childLinks != null
                        && shopEntity.childLinks.size() >= 4) {
                    // Style "1" needs at least four child links and uses only the first four. A
                    // style "1" shop with fewer links matches no other branch and falls through to
                    // the default big-picture layout.
                    com.jd.lib.search.core.util.ViewUtils.show(adsPicStyle2Layout);
                    com.jd.lib.search.core.util.ViewUtils.hide(adsPicStyle1Layout);
                    //Click Image Area
                    adsPicImage.setOnClickListener(new SignGuideClickListener(this, shopEntity));
                    //show image
                    JDImageUtils.displayImage(shopEntity.imageUrl, adsPicImage, new JDDisplayImageOptions().setPlaceholder(19).showImageOnFail(R.drawable.lib_search_ads_shop_list_item_banner));
                    //From UN configuration
                    Bitmap adsIcon = UnIconConfigHelper.getBitmap(shopEntity.adIconResCode);
                    // The ad icon is replaced only when the configuration supplies a bitmap;
                    // otherwise the view keeps the image it already had.
                    if (adsIcon != null) {
                        adsImageStyle2.setImageBitmap(adsIcon);
                    }
                    //Load 4 Labels
                    com.jd.lib.search.core.util.ViewUtils.setText(childLink1, shopEntity.childLinks.get(0).keyword);
                    // Indexes 0 to 3 are safe to read because the branch condition guaranteed size
                    // >= 4.
                    com.jd.lib.search.core.util.ViewUtils.setText(childLink2, shopEntity.childLinks.get(1).keyword);
                    com.jd.lib.search.core.util.ViewUtils.setText(childLink3, shopEntity.childLinks.get(2).keyword);
                    com.jd.lib.search.core.util.ViewUtils.setText(childLink4, shopEntity.childLinks.get(3).keyword);

                    //Four Labels Clicked
                    childLink1.setOnClickListener(new CouponRequestHelper(this, shopEntity));
                    // Each of the four links gets its own listener class, so a click is tied to
                    // one position in childLinks.
                    childLink2.setOnClickListener(new SecondChildLinkClickListener(this, shopEntity));
                    childLink3.setOnClickListener(new ThirdChildLinkClickListener(this, shopEntity));
                    childLink4.setOnClickListener(new FourthChildLinkClickListener(this, shopEntity));

                } else if (isTabStyle(shopEntity)) {
                    // Styles 3 and 5 that have a carousel list go to the big-picture tab layout.
                    bindTabCarousel(shopEntity);
                } else if (isMultiImageStyle(shopEntity)) {
                    // Styles 6 and 8, and 7 with carousel images, go to the swap-view layout,
                    // which also receives the extra height.
                    bindPinZhuanStyle(shopEntity, scrollItemHeight);
                } else {
                    // Default layout, used for example by style "0" or by style "1" with fewer
                    // than four links: the single big picture, with the link and tab areas hidden.
                    com.jd.lib.search.core.util.ViewUtils.show(adsPicStyle1Layout);
                    com.jd.lib.search.core.util.ViewUtils.hideBoth(adsPicStyle2Layout, bottomTabContainer);

                    ViewGroup.LayoutParams layoutParams = adsBigPic.getLayoutParams();
                    // Height follows the width minus 24 dp. For example, with a 1080 px screen and
                    // 72 px of margin, style "0" gives 1008 × 0.4732143, which is about 477 px.
                    layoutParams.height = (int) ((com.jd.lib.search.core.util.DimenUtils.getScreenWidth() - com.weltetia.jdsdk.utils.DPIUtil.dip2px(24)) * getImageRatio(shopEntity));
                    adsBigPic.setLayoutParams(layoutParams);

                    //Image Click Listener
                    adsBigPic.setOnClickListener(new BigPicClickListener(this, shopEntity));
                    // A height of zero or less can only come from a server imageSize of zero or
                    // below; the picture is then hidden and not loaded.
                    if (layoutParams.height > 0) {
                        //show image
                        JDImageUtils.displayImage(shopEntity.imageUrl, adsBigPic, new JDDisplayImageOptions().setPlaceholder(19).showImageOnFail(R.drawable.lib_search_ads_shop_list_item_banner));
                    } else {
                        com.jd.lib.search.core.util.ViewUtils.hide(adsBigPic);
                    }
                    //From UN configuration
                    Bitmap adsIcon = UnIconConfigHelper.getBitmap(shopEntity.adIconResCode);
                    if (adsIcon != null) {
                        adsImage.setImageBitmap(adsIcon);
                    }
                }
            }

            //Ad shop exposure tracking
            AdsShopEntity adClickShop = bannerInfo.adsShopEntity;
            // Exposure is reported for any non-null ad shop, even one that was not bound above.
            if (productListEntity != null && adClickShop != null) {
                // bannerType maps the layout that was chosen: "1" for the link style, "5" for
                // either tab style, the styleType itself for 6, 7 and 8, and "0" for the big
                // picture.
                String bannerType = "0";
                //Picture Styles
                if (TextUtils.equals("1", adClickShop.styleType) && adClickShop.childLinks != null
                        && adClickShop.childLinks.size() >= 4) {
                    bannerType = "1";
                    //Tab Styles
                } else if (isTabStyle(adClickShop)) {
                    bannerType = "5";
                    //Multi-Image Styles
                } else if (isMultiImageStyle(adClickShop)) {
                    bannerType = adClickShop.styleType;
                }
                // The ad type is built from a fixed "-100" and the chosen bannerType.
                String adType = TrackUtil.buildParam("-100", bannerType);
                if (adClickShop != null) {
                    // The server exposure URL is reported before the analytics event, and
                    // independently of whether statisticsHelper is set.
                    com.jd.lib.search.core.util.ViewUtils.reportUrl(adClickShop.exposalUrl);
                }
                if (statisticsHelper != null) {
                    statisticsHelper.onAdShopExposure(adType, adClickShop.shopId, productListEntity.logid, productListEntity.mtest);
                }
            }

        } else if (TextUtils.equals("multiShops", bannerInfo.topInfoType)) {
            //Multi-Store Rotation
            showMultiShops(productListEntity, bannerInfo.multiShopInfos);
        } else if (TextUtils.equals("activity", bannerInfo.topInfoType)) {
            //Activity banner
            if (bannerInfo != null && bannerInfo.promotionsEntity != null) {
                // The stub is inflated on first use; after that the same banner view is reused.
                inflateActivityBanner();
                com.jd.lib.search.core.util.ViewUtils.show(activityView);
                // When imgUrl is empty only the image is hidden, while activityView itself stays
                // shown.
                if (!TextUtils.isEmpty(bannerInfo.promotionsEntity.imgUrl)) {
                    activityBanner.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams imgParams = activityBanner.getLayoutParams();
                    if (imgParams != null) {
                        // 90 dp here, against 85 dp for the new-user banner, because both branches
                        // share this view.
                        imgParams.height = DPIUtil.dip2px(90);
                        activityBanner.setLayoutParams(imgParams);
                    }
                    JDImageUtils.displayImage(bannerInfo.promotionsEntity.imgUrl, activityBanner, new JDDisplayImageOptions().setPlaceholder(21));

                    if (statisticsHelper != null) {
                        // The exposure id stays "-100" when an app deep link is present; only when
                        // openAppUrl is empty does actionUrl take its place.
                        String expId = "-100";
                        if (TextUtils.isEmpty(bannerInfo.promotionsEntity.openAppUrl)) {
                            expId = bannerInfo.promotionsEntity.actionUrl;
                        }
                        statisticsHelper.sendExposure(ProductListActivity.class, "Search_ProductList",
                                "Searchlist_Activity_Expo",
                                TrackUtil.buildActivityParam("0", expId, bannerInfo.promotionsEntity.buryPoint, bannerInfo.promotionsEntity.cutFlowFlag), "", "", "");

                    }

                    // Each bind sets a new click listener that holds the current banner and
                    // product data.
                    activityBanner.setOnClickListener(new TabLoadCallback(this, bannerInfo, productListEntity));
                } else {
                    activityBanner.setVisibility(View.GONE);
                }
            }
        } //New User Gift
        else if (TextUtils.equals("newUserEgg", bannerInfo.topInfoType) && bannerInfo != null && bannerInfo.newUserEgg != null) {
            // Uses the same lazily inflated banner as the activity branch, but always shows the
            // image, even if banUrl is empty.
            inflateActivityBanner();
            com.jd.lib.search.core.util.ViewUtils.show(activityView);
            ViewGroup.LayoutParams imgParams = activityBanner.getLayoutParams();
            if (imgParams != null) {
                // Height is set before the image loads, so the 90 dp left by an earlier activity
                // banner is replaced.
                imgParams.height = DPIUtil.dip2px(85);
                activityBanner.setLayoutParams(imgParams);
            }
            activityBanner.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(bannerInfo.newUserEgg.banUrl, activityBanner, new JDDisplayImageOptions().setPlaceholder(21));

            activityBanner.setOnClickListener(new MyCouponEntryHelper(this, bannerInfo, productListEntity));
            //New User Gift Exposure
            if (statisticsHelper != null) {
                String busiType = "1";
                // The third part joins busiType and name with "@"; for example, busiType "2" and
                // name "gift" give "2@gift".
                String expId = TrackUtil.buildActivityParam(busiType, bannerInfo.newUserEgg.linkUrl, bannerInfo.newUserEgg.busiType + "@" + bannerInfo.newUserEgg.name, "-100");
                statisticsHelper.sendExposure(ProductListActivity.class, "Search_ProductList",
                        "Searchlist_Activity_Expo", expId, "", "", "");
            }
        }

        //Tab and coupon exposure tracking
        if ((isTabStyle(bannerInfo.adsShopEntity) || isMultiImageStyle(bannerInfo.adsShopEntity)) && bannerInfo.adsShopEntity != null) {
            // Runs whenever adsShopEntity is in a tab or multi-image style, whatever the
            // topInfoType, and after the branch above has rebuilt carouselTabs.
            AdsShopEntity shopEntity = bannerInfo.adsShopEntity;
            // numTab is the number of built tabs, or 1 when none were built, as for styles 3, 6
            // and 8.
            int numTab = 1;
            if (carouselTabs.size() != 0) {
                numTab = carouselTabs.size();
            }
            // couponId is "1" for a shop not yet followed and "2" for a followed one, and it is
            // overridden to "-100" when there is no couponInfo.
            String couponId = "1";
            if (TextUtils.equals(shopEntity.userFollowState, "1")) {
                couponId = "2";
            }
            if (shopEntity.couponInfo == null) {
                couponId = "-100";
            }
            // statisticsHelper is called here without a null check, unlike the other reports.
            statisticsHelper.onTabCouponExposure(String.valueOf(numTab), couponId);
        }
    }
    
    /**
     * Finds the last left and the last right quotation mark, both taken from string resources, and
     * colours the text between them. For example, with the left mark at index 4 and the right at
     * 9, the name is the characters 5 to 8 and the colour span covers 5 to 9. If the text or
     * either mark is missing, the advice line is hidden.
     */
    private void showBetterBrandAdvice(ProductListEntity productListEntity) {
        if (productListEntity != null && !TextUtils.isEmpty(productListEntity.betterBrandAdvice)) {
            com.jd.lib.search.core.util.ViewUtils.show(adviceLayout);
            String bettterBrandAdvice = productListEntity.betterBrandAdvice;
            // Any exception raised while parsing or styling hides the advice line instead of
            // crashing the header.
            try {
                int firstIndex = bettterBrandAdvice.lastIndexOf(context.getString(R.string.product_list_shop_quotation_marks_left));
                int lastIndex = bettterBrandAdvice.lastIndexOf(context.getString(R.string.product_list_shop_quotation_marks_right));
                String name;

                // The right mark must come after the left one; otherwise the text is treated as
                // having no brand name.
                if (firstIndex >= 0 && lastIndex >= 0 && lastIndex > firstIndex) {
                    name = bettterBrandAdvice.substring(firstIndex + 1, lastIndex);
                    SpannableString text = new SpannableString(bettterBrandAdvice);
                    int color = getResources().getColor(R.color.lib_search_color_f15353);
                    ForegroundColorSpan brandNameSpan = new ForegroundColorSpan(color);
                    text.setSpan(brandNameSpan, firstIndex + 1, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The size span uses true for dip units, so 13 scales with screen density.
                    AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(13, true);
                    text.setSpan(textSizeSpan, 0, bettterBrandAdvice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    adviceText.setText(text);

                    // The click listener receives only the extracted brand name, not the whole
                    // advice text.
                    adviceLayout.setOnClickListener(new BrandAdviceClickListener(this, name));
                } else {
                    com.jd.lib.search.core.util.ViewUtils.hide(adviceLayout);

                }
            } catch (Exception e) {
                com.jd.lib.search.core.util.ViewUtils.hide(adviceLayout);
            }
        } else {
            com.jd.lib.search.core.util.ViewUtils.hide(adviceLayout);
        }
    }

    /**
     * && binds tighter than ||, so styles "6" and "8" qualify on their own, while "7" also needs a
     * non-null carouselImages. A null entity returns false.
     */
    private static boolean isMultiImageStyle(AdsShopEntity shopEntity) {
        return shopEntity != null && (TextUtils.equals("6", shopEntity.styleType) ||
                TextUtils.equals("8", shopEntity.styleType)
                || TextUtils.equals("7", shopEntity.styleType) && shopEntity.carouselImages != null);
    }

    /**
     * Only styles "3" and "5" with a non-null carousel list count, so the callers can read
     * carouselImages without a null check.
     */
    private static boolean isTabStyle(AdsShopEntity shopEntity) {
        return shopEntity != null && (TextUtils.equals("3", shopEntity.styleType) || TextUtils.equals("5", shopEntity.styleType))
                && shopEntity.carouselImages != null;
    }

    /**
     * Multi-image styles (6, 7, 8)
     * @param shopEntity
     * @param scrollItemHeight extra height added to the swap view (pixels)
     */
    private void bindPinZhuanStyle(AdsShopEntity shopEntity, int scrollItemHeight) {
        // The normal header is replaced by the bottom shop bar; showTopInfo makes the header
        // visible again before the next bind.
        com.jd.lib.search.core.util.ViewUtils2.gone(adsHeaderLayout);
        com.jd.lib.search.core.util.ViewUtils2.visible(adsBottomStyle3Layout);
        com.jd.lib.search.core.util.ViewUtils.showViews(new View[]{adsPicStyle3Layout, bottomTabInnerContainer});
        com.jd.lib.search.core.util.ViewUtils.hide(adsPicStyle1Layout);
        com.jd.lib.search.core.util.ViewUtils.hide(adsPicStyle2Layout);
        com.jd.lib.search.core.util.ViewUtils.hideBoth(couponBigLayout, couponSmallLayout);
        // Tabs left from the previous shop are removed; resetCarouselViews below empties this
        // container again and also clears the tab lists.
        if (bottomTabInnerContainer != null && bottomTabInnerContainer.getChildCount() > 0) {
            bottomTabInnerContainer.removeAllViews();
        }

        //store logo
        if (!TextUtils.isEmpty(shopEntity.logoUrl)) {
            com.jd.lib.search.core.util.ViewUtils.show(adsLogoNew);
            JDImageUtils.displayImage(shopEntity.logoUrl, adsLogoNew, new JDDisplayImageOptions().setPlaceholder(18).showImageOnFail(R.drawable.lib_search_ads_shop_list_item_logo));
        } else {
            com.jd.lib.search.core.util.ViewUtils.hide(adsLogoNew);
        }
        //store name
        com.jd.lib.search.core.util.ViewUtils.setText(adsShopNameNew, shopEntity.shopName);
        //follow count
        com.jd.lib.search.core.util.ViewUtils.setText(adsFollowerCountNew, shopEntity.followCount);
        // Unlike the header, this margin subtracts the follower-count width, using 184 dp with a
        // logo and 75 dp without one.
        int containerWidth;
        if (!TextUtils.isEmpty(shopEntity.logoUrl)) {
            containerWidth = DimenUtils.getScreenWidth() - DPIUtil.dip2px(184) - com.jd.lib.search.core.util.ViewUtils.getTextWidth(adsFollowerCountNew);
        } else {
            containerWidth = DimenUtils.getScreenWidth() - DPIUtil.dip2px(75) - com.jd.lib.search.core.util.ViewUtils.getTextWidth(adsFollowerCountNew);
        }
        if (containerWidth > 0) {
            com.jd.lib.search.core.util.ViewUtils.show(adsShopIconContainerNew);
            com.jd.lib.search.core.util.ViewUtils.showShopIcons(context, shopEntity.shopIcons, adsShopIconContainerNew, containerWidth);
        } else {
            com.jd.lib.search.core.util.ViewUtils.hide(adsShopIconContainerNew);
        }
        // A click on the bottom shop bar uses its own listener, bound to this entity.
        adsBottomStyle3Layout.setOnClickListener(new PinZhuanShopClickListener(this, shopEntity));

        //Height of the shop bar plus the extra height
        int shopInfoHeight = DimenUtils.dp2px(65) + scrollItemHeight;
        // Image height plus the shop bar. For example, on a 1080 px screen, style 6 gives (1080 −
        // 48) × 0.79, which truncates to 815; with a 195 px bar and a scrollItemHeight of 0 the
        // total is 1010 px.
        int carouselImageHeight = (int) ((DimenUtils.getScreenWidth() - com.weltetia.jdsdk.utils.DPIUtil.dip2px(16)) * getImageRatio(shopEntity)) + shopInfoHeight;

        // The outer swap view takes the full height, is scaled by 1.2 and reports image loads to
        // imageLoadingListener. The single-image branch later resets the scale to 1 and removes
        // the listener.
        ViewGroup.LayoutParams layoutParams = pinZhuanSwapStyle3.getLayoutParams();
        layoutParams.height = carouselImageHeight;
        pinZhuanSwapStyle3.setLayoutParams(layoutParams);
        pinZhuanSwapStyle3.setItemHeight(carouselImageHeight);
        pinZhuanSwapStyle3.setScale(1.2f);
        pinZhuanSwapStyle3.setLoadingListener(imageLoadingListener);

        //Corner radius of the inner swap view
        pinZhuanSwapInner.setCornerRadius(DimenUtils.dp2px(4) + 0.01f);
        // The style3 container starts at the same height as the outer swap view; the single-image
        // branch replaces it with a shorter value.
        ViewGroup.LayoutParams layoutParams3 = adsPicStyle3Layout.getLayoutParams();
        layoutParams3.height = carouselImageHeight;
        adsPicStyle3Layout.setLayoutParams(layoutParams3);

        // Any exception during binding hides the style3 area and the inner tab bar, so the card
        // shows without its middle.
        try {
            //Clear previous tabs
            resetCarouselViews();
            //Tabs with inner swap view
            if (TextUtils.equals("7", shopEntity.styleType)) {
                // The inner swap view leaves out the shop-bar height; for example, (1080 − 48) ×
                // 0.47 truncates to 485 px.
                ViewGroup.LayoutParams layoutParams2 = pinZhuanSwapInner.getLayoutParams();
                int listImageHeight = (int) ((DimenUtils.getScreenWidth() - com.weltetia.jdsdk.utils.DPIUtil.dip2px(16)) * getImageRatio(shopEntity));
                layoutParams2.height = listImageHeight;
                pinZhuanSwapInner.setLayoutParams(layoutParams2);
                com.jd.lib.search.core.util.ViewUtils2.visible(hiddenView);
                com.jd.lib.search.core.util.ViewUtils2.visible(pinZhuanSwapInner);
                com.jd.lib.search.core.util.ViewUtils2.visible(bottomTabInnerContainer);
                // Only this branch enables auto-advance, because only style 7 has tabs that
                // showNextCarouselPage can step through.
                carouselEnabled = true;
                // The tab TextViews are created first and filled into carouselTabs; the loop below
                // wraps each one and attaches it.
                addCarouselTabs(shopEntity.carouselImages);
                for (int i = 0; i < shopEntity.carouselImages.size(); i++) {
                    AdsShopEntity.CarouselImage carouselImage = shopEntity.carouselImages.get(i);
                    // Each tab sits in its own weighted RelativeLayout, so that a divider can be
                    // aligned to the tab's right edge and all tabs share the width equally.
                    RelativeLayout tabLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams1.weight = 1f;
                    tabLayout.setLayoutParams(layoutParams1);

                    // The LinearLayout params set in addCarouselTabs are replaced, because the tab
                    // now lives inside a RelativeLayout that it fills.
                    TextView tab = carouselTabs.get(i);
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    tab.setGravity(Gravity.CENTER);
                    tab.setLayoutParams(textParams);
                    tab.setShadowLayer(DimenUtils.dp2px(2.5f) + 0.01f, 0, DimenUtils.dp2px(0.5f) + 0.01f, getResources().getColor(R.color.lib_search_color_4D000000));
                    // The listener receives only the tab's index, which is used to select the tab
                    // and swap the image.
                    tab.setOnClickListener(new InnerTabClickListener(this, i));
                    tabLayout.addView(tab);

                    //Do not add dividing lines when the tab is the last one
                    if (i != shopEntity.carouselImages.size() - 1) {
                        //The Interval Between tabs
                        View divider = new View(context);
                        // Divider i sits at the right edge of tab i, between tabs i and i + 1, so
                        // the last tab gets none; it is 1 px wide and 12 dp tall.
                        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(1, DPIUtil.dip2px(12));
                        dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        divider.setLayoutParams(dividerParams);
                        divider.setBackgroundColor(Color.parseColor(""));

                        tabLayout.addView(divider);
                        tabDividers.add(divider);
                    }
                    // Wrappers are added in image order, so a child's position in the container
                    // equals its tab index.
                    bottomTabInnerContainer.addView(tabLayout);
                }

                // The inner view is not scaled and has no loading listener; only the outer view
                // reports image loads.
                pinZhuanSwapInner.setItemHeight(listImageHeight);
                pinZhuanSwapInner.setScale(1);
                pinZhuanSwapInner.setLoadingListener(null);
                pinZhuanSwapInner.setImages(shopEntity.carouselImages);
                pinZhuanSwapInner.reloadImages();
                // Both swap views get the same list, so showNextCarouselPage can swap them to the
                // same index together.
                pinZhuanSwapStyle3.setImages(shopEntity.carouselImages);
                pinZhuanSwapStyle3.reloadImages();
                //Selected state of the first tab
                carouselTabs.get(0).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_pinzhuan_inner_tab_left_check));
                // With the first tab selected, divider 0 on its right is hidden;
                // selectCarouselTab(0) below applies the same rule to all dividers.
                tabDividers.get(0).setVisibility(INVISIBLE);
                //Switch to first tab selection
                selectCarouselTab(0);
                //Register Tab Selection Listener
                InnerTabSwapListener carouselTabListener = new InnerTabSwapListener(this, shopEntity);
                // Swaps of the inner view are reported to a listener that holds this view, and
                // that listener keeps the tab highlight in step with the image.
                pinZhuanSwapInner.setListener(carouselTabListener);
            } else {
                //Coupon binding
                try {
                    //Determine whether to display the coupon
                    boolean inValid = shopEntity == null || shopEntity.couponInfo == null
                            || TextUtils.isEmpty(shopEntity.couponInfo.bindType)
                            || TextUtils.isEmpty(shopEntity.couponInfo.couponDesc)
                            || TextUtils.isEmpty(shopEntity.couponInfo.couponKey)
                            || TextUtils.isEmpty(shopEntity.couponInfo.discount)
                            || TextUtils.isEmpty(shopEntity.couponInfo.mobileLink);
                    // The coupon is shown only when all five of its fields are non-empty;
                    // otherwise both coupon layouts are gone.
                    if (inValid) {
                        ViewUtils2.goneAll(couponBigLayout, couponSmallLayout);
                    } else {
                        // The coupon is shown in its initial state here; onFollowAndCouponResult
                        // later changes it after a request.
                        AdsShopEntity.CouponInfo couponInfo = shopEntity.couponInfo;

                        //Style 6 uses the big coupon layout
                        if ("6".equals(shopEntity.styleType)) {
                            // Style "6" alone uses the big coupon layout, and any other style
                            // reaching this branch uses the small one.
                            ViewUtils2.visible(couponBigLayout);
                            ViewUtils2.gone(couponSmallLayout);
                        }
                        else {
                            ViewUtils2.visible(couponSmallLayout);
                            ViewUtils2.gone(couponBigLayout);
                        }

                        // Initial look: the status icons are hidden and the dividers shown; a
                        // "999" result later reverses both.
                        com.jd.lib.search.core.util.ViewUtils2.goneAll(couponStatusBig, couponStatusSmall);
                        com.jd.lib.search.core.util.ViewUtils2.visibleAll(couponDividerBig, couponDividerSmall);

                        String buttonStr = "";
                        if (!TextUtils.isEmpty(shopEntity.userFollowState) && TextUtils.equals(shopEntity.userFollowState, "1")) {
                            buttonStr = "";
                        } else {
                            buttonStr =  "";
                        }

                        // Both the big and the small views are filled, so switching between the
                        // two layouts needs no rebinding.
                        ViewUtils.setText(couponButtonBig, buttonStr);
                        ViewUtils.setText(couponButtonSmall, buttonStr);
                        ViewUtils.setText(couponDiscountBig, couponInfo.discount);
                        ViewUtils.setText(couponDiscountSmall, couponInfo.discount);
                        ViewUtils.setText(couponTypeBig, couponInfo.bindType);
                        ViewUtils.setText(couponTypeSmall, couponInfo.bindType);
                        ViewUtils.setText(couponDescBig, couponInfo.couponDesc);
                        ViewUtils.setText(couponDescSmall, couponInfo.couponDesc);

                        ViewUtils.setBackgroundRes(couponBigLayout, R.drawable.lib_search_pinzhuan_shop_coupon_bg);
                        ViewUtils.setBackgroundRes(couponSmallLayout, R.drawable.lib_search_pinzhuan_shop_coupon_bg);
                        ViewUtils.setBackgroundRes(couponButtonBig, R.drawable.lib_search_pinzhuan_coupon_button_bg);
                        ViewUtils.setBackgroundRes(couponButtonSmall, R.drawable.lib_search_pinzhuan_coupon_button_bg);

                        // The same text colour and enabled state are restored by the ordinary
                        // branch of onFollowAndCouponResult.
                        if (couponButtonBig != null) {
                            couponButtonBig.setTextColor(0xfff0250f);
                            couponButtonBig.setEnabled(true);
                            //Click the coupon button
                            couponButtonBig.setOnClickListener(new BigCouponButtonClickListener(this, shopEntity));
                        }
                        if (couponButtonSmall != null) {
                            couponButtonSmall.setTextColor(0xfff0250f);
                            couponButtonSmall.setEnabled(true);
                            //Click the coupon button
                            couponButtonSmall.setOnClickListener(new SmallCouponButtonClickListener(this, shopEntity));
                        }

                    }
                } catch (Exception e2) {
                    // Coupon binding errors are ignored
                }
                // Styles 6 and 8 have no tabs, so the inner tab bar is always hidden for them.
                com.jd.lib.search.core.util.ViewUtils2.gone(bottomTabInnerContainer);
                // Style "8" shows the single imageUrl in both swap views, with the inner view not
                // scaled.
                if (TextUtils.equals("8", shopEntity.styleType)) {
                    com.jd.lib.search.core.util.ViewUtils2.visible(hiddenView);
                    com.jd.lib.search.core.util.ViewUtils2.visible(pinZhuanSwapInner);
                    int listImageHeight = (int) ((DimenUtils.getScreenWidth() - com.weltetia.jdsdk.utils.DPIUtil.dip2px(16)) * getImageRatio(shopEntity));
                    ViewGroup.LayoutParams layoutParams2 = pinZhuanSwapInner.getLayoutParams();
                    layoutParams2.height = listImageHeight;
                    pinZhuanSwapInner.setLayoutParams(layoutParams2);

                    pinZhuanSwapInner.setItemHeight(listImageHeight);
                    pinZhuanSwapInner.setScale(1);
                    pinZhuanSwapInner.setLoadingListener(null);
                    // showImage is used instead of setImages, since there is one image rather than
                    // a carousel list.
                    pinZhuanSwapInner.showImage(shopEntity.imageUrl);
                    pinZhuanSwapStyle3.showImage(shopEntity.imageUrl);
                    InnerImageClickListener carouselTabListener = new InnerImageClickListener(this, shopEntity);
                    pinZhuanSwapInner.setListener(carouselTabListener);
                } else {
                    //Single big image
                    com.jd.lib.search.core.util.ViewUtils2.gone(hiddenView);
                    // Style 6 drops the inner view; the container then uses the full screen width
                    // times the ratio, for example 1080 × 0.79, which is about 853 px.
                    com.jd.lib.search.core.util.ViewUtils2.gone(pinZhuanSwapInner);
                    layoutParams3.height = (int) (DimenUtils.getScreenWidth() * getImageRatio(shopEntity));
                    adsPicStyle3Layout.setLayoutParams(layoutParams3);

                    // This is the same params object already set above, so the outer view's height
                    // stays at carouselImageHeight; only the scale and loading listener change.
                    layoutParams.height = carouselImageHeight;
                    pinZhuanSwapStyle3.setLayoutParams(layoutParams);
                    pinZhuanSwapStyle3.setItemHeight(carouselImageHeight);
                    pinZhuanSwapStyle3.setScale(1);
                    pinZhuanSwapStyle3.setLoadingListener(null);
                    pinZhuanSwapStyle3.showImage(shopEntity.imageUrl);
                    Style3ImageClickListener carouselTabListener = new Style3ImageClickListener(this, shopEntity);
                    pinZhuanSwapStyle3.setListener(carouselTabListener);
                }

            }
            //Ad icon: upper right for styles 7 and 8, lower right otherwise
            com.jd.lib.search.core.util.ViewUtils2.gone(adsImageInner);
            // Both icons are hidden first, so exactly one is visible after the branch below.
            com.jd.lib.search.core.util.ViewUtils2.gone(adsImageInnerTopRight);

            // Styles 7 and 8 place the icon at the upper right and the others at the lower right;
            // without a configured bitmap a bundled drawable is used.
            Bitmap adsIcon = UnIconConfigHelper.getBitmap(shopEntity.adIconResCode);
            //Top right corner
            if (TextUtils.equals("7", shopEntity.styleType) || TextUtils.equals("8", shopEntity.styleType)) {
                if (adsIcon != null) {
                    adsImageInnerTopRight.setImageBitmap(adsIcon);
                } else {
                    adsImageInnerTopRight.setImageDrawable(getResources().getDrawable(R.drawable.lib_search_pinzhuan_ad_top_right));
                }
                com.jd.lib.search.core.util.ViewUtils2.visible(adsImageInnerTopRight);
            } else {
                if (adsIcon != null) {
                    adsImageInner.setImageBitmap(adsIcon);
                } else {
                    adsImageInner.setImageDrawable(getResources().getDrawable(R.drawable.lib_search_pinzhuan_ad));
                }
                com.jd.lib.search.core.util.ViewUtils2.visible(adsImageInner);
            }

        } catch (Exception e) {
            // Hides only the style3 area and the inner tab bar; the header changes made above stay
            // as they are.
            ViewUtils.hideBoth(adsPicStyle3Layout, bottomTabInnerContainer);
        }

    }

    /**
     * Created together with the view and passed only to the outer swap view when it is scaled by
     * 1.2.
     */
    private JDImageLoadingListener imageLoadingListener = new ShopImageLoadingListener(this);

    /**
     * Unlike View.isShown, this does not check ancestors and counts INVISIBLE as shown. It is true
     * only when at least one header section is visible.
     */
    @Override
    public boolean isShown() {
        if (getVisibility() != View.GONE) {
            return ViewUtils.isVisible(adviceLayout)
                    || ViewUtils.isVisible(adsShopView)
                    || ViewUtils.isVisible(multiShopContainer)
                    || ViewUtils.isVisible(activityView);
        } else {
            return false;
        }
    }

    /**
     * Switches to the next tab of the carousel
     */
    public final void showNextCarouselPage() {
        // Stops when auto-advance is off, when there is no list, or when the stored index is past
        // the end of the list.
        if (!carouselEnabled || adsShop == null || adsShop.carouselImages == null ||
                adsShop.carouselImages.size() <= currentCarouselIndex) {
            return;
        }
        // Wraps around; for example, with three images, index 2 moves back to 0.
        int i = currentCarouselIndex + 1;
        if (i >= adsShop.carouselImages.size()) {
            i = 0;
        }

        // The index is saved before the tab highlight and both swap views move to it, so all three
        // stay in step.
        currentCarouselIndex = i;
        selectCarouselTab(i);
        if (pinZhuanSwapInner != null) {
            pinZhuanSwapInner.swapTo(i);
        }
        if (pinZhuanSwapStyle3 != null) {
            pinZhuanSwapStyle3.swapTo(i);
        }
    }

    /**
     * Views of the style "1" link layout, assigned during the lazy inflation in showTopInfo.
     */
    private ImageView adsPicImage;
    private ImageView adsImageStyle2;
    private TextView childLink1;
    private TextView childLink2;
    private TextView childLink3;
    private TextView childLink4;

    /**
     * Tab styles (3, 5)
     * @param shopEntity
     */
    private void bindTabCarousel(AdsShopEntity shopEntity) {
        // The caller has already hidden style3, so here only the big-picture area and the bottom
        // tab bar are shown.
        com.jd.lib.search.core.util.ViewUtils.showViews(new View[]{adsPicStyle1Layout, bottomTabContainer});
        com.jd.lib.search.core.util.ViewUtils.hide(adsPicStyle2Layout);
        try {
            //Clear previous tabs
            resetCarouselViews();
            // Only style "5" builds tabs; style "3" shows the first carousel image with the tab
            // bar hidden.
            if (TextUtils.equals("5", shopEntity.styleType)) {
                addCarouselTabs(shopEntity.carouselImages);
                for (int i = 0; i < shopEntity.carouselImages.size(); i++) {
                    AdsShopEntity.CarouselImage carouselImage = shopEntity.carouselImages.get(i);

                    TextView tab = carouselTabs.get(i);
                    // Tabs and dividers are added straight to the container in the order tab,
                    // divider, tab, so divider i follows tab i.
                    tab.setOnClickListener(new BottomTabClickListener(this, i, carouselImage));
                    bottomTabContainer.addView(tab);

                    //Do not add dividing lines when the tab is the last one
                    if (i != shopEntity.carouselImages.size() - 1) {
                        View divider = new View(context);
                        // A 1 dp × 15 dp divider centred vertically; it is tracked in tabDividers
                        // so selectBottomTab can hide the dividers around the selected tab.
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(1), DPIUtil.dip2px(15));
                        dividerParams.gravity = Gravity.CENTER_VERTICAL;
                        divider.setLayoutParams(dividerParams);
                        divider.setBackgroundColor(Color.parseColor(""));
                        if (bottomTabContainer != null) {
                            bottomTabContainer.addView(divider);
                            tabDividers.add(divider);
                        }

                    }
                }
                // The first tab is highlighted and divider 0 hidden, which matches selecting index
                // 0.
                com.jd.lib.search.core.util.ViewUtils.show(bottomTabContainer);
                //Selected state of the first tab
                carouselTabs.get(0).setBackgroundColor(Color.parseColor(""));
                tabDividers.get(0).setVisibility(INVISIBLE);

            } else {
                com.jd.lib.search.core.util.ViewUtils.hide(bottomTabContainer);
            }
            // Same height rule as the default branch: screen width minus 24 dp, times the style
            // ratio.
            ViewGroup.LayoutParams layoutParams = adsBigPic.getLayoutParams();
            layoutParams.height = (int) ((com.jd.lib.search.core.util.DimenUtils.getScreenWidth() - DPIUtil.dip2px(24)) * getImageRatio(shopEntity));
            adsBigPic.setLayoutParams(layoutParams);
            // The picture starts at the first carousel image; that needs at least one entry, or
            // the catch below hides the area.
            JDImageUtils.displayImage(shopEntity.carouselImages.get(0).imageUrl, adsBigPic, new JDDisplayImageOptions().setPlaceholder(19).showImageOnFail(R.drawable.lib_search_ads_shop_list_item_banner));
            //image listener
            adsBigPic.setOnClickListener(new PvCallback(this, shopEntity));
            // As in the other styles, the ad icon is replaced only when the configuration supplies
            // one.
            Bitmap adsIcon = UnIconConfigHelper.getBitmap(shopEntity.adIconResCode);
            if (adsIcon != null) {
                adsImage.setImageBitmap(adsIcon);
            }

        } catch (Exception e) {
            // Any exception hides the picture area and the tab bar.
            ViewUtils.hideBoth(adsPicStyle1Layout, bottomTabContainer);
        }
    }

    /**
     * Returns height divided by width for the card image. Each style has a default ratio:
     * 0.4732143 for "0", 0.79 for "6", 0.47 for "7" and "8", and 0.66 for anything else. A
     * parsable server imageSize replaces the default; for example, "0.5" gives 0.5, while "abc"
     * keeps the default and writes a debug log. There is no range check.
     */
    private static float getImageRatio(AdsShopEntity shopEntity) {
        // The default ratio
        float ratio = 0.47f;
        if (TextUtils.equals("0", shopEntity.styleType)) {
            ratio = 0.4732143f;
        } else if ("6".equals(shopEntity.styleType)) {
            ratio = 0.79f;
            //Carousel:  7  8 
        } else if ("7".equals(shopEntity.styleType) || "8".equals(shopEntity.styleType)) {
            ratio = 0.47f;
            //Other Pictures
        } else {
            ratio = 0.66f;
        }

        //The size returned by the server overrides the default ratio
        if (!TextUtils.isEmpty(shopEntity.imageSize)) {
            // A parse failure is caught, so a bad imageSize never breaks binding.
            try {
                String sizeStr = shopEntity.imageSize;
                ratio = Float.parseFloat(sizeStr);
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("ProductListShopAtyInfo", "size Error!");
                }
            }
        }
        return ratio;
    }

    /**
     * Select current tab
     * @param index
     */
    private void selectCarouselTab(int index) {
        // The first and last tabs get rounded left or right drawables in a checked or normal
        // state, and middle tabs get a plain background colour.
        if (carouselTabs != null) {
            for (int i = 0; i < carouselTabs.size(); i++) {
                if (i == 0) {
                    if (index == i) {
                        carouselTabs.get(i).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_pinzhuan_inner_tab_left_check));
                    } else {
                        carouselTabs.get(i).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_pinzhuan_inner_tab_left_normal));
                    }
                } else if (i == carouselTabs.size() - 1) {
                    if (index == i) {
                        carouselTabs.get(i).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_pinzhuan_inner_tab_right_check));
                    } else {
                        carouselTabs.get(i).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_pinzhuan_inner_tab_right_normal));
                    }
                } else {
                    if (index == i) {
                        carouselTabs.get(i).setBackgroundColor(Color.parseColor(""));
                    } else {
                        carouselTabs.get(i).setBackgroundColor(Color.parseColor(""));
                    }
                }
            }
            //Dividers on both sides of the selected tab are hidden
            for (int i = 0; i < tabDividers.size(); i++) {
                // Hides the dividers on both sides of the selected tab. For example, with four
                // tabs and index 2, dividers 1 and 2 become invisible and divider 0 stays visible;
                // for index 0 only divider 0 is hidden.
                if (i == index - 1 || i == index) {
                    tabDividers.get(i).setVisibility(INVISIBLE);
                } else {
                    tabDividers.get(i).setVisibility(VISIBLE);
                }
            }
        }
    }

    //Add tabs
    private void addCarouselTabs(List<AdsShopEntity.CarouselImage> carouselImages) {
        // Null entries are skipped, so carouselTabs can end up shorter than the image list. The
        // tabs are created but not attached to any container.
        for (AdsShopEntity.CarouselImage carouselImage : carouselImages) {
            if (carouselImage != null) {
                TextView tab = new TextView(context);
                tab.setTextSize(12);
                tab.setTextColor(Color.parseColor(""));
                tab.setSingleLine(true);
                tab.setEllipsize(TextUtils.TruncateAt.END);
                // The tab text is capped by tab count: 7 ems for three tabs, 6 for four and 5 for
                // five; any other count has no cap.
                if (carouselImages.size() == 3) {
                    tab.setMaxEms(7);
                } else if (carouselImages.size() == 4) {
                    tab.setMaxEms(6);
                } else if (carouselImages.size() == 5) {
                    tab.setMaxEms(5);
                }
                tab.setText(carouselImage.keyword);
                tab.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1f;
                tab.setLayoutParams(layoutParams);
                carouselTabs.add(tab);
            }
        }
    }

    /**
     * Clear tabs and dividers
     * 
     */
    private void resetCarouselViews() {
        // Both containers are emptied, so adsShopView must already be inflated, which showTopInfo
        // ensures before binding any style.
        bottomTabInnerContainer.removeAllViews();
        bottomTabContainer.removeAllViews();
        //Initial Index
        currentCarouselIndex = 0;
        // The lists are cleared together with the containers, so tab and divider indexes always
        // match what is on screen.
        carouselTabs.clear();
        tabDividers.clear();
    }

    /**
     * Builds the shop carousel when productListEntity is present and the shop list is non-empty;
     * otherwise it returns without showing anything.
     */
    private void showMultiShops(ProductListEntity productListEntity, MutiShops shop) {
        // Despite its name, this flag is true when data is missing and the carousel should not be
        // built.
        boolean shopListSize = (productListEntity == null || shop == null || shop.shopList == null || shop.shopList.size() == 0);
        if (!shopListSize) {
            // Inflated only once; later calls reuse the container and replace its children.
            if (multiShopContainer == null && multiShopStub != null) {
                multiShopContainer = (ViewGroup) multiShopStub.inflate();
            }
            ViewUtils.show(multiShopContainer);
            boolean isMultiShop = true;
            // Height depends on the shop count: a single shop without an image gets the computed
            // height, a single shop with an image gets 148 dp, and several shops get 153.5 dp. A
            // single shop, or missing layout params, clears isMultiShop.
            if (multiShopContainer.getLayoutParams() != null) {
                if (shop.shopList.size() == 1) {
                    //Single Store
                    if (isSingleShopWithoutImage(shop)) {
                        multiShopContainer.getLayoutParams().height = getMultiShopHeight(shop);
                        multiShopContainer.setBackgroundColor(Color.WHITE);
                        isMultiShop = false;
                    } else {
                        multiShopContainer.getLayoutParams().height = DPIUtil.dip2px(148);
                        multiShopContainer.setBackgroundResource(R.drawable.lib_search_button_z_a);
                        isMultiShop = false;
                    }
                } else {
                    //Multiple Stores
                    multiShopContainer.getLayoutParams().height = DPIUtil.dip2px(153.5f);
                    multiShopContainer.setBackgroundResource(R.drawable.lib_search_button_z_a);
                }
            } else {
                isMultiShop = false;
            }
            // The brand advice is shown only in single-shop mode; with several shops it stays
            // hidden.
            if (!isMultiShop) {
                showBetterBrandAdvice(productListEntity);
            }
            // Exposure tracking
            if (statisticsHelper != null) {
                StringBuilder buryPoint = new StringBuilder();
                // One entry per shop as position::flag, where the flag is 0 for venderType "1" and
                // 1 otherwise. For example, types "1" then "2" give "1::0,2::1".
                for (int i = 0; i < shop.shopList.size(); i++) {
                    if (buryPoint.length() == 0) {
                        //position::0 for venderType "1", otherwise 1
                        buryPoint.append("" + (i + 1) + "::" + (TextUtils.equals(shop.shopList.get(i).venderType, "1") ? "0" : "1"));
                    } else {
                        buryPoint.append("," + (i + 1) + "::" + (TextUtils.equals(shop.shopList.get(i).venderType, "1") ? "0" : "1"));
                    }
                }
                // productListEntity is known to be non-null here, because the guard at the top
                // requires it.
                statisticsHelper.onMultiShopExposure("" + shop.shopList.size(), buryPoint.toString(), productListEntity.mtest, productListEntity.HcCid3);
            }
            // The carousel's own height: 136 dp, or the computed height when the list holds a
            // single shop with no image.
            int height = DPIUtil.dip2px(136);
            if (isSingleShopWithoutImage(shop)) {
                height = getMultiShopHeight(shop);
            }
            // A new carousel is built on every call, and isMultiShop is passed for two of its
            // flags.
            CarouselFigureView adapter = new CarouselFigureView(context);
            adapter.setup(context, multiShopContainer, height, isMultiShop, isMultiShop, shop.carouselTime);
            multiShopCarousel = adapter;
            ViewGroup container = multiShopContainer;
            CarouselFigureView carousel = multiShopCarousel;
            RelativeLayout.LayoutParams carouselParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Old children are removed first, so only the newest carousel sits in the container.
            if (container != null && carousel != null) {
                if (container.getChildCount() != 0) {
                    container.removeAllViews();
                }
                container.addView(carousel, carouselParams);
            }

            // The adapter gets a listener that holds this view together with the current shop list
            // and product data.
            multiShopCarousel.setAdapter(new CarouseShopPagerAdapter(context, isMultiShop, new TabChangeListener(this, shop, productListEntity)));
        }
    }

    /**
     * Starts from 120 dp and subtracts space for missing parts of the first shop: 20 dp without
     * followCount, 20 dp without a score or for venderType "1", and 15 dp without icons. With all
     * three missing the result is 65 dp.
     */
    private static int getMultiShopHeight(MutiShops shop) {
        int newHeight = DPIUtil.dip2px(120);
        if (TextUtils.isEmpty(shop.shopList.get(0).followCount)) {
            newHeight -= DPIUtil.dip2px(20);
        }

        if (TextUtils.isEmpty(shop.shopList.get(0).score) ||
                TextUtils.equals("1", shop.shopList.get(0).venderType)) {
            newHeight -= DPIUtil.dip2px(20);
        }

        if (!shop.shopList.get(0).hasIcon()) {
            newHeight -= DPIUtil.dip2px(15);
        }
        return newHeight;
    }

    //Carousel single store no images
    private static boolean isSingleShopWithoutImage(MutiShops shop) {
        // Besides the ViewUtils check, this is true only for exactly one shop whose imgUrl is
        // empty; shopList must be non-null, which showMultiShops checks before calling it.
        return !ViewUtils.isAnyNull(new Object[]{})
                && shop.shopList.size() == 1
                && TextUtils.isEmpty(shop.shopList.get(0).imgUrl);
    }

    /**
     * cancellation rotation
     */
    public final void clearCarousel() {
        // The adapter is detached and the container emptied; showMultiShops builds a new carousel
        // the next time it is called.
        if (multiShopCarousel != null) {
            multiShopCarousel.setAdapter(null);
        }
        if (multiShopContainer != null) {
            multiShopContainer.removeAllViews();
        }
        multiShopCarousel = null;
    }

    /**
     * Pauses the shop carousel when the host pauses, matching onResume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (multiShopCarousel != null) {
            multiShopCarousel.pause();
        }
    }

    public final void setEventListener(ShopEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public final void setShopListener(ShopListener shopListener) {
        this.shopListener = shopListener;
    }

    /**
     * This is the only place statisticsHelper is assigned; until it is called, most reports are
     * skipped.
     */
    public final void setCategoryCallback(CategoryCallback callBack) {
        statisticsHelper = callBack;
    }

    /**
     * Static so the listener classes can call it with this view. Style "1" is reported as "1" with
     * at least four child links and as "0" otherwise; any other style is passed as is, for example
     * "7". The click URL is reported only when a callback is set.
     */
    static void reportAdShopClick(ProductListShopAtyView view, AdsShopEntity shopEntity) {
        if (shopEntity != null && view.statisticsHelper != null) {
            String styleType = TextUtils.equals("1", shopEntity.styleType)
                    ? shopEntity.childLinks != null && shopEntity.childLinks.size() >= 4 ? "1" : "0" : shopEntity.styleType;
            view.statisticsHelper.onAdShopClick(styleType, shopEntity.shopId, shopEntity.extension_id);
            ViewUtils.reportUrl(shopEntity.clickUrl);
        }
    }

    /**
     * Lets the listener and adapter classes call the private check.
     */
    static boolean checkSingleShopWithoutImage(MutiShops shop) {
        return isSingleShopWithoutImage(shop);
    }

    /**
     * Lets the inner tab listeners move the highlight without touching the private method.
     */
    static void selectTab(ProductListShopAtyView view, int index) {
        view.selectCarouselTab(index);
    }

    /**
     * Reports the click first, then builds the follow-and-coupon request. The request runs on the
     * io scheduler and its mapped result is handled on the main thread. The subscription is stored
     * so onDetachedFromWindow can cancel it, and nothing happens while dataSource is null.
     */
    static void followShopAndGetCoupon(ProductListShopAtyView view, AdsShopEntity shopEntity) {
        if (view.dataSource != null && shopEntity != null) {
            ViewUtils.reportUrl(shopEntity.clickUrl);
            view.couponSubscription = Observable.create(new FollowAndCouponOnSubscribe(view, shopEntity))
                    .map(new FollowAndCouponMapper(view))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FollowAndCouponSubscriber(view, shopEntity));
        }
    }

    /**
     * Highlights a style "5" bottom tab with plain colours. The divider rule matches
     * selectCarouselTab: the dividers at index − 1 and index are hidden.
     */
    static void selectBottomTab(ProductListShopAtyView view, int index) {
        if (view.carouselTabs != null) {
            for (int i = 0; i < view.carouselTabs.size(); i++) {
                if (index == i) {
                    view.carouselTabs.get(i).setBackgroundColor(Color.parseColor(""));
                } else {
                    view.carouselTabs.get(i).setBackgroundColor(Color.parseColor(""));
                }
            }
            //Dividers on both sides of the selected tab are hidden
            for (int i = 0; i < view.tabDividers.size(); i++) {
                if (i != index - 1 && i != index) {
                    view.tabDividers.get(i).setVisibility(VISIBLE);
                } else {
                    view.tabDividers.get(i).setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * linkType "2" goes to eventListener together with the shop ids, "1" opens linkUrl, and any
     * other type is only tracked. Every non-null link is tracked and has its linkClickUrl
     * reported.
     */
    static void handleChildLinkClick(ProductListShopAtyView view, AdsShopEntity shopEntity, AdsShopEntity.ChildLink link) {
        if (shopEntity != null && link != null) {
            if (TextUtils.equals(link.linkType, "2")) {
                if (view.eventListener != null) {
                    view.eventListener.onChildLinkClick(shopEntity.venderId, shopEntity.shopName, shopEntity.shopId, link);
                }
            } else if (TextUtils.equals(link.linkType, "1")) {
                JumpHelper.openUrl(view.context, link.linkUrl);
            }
            if (view.statisticsHelper != null) {
                view.statisticsHelper.sendClick("Searchlist_ShopLink", link.linkType, "");
            }
            ViewUtils.reportUrl(link.linkClickUrl);
        }
    }

    /**
     * result is read without a null check, so callers must pass a non-null value. A null getCoupon
     * shows the generic request-failed message. Otherwise resultCode selects the look: "999" means
     * received, the listed codes mean the coupon can no longer be claimed, and any other code
     * restores the normal look.
     */
    static void onFollowAndCouponResult(ProductListShopAtyView view, FollowShopAndGetCouponEntity result, AdsShopEntity shopEntity) {
        FollowEntity follow = result.follow;
        GetCouponEntity getCoupon = result.getCoupon;
        if (getCoupon != null) {
            if (TextUtils.equals(getCoupon.resultCode, "999")) {
                //Coupon received
                ViewUtils.setBackgroundRes(view.couponStatusBig, R.drawable.lib_search_coupon_received);
                ViewUtils.setBackgroundRes(view.couponStatusSmall, R.drawable.lib_search_coupon_received);
                ViewUtils.setBackgroundRes(view.couponButtonBig, R.drawable.lib_search_pinzhuan_coupon_button_transparent_bg);
                ViewUtils.setBackgroundRes(view.couponButtonSmall, R.drawable.lib_search_pinzhuan_coupon_button_transparent_bg);
                ViewUtils.setBackgroundRes(view.couponBigLayout, R.drawable.lib_search_pinzhuan_shop_coupon_bg);
                ViewUtils.setBackgroundRes(view.couponSmallLayout, R.drawable.lib_search_pinzhuan_shop_coupon_bg);
                ViewUtils.setText(view.couponButtonBig, "");
                ViewUtils.setText(view.couponButtonSmall, "");
                if (view.couponButtonBig != null) {
                    view.couponButtonBig.setTextColor(Color.WHITE);
                    view.couponButtonBig.setEnabled(true);
                }
                if (view.couponButtonSmall != null) {
                    view.couponButtonSmall.setTextColor(Color.WHITE);
                    view.couponButtonSmall.setEnabled(true);
                }
                // In the received state the status icon replaces the divider, the reverse of the
                // initial bind, and the buttons stay enabled.
                ViewUtils2.visibleAll(view.couponStatusBig, view.couponStatusSmall);
                ViewUtils2.goneAll(view.couponDividerBig, view.couponDividerSmall);
            } else {
                // The codes are compared as exact strings, so "06" would not match "6".
                String resultCode = getCoupon.resultCode;
                List<String> expiredCodes = new ArrayList<>();
                expiredCodes.add("6");
                expiredCodes.add("8");
                expiredCodes.add("11");
                expiredCodes.add("16");
                expiredCodes.add("17");
                expiredCodes.add("57");
                expiredCodes.add("64");
                // In the expired state both buttons are disabled, so no further requests can start
                // from them; the server message is shown as a toast.
                if (expiredCodes.contains(resultCode)) {
                    //Coupon can no longer be received
                    ViewUtils.setBackgroundRes(view.couponBigLayout, R.drawable.lib_search_pinzhuan_shop_coupon_expired_bg);
                    ViewUtils.setBackgroundRes(view.couponSmallLayout, R.drawable.lib_search_pinzhuan_shop_coupon_expired_bg);
                    ViewUtils.setBackgroundRes(view.couponButtonBig, R.drawable.lib_search_pinzhuan_coupon_button_expired_bg);
                    ViewUtils.setBackgroundRes(view.couponButtonSmall, R.drawable.lib_search_pinzhuan_coupon_button_expired_bg);
                    ViewUtils.setText(view.couponButtonBig, "");
                    ViewUtils.setText(view.couponButtonSmall, "");
                    if (view.couponButtonBig != null) {
                        view.couponButtonBig.setTextColor(Color.WHITE);
                        view.couponButtonBig.setEnabled(false);
                    }
                    if (view.couponButtonSmall != null) {
                        view.couponButtonSmall.setTextColor(Color.WHITE);
                        view.couponButtonSmall.setEnabled(false);
                    }
                    ViewUtils2.goneAll(view.couponStatusBig, view.couponStatusSmall);
                    ViewUtils2.visibleAll(view.couponDividerBig, view.couponDividerSmall);
                    ToastUtils.showToastInCenter(view.context, getCoupon.resultMsg, 0);
                } else {
                    // For other codes the coupon look from the initial bind is restored and the
                    // buttons stay enabled for another attempt.
                    ViewUtils.setBackgroundRes(view.couponBigLayout, R.drawable.lib_search_pinzhuan_shop_coupon_bg);
                    ViewUtils.setBackgroundRes(view.couponSmallLayout, R.drawable.lib_search_pinzhuan_shop_coupon_bg);
                    ViewUtils.setBackgroundRes(view.couponButtonBig, R.drawable.lib_search_pinzhuan_coupon_button_bg);
                    ViewUtils.setBackgroundRes(view.couponButtonSmall, R.drawable.lib_search_pinzhuan_coupon_button_bg);
                    if (view.couponButtonBig != null) {
                        view.couponButtonBig.setTextColor(0xfff0250f);
                        view.couponButtonBig.setEnabled(true);
                    }
                    if (view.couponButtonSmall != null) {
                        view.couponButtonSmall.setTextColor(0xfff0250f);
                        view.couponButtonSmall.setEnabled(true);
                    }
                    //The shop was not followed before and following it succeeded
                    boolean notFollowedBefore = TextUtils.isEmpty(shopEntity.userFollowState)
                            || TextUtils.equals("0", shopEntity.userFollowState);
                    // A follow counts as successful only when a follow result exists and either
                    // its success flag or its code check passes.
                    boolean followSucceeded = follow != null && (TextUtils.equals(follow.code, "") || follow.success);
                    if (notFollowedBefore && followSucceeded) {
                        ViewUtils.setText(view.couponButtonBig, "");
                        ViewUtils.setText(view.couponButtonSmall, "");
                        // Updating userFollowState makes the next bind and the tab exposure treat
                        // the shop as followed, so couponId becomes "2".
                        shopEntity.userFollowState = "1";
                    }
                    ToastUtils.showToastInCenter(view.context, getCoupon.resultMsg, 0);
                }
            }
        } else {
            // Reached when the response has no coupon part; the coupon views keep whatever state
            // they had.
            ViewUtils.showRequestFailed(view.context);
        }
    }
}
