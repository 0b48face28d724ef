/*
 * 换购促销 page. onCreate binds the views, reads the activity and main-SKU values from the intent
 * extras, hands the intent to PurchasePromotionPresenter, attaches itself as the view, and starts
 * loading. From then on the presenter drives the screen through the IPurchasePromotionView
 * methods: progress, empty, error and list states, selected and total counts, the main-SKU header,
 * and category tabs. A single inflated tab strip, tabsLayout, moves between a top host and an
 * under-list host as updateListTranslation reports scrolling, and it must be detached before it is
 * added again. listHeaderHeight is set by initListTitle and cleared by resetList, and it gates
 * that scroll handling.
 */
package com.jd.lib.search.view.Activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.Cid3Entity;
import com.jd.lib.search.presenter.impl.purchase.PurchasePromotionPresenter;
import com.jd.lib.search.util.view.ViewUtil;
import com.jd.lib.search.view.baseview.SmartTabLayout;
import com.jd.lib.search.view.baseview.ProductListPullToRefreshListView;
import com.jd.lib.search.view.contract.IPurchasePromotionView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 换购促销页面
 */
public class PurchasePromotionActiviry extends MvpBaseActivity<PurchasePromotionPresenter, BaseNavigator> implements IPurchasePromotionView, SmartTabLayout.b {

    /**
     * 活动ID
     */
    String activityId;
    /**
     * 入口
     */
    int inlet;
    /**
     * Activity标题栏
     */
    private RelativeLayout titleLayout;
    private ImageView titleBackButton;

    /**
     * 主sku容器
     */
    RelativeLayout topLayout;
    private String tip; //首次拉取SPU定义的提示语
    String productImage; //主sku图
    private String productTitle; //主sku标题
    private String productPrice; //折后主sku价格
    String skuId; //主SKU编码

    /**
     * 商品列表（换购商品列表）容器
     */
    private RelativeLayout containerLayout;

    /**
     * 主sku
     */
    private FrameLayout checkboxContainer;
    private ImageView productImageView;
    private TextView productTitleView;
    private TextView productPriceView;
    /**
     * 首次拉取SPU定义的提示语
     */
    private TextView tipView;

    /**
     * tab 外的三个点
     */
    private LinearLayout moreColumnsLayout;
    /**
     * tab 外的三个点 图片
     */
    private ImageView moreColumnsButton;

    /**
     * tab 标题
     */
    TextView tabTitleNum;
    /**
     * tab 上下悬浮控件
     */
    private LinearLayout tabTopContainer;
    private LinearLayout tabUnderContainer;
    /**
     * tab 父容器
     */
    private RelativeLayout tabsLayout;
    /**
     * tab 父容器 tab控件
     */
    SmartTabLayout smartTabLayout;


    /**
     * 商品列表
     */
    ProductListPullToRefreshListView recyclerView;

    /**
     * 已换购件数
     */
    private TextView floatCountText;
    private LinearLayout totalTipsLayout;

    /**
     * 合计：
     */
    private TextView totalPriceText;
    /**
     * 结算
     */
    private TextView settleAccountsButton;
    /**
     * 加载错误页面
     */
    FrameLayout loadingErrorLayout;
    /**
     * 刷新页面按钮
     */
    private Button loadingErrorButton;
    /**
     * 空视图
     */
    private TextView emptyText;
    private TextView listHeaderView;
    /**
     * 加载等待框
     */
    private LinearLayout loadingLayout;
    private ImageView toTopButton;
    private JDProgressBar loadingProgressBar;

    /**
     * 列表header, 用于占位
     */
    private int listHeaderHeight;

    /**
     * tab 弹窗
     */
    PopupWindow tabPopupWindow;

    /**
     * Returns 0; the content view is set directly in onCreate with setContentView.
     */
    protected int createLayout() {
        return 0;
    }

    /**
     * The presenter gets this activity at construction; onCreate also binds it as the view through
     * attachUI.
     */
    protected BasePresenter createPresenter() {
        return new PurchasePromotionPresenter(this);
    }

