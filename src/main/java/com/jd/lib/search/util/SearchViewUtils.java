/*
 * Static helpers for the search product list page: they fill request parameter objects, send GET
 * requests, lay out shop badge icons, measure text and card widths, format price text and tracking
 * strings, compare search parameter sets, and wrap common view calls so that a null view is
 * tolerated. The address helpers add or remove three groups of keys on each call, driven by the
 * saved address, location permission and a home-detail state kept in SingletonState.
 * isHomeDetailRedirect records a home-detail operation in that state. isHomeDetailLocationActive
 * later reads it, and its answer decides whether the loc* keys are written. showLoading and
 * hideLoading work as a pair on the same container, and the width helpers share DisplayUtil's app
 * width, cutout and column count.
 */
package com.jd.lib.search.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.jdsdk.security.DesCbcCrypto;
import com.jd.lib.search.core.R;
import com.jd.lib.search.core.exceptionreport.SearchExceptionReportHelper;
import com.jd.lib.search.core.model.entity.CpsRequestParams;
import com.jd.lib.search.core.model.entity.productlist.IconShopBean;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.core.view.custom.ShopRatingBar;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.cps.CpsSubUtils;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.DesCommonUtils;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.search.SingletonState;
import com.weltetia.common.search.exceptionreport.ExceptionReportEntity;
import com.weltetia.common.search.exceptionreport.ExceptionReportUtils;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.common.ui.LottieLoadingView;
import com.weltetia.common.ui.UnAddressSelectUtils;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.common.utils.security.JDKeyStore;
import com.weltetia.common.utils.text.TextScaleModeHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.talritia.util.JDTalriTiaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索列表页通用工具方法
 */
public class SearchViewUtils {
    public static final int DEFAULT_VALUE = 0;

    static {
        Pattern.compile("^[0-9]+([.]{0,1}[0-9]+){0,1}$");
    }

    /**
     * Hands the request bundle to CpsSubUtils with an EmptyJumpCallback, so the report runs with
     * no loading view and no follow-up navigation from this class.
     */
    public static void reportUnionSubscribe(ProductListActivity activity, CpsRequestParams cpsRequestParams) {
        if (!cpsRequestParams.isDataAvailable()) {
            //cpsRequestParams数据本身无效时，不发起此方法;
            return;
        }
        CpsSubUtils.reportSubJdUnionNoLoading(activity,  cpsRequestParams.getRequestBundle(), new EmptyJumpCallback());
    }

