/*
 * Binds the service and discount section of the filter panel: an address bar on top and a
 * three-column grid of toggleable filter cells below. showData styles the address bar and gets its
 * corner radius from CornerMeasure, which calls back into handleSetBackground. It then hides the
 * section or hands the entity's configured filters to a new FilterPanelServicesChildAdapter. Grid
 * toggles first redraw the adapter and then reach the inherited mListener, and address changes
 * reach the same listener through the location view's ResultChangeListener.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback2.ResultChangeListener;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.SearchLocationStateView;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 服务+满减ViewHolder
 */
public class FilterPanelServiceDiscountHolder extends BaseFilterPanelHolder {
    public static final int DEFAULT_TYPE = 0;
    private TextView mTvTitle;
    private RecyclerView mRvList;
    private FilterPanelServicesChildAdapter mServiceAdapter;
    private SearchLocationStateView mLocView;

    public FilterPanelServiceDiscountHolder(View itemView) {
        super(itemView);

        // Sets the address bar's padding to 12dp horizontal and 10dp vertical, in pixels, once per
        // holder rather than on every bind.
        mLocView = itemView.findViewById(R.id.lc_view);
        int paddingPt12 = DPIUtil.dip2px(12f);
        int paddingPt10 = DPIUtil.dip2px(10f);
        mLocView.setPadding(paddingPt12, paddingPt10, paddingPt12, paddingPt10);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mRvList = itemView.findViewById(R.id.rv_list);
    }

    @Override
    public void showData(SearchFilterEntity entity) {
        if (entity == null) {
            return;
        }

        mLocView.setAddress(AddressHelper.getDisplayAddress(entity.getAddressId(), entity.getAddressName()));
        mLocView.applyFilterPanelStyle();
        mLocView.updateTextColor();
        // The radius is not fixed here. CornerMeasure computes it for mLocView and passes it to
        // handleSetBackground, which fills with the unchecked colour of filterStyle.
        CornerMeasure.measureCorner(2, 20, mLocView, radius -> handleSetBackground(radius));
        mLocView.refreshView();

        // A null filter and an empty configured list both hide the title and grid, but the address
        // bar is still bound above.
        if (entity.getServiceDiscountFilter() == null
                || !SearchDataUtils.isNotEmptyList(entity.getServiceDiscountFilter().getConfiguredFilters())) {
            ViewUtil.setGoneAll(mTvTitle, mRvList);
        } else {
            ViewUtil.setVisibleAll(mTvTitle, mRvList);

            ViewUtil.setTextSizeWithAdapter(mTvTitle, 14f);
            ViewUtil.setTextColorC1(mTvTitle);

            ViewUtil.setTextSafe(mTvTitle, entity.itemName);
            List<ConfiguredFilter> list = entity.getServiceDiscountFilter().getConfiguredFilters();

            mServiceAdapter = new FilterPanelServicesChildAdapter(list);
            // mIsSingleLine and filterStyle come from the base holder and must be set before
            // showData, because the adapter stores the values it gets now.
            mServiceAdapter.setParams(mIsSingleLine);
            mServiceAdapter.setFilterStyle(filterStyle);
            // Three columns. The adapter's convert places middle-column margins using the same
            // count of 3, so changing one without the other misaligns the gaps.
            mRvList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            mRvList.setAdapter(mServiceAdapter);
            // The listener is attached after setAdapter. This works because the adapter hands its
            // listener to cells only when they are bound, and a cell skips binding while
            // hasNullArg reports the listener as null.
            mServiceAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void serviceClick(ConfiguredFilter bean, int position, boolean isChecked) {
                    // The cell has already toggled the bean, so a full redraw repaints it before
                    // the change goes to the panel.
                    mServiceAdapter.notifyDataSetChanged();
                    FilterPanelChildItemClickListener mListener = FilterPanelServiceDiscountHolder.this.mListener;
                    if (mListener != null) {
                        mListener.serviceClick(bean, position, isChecked);
                    }
                }
            });
        }

        mLocView.setResultChangeListener(new ResultChangeListener() {
            @Override
            public void changeResult() {
                if (mLocView != null) {
                    // Reads the address from the captured entity, so it shows whatever that object
                    // holds when the change arrives.
                    mLocView.setAddress(AddressHelper.getDisplayAddress(entity.getAddressId(), entity.getAddressName()));
                }

                if (mListener != null) {
                    mListener.addressChange();
                }
            }

            @Override
            public void clickChangeBtn() {

            }
        });

    }

    /**
     * Lets code outside the holder repaint its address-bar background with a radius it already
     * has, through the same path as the measured callback.
     */
    public static void refreshFilterBackground(FilterPanelServiceDiscountHolder holder, int radius) {
        holder.handleSetBackground(radius);
    }

    /**
     * Builds a fill-only drawable from the unchecked filter colour and the given radius. Each call
     * creates its own GradientConfig, so calls never share settings.
     */
    private void handleSetBackground(int radius) {
        GradientConfig mGradientConfig = new GradientConfig();
        mGradientConfig.solidColor = AddressHelper.getFilterColor(filterStyle, false);
        mGradientConfig.cornerRadius = radius;
        ViewUtil.setBackgroundDrawable(mLocView, GradientDrawableUtil.createFromConfig(mGradientConfig));
    }

}