    /**
     * This page uses no navigator.
     */
    protected BaseNavigator createNavigator() {
        return null;
    }

    /**
     * 网络可用时重新拉取数据
     */
    private void reload() {
        // Without a network this does nothing and the error layout stays up. Otherwise it shows
        // progress, asks the presenter to load, and then hides the error layout.
        if (ViewUtil.isNetworkAvailable()) {
            showProgress();
            getPresenter().loadData();
            ViewUtil.hide(loadingErrorLayout);
        }
    }


    /**
     * Views are looked up first, intent extras are read next, and only then is the presenter
     * attached and asked to load, so its callbacks find every field already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_purchase_activity);
        //loading
        loadingLayout = (LinearLayout) ImageUtil.inflate(this, R.layout.loading, null);
        loadingLayout.setGravity(Gravity.CENTER);
        // The progress bar is looked up in the activity layout; showProgress, hideProgress and
        // resetList toggle it.
        loadingProgressBar = (JDProgressBar) findViewById(R.id.loading_layout);
        //activity title
        titleLayout = (RelativeLayout) findViewById(R.id.purchase_page_title);
        titleBackButton = (ImageView) titleLayout.findViewById(R.id.title_back);
        // list title
        containerLayout = (RelativeLayout) findViewById(R.id.product_list_container);
        //主sku容器
        topLayout = (RelativeLayout) findViewById(R.id.product_list_purcharse_top);
        // Setting a listener makes the main-SKU area clickable, so taps on its background stop
        // there. Selecting the main SKU is handled only by the checkbox listener set in
        // showTopLayout.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //主sku选择框
        checkboxContainer = (FrameLayout) findViewById(R.id.product_list_purchase_chechbox_container);
        //主sku图
        productImageView = (ImageView) findViewById(R.id.product_list_purchase_image);
        //主sku标题
        productTitleView = (TextView) findViewById(R.id.product_list_purchase_title);
        //主sku价格
        productPriceView = (TextView) findViewById(R.id.product_list_purchase_price);

        // Stays hidden until the presenter calls showTopLayout(true).
        ViewUtil.hide(topLayout);
        // tab 容器
        tabTopContainer = (LinearLayout) findViewById(R.id.product_list_purcharse_tab_top_container);
        tabUnderContainer = (LinearLayout) findViewById(R.id.product_list_purcharse_tab_under_container);

        // tab
        try {
            // tab内容
            tabsLayout = (RelativeLayout) ImageUtil.inflate(this, R.layout.product_list_purchase_tabs, null);
            //tab控件
            smartTabLayout = (SmartTabLayout) tabsLayout.findViewById(R.id.smart_tab);
            // Passes this activity, which implements SmartTabLayout.b, to the strip.
            smartTabLayout.a(this);
            // 数数控件
            tabTitleNum = (TextView) tabsLayout.findViewById(R.id.title_num);
            // 查看更多栏目 点击控件
            moreColumnsLayout = (LinearLayout) tabsLayout.findViewById(R.id.ll_more_columns);
            // 查看更多栏目
            moreColumnsButton = (ImageView) tabsLayout.findViewById(R.id.button_more_columns);
            // 往容器中加Tab控件
            tabUnderContainer.removeAllViews();
            tabUnderContainer.addView(tabsLayout);
        } catch (Exception e) {
        }

        // Both tab hosts stay hidden until setCid3Tabs receives a non-empty list.
        ViewUtil.hide(tabTopContainer);
        ViewUtil.hide(tabUnderContainer);

        tipView = (TextView) findViewById(R.id.product_list_purchase_tip);


        recyclerView = (ProductListPullToRefreshListView) findViewById(R.id.purchase_recycler_view);
        //已换购件数
        floatCountText = (TextView) findViewById(R.id.product_list_purchase_float_count_num);
        //合计提示栏
        totalTipsLayout = (LinearLayout) findViewById(R.id.purchase_total_tips);
        //合计金额
        totalPriceText = (TextView) findViewById(R.id.product_totalcost_count_price_tv);
        //结算
        settleAccountsButton = (TextView) findViewById(R.id.product_totalcost_settle_accounts_but);
        //loading error
        loadingErrorLayout = (FrameLayout) findViewById(R.id.purchase_loading_error);
        loadingErrorButton = (Button) loadingErrorLayout.findViewById(R.id.loading_error_but);

        //empty
        emptyText = (TextView) findViewById(R.id.txt_product_empt);
        //to_top
        toTopButton = (ImageView) findViewById(R.id.purchase_page_to_top);

        // Checkout, retry, scroll-to-top and back each make a single call. Retry goes through
        // reload, so it is ignored while offline.
        settleAccountsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().settle();
            }
        });
        loadingErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        toTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setSelection(0);
            }
        });
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The footer holds the inflated loading view while the presenter fetches more items on
        // load more.
        recyclerView.setFooterView(loadingLayout);
        recyclerView.setOnLoadMoreListener(new ProductListPullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (Log.D) {
                    if (Log.D) {
                        Log.d("onLoadMore", "-->>");
                    }
                }
                getPresenter().onLoadMore();
            }
        });


        // Extras are optional. With no intent or no extras, the strings stay null and inlet stays
        // 0, so showTip hides the tip.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            activityId = intent.getExtras().getString("activityId");
            inlet = intent.getExtras().getInt("inlet");
            tip = intent.getExtras().getString("tip");
            productImage = intent.getExtras().getString("productImage");
            productTitle = intent.getExtras().getString("productTitle");
            productPrice = intent.getExtras().getString("productPrice");
            skuId = intent.getExtras().getString("skuId");
        }

        //通过页面传递来的参数 初始化  搜索参数
        getPresenter().initParams(getIntent());
        //绑定UI
        getPresenter().attachUI(this);
        getPresenter().setPageInfo(this, PurchasePromotionActiviry.class.getSimpleName(), "");
        //拉取数据
        getPresenter().loadData();


    }


    /**
     * 埋点需要
     */
    @Override
    protected void onResume() {
        // The base page-view report is switched off and a custom one is sent instead. Its
        // parameter joins activityId and inlet, e.g. "88_2" for activity "88" and inlet 2.
        setUseBasePV(false);
        JDMtaUtils.sendPagePv(this, this,
                activityId + "_" + inlet,
                "ProductChange_Main",
                shop_id);
        super.onResume();
    }

