/*
 * Builds the address text shown in the search filter bar, preferring the address model from
 * AddressUtil under "basicShoppingProcess", then the location cached by SearchPageUtils, then the
 * caller's addressName/addressId pair. The display, short and full variants each order these
 * sources differently and differ in whether a leading space is added. It also picks filter-bar
 * colours from a page-layout FilterStyle, with light and dark defaults. The global-style flag is
 * loaded lazily from SearchSpUtil into SingletonState. LBS entities and JDLocation values are
 * copied into UnAddressInfo and stored through UnAddressSelectUtils, tagged with source
 * "JDappsearch".
 */
package com.jd.lib.search.accessibility;

import android.text.TextUtils;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.app.mall.utils.ui.JDResizeLayout;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.LbsAddrInfo;
import com.weltetia.common.lbs.jdlocation.JDLocation;
import com.weltetia.common.search.SingletonState;
import com.weltetia.common.ui.UnAddressSelectUtils;
import com.weltetia.common.ui.address.entity.UnAddressInfo;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.pdj.libcore.address.LbsAddressEntity;

import java.util.regex.Pattern;

/**
 * Stateless static helpers; every address getter re-reads the shared address model and the cached
 * location on each call, so results follow whatever those hold at that moment.
 */
public class AddressHelper {

    /**
     * 保留 . ¥ :数字
     */
    public static final Pattern PRICE_PATTERN = Pattern.compile("([:]|[.]|[\u00a5]|[0-9]){0,1}");
    /**
     * 保留 : 数字
     */
    private static final Pattern PRICE_LEFT_PATTERN = Pattern.compile("([:]|[0-9]){0,1}");

    /**
     * Priority order: a user-chosen address gives short name, then detail, then "where"; a
     * non-user address with a province gives short name, then detail, then
     * province+city+area+town; a cached location with a city gives its detail or its joined parts;
     * anything else falls to the caller's pair or the loading text. Every result except a short
     * name carries a leading space.
     */
    public static String getDisplayAddress(String addressName,String addressId){
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
        if (null != addressGlobal && addressGlobal.getIsUserAddress()){
            // 手动选取的地址，优先显示，
            if (!TextUtils.isEmpty(addressGlobal.getShortAddressName())){
                return addressGlobal.getShortAddressName();
            }else if (!TextUtils.isEmpty(addressGlobal.getAddressDetail())){
                return " "+addressGlobal.getAddressDetail();
            }else if (!TextUtils.isEmpty(addressGlobal.getWhere())){
                return " "+addressGlobal.getWhere();
            }
            // A user-chosen address with no short name, detail or "where" skips the cached
            // location entirely and goes straight to the caller's pair.
            return getAddressOrLoading(addressName,addressId);
        } else if (null != addressGlobal && !TextUtils.isEmpty(addressGlobal.getProvinceName())){
            // 非手动选地址
            if (!TextUtils.isEmpty(addressGlobal.getShortAddressName())){
                return addressGlobal.getShortAddressName();
            }else if (!TextUtils.isEmpty(addressGlobal.getAddressDetail())){
                return " "+addressGlobal.getAddressDetail();
            }
            // Example: province "P", city "C", area "A", town "T" yields "PCAT", with no leading
            // space on this path.
            return addressGlobal.getProvinceName()+addressGlobal.getCityName()+addressGlobal.getAreaName()+addressGlobal.getTownName();
        } else if (!TextUtils.isEmpty(SearchPageUtils.getCachedLocation().getCityName())){
            //使用之前保存了的地址
            if (!TextUtils.isEmpty(SearchPageUtils.getCachedLocation().getDetailAddress())) {
                return " "+SearchPageUtils.getCachedLocation().getDetailAddress();
            } else {
                // The detail address is appended last, but this branch is only reached when it is
                // empty, so the result is the joined region names.
                return " "+SearchPageUtils.getCachedLocation().getProvinceName()
                        + SearchPageUtils.getCachedLocation().getCityName()
                        + SearchPageUtils.getCachedLocation().getDistrictName()
                        + SearchPageUtils.getCachedLocation().getTownName()
                        + SearchPageUtils.getCachedLocation().getDetailAddress();
            }
        }
        return getAddressOrLoading(addressName, addressId);
    }

