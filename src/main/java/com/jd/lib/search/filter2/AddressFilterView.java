/*
 * Binds the same address-and-service filter row as AddressFilterGridView, but lays the service
 * filters out as wrapping buttons in a TagFlowLayout driven by FilterAdapter4. bindEntity sets the
 * title, the styled address text and the row visibility, then builds a new adapter whose callbacks
 * go to FilterItemSelectCallback. The address row gets a ShoppingProcessClickListener. The static
 * getFilterFragment and trackServiceItemClick let those package classes reach the fragment, so
 * bindEntity has to run before any click. getBannerJson re-applies colors and refreshes the
 * buttons.
 */
package com.jd.lib.search.filter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.view.custom.TagFlowLayout;
import com.jd.lib.search.filter.FilterAdapter4;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.TextViewUtil;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.jdsdk.utils.IconFontUtils;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 筛选页的“购物流程”视图
 */
public class AddressFilterView extends FilterItemHolder {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set by each bindEntity; null until then, and trackServiceItemClick then reports nothing.
     */
    private SearchFilterFragment filterFragment;
    private TextView titleView;
    private TextView addressTextView;
    private TextView updateAddressView;
    /**
     * Null until a bind with a non-null filter list; a later bind without one keeps the old
     * adapter here.
     */
    private FilterAdapter4 filterAdapter;
    private SearchFilterEntity filterEntity;

    /**
     * Looked up when the holder is created, after the superclass constructor has received the
     * inflated layout.
     */
    private RelativeLayout addressLayout = getView(R.id.address_layout);

    public AddressFilterView(final Context context, int layout) {
        super(View.inflate(context, layout, null));
    }

