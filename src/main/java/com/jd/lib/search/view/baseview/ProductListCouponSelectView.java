/*
 * Shows a coupon filter toggle above the product list and reports each change of its state.
 * showCoupon decides visibility from the page's egg activity, bindCoupon stores that activity and
 * seeds a preference count, and reset restores the first state and hides the view. Each tap
 * alternates between two states held in selected. From the first state it reports the red-packet
 * choice and asks the header view to refresh; from the second it reports the return and calls the
 * header's onPageVisible. The label and icons flip to match the new state.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchLayerEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;

/**
 * 顶部优惠券筛选View
 *
 */
public class ProductListCouponSelectView extends RelativeLayout implements View.OnClickListener, LifecycleObserver {
    /**
     * True while the select label and coupon icon are shown; false while the return label and
     * return-all icon are shown. It starts true, and reset sets it back to true.
     */
    private boolean selected = true;
    private TextView couponSelectText;
    private ImageView returnAllIcon;
    private ImageView couponIcon;
    /**
     * Activity sent with each tap report. It is set by bindCoupon and by a valid showCoupon, and
     * cleared by reset.
     */
    private ProductListEntity.EggsAcitivityBean eggsActivity;
    private ProductListHeaderView headerView;
    private ExposureTracker listener;

    public ProductListCouponSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context, R.layout.lib_search_product_list_coupon_select_layout, this);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        couponSelectText = (TextView) findViewById(R.id.tv_conpon_select);
        ViewUtil.setTextSizeScaled(couponSelectText, 13);
        returnAllIcon = (ImageView) findViewById(R.id.iv_return_all);
        couponIcon = (ImageView) findViewById(R.id.iv_conpon);
        // The whole view is the tap target.
        setOnClickListener(this);
    }

    /**
     * Restores the "select" state, its icons and text, and hides the view.
     */
    public final void reset() {
        eggsActivity = null;
        selected = true;
        ViewUtil.setVisible(couponIcon);
        ViewUtil.setGone(returnAllIcon);
        if (couponSelectText != null) {
            couponSelectText.setText(R.string.JDSEARCH_lib_search_productlist_coupon_select);
        }
        setVisibility(View.GONE);
    }

    /**
     * Stores the egg activity even when container is null. With a container, couponEntity must be
     * non-null. Its url is used as a preference key, and when nothing is stored there (read back
     * as -1), couponEntity.count is saved under it. A stored count of -1 is therefore written
     * again on every call.
     */
    public final void bindCoupon(ViewGroup container, SearchLayerEntity couponEntity, ProductListEntity.EggsAcitivityBean eggP) {
        eggsActivity = eggP;

        if (container == null) {
            return;
        }

        if (CommonUtil.getIntFromPreference(couponEntity.url, -1) == -1) {
            CommonUtil.putIntToPreference(couponEntity.url, couponEntity.count);
            CommonUtil.getIntFromPreference(couponEntity.url, -1);
        }

        CommonUtil.getIntFromPreference(couponEntity.url, -1);
    }

    /**
     * Shows the coupon choice for the page's egg activity when its coupon filter is valid;
     * otherwise the view stays hidden.
     */
    public final void showCoupon(com.jd.framework.json.JDJSONObject couponFilter, ProductListEntity entity) {
        ProductListEntity.EggsAcitivityBean egg = entity != null ? entity.eggsAcitivity : null;
        // Valid only when a filter object is given and the entity's egg activity passes
        // checkCouponFilterDataValid. An invalid call hides the view but keeps the activity stored
        // earlier.
        boolean valid = couponFilter != null && egg != null && egg.checkCouponFilterDataValid();
        if (valid) {
            eggsActivity = egg;
        }
        setVisibility(valid ? View.VISIBLE : View.GONE);
    }

    public final void setHeaderView(ProductListHeaderView headerView) {
        this.headerView = headerView;
    }

    // region LifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }
    // endregion

    public final void setListener(ExposureTracker listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }

        // Select state: report the choice, refresh through the header, then switch to the return
        // label and icon.
        if (selected) {
            ExposureTracker listener = this.listener;
            if (listener != null) {
                listener.reportRedPacketUsable(eggsActivity);
            }

            ProductListHeaderView headerView = this.headerView;
            if (headerView != null) {
                headerView.onPresenterRefresh();
            }

            if (couponSelectText != null) {
                couponSelectText.setText(R.string.JDSEARCH_lib_search_productlist_coupon_return);
            }
            ViewUtil.setGone(couponIcon);
            ViewUtil.setVisible(returnAllIcon);
        } else {
            // Return state: report the return, call onPageVisible, then restore the select label
            // and icon.
            ExposureTracker listener = this.listener;
            if (listener != null) {
                listener.reportCouponReturn(eggsActivity);
            }

            ProductListHeaderView headerView = this.headerView;
            if (headerView != null) {
                headerView.onPageVisible();
            }

            ViewUtil.setVisible(couponIcon);
            ViewUtil.setGone(returnAllIcon);
            if (couponSelectText != null) {
                couponSelectText.setText(R.string.JDSEARCH_lib_search_productlist_coupon_select);
            }
        }

        // Flipped last because both branches read the state as it was before the tap.
        selected = !selected;
    }
}