    /**
     * Example: addressName "P_C_A" with a non-empty id gives " PCA". If either value is empty, the
     * loading string resource is returned instead.
     */
    private static String getAddressOrLoading(String addressName,String addressId) {
        if (!TextUtils.isEmpty(addressName) && !TextUtils.isEmpty(addressId)){
            return " "+addressName.replace("_","");
        }
        return SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_filter_address_loading);
    }

    /**
     * The address chosen in the filter (addressKey its ids, addressValue its names joined by "_"),
     * as shown text; "" while none is chosen.
     */
    public static String buildAddressText(String addressKey, String addressValue) {
        if (TextUtils.isEmpty(addressKey) || TextUtils.isEmpty(addressValue)) {
            return "";
        }
        // Example: "P_C_A" becomes "PCA"; unlike getAddressOrLoading, no leading space is added.
        return addressValue.replace("_", "");
    }

    /**
     * 显示短地址
     */
    public static String getShortAddress(String addressName,String addressId){
        String shortAddress = "";
        // Unlike getDisplayAddress, this ignores whether the address was user-chosen and never
        // adds a leading space. It walks from the most specific field to the least specific and
        // returns the first non-empty one.
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
        if (null != addressGlobal){
            if (!TextUtils.isEmpty(addressGlobal.getShortAddressName())){
                shortAddress = addressGlobal.getShortAddressName();
            } else if (!TextUtils.isEmpty(addressGlobal.getAddressDetail())){
                shortAddress = addressGlobal.getAddressDetail();
            } else if (!TextUtils.isEmpty(addressGlobal.getTownName())){
                shortAddress = addressGlobal.getTownName();
            } else if (!TextUtils.isEmpty(addressGlobal.getAreaName())){
                shortAddress = addressGlobal.getAreaName();
            } else if (!TextUtils.isEmpty(addressGlobal.getCityName())){
                shortAddress = addressGlobal.getCityName();
            } else if (!TextUtils.isEmpty(addressGlobal.getProvinceName())){
                shortAddress = addressGlobal.getProvinceName();
            } else {
                // All six fields are empty, so the result comes from the caller's pair or a single
                // space; the cached location is not consulted.
                return getFallbackAddress(addressName, addressId);
            }
            return shortAddress;
        }

        // 如果全局地址模型为空，则从缓存的位置中获取
        String provinceName = SearchPageUtils.getCachedLocation().getProvinceName();
        String cityName = SearchPageUtils.getCachedLocation().getCityName();
        String districtName = SearchPageUtils.getCachedLocation().getDistrictName();
        String townName = SearchPageUtils.getCachedLocation().getTownName();
        String detailAddress = SearchPageUtils.getCachedLocation().getDetailAddress();

        // 优先级显示逻辑保持一致：详细地址 -> 街道 -> 区县 -> 城市 -> 省份
        if (!TextUtils.isEmpty(detailAddress)) {
            shortAddress = detailAddress;
        } else if (!TextUtils.isEmpty(townName)) {
            shortAddress = townName;
        } else if (!TextUtils.isEmpty(districtName)) {
            shortAddress = districtName;
        } else if (!TextUtils.isEmpty(cityName)) {
            shortAddress = cityName;
        } else if (!TextUtils.isEmpty(provinceName)) {
            shortAddress = provinceName;
        } else {
            // Reached only when every cached field is empty.
            return getFallbackAddress(addressName, addressId);
        }
        return shortAddress;

    }

    /**
     * Returns the name with underscores removed when both values are present, otherwise a single
     * space rather than the loading text used by getAddressOrLoading.
     */
    private static String getFallbackAddress(String addressName, String addressId) {
        if (!TextUtils.isEmpty(addressName) && !TextUtils.isEmpty(addressId)){
            return addressName.replace("_","");
        }
        return " ";
    }
    /**
     * 获取筛选栏背景色
     */
    public static String getFilterColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle,boolean isSelect) {
        // 根据背景色和选中背景色判断
        final String defaultSelectBgColor = ViewUtil.isDarkMode() ? "#403635" : "#FFEAE8";
        // Dark mode is read at each call, so the defaults follow the current theme.
        final String defaultBgColor = ViewUtil.isDarkMode() ? "#0A0A0A" : "#F6F6F6";
        // Without a style, the state alone chooses between the two theme defaults.
        if (null == filterStyle){
             if (!isSelect){
                 return defaultBgColor;
             }
            return defaultSelectBgColor;
        }
        String bgColor = defaultBgColor;
        // A server colour is used only when both its light and dark variants are non-empty; if
        // either is missing, the default is kept in both themes. The selected colour follows the
        // same rule.
        if (!TextUtils.isEmpty(filterStyle.bgColor) && !TextUtils.isEmpty(filterStyle.bgColorDark)) {
            bgColor = ViewUtil.isDarkMode() ? filterStyle.bgColorDark :filterStyle.bgColor;
        }
        String selectBgColor = defaultSelectBgColor;
        if (!TextUtils.isEmpty(filterStyle.selectBgColor) && !TextUtils.isEmpty(filterStyle.selectBgColorDark)) {
            selectBgColor = ViewUtil.isDarkMode() ? filterStyle.selectBgColorDark : filterStyle.selectBgColor;
        }
        return isSelect ? selectBgColor :bgColor;
    }

    /**
     * 获取筛选背景色
     */
    public static String getFilterBackgroundColor(ProductListEntity.PageLayoutParam.FilterStyle filterStyle,boolean isSelect) {
        // Same selection rules as getFilterColor, but with its own default palette.
        final String defaultSelectBgColor = ViewUtil.isDarkMode() ? "#33FF3826" : "#FEE9E8";
        final String defaultBgColor = ViewUtil.isDarkMode() ? "#161515" : "#F9F9F9";
        if (null == filterStyle){
            if (!isSelect){
                return defaultBgColor;
            }
            return defaultSelectBgColor;
        }
        String bgColor = defaultBgColor;
        if (!TextUtils.isEmpty(filterStyle.bgColor) && !TextUtils.isEmpty(filterStyle.bgColorDark)) {
            bgColor = ViewUtil.isDarkMode() ? filterStyle.bgColorDark :filterStyle.bgColor;
        }
        String selectBgColor = defaultSelectBgColor;
        if (!TextUtils.isEmpty(filterStyle.selectBgColor) && !TextUtils.isEmpty(filterStyle.selectBgColorDark)) {
            selectBgColor = ViewUtil.isDarkMode() ? filterStyle.selectBgColorDark : filterStyle.selectBgColor;
        }
        return isSelect ? selectBgColor :bgColor;
    }

    /**
     * 获取筛选栏结构风格
     */
    public static ProductListEntity.PageLayoutParam.FilterStyle getFilterStyle(SearchFilterFragment searchFilterFragment) {
        // Each link in the chain is checked, so a missing fragment, state or layout yields null.
        // The colour getters then fall back to their defaults.
        if (null ==  searchFilterFragment){
            return null;
        }
        if (null == searchFilterFragment.getFilterState()){
            return null;
        }
        if (null == searchFilterFragment.getFilterState().pageLayoutParam){
            return null;
        }
        return searchFilterFragment.getFilterState().pageLayoutParam.filterStyle;
    }

    /**
     * 显示全部地址
     */
    public static String getFullAddress(String addressName,String addressId) {
        String fullAddress = "";
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
        if (null != addressGlobal) {
            // Null parts become "", so this joined string is empty only when every part is null or
            // empty. It survives only if short name, detail and "where" are all empty.
            fullAddress = (addressGlobal.getProvinceName() == null ? "" : addressGlobal.getProvinceName()) +
                    (addressGlobal.getCityName() == null ? "" : addressGlobal.getCityName()) +
                    (addressGlobal.getAreaName() == null ? "" : addressGlobal.getAreaName()) +
                    (addressGlobal.getTownName() == null ? "" : addressGlobal.getTownName()) +
                    (addressGlobal.getAddressDetail() == null ? "" : addressGlobal.getAddressDetail());

            // Example: short name empty, detail "D" gives "D" alone, even though the joined string
            // above also contains "D".
            if (!TextUtils.isEmpty(addressGlobal.getShortAddressName())) {
                fullAddress = addressGlobal.getShortAddressName();
            } else if (!TextUtils.isEmpty(addressGlobal.getAddressDetail())) {
                fullAddress = addressGlobal.getAddressDetail();
            } else if (!TextUtils.isEmpty(addressGlobal.getWhere())) {
                fullAddress = addressGlobal.getWhere();
            } else if (TextUtils.isEmpty(fullAddress)) {
                fullAddress = getFallbackAddress(addressName, addressId);
            }
        } else {

            // The cached parts are concatenated without null guards, and any non-empty detail
            // address replaces the joined text.
            fullAddress =  SearchPageUtils.getCachedLocation().getProvinceName()
                    + SearchPageUtils.getCachedLocation().getCityName()
                    + SearchPageUtils.getCachedLocation().getDistrictName()
                    + SearchPageUtils.getCachedLocation().getTownName();
            if (!TextUtils.isEmpty(SearchPageUtils.getCachedLocation().getDetailAddress())) {
                fullAddress = SearchPageUtils.getCachedLocation().getDetailAddress();
            } else if (TextUtils.isEmpty(fullAddress)) {
                fullAddress = getFallbackAddress(addressName, addressId);
            }
        }

        return fullAddress;
    }
    /**
     * 是否为新风格
     */
    public static boolean isGlobalStyleEnabled() {
        // "unknown" marks the flag as not yet loaded: storage is read once and the value is cached
        // in SingletonState. A missing key caches "", so storage is not read again and the style
        // stays off. Only "1" enables it.
        if (TextUtils.equals("unknown", SingletonState.getInstance().getSearchGlobalStyle())) {
            String value = SearchSpUtil.getString3("searchGlobalStyle", "");
            SingletonState.getInstance().setSearchGlobalStyle(value);
            return TextUtils.equals("1", value);
        } else {
            return TextUtils.equals("1", SingletonState.getInstance().getSearchGlobalStyle());
        }
    }

    //保存地址
    public static void saveLbsAddress(LbsAddressEntity lbsAddress) {
        // Nothing is saved unless both the entity and its nested address exist.
        if (lbsAddress != null && lbsAddress.address != null) {
            UnAddressInfo info = new UnAddressInfo();
            // A non-numeric or missing id becomes -1 instead of failing the save.
            info.addressId = SearchDataUtils.parseLong(lbsAddress.address.addressId, -1);
            info.provinceId = lbsAddress.address.provinceId;
            info.cityId = lbsAddress.address.cityId;
            info.countyId = lbsAddress.address.countyId;
            info.townId = lbsAddress.address.townId;
            info.provinceName = lbsAddress.address.provinceName;
            info.cityName = lbsAddress.address.cityName;
            info.countyName = lbsAddress.address.countyName;
            info.townName = lbsAddress.address.townName;
            info.fullAddress = lbsAddress.address.fullAddress;
            info.detailAddress = lbsAddress.address.addressDetail;
            info.lng = SearchDataUtils.parseDouble(lbsAddress.address.longitude);
            info.lat = SearchDataUtils.parseDouble(lbsAddress.address.latitude);
            info.shortAddressName = lbsAddress.address.shortAddressName;
            info.source = "JDappsearch";
            UnAddressSelectUtils.saveAddress(info);
        }
    }
    /**
     * Copies the location field by field into UnAddressInfo; addressId is left unset here, unlike
     * saveLbsAddress.
     */
    public static void saveLocation(JDLocation location) {
        //1.处理location
        if (location == null) {
            return;
        }
        UnAddressInfo info = new UnAddressInfo();
        info.provinceId = location.getProvinceId();
        info.cityId = location.getCityId();
        info.countyId = location.getDistrictId(); //这个字段不要搞混
        info.townId = location.getTownId();
        info.provinceName = location.getProvinceName();
        info.cityName = location.getCityName();
        info.countyName = location.getDistrictName();
        info.townName = location.getTownName();
        info.fullAddress = location.getFullAddress();
        info.detailAddress = location.getDetailAddress();
        info.lng = location.getLng();
        info.lat = location.getLat();
        info.shortAddressName = location.getPoi(); //这个实际取得是poi名字
        info.source = "JDappsearch";
        UnAddressSelectUtils.saveAddress(info);
    }
    /**
     * Does nothing when the activity's layout has no jdresize_layout view. Each call installs a
     * fresh SoftInputListener.
     */
    public static void bindResizeLayout(ProductListActivity activity) {
        final JDResizeLayout jdResizeLayout = activity.findViewById(R.id.jdresize_layout);
        if (null == jdResizeLayout) {
            return;
        }
        jdResizeLayout.setInputSoftListener(new SoftInputListener());
    }

}
