/*
 * Shows a banner above a product list, choosing between a house-info card and a shop activity
 * view, and runs a timed carousel on the shop view. onFinishInflate looks up both children,
 * bindData wires the click callbacks, showBanner picks and fills one child, startRotation starts
 * the page loop that release stops, and hide collapses everything. The carousel handler lives in a
 * static field shared by all instances, so each startRotation call replaces it, and release clears
 * the messages of whichever handler was stored last.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.common.callback.CategoryCallback;
import com.jd.lib.search.core.model.entity.TopBannerInfo;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.util.ViewUtils2;

public class ProductListTopBannerView extends FrameLayout {

    private ProductListShopAtyView shopAtyView;
    /**
     * Created with this view and handed to the shop view only in startRotation.
     */
    private com.jd.lib.search.core.listener.ShopListener shopListener = new TopBannerShopListener(this);

    private ProductHouseInfoView houseInfoView;

    public ProductListTopBannerView(@NonNull Context context) {
        super(context);
    }

    public ProductListTopBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductListTopBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        shopAtyView = (ProductListShopAtyView) findViewById(R.id.shop_aty_view);
        houseInfoView = (ProductHouseInfoView) findViewById(R.id.house_info_view);
    }

    public final void showBanner(ProductListEntity productListEntity, TopBannerInfo topBannerInfo,
        int typeVersion, com.jd.lib.search.core.config.ListStyleConfig lahStyle) {
        // A null banner, or one with needShow false, leaves visibility and children untouched, so
        // an earlier banner stays on screen until hide is called.
        if (topBannerInfo != null && topBannerInfo.needShow) {
            setVisibility(VISIBLE);
            // Only the exact type "houseCard" selects the house card; any other value, including
            // null, goes to the shop view.
            if (TextUtils.equals(topBannerInfo.topInfoType, "houseCard")) {
                if (houseInfoView != null) {
                    ViewUtils2.showView(houseInfoView);
                    houseInfoView.bind(topBannerInfo);
                }
            } else {
                if (shopAtyView != null) {
                    ViewUtils2.showView(shopAtyView);
                    shopAtyView.showTopInfo(productListEntity, topBannerInfo, typeVersion, lahStyle);
                }
            }
        }
    }

    public final void startRotation(FragmentActivity activity) {
        if (shopAtyView != null) {
            shopAtyView.setShopListener(shopListener);
            // The new handler takes the calling thread's looper, and its messages update the shop
            // view on that thread.
            handler = new RotateHandler(activity, shopAtyView);
            if (shopAtyView.carouselEnabled) {
                // The first page turn comes 2.5 s after start; later turns are 3 s apart and are
                // scheduled in handleMessage.
                handler.sendEmptyMessageDelayed(1, 2500L);
            }
        }
    }

    public final void bindData(com.jd.lib.search.core.listener.click.TopBarDividerClickListener mTopBarDividerClickListener,
                               CategoryCallback mCategoryCallback) {
        if (shopAtyView != null) {
            shopAtyView.setEventListener(mTopBarDividerClickListener);
            shopAtyView.setCategoryCallback(mCategoryCallback);
        }
        if (houseInfoView != null) {
            houseInfoView.setClickListener(mCategoryCallback);
        }
    }

    public final void release() {
        if (shopAtyView != null) {
            shopAtyView.clearCarousel();
        }
        if (null != handler) {
            // Passing null removes every pending message, which ends the carousel loop because
            // each turn is posted by the previous one.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void hide() {
        ViewUtils2.hideViews(new View[]{shopAtyView, houseInfoView});
        setVisibility(GONE);
    }

    // use for handle carousel shop aty
    static RotateHandler handler;
    static final class RotateHandler extends Handler {

        private final ProductListShopAtyView shopView;
        private final FragmentActivity activity;

        public RotateHandler(FragmentActivity activity, ProductListShopAtyView aty) {
            this.shopView = aty;
            this.activity = activity;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Clears any queued turn first, so a duplicate message cannot leave two loops
                    // running side by side.
                    handler.removeCallbacksAndMessages(null);
                    // When the activity is finishing or the carousel is turned off, nothing is
                    // reposted and the loop ends here.
                    if (activity != null && !activity.isFinishing()
                            && shopView != null && shopView.carouselEnabled) {
                        shopView.showNextCarouselPage();
                        handler.sendEmptyMessageDelayed(1, 3000L);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
