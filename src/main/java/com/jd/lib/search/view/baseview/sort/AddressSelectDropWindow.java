/*
 * Drop-down panel that lets the user narrow the product list by delivery address. It shows a live
 * ware count on the confirm button while the user picks. createView builds the picker and buttons,
 * and bind must then supply the requester, the presenter and the sort entity; the presenter's
 * search config becomes searchData, which this panel reads and writes. Showing the panel and every
 * picker change call requestData(6), which sends a status request with the current location
 * filter. The answer comes back as an EventBus event that updates the count. Reset re-requests
 * without the location filter. Confirm stores the picked indicators in searchData, pushes the
 * merged params to the presenter and closes the panel.
 */
package com.jd.lib.search.view.baseview.sort;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.address.SearchAddressAdapter;
import com.jd.lib.search.address.SearchAddressPickerView;
import com.jd.lib.search.address.indicate.SearchAddressIndicateView;
import com.jd.lib.search.core.model.entity.addresspicker.AddressDetailBean;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.dropwindow.AddressWindowClickListener;
import com.jd.lib.search.dropwindow.AddressWindowSelectListener;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist.SearchRequest;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.GradientConfig;
import com.jd.lib.search.util.GradientDrawableUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.LoadingCountView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

import org.json.JSONObject;

public class AddressSelectDropWindow extends BaseSortTabDropWindow{

    public static final int INITIAL_VALUE = 0;
    private View contentView;
    private TextView titleView;
    private TextView resetButton;
    private LoadingCountView confirmButton;
    private View bottomLine;
    /**
     * Last pageStatus given to requestData; it lets a repeated reset be skipped.
     */
    private int windowState;
    private SortConfigEntity.SingleSortEntity sortEntity;
    private SearchAddressPickerView addressPicker;
    private SearchRequest searchRequester;
    /**
     * Shared with the presenter: confirm writes addressIndicatorMap into it, and onEventMainThread
     * reads searchStatus from it.
     */
    private SearchFilterState searchData;
    private ProductListPresenter host;

    /**
     * The superclass constructor calls createView before this constructor's body runs, so the view
     * fields have no initializers; an initializer would overwrite them once createView returns.
     */
    public AddressSelectDropWindow(ProductListActivity productListActivity) {
        super(productListActivity);
    }

    @Override
    public final View createView() {

        // Inflated unattached; the base class adds the returned view to its content root.
        contentView = ImageUtil.inflate(R.layout.lib_search_fillter_address_picker_drop_window_content, this, false);
        titleView = contentView.findViewById(R.id.tv_title);
        addressPicker = contentView.findViewById(R.id.sdp_address);
        addressPicker.setListener(new SearchAddressAdapter.SelectionListener() {

            @Override
            public final void onSelect(int code, AddressDetailBean selectedOrLastLevel) {

                requestData(6);

            }

            @Override
            public final void onSelectionChanged(int code, AddressDetailBean oldSelected, boolean isClear) {


                requestData(6);
            }
        });
        // Looked up on the window itself rather than contentView, because contentView is not
        // attached yet at this point.
        bottomLine = findViewById(R.id.bottom_line);
        resetButton = contentView.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(new AddressWindowClickListener(AddressSelectDropWindow.this, 0));
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new AddressWindowClickListener(AddressSelectDropWindow.this, 1));
        SearchAddressIndicateView searchAddressIndicateView = contentView.findViewById(R.id.saiv_indicate);
        addressPicker.setIndicateView(searchAddressIndicateView);

