/*
 * Binds one filter-page row with a title, the entity's address and an optional three-column grid
 * of configured service/discount filters. bindEntity stores the fragment and entity, fills the
 * title and address, wires the address row to AddressClickListener and the grid adapter to
 * FilterItemSelectListener, then applies dark-mode colors. Those listeners reach back through the
 * static getFilterFragment and trackServiceItemClick, so filterFragment has to be set by
 * bindEntity before any click arrives. getBannerJson re-applies colors and redraws the grid, and
 * updateAddressText re-reads the address from the stored entity.
 */
package com.jd.lib.search.filter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.filter.FilterAdapter3;
import com.jd.lib.search.layout.TripleColumnGridDecoration;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 筛选页的“购物流程”视图
 */
public class AddressFilterGridView extends FilterItemHolder {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned on each bindEntity and null before the first one; trackServiceItemClick treats null
     * as "skip reporting".
     */
    private SearchFilterFragment filterFragment;
    private TextView titleView;
    private TextView addressTextView;
    private TextView updateAddressView;
    /**
     * Null until a bind whose entity has a serviceDiscountFilter; a later bind without one leaves
     * the previous adapter here.
     */
    private FilterAdapter3 filterAdapter;
    /**
     * Kept so updateAddressText can re-read the address later; null when bound with a null entity.
     */
    private SearchFilterEntity filterEntity;

    /**
     * Field initializers run after the superclass constructor, so this lookup happens once per
     * holder, after the layout has been inflated and passed to super.
     */
    private RelativeLayout addressLayout = getView(R.id.address_layout);

    public AddressFilterGridView(final Context context, int layout) {
        super(View.inflate(context, layout, null));
    }

