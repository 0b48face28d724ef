/*
 * Static helpers that move the user from the search product list to other screens: the search
 * input page, a shop page, the address picker and a new product list. openSearch and
 * openProductListByKeyword both prefer the presenter's pending IntentEntity over its current one,
 * then copy that entity's fields into the outgoing request. openProductListByKeyword and
 * openProductListWithTags only fill a ProductListParams with a source code and keyword and pass it
 * to openProductList, which merges the entity bundle, the previous page's presenter state, string
 * extra params and tag data into one Intent. When the caller is a ProductListActivity, openSearch
 * and openProductList also attach that page's ids, keyword and previous query.
 */
package com.jd.lib.search.navigate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.jump.UrlOpener;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.router.CallBackWithReturnListener;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.builder.RouterEntry;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Every method is static; the protected no-argument constructor passes null to the base class.
 */
public class SearchNavigator extends BaseNavigator{

    public static final int DEFAULT_MODE = 0;

    protected SearchNavigator() {
        super(null);
    }

    /**
     * Starts SearchActivity for result with request code 272, without animation. It returns
     * silently if the activity or presenter is null, or if both the pending and the current entity
     * are null. A non-empty presetKeyword is sent three ways: as keyWord, as hotword, and by
     * setting isGuess to true.
     */
    public static void openSearch(MvpBaseActivity activity, ProductListPresenter productListPresenter, String presetKeyword){
        if (activity== null || productListPresenter == null) {
            return;
        }
        IntentEntity entity = productListPresenter.getIntentEntity();
        IntentEntity pendingIntentEntity = productListPresenter.getPendingIntentEntity();
        // A pending entity, when present, takes precedence over the current one for every field
        // copied below.
        if (pendingIntentEntity != null) {
            entity = pendingIntentEntity;
        }
        if (entity ==  null) {
            return;
        }
        Intent intent = new Intent(activity,SearchActivity.class);
        intent.putExtra("keyWord", presetKeyword);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("prepath", "isFromProductList");
        intent.putExtra("isNoAnimation",true);
        // Hint and real words are sent only when the hint differs from the main word, with null
        // turned into an empty string; the flag itself is always sent so the search page can tell
        // the two cases apart.
        if (!entity.getIsHintwordSameMain()) {
            intent.putExtra("hintword", entity.mHintKeyWord == null ? "" : entity.mHintKeyWord);
            intent.putExtra("realword", entity.mRealKeyWord == null ? "" : entity.mRealKeyWord);
        }
        intent.putExtra("hintword_samewith_main", entity.getIsHintwordSameMain());
        intent.putExtra("hiddenAudioButton", entity.hasHiddenAudioButton);
        if (!TextUtils.isEmpty(presetKeyword)) {
            intent.putExtra("hotword", presetKeyword);
        }
        intent.putExtra("updateKeyword", entity.needUpdateKeyword);
        intent.putExtra("keywordUserInput", entity.keywordUserInput);
        intent.putExtra("logid", entity.lastLogId); //上一个页面的lid参数
        intent.putExtra("pvid", entity.lastPvid);
        if (entity.searchInfo!=null){
            intent.putExtra("searchinfo", entity.searchInfo);
        }
        if (!TextUtils.isEmpty(entity.featureBits)) {
            intent.putExtra("featureBits", entity.featureBits);
        }
        if (!TextUtils.isEmpty(entity.caller)) {
            intent.putExtra("caller", entity.caller);
        }
        intent.putExtra("channelHideTopTip",entity.channelHideTopTip);
        intent.putExtra("channelTopTipText",entity.channelTopTipText);
        intent.putExtra("channelNoDataTipText",entity.channelNoDataText);
        intent.putExtra("channelDefaultHintWord",entity.channelDefaultHintWord);
        intent.putExtra("hintWordIsDefault",entity.hintWordIsDefault);

        // Coordinates travel only as a pair: if either latitude or longitude is empty, neither is
        // sent.
        if (!TextUtils.isEmpty(entity.channelLatitude) && !TextUtils.isEmpty(entity.channelLongitude)) {
            intent.putExtra("channelLongitude", entity.channelLongitude);
            intent.putExtra("channelLatitude", entity.channelLatitude);
        }
        if (!TextUtils.isEmpty(entity.strUiForce)) {
            intent.putExtra("searchUiForce", entity.strUiForce);
        }
        intent.putExtra("global_from_channel",entity.mIsGlobalShopping);
        intent.putExtra("disposableUdnableAnim", true);
        if(!TextUtils.isEmpty(presetKeyword)) {
            intent.putExtra("isGuess", true);
        }
        // searchSourceType is only sent together with a non-empty hint logo URL.
        if(!TextUtils.isEmpty(entity.hintLogoUrl)) {
            intent.putExtra("hitLogoUrl", entity.hintLogoUrl);
            intent.putExtra("searchSourceType", entity.searchSourceType);
        }

        intent.putExtra("IsNeedReturn", true);
        // Previous-page data is added only when the calling activity is a ProductListActivity with
        // a presenter; note that the logidPrepage extra is filled from channelKeyword.
        if (!SearchDataUtils.hasNullArg(activity, intent)) {
            ProductListPresenter prepagePresenter = null;
            if (activity instanceof ProductListActivity) {
                prepagePresenter = ((ProductListActivity) activity).getPresenter();
            }
            if (prepagePresenter != null) {
                intent.putExtra("logidPrepage", prepagePresenter.channelKeyword);
                intent.putExtra("pvidPrepage", prepagePresenter.pvid);
                intent.putExtra("keyWordPrepage", prepagePresenter.keyword);
                intent.putExtra("MASK_NO_STOCK", prepagePresenter.getSearchConfig().prevQuery);
            }
        }
        intent.putExtra("productManageKey", entity.mManagerKey);
        intent.putExtra("channelRank", entity.channelRankStr);

        String channelName = entity.getOriginChannelName();
        if (!TextUtils.isEmpty(channelName)) {
            intent.putExtra("curChannelName", channelName);
            if (!entity.hitTabAnchorAb()) {
                String currentType;
                // The channel type comes from the current entity's bundle, not from the pending
                // entity chosen above; it is sent as an empty string when that entity or its
                // bundle is null, and is skipped entirely when hitTabAnchorAb is true.
                if (productListPresenter.getIntentEntity() == null || productListPresenter.getIntentEntity().bundle == null) {
                    currentType = "";
                } else {
                    currentType = productListPresenter.getIntentEntity().bundle.getString("curChannelType");
                }
                intent.putExtra("curChannelType", currentType);
            }
            intent.putExtra("tabAnchor", entity.tabAnchor);
        }
        // The boolean setting is sent as the string "1" or "0", not as a boolean extra.
        intent.putExtra("aiBSideSwitchMode", productListPresenter.getSearchConfig().adLessOrNoInfo ? "1" : "0");
        activity.startActivityForResult(intent, 272);
    }

