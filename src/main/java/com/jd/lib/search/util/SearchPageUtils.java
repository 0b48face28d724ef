package com.jd.lib.search.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.lbs.jdlocation.JDLocation;
import com.weltetia.common.lbs.jdlocation.JDLocationSDK;
import com.weltetia.common.search.entity.FilterItem;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.threadpool.ThreadManager;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Page-wide helpers of the search pages: mobile-config switches, app language, the cached location
 * and the delivery address, logging and error reports, keyboard, sort parameters, and the sort
 * icon's rotation.
 */
public class SearchPageUtils {

    private static final String TAG = "SearchPage";
    /** Mobile-config space of the search module. */
    private static final String CONFIG_SPACE = "JDSearch";
    /** Address scene the module reads the delivery address of. */
    private static final String ADDRESS_SCENE = "basicShoppingProcess";

    /** Views that must keep their text as is (shop names, brand names...). */
    private static final Map<View, Boolean> UNTRANSLATED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());
    /** Views (popups' contents) whose texts follow the app language while they are shown. */
    private static final Map<View, Boolean> AUTO_TRANSLATE = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    // ---------------------------------------------------------------- mobile config

    /** The value of a search config key ("" when absent). */
    public static String getMobileConfigValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = JDMobileConfig.getInstance().getConfig(CONFIG_SPACE, key, key, "");
        return value == null ? "" : value;
    }

    /** A search switch is on when its config value is "1". */
    public static boolean isMobileConfigSwitchOn(String key) {
        return TextUtils.equals("1", getMobileConfigValue(key));
    }

    public static boolean isSwitchOn(String key) {
        return isMobileConfigSwitchOn(key);
    }

    /** Crash shielding (catching layout-manager and behavior crashes) unless its degrade switch is on. */
    public static boolean isCrashShieldEnabled() {
        return !isMobileConfigSwitchOn("switchSearchCrashShieldDegrade");
    }

    /** The XView2 layer is degraded (not shown) when its switch is on. */
    public static boolean isXView2Degraded() {
        return isMobileConfigSwitchOn("switchSearchXView2Degrade");
    }

    /** Sort names may take their full width when this switch is on. */
    public static boolean isSortNameWidthSwitchOn() {
        return isMobileConfigSwitchOn("switchSortNameWidth");
    }

    // ---------------------------------------------------------------- language

    /** Whether the app shows Chinese (the default language of the app). */
    public static boolean isChineseLanguage() {
        Locale locale = Locale.getDefault();
        return locale == null || "zh".equalsIgnoreCase(locale.getLanguage());
    }

    public static boolean isChinese() {
        return isChineseLanguage();
    }

    /**
     * The channel selector setup cached for a channel (by the Taro search page's cacheChannelConfig,
     * under the channel name, with "_en" outside Chinese); null when none is cached. The caller is
     * only part of its tracking parameters and does not select another entry.
     */
    public static com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean getChannelSelectorConfig(
            String channelName, String caller) {
        if (TextUtils.isEmpty(channelName)) {
            return null;
        }
        String json = SearchSpUtil.getString(channelName + (isChineseLanguage() ? "" : "_en"), "");
        return SearchDataUtils.parseObject(json,
                com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean.class);
    }

    /** Marks a view whose text must not be translated. */
    public static void markViewUntranslated(View view) {
        if (view != null) {
            UNTRANSLATED.put(view, Boolean.TRUE);
        }
    }

    /** Drops the mark set by markViewUntranslated (a recycled view may show other text). */
    public static void clearUntranslatedTag(View view) {
        if (view != null) {
            UNTRANSLATED.remove(view);
        }
    }

    public static boolean isViewUntranslated(View view) {
        return view != null && UNTRANSLATED.containsKey(view);
    }

    public static void registerAutoTranslateView(View view) {
        if (view != null) {
            AUTO_TRANSLATE.put(view, Boolean.TRUE);
        }
    }

    public static void unregisterAutoTranslateView(View view) {
        if (view != null) {
            AUTO_TRANSLATE.remove(view);
        }
    }

    // ---------------------------------------------------------------- fonts

    /** The app's number font used for prices. */
    public static Typeface getSearchTypeface(Context context) {
        return FontsUtil.getTypeFace(context, 4099);
    }

    public static void applyTypefaceToView(TextView textView) {
        if (textView != null) {
            textView.setTypeface(getSearchTypeface(textView.getContext()));
        }
    }

    // ---------------------------------------------------------------- location and address

    /** The location last found by the location SDK, never null (an empty one when none). */
    public static JDLocation getCachedLocation() {
        JDLocation location = JDLocationSDK.getInstance().getLocationCache();
        return location == null ? new JDLocation() : location;
    }

    public static String getLatitudeString() {
        return String.valueOf(getCachedLocation().getLat());
    }

    public static String getLongitudeString() {
        return String.valueOf(getCachedLocation().getLng());
    }

    /** Ids of the located place, province_city_district_town. */
    public static String getLocationIdString() {
        JDLocation location = getCachedLocation();
        return location.getProvinceId() + "_" + location.getCityId() + "_" + location.getDistrictId() + "_" + location.getTownId();
    }

    public static String getLocationUpdateTime() {
        return String.valueOf(getCachedLocation().getUpdateTime());
    }

    public static String getDetailLocationAddress() {
        String detail = getCachedLocation().getDetailAddress();
        return detail == null ? "" : detail;
    }

    /** Name of the delivery address: its short name, else its detail. */
    public static String getAddressDisplayName() {
        AddressGlobal address = AddressUtil.getAddressGlobal(ADDRESS_SCENE);
        if (address == null) {
            return "";
        }
        if (!TextUtils.isEmpty(address.getShortAddressName())) {
            return address.getShortAddressName();
        }
        return address.getAddressDetail() == null ? "" : address.getAddressDetail();
    }

    /** Ids of an address, province_city_area_town ("" without address). */
    public static String formatAddressIds(AddressGlobal address) {
        if (address == null) {
            return "";
        }
        return address.getIdProvince() + "_" + address.getIdCity() + "_" + address.getIdArea() + "_" + address.getIdTown();
    }

    /** Key of the current delivery address; a filter result is stale when it changed. */
    public static String getLocationAddressId() {
        return formatAddressIds(AddressUtil.getAddressGlobal(ADDRESS_SCENE));
    }

    // ---------------------------------------------------------------- logging and reports

    public static void logMessage(String tag, String message) {
        if (OKLog.D) {
            OKLog.d(tag, message);
        }
    }

    public static void logData(Object data, String message) {
        logMessage("ProductListPage", message + ": " + data);
    }

    public static void logProductListPage(Object data, String message) {
        logMessage("ProductListPage", message + ": " + data);
    }

    public static void logJsonObject(String message, Object json) {
        logMessage(TAG, message + ": " + json);
    }

    public static void logException(Throwable e, String message) {
        if (OKLog.D) {
            OKLog.e(TAG, message + ": " + e);
        }
    }

    private static void reportError(String code, Throwable e, String detail) {
        logException(e, "error " + code + (detail == null ? "" : " " + detail));
        ExceptionReporter.reportExceptionToBugly(new Exception("search error " + code
                + (detail == null ? "" : ": " + detail), e));
    }

    /** View errors (measure, layout, window). */
    public static void reportErrorCode1001(Throwable e) {
        reportError("1001", e, null);
    }

    /** Data parsing errors. */
    public static void reportErrorCode1002(Throwable e) {
        reportError("1002", e, null);
    }

    /** Template (TN) rendering errors. */
    public static void reportErrorCode1003(Throwable e) {
        reportError("1003", e, null);
    }

    /** Color parsing errors, with the color text. */
    public static void reportErrorCode1006(Throwable e, String detail) {
        reportError("1006", e, detail);
    }

    public static void reportProductListError(Context context, String where, String pageId, String message) {
        reportError("productList", null, where + " " + pageId + " " + message);
    }

    public static void reportJumpUrlError(String url, String keyword, String detail) {
        reportError("jumpUrl", null, url + " " + keyword + " " + detail);
    }

    // ---------------------------------------------------------------- tasks, keyboard, prefs

    /** Runs a small task on the light thread pool. */
    public static void postLightTask(Runnable runnable) {
        if (runnable != null) {
            ThreadManager.light().post(runnable);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /** Opens the search preferences ahead of use (off the first layout), so later reads don't wait on disk. */
    public static void saveDefaultSearchPrefs() {
        SearchSpUtil.getPrefs();
    }

    // ---------------------------------------------------------------- request parameters

    /** Puts the sort value as the string the server expects. */
    public static void putSort(JSONObject params, int sort) {
        if (params == null) {
            return;
        }
        try {
            params.put("sort", String.valueOf(sort));
        } catch (Exception e) {
            logException(e, "putSort");
        }
    }

    public static void setSortOrder(JSONObject params, int sort) {
        putSort(params, sort);
    }

    public static void setSortOrderLogged(JSONObject params, int sort) {
        putSort(params, sort);
        logMessage("ProductListPage", "sort " + sort);
    }

    /** Removes the keys of the given filter items from the request parameters. */
    public static void removeFilterItemKeys(JSONObject params, List<FilterItem> items) {
        if (params == null || items == null) {
            return;
        }
        for (FilterItem item : items) {
            if (item != null && item.getKey() != null) {
                params.remove(item.getKey());
            }
        }
    }

    /** Removes the comma separated keys from the request parameters. */
    public static void removeKeysFromArray(String keys, JSONObject params) {
        if (params == null || TextUtils.isEmpty(keys)) {
            return;
        }
        for (String key : keys.split(",")) {
            String k = key.trim();
            if (!k.isEmpty()) {
                params.remove(k);
            }
        }
    }

    /** A toggle is allowed when the item is checked (it is unchecked) or fewer than limit items are checked. */
    public static boolean isSelectionBelowMin(SparseBooleanArray checked, int position, int limit) {
        if (checked == null || checked.get(position)) {
            return true;
        }
        int count = 0;
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                count++;
            }
        }
        return limit <= 0 || count < limit;
    }

    /** Tab a channel page opens on, from the config of that channel. */
    public static String getTabAnchor(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return "";
        }
        String value = JDMobileConfig.getInstance().getConfig(CONFIG_SPACE, "channelTabAnchor", channelName, "");
        return value == null ? "" : value;
    }

    /** Image size the server scales product images for: the screen width in pixels. */
    public static String getImageSize() {
        return String.valueOf(DisplayUtil.getAppWidth());
    }

    public static String buildImageSizeParams() {
        return getImageSize();
    }

    // ---------------------------------------------------------------- sort icon

    public static void rotateIconForward(View icon) {
        if (icon != null) {
            icon.animate().rotation(180f).setDuration(200).start();
        }
    }

    public static void rotateIconBackward(View icon) {
        if (icon != null) {
            icon.animate().rotation(0f).setDuration(200).start();
        }
    }

    public static void rotateIconBack(View icon) {
        rotateIconBackward(icon);
    }

    /**
     * The product list request's paging and tracking values: the page number, the page view id and
     * the request start time. Returns the same object.
     */
    public static JSONObject fillTrackingParams(JSONObject params, com.jd.lib.search.core.model.entity.IntentEntity intentEntity,
                                                String pvid, int pageNum, boolean reload, String startTime) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put("page", String.valueOf(pageNum <= 0 ? 1 : pageNum));
            if (!TextUtils.isEmpty(pvid)) {
                params.put("pvid", pvid);
            }
            if (!TextUtils.isEmpty(startTime)) {
                params.put("startTime", startTime);
            }
            if (reload) {
                params.put("refresh", "1");
            } else {
                params.remove("refresh");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The page values of the product list request, written into the request itself (which is
     * returned): the keyword and category of the intent when the request lacks them.
     */
    public static JSONObject buildPageParams(JSONObject params, com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity activityFilter,
                                             com.jd.lib.search.core.model.entity.IntentEntity intentEntity, boolean hasNextPage,
                                             com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity tempParam,
                                             com.jd.lib.search.state.SearchFilterState state) {
        try {
            if (intentEntity != null && !params.has("keyword") && !TextUtils.isEmpty(intentEntity.mRealKeyWord)) {
                params.put("keyword", intentEntity.mRealKeyWord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /** A request that starts a search asks for the first page. */
    public static void appendPageParams(JSONObject pageParams, com.jd.lib.search.core.model.entity.IntentEntity intentEntity,
                                        boolean start, com.jd.lib.search.state.SearchFilterState state) {
        try {
            if (start) {
                pageParams.put("page", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
