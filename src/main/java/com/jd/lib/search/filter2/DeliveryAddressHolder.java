/*
 * Binds a filter-panel row that shows a title and a delivery address view, styled by the
 * fragment's filter style and the current light or dark theme. bindEntity stores the fragment,
 * entity and shortTop flag, looks up the views and then applies padding, background, title and
 * address in turn. getBannerJson reruns updateBackground to re-apply theme colors, and
 * updateAddress reads addressScope and addressDes from the fragment's search info.
 * openAddressFragment uses the fragment stored by bindEntity, so it does nothing for a holder that
 * was never bound.
 */
package com.jd.lib.search.filter2;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.address.DeliveryAddressView;
import com.jd.lib.search.view.fragment.DeliveryAddressFragment;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 配送至布局
 */
public class DeliveryAddressHolder extends FilterItemHolder {
    public static final int TYPE = 0;

    private TextView titleView;
    private DeliveryAddressView addressView;
    private boolean shortTop;
    private SearchFilterFragment filterFragment;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    private SearchFilterEntity entity;

    public DeliveryAddressHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindEntity(SearchFilterEntity entity, SearchFilterFragment fragment, int position) {
        this.filterFragment = fragment;
        this.entity = entity;
        // shortTop controls both the 2dp title top margin and the rounded-top row background
        // below.
        shortTop = entity.isShortTop();
        filterStyle = AddressHelper.getFilterStyle(fragment);

        titleView = (TextView) getView(R.id.txt_title);
        // 配送至
        addressView = (DeliveryAddressView) getView(R.id.delivery_address_view);

        // 12dp horizontal and 6dp vertical padding, converted to pixels.
        int padHorPx = DPIUtil.dip2px(12);
        int padVerPx = DPIUtil.dip2px(6);
        addressView.setPadding(padHorPx, padVerPx, padHorPx, padVerPx);

        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall(titleView, 13);
        }
        // Runs after filterStyle, shortTop and addressView are assigned, since updateBackground
        // reads all three.
        updateBackground();

        if (shortTop) {
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            // The margin is applied only when the title sits in a LinearLayout; other layout param
            // types are left unchanged.
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = DPIUtil.dip2px(2);
                titleView.setLayoutParams(params);
            }
        }
        addressView.setOperationListener(new OperationCallback(this));

        // Falls back to the delivery-to string resource when the entity, its address filter or
        // expandSortName is null or empty; otherwise shows expandSortName.
        String title;
        if (this.entity == null
                || this.entity.getAddressFilter() == null
                || TextUtils.isEmpty(this.entity.getAddressFilter().expandSortName)) {
            title = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_delivery_to);
        } else {
            title = this.entity.getAddressFilter().expandSortName;
        }

        ViewUtil.setTextSafe(titleView, title);

        // Called last, after filterFragment is set, because updateAddress reads the address from
        // it.
        updateAddress();
    }

    // Applies the theme-dependent title color and backgrounds
    private void updateBackground() {
        ViewUtil.setTextColorInt(titleView, ColorUtils.getTextColorSecondary());
        if (addressView != null) {
            // Background color comes from the filter style in its unselected state (false), drawn
            // with a 15f corner radius.
            GradientDrawable bg = GradientDrawableUtil.solidDrawableFromColor(AddressHelper.getFilterBackgroundColor(filterStyle, false), 15f);
            ViewUtil.setBackgroundDrawable(addressView, bg);
            addressView.applyTheme();
        }
        // Only shortTop rows get a rounded-top drawable; other rows are passed resource id 0.
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? R.drawable.lib_search_search_filter_item_corner_top_dark : 0);
        } else {
            ViewUtil.setBackgroundDrawableRes(itemView, shortTop ? R.drawable.lib_search_search_filter_item_corner_top : 0);
        }
    }

    @Override
    public final void getBannerJson() {
        updateBackground();
    }

    /**
     * scope and des stay null when there is no fragment or search info; both are still passed to
     * AddressHelper.getFullAddress.
     */
    public final void updateAddress() {
        String scope = null;
        String des = null;
        if (filterFragment != null && filterFragment.getSearchInfo() != null) {
            scope = filterFragment.getSearchInfo().addressScope;
            des = filterFragment.getSearchInfo().addressDes;
        }
        if (addressView != null) {
            String fullAddress = AddressHelper.getFullAddress(scope, des);
            addressView.setAddress(fullAddress);
        }
    }

    /**
     * Shows a new DeliveryAddressFragment through the holder's fragment with request_code 9 in its
     * arguments.
     */
    public static void openAddressFragment(DeliveryAddressHolder holder) {
        SearchFilterFragment filterFragment = holder.filterFragment;
        if (filterFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("request_code", 9);
            filterFragment.showFragment(new DeliveryAddressFragment(), bundle, null);
        }
    }
}