    /**
     * Opens the shop for a list item, trying targets in a fixed order: the app-store URL as a
     * router jump, then the shop URL as an H5 page, then the A/B branch when goodShopABTest is
     * "1", and otherwise the default shop jump. Nothing happens when the item has no goodShop,
     * even if one of the URLs is set.
     */
    public static void openShop(FragmentActivity activity, WareInfoBean item, String highRelateCatid){
        if (item == null || activity== null || item.goodShop == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.openAPPStoreUrl)) {
            SearchJumpHelper.jumpByUrl(activity, item.openAPPStoreUrl, null);
        } else if (!TextUtils.isEmpty(item.toShopUrl)) {
            UrlOpener.openH5Page(activity, item.toShopUrl);
        } else if (!TextUtils.isEmpty(item.goodShop.goodShopABTest) && "1".equals(item.goodShop.goodShopABTest)) {
            // The A/B branch marks isSourceInnerApp and omits jumpTab and clickSku, so the shop
            // opens on its own default tab.
            WareInfoBean.GoodShopBean bean = item.goodShop;
            if (bean != null) {
                HashMap<String, Object> param = new HashMap<>();
                HashMap<String, Object> sourceInfo = new HashMap<>();
                sourceInfo.put("moduleId", "app-search");
                sourceInfo.put("entrance", "searchList");
                param.put("sourceInfo", sourceInfo);
                param.put("category", "jump");
                param.put("des", "jshopMain");
                param.put("sourceQuery", item.keyword);
                param.put("highRelateCatid", highRelateCatid);
                param.put("isSourceInnerApp", true);
                param.put("shopId", bean.goodShopId);
                param.put("venderId", item.venderId);
                param.put("shopName", bean.goodShopName);
                SearchJumpHelper.jumpByUrl(activity, "openApp.jdMobile://virtual", param);
            }
        } else {
            String shopId =  item.goodShop.goodShopId;
            String shopName = item.goodShop.goodShopName;
            // 跳转时带参，标识来源为搜索列表中的店铺
            HashMap<String, Object> param = new HashMap<>(8);
            HashMap<String, Object> sourceInfo = new HashMap<>(2);
            sourceInfo.put("moduleId", "app-search");
            sourceInfo.put("entrance", "searchList");
            param.put("sourceInfo", sourceInfo);
            param.put("category", "jump");
            param.put("des", "jshopMain");
            param.put("jumpTab", "allProduct");
            param.put("sourceQuery", item.keyword);
            param.put("highRelateCatid", highRelateCatid);
            param.put("clickSku", item.wareId);
            param.put("shopId", shopId);
            param.put("venderId", item.venderId);
            param.put("shopName", shopName);
            SearchJumpHelper.jumpByUrl(activity, "openApp.jdMobile://virtual", param);
        }
    }

    /**
     * Opens the address picker through the router for the delivery scene, passing the JSON built
     * here as extra data and forwarding the caller's listener for the result. The showTag object,
     * carrying type and cid3, is added only when the type read from jsonObject equals 1.
     */
    public static void openAddressView(final Context context, JDJSONObject jsonObject, CallBackWithReturnListener callBackWithReturnListener) {
        String url = JDRouter.to("JDBWebAddressModule", "showAddressView").build();
        RouterEntry entry = new RouterEntry();
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("type", "delivery");
            JSONObject params = new JSONObject();
            params.put("token", "YOUR_ADDRESS_TOKEN");
            params.put("sceneId", "basicShoppingProcess");
            params.put("from", "searchApp");
            params.put("channelsource" ,3);
            int type = jsonObject.optInt("type");
            long cid3 = jsonObject.optLong("cid3");
            if (type == 1){
                JSONObject showTagObj = new JSONObject();
                showTagObj.put("type" , type);
                showTagObj.put("cid3" , cid3);
                params.put("showTag" , showTagObj);
            }
            paramsObj.put("params" , params);
        } catch (Exception e){
            e.printStackTrace();
        }
        entry.extraData(paramsObj.toString());
        JDRouter.build(context, url).setRouterEntry(entry).callBackListener(callBackWithReturnListener). open();
    }

    /**
     * Launches ProductListActivity from a ProductListParams; params itself must be non-null
     * because it is read without a check. Extras are layered in order: entity bundle values,
     * previous-page presenter values, string extra params, then tag and text fields, so a later
     * putExtra with the same key replaces an earlier one.
     */
    public static void openProductList(Context context ,ProductListParams params){
        if(context == null) {
            return;
        }
        Intent intent = new Intent(context, ProductListActivity.class);
        IntentEntity intentEntity = params.entity;
        if (intentEntity != null) {
            // When the entity has a bundle, the keys below are written into that same Bundle
            // object, so the caller's entity keeps them after this call; intent.putExtras copies
            // the values into the Intent.
            Bundle b = intentEntity.bundle;
            // Without a bundle a fresh one is used, so comFromProductList and the keyword are
            // still sent.
            if (b == null) {
                b = new Bundle();
            }
            b.putBoolean("comFromProductList", true);
            b.putString("tabAnchor", params.entity.tabAnchor);
            b.putString("pvid", params.entity.lastPvid);
            b.putString("logid", params.entity.lastLogId);
            b.putString("keyWord", params.keyWord);
            if(!TextUtils.isEmpty(params.searchType)) {
                b.putString("search_type", params.searchType);
            }

            if(!TextUtils.isEmpty(params.preConversationId)) {
                b.putString("pre_conversation_id", params.preConversationId);
            }
            intent.putExtras(b);
        }
        ProductListPresenter prepagePresenter = null;
        if (context instanceof ProductListActivity) {
            prepagePresenter = ((ProductListActivity) context).getPresenter();
        }
        if (prepagePresenter != null) {
            intent.putExtra("logidPrepage", prepagePresenter.channelKeyword);
            intent.putExtra("pvidPrepage", prepagePresenter.pvid);
            intent.putExtra("keyWordPrepage", prepagePresenter.keyword);
            intent.putExtra("MASK_NO_STOCK", prepagePresenter.getSearchConfig().prevQuery);
        }
        // Only String values are copied as extras; numbers, booleans and nested objects in
        // extraParams are skipped, and a String value can overwrite any extra already set under
        // the same key.
        if (params.extraParams != null) {
            try {
                Iterator<String> keys = params.extraParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object object = params.extraParams.opt(key);
                    if (object instanceof String) {
                        intent.putExtra(key, params.extraParams.optString(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (params.topTagEntity != null) {
            intent.putExtra("tteForNextPage", params.topTagEntity);
        }

        // ArrayList is Serializable, so this check passes for any non-null list and only skips
        // null.
        if (params.topTagEntities instanceof Serializable) {
            intent.putExtra("topTagEntities", params.topTagEntities);
        }

        if (!TextUtils.isEmpty(params.showText)) {
            intent.putExtra("showText", params.showText);
        }

        if (!TextUtils.isEmpty(params.searchText)) {
            intent.putExtra("searchText", params.searchText);
        }

        // isJointTag is always sent, defaulting to false when the caller left it unset.
        intent.putExtra("isJointTag", params.isJointTag);
        intent.putExtra("productListSource", params.productListSource); //跳转source
        // A non-zero request code starts the page for result, but only from a BaseActivity; with
        // any other context and a non-zero code no activity is started. A zero code uses a plain
        // startActivity.
        if (params.requestCode != 0){
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).startActivityForResult(intent, params.requestCode);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens a new product list for a typed keyword with source code "1", forwarding extraParams.
     * It does nothing if the activity or presenter is null, if neither the pending nor the current
     * entity exists, or if the keyword is empty.
     */
    public static void openProductListByKeyword(ProductListActivity activity, ProductListPresenter productListPresenter, String keyword, JSONObject extraParams) {
        if (SearchDataUtils.hasNullArg(activity, productListPresenter)) {
            return;
        }
        IntentEntity entity = productListPresenter.getIntentEntity();
        IntentEntity pendingIntentEntity = productListPresenter.getPendingIntentEntity();
        if (pendingIntentEntity != null) {
            entity = pendingIntentEntity;
        }
        if (entity ==  null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ProductListParams params = new ProductListParams();
        params.productListSource = "1";
        params.keyWord = keyword;
        params.entity = entity;
        params.extraParams = extraParams;
        openProductList(activity, params);
    }

    /**
     * Opens a new product list with source code "4" for a tag selection, using the entity passed
     * in rather than the presenter's. The tag list, show text and search text are forwarded;
     * topTagEntity stays null and isJointTag stays false. It returns early on a null activity or
     * entity or an empty keyword.
     */
    public static void openProductListWithTags(ProductListActivity activity, IntentEntity entity,
                                               ArrayList tagEntities, String selectShowText, String selectSearchText, String keyWord) {
        if (SearchDataUtils.hasNullArg(activity, entity)) {
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        ProductListParams params = new ProductListParams();
        params.productListSource = "4";
        params.keyWord = keyWord;
        params.entity = entity;
        params.showText = selectShowText;
        params.searchText = selectSearchText;
        params.topTagEntities = tagEntities;
        openProductList(activity, params);
    }
}