    @Override
    public final void bindEntity(SearchFilterEntity entity, SearchFilterFragment fragment, int position) {
        this.filterFragment = fragment;
        //置顶标题
        titleView = getView(R.id.title);

        // True only when the group exists and holds at least one filter. It decides the title
        // only; the grid below is shown whenever the group exists, even with an empty list.
        boolean jdServiceDefault = entity != null && entity.getServiceDiscountFilter() != null && SearchDataUtils.isNotEmptyList(entity.getServiceDiscountFilter().getConfiguredFilters());

        String name = titleView.getContext().getString(R.string.JDSEARCH_lib_search_filter_service_discount);
        String desc = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_service_or_discount);
        // Without service filters, the title text and its accessibility description become the
        // same "my address" string.
        if (!jdServiceDefault) {
            name = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_my_address);
            desc = name;
        }

        titleView.setText(name);
        titleView.setContentDescription(desc);
        // The smaller text sizes apply only when JDTalriTiaUtils.isTalriTia() is true; otherwise
        // the layout's sizes stay.
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall(titleView, 13f);
        }
        //地址
        filterEntity = entity;
        addressTextView = getView(R.id.product_filter_address_txt);
        updateAddressView = getView(R.id.tv_update_address);
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall(addressTextView, 11f);
            ViewUtil.setTextSizeSmall(updateAddressView, 11f);
        }
        setAddressIcon(addressTextView);
        // A null entity leaves whatever address text the view already showed.
        if (entity != null) {
            ViewUtil.setTextSafe(addressTextView, AddressHelper.getDisplayAddress(entity.getAddressId(), entity.getAddressName()));
        }

        //赋平台区域是否展示默认值：true
        boolean addressShown = entity == null || entity.addressShown;
        // The click listener is attached even when the row ends up hidden below.
        getView(R.id.address_layout).setOnClickListener(new AddressClickListener(this));
        if (addressLayout != null) {
            if (addressShown) {
                ViewUtil.setVisible(addressLayout);
            } else {
                // INVISIBLE rather than GONE, so the hidden row still takes up its space in the
                // layout.
                ViewUtil.setInvisible(addressLayout);
            }
        }
        //京服务
        RecyclerView serviceDiscountContent = getView(R.id.content_service_discount);
        if (entity != null && entity.getServiceDiscountFilter() != null) {
            ConfiguredFilterGroup serviceDiscount = entity.getServiceDiscountFilter();
            ViewUtil.setVisible(serviceDiscountContent);
            //移除已有的全部ItemDecoration，再添加网格间距
            while (true) {
                try {
                    RecyclerView.ItemDecoration itemDecoration = serviceDiscountContent.getItemDecorationAt(0);
                    if (itemDecoration == null) {
                        break;
                    } else {
                        serviceDiscountContent.removeItemDecoration(itemDecoration);
                    }
                } catch (Exception ignore) {
                    break;
                }
            }
            serviceDiscountContent.addItemDecoration(new TripleColumnGridDecoration());
            // Three columns, the same count the decoration added above is built for.
            serviceDiscountContent.setLayoutManager(new GridLayoutManager(getContext2(), 3));

            // A new adapter is built on every bind, styled from the fragment, and its selection
            // callback goes to FilterItemSelectListener.
            filterAdapter = new FilterAdapter3(getContext2());
            filterAdapter.setStyle(AddressHelper.getFilterStyle(filterFragment));
            filterAdapter.setSelectListener(new FilterItemSelectListener(this));
            serviceDiscountContent.setAdapter(filterAdapter);

            List<ConfiguredFilter> serviceDiscountFilters = serviceDiscount.getConfiguredFilters();
            // A null or empty list leaves the grid visible but with no adapter, so it draws no
            // cells.
            if (serviceDiscountFilters == null || serviceDiscountFilters.isEmpty()) {
                serviceDiscountContent.setAdapter(null);
            } else if (filterAdapter != null) {
                filterAdapter.setFilters(serviceDiscountFilters);
            } else {
                serviceDiscountContent.setAdapter(null);
            }
        } else {
            // The adapter is detached before the grid is hidden, so a reused holder keeps no cells
            // from an earlier bind.
            serviceDiscountContent.setAdapter(null);
            ViewUtil.setGone(serviceDiscountContent);
        }
        refreshTextColors();
    }

    /**
     * Reads the dark-mode flag on every call, so calling it again after the mode changes updates
     * both text colors and the icon tint.
     */
    private void refreshTextColors(){
        if (ViewUtil.isDarkMode()){
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_ECECEC);
            ViewUtil.setTextColorRes(addressTextView, R.color.lib_search_color_ECECEC);
        }else {
            ViewUtil.setTextColorRes(titleView, R.color.lib_search_color_2e2d2d);
            ViewUtil.setTextColorRes(addressTextView, R.color.lib_search_color_262626);
        }

        setAddressIcon(addressTextView);
    }

    /**
     * Builds a 12dp icon-font pin tinted by the same dark-mode check. setCompoundDrawables uses
     * the drawable's existing bounds, so setBounds to its minimum size has to come first or the
     * icon would not be drawn.
     */
    private void setAddressIcon(TextView textView){
        Drawable dwAddress = IconFontUtils.getIconDrawable(getContext2(), "icon_font_search", R.string.jdif_search_dingwei12dp_011)
                .sizeDp(12).color(ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#ECECEC" : "#262626"));
        if (dwAddress != null && textView != null){
            dwAddress.setBounds(0, 0, dwAddress.getMinimumWidth(), dwAddress.getMinimumHeight());
            textView.setCompoundDrawables(dwAddress, null, null, null);
        }
    }

    @Override
    public final void getBannerJson() {
        refreshTextColors();
        getBuyButtonStyle();
    }

    @Override
    public final void getBuyButtonStyle() {
        if (filterAdapter != null){
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports a toggle of grid cell pos. It returns without sending anything when no fragment is
     * bound, when the list is empty, or when the item at pos is null, and it expects pos to be
     * inside the list. Example: choosing pos 2 sends index "3" and isChoose "1", and the same
     * 1-based index and flag also go into eventparam.
     */
    static void trackServiceItemClick(AddressFilterGridView addressFilterView, List<ConfiguredFilter> filterItems, int pos, boolean isChoosed) {
        if (addressFilterView.filterFragment != null) {
            if (SearchDataUtils.isEmptyList(filterItems) || filterItems.get(pos) == null) {
                return;
            }

            SearchFilterPresenter presenter = addressFilterView.filterFragment.getFilterPresenter();
            JSONObject jsonData = presenter.getCommonParams();
            // A failed put is only logged; the event is still sent with whatever fields were added
            // before the failure.
            try {
                jsonData.put("bodykey", MtaReporter.valueOrDefault(filterItems.get(pos).bodyKey));
                jsonData.put("service_id", MtaReporter.valueOrDefault(filterItems.get(pos).serviceId));
                jsonData.put("index", String.valueOf(pos + 1));
                jsonData.put("isChoose", isChoosed ? "1" : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchMtaParams searchMtaParams = new SearchMtaParams();
            searchMtaParams.eventId = "Searchlist_JDService";
            searchMtaParams.spmA = "a0002";
            searchMtaParams.spmB = "b000004";
            searchMtaParams.spmC = "c00000111";
            searchMtaParams.spmD = "jd_service";
            searchMtaParams.pageName = SearchFilterFragment.class.getName();
            // eventparam is built from the item's bodyKey, the 1-based index and the 0/1 flag, in
            // that order.
            searchMtaParams.eventparam = MtaReporter.joinWithUnderscore(filterItems.get(pos).bodyKey, String.valueOf((pos+1)), isChoosed ? "1" : "0");
            searchMtaParams.pageParam = addressFilterView.filterFragment.getPageParam();
            searchMtaParams.pageId = "Search_ProductList";
            searchMtaParams.jsonParam = jsonData.toString();
            MtaReporter.sendTrafficClick(addressFilterView.filterFragment.getActivity(), searchMtaParams);
        }
    }


    /**
     * Gives the listener classes in this package access to the private fragment; it returns null
     * before the first bindEntity.
     */
    static SearchFilterFragment getFilterFragment(AddressFilterGridView addressFilterView) {
        return addressFilterView.filterFragment;
    }

    /**
     * Re-reads id and name from the entity object stored at the last bind, so any changes made to
     * that object since then show up. Does nothing if the last bind passed a null entity.
     */
    public final void updateAddressText(){
        if (filterEntity != null){
            ((TextView) getView(R.id.product_filter_address_txt)).setText(AddressHelper.getDisplayAddress(filterEntity.getAddressId(), filterEntity.getAddressName()));
        }
    }
}
