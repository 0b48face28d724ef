/*
 * Turns the address request's response into callbacks for the receipt-place address picker. onEnd
 * reads "usualAddresses" and decrypts it when "isEncrypt" is "1". It parses the result into
 * AddressGlobal entries, and if any remain it reports delivery "1" and passes them to
 * onFullAddressLoadCompleted. Otherwise, when "addressList" is present, it reports "0", builds the
 * address list and top-area tabs, calls onThirdAddressLoadCompleted and hides the picker's back
 * button. When "addressList" is absent, it only posts a check that may close the address helper.
 * onError reports failure with loadType unchanged, and onReady does nothing.
 */
package com.jd.lib.search.view.fragment;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.entity.AddressBaseMode;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.DesCommonUtils;
import com.weltetia.common.ui.JDAddressSelectView;
import com.weltetia.common.ui.address.entity.TabInfoBean;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.platform.utils.PlatformTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*地址请求返回*/
final class AddressResponseListener implements HttpGroup.OnCommonListener {

    final ReceiptPlaceFragment receiptFragment;
    final JDAddressSelectView.OnAddressLoadCompletedListener listener;
    /**
     * Only the value 1 is special: it clears a user-owned currentAddress and is sent to the
     * listener as 2, while every other value is sent back as received.
     */
    final int loadType;
    /**
     * May be null, and is changed in place rather than copied when loadType is 1.
     */
    final AddressGlobal currentAddress;

    AddressResponseListener(ReceiptPlaceFragment receiptPlaceFragment, JDAddressSelectView.OnAddressLoadCompletedListener listener, int loadType, AddressGlobal currentAddress) {
        this.receiptFragment = receiptPlaceFragment;
        this.listener = listener;
        this.loadType = loadType;
        this.currentAddress = currentAddress;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams setting) {

    }