    public boolean isRetain() {
        return false;
    }

    public void showProgress() {
        ViewUtil.show(loadingProgressBar);
    }

    @Override
    public void hideProgress() {
        ViewUtil.hide(loadingProgressBar);
    }


    @Override
    public final ProductListPullToRefreshListView getListView() {
        return recyclerView;
    }

    @Override
    public final void resetCount() {
        ViewUtil.resetView((View) floatCountText);
    }

    @Override
    public final void animateCount() {
        ViewUtil.animateView(floatCountText);
    }

    @Override
    public final void showEmpty() {
        // Empty state: the list and error layout are hidden and the empty text is shown. Tabs, tip
        // and totals bar are left as they are.
        ViewUtil.hide(recyclerView);
        ViewUtil.hide(loadingErrorLayout);
        ViewUtil.show(emptyText);
    }

    @Override
    public final void showError() {
        // Error state hides the tabs, tip, list, totals bar and empty text, leaving only the retry
        // layout.
        ViewUtil.hide(tabTopContainer);
        ViewUtil.hide(tabUnderContainer);
        ViewUtil.hide(tipView);
        ViewUtil.hide(recyclerView);
        ViewUtil.hide(totalTipsLayout);
        ViewUtil.show(loadingErrorLayout);
        ViewUtil.hide(emptyText);
    }

    @Override
    public final void showList() {
        ViewUtil.show(recyclerView);
    }

