/*
 * A second-level page that lists dispatch places from a DispatchFilter, showing either its
 * provinces or its cities. bindData stores the filter and derives maxCount. setCityMode picks the
 * mode and snapshots the filter's selected indices for that mode. initData builds a
 * DispatchPlaceAdapter from the filter, maxCount and mode, then scrolls to scrollPosition.
 * isSingleMode rewrites the check flags from the snapshot, and the confirm button reports
 * requestCode to filterFragment. bindData has to run before setCityMode, or no snapshot is taken.
 */
package com.jd.lib.search.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.productlist.DispatchCityBean;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.filter3.DispatchPlaceAdapter;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

// 发货地筛选二级页
public class DispatchPlaceFragment extends BaseFilterSecondFragment {

    public static final int DEFAULT_CODE = 0;

    private DispatchFilter filter;
    private int maxCount;
    private RecyclerView dispatchList;
    private boolean isCityMode;
    private int scrollPosition;

    /**
     * A raw list of Integer indices into filter.city or filter.province, depending on isCityMode.
     * Only setCityMode fills it.
     */
    private ArrayList selectedOrders = new ArrayList();

    //筛选弹窗容器
    private View topContainer;

    /**
     * Applies only the background colours. The public applyTheme adds an adapter refresh on top of
     * this.
     */
    private void applyTheme2() {
        super.applyTheme();
        if (ViewUtil.isDarkMode()) {
            ViewUtil.setBackgroundColorRes(topContainer, R.color
                    .lib_search_color_1D1B1B);
            ViewUtil.setBackgroundDrawableRes(dispatchList, R.color
                    .lib_search_color_1D1B1B);
        } else {
            ViewUtil.setBackgroundColorRes(topContainer, R.color
                    .lib_search_color_white);
            ViewUtil.setBackgroundDrawableRes(dispatchList, R.color
                    .lib_search_color_white);
        }
    }


    @Override
    protected void initData() {
        // Needs both initView (the list) and bindData (the filter) to have run first. A fresh
        // adapter and layout manager are built on each call, and offset 0 puts the scrollPosition
        // item at the top.
        if (dispatchList != null && filter != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
            DispatchPlaceAdapter placeAdapter = new DispatchPlaceAdapter(filter, maxCount, isCityMode);
            dispatchList.setLayoutManager(linearLayoutManager);
            dispatchList.setAdapter(placeAdapter);
            linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
        }
    }

    @Override
    public void applyTheme() {
        applyTheme2();
        if (dispatchList != null && dispatchList.getAdapter() != null) {
            dispatchList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void bindData(Object data) {
        if (data instanceof DispatchFilter) {
            filter = (DispatchFilter) data;
            int limit = filter.limit; // 展开限制
            // A limit of 0 or below falls back to 5; a limit of 8 gives maxCount 8.
            if (limit <= 0) {
                maxCount = 5;
            } else {
                maxCount = limit;
            }
        }
    }

    /**
     * Always returns false, but first clears the current mode's checks and re-checks each
     * snapshotted index that is in range. For example, with selectedOrders [0, 3] and three
     * cities, city 0 is checked and index 3 is skipped, because size 3 is not greater than 3.
     */
    @Override
    public boolean isSingleMode() {
        if (filter != null) {
            if (isCityMode) {
                filter.clearSelectedCityItem();
                for (Object col : selectedOrders) {
                    Integer selectedOrder = (Integer) col;
                    List<DispatchCityBean> items = filter.city;
                    if (items != null && items.size() > selectedOrder) {
                        filter.city.get(selectedOrder).setCheck(true);
                    }
                }
            } else {
                filter.clearSelectedProvinceItem();
                for (Object col : selectedOrders) {
                    Integer selectedOrder = (Integer) col;
                    List<DispatchProvinceBean> items = filter.province;
                    if (items != null && items.size() > selectedOrder) {
                        filter.province.get(selectedOrder).setCheck(true);
                    }
                }
            }

        }
        return false;
    }

    public void setCityMode(boolean isCity) {
        this.isCityMode = isCity;
        // With no filter, only the mode is stored and selectedOrders keeps whatever it held
        // before.
        if (filter == null) {
            return;
        }
        // Cleared so that repeated calls replace the snapshot instead of adding to it.
        selectedOrders.clear();
        if (isCityMode) {
            selectedOrders.addAll(filter.getCitySelectedOrderCopy());
        } else {
            selectedOrders.addAll(filter.getProvinceSelectedOrderCopy());
        }
    }

    /** Whether the page was opened from the top dispatch filter (not from the drawer list). */
    private boolean isTop;

    public final void setTop(boolean top) {
        this.isTop = top;
    }

    /** How many places show before the list needs expanding; zero or less keeps the filter's own. */
    public final void setExpandLimit(int limit) {
        // Call this after bindData, because bindData overwrites maxCount from the filter's own
        // limit.
        if (limit > 0) {
            maxCount = limit;
        }
    }

    /**
     * Read only by initData, so it must be set before initData runs to take effect.
     */
    public void setScrollPosition(int position) {
        this.scrollPosition = position;
    }

    @Override
    protected void initView(View rootView) {
        backIcon = rootView.findViewById(R.id.title_back);
        titleText = rootView.findViewById(R.id.title_text);
        subTitleText = rootView.findViewById(R.id.title_right_confirm);
        topContainer = rootView.findViewById(R.id.top_container);
        dispatchList = rootView.findViewById(R.id.rv_dispatch_list);
        // The list has no adapter yet, so only the backgrounds need colouring here.
        applyTheme2();
        ViewUtil.setTextSafe(titleText, SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_product_filter_more_dispatch));
        bindBackClick();
        ViewUtil.setVisible(subTitleText);
        // The right-side title text acts as a confirm button. Taps for which ViewUtil.isFastClick
        // returns true are dropped, and the Bundle carries only requestCode.
        subTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("request_code", requestCode);
                if (filterFragment != null) {
                    filterFragment.onSecondPageResult(bundle);
                }
            }
        });
    }

    @Override
    protected int bindPanelCallback() {
        return R.layout.lib_search_dispatch_place_fragment;
    }

}