    @Override
    public void onEnd(HttpResponse response) {
        // With no parsed body the method returns before any listener callback, so the picker hears
        // neither success nor failure.
        JDJSONObject data = response.getFastJsonObject();
        if (data == null) {
            return;
        }

        String address = data.optString("usualAddresses");
        // Defaults to "" so that a missing flag means the payload is plain JSON text.
        String isEncrypt = data.optString("isEncrypt", "");
        boolean isEncryptInt = TextUtils.equals(isEncrypt, "1");
        String encryptType = data.optString("encryptType");

        // 安全数据适配
        ArrayList<AddressGlobal> fullAddresses = new ArrayList<>();
        if (!TextUtils.isEmpty(address)) {
            JSONArray addressArray = null;
            try {
                // The scheme depends on "encryptType": "1" selects SearchViewUtils.decryptParam
                // and any other value selects the triple-DES ECB helper. An empty result is
                // reported together with the raw payload but is still used, so the JSONArray
                // constructor then throws and the catch below treats it as no usual addresses.
                if (isEncryptInt) {
                    String decrypted;
                    if (TextUtils.equals(encryptType, "1")) {
                        decrypted = SearchViewUtils.decryptParam(address, true);
                        if (TextUtils.isEmpty(decrypted)) {
                            PlatformTools.catchExceptionAndReportToBugly(new Exception("new\u2014\u2014" + address));
                        }
                    } else {
                        decrypted = DesCommonUtils.decryptThreeDESECB(address, DesCommonUtils.key);
                        if (TextUtils.isEmpty(decrypted)) {
                            PlatformTools.catchExceptionAndReportToBugly(new Exception("old\u2014\u2014" + address));
                        }
                    }
                    address = decrypted;
                }
                addressArray = new JSONArray(address);
            } catch (Exception e) {
                // 解析失败，视为没有常用地址
            }
            if (addressArray != null) {
                for (int i = 0; i < addressArray.length(); i++) {
                    AddressGlobal addressGlobal = new AddressGlobal();
                    JSONObject addressObject = addressArray.optJSONObject(i);
                    if (addressObject == null) {
                        continue;
                    }
                    String addressDetail = addressObject.optString("addressDetail");
                    // The string "0" counts as absent, the same as an empty value.
                    if (!TextUtils.isEmpty(addressDetail) && !TextUtils.equals("0", addressDetail)) {
                        addressGlobal.setAddressDetail(addressDetail);
                    }
                    String fullAddress = addressObject.optString("fullAddress");
                    // The ids, coordinates and display text are filled in only when fullAddress is
                    // usable. An entry without a usable fullAddress never reaches the list if its
                    // id getter reports 0.
                    if (!TextUtils.isEmpty(fullAddress) && !TextUtils.equals("0", fullAddress)) {
                        addressGlobal.setId(addressObject.optLong("id"));
                        addressGlobal.setIdProvince(addressObject.optInt("provinceId"));
                        addressGlobal.setIdCity(addressObject.optInt("cityId"));
                        addressGlobal.setIdArea(addressObject.optInt("countyId"));
                        addressGlobal.setIdTown(addressObject.optInt("townId"));
                        addressGlobal.setWhere(fullAddress);
                        addressGlobal.setLongitude(addressObject.optString("gcLng"));
                        addressGlobal.setLatitude(addressObject.optString("gcLat"));
                        // Entries whose "id" is missing or 0 are dropped, because optLong returns
                        // 0 for a missing key. For example, {"id":0,"fullAddress":"X"} is parsed
                        // but not added.
                        if (addressGlobal.getId() != 0L) {
                            fullAddresses.add(addressGlobal);
                        }
                    }
                }
            }
        }

        // The usual-address path wins whenever at least one entry survives, and the addressList
        // branch is then skipped entirely.
        if (SearchDataUtils.isNotEmptyList(fullAddresses)) {
            if (receiptFragment.filterHost != null) {
                receiptFragment.filterHost.reportDeliveryTo("1", ReceiptPlaceFragment.getDeviceId(receiptFragment));
            }
            //有常用地址
            listener.onFullAddressLoadCompleted(true, fullAddresses);
        } else {
            // 无常用地址
            if (!data.isNull("addressList")) {
                if (loadType == 1) {
                    // The coordinates are reset only for a user address, and the object is wiped
                    // in place so that holders of the same reference see an empty address.
                    if (currentAddress != null && currentAddress.getIsUserAddress()) {
                        currentAddress.setId(0L);
                        currentAddress.setIdProvince(0);
                        currentAddress.setIdCity(0);
                        currentAddress.setIdArea(0);
                        currentAddress.setIdTown(0);
                        currentAddress.setWhere("");
                        currentAddress.setLongitude("");
                        currentAddress.setLatitude("");
                    }
                }

                if (receiptFragment.filterHost != null) {
                    receiptFragment.filterHost.reportDeliveryTo("0", ReceiptPlaceFragment.getDeviceId(receiptFragment));
                }
                // 有addressList取addressList
                List<AddressBaseMode> newAddressList = AddressBaseMode.toList(data.optJSONArray("addressList"), 0);
                // A list made of a single placeholder entry with id "0" is treated as having no
                // list, which sends null to the listener and triggers AddressUtil.onAddressChanged
                // below.
                if (newAddressList.size() == 1 && TextUtils.equals(newAddressList.get(0).getId(), "0")) {
                    newAddressList = null;
                }

                // topArea stays null when the key is absent and becomes an empty list when the
                // array is present but empty. Null array elements are skipped.
                JDJSONArray topAreaData = data.optJSONArray("topArea");
                List<TabInfoBean> topArea = null;
                if (topAreaData != null) {
                    topArea = new ArrayList<>();
                    for (int i = 0; i < topAreaData.size(); i++) {
                        JDJSONObject jsonObject = topAreaData.getJSONObject(i);
                        if (jsonObject != null) {
                            TabInfoBean tabInfoBean = new TabInfoBean();
                            tabInfoBean.setName(jsonObject.optString("name"));
                            tabInfoBean.setTabId(jsonObject.optString("tabType"));
                            topArea.add(tabInfoBean);
                        }
                    }
                }

                // loadType为1时按2回调，其余原样回调
                int addressLoadType = loadType == 1 ? 2 : loadType;
                // This call reports success even when newAddressList was reset to null, and its
                // last argument is always null.
                listener.onThirdAddressLoadCompleted(true, addressLoadType, newAddressList, topArea, null);
                if (receiptFragment.filterFragment != null) {
                    receiptFragment.filterFragment.post(new Runnable() {
                        @Override
                        public void run() {
                            // The address view is looked up again when the posted task runs,
                            // because it can become null between posting and running.
                            if (ReceiptPlaceFragment.getAddressView(receiptFragment) != null) {
                                ViewUtil.setGone(ReceiptPlaceFragment.getAddressView(receiptFragment).getBackBtn());
                            }
                        }
                    });
                }
                // 没有有效地址列表时，走统一切换逻辑
                if (newAddressList == null) {
                    AddressUtil.onAddressChanged();
                }
                return;
            } else {
                if (receiptFragment.filterFragment != null) {
                    receiptFragment.filterFragment.post(new Runnable() {
                        @Override
                        public void run() {
                            // 钓鱼岛时关闭地址选择
                            if (currentAddress != null &&
                                    TextUtils.equals(currentAddress.getProvinceName(), SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_diaoyu_islands)) &&
                                    ReceiptPlaceFragment.getAddressHelper(receiptFragment) != null) {
                                ReceiptPlaceFragment.getAddressHelper(receiptFragment).close();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onError(HttpError error) {
        // The raw loadType is passed here, so unlike the success path a loadType of 1 is not sent
        // as 2.
        listener.onThirdAddressLoadCompleted(false, loadType, null, null, null);
    }
}