    @Override
    public final void initListTitle() {
        // measure(0, 0) passes UNSPECIFIED specs, so the container reports its natural height. An
        // invisible TextView of that height becomes the list header, reserving space for
        // containerLayout at the top of the list. The old header is removed first so repeated
        // calls do not stack headers.
        containerLayout.measure(0, 0);
        listHeaderHeight = containerLayout.getMeasuredHeight();
        recyclerView.removeHeaderView(listHeaderView);
        TextView textViewHolder = new TextView(this);
        listHeaderView = textViewHolder;
        listHeaderView.setHeight(listHeaderHeight);
        listHeaderView.setVisibility(View.INVISIBLE);
        recyclerView.addHeaderView(listHeaderView);
        if (Log.D) {
            Log.d("initListTitle", " -->> " + listHeaderHeight);
        }
    }

    @Override
    public final int getListHeaderHeight() {
        return listHeaderHeight;
    }

    @Override
    public final void showToTop() {
        ViewUtil.show(toTopButton);
    }

    @Override
    public final void hideToTop() {
        ViewUtil.hide(toTopButton);
    }

    /**
     * Tab 固定在最上
     */
    public final void moveTabsToTop() {
        // Clearing the under host detaches tabsLayout. If the strip already sits in the top host,
        // its parent is not null and it is not added again.
        tabUnderContainer.removeAllViews();
        if (tabsLayout.getParent() == null) {
            tabTopContainer.addView(tabsLayout);
            ViewUtil.show(tabTopContainer);
        }
    }

    @Override
    public final void updateCount(String count) {
        // The text changes only when the new value differs and not both values are empty. For
        // example, old "2" with new "2" does nothing, and so does old "" with new null.
        String oldGoodsCount = floatCountText.getText().toString();
        if ((!TextUtils.isEmpty(oldGoodsCount) || !TextUtils.isEmpty(count))
                && !oldGoodsCount.equals(count)) {
            floatCountText.setText(count);
        }
    }