    @Override
    public final void bindEntity(SearchFilterEntity entity, SearchFilterFragment fragment, int position) {
        this.filterFragment = fragment;
        //置顶标题
        titleView = getView(R.id.title);

        // Requires a non-empty list and only decides the title; the flow layout below needs just a
        // non-null list.
        boolean jdServiceDefault = entity != null && entity.getServiceDiscountFilter() != null && SearchDataUtils.isNotEmptyList(entity.getServiceDiscountFilter().getConfiguredFilters());

        String name = titleView.getContext().getString(R.string.JDSEARCH_lib_search_filter_service_discount);
        String desc = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_service_or_discount);
        // With no service filters, the title and its accessibility description both use the "my
        // address" string.
        if (!jdServiceDefault) {
            name = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_my_address);
            desc = name;
        }

        titleView.setText(name);
        titleView.setContentDescription(desc);
        // These size reductions apply only when JDTalriTiaUtils.isTalriTia() is true.
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall(titleView, 13f);
        }
        //地址
        filterEntity = entity;
        addressTextView = getView(R.id.product_filter_address_txt);
        TextViewUtil.applyStyle(addressTextView);
        updateAddressView = getView(R.id.tv_update_address);
        if (JDTalriTiaUtils.isTalriTia()) {
            ViewUtil.setTextSizeSmall(addressTextView, 11f);
            ViewUtil.setTextSizeSmall(updateAddressView, 11f);
        }
        setAddressIcon(addressTextView);
        // A null entity keeps the text the view already had.
        if (entity != null) {
            ViewUtil.setTextSafe(addressTextView, AddressHelper.getDisplayAddress(entity.getAddressId(), entity.getAddressName()));
        }
        // The listener is attached before the visibility check, so it is set even on a hidden row.
        getView(R.id.address_layout).setOnClickListener(new ShoppingProcessClickListener(this));
        //赋平台区域是否展示默认值：true
        boolean addressShown = entity == null || entity.addressShown;
        if (addressLayout != null) {
            if (addressShown) {
                ViewUtil.setVisible(addressLayout);
            } else {
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                ViewUtil.setInvisible(addressLayout);
            }
        }
        //京服务
        TagFlowLayout serviceDiscountContent = getView(R.id.content_service_discount);
        // The group and its list only have to exist for the flow layout to be shown. The title
        // check above also requires a non-empty list.
        if (entity != null && entity.getServiceDiscountFilter() != null && entity.getServiceDiscountFilter().getConfiguredFilters() != null) {
            ConfiguredFilterGroup serviceDiscount = entity.getServiceDiscountFilter();
            ViewUtil.setVisible(serviceDiscountContent);
            List<ConfiguredFilter> serviceDiscountFilters = serviceDiscount.getConfiguredFilters();
            serviceDiscountContent.setGravity(1);
            // 18dp between buttons on a line and 14dp between lines, each converted to pixels for
            // the screen density.
            serviceDiscountContent.setHorizontalSpacing(DPIUtil.dip2px(18f));
            serviceDiscountContent.setVerticalSpacing(DPIUtil.dip2px(14f));
            // The line limit equals the item count, so even one button per line never cuts the
            // list short; for example, 5 filters allow 5 lines.
            serviceDiscountContent.setMaxLines(serviceDiscountFilters.size());
            // The list goes to the adapter at construction, and a new adapter is made on every
            // bind.
            filterAdapter = new FilterAdapter4(getContext2(), serviceDiscountFilters, R.layout.lib_search_filter_button);
            filterAdapter.setFilterStyle(AddressHelper.getFilterStyle(filterFragment));
            filterAdapter.setListener(new FilterItemSelectCallback(this));
            serviceDiscountContent.setAdapter(filterAdapter);
        } else {
            // Only hidden: the flow layout keeps whatever adapter it had before.
            ViewUtil.setGone(serviceDiscountContent);
        }
        refreshTextColors();
    }

    /**
     * Reads the dark-mode flag each time, so calling it again after a mode change updates the
     * title, address and icon tint.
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
     * setCompoundDrawables draws with the bounds the drawable already has, so setBounds to its
     * minimum size must run first. The 12dp pin is tinted by the same dark-mode check as the text.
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
        // Colors and icon first, then the buttons are refreshed via getBuyButtonStyle.
        refreshTextColors();
        getBuyButtonStyle();
    }

    @Override
    public final void getBuyButtonStyle() {
        // Skipped until some bind has created an adapter.
        if (filterAdapter != null){
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends one click event for button pos. It returns early with no fragment bound, an empty list
     * or a null item at pos, and it needs pos to be inside the list. Example: pos 0 unchosen sends
     * index "1" and isChoose "0".
     */
    static void trackServiceItemClick(AddressFilterView addressFilterView, List<ConfiguredFilter> filterItems, int pos, boolean isChoosed) {
        if (addressFilterView.filterFragment != null) {
            if (SearchDataUtils.isEmptyList(filterItems) || filterItems.get(pos) == null) {
                return;
            }

            SearchFilterPresenter presenter = addressFilterView.filterFragment.getFilterPresenter();
            JSONObject jsonData = presenter.getCommonParams();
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
            searchMtaParams.eventparam = MtaReporter.joinWithUnderscore(filterItems.get(pos).bodyKey, String.valueOf((pos+1)), isChoosed ? "1" : "0");
            searchMtaParams.pageParam = addressFilterView.filterFragment.getPageParam();
            searchMtaParams.pageId = "Search_ProductList";
            searchMtaParams.jsonParam = jsonData.toString();
            MtaReporter.sendTrafficClick(addressFilterView.filterFragment.getActivity(), searchMtaParams);
        }
    }


    /**
     * Lets the package's listener classes read the private fragment; null before bindEntity.
     */
    static SearchFilterFragment getFilterFragment(AddressFilterView addressFilterView) {
        return addressFilterView.filterFragment;
    }

    /**
     * Re-reads the address from the entity kept at the last bind; no effect if that entity was
     * null.
     */
    public final void updateAddressText(){
        if (filterEntity != null){
            ((TextView) getView(R.id.product_filter_address_txt)).setText(AddressHelper.getDisplayAddress(filterEntity.getAddressId(), filterEntity.getAddressName()));
        }
    }
}
