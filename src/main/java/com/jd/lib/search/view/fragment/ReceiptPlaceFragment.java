/*
 * Hosts an address picker view for the ship-to filter. readArguments takes the stored
 * AddressGlobal, or a new empty one, and the device id from the arguments. onCreateView inflates
 * the layout and wires the view's location callbacks to filterHost reports. initData gives the
 * view addressHelper, which fetches address levels with the addressFilter request, and then shows
 * the stored address. The helper's close sends the request code back to the filter page, and
 * onResume refreshes the view.
 */
package com.jd.lib.search.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressBaseMode;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.ui.ILocationClickStateListener;
import com.weltetia.common.ui.JDAddressSelectView;
import com.weltetia.common.ui.JDAddressSelectView.AddressHelper;
import com.weltetia.common.ui.JDAddressSelectView.JMAHelper;
import com.weltetia.common.ui.JDAddressSelectView.OnAddressLoadCompletedListener;
import com.weltetia.common.ui.OnLocationViewShowListener;
import com.weltetia.common.utils.ImageUtil;

/**
 * 收货地筛选二级页
 */
public class ReceiptPlaceFragment extends BaseFilterSecondFragment {
    public final static int defaultIndex = 0;
    private JDAddressSelectView addressView;

    private AddressGlobal globalAddress;
    private String deviceId;

