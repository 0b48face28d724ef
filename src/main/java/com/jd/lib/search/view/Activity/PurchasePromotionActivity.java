/*
 * Runs a page that lists products to pick toward a promotion. The page has an optional header row
 * for the main product from the launching intent, a strip of category tabs, a paged product list,
 * and a bottom bar with a selected-count tip and a settle button. onCreate finds the views,
 * attaches listeners that are each built with this activity, reads the intent extras, hands the
 * intent to the view model, calls getCarExtFilter and then observes the view model's LiveData. The
 * static callbacks take the activity as a parameter and update the views from cost data, category
 * tabs and list pages; the successful cost path calls showPurchaseList. Scrolling goes through
 * onListScrolled, which moves the header container and shifts the single tab strip between a
 * floating container and an inline one.
 */
package com.jd.lib.search.view.Activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.track.TrackUtil;
import com.jd.lib.search.core.model.entity.productlist.Cid3Entity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.util.ItemPaddingUtils;
import com.jd.lib.search.navigator.PurchasePromotionNavigator;
import com.jd.lib.search.view.adapter.PurchaseCid3Adapter;
import com.jd.lib.search.view.baseview.SmartTabLayout;
import com.jd.lib.search.viewmodel.PurchasePromotionViewModel;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.base.JDBasePopupWindow;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import java.util.ArrayList;
import java.util.List;

