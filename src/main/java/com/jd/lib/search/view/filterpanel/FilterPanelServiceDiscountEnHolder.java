/*
 * Binds one filter-panel section that pairs a delivery-address bar with a wrapping row of service
 * and discount tags. showData restyles the location view and paints its rounded background by dark
 * mode. It then either hides the title and tag row or fills them from the entity's
 * service-discount configured filters through a fresh FilterPanelServicesChildEnAdapter. Tag
 * clicks and address changes both end at the inherited mListener, so the panel hears every toggle
 * and every address change.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback2.ResultChangeListener;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.SearchLocationStateView;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class FilterPanelServiceDiscountEnHolder extends BaseFilterPanelHolder {
    public static final int DEFAULT_TYPE = 0;
    private TextView mTvTitle;
    private TagFlowLayout mRvList;
    private SearchLocationStateView mLocView;
    private FilterPanelServicesChildEnAdapter mServiceAdapter;

    /**
     * Padding is 12dp left and right and 10dp top and bottom. It is converted to pixels once when
     * the holder is built, so a rebind does not repeat it.
     */
    public FilterPanelServiceDiscountEnHolder(View itemView) {
        super(itemView);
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
        // Both branches use a 20f corner radius and differ only in fill colour. A theme switch
        // therefore shows only after showData runs again.
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundDrawable(mLocView, GradientDrawableUtil.solidDrawableFromColor("#0A0A0A", 20f));
        } else {
            ViewUtil.setBackgroundDrawable(mLocView, GradientDrawableUtil.solidDrawableFromColor("#F6F6F6", 20f));
        }

        mLocView.refreshView();

        // A missing filter and a filter whose configured list is empty are treated alike: the
        // title and tags are gone, but the address bar above them stays styled and shown.
        if (entity.getServiceDiscountFilter() == null
                || !SearchDataUtils.isNotEmptyList(entity.getServiceDiscountFilter().getConfiguredFilters())) {
            ViewUtil.setGoneAll(mTvTitle, mRvList);
        } else {
            ViewUtil.setVisibleAll(mTvTitle, mRvList);

            ViewUtil.setTextSizeWithAdapter(mTvTitle, 14f);
            ViewUtil.setTextColorC1(mTvTitle);

            ViewUtil.setTextSafe(mTvTitle, entity.itemName);
            List<ConfiguredFilter> list = entity.getServiceDiscountFilter().getConfiguredFilters();

            // A new adapter is built on every bind, and the click callback below reads the
            // mServiceAdapter field, so it always refreshes the most recent adapter.
            mServiceAdapter = new FilterPanelServicesChildEnAdapter(itemView.getContext(), list);
            mRvList.setGravity(Gravity.CENTER_HORIZONTAL);
            mRvList.setHorizontalSpacing(DPIUtil.dip2px(8f));
            mRvList.setVerticalSpacing(DPIUtil.dip2px(12f));
            // Allowing as many lines as there are tags means the flow layout never cuts tags off,
            // even if each one wraps onto its own line. For 5 tags the limit is 5 lines.
            mRvList.setMaxLines(list.size());
            mServiceAdapter.setFilterBgColor(filterStyle);
            mServiceAdapter.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void serviceClick(ConfiguredFilter bean, int position, boolean isChecked) {
                    // The child adapter has already flipped the tag's checked flag before this
                    // call, so a full redraw repaints its colours before the change is passed on.
                    mServiceAdapter.notifyDataSetChanged();
                    FilterPanelChildItemClickListener mListener = FilterPanelServiceDiscountEnHolder.this.mListener;
                    if (mListener != null) {
                        mListener.serviceClick(bean, position, isChecked);
                    }
                }
            });
            mRvList.setAdapter(mServiceAdapter);
        }

        // The callback captures entity, so after an address change it shows whatever address that
        // same entity object holds at that moment. It then notifies the panel listener.
        mLocView.setResultChangeListener(new ResultChangeListener() {
            @Override
            public void changeResult() {
                if (mLocView != null) {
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
}