    /**
     * Address data for the picker comes from loadAddress. Types 1 and 2 always request provinces;
     * other types use extraParam as the action, so type 3 with extraParam "x" sends action "x".
     */
    private AddressHelper addressHelper = new AddressHelper() {

        @Override
        public void loadAddress(int type, String extraParam, AddressGlobal global, OnAddressLoadCompletedListener addressLoadCompletedListener) {
            String action = extraParam;
            if (type == 1 || type == 2) {
                action = "getProvinces";
            }
            ReceiptPlaceFragment context = ReceiptPlaceFragment.this;
            AddressResponseListener responseListener = new AddressResponseListener(context, addressLoadCompletedListener, type, global);

            // tabType becomes "1" only when global has isForeignOverSea or isGangAoTai set and the
            // action equals "over_seas_action". In that case the body's action is replaced with
            // "getProvinces".
            String tabType = "0";
            if (global != null && (global.isForeignOverSea || global.isGangAoTai)) {
                if (TextUtils.equals(action, "over_seas_action")) {
                    tabType = "1";
                }
            }

            // 接口请求
            SearchRequestParams params = new SearchRequestParams();
            params.functionId = "addressFilter";
            params.encryptBody = true;
            // Type 1 bypasses the local cache; every other type may reuse a cached response for
            // 86400000 ms, which is 24 hours.
            if (type != 1) {
                // 缓存一天
                params.localCacheTime = 86400000L;
            }
            JDJSONObject jsonObject = new JDJSONObject();
            try {
                jsonObject.put("tabType", tabType);

                if (TextUtils.equals(tabType, "1")) {
                    jsonObject.put("action", "getProvinces");
                } else {
                    jsonObject.put("action", action);
                }

                // Region ids are sent as strings built by appending an empty string.
                jsonObject.put("provinceId", global.getIdProvince() + "");
                jsonObject.put("cityId", global.getIdCity() + "");
                jsonObject.put("countyId", global.getIdArea() + "");
                jsonObject.put("townId", global.getIdTown() + "");

                // Becomes "true" only for type 1, the one uncached request.
                jsonObject.put("getUsualAddress", String.valueOf(type == 1));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The request is sent only when the host activity is a BaseActivity, which supplies
            // the async pool; otherwise the response listener is never called.
            if (context.getActivity() instanceof BaseActivity) {
                SearchRequestSender.sendRequest(params, jsonObject, ((BaseActivity) context.getActivity()).getHttpGroupaAsynPool(), responseListener, null);
            }
        }

        @Override
        public void onAddressSelected(int icon_defaultIndex, AddressGlobal global) {
            // 地址选择回调
        }

        @Override
        public void onHotCitySelected(String name, AddressGlobal global) {
            // 热门城市
        }

        // Closing the picker ends the page by reporting this page's request code to the filter
        // page.
        @Override
        public void close() {
            Bundle args = new Bundle();
            args.putInt("request_code", requestCode);
            if (filterFragment != null) {
                filterFragment.onSecondPageResult(args);
            }
        }

        @Override
        public void onTabSelected(String tab) {
        }

        @Override
        public boolean onThirdAddressSelected(int tabWidth, AddressBaseMode addressMode) {
            // 获得地址最后一级数据后，不需要再选了
            if (tabWidth == 5) {
                return false;
            }
            return true;
        }

        @Override
        public boolean onThirdAddressHasNext(int icon_defaultIndex, AddressBaseMode addressMode) {
            return true;
        }
    };
    private JMAHelper jmaHelper = new JMAHelper() {
        @Override
        public void onSelectedOtherClick() {
            if (filterHost != null) {
                filterHost.reportOtherAddressClick();
            }
        }

        @Override
        public void onCloseClick() { }
    };

    /**
     * Package-level accessors for the helper, the address view and the device id.
     */
    static AddressHelper getAddressHelper(ReceiptPlaceFragment fragment) {
        return fragment.addressHelper;
    }

    static JDAddressSelectView getAddressView(ReceiptPlaceFragment fragment) {
        return fragment.addressView;
    }

    static String getDeviceId(ReceiptPlaceFragment fragment) {
        return fragment.deviceId;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        if (getArguments() == null) {
            return;
        }

        Bundle bundle = getArguments();

        // When the argument is missing or of another type, a new AddressGlobal is used, so
        // globalAddress is never null after this runs.
        if (bundle.getSerializable("key_stock_global") instanceof AddressGlobal) {
            globalAddress = (AddressGlobal) bundle.getSerializable("key_stock_global");
        }
        if (globalAddress == null) {
            globalAddress = new AddressGlobal();
        }

        // Stays null if the arguments have no "deviceIDStr" entry.
        deviceId = bundle.getString("deviceIDStr");
    }

    @Override
    public final boolean isSingleMode() {
        return false;
    }

    @Override
    protected final void initView(View root) {
        // The null check covers the case where onCreateView had no activity to inflate with.
        if (root == null) {
            return;
        }

        addressView = root.findViewById(R.id.jd_address_view);
        SearchPageUtils.markViewUntranslated(addressView);
        addressView.setSource("JDappsearch");
        addressView.setLocationFunction(true, 1);
        addressView.setLocationListener(new ILocationClickStateListener() {
            @Override
            public void onClick(int addressId) {
                if (filterHost != null) {
                    filterHost.reportChangeLbsAddress(addressId);
                }
            }
        });
        addressView.setLocationViewShowListener(new OnLocationViewShowListener() {
            @Override
            public void onShow(boolean isShow, int addressId) {
                // An exposure is reported only when the location view is actually shown.
                if (filterHost != null && isShow) {
                    filterHost.exposeChangeLbsAddress(addressId);
                }
            }
        });

        applyTheme();

    }

    @Override
    protected final int bindPanelCallback() {
        return R.layout.lib_search_receipt_place_fragment;
    }

    @Override
    public final void bindData(Object bindData) {
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (addressView != null) {
            // The view's dark mode is set before refreshTheme, so the refresh uses the current
            // theme.
            addressView.setAutoDarkMode(isDarkMode)
                       .refreshTheme();
        }
    }

    @Override
    protected final void initData() {
        // This dereferences addressView, so it depends on initView having run with a non-null
        // root. The helpers are attached before showAddress.
        addressView.initData(1, addressHelper);
        addressView.addJMAHelper(jmaHelper);
        addressView.showAddress(globalAddress);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity context = getActivity();
        if (context != null) {
            View rootView = ImageUtil.inflate(context, R.layout.lib_search_receipt_place_fragment, null);
            initView(rootView);
            return rootView;
        }
        return null;
    }

    @Override
    public void onResume() {
        // The address view is refreshed each time the page resumes.
        super.onResume();
        if (null != addressView) {
            addressView.refresh();
        }
    }
}