/*促销凑单*/
public class PurchasePromotionActivity extends SearchBaseActivity<PurchasePromotionViewModel, PurchasePromotionNavigator>
        implements SmartTabLayout.OnTabSelectListener {

    // 活动id
    String activityId;
    // 入口
    int inlet;

    // 提示文案
    String tip;

    // 商品主图
    String productImage;

    // 商品标题
    String productTitle;

    // 商品价格
    String productPrice;

    // 商品id
    String skuId;

    /**
     * Holds the float count text; setFloatCount writes to it only when the text actually changes.
     */
    private TextView floatCountView;
    private TextView emptyView;

    // 下拉弹出视图
    JDBasePopupWindow promotionPopup;

    // 列表头部高度
    int listTitleHeight;

    /*--------------------布局控件------------------*/
    private LinearLayout loadingView;
    /**
     * Bottom bar with the count tip and settle button; setTotalTipsVisible pins it to the bottom
     * or collapses it.
     */
    LinearLayout totalTipsLayout;
    private TextView totalPriceView;
    private TextView settleButton;
    private ImageView titleBackButton;

    /**
     * Its top padding is set to listTitleHeight once the first page arrives, so the first rows
     * start below the header that sits over the list.
     */
    RecyclerView recyclerView;
    /**
     * Header block that onListScrolled moves through its y property (or top padding on old SDKs)
     * as the list scrolls.
     */
    RelativeLayout productListContainer;
    RelativeLayout purchaseTopLayout;
    ImageView productImageView;
    TextView productTitleView;
    TextView productPriceView;
    TextView tipView;
    View placeholderView;
    FrameLayout checkboxContainer;

    LinearLayout moreColumnsLayout;
    /**
     * The one tab strip, inflated once and moved between tabTopContainer and tabUnderContainer; a
     * view can have only one parent, so it is always removed from one container before being added
     * to the other.
     */
    private RelativeLayout tabsLayout;
    SmartTabLayout smartTabLayout;
    TextView titleNumView;
    ImageView moreColumnsButton;

    // 顶部悬浮的tab容器
    LinearLayout tabTopContainer;

    // 非悬浮时的tab容器
    LinearLayout tabUnderContainer;
    /**
     * Full-screen loading layer, shown at start and again by resetList, and hidden when a list
     * page or a cost error arrives.
     */
    FrameLayout loadingLayout;
    private Button retryButton;
    private ImageView toTopButton;
    /**
     * When not null, its selected position is set to the view model's current item each time the
     * category popup opens.
     */
    PurchaseCid3Adapter purchaseAdapter;
    View loadingErrorView;



    @Override
    protected BaseNavigator createNavigator() {
        // The navigator is keyed by the manager key from the base activity.
        return new PurchasePromotionNavigator(getManagerKey());
    }

    @Override
    public BaseViewModel createViewModel() {
        // Returns the view model instance obtained through the base class for this page's view
        // model type.
        return getViewModel(PurchasePromotionViewModel.class);
    }

    // 有网络时重新请求筛选数据
    static void reloadFilterIfNetworkAvailable(PurchasePromotionActivity activity) {
        // Offline this does nothing, so the error view stays; online it shows loading, repeats the
        // filter request and only then hides the error view.
        if (NetUtils.isNetworkAvailable()) {
            ViewUtils.show(activity.loadingLayout);
            activity.getViewModel().getCarExtFilter(activity);
            ViewUtils.gone(activity.loadingErrorView);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: views and listeners are set up first, extras are read before
        // initData and the first request, and observers come last; LiveData hands its latest value
        // to an observer once it becomes active, so a result set early is not lost.
        super.onCreate(savedInstanceState);
        // 加载动画
        loadingView = (LinearLayout) ImageUtil.inflate(this,R.layout.purchase_promotion_loading,null);
        loadingView.setGravity(Gravity.CENTER);

        // 全屏loading的布局
        loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        // Stays visible until a list page or a cost error hides it.
        ViewUtils.show(loadingLayout);

        // 标题
        titleBackButton = (ImageView) findViewById(R.id.purchase_page_title).findViewById(R.id.title_back);
        productListContainer = (RelativeLayout) findViewById(R.id.product_list_container);
        purchaseTopLayout = (RelativeLayout) findViewById(R.id.product_list_purcharse_top);
        // 头部的布局（必须买的商品那一行）
        purchaseTopLayout.setOnClickListener(new PurchaseTopClickListener(this));
        checkboxContainer = (FrameLayout) findViewById(R.id.product_list_purchase_chechbox_container);
        productImageView = (ImageView) findViewById(R.id.product_list_purchase_image);
        productTitleView = (TextView) findViewById(R.id.product_list_purchase_title);
        productPriceView = (TextView) findViewById(R.id.product_list_purchase_price);

        // Padding is applied only if the price view exists in the inflated layout.
        if (productPriceView != null) {
            ItemPaddingUtils.applyPadding(productPriceView);
        }

        ViewUtils.gone(purchaseTopLayout);

        tabTopContainer = (LinearLayout) findViewById(R.id.product_list_purcharse_tab_top_container);
        tabUnderContainer = (LinearLayout) findViewById(R.id.product_list_purcharse_tab_under_container);

        // Any exception in this block is caught and ignored, so the fields assigned after the
        // failing step keep their previous values.
        try {
            tabsLayout = (RelativeLayout)ImageUtil.inflate(this,R.layout.lib_search_product_list_purchase_tabs_layout, null);
            smartTabLayout = (SmartTabLayout) tabsLayout.findViewById(R.id.smart_tab);
            smartTabLayout.setOnTabSelectListener(this);
            titleNumView = (TextView) tabsLayout.findViewById(R.id.title_num);
            moreColumnsLayout = (LinearLayout) tabsLayout.findViewById(R.id.ll_more_columns);
            moreColumnsButton = (ImageView) tabsLayout.findViewById(R.id.button_more_columns);
            // Clearing the container first leaves the strip as its only child.
            tabUnderContainer.removeAllViews();
            tabUnderContainer.addView(tabsLayout);
        } catch (Exception e) {
        }

        // Both tab containers start hidden; tab data or the first list page reveals them.
        ViewUtils.gone(tabTopContainer);
        ViewUtils.gone(tabUnderContainer);

        // tip
        tipView = (TextView) findViewById(R.id.product_list_purchase_tip);
        recyclerView = (RecyclerView) findViewById(R.id.purchase_recycler_view);
        // The list uses a vertical linear layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        floatCountView = (TextView) findViewById(R.id.product_list_purchase_float_count_num);
        totalTipsLayout = (LinearLayout) findViewById(R.id.purchase_total_tips);
        totalPriceView = (TextView) findViewById(R.id.product_totalcost_count_price_tv);
        settleButton = (TextView) findViewById(R.id.product_totalcost_settle_accounts_but);
        loadingErrorView = findViewById(R.id.purchase_loading_error);
        // The error view is a shared tip layout; its button, image and two texts are set here to
        // the retry label and the network error messages.
        retryButton = (Button) loadingErrorView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        retryButton.setText(R.string.loading_error_again);
        ImageView imageView = (ImageView) loadingErrorView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        imageView.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
        TextView title = (TextView) loadingErrorView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        title.setText(R.string.lib_search_voice_network_error);
        TextView info = (TextView) loadingErrorView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        info.setText(R.string.lib_search_network_reload);
        emptyView = (TextView) findViewById(R.id.txt_product_empt);
        toTopButton = (ImageView) findViewById(R.id.purchase_page_to_top);
        // Each listener receives this activity so it can reach its views and view model.
        settleButton.setOnClickListener(new SettleClickListener(this));

        retryButton.setOnClickListener(new RetryClickListener(this));

        toTopButton.setOnClickListener(new ToTopClickListener(this));

        titleBackButton.setOnClickListener(new TitleBackClickListener(this));

        moreColumnsLayout.setOnClickListener(new MoreColumnsClickListener(this));

        // The scroll listener belongs to the view model and is attached only if the list view was
        // found.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(getViewModel().scrollListener);
        }


        Intent intent = getIntent();
        // Missing extras leave the String fields null and inlet 0, which is the default of
        // Bundle.getInt.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                activityId = intent.getExtras().getString("activityId");
                inlet = intent.getExtras().getInt("inlet");
                tip = intent.getExtras().getString("tip");
                productImage = intent.getExtras().getString("productImage");
                productTitle = intent.getExtras().getString("productTitle");
                productPrice = intent.getExtras().getString("productPrice");
                skuId = intent.getExtras().getString("skuId");
            }
        }
        // initData receives the intent even when it is null.
        getViewModel().initData(intent);
        // Passes the activity and its simple class name to the view model before the first request
        // is made.
        getViewModel().setHttpGroupNps(
                this,
                PurchasePromotionActivity.class.getSimpleName(),
                "",
                true
        );
        // First request of the page; the page later shows either the list or the error view.
        getViewModel().getCarExtFilter(PurchasePromotionActivity.this);

        if (getViewModel() != null){
            if (getViewModel().getCid3ListLiveData() != null) {
                getViewModel().getCid3ListLiveData().observe(
                        this, new Cid3ListObserver(this)
                );
            }

            // Every observer is built with this activity and bound to its lifecycle, so callbacks
            // stop once it is destroyed.
            getViewModel().getPurchaseListStateLiveData().observe(
                    this, new PurchaseListStateObserver(this)
            );

            if (getViewModel().getPromotionCostEntityLiveData() != null) {
                getViewModel().getPromotionCostEntityLiveData().observe(
                        this, new PromotionCostObserver(this)
                );
            }

            if (getViewModel().getmHttpErrorBaseLiveData() != null) {
                getViewModel().getmHttpErrorBaseLiveData().observe(
                        this, new HttpErrorObserver(this)
                );
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.lib_search_product_list_purchase_activity;
    }

    @Override
    protected void onResume() {
        // The base page-view flag is turned off before super.onResume runs, so only the page view
        // sent here is recorded, carrying activityId and inlet.
        super.setUseBasePV(false);
        TrackUtil.sendPageView(
                this,
                this,
                TrackUtil.buildParam(this.activityId, String.valueOf(inlet)),
                "ProductChange_Main",
                shop_id
        );
        super.onResume();
    }


    // 隐藏loading
    public final void hideLoading() {
        // Uses hide rather than gone, which other methods use for the list and error views.
        ViewUtils.hide(loadingLayout);
    }

    // 显示浮动数量
    public final void showFloatCount() {
        ViewUtils.show((View) floatCountView);
    }

    // 隐藏浮动数量
    public final void hideFloatCount() {
        ViewUtils.hide(floatCountView);
    }

    final void showEmptyView() {
        // The list and error view are removed so only the empty text shows.
        ViewUtils.gone(recyclerView);
        ViewUtils.gone(loadingErrorView);
        ViewUtils.visible(emptyView);
    }

    // 网络异常的界面
    public final void showLoadingError() {
        // Hides the tabs, tip, list, bottom bar and empty text, so the error view is the only
        // content left.
        ViewUtils.gone(tabTopContainer);
        ViewUtils.gone(tabUnderContainer);
        ViewUtils.gone(this.tipView);
        ViewUtils.gone(this.recyclerView);
        ViewUtils.gone(this.totalTipsLayout);
        ViewUtils.visible(this.loadingErrorView);
        ViewUtils.gone(this.emptyView);
    }

    public final int getListTitleHeight() {
        // Stays 0 until the first page with items measures the header, and goes back to 0 in
        // resetList.
        return listTitleHeight;
    }

    // 去顶部按钮
    public final void showToTopButton() {
        ViewUtils.visible(toTopButton);
    }

    // 隐藏去顶部按钮
    public final void hideToTopButton() {
        ViewUtils.gone(toTopButton);
    }

    // 把tab移到顶部容器
    final void showTabsAtTop() {
        // Clearing the under container detaches the strip. It is added to the top only if nothing
        // holds it, so a second call while the strip already floats leaves it in tabTopContainer.
        tabUnderContainer.removeAllViews();

        if (tabsLayout.getParent() == null){
            tabTopContainer.addView(tabsLayout);
            ViewUtils.visible(tabTopContainer);
        }
    }

    public final void setFloatCount(String floatCount) {
        // Example: old "" and new null are both empty, so nothing is written; old "3" and new "3"
        // are equal, so nothing is written; old "3" and new null is written, and TextView shows
        // null as empty.
        String oldFloatCount = floatCountView.getText().toString();

        if ( !TextUtils.isEmpty(oldFloatCount) || !TextUtils.isEmpty(floatCount)){
            if (!oldFloatCount.equals(floatCount)) {
                floatCountView.setText(floatCount);
            }
        }
    }

    // 列表滚动回调
    public final void onListScrolled(int productListContainerTop) {
        // The argument is the header's top offset, negative as the list scrolls up, so its
        // magnitude is used for the comparisons.
        int productListContainerAbsTop = Math.abs(productListContainerTop);

        // Example: with listTitleHeight 300 and offset -120, 120 < 300, so the scrollbar is hidden
        // while the header still covers the list top; with listTitleHeight 0 nothing is below 0,
        // so the scrollbar is enabled.
        if (productListContainerAbsTop >= 0 && productListContainerAbsTop < listTitleHeight) {
            recyclerView.setVerticalScrollBarEnabled(false);
        }
        else {
            recyclerView.setVerticalScrollBarEnabled(true);
        }
        // Before the header is measured, the height is 0 and neither the tabs nor the container
        // move.
        if (listTitleHeight != 0) {
            // 是否显示Tabs
            if (getViewModel().isNeedShowSmartTabsView) {
                // 滚动距离超过头部商品行高度时
                boolean productListContainerTopFlag =  tabsLayout.getVisibility() == View.VISIBLE && (productListContainerAbsTop >= purchaseTopLayout.getMeasuredHeight()) ;
                if (productListContainerTopFlag){
                    // 浮向顶部
                    showTabsAtTop();
                } else {
                    // 显示在本页面
                    ViewUtils.gone(tabTopContainer);
                    // Emptying the top container frees the strip so it can go back under the
                    // header.
                    tabTopContainer.removeAllViews();

                    if (tabsLayout.getParent() == null) {
                        tabUnderContainer.addView(tabsLayout);
                    }
                    ViewUtils.visible(tabUnderContainer);
                }
            }

            // 列表容器移动
            if (Build.VERSION.SDK_INT >= 11) {
                // A zero-duration animator sets y at once; API levels below 11 lack
                // ObjectAnimator, so top padding is used there.
                ObjectAnimator animation = ObjectAnimator.ofFloat(productListContainer, "y", (float) productListContainerTop);
                animation.setDuration(0);
                animation.start();
            } else {
                productListContainer.setPadding(0, productListContainerTop, 0, 0);
            }
        }
    }

    private void setTotalTipsVisible(boolean productListContainerTop) {
        // Acts only if the list view exists. True gives the bar fresh MATCH_PARENT by WRAP_CONTENT
        // params aligned to the parent bottom, which also restores the height after a false call
        // set it to 0.
        if (recyclerView != null) {
            if (productListContainerTop) {
                totalTipsLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                totalTipsLayout.setLayoutParams(relativeLayoutParams);
            }
            else {
                // The height is zeroed on the existing params and the bar made invisible, so it
                // takes no space.
                totalTipsLayout.getLayoutParams().height = 0;
                totalTipsLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 重置数据
    public final void resetList() {
        // The inflated loading view is hidden only if it is currently visible.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            ViewUtils.invisible(loadingView);
        }

        ViewUtils.show(loadingLayout);
        ViewUtils.gone(emptyView);
        // The new list starts at its top: the tabs and the header go back to where they sit there
        // before the next first page measures the header (tabs floating at the top left the rule
        // tip out of the measured height, under the list).
        onListScrolled(0);
        // Reset after onListScrolled(0), which does its tab and container moves only while the
        // height is still non-zero.
        listTitleHeight = 0;
        // Only detaches the adapter from the list view; the view model's listAdapter field is not
        // touched here.
        recyclerView.setAdapter(null);
    }

    /**
     * The int parameter is a selected count and shadows the field, hence this.totalPriceView.
     */
    public final void setTotalPriceText(int totalPriceView) {
        if (this.totalPriceView != null) {
            // Example: 2 selected out of 10 products fills the format string with "2/10".
            this.totalPriceView.setText(
                    String.format(
                            getString(R.string.purchase_list_tip_product),
                            totalPriceView + "/" + getViewModel().getProductTotalCount()
                    )
            );
        }
    }

    @Override
    public final void onTabSelected(int position) {
        // The position is stored even when it is out of range, before the range check below.
        getViewModel().setCurrentItem(position);

        TrackUtil.sendClick(
                this,
                "ProductChange_Tab",
                PurchasePromotionActivity.class.getName(),
                "",
                TrackUtil.buildParam(this.activityId, String.valueOf(this.inlet)),
                "ProductChange_Main"
        );

        // Example: with 3 categories, position 3 fails the check, so no list request is made.
        if (position < getViewModel().getCid3List().size()) {
            getViewModel().showPurchaseList(
                    getViewModel().getCid3List().get(position).cid,
                    this
            );
        }
    }

    // 前凑单类目的弹出
    public final void showPromotionPopup(View currentItem, View contentView) {
        // Does nothing when there are no categories.
        if (getViewModel().getCid3List() != null
                && getViewModel().getCid3List().size() != 0
        ) {
            titleNumView.setVisibility(View.VISIBLE);
            titleNumView.setText(getString(R.string.purchase_promotion_tip) + tip);

            if (promotionPopup == null) {
                // Created once and reused; -1 and -2 are the values of MATCH_PARENT and
                // WRAP_CONTENT, giving full width and content height.
                promotionPopup = new JDBasePopupWindow(currentItem, -1, -2, true);
                // A transparent background drawable, together with outside-touchable and
                // focusable, lets touches outside close the popup.
                promotionPopup.setBackgroundDrawable(new ColorDrawable(0));
                promotionPopup.setAnimationStyle(R.style.popup_anim_alpha_style);
                promotionPopup.setOutsideTouchable(true);
                promotionPopup.setFocusable(true);

                if (promotionPopup != null) {
                    promotionPopup.setOnDismissListener(new PopupDismissListener(this));
                }
            }
            TrackUtil.sendClick(
                    PurchasePromotionActivity.this,
                    "ProductChange_TabArrow",
                    PurchasePromotionActivity.class.getName(),
                    "open",
                    TrackUtil.buildParam(PurchasePromotionActivity.this.activityId, String.valueOf(PurchasePromotionActivity.this.inlet)),
                    "ProductChange_Main"
            );
            // Dropped below the given view with a 1px horizontal offset.
            promotionPopup.showAsDropDown(contentView, 1, 0);
            if (purchaseAdapter != null) {
                // tab选中
                purchaseAdapter.setSelectedPosition(getViewModel().getCurrentItem());
            }
            // Rotates after showing, so isShowing is true and the arrow turns from 0 to 180
            // degrees.
            rotateArrow();
        }
    }

    // 旋转箭头
    final void rotateArrow() {
        // Pivots at the button's center so the arrow flips in place.
        float centerX = (float) moreColumnsButton.getWidth() / 2.0F;
        float centerY = (float) moreColumnsButton.getHeight() / 2.0F;

        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, centerX, centerY);
        // Showing popup: 0 to 180 degrees; closed popup: 180 back to 360; no popup yet keeps the 0
        // to 180 default.
        if (promotionPopup != null && promotionPopup.isShowing()) {
            rotateAnimation = new RotateAnimation(0.0F, 180.0F, centerX, centerY);
        }
        else if (promotionPopup != null && !promotionPopup.isShowing()) {
            rotateAnimation = new RotateAnimation(180.0F, 360.0F, centerX, centerY);
        }

        rotateAnimation.setDuration(500L);
        // Fill-after keeps the final angle once the 500ms turn ends, instead of snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        moreColumnsButton.startAnimation(rotateAnimation);
    }

    // 凑单商品列表数据返回
    static void onPurchaseListLoaded(PurchasePromotionActivity activity, JDJSONObject object, ProductListEntity entity) {
        // A call with either the JSON or the entity null changes nothing.
        if (object != null && entity != null) {
            // A non-negative wareCount is stored as productSize and reveals the tabs, list and
            // bottom bar.
            if (entity.wareCount >= 0) {
                activity.getViewModel().productSize = entity.wareCount;
                ViewUtils.visible(activity.tabTopContainer);
                ViewUtils.visible(activity.tabUnderContainer);
                ViewUtils.visible(activity.recyclerView);
                ViewUtils.visible(activity.totalTipsLayout);
            }
            ViewUtils.hide(activity.loadingLayout);
            // A null page is kept apart from an empty one: only the non-null path updates
            // isLastPage.
            ArrayList<WareInfoBean> list = activity.getViewModel().toList(entity);
            if (activity.recyclerView != null) {
                // A null page keeps the list if earlier pages exist, otherwise the empty view
                // shows.
                if (list == null) {
                    if (activity.getViewModel().showItemList != null
                            && activity.getViewModel().showItemList.size() > 0) {
                        ViewUtils.visible(activity.recyclerView);
                    } else {
                        activity.showEmptyView();
                    }
                } else {
                    // An empty page ends load-more on an existing adapter, then shows the earlier
                    // items or the empty view.
                    if (list.size() <= 0) {
                        if (activity.getViewModel().listAdapter != null) {
                            activity.getViewModel().listAdapter.loadMoreEnd(true);
                        }
                        if (activity.getViewModel().showItemList != null
                                && activity.getViewModel().showItemList.size() > 0) {
                            ViewUtils.visible(activity.recyclerView);
                        } else {
                            activity.showEmptyView();
                        }
                    }
                    activity.getViewModel().isLastPage = !entity.hasNextPage;
                }
            }
            // Pages accumulate in showItemList, and the adapter shows that shared list.
            if (list != null && list.size() > 0) {
                activity.getViewModel().showItemList.addAll(list);
            }
            if (activity.getViewModel().showItemList != null
                    && activity.getViewModel().showItemList.size() > 0) {
                // The first non-empty page builds the adapter; later pages reuse it, copy in the
                // current selection map and redraw.
                if (activity.getViewModel().listAdapter == null) {
                    if (activity.tipView != null && !TextUtils.isEmpty(activity.tip)) {
                        activity.tipView.setText(activity.getString(R.string.purchase_promotion_tip) + activity.tip);
                        ViewUtils.visible(activity.tipView);
                    } else {
                        ViewUtils.gone(activity.tipView);
                    }
                    // 测量头部高度，作为列表顶部留白
                    activity.productListContainer.measure(0, 0);
                    activity.listTitleHeight = activity.productListContainer.getMeasuredHeight();
                    activity.recyclerView.setPadding(0, activity.listTitleHeight, 0, 0);
                    if (Log.D) {
                        Log.d("initListTitle", " -->> " + activity.listTitleHeight);
                    }
                    activity.getViewModel()
                            .createAdapter(activity.getViewModel().showItemList,
                            activity);
                    if (activity.recyclerView != null) {
                        activity.recyclerView.setAdapter(activity.getViewModel().listAdapter);
                    }
                } else {
                    activity.getViewModel().listAdapter
                            .setSelectedMap(activity.getViewModel().currentHashMap);
                    activity.getViewModel().listAdapter.notifyDataSetChanged();
                }
                // Example: curPage 2 with a next page sets pageNum to 3 for the next load; on the
                // last page load-more is closed.
                if (activity.getViewModel().isLastPage) {
                    activity.getViewModel().listAdapter.loadMoreEnd(true);
                } else {
                    activity.getViewModel().listAdapter.loadMoreComplete();
                    activity.getViewModel().pageNum = entity.curPage + 1;
                }
            } else {
                // Still no items after this page, so the empty view shows.
                activity.showEmptyView();
            }
        }
    }

    // 类目tab数据返回
    static void onCid3ListLoaded(PurchasePromotionActivity activity, List list) {
        // An empty or null list hides both tab containers.
        if (list != null && !list.isEmpty()) {
            ViewUtils.visible(activity.tabUnderContainer);
            ViewUtils.visible(activity.tabTopContainer);
            ViewUtils.visible(activity.smartTabLayout);
            // The more-columns button appears only for more than 3 categories.
            if (list.size() > 3) {
                ViewUtils.visible(activity.moreColumnsLayout);
                ViewUtils.visible(activity.moreColumnsButton);
            } else {
                ViewUtils.gone(activity.moreColumnsLayout);
            }
            activity.smartTabLayout.resetTabs();
            activity.smartTabLayout.setClipToPadding(false);
            // Leaves 40dp free at the right end; clipToPadding false lets tabs draw into that
            // padding while scrolling.
            activity.smartTabLayout.setPadding(0, 0, DPIUtil.dip2px(40.0F), 0);
            activity.smartTabLayout.setCustomTabView(R.layout.lib_search_purchase_cid3_list_tab_layout, R.id.tv_tab_list_tab);
            activity.smartTabLayout.setTabPadding(DPIUtil.dip2px(13.0F));
            activity.smartTabLayout.applyTabStyle();
            // Tabs are rebuilt from the view model, and the first one is selected.
            activity.smartTabLayout.setTabData(activity.getViewModel());
            activity.smartTabLayout.setCurrentTab(0);
        } else {
            ViewUtils.gone(activity.tabUnderContainer);
            ViewUtils.gone(activity.tabTopContainer);
        }
    }

    // 凑单价格信息返回
    static void onPromotionCostLoaded(PurchasePromotionActivity activity, PromotionCostEntity costEntity) {
        // A null entity changes nothing, and the loading layer stays.
        if (costEntity != null) {
            // Only code "0" with a non-null result takes the success path, which returns early;
            // any other code or a null result falls through to the error view.
            if (TextUtils.equals(costEntity.code, "0")) {
                if (activity.getViewModel().mPurchaseListState != null) {
                    activity.getViewModel().mPurchaseListState.promotionCostEntity = costEntity;
                }
                if (costEntity.result != null) {
                    activity.getViewModel().sType = costEntity.result.sType;
                    // 主商品已在凑单中时不再展示头部主商品
                    if (costEntity.result.hasItems != null && costEntity.result.hasItems.get(activity.skuId) != null
                            && costEntity.result.hasItems.get(activity.skuId).intValue() != 0) {
                        // Example: hasItems mapping skuId to 2 hides the header; 0 or no entry
                        // shows it.
                        activity.getViewModel().isShowMain = false;
                    } else {
                        activity.getViewModel().isShowMain = true;
                    }
                    activity.getViewModel().preSkuList = costEntity.result.selectedGiftIds;
                    // A null gift list becomes empty, so the loop below runs zero times instead of
                    // failing.
                    if (activity.getViewModel().preSkuList == null) {
                        activity.getViewModel().preSkuList = new ArrayList<>();
                    }
                    for (String selectedSkuId : activity.getViewModel().preSkuList) {
                        if (activity.getViewModel().currentHashMap != null) {
                            // Each preselected id is marked true; a repeated id hits the same key,
                            // so the count cannot grow twice.
                            activity.getViewModel().currentHashMap.put(selectedSkuId, true);
                        }
                    }
                    if (activity.getViewModel().isShowMain) {
                        ViewUtils.visible(activity.purchaseTopLayout);
                        // The header shows the image, title and price taken from the intent
                        // extras.
                        activity.checkboxContainer.setOnClickListener(new MainProductCheckClickListener(activity));
                        JDImageUtils.displayImage(activity.productImage, activity.productImageView,
                                new JDDisplayImageOptions().setPlaceholder(17));
                        activity.productTitleView.setText(activity.productTitle);
                        activity.productPriceView.setText(activity.productPrice);
                    } else {
                        ViewUtils.gone(activity.purchaseTopLayout);
                        // Without a header the strip floats at the top at once.
                        activity.showTabsAtTop();
                    }
                    activity.setTotalTipsVisible(true);
                    // Example: two distinct preselected ids in an empty map give a count of 2.
                    activity.setTotalPriceText(activity.getViewModel().currentHashMap != null
                            ? activity.getViewModel().currentHashMap.size() : 0);
                    // An empty category id is passed here, and that call starts the first list
                    // load.
                    activity.getViewModel().showPurchaseList("", activity);
                    return;
                }
            }
            ViewUtils.hide(activity.loadingLayout);
            // Bottom bar collapsed, then all content swapped for the error view.
            activity.setTotalTipsVisible(false);
            activity.showLoadingError();
        }
    }

}