    /**
     * 发起GET请求，listener不为空时设置回调
     */
    public static void requestUrlWithListener(String url, HttpGroup.OnCommonListener listener){
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Builds the same settings as requestUrl, so the two helpers stay in step when one is
        // changed; cache mode 2 and type 6000 are passed as they are.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(url);
        httpSetting.setPost(false);
        httpSetting.setCacheMode(2);
        httpSetting.setEffect(0); // 0-发起时不显示loading view 表示不要出现菊花
        httpSetting.setType(6000);
        httpSetting.setNeedExtraStatisticParam(false);

        // Without a listener the request is still sent and its response is simply not observed
        // here.
        if (listener != null) {
            httpSetting.setListener(listener);
        }

        // Queued on the asynchronous pool, so this method returns before the request completes and
        // reports no result or error to the caller.
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 发起GET请求，不关心返回数据
     */
    public static void requestUrl(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Same settings as requestUrlWithListener, but with no listener, so the response is
        // ignored.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUrl(url);
        httpSetting.setPost(false);
        httpSetting.setCacheMode(2);
        httpSetting.setEffect(0); // 0-发起时不显示loading view 表示不要出现菊花
        httpSetting.setType(6000);
        httpSetting.setNeedExtraStatisticParam(false);
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }
    /**
     * A null view is ignored; a null charSequence is passed through to setText unchanged.
     */
    public static void setTextSafely(TextView textView, CharSequence charSequence) {
        if (textView == null) {
            return;
        }
        textView.setText(charSequence);
    }

    /**
     * Each of the three key groups is either written or removed on every call, so a params object
     * reused across requests never keeps values from an earlier state.
     */
    public static void putAddressParams(JDJSONObject params) {
        try {
            // The address is read for the "basicShoppingProcess" business, and areaId is formatted
            // from it even when it is null; its value is only written when hasAddressGlobal is
            // true.
            AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
            String areaId = SearchPageUtils.formatAddressIds(addressGlobal);
            // The address counts only when both longitude and latitude are non-empty; an address
            // without coordinates is treated like no address at all.
            boolean hasAddressGlobal = addressGlobal != null && !TextUtils.isEmpty(addressGlobal.getLongitude()) && !TextUtils.isEmpty(addressGlobal.getLatitude());

            if(hasAddressGlobal){
                params.put("gcLng", addressGlobal.getLongitude());
                params.put("gcLat", addressGlobal.getLatitude());
                params.put("gcAreaId", areaId);
                params.put("addressId", String.valueOf(addressGlobal.getId()));
            } else {
                //地址为空，都不传递地址相关参数
                params.remove("gcLng");
                params.remove("gcLat");
                params.remove("gcAreaId");
                params.remove("addressId");
            }

            // Device-location keys depend only on the permission, independent of the saved
            // address; locateTime is written in this branch but is not in the remove list of the
            // else branch.
            if(UnAddressSelectUtils.hasLocationPermission()){
                params.put("longitude", SearchPageUtils.getLongitudeString());
                params.put("latitude", SearchPageUtils.getLatitudeString());
                params.put("posAreaId", SearchPageUtils.getLocationIdString());
                params.put("locateTime", SearchPageUtils.getLocationUpdateTime());
            } else {
                params.remove("longitude");
                params.remove("latitude");
                params.remove("posAreaId");
            }

            // The loc* keys copy the saved address coordinates, but only while the home-detail
            // location state is active and the address has coordinates.
            if(isHomeDetailLocationActive() && hasAddressGlobal){
                params.put("locLat", addressGlobal.getLatitude());
                params.put("locLng", addressGlobal.getLongitude());
                params.put("locAreaId", areaId);
            } else {
                params.remove("locLat");
                params.remove("locLng");
                params.remove("locAreaId");
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, so params may be left with only the groups
            // handled before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Same three key groups as putAddressParams on an org.json object, plus an encrypted
     * fullAddress and aoiPoiInfo; a null param returns at once.
     */
    public static void putAddressParamsDetailed(JSONObject param) {
        if(param == null){
            return;
        }
        try {
            AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
            String areaId = SearchPageUtils.formatAddressIds(addressGlobal);
            boolean hasAddressGlobal = addressGlobal != null && !TextUtils.isEmpty(addressGlobal.getLongitude()) && !TextUtils.isEmpty(addressGlobal.getLatitude());

            if(hasAddressGlobal){
                param.put("gcLng", addressGlobal.getLongitude());
                param.put("gcLat", addressGlobal.getLatitude());
                param.put("gcAreaId", areaId);
                param.put("addressId", String.valueOf(addressGlobal.getId()));
                String fullAddress = addressGlobal.getWhere();
                String addressParam = "";
                try {
                    // The address text is 3DES-ECB encrypted through DesCommonUtils; if encryption
                    // throws, the value stays empty.
                    addressParam = DesCommonUtils.encryptThreeDESECB(fullAddress, "YOUR_THREE_DES_KEY");
                } catch (Exception ignore) {
                }
                // fullAddress is always written when coordinates exist, as an empty string if
                // encryption failed, rather than being left out.
                param.put("fullAddress", addressParam);
            } else {
                //地址为空，都不传递地址相关参数
                param.remove("gcLng");
                param.remove("gcLat");
                param.remove("gcAreaId");
                param.remove("addressId");
                param.remove("fullAddress");
            }

            if(UnAddressSelectUtils.hasLocationPermission()){
                param.put("longitude", SearchPageUtils.getLongitudeString());
                param.put("latitude", SearchPageUtils.getLatitudeString());
                param.put("posAreaId", SearchPageUtils.getLocationIdString());
                param.put("locateTime", SearchPageUtils.getLocationUpdateTime());
            } else {
                param.remove("longitude");
                param.remove("latitude");
                param.remove("posAreaId");
            }

            if(isHomeDetailLocationActive() && hasAddressGlobal){
                param.put("locLat", addressGlobal.getLatitude());
                param.put("locLng", addressGlobal.getLongitude());
                param.put("locAreaId", areaId);
            } else {
                param.remove("locLat");
                param.remove("locLng");
                param.remove("locAreaId");
            }

            // aoiPoiInfo needs only a non-null address, so it is written even when the coordinate
            // checks above failed and the gc* keys were removed.
            if(addressGlobal != null){
                param.put("aoiPoiInfo", addressGlobal.getAoiInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills shopIconLayout from shopData within a pixel budget and returns the tracking string for
     * the icons actually shown, entries joined by "#", or "-100" when none are shown.
     */
    public static String addShopIconViews(Context context, List<IconShopBean> shopData, LinearLayout shopIconLayout, int totalMaxWidth,GradientDrawable darkBackground) {
        String shopIcons = "-100";
        // A null layout, null list or empty list hides the layout and returns "-100"; when the
        // list has items but none fit, the layout stays visible but empty and "-100" is still
        // returned.
        if (shopIconLayout == null || shopData == null || shopData.isEmpty()) {
            ViewUtil.setGone(shopIconLayout);
            return shopIcons;
        }
        ViewUtil.setVisible(shopIconLayout);
        // Old children are cleared first because the same layout is refilled on each bind.
        shopIconLayout.removeAllViews();

        StringBuilder shopIconsSb = new StringBuilder();
        int currentWidth = 0;
        // Items that don't fit are skipped rather than ending the loop, so a later, narrower item
        // can still be added; e.g. with a budget of 100 px, a 4 dp margin of 8 px and widths 60,
        // 50, 20: 68 fits, 68+58 does not, 68+28=96 fits.
        for (IconShopBean bean : shopData) {
            if (bean == null) {
                continue;
            }
            // A shopGrade item is drawn as a ShopRatingBar instead of a bitmap; its tracking entry
            // is "-100_" plus the raw scoreRankGrade, or "-100" when that is null.
            if ("shopGrade".equals(bean.type)) {
                //店铺评分，此处单独处理
                ShopRatingBar mShopRatingBar = new ShopRatingBar(context, null);

                double scoreRankGrade = bean.getScoreRankGrade();

                //单独设置黑色字体
                mShopRatingBar.setDark(ViewUtil.isDarkMode());
                mShopRatingBar.setText(String.valueOf(scoreRankGrade));
                mShopRatingBar.setScore(bean.getRealScoreGrade());
                if(ViewUtil.isDarkMode()){
                    mShopRatingBar.setBackground(darkBackground);
                } else {
                    mShopRatingBar.setBackground(null);
                }

                // MeasureSpec 0 means UNSPECIFIED, so the bar reports its natural size, which is
                // used both as the layout width and for the budget check.
                mShopRatingBar.measure(0, 0);
                int measuredHeight = mShopRatingBar.getMeasuredHeight();
                int measuredWidth = mShopRatingBar.getMeasuredWidth();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DPIUtil.dip2px(4), 0);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;

                if (currentWidth + measuredWidth + DPIUtil.dip2px(4) <= totalMaxWidth) {
                    //未超出展示范围，添加
                    shopIconLayout.addView(mShopRatingBar, layoutParams);
                    currentWidth += measuredWidth + DPIUtil.dip2px(4);

                    //我们的logTypeId定义 -100_scoreRankGrade
                    shopIconsSb.append("-100_");
                    shopIconsSb.append(bean.scoreRankGrade == null ? "-100" : bean.scoreRankGrade);
                    shopIconsSb.append("#");
                }

                // Skips the bitmap path below, which does not apply to the rating bar.
                continue;
            }

            Bitmap shopItemBitmap;
            if (!TextUtils.isEmpty(bean.listShowName)) {
                // A non-empty listShowName renders text into the icon bitmap; otherwise only the
                // resource code picks the bitmap. Both depend on JDTalriTiaUtils.isTalriTia().
                shopItemBitmap = UnIconConfigHelper.getTextBitmap(bean.listResCode, bean.listShowName, JDTalriTiaUtils.isTalriTia());
            } else {
                shopItemBitmap = UnIconConfigHelper.getBitmap(bean.listResCode, JDTalriTiaUtils.isTalriTia());
            }
            // imageView stays null when there is no context or no bitmap, and such an item is
            // skipped without a tracking entry.
            ImageView imageView = null;
            if (context != null) {
                imageView = new ImageView(context);
                if (shopItemBitmap != null) {
                    imageView.setImageBitmap(shopItemBitmap);
                } else {
                    imageView = null;
                }
            }

            if (imageView != null && shopItemBitmap != null) {
                int defaultHeight = 14;
                if (JDTalriTiaUtils.isTalriTia()) {
                    defaultHeight = 18;
                }
                // Scales the bitmap to a fixed height of 14 dp, or 18 dp when isTalriTia, keeping
                // its aspect ratio; e.g. a 60x20 bitmap at 14 dp with density 2 gives a 28 px
                // height and a width of 60*28/20=84 px.
                int viewWidth = (int) (1.0f * shopItemBitmap.getWidth() * DPIUtil.dip2px(defaultHeight) / shopItemBitmap.getHeight());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, DPIUtil.dip2px(defaultHeight));
                layoutParams.setMargins(0, 0, DPIUtil.dip2px(4), 0);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;

                // The 4 dp right margin counts against the budget together with the icon width.
                if (currentWidth + viewWidth + DPIUtil.dip2px(4) <= totalMaxWidth) {
                    // 添加到容器
                    shopIconLayout.addView(imageView, layoutParams);

                    currentWidth += viewWidth + DPIUtil.dip2px(4);

                    //我们的logTypeId定义 trackId_listShowName，为空时用-100
                    shopIconsSb.append(bean.trackId == null ? "-100" : bean.trackId);
                    shopIconsSb.append("_");
                    shopIconsSb.append(bean.listShowName == null ? "-100" : bean.listShowName);
                    shopIconsSb.append("#");

                }
            }

        }

        // Drops the trailing "#" left by the last appended entry.
        if(shopIconsSb.length() > 0){
            shopIcons = shopIconsSb.substring(0, shopIconsSb.length() - 1);
        }
        return  shopIcons;
    }

    /**
     * 向上旋转筛选按钮icon
     */
    public static void rotateArrowUp(View mArrowIv){
        // Zero duration sets the rotation straight to the end value, 0 degrees, without visible
        // motion; rotateArrowDown does the same with 180 degrees.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mArrowIv, "rotation", new float[]{-180f, 0f});
        rotation.setDuration(0L);
        rotation.start();
    }

    /**
     * Writes the current overseas area as a string under "globalSite"; any exception is printed
     * and params stays as it was.
     */
    public static void putGlobalSite(JDJSONObject params){
        try {
            String site = String.valueOf(JDOverseasUtil.getCurrentOverseasArea());
            params.put("globalSite",site);
        } catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * 判断地址是否由商品首页变更，是则记录该操作
     */
    public static boolean isHomeDetailRedirect(String where){
        // The check is off unless the "JDSearch" mobile config returns exactly "1"; the default
        // "0" keeps it off.
        String configSwitch = "requestFromHomeDetailSwitcher";
        String configValue = "0";
        String homeDetailSwitchValue = JDMobileConfig.getInstance()
                .getConfig("JDSearch", configSwitch, configSwitch, configValue);
        if(!TextUtils.equals(homeDetailSwitchValue, "1")){ //这里必须是 1，才开启
            return false;
        }

        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
        if(addressGlobal == null){
            return false;
        }

        // where is compared against the saved address text; the result is true and the operation
        // is recorded in SingletonState only for a "home_product" address whose text differs from
        // the non-empty where.
        String addressWhere = addressGlobal.getWhere();
        String saveBusiness = addressGlobal.getSaveBusiness();
        boolean isHomeProduct = !TextUtils.isEmpty(saveBusiness) && TextUtils.equals("home_product", saveBusiness);
        // Despite its name, whereNotChanged is true only when both texts are non-empty and differ.
        boolean whereNotChanged = !TextUtils.isEmpty(addressWhere) && !TextUtils.isEmpty(where) && !TextUtils.equals(where, addressWhere);

        //地址名称变了、是商品首页发起的定位才记录
        if(isHomeProduct && whereNotChanged){
            //记录商品首页操作，提供给后续判断
            SingletonState.getInstance().setHomeDetailOperation();
            return true;
        }
        return false;
    }

    public static boolean isJumpableLink(String target, String bannerLink) {

        //参数为空时不可跳转
        if(SearchDataUtils.hasNullArg(target, bannerLink)){
            return false;
        }

        if (TextUtils.equals(target.trim(), "2")) {//使用外链
            // Lower-casing lets mixed-case schemes match the prefixes; "http" also covers "https".
            bannerLink = bannerLink.toLowerCase();
            if (TextUtils.isEmpty(bannerLink)) {
                return false;
            }

            if (bannerLink.startsWith("openapp")) {
                return true;
            }

            if (bannerLink.startsWith("http")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if SingletonState.useAddressGlobal is set, or if the home-detail path below succeeds.
     */
    public static boolean isHomeDetailLocationActive(){
        boolean next = SingletonState.getInstance().useAddressGlobal;

        //是否来自商品首页的情况开启
        int isNext = 0;
        String homeDetailSwitchValue = JDMobileConfig.getInstance()
                .getConfig("JDSearch", "requestFromHomeDetailSwitcher", "requestFromHomeDetailSwitcher", "0");
        // The home-detail path needs the config switch "1", a "home_product" saved address, a
        // non-empty stored address text and a home-detail operation already recorded by
        // isHomeDetailRedirect.
        if(TextUtils.equals(homeDetailSwitchValue, "1")){ //这里必须是 1，才开启
            AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
            if(addressGlobal != null){
                String saveBusiness = addressGlobal.getSaveBusiness();
                boolean isHomeProduct = !TextUtils.isEmpty(saveBusiness) && TextUtils.equals("home_product", saveBusiness);
                String addressBussiness = SingletonState.getInstance().getAddressGlobal_where();
                boolean homeDetailOperation = SingletonState.getInstance().getHomeDetailOperation();
                //是商品首页发起的定位、且已记录过商品首页操作
                if(isHomeProduct && !TextUtils.isEmpty(addressBussiness) && homeDetailOperation){
                    isNext = 1;
                }
            }
        }

        return next || isNext == 1;
    }

    /**
     * Empty or null input comes back unchanged.
     */
    public static String fixPercentKeyword(String keyword){
        if(TextUtils.isEmpty(keyword)){
            return keyword;
        }
        try {
            // Compares against whatever Uri.decode returns for "%", and replaceAll then treats
            // that string as a regular expression.
            String sencodKeyword = Uri.decode("%");
            if(keyword.contains(sencodKeyword)){
                // Each replacement is reported with error code 00004, the original keyword and the
                // current stack, and then the fixed keyword is returned; any exception falls back
                // to returning the input.
                String fixedKeyword = keyword.replaceAll(sencodKeyword,"%");

                //将此特殊处理进行上报，方便观察
                ExceptionReportEntity reportEntity = new ExceptionReportEntity();
                reportEntity.pageSimpleName = "searchProductList";
                reportEntity.errorCode = "00004";
                JDJSONObject jdjsonObject = new JDJSONObject();
                jdjsonObject.put("keyWord", keyword);
                reportEntity.businessData = jdjsonObject;
                reportEntity.errorMsg = ExceptionReportUtils.getCurrentThreadStackTrace();
                SearchExceptionReportHelper.reportException(reportEntity);
                return fixedKeyword;
            }
        } catch (Exception e) {

        }
        return keyword;
    }

    /**
     * Dismisses only a non-null popup that is showing, so calling this repeatedly does nothing
     * further.
     */
    public static void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 向下旋转筛选按钮icon
     */
    public static void rotateArrowDown(View mArrowIv){
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mArrowIv, "rotation", new float[]{0f, 180f});
        rotation.setDuration(0L);
        rotation.start();
    }

    /**
     * Builds the three default sort options with sortBody "0", "5" and "6" in that order; the
     * first uses the same string for name and selectName.
     */
    public static ArrayList<SortConfigEntity.SortChildEntity> buildSortConfig(){
        ArrayList<SortConfigEntity.SortChildEntity> sortList = new ArrayList<>(3);

        int compositeResId = R.string.JDSEARCH_lib_search_sort_button_composite;
        String sortComposite = SearchResourceUtil.getString(compositeResId);
        String compositeDisplayStr = SearchResourceUtil.getString(compositeResId);
        String compositeStr = String.valueOf(0);

        SortConfigEntity.SortChildEntity sortEntity = new SortConfigEntity.SortChildEntity();

        sortEntity.name = sortComposite;
        sortEntity.selectName = compositeDisplayStr;
        sortEntity.sortBody = compositeStr;
        // The width is measured once from the first label at the scaled 14 sp size and rounded by
        // adding 0.5 before truncating; all three entries share it.
        int popupItemWidth = (int) (measureTextWidth(sortComposite, TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(),14)) + 0.5);
        sortList.add(sortEntity);
        sortEntity.itemWidth = popupItemWidth;

        String newProduct = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_new_product);
        String newProductDisplayStr = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_new_product_show);
        String newProductStr = String.valueOf(5);

        SortConfigEntity.SortChildEntity sortNewEntity = new SortConfigEntity.SortChildEntity();

        sortNewEntity.name = newProduct;
        sortNewEntity.selectName = newProductDisplayStr;
        sortNewEntity.sortBody = newProductStr;
        sortNewEntity.itemWidth = popupItemWidth;
        sortList.add(sortNewEntity);


        String comment = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_commentnum);
        String commentDisplayStr = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_commentnum_show);
        String commentStr = String.valueOf(6);

        SortConfigEntity.SortChildEntity sortCommentEntity = new SortConfigEntity.SortChildEntity();

        sortCommentEntity.name= comment;
        sortCommentEntity.selectName = commentDisplayStr;
        sortCommentEntity.sortBody = commentStr;
        sortCommentEntity.itemWidth = popupItemWidth;
        sortList.add(sortCommentEntity);

        return sortList;
    }

    /**
     * 80% of the app width, truncated; e.g. 1080 px gives 864.
     */
    public static int getPopupWidth() {
        return (int)(DisplayUtil.getAppWidth() * 0.8f);
    }

    /**
     * 根据列数、卡片样式计算商品卡片宽度
     */
    public static int getItemWidth(String cardStyle) {
        // The cutout size is subtracted from the width as it is; integer division by column
        // truncates the result.
        int leftCutoutHeight = DisplayUtil.getCutoutHeight();
        int column = getFeedsColumnCount();
        // Gaps in dp: 7 between each pair of columns plus the style's edge gap on both sides; e.g.
        // 2 columns in the default style give 7+20=27 dp.
        int horizontalPaddingTotal = (column - 1) * 7 + getItemGapDp(cardStyle) * 2;
        // Only cardStyleSideBrand subtracts the 50 dp side bar; e.g. width 1080, density 3, 2
        // columns, no cutout: (1080-150-63)/2=433, while the default style gives (1080-81)/2=499.
        if (TextUtils.equals("cardStyleSideBrand", cardStyle)) {
            // 侧滑栏场景扣除侧滑栏宽度
            int sideBrandWidthPx = com.weltetia.sdk.utils.DPIUtil.dip2px(50);
            return (DisplayUtil.getAppWidth() - sideBrandWidthPx - com.weltetia.sdk.utils.DPIUtil.dip2px(horizontalPaddingTotal) - leftCutoutHeight) / column;
        } else{
            return (DisplayUtil.getAppWidth() - com.weltetia.sdk.utils.DPIUtil.dip2px(horizontalPaddingTotal) - leftCutoutHeight) / column;
        }
    }

    /**
     * Both side-brand styles use a 7 dp edge gap; every other style, including null, uses 10 dp.
     */
    public static int getItemGapDp(String cardStyle) {
        if (TextUtils.equals("cardStyleSideBrand", cardStyle)) {
            // 收窄间隙和边距
            return 7;
        } else if (TextUtils.equals("cardStyleFoldScreenSideBrand", cardStyle)) {
            // 参考侧滑栏模式，收窄间隙和边距
            return 7;
        } else {
            return 10;
        }
    }

    /**
     * Same deductions as getItemWidth before the column split: cutout always, 50 dp side bar only
     * for cardStyleSideBrand.
     */
    public static int getAvailableWidth(String cardStyle) {
        int leftCutoutHeight = DisplayUtil.getCutoutHeight();
        if (TextUtils.equals("cardStyleSideBrand", cardStyle)) {
            // 侧滑栏场景扣除侧滑栏宽度
            int sideBrandWidthPx = com.weltetia.sdk.utils.DPIUtil.dip2px(50);
            return DisplayUtil.getAppWidth() - sideBrandWidthPx - leftCutoutHeight;
        } else {
            return DisplayUtil.getAppWidth() - leftCutoutHeight;
        }
    }

    /**
     * Joins trimmed text and trimmed inf, scales only the text part by size and bolds only the inf
     * part; e.g. (" 12 ", "万", 0.8f, true) gives "12万" with scale on 0..2 and bold on 2..3.
     */
    public static SpannableStringBuilder buildSpannableText(String text, String inf, float size, boolean bold) {
        String t = (TextUtils.isEmpty(text) ? "" : text.trim()) +
                (TextUtils.isEmpty(inf) ? "" : inf.trim());
        SpannableStringBuilder builder = new SpannableStringBuilder(t);
        int length = builder.length();
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
        // The scaled range ends where the trimmed inf begins; with an empty inf it covers the
        // whole string.
        builder.setSpan(sizeSpan, 0, length - (TextUtils.isEmpty(inf) ? "" : inf.trim()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (bold) {
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(styleSpan, length - (TextUtils.isEmpty(inf) ? "" : inf.trim()).length(), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Joins priceType of beans whose trimmed type is "icon" or "text" with "#"; e.g. types icon/a,
     * label/b, text/c give "a#c". Null beans, null types and empty priceType are skipped.
     */
    public static String joinPriceTypes(List<PriceInfoBean> priceInfoBeans) {
        if (SearchDataUtils.isEmptyList(priceInfoBeans)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PriceInfoBean bean : priceInfoBeans) {
            if(bean != null && bean.type != null //null先做判空
                    && !TextUtils.isEmpty(bean.priceType)
                    && (TextUtils.equals("icon", bean.type.trim())
                    ||TextUtils.equals("text", bean.type.trim()))){
                builder.append(bean.priceType);
                builder.append("#");
            }

        }
        // An empty builder has no trailing "#", so the result is "" in that case.
        String str = builder.toString();
        //只有原来有内容的情况下才移除最后一个字符
        return (str == null || !str.endsWith("#")) ? "" : str.substring(0, str.length() - 1);
    }

    /**
     * One segment per same-store item with a non-empty renewVersionPrice, joined by "_";
     * isO2oRender is not read here.
     */
    public static String joinSameStorePrices(WareInfoBean wareInfoBean, boolean isO2oRender) {
        if (wareInfoBean == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (SearchDataUtils.isNotEmptyList(wareInfoBean.sameStoreWareList)) {
            for (WareInfoBean.O2oItemProduct itemProduct : wareInfoBean.sameStoreWareList) {
                if (itemProduct != null && SearchDataUtils.isNotEmptyList(itemProduct.renewVersionPrice)) {
                    // An item whose joinPriceTypes result is empty still adds a segment, because
                    // the value goes through MtaReporter.valueOrDefault first.
                    builder.append(MtaReporter.valueOrDefault(joinPriceTypes(itemProduct.renewVersionPrice))).append("_");
                }
            }
        }
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    /**
     * Column count comes from DPIUtil for the current app width; getItemWidth divides by it, so
     * the two stay consistent.
     */
    public static int getFeedsColumnCount() {
        return DPIUtil.getFeedsColumn(DisplayUtil.getAppWidth(), false);
    }

    /**
     * 判断字符串是否需要进行替换<br>
     */
    public static String resolveValue(String value, String validValue, String defaultValue) {
        // Returns defaultValue only when value equals a non-empty validValue and defaultValue is
        // non-empty; otherwise value, with null turned into "". E.g. ("0", "0", "-100") gives
        // "-100" and (null, "0", "-100") gives "".
        String result = (value == null ? "" : value);
        if (TextUtils.isEmpty(value)
                || TextUtils.isEmpty(validValue)
                || !validValue.equals(value)
                || TextUtils.isEmpty(defaultValue)) {
            return result;
        }
        return defaultValue;
    }


    public static SpannableStringBuilder buildYuanPrice(String price, float size) {
        String pricePrefix = "\u00a5";
        String t = (TextUtils.isEmpty(pricePrefix) ? "" : pricePrefix) +
                (TextUtils.isEmpty(price) ? "" : price.trim());
        SpannableStringBuilder builder = new SpannableStringBuilder(t);
        int length = builder.length();
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
        builder.setSpan(sizeSpan, pricePrefix.length(), length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * size is in sp and is multiplied by the scaled density to get pixels; e.g. 14 sp at scaled
     * density 3 measures with a 42 px paint. Null text measures 0.
     */
    public static float measureTextWidth(String text, float size) {
        if (text == null) {
            return 0;
        }
        float pixels_sp = size * BaseInfo.getScaledDensity();
        TextPaint paint = new TextPaint();
        paint.setTextSize(pixels_sp);
        return paint.measureText(text);
    }

    /**
     * Like measureTextWidth, but the sp size first goes through the active text scale mode, and
     * bold uses the default bold typeface.
     */
    public static float measureTextWidthWithScale(Context context, String text, int size, boolean bold) {
        if (text == null) {
            return 0;
        }
        float pix;
        // When isTalriTia, the elder size is used, truncated to int; otherwise the
        // "switchScaleTextSizeOnPad15190" switch chooses between ViewUtil's adapted size and
        // TextScaleModeHelper's size, truncated to int.
        if (JDTalriTiaUtils.isTalriTia()) {
            //长辈模式字号
            pix = (int)JDTalriTiaUtils.getElderTextSize(size);
        } else {
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchScaleTextSizeOnPad15190")) {
                pix = ViewUtil.getAdaptedTextSize(context, size);
            } else {
                pix = (int)TextScaleModeHelper.Companion.getInstance().getScaleSize(JdSdk.getInstance().getApplicationContext(), size);
            }
        }
        // The chosen size is still treated as sp and converted with the scaled density, the same
        // as in measureTextWidth.
        float pixels_sp = pix * BaseInfo.getScaledDensity();
        TextPaint paint = new TextPaint();
        if (bold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        paint.setTextSize(pixels_sp);
        return paint.measureText(text);
    }

    /**
     * Width of charSize copies of one CJK character in bold, as an estimate for a label of that
     * many characters; zero or negative charSize measures the empty string.
     */
    public static float measureCharsWidth(Context context, int textSize, int charSize) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < charSize; i++) {
            sb.append("啊");
        }
        return measureTextWidthWithScale(context, sb.toString(), textSize, true);
    }

    /**
     * 判断参数列表中是否有null
     */
    public static boolean hasNullArg(Object... args) {
        for (Object obj : args) {
            if (obj == null) { //判断每个参数是否为null
                return true;
            }
        }
        return false;
    }

    /**
     * A null first object counts as the same; both objects are rebuilt from their JSON text, so
     * the key removals below never touch the caller's objects.
     */
    public static boolean isSameSearchParams(JSONObject searchParamObj, JSONObject searchParamObj2) {
        if (searchParamObj == null) {
            return true;
        }
        JSONObject resultObj = null;
        JSONObject tempObj = null;
        try {
            resultObj = new JSONObject(searchParamObj.toString());
            tempObj = new JSONObject(searchParamObj2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultObj != null && tempObj != null) {
            // A non-empty "tag" in the second object always means different; an empty one is
            // dropped from the second object only, so a "tag" left in the first object is compared
            // against "" below.
            if (tempObj.has("tag") && !TextUtils.equals(tempObj.optString("tag"), "")) {
                return false;
            } else {
                tempObj.remove("tag");
            }
            //以下字段不参与比较
            resultObj.remove("longitude");
            tempObj.remove("longitude");
            resultObj.remove("latitude");
            tempObj.remove("latitude");
            resultObj.remove("pageEntrance");
            tempObj.remove("pageEntrance");
            resultObj.remove("pvid");
            tempObj.remove("pvid");
            resultObj.remove("page");
            tempObj.remove("page");
            resultObj.remove("newVersion");
            tempObj.remove("newVersion");
            resultObj.remove("pagesize");
            tempObj.remove("pagesize");
            resultObj.remove("deviceidTail");
            tempObj.remove("deviceidTail");
            resultObj.remove("isCorrect");
            tempObj.remove("isCorrect");
            resultObj.remove("stock");
            tempObj.remove("stock");
            resultObj.remove("orignalSearch");
            tempObj.remove("orignalSearch");
            resultObj.remove("orignalSelect");
            tempObj.remove("orignalSelect");
            resultObj.remove("localNum");
            tempObj.remove("localNum");
            resultObj.remove("shopTab");
            tempObj.remove("shopTab");
            resultObj.remove("praiseTab");
            tempObj.remove("praiseTab");
            resultObj.remove("insertedCount");
            tempObj.remove("insertedCount");

            resultObj.remove("exposedCount");
            tempObj.remove("exposedCount");
            resultObj.remove("secondInsedCount");
            tempObj.remove("secondInsedCount");

            resultObj.remove("addressId");
            tempObj.remove("addressId");

            resultObj.remove("voice");
            tempObj.remove("voice");

            resultObj.remove("searchVersionCode");
            tempObj.remove("searchVersionCode");

            resultObj.remove("imagesize");
            tempObj.remove("imagesize");

            resultObj.remove("showShopTab");
            tempObj.remove("showShopTab");

            resultObj.remove("hotTagKw");
            tempObj.remove("hotTagKw");

            resultObj.remove("qpExclude");
            tempObj.remove("qpExclude");

            resultObj.remove("first_search");
            tempObj.remove("first_search");

            // When nothing is left in the second object the result is true, whatever keys remain
            // in the first.
            if (!tempObj.keys().hasNext()) {
                return true;
            }

            // Values are compared as strings from optString, so 1 and "1" match; a key missing on
            // one side reads as "".
            Iterator it = resultObj.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                String resultValue = resultObj.optString(key);
                String tempValue = tempObj.optString(key);
                // Each matched key is removed from the second object, so whatever remains after
                // the loop exists only there.
                if (!TextUtils.equals(resultValue, tempValue)) {
                    return false;
                } else {
                    tempObj.remove(key);
                }
            }


            // E.g. {keyword:a, page:2} and {keyword:a, page:3}: page is dropped, keyword matches
            // and is removed, nothing remains, so the result is true.
            return !tempObj.keys().hasNext();
        } else {
            return false;
        }
    }

    /**
     * Runs only while the container is not visible, so repeated calls don't stack loading views;
     * old children are cleared before the new Lottie view is added.
     */
    public static void showLoading(ViewGroup loadingView) {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.removeAllViews();
            loadingView.addView(BaseApplication.getLottieLoadingView());
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Frees the Lottie view's memory before hiding but leaves it attached; the next showLoading
     * removes it.
     */
    public static void hideLoading(ViewGroup loadingView) {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            if (loadingView.getChildAt(0) instanceof LottieLoadingView) {
                LottieLoadingView.freeLottieMemory(loadingView.getChildAt(0));
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 解密参数，needEncrypt为false时原样返回
     *
     * @param key     待解密的内容
     * @return 明文
     */
    public static String decryptParam(String key, boolean needEncrypt) {
        // With needEncrypt set, the value is decrypted with DesCbcCrypto using the key JDKeyStore
        // generates for "TrippleDES" and a null third argument.
        if(needEncrypt){
            return DesCbcCrypto.decrypt(key, JDKeyStore.getInstance().generateKey("TrippleDES"), null);
        } else {
            return key;
        }
    }

    /*---------- Plain view helpers used by the sort tab adapters ----------*/

    public static void show(View view) { ViewUtils.show(view); }

    public static void hide(View view) { ViewUtils.hide(view); }

    /**
     * A null view has width 0; before layout the view's own width is also 0.
     */
    public static int getWidth(View view) {
        return view == null ? 0 : view.getWidth();
    }

    public static boolean isDarkMode() {
        return ViewUtil.isDarkMode();
    }

    /** Whether the sort icon gets its small left margin (mobile config switch). */
    public static boolean isIconMarginEnabled() {
        return SearchPageUtils.isMobileConfigSwitchOn("switchSearchSortIconMargin");
    }

    /**
     * A null view counts as not selected.
     */
    public static boolean isSelected(View view) {
        return view != null && view.isSelected();
    }

    public static void setEnabled(View view, boolean enabled) { ViewUtils2.setEnabled(view, enabled); }

    public static void setSelected(View view, boolean selected) { ViewUtils.setSelected(view, selected); }

    public static void setText(TextView textView, String text) { ViewUtils.setText(textView, text); }

    /** Sets a color given as "#RRGGBB"; an empty or unparsable string leaves the color as it is. */
    public static void setTextColor(TextView textView, String color) {
        if (textView != null && ColorUtils.isValidColor(color)) {
            textView.setTextColor(android.graphics.Color.parseColor(color));
        }
    }

    public static void setTextColor(TextView textView, int color) { ViewUtils.setTextColor(textView, color); }

    /**
     * The resource id is resolved through SearchResourceUtil; a null view is ignored.
     */
    public static void setTextColorRes(TextView textView, int colorResId) {
        if (textView != null) {
            textView.setTextColor(SearchResourceUtil.getColor(colorResId));
        }
    }

    public static void setTextSize(TextView textView, float sizeSp) {
        if (textView != null) {
            textView.setTextSize(sizeSp);
        }
    }

    public static void setTextStyle(TextView textView, int style) { ViewUtils.setTextStyle(textView, style); }

    /**
     * Unlike getWidth, this delegates to ViewUtils.getViewWidth.
     */
    public static int measureWidth(View view) { return ViewUtils.getViewWidth(view); }

    public static void setMaxWidth(TextView textView, int maxWidth) { ViewUtils2.setMaxWidth(textView, maxWidth); }

    /** Back to the page's plain text color (light or dark). */
    public static void resetTextColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(ColorUtils.getTextColorSecondary());
        }
    }

    public static void applyDisabledTextColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(ColorUtils.getDisabledColor());
        }
    }

    /**
     * A null view is ignored, and a null drawable is passed through to clear the image.
     */
    public static void setImageDrawable(ImageView imageView, android.graphics.drawable.Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void setColorFilter(ImageView imageView, int color) {
        if (imageView != null) {
            imageView.setColorFilter(color);
        }
    }

    /**
     * The resource id is resolved to a color first, then applied through setColorFilter, which
     * ignores a null view.
     */
    public static void setColorFilterRes(ImageView imageView, int colorResId) {
        setColorFilter(imageView, SearchResourceUtil.getColor(colorResId));
    }

    /** Image sort tabs are switched off by their degrade switch. */
    public static boolean shouldHideImageTab() {
        return SearchPageUtils.isMobileConfigSwitchOn("switchSearchImageTabDegrade");
    }

    /** Image sort tabs don't follow the text scale, so they give way to text outside the standard scale mode. */
    public static boolean shouldHideImageTabFor(Context context) {
        // A null context also hides the image tab.
        return context == null || ViewUtil.isTextScaleModeNonStandard();
    }

}