        applyStyles();
        return contentView;
    }

    /**
     * Clears the picker, then requests a count with pageStatus 4, which strips the location
     * filter.
     */
    public static void onResetClick(AddressSelectDropWindow view) {
        if (view.addressPicker != null) {
            view.addressPicker.reset();
        }
        view.requestData(4);
    }

    /**
     * Copies the picker's selection into the shared state before requestData(5), so the merged
     * params built there include it.
     */
    public static void onConfirmClick(AddressSelectDropWindow view) {
        if (view.addressPicker != null) {
            view.searchData.addressIndicatorMap = view.addressPicker != null ? view.addressPicker.getSelectedIndicates() : null;
        }
        view.requestData(5);
        view.dismiss();
    }

    /**
     * Each opening refreshes the count for whatever the picker currently holds.
     */
    @Override
    public final void show(Activity activity, View windowRoot) {
        super.show(activity, windowRoot);
        requestData(6);
    }

    // pageStatus: 4 = reset, 5 = confirm, 6 = refresh the ware count for the current selection
    public final void requestData(int pageStatus) {

        if (pageStatus == 4 && windowState == 4) {
            return;
        }
        windowState = pageStatus;
        JSONObject jsonObject = SearchFilterUtils.mergeFilterParams(searchData);
        // Confirm only applies the filter to the presenter and reports the click; it sends no
        // status request.
        if (pageStatus == 5) {
            if (host != null) {
                host.setSearchParams(jsonObject);
                host.setSelectedFilterData(jsonObject);
            }
            if (host != null && host.getAdapter() != null) {
                ExposureTracker reporter = host.getAdapter();
                ((ProductListMtaReporter) reporter).reportAddressFilterClick(sortEntity);
            }
            return;
        }
        // windowState was just set to pageStatus, so this branch means a reset.
        if (windowState == 4) {
            jsonObject.remove("locationFilter");
        } else {
            SearchFilterUtils.appendLocationFilter(jsonObject, addressPicker != null ? addressPicker.getSelectedIndicates() : null);
        }

        if (searchRequester != null && searchData != null) {
            try {
                jsonObject.put("pageSource", "1");
            } catch (Exception e) {
            }
            // The loading state lasts until onEventMainThread shows or hides the count.
            if (confirmButton != null) {
                confirmButton.showLoading();
            }
            searchRequester.requestSearchStatus(jsonObject);
        }
    }

    /**
     * Colours follow dark mode. Button corner backgrounds come back later through CornerMeasure,
     * by way of a listener bound to this window.
     */
    public final void applyStyles() {
        if (addressPicker != null) {
            addressPicker.refresh();
        }
        ViewUtil.setBackgroundColorFromString(ColorUtils.getBackgroundHex(), bottomLine);
        GradientDrawable drawable = GradientDrawableUtil.topBottomRadiusDrawable(ViewUtil.isDarkMode() ? "#1D1B1B" : "#FFFFFF", 0.0f, 12.0f);
        ViewUtil.setBackgroundDrawable(contentView, drawable);
        ViewUtil.setTextColorFromString(titleView,  ViewUtil.isDarkMode() ? "#ECECEC" : "#1A1A1A");
        ViewUtil.setTextColorRes(resetButton, ViewUtil.isDarkMode() ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_FA2C19);
        CornerMeasure.measureCorner(2, 20, resetButton, new AddressWindowSelectListener(AddressSelectDropWindow.this, 0));

        CornerMeasure.measureCorner(2, 20, confirmButton, new AddressWindowSelectListener(AddressSelectDropWindow.this, 1));
    }

    /**
     * Outlined look: transparent fill, a 1.0 stroke in the accent red and the given corner radius.
     */
    public static void applyResetStyle(AddressSelectDropWindow view,int value) {

        GradientConfig config = new GradientConfig();
        config.solidColor = "#00000000";
        config.strokeColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
        config.strokeWidth = 1.0f;
        config.cornerRadius = value;
        ViewUtil.setBackgroundDrawable(view.resetButton, GradientDrawableUtil.createFromConfig(config));
    }

    /**
     * Filled look: solid accent red with the given corner radius and no stroke.
     */
    public static void applyConfirmStyle(AddressSelectDropWindow view, int value) {
        GradientConfig config = new GradientConfig();
        config.solidColor = ViewUtil.isDarkMode() ? "#FF3826" : "#FA2C19";
        config.cornerRadius = value;
        ViewUtil.setBackgroundDrawable(view.confirmButton, GradientDrawableUtil.createFromConfig(config));
    }

    /**
     * Call after construction and before show; if the presenter is null, searchData stays null and
     * no status request is ever sent.
     */
    public final void bind(SearchRequest searchRequester,ProductListPresenter productListPresenter, SortConfigEntity.SingleSortEntity sortEntity) {
        this.host = productListPresenter;
        this.searchRequester = searchRequester;
        if (host != null){
            searchData = host.getSearchConfig();
        }
        this.sortEntity = sortEntity;
        if (sortEntity != null) {
            // Hands the picker the address data together with the indicators last stored by
            // confirm.
            addressPicker.setData(sortEntity.addressData, searchData != null ? searchData.addressIndicatorMap : null);
        }
    }

    /**
     * EventBus delivers this on the main thread while the panel is registered, from show until
     * dismiss.
     */
    public void onEventMainThread(BaseEvent event) {


        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case "PRODUCT_LIST_GET_SEARCH_STATUS_FAILURE":
            // Success and failure are handled alike: both read whatever searchStatus the shared
            // state now holds.
            case "PRODUCT_LIST_GET_SEARCH_STATUS_SUCCESS":

                if (SearchDataUtils.hasNullArg(getContext(), searchData)) {
                    return;
                }

                if (searchData.searchStatus != null && !TextUtils.isEmpty(searchData.searchStatus.wareCountMsg)) {
                    // The error toast appears only while the panel is showing and a count message
                    // is also present.
                    if (isShowing && !TextUtils.isEmpty(searchData.searchStatus.errMsg)) {
                        ToastUtils.showToastInCenter(getContext(), searchData.searchStatus.errMsg,
                                Toast.LENGTH_SHORT);
                    }
                    String wareCountMsg = searchData.searchStatus.wareCountMsg;
                    if (confirmButton != null){
                        confirmButton.showCount(wareCountMsg);
                    }
                } else {
                    if (confirmButton != null) {
                        confirmButton.hideCount();
                    }
                }
                break;
            default:
                break;

        }

    }

}