    @Override
    public final void updateListTranslation(int translationY) {
        // tempTop is the scroll offset shifted by 48dp, and top is its magnitude. For example, at
        // 3x density 48dp is 144 px, so translationY -300 gives tempTop -156 and top 156. The
        // scroll bar stays off while top is below the header height.
        int tempTop = (translationY + DPIUtil.dip2px(48));
        int top = Math.abs(tempTop);
        if (top >= 0 && top < listHeaderHeight) {
            recyclerView.setVerticalScrollBarEnabled(false);
        } else {
            recyclerView.setVerticalScrollBarEnabled(true);
        }
        // When listHeaderHeight is 0 (after resetList and before initListTitle), tab moves and
        // container translation are skipped.
        if (listHeaderHeight != 0) {
            // tab 切换
            if (getPresenter().hasTabs) {
                //Fixed在顶部的位置
                boolean isShowTabOnTop = tabsLayout.getVisibility() == View.VISIBLE
                        && top >= (topLayout.getMeasuredHeight() - DPIUtil.dip2px(48));
                if (isShowTabOnTop) {
                    // 将tab移动到顶部
                    moveTabsToTop();
                } else {

                    // Otherwise the strip goes back to tabUnderContainer. Emptying the top host
                    // detaches tabsLayout, so the parent check lets it be re-added below.
                    ViewUtil.hide(tabTopContainer);
                    tabTopContainer.removeAllViews();
                    //Tab 回到悬浮的位置
                    if (tabsLayout.getParent() == null) {
                        tabUnderContainer.addView(tabsLayout);
                    }
                    ViewUtil.show(tabUnderContainer);
                }
            }
            // On API 11 and later, a zero-duration ObjectAnimator sets the container's y to
            // tempTop at once. Older versions use top padding instead.
            if (Build.VERSION.SDK_INT >= 11) {
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(containerLayout, "y", tempTop);
                mAnimator.setDuration(0);
                mAnimator.start();
            } else {
                containerLayout.setPadding(0, tempTop, 0, 0);
            }
            // When top is exactly 48dp (translationY 0 or -48dp·2) and nothing is loading, a
            // layout pass on the strip is posted to run after the current frame's work.
            if (getPresenter().hasTabs && !getPresenter().isLoading() && top == DPIUtil.dip2px(48)) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        tabsLayout.requestLayout();
                    }
                });
            }
        }
    }

    @Override
    public final void showTotalTips(boolean isSelected) {
        if (recyclerView != null) {

            // Nothing happens when the list view is null. Selected: the bar becomes visible and
            // bottom-aligned with new wrap-content params, which also undo the zero height set
            // below. Not selected: its height is set to 0 and it becomes invisible.
            if (isSelected) {
                totalTipsLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                totalTipsLayout.setLayoutParams(layoutParams);
            } else {
                totalTipsLayout.getLayoutParams().height = 0;
                totalTipsLayout.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public final void showTopLayout(boolean isShowTopLayout) {
        // Each call that shows the area sets a new checkbox listener and fills the image, title
        // and price from the extras read in onCreate. Hiding leaves those views unchanged.
        if (isShowTopLayout) {
            ViewUtil.show(topLayout);
            checkboxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().toggleMainSku();
                }
            });
            //主SKU 图片
            JDImageUtils.displayImage(productImage, productImageView);
            productTitleView.setText(productTitle);
            productPriceView.setText(productPrice);
        } else {
            ViewUtil.hide(topLayout);
        }
    }

    @Override
    public final void resetList() {
        // Prepares for a new load: the footer loading view is made invisible, progress is shown,
        // and empty text is hidden. The header height is cleared so updateListTranslation idles
        // until initListTitle runs again. Then the adapter is detached and addFooterIfNeeded is
        // called.
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            ViewUtil.setInvisible(loadingLayout);
        }
        ViewUtil.show(loadingProgressBar);
        ViewUtil.hide(emptyText);
        listHeaderHeight = 0;
        ViewUtil.resetView(recyclerView);
        recyclerView.setAdapter(null);
        recyclerView.addFooterIfNeeded();
    }

    @Override
    public final void setCid3Tabs(List<Cid3Entity> cid3s) {
        if (cid3s != null && !cid3s.isEmpty()) {
            //时刻要保证 tab可见性
            ViewUtil.show(tabUnderContainer);
            // More than three categories show the more-columns control; for example, four cid3s
            // show it and three hide it. Its click closes an open popup, or else calls
            // toggleTabPopup with tabTopContainer as the popup content and tabUnderContainer as
            // the anchor.
            if (cid3s.size() > 3) {
                ViewUtil.show(moreColumnsLayout);
                ViewUtil.show(moreColumnsButton);
                moreColumnsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tabPopupWindow != null && tabPopupWindow.isShowing()) {
                            tabPopupWindow.dismiss();
                        } else {
                            toggleTabPopup(tabTopContainer, tabUnderContainer);
                        }
                    }
                });
            } else {
                ViewUtil.hide(moreColumnsLayout);
            }
            // The strip keeps 40dp of right padding, and because clipToPadding is off, content is
            // still drawn there. The last call hands the presenter to the strip.
            smartTabLayout.a();
            smartTabLayout.setClipToPadding(false);
            smartTabLayout.setPadding(0, 0, DPIUtil.dip2px(40), 0);
            smartTabLayout.a(R.layout.purchase_cid3_list_tab, R.id.tv_tab_list_tab);
            smartTabLayout.b(DPIUtil.dip2px(13));
            smartTabLayout.b();
            smartTabLayout.a(getPresenter());
        } else {
            // A null or empty list hides both tab hosts.
            ViewUtil.hide(tabUnderContainer);
            ViewUtil.hide(tabTopContainer);
        }


    }

    @Override
    public final void showTip() {
        // Shows the tip from the intent with a fixed prefix, or hides the view when the tip is
        // empty or null.
        if (tipView != null && !TextUtils.isEmpty(tip)) {
            tipView.setText("换购促销 : " + tip);
            ViewUtil.show(tipView);
        } else {
            ViewUtil.hide(tipView);
        }
    }

    @Override
    public final void updateSelectedCount(int count) {
        if (totalPriceText != null) {
            // Shows the selected count over the total, e.g. count 2 with a total of 5 gives "2/5",
            // inserted into the purchase_list_tip_product format.
            String goodsNum = count + "/" + getPresenter().getTotalCount();
            totalPriceText.setText(String.format(getString(R.string.purchase_list_tip_product), goodsNum));
        }

    }

    @Override
    public final void c(int position) {
        // Records the position and logs the click before loading. A position at or past the cid3
        // list size only updates the selection, e.g. position 4 with a list of 4.
        getPresenter().setSelectedTab(position);
        JDMtaUtils.onClickWithPageId(this, "ProductChange_Tab",
                PurchasePromotionActiviry.class.getName(), "", activityId + "_" + inlet, "ProductChange_Main");
        if (position < getPresenter().getCid3List().size()) {
            getPresenter().loadByCid(getPresenter().getCid3List().get(position).cid);
        }
    }

    @Override
    public final void finishPage() {
        finish();
    }

    /**
     * 切换Pop
     */
    public final void toggleTabPopup(View anchorView, View relativeView) {
        // Returns early when there are no categories. The first call builds a focusable
        // wrap-content popup with a transparent background and outside touches on, dropped 1 px
        // right of relativeView. Later calls either dismiss a showing popup, drop it and hide the
        // title count, or rebuild a hidden popup with outside touches off.
        if (getPresenter().getCid3List() == null || getPresenter().getCid3List().size() == 0) {
            return;
        }
        tabTitleNum.setVisibility(View.VISIBLE);
        tabTitleNum.setText("换购促销 : " + tip);
        if (tabPopupWindow == null) {
            tabPopupWindow = new PopupWindow(anchorView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            tabPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            tabPopupWindow.setAnimationStyle(R.style.popup_anim_alpha_style);
            tabPopupWindow.setOutsideTouchable(true);
            tabPopupWindow.showAsDropDown(relativeView, 1, 0);
            tabPopupWindow.update();
            JDMtaUtils.onClickWithPageId(this, "ProductChange_TabArrow",
                    PurchasePromotionActiviry.class.getName(), "open", activityId + "_" + inlet, "ProductChange_Main");
        } else {
            if (tabPopupWindow.isShowing()) {
                //窗口如果是显示就隐藏,
                if (tabPopupWindow != null) {
                    tabPopupWindow.dismiss();
                    tabPopupWindow = null;
                    tabTitleNum.setVisibility(View.GONE);
                }
            } else {
                // 窗口没在显示就显示出来
                tabPopupWindow = null;
                tabPopupWindow = new PopupWindow(anchorView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
                tabPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                tabPopupWindow.setAnimationStyle(R.style.popup_anim_alpha_style);
                tabPopupWindow.setOutsideTouchable(false);
                tabPopupWindow.showAsDropDown(relativeView, 1, 0);
                tabPopupWindow.update();
                JDMtaUtils.onClickWithPageId(this, "ProductChange_TabArrow",
                        PurchasePromotionActiviry.class.getName(), "open", activityId + "_" + inlet, "ProductChange_Main");
            }
        }
        // Any remaining popup gets a dismiss listener that runs rotateArrow. rotateArrow also runs
        // at once for the open or close just performed.
        if (tabPopupWindow != null) {
            tabPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    rotateArrow();
                }
            });
        }
        rotateArrow();
    }


    /**
     * 箭头旋转
     */
    final void rotateArrow() {
        // The rotation pivots on the button's centre. It runs 180 to 360 only when a popup exists
        // but is not showing; otherwise, including when the popup is null, it runs 0 to 180.
        // fillAfter keeps the end angle after the 500 ms linear run.
        float ax = moreColumnsButton.getWidth() / 2f;
        float ay = moreColumnsButton.getHeight() / 2f;

        RotateAnimation animation = new RotateAnimation(0, 180, ax, ay);
        if (tabPopupWindow != null && tabPopupWindow.isShowing()) {

            animation = new RotateAnimation(0, 180, ax, ay);
        } else if (tabPopupWindow != null && !tabPopupWindow.isShowing()) {
            animation = new RotateAnimation(180, 360, ax, ay);
        }
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setInterpolator(new LinearInterpolator());
        moreColumnsButton.startAnimation(animation);
    }

}
