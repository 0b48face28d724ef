/*
 * Turns the search page's filter state into two forms and routes taps on result cards to their
 * landing pages. buildFilterParams walks the configured, shop, price, category, dispatch,
 * time-line, delivery-time and unified filters and joins their selections into one
 * "-100@group::value" string, with commas inside a group and semicolons between groups.
 * buildFilterJson walks much the same filters into a JSON array of analytics items and stores it
 * on the state with setFilterArray; later calls return that stored array for as long as
 * getFilterArray is non-null. jumpToWare picks a route by trying a star URL, then an open-app URL,
 * then wareType-specific targets; jumpByUrl, UrlOpener, JumpUtil and jumpToProductDetail carry out
 * the jump. jumpToProductDetail either builds a Bundle or a flat JSON jump request, depending on a
 * mobile config switch.
 */
package com.jd.lib.search.jump;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.DynamicFilterChild;
import com.jd.lib.search.core.model.entity.DynamicFilterItem;
import com.jd.lib.search.core.model.entity.DynamicFilterPanelBean;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchToPdParams;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.DispatchProvinceBean;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.core.model.entity.productlist.TagContainerConfigV1366;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view2.ProductListView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.corepage.core.log.JDCLogUtils;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.search.view.PriceInfoBean;
import com.weltetia.common.unification.translation.JDTransitionManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索页 跳转相关的逻辑
 *
 */
public class SearchJumpHelper {
    /**
     * 未登录时先登录，再执行收藏
     */
    public static void jumpAfterLogin(final Context context, final BaseActivity activity, final String id) {
        // An empty or null id ends the call here, with no login prompt and no favorite request.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The login detour is taken only when nobody is logged in and context is a BaseActivity.
        // If the user is already logged in, or context is any other kind of Context, the favorite
        // is sent at once. The favorite call always gets the separate activity argument, while the
        // login helper gets context.
        if (!LoginUserBase.hasLogin() && context instanceof BaseActivity) {
            // The favorite call is wrapped in a Runnable and handed to the login helper, which the
            // doc comment describes as running it after login.
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) context, new Runnable() {
                @Override
                public void run() {
                    ProductListLoader.addFavorite(activity, id);
                }
            });
        } else {
            ProductListLoader.addFavorite(activity, id);
        }
    }


    /**
     * 构建 所有筛选条件 到搜索结果页的 筛选参数
     */
    public static String buildFilterParams(SearchFilterState searchFilterState) {
        // Each selection becomes "-100@<group>::<value>". Values in one group are joined by ','
        // and groups end with ';', and the final ';' is dropped at the end. Example: a min price
        // of 10 with no max, plus a selected category "Books", gives
        // "-100@价格区间::10-100000;-100@全部分类::Books".
        StringBuilder stringBuilder = new StringBuilder();

        // 构建自配筛选 参数
        StringBuilder buildSb = null;
        // Stays empty when searchFilterState or its configured filter group is null, so this
        // section adds nothing to the result.
        String savedConfiguredSelectedItem = "";
        // Only this first section tests searchFilterState for null. Every later section calls its
        // getters directly, so callers must pass a non-null state.
        if (searchFilterState != null) {
            buildSb = new StringBuilder();
            ConfiguredFilterGroup configuredFilterGroup = searchFilterState.getConfiguredFilterGroup();
            if (configuredFilterGroup != null) {

                // The select indexes are positions into the configured filter list, not ids. An
                // empty index list adds no selected entries.
                List<Integer> configuredSelectIndex = configuredFilterGroup.getSelectIndexs();
                List<ConfiguredFilter> filters = configuredFilterGroup.getConfiguredFilters();
                if (configuredSelectIndex != null && filters != null && configuredSelectIndex.size() > 0) {

                    for (Integer selectIndex: configuredSelectIndex) {
                        // An index at or beyond the end of the filter list is skipped silently.
                        if (filters.size() > selectIndex) {
                            ConfiguredFilter item = filters.get(selectIndex);
                            // Every configured selection goes under the same fixed group label and
                            // uses bodyKey as its value, because these filters carry no value id.
                            buildSb.append("-100@");
                            // 该筛选项无 value id
                            buildSb.append("示例服务");
                            buildSb.append("::");
                            buildSb.append(item.bodyKey);
                            buildSb.append(",");
                        }
                    }
                }

                // Once the sort has been cleared, a stock entry is added by default unless the
                // filter list already has one.
                if (searchFilterState.isClearedSort) {
                    boolean isStockSele = false; // 没选 有货
                    boolean hasConfiguredFilter = SearchDataUtils.isNotEmptyList(filters);
                    if (hasConfiguredFilter) {
                        // The scan covers every configured filter, selected or not, and looks for
                        // a bodyKey equal to "stock".
                        for (ConfiguredFilter item: filters) {
                            if (item != null && TextUtils.equals(item.bodyKey, "stock")) {
                                isStockSele = true;
                            }
                        }
                    }

                    // 没有选 有货 时，默认带上 有货
                    if (!isStockSele && !searchFilterState.skipDefaultStock) {
                        buildSb.append("-100@");
                        buildSb.append("示例服务");
                        buildSb.append("::");
                        buildSb.append("stock");
                        buildSb.append(",");
                    }
                }



                // Drops the trailing comma and closes the group with ';'. This happens only when
                // something was appended, so an empty section leaves no stray ';'.
                if (buildSb.length() != 0) {
                    if (buildSb.length() > 0 && buildSb.charAt(buildSb.length() - 1) == ',') {
                        buildSb.deleteCharAt(buildSb.length() - 1);
                    }
                    buildSb.append(";");
                }

                // buildSb was created above whenever the state is non-null, so this always copies
                // the section out.
                if (buildSb != null) {
                    savedConfiguredSelectedItem = buildSb.toString();
                }
            }
        }
        // Appending an empty string leaves the builder unchanged, so skipped sections need no
        // special case.
        stringBuilder.append(savedConfiguredSelectedItem);





        // 构建头号店 参数
        String savedShopInfoItem = "";
        // Shop filters: each checked ShopFilterItem becomes one value under the entity's
        // exportedName as the group label.
        if (searchFilterState != null && searchFilterState.getShopFilterEntity() != null) {
            ShopFilterEntity shopFilterEntity = searchFilterState.getShopFilterEntity();
            // An empty or null shopFilters list adds nothing.
            if (SearchDataUtils.isEmptyList(shopFilterEntity.shopFilters) == false) {
                StringBuilder sb = new StringBuilder();
                for (ShopFilterItem item: shopFilterEntity.shopFilters) {
                    // Unchecked and null items are skipped. Example: two checked names "A" and "B"
                    // under exportedName "Shops" give "-100@Shops::A,-100@Shops::B;".
                    if (item != null && item.isChecked()) {
                        sb.append("-100@");
                        sb.append(shopFilterEntity.exportedName);
                        sb.append("::");
                        sb.append(item.shopFilterName);
                        sb.append(",");
                    }
                }

                // sb is empty when no item was checked, and then savedShopInfoItem stays "".
                if (TextUtils.isEmpty(sb) == false) {

                    // 去掉末尾多余的 , 号
                    if(sb.charAt(sb.length() - 1) == ',') {
                        sb.deleteCharAt(sb.length() -1);
                    }


                    sb.append(";");
                    savedShopInfoItem = sb.toString();
                }
            }
        }
        stringBuilder.append(savedShopInfoItem);



        // 构建 价格区间 参数
        String savedPriceItem = "";
        // Price range: one entry whose value is "min-max".
        PriceFilter priceFilter = searchFilterState.getPriceFilter();

        // The entry is written when at least one bound is non-empty. A missing min becomes "0" and
        // a missing max becomes "100000". Example: min empty, max "200" gives "-100@价格区间::0-200;".
        if (priceFilter != null && (TextUtils.isEmpty(priceFilter.getMinPrice()) == false
                || TextUtils.isEmpty(priceFilter.getMaxPrice())==false)) {
            savedPriceItem = "-100@";
            savedPriceItem += "价格区间::";
            savedPriceItem += (!TextUtils.isEmpty(priceFilter.getMinPrice()) ? priceFilter.getMinPrice() : "0");
            savedPriceItem += "-";
            savedPriceItem += (!TextUtils.isEmpty(priceFilter.getMaxPrice()) ? priceFilter.getMaxPrice() : "100000");
            savedPriceItem += ";";
        }

        stringBuilder.append(savedPriceItem);




        // 构建分类参数
        String savedCateItem = "";
        // Category: only a selected order above 0 is written, so index 0 never produces an entry.
        SearchFilter searchFilter = searchFilterState.getSearchFilter();
        if (searchFilter != null) {
            int nCurrentCate = searchFilter.getSelectedOrder();
            if (nCurrentCate > 0) {
                List<Catelogy> categoryList = searchFilter.getmCategoryList();

                // An order at or beyond the list size adds nothing. The list itself is used
                // without a null check.
                if (categoryList.size() > nCurrentCate) {
                    Catelogy catelogy = categoryList.get(nCurrentCate);
                    savedCateItem = "-100@";
                    savedCateItem += "全部分类::";
                    savedCateItem += catelogy.name;
                    savedCateItem += ";";
                }
            }
        }

        stringBuilder.append(savedCateItem);




        // 构建发货地参数
        String savedDispatchItem = "";
        // Dispatch locations: provinces and cities go into one shared builder, so they end up in
        // one ';'-closed group.
        DispatchFilter dispatchFilter = searchFilterState.getDispatchFilter();
        // This builder is declared outside the null check, but it is only filled when
        // dispatchFilter exists.
        StringBuilder sb = new StringBuilder();
        if (dispatchFilter != null) {
            // Iterates a copy of the selected province orders. Each order must be below the
            // province list size to be written.
            List<Integer> provinceOrder = dispatchFilter.getProvinceSelectedOrderCopy();

            for (Integer order : provinceOrder) {
                if (dispatchFilter.province != null && dispatchFilter.province.size() > order) {
                    DispatchProvinceBean provinceBean = dispatchFilter.province.get(order);
                    sb.append("-100@");
                    sb.append("发货地");
                    sb.append("::");
                    sb.append(provinceBean.name);
                    sb.append(",");
                }
            }

            // Cities are appended after provinces under the same group label, again guarded by the
            // city list size.
            List<Integer> cityOrder = dispatchFilter.getCitySelectedOrderCopy();
            for (Integer order : cityOrder) {
                if (dispatchFilter.city != null && dispatchFilter.city.size() > order) {
                    DispatchProvinceBean cityBean = dispatchFilter.city.get(order);
                    sb.append("-100@");
                    sb.append("发货地");
                    sb.append("::");
                    sb.append(cityBean.name);
                    sb.append(",");
                }
            }

            // Replaces the final comma with ';'. Example: province "Zhejiang" plus city "Hangzhou"
            // gives "-100@发货地::Zhejiang,-100@发货地::Hangzhou;".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                sb.append(";");
            }

            // Only non-empty output replaces the "" default.
            if (sb.length() > 0) {
                savedDispatchItem = sb.toString();
            }
        }

        stringBuilder.append(savedDispatchItem);




        // 构建时间线参数
        String savedTimeItem = "";
        // Time line: a single value, written only when a delivery time is selected. Label and tag
        // both pass through valueOrDefault.
        TimeLineOutFilter timeLineFilter = searchFilterState.getTimeLineFilter();

        if (timeLineFilter != null && timeLineFilter.mSelectDeliveryTime != null) {
            savedTimeItem = "-100@";
            savedTimeItem += MtaReporter.valueOrDefault(timeLineFilter.exportedName);
            savedTimeItem += "::";
            savedTimeItem += MtaReporter.valueOrDefault(timeLineFilter.mSelectDeliveryTime.tag);
            savedTimeItem += ";";
        }

        stringBuilder.append(savedTimeItem);

        String savedDeliveryTimeItem = "";
        // Delivery-time merge filter: each item returned by getAllSelectItem is checked again with
        // isChecked before it is written under exportedName.
        if (searchFilterState.deliveryTimeFilter != null) {

            StringBuilder builder = new StringBuilder();

            List<DeliveryTimeMergeFilterEntity.MergeFilterListItem> checkedItems = searchFilterState.deliveryTimeFilter.getAllSelectItem();
            for (DeliveryTimeMergeFilterEntity.MergeFilterListItem item : checkedItems) {
                if (item.isChecked()) {
                    builder.append("-100@");
                    builder.append(searchFilterState.deliveryTimeFilter.exportedName);
                    builder.append("::");
                    builder.append(item.showName);
                    builder.append(",");
                }
            }

            // An empty builder leaves savedDeliveryTimeItem as "". Otherwise the trailing comma
            // becomes ';'.
            if (builder.length() != 0) {
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append(";");
                }
                savedDeliveryTimeItem = builder.toString();
            }
        }

        stringBuilder.append(savedDeliveryTimeItem);



        //拼装其它中表单列表
        if (searchFilterState.getUnifiedFilters() != null) {
            for (UnifiedFilter unifiedFilter : searchFilterState.getUnifiedFilters()
            ) {
                StringBuilder buildUnifiedFilters = new StringBuilder();
                // The prefix "<id>@<expandSortName>" is built once per filter and reused for every
                // selected value.
                StringBuilder builder = new StringBuilder(TextUtils.isEmpty(unifiedFilter.expandSortId) ? "-100" : unifiedFilter.expandSortId);
                builder.append("@").append(unifiedFilter.expandSortName);
                // A single-select order above 0 writes exactly one value, looked up by that order
                // in getItems. Order 0 falls through to the multi-select list instead.
                if (unifiedFilter.getSelectedSingleOrder() > 0) {
                    Item item = unifiedFilter.getItems().get(unifiedFilter.getSelectedSingleOrder());
                    // The single-select branch adds no comma, so no trimming is needed there.
                    buildUnifiedFilters.append(builder).append("::").append(item.showName);
                } else {
                    // Multi-select: every copied order inside the items list appends
                    // "prefix::showName,". Out-of-range orders are skipped.
                    for (Integer integer : unifiedFilter.getCurrentCopySelectedOrders()) {
                        List<Item> items = unifiedFilter.getItems();
                        if (items != null && items.size() > integer) {
                            buildUnifiedFilters.append(builder).append("::").append(items.get(integer).showName).append(",");
                        }
                    }
                    // Removes the comma after the last multi-select value.
                    if (buildUnifiedFilters.length() > 0 && buildUnifiedFilters.charAt(buildUnifiedFilters.length() - 1) == ',') {
                        buildUnifiedFilters.deleteCharAt(buildUnifiedFilters.length() - 1);
                    }

                }
                String item = buildUnifiedFilters.toString();
                // A unified filter with no selection yields "" and is skipped, so it adds no empty
                // ';' segment.
                if (!TextUtils.isEmpty(item)) {
                    stringBuilder.append(item);
                    stringBuilder.append(";");
                }
            }
        }

        // Every section ends with ';', so one trailing ';' is removed to give the "a;b;c" form. An
        // all-empty state returns "".
        if (stringBuilder.length() > 0 && stringBuilder.charAt(stringBuilder.length() - 1) == ';') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }


    /**
     * 通过 openApp 链接跳转落地页，params 作为附加参数带上
     */
    @SuppressWarnings("unchecked")
    public static boolean jumpByUrl(Context context, String uri, HashMap params) {
        // Returns false without jumping for a null context or empty uri. Otherwise it returns true
        // once the jump is issued, whatever the jump itself does.
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        // The target URL is logged at level 2 under the "ProductListPage" tag before the jump is
        // built.
        HashMap map = new HashMap();
        map.put("jumpUrl", uri);
        JDCLogUtils.log(2, "ProductListPage", map, "RN方式跳转落地页");
        // The builder starts from the parsed uri. Extra params are layered on as map entries
        // below.
        OpenAppJumpBuilder.Builder builder = new OpenAppJumpBuilder.Builder(Uri.parse(uri));

        if (params != null) {
            // The raw map is walked entry by entry. Keys are cast to CharSequence and String, so
            // keys are expected to be strings. Null entries and empty keys are skipped.
            Set<Map.Entry> entrySet = params.entrySet();
            for (Map.Entry entry : entrySet) {
                if (entry != null && !TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    // map returns the builder, and the result is stored so that each added entry
                    // carries forward.
                    builder = builder.map((String) entry.getKey(), entry.getValue());
                }
            }
        }
        // Builds the jump and fires it against the given context.
        builder.build().jump(context);

        return true;
    }


    /**
     * 点击商品后的跳转逻辑
     */
    public static void jumpToWare(final FragmentActivity activity, final boolean isSop, final SourceEntity sourceEntity,
                                  final WareInfoBean info, final String searchWord, final String modelId, final String cid3,
                                  final SearchToPdParams param) {



        // A null info ends the call, so a tap on an empty card does nothing.
        if (info == null) {
            return;
        }

        // starType and starOpenAPPUrl drive the first route, which is tried before any wareType
        // logic.
        String isAR = info.starType;
        String url = info.starOpenAPPUrl;

        String wareType = null;

        int UNKNOWN = SearchViewUtils.DEFAULT_VALUE;

        // For starType "1" or "2" (compared after trim) the star URL is opened. The method returns
        // only if UrlOpener.openUrl reports success; on failure it falls through to the routes
        // below.
        if (!SearchDataUtils.hasNullArg(activity, isAR, url) && (TextUtils.equals(isAR.trim(), "2") || TextUtils.equals(isAR.trim(), "1")) && UrlOpener.openUrl(activity, url)) {
            return;
        }

        // A non-empty openAPPUrl overrides all wareType handling and is opened via jumpByUrl.
        if (!TextUtils.isEmpty(info.openAPPUrl)) {
            jumpByUrl(activity, info.openAPPUrl, null);
            return;
        }

        wareType = info.wareType;
        boolean fromArticle = false;
        // These ware types are handled as product cards: an H5 link when one exists, otherwise the
        // product detail page.
        if (TextUtils.equals(wareType, "WareInfo") || TextUtils.equals(wareType, "auction") || TextUtils.equals(wareType, "style12") || TextUtils.equals(wareType, "News_tab_immersive")
                || TextUtils.equals(wareType, "locStyle12") || TextUtils.equals(wareType, "locConsumerMedicalCardV12") || TextUtils.equals(wareType, "locCarCardV12") || TextUtils.equals(wareType, "locMaterialsCardV12")) {
            fromArticle = true;
        }
        if (fromArticle) {
            // toMURL takes priority over the native detail page.
            if (!TextUtils.isEmpty(info.toMURL)) {
                UrlOpener.openH5Page(activity, info.toMURL);
            } else {
                jumpToProductDetail(activity, isSop, sourceEntity, info, searchWord, modelId, param);

            }
        } else if (TextUtils.equals(wareType, "Drug")) {
            if (!TextUtils.isEmpty(info.toMURL)) {
                UrlOpener.openH5Page(activity, info.toMURL);
            }
        } else if (TextUtils.equals(wareType, "article")) {
            // articleType "3" tries three targets in order: a together-list jump built from
            // goodWareParams, then findGoodOpenUrl, then a worthbuy_detail page built from
            // articleId.
            if (TextUtils.equals("3", info.articleType)) {
                // Needs both goodWareParams and its params. The destination is goodWareParams.des,
                // or "product_together_list" when des is empty.
                if (info.goodWareParams != null && info.goodWareParams.params != null) {
                    String url2 = info.goodWareParams.des;
                    JDJSONObject jsonParams = new JDJSONObject();

                    WareInfoBean.GoodGoodsTogetherBean togetherBean = info.goodWareParams.params;
                    jsonParams.put("materialPoolId", togetherBean.materialPoolId);
                    jsonParams.put("sourcemateriaid", togetherBean.sourcemateriaid);
                    // An empty channel from the card defaults to "search".
                    String channel = !TextUtils.isEmpty(togetherBean.channel) ? togetherBean.channel : "search";
                    jsonParams.put("channel", channel);
                    jsonParams.put("keyword", searchWord);
                    jsonParams.put("cid3", cid3);
                    jsonParams.put("sourcestyle", togetherBean.sourcestyle);
                    jsonParams.put("styleSwitch", togetherBean.styleSwitch);
                    jsonParams.put("textStyleSwitch", togetherBean.textStyleSwitch);
                    jsonParams.put("biinfo", togetherBean.biinfo);

                    JumpEntity entity = new JumpEntity();
                    entity.des = TextUtils.isEmpty(url2) ? "product_together_list" : url2;
                    entity.params = jsonParams.toJSONString();

                    JumpUtil.execJump(activity, entity, -1);
                    return;
                }

                // Second fallback: a ready-made open-app URL, used as given.
                if (!TextUtils.isEmpty(info.findGoodOpenUrl)) {
                    SearchJumpUtil.openAppUrl(activity, info.findGoodOpenUrl);
                    return;
                }

                // Last fallback: builds the detail jump from articleId, with channel "search",
                // isInstation true and customizationType "50".
                String articleId = info.articleId;
                JDJSONObject params = new JDJSONObject();
                params.put("isInstation", true);
                params.put("id", articleId);
                params.put("channel", "search");
                params.put("keyword", searchWord);
                params.put("cid3", cid3);
                params.put("customizationType", "50");
                JumpEntity entity = new JumpEntity();
                entity.des = "worthbuy_detail";
                entity.params = params.toJSONString();
                JumpUtil.execJump(activity, entity, -1);
            } else if (TextUtils.equals("1", info.articleType)) {
                jumpByUrl(activity, info.articleOpenAPPUrl, null);
            }
        } else if (TextUtils.equals(wareType, "doctor") || TextUtils.equals(wareType, "doctorstyle12")) {// 医生名片

            // Doctor cards open cardUrl when it is present, otherwise the product detail page.
            // Ware types not matched by any branch do nothing.
            if (!TextUtils.isEmpty(info.cardUrl)) {
                UrlOpener.openUrl(activity, info.cardUrl);
                return;
            } else {
                jumpToProductDetail(activity, isSop, sourceEntity, info, searchWord, modelId, param);
            }
        }
    }

    /**
     * 根据搜索参数判断 channel 类型
     */
    public static String getChannelType(JSONObject searchParam, String keyword, boolean isSop) {
        // A null search param gives "0" before isSop is even looked at.
        if (searchParam == null) {
            return "0";
        }

        // The checks run in order and the first match wins. Example: not SOP, params
        // {"channelId":"5","jdSupermarket":1} gives "4-2". Params with only unrelated keys and
        // keyword "tea" give "11-3".
        if (isSop) {
            return "2";
        } else if (searchParam.has("channelId") && searchParam.has("globalPurchaseFilter")) {
            return "4-1";
        } else if (searchParam.has("channelId") && searchParam.has("jdSupermarket")) {
            return "4-2";
        } else if (!TextUtils.isEmpty(searchParam.optString("channelId"))) {
            return "4";
        } else if (searchParam.has("author") || searchParam.has("publishers")) {
            return "8";
        } else if (searchParam.has("globalPurchaseFilter")) {
            return "11-1";
        } else if (searchParam.has("promotionID")) {
            return "11-2";
        } else if (!TextUtils.isEmpty(keyword)) {
            return "11-3";
        } else if (searchParam.has("searchFilterType")) {
            return "11-4";
        } else if (searchParam.has("brandIds")) {
            return "15";
        }

        // "1" is the fallback when no key or keyword matched.
        return "1";
    }


    /**
     * Opens the product detail page for a card. With the config switch on, it packs ware, search,
     * onebox, recommendation, price and router data into a Bundle and starts the page through
     * DeeplinkProductDetailHelper. Otherwise it builds a flat JSON request and dispatches it
     * through OpenAppJumpController.
     */
    private static void jumpToProductDetail(final FragmentActivity activity, final boolean isSop, final SourceEntity sourceEntity, final WareInfoBean info,
                                            final String searchWord, final String modelId, final SearchToPdParams param) {

        // The switch chooses between the Bundle route and the JSON dispatch route in the else
        // branch. Both build much the same data.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchJumpPdOpenApp15280")) {
            SourceEntity entity;
            // A caller-supplied SourceEntity is modified in place to source type "search", so the
            // caller's object changes too.
            if (sourceEntity == null) {
                entity = new SourceEntity("search", "");
            } else {
                entity = sourceEntity;
                entity.setSourceType("search");
            }

            // Onebox fields default to "", so non-onebox cards still pass defined strings to the
            // builder.
            String oneboxSource = "";
            String oneboxKeyword = "";
            String passThroughMap = "";
            String entityId = "";

            // For onebox cards the onebox fields are copied out, and passThroughMap is serialized
            // to a string (or "" when it is null).
            if (info != null && info.isOneBoxViewHolder()) {
                oneboxSource = info.oneBoxEntity.oneboxSource;
                oneboxKeyword = info.oneBoxEntity.oneboxKeyword;
                JDJSONObject tempJson = info.oneBoxEntity.passThroughMap;
                passThroughMap = tempJson != null ? tempJson.toString() : "";
                entityId = info.oneBoxEntity.entityId;
            }

            // Builds the searchWareflag JSON: keyWord, categoryId ("-100" when info is null) and
            // rankId when a ranking bean is found.
            JSONObject searchParamJson = new JSONObject();
            try {
                searchParamJson.put("keyWord", searchWord);
                searchParamJson.put("categoryId", info != null ? info.catid : "-100");
                WareInfoBean.GatherRankingBean selectedRankingBean = null;
                // Ranking lookup happens only when the activity is a ProductListView. It asks for
                // the selected tab's bean at position 0 first and falls back to position 1.
                if (activity instanceof ProductListView && info != null) {
                    ProductListView productView = (ProductListView) activity;
                    TagContainerConfigV1366 configV1366 = new TagContainerConfigV1366();
                    configV1366.showStyle = productView.getSelectedTab();
                    configV1366.whatPositionAmIn = 0;

                    selectedRankingBean = info.getGatherRankingBean(configV1366);
                    if (selectedRankingBean == null) {
                        configV1366.whatPositionAmIn = 1;
                        selectedRankingBean = info.getGatherRankingBean(configV1366);
                    }

                }

                if (selectedRankingBean != null) {
                    searchParamJson.put("rankId", selectedRankingBean.rankId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String searchParam = searchParamJson.toString();


            JDJSONObject recommendExt = null;

            // Recommendation extras are built only for items with a pageidForMta. They come from
            // copyStringFields of either the sub-SKU temp params or the router params.
            if (info != null && !TextUtils.isEmpty(info.pageidForMta)) {
                // Sub-SKU params are used once: they are cleared and isSubSku is reset, so the
                // next tap on the same item reads routerParam instead.
                if (info.isSubSku) {
                    if (info.tempParamsForSubSku != null) {
                        recommendExt = SearchDataUtils.copyStringFields(info.tempParamsForSubSku.params);
                    }

                    info.tempParamsForSubSku = null;
                    info.isSubSku = false;
                } else {
                    if (info.routerParam != null) {
                        recommendExt = SearchDataUtils.copyStringFields(info.routerParam.params);
                    }
                }
            }
            // page_id and event_id are added to the copied extras. Without extras, recommendExt is
            // sent as "".
            if (recommendExt != null) {
                recommendExt.put("page_id", info.pageidForMta);
                recommendExt.put("event_id", info.eventidForMta);
            }

            Bundle bundle;

            // The SOP and non-SOP bundles differ only in the added sop() call (and the order of
            // personas and searchParam). From here on info is used without a null check, so this
            // route needs a non-null info.
            if (isSop) {
                bundle = DeeplinkProductDetailHelper.BundleBuilder.from(info.wareId)
                        .imageTitlePrice(info.imageurl, info.getName(), info.jdPrice)
                        .searchParam(buildSearchParam(info, searchWord))
                        .sop()
                        .personas()
                        .sourceEntity(entity)
                        .modelId(modelId)
                        .oneboxSource(oneboxSource)
                        .oneboxKeyword(oneboxKeyword)
                        .passThroughMap(passThroughMap)
                        .entityId(entityId)
                        .searchWareflag(searchParam)
                        .recommendExt(recommendExt == null ? "" : recommendExt.toString())
                        .build();
            } else {
                bundle = DeeplinkProductDetailHelper.BundleBuilder.from(info.wareId)
                        .imageTitlePrice(info.imageurl, info.getName(), info.jdPrice)
                        .personas()
                        .searchParam(buildSearchParam(info, searchWord))
                        .sourceEntity(entity)
                        .modelId(modelId)
                        .oneboxSource(oneboxSource)
                        .oneboxKeyword(oneboxKeyword)
                        .passThroughMap(passThroughMap)
                        .entityId(entityId)
                        .searchWareflag(searchParam)
                        .recommendExt(recommendExt == null ? "" : recommendExt.toString())
                        .build();
            }


            // The previous-page price is attached only while the price switch is off, and never
            // for a skuIdSearch request.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductListSkuPriceMo15120")) {
                if (bundle != null && info != null && !TextUtils.equals(info.requestSceneType, "skuIdSearch")) {// skuId直达，不携带价格
                    List<PriceInfoBean> priceBeanList = info.renewVersionPrice;
                    if (!SearchDataUtils.isEmptyList(priceBeanList)) {

                        PriceInfoBean selectPriceBean = null;
                        String selectedPrice = null;
                        String selectedPriceType = null;
                        // 当前是第几个价格（0 起）
                        int pos = 0;

                        // Walks the entries of type "price", keeping the one with the lowest
                        // parsed price. Ties keep the earlier entry. An unparsable price becomes
                        // -1 and so counts as lower than any parsed price.
                        for (PriceInfoBean item : priceBeanList) {
                            if (item == null) {
                                continue;
                            }

                            if (!TextUtils.equals(item.type, "price")) {
                                continue;
                            }

                            if (selectPriceBean != null) {

                                // 上一个最低价
                                String lastPrice = stripYuanSign(selectPriceBean.price);

                                // 本次价格
                                String currentPrice = stripYuanSign(item.price);

                                float lastPriceVal = 0;

                                lastPriceVal = SearchDataUtils.parseFloat(lastPrice, -1);

                                float currentPriceVal = 0;

                                currentPriceVal = SearchDataUtils.parseFloat(currentPrice, -1);

                                if (currentPriceVal < lastPriceVal) {
                                    selectPriceBean = item;
                                }

                            } else {
                                selectPriceBean = item;
                            }

                            // Each pass reads from the current lowest entry's mta, choosing keys
                            // by pass number: fir* on pass 0, sec* on pass 1, 3rd* on pass 2.
                            // Passes from 3 onward keep the values already read.
                            JDJSONObject priceMta = selectPriceBean.mta;
                            // An entry without mta still advances pos, so the key choice for later
                            // passes stays tied to their position.
                            if (priceMta == null) {
                                pos++;
                                continue;
                            }

                            if (pos == 0) {
                                selectedPriceType = priceMta.optString("firpricetype");
                                selectedPrice = selectPriceBean.mta.optString("firprice");

                            } else if (pos == 1) {
                                selectedPriceType = priceMta.optString("secpricetype");
                                selectedPrice = selectPriceBean.mta.optString("secprice");

                            } else if (pos == 2) {
                                selectedPriceType = priceMta.optString("3rdpricetype");
                                selectedPrice = selectPriceBean.mta.optString("3rdprice");
                            }
                            pos++;
                        }


                        if (!TextUtils.isEmpty(selectedPrice)) {
                            // A price of type "48" is never sent. An empty type still sends the
                            // price, just without lastPagePriceType.
                            if (TextUtils.isEmpty(selectedPriceType) || !TextUtils.equals(selectedPriceType, "48")) { // 价格类型为 48 时不传
                                bundle.putString("lastPagePrice", selectedPrice);
                                bundle.putString("sourceTypeForClient", "search");
                                if (!TextUtils.isEmpty(selectedPriceType)) {
                                    bundle.putString("lastPagePriceType", selectedPriceType);

                                }
                            }
                        }

                    }
                }
            }


            // Notice keys are copied only when both bundle and param are non-null, and only when
            // non-empty.
            if (!SearchDataUtils.hasNullArg(bundle, param)) {
                if (!TextUtils.isEmpty(param.noticeSimpleKey)) {
                    bundle.putString("noticeSimpleKey", param.noticeSimpleKey);
                }

                if (!TextUtils.isEmpty(param.sourceForNotice)) {
                    bundle.putString("sourceForNotice", param.sourceForNotice);
                }
            }


            // 商详页扩展参数
            JDJSONObject extFlag = info.jumpParam;
            // Only the "wareDetail" sub-object of jumpParam is forwarded, as a JSON string under
            // pdExtFlag.
            if (extFlag != null) {


                JDJSONObject pdExtFlag = extFlag.optJSONObject("wareDetail");
                if (pdExtFlag != null) {
                    bundle.putString("pdExtFlag", pdExtFlag.toString());
                }


            }


            // 路由与供应链对接参数映射

            if (info.routerParam != null) {
                // String entries of sxRouterParam are copied into the bundle as top-level extras.
                // Non-string values and empty keys are dropped.
                JDJSONObject sxRouterParam = info.routerParam.sxRouterParam;

                if (sxRouterParam != null && bundle != null) {

                    Set<String> set = sxRouterParam.keySet();
                    if (set != null) {
                        Iterator<String> iterator = set.iterator();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (TextUtils.isEmpty(key)) {
                                    continue;
                                }

                                Object val = sxRouterParam.get(key);
                                if (val instanceof String) {
                                    bundle.putString(key, (String) val);
                                }
                            }
                        }
                    }
                }
            }

            // When the card's image view data is attached, the page starts with a scene transition
            // from this activity and the disposableUdnableAnim flag is set. Otherwise it starts
            // plainly.
            if (JDTransitionManager.appendViewDataToBundle(bundle, info.productItemImage, info.productItemImageUrl)) {
                //如果image传递成功，不做动画化渲染
                bundle.putBoolean("disposableUdnableAnim", true);

                // The transition options come from the activity alone, with no shared views passed
                // here.
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(activity);

                DeeplinkProductDetailHelper.startProductDetail(activity, bundle, options.toBundle());
            } else {
                DeeplinkProductDetailHelper.startProductDetail(activity, bundle);
            }

        } else {
            // The JSON route checks info itself, since everything below reads its fields.
            if (info == null) {
                return;
            }

            // wareFlags is the flat request: onebox fields, searchWareflag, recommend_ext, notice
            // keys, router params, then the fixed detail keys.
            JDJSONObject wareFlags = new JDJSONObject();
            if (info.isOneBoxViewHolder()) {
                wareFlags.put("entityId", info.oneBoxEntity.entityId);
                wareFlags.put("oneboxSource", info.oneBoxEntity.oneboxSource);
                wareFlags.put("oneboxKeyword", info.oneBoxEntity.oneboxKeyword);
                wareFlags.put("passThroughMap", info.oneBoxEntity.passThroughMap);
            }

            // Same keyWord/categoryId/rankId JSON as the Bundle route, except that categoryId is
            // not defaulted to "-100" here.
            JSONObject searchParam = new JSONObject();
            try {
                searchParam.put("keyWord", searchWord);
                searchParam.put("categoryId", info.catid);
                WareInfoBean.GatherRankingBean selectedRankingBean = null;
                if (activity instanceof ProductListView && info != null) {
                    ProductListView productView = (ProductListView) activity;
                    TagContainerConfigV1366 configV1366 = new TagContainerConfigV1366();
                    configV1366.showStyle = productView.getSelectedTab();
                    configV1366.whatPositionAmIn = 0;

                    selectedRankingBean = info.getGatherRankingBean(configV1366);
                    if (selectedRankingBean == null) {
                        configV1366.whatPositionAmIn = 1;
                        selectedRankingBean = info.getGatherRankingBean(configV1366);
                    }

                }

                if (selectedRankingBean != null) {
                    searchParam.put("rankId", selectedRankingBean.rankId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The search JSON goes in as a string, not as a nested object.
            wareFlags.put("searchWareflag", searchParam.toString());

            JDJSONObject recommendExt = null;

            if (info != null && !TextUtils.isEmpty(info.pageidForMta)) {
                if (info.isSubSku) {
                    if (info.tempParamsForSubSku != null) {
                        recommendExt = SearchDataUtils.copyStringFields(info.tempParamsForSubSku.params);
                    }

                    info.tempParamsForSubSku = null;
                    info.isSubSku = false;
                } else {
                    if (info.routerParam != null) {
                        recommendExt = SearchDataUtils.copyStringFields(info.routerParam.params);
                    }
                }
            }
            if (recommendExt != null) {
                recommendExt.put("page_id", info.pageidForMta);
                recommendExt.put("event_id", info.eventidForMta);
            }

            // recommend_ext is left out entirely when there are no extras, whereas the Bundle
            // route sends "".
            if (recommendExt != null) {
                wareFlags.put("recommend_ext", recommendExt.toString());
            }

            // Notice keys go in only when param exists and each value is non-empty.
            if (param != null) {
                if (!TextUtils.isEmpty(param.noticeSimpleKey)) {
                    wareFlags.put("noticeSimpleKey", param.noticeSimpleKey);
                }

                if (!TextUtils.isEmpty(param.sourceForNotice)) {
                    wareFlags.put("sourceForNotice", param.sourceForNotice);
                }
            }

            // 路由与供应链对接参数映射
            if (info.routerParam != null) {
                // Router string params are written before the fixed keys below, so those fixed
                // keys are put afterwards.
                JDJSONObject sxRouterParam = info.routerParam.sxRouterParam;

                if (sxRouterParam != null) {

                    Set<String> set = sxRouterParam.keySet();
                    if (set != null) {
                        Iterator<String> iterator = set.iterator();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (TextUtils.isEmpty(key)) {
                                    continue;
                                }

                                Object val = sxRouterParam.get(key);
                                if (val instanceof String) {
                                    wareFlags.put(key, (String) val);
                                }
                            }
                        }
                    }
                }
            }

            // cacheData.bpMainImage.imageUrl carries the card image under a nested key, and the
            // same URL is also sent flat as image.
            JDJSONObject cacheData = new JDJSONObject();
            JDJSONObject bpMainImage = new JDJSONObject();
            bpMainImage.put("imageUrl", info.imageurl);
            cacheData.put("bpMainImage", bpMainImage);
            wareFlags.put("cacheData", cacheData);
            wareFlags.put("sourceType", "search");
            wareFlags.put("wareId", info.wareId);
            // skuId repeats wareId.
            wareFlags.put("skuId", info.wareId);
            wareFlags.put("image", info.imageurl);
            wareFlags.put("title", info.getName());
            wareFlags.put("price", info.jdPrice);
            wareFlags.put("searchParam", buildSearchParam(info, searchWord));
            wareFlags.put("personas", "personas");
            wareFlags.put("modelId", modelId);
            wareFlags.put("sop", isSop);
            // des "productDetail" with category "jump" names the target page for the in-app
            // dispatcher.
            wareFlags.put("des", "productDetail");
            wareFlags.put("category", "jump");
            wareFlags.put("noAnimate", "0");

            // 商详页扩展参数
            JDJSONObject extFlag = info.jumpParam;
            if (extFlag != null) {
                JDJSONObject pdExtFlag = extFlag.optJSONObject("wareDetail");
                if (pdExtFlag != null) {
                    wareFlags.put("pdExtFlag", pdExtFlag.toString());
                }
            }

            try {

                // Any exception from the dispatch is swallowed, so a failed request leaves the tap
                // with no visible effect.
                OpenAppJumpController.dispatchJumpRequestInAppByJson(activity, wareFlags.toString());

            } catch (Exception e) {
            }


        }
    }

    /**
     * Removes at most one leading half-width (U+00A5) or full-width (U+FFE5) currency sign. Null
     * or empty input gives "".
     */
    private static String stripYuanSign(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }

        if (price.startsWith("\u00a5") || price.startsWith("\uffe5")) {
            return price.substring(1);
        }

        return price;
    }

    /**
     * Returns "<searchWord>-<logid>", with the literal "null" standing in for a missing part, and
     * returns null when both are empty. Example: word "tea" with an empty logid gives "tea-null".
     * data must be non-null.
     */
    public static String buildSearchParam(WareInfoBean data, String searchWord) {

        if (TextUtils.isEmpty(data.logid) && TextUtils.isEmpty(searchWord)) {
            return null;
        }

        String logidStr = TextUtils.isEmpty(data.logid) ? "null" : data.logid;
        String searchWordStr = TextUtils.isEmpty(searchWord) ? "null" : searchWord;
        String sparam = searchWordStr + "-" + logidStr;

        return sparam;
    }

    /**
     * 构建扩展筛选的埋点数据，附近和品牌筛选不带 isExplain、type、isWord、isPic 字段
     */
    private static JSONObject buildExpandFilterJson(UnifiedFilter units, int index) {
        // Stays null when the filter has neither a single nor a multi selection, and the caller
        // skips null items.
        JSONObject item = null;


        // True for the "nearBy" key or the brand group. When true, isExplain, type, isWord and
        // isPic are left out.
        boolean needExplain = TextUtils.equals(units.selectKey, "nearBy")
                || TextUtils.equals("品牌", units.expandSortName)
                ? true : false;

        try {
            // Single selection (order above 0) builds one detail entry.
            if (units.getSelectedSingleOrder() > 0) {
                item = new JSONObject();
                item.put("attrid", units.expandSortId);
                item.put("attrname", units.expandSortName);

                // pos is the 1-based index the caller passes, sent as a string.
                item.put("pos", String.valueOf(index));
                // b_search is the filter's bSearch map as a JSON object, or "-100" when it is
                // absent.
                item.put("b_search", units.bSearch != null ? new JSONObject(units.bSearch.getInnerMap()) : "-100");
                if (!needExplain) {
                    item.put("isExplain", TextUtils.isEmpty(units.expandExplain) ? "0" : "1");
                    item.put("type", units.nexpandType);
                }
                Item children = units.getItems().get(units.getSelectedSingleOrder());
                JSONArray subItems = new JSONArray();
                JSONObject sub = new JSONObject();
                sub.put("text", MtaReporter.valueOrDefault(children.showName));
                // loc is the item order plus one, sent as a number here, while the multi branch
                // sends it as a string. Example: order 3 gives loc 4.
                sub.put("loc", units.getSelectedSingleOrder() + 1);
                sub.put("value_id", MtaReporter.valueOrDefault(children.valueId));


                if (!needExplain) {
                    // isWord reflects an explain text only for type "2", and isPic reflects an
                    // image only for type "3". Other types get "0" for both.
                    if (TextUtils.equals(units.nexpandType, "2")) {
                        sub.put("isWord", TextUtils.isEmpty(children.explain) ? "0" : "1");
                    } else {
                        sub.put("isWord", "0");
                    }

                    if (TextUtils.equals(units.nexpandType, "3")) {
                        sub.put("isPic", TextUtils.isEmpty(children.showImg) ? "0" : "1");
                    } else {
                        sub.put("isPic", "0");
                    }
                }

                subItems.put(sub);

                item.put("detail", subItems);
            } else if (SearchDataUtils.isNotEmptyList(units.getCurrentCopySelectedOrders())) {
                item = new JSONObject();
                JSONArray subItems = new JSONArray();
                // This branch passes attrid and attrname through valueOrDefault, unlike the single
                // branch.
                item.put("attrid", MtaReporter.valueOrDefault(units.expandSortId));
                item.put("attrname", MtaReporter.valueOrDefault(units.expandSortName));
                item.put("pos", String.valueOf(index));
                item.put("b_search", units.bSearch != null ? new JSONObject(units.bSearch.getInnerMap()) : "-100");
                if (!needExplain) {
                    item.put("isExplain", TextUtils.isEmpty(units.expandExplain) ? "0" : "1");
                    item.put("type", units.nexpandType);
                }
                for (Integer order : units.getCurrentCopySelectedOrders()) {
                    // Orders past the end of the items list, or a null list, are skipped instead
                    // of failing.
                    if (units.getItems() == null || units.getItems().size() <= order) {
                        continue;
                    }

                    Item one = units.getItems().get(order);
                    JSONObject subSub = new JSONObject();

                    subSub.put("text", MtaReporter.valueOrDefault(one.showName));
                    subSub.put("loc", String.valueOf(order + 1));
                    subSub.put("value_id", MtaReporter.valueOrDefault(one.valueId));

                    if (!needExplain) {
                        if (TextUtils.equals(units.nexpandType, "2")) {
                            subSub.put("isWord", TextUtils.isEmpty(one.explain) ? "0" : "1");
                        } else {
                            subSub.put("isWord", "0");
                        }
                        if (TextUtils.equals(units.nexpandType, "3")) {
                            subSub.put("isPic", TextUtils.isEmpty(one.showImg) ? "0" : "1");
                        } else {
                            subSub.put("isPic", "0");
                        }
                    }

                    subItems.put(subSub);
                }

                item.put("detail", subItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }


    /**
     * 构建 所有筛选条件 的埋点 JSON，结果缓存在 searchFilterState 中
     */
    public static JSONArray buildFilterJson(SearchFilterState searchFilterState) {

        // A stored array is returned as is, so nothing is rebuilt until the state's array is null
        // again. The state is dereferenced here before any null check, so it must be non-null.
        JSONArray savedItemMap = searchFilterState.getFilterArray();
        if (savedItemMap != null) {
            return savedItemMap;
        }
        // A fresh array, filled below and stored on the state at the end.
        savedItemMap = new JSONArray();

        try {
            // 构建自配筛选 参数
            if (searchFilterState != null) {
                ConfiguredFilterGroup configuredFilterGroup = searchFilterState.getConfiguredFilterGroup();
                if (configuredFilterGroup != null) {

                    List<Integer> configuredSelectIndex = configuredFilterGroup.getSelectIndexs();
                    List<ConfiguredFilter> filters = configuredFilterGroup.getConfiguredFilters();
                    if (configuredSelectIndex != null && filters != null && configuredSelectIndex.size() > 0) {
                        // All configured selections share one item with attrid "-100" and the
                        // fixed label. Each detail entry has loc = index + 1 and the filter's
                        // service_id. No default stock entry is added here.
                        JSONObject item = new JSONObject();
                        item.put("attrid", "-100");

                        // 该筛选项无 value id
                        item.put("attrname", "示例服务");

                        JSONArray detail = new JSONArray();

                        for (Integer selectIndex : configuredSelectIndex) {
                            if (filters.size() > selectIndex) {
                                ConfiguredFilter filter = filters.get(selectIndex);
                                JSONObject subItem = new JSONObject();
                                subItem.put("text", MtaReporter.valueOrDefault(filter.bodyKey));
                                subItem.put("loc", String.valueOf(selectIndex + 1));
                                subItem.put("service_id", MtaReporter.valueOrDefault(filter.serviceId));
                                detail.put(subItem);
                            }
                        }

                        item.put("detail", detail);

                        // Every top-level item gets pos -100 and b_search "-100" unless it already
                        // set them.
                        if (!item.has("pos")) item.put("pos", -100);
                        if (!item.has("b_search")) item.put("b_search", "-100");
                        savedItemMap.put(item);
                    }
                }
            }


            // A shop item is added whenever the entity exists, even with no checked filters, in
            // which case it has no detail array.
            if (searchFilterState.getShopFilterEntity() != null) {
                ShopFilterEntity shopFilterEntity = searchFilterState.getShopFilterEntity();

                JSONObject item = new JSONObject();
                item.put("attrid", "-100");
                item.put("attrname", MtaReporter.valueOrDefault(shopFilterEntity.exportedName));

                if (SearchDataUtils.isNotEmptyList(shopFilterEntity.shopFilters)) {

                    JSONArray detail = new JSONArray();
                    for (int i = 0; i < shopFilterEntity.shopFilters.size(); i++) {
                        ShopFilterItem subshopFilterItem = shopFilterEntity.shopFilters.get(i);
                        if (subshopFilterItem != null && subshopFilterItem.isChecked()) {
                            JSONObject subItem = new JSONObject();
                            subItem.put("text", subshopFilterItem.shopFilterName);
                            // loc is the position in the full shop list plus one, so unchecked
                            // items still count toward later positions.
                            subItem.put("loc", String.valueOf(i + 1));
                            detail.put(subItem);
                        }
                    }

                    item.put("detail", detail);
                }
                if (!item.has("pos")) item.put("pos", -100);
                if (!item.has("b_search")) item.put("b_search", "-100");
                savedItemMap.put(item);
            }


            // 构建 价格区间 参数
            PriceFilter priceFilter = searchFilterState.getPriceFilter();

            // Same condition and defaults as the string builder: min "0" and max "100000", sent as
            // two detail entries with loc "1" and "2".
            if (priceFilter != null && (TextUtils.isEmpty(priceFilter.getMinPrice()) == false
                    || TextUtils.isEmpty(priceFilter.getMaxPrice()) == false)) {
                String minPrice = "0";
                if (!TextUtils.isEmpty(priceFilter.getMinPrice())) minPrice = priceFilter.getMinPrice();
                String maxPrice = "100000";
                if (!TextUtils.isEmpty(priceFilter.getMaxPrice())) maxPrice = priceFilter.getMaxPrice();
                JSONObject item = new JSONObject();
                item.put("attrid", "-100");
                item.put("attrname", "价格区间");
                JSONArray detail = new JSONArray();
                JSONObject minItem = new JSONObject();
                minItem.put("text", minPrice);
                minItem.put("loc", "1");
                detail.put(minItem);
                JSONObject maxItem = new JSONObject();
                maxItem.put("text", maxPrice);
                maxItem.put("loc", "2");
                detail.put(maxItem);
                item.put("detail", detail);

                if (!item.has("pos")) item.put("pos", -100);
                if (!item.has("b_search")) item.put("b_search", "-100");
                savedItemMap.put(item);
            }

            // 构建分类参数
            SearchFilter searchFilter = searchFilterState.getSearchFilter();
            if (searchFilter != null) {
                int nCurrentCate = searchFilter.getSelectedOrder();
                if (nCurrentCate > 0) {
                    List<Catelogy> categoryList = searchFilter.getmCategoryList();

                    // The category detail uses key "pos" with the raw selected order instead of a
                    // 1-based "loc".
                    if (categoryList.size() > nCurrentCate) {
                        Catelogy catelogy = categoryList.get(nCurrentCate);
                        JSONObject item = new JSONObject();
                        item.put("attrid", "-100");
                        item.put("attrname", "全部分类");
                        JSONArray detail = new JSONArray();
                        JSONObject subItem = new JSONObject();
                        subItem.put("text", catelogy.name);
                        subItem.put("pos", nCurrentCate);
                        detail.put(subItem);
                        item.put("detail", detail);

                        if (!item.has("pos")) item.put("pos", -100);
                        if (!item.has("b_search")) item.put("b_search", "-100");
                        savedItemMap.put(item);
                    }
                }
            }

            // 构建发货地参数
            DispatchFilter dispatchFilter = searchFilterState.getDispatchFilter();
            // The dispatch item is written when any province or any city is selected.
            if (dispatchFilter != null && (SearchDataUtils.isNotEmptyList(dispatchFilter.getCitySelectedOrderCopy()) || SearchDataUtils.isNotEmptyList(dispatchFilter.getProvinceSelectedOrderCopy()))) {

                JSONObject item = new JSONObject();
                item.put("attrid", "-100");
                item.put("attrname", "发货地");

                if (SearchDataUtils.isNotEmptyList(dispatchFilter.getProvinceSelectedOrderCopy())) {
                    JSONArray detail = new JSONArray();
                    for (Integer order : dispatchFilter.getProvinceSelectedOrderCopy()) {
                        if (dispatchFilter.province != null && dispatchFilter.province.size() > order) {
                            DispatchProvinceBean provinceBean = dispatchFilter.province.get(order);
                            JSONObject subItem = new JSONObject();
                            subItem.put("text", provinceBean.name);
                            subItem.put("loc", String.valueOf(order + 1));
                            detail.put(subItem);
                        }
                    }

                    item.put("detail", detail);
                }
                if (SearchDataUtils.isNotEmptyList(dispatchFilter.getCitySelectedOrderCopy())) {
                    JSONArray detail = new JSONArray();
                    for (Integer order : dispatchFilter.getCitySelectedOrderCopy()) {
                        if (dispatchFilter.city != null && dispatchFilter.city.size() > order) {
                            DispatchProvinceBean provinceBean = dispatchFilter.city.get(order);
                            JSONObject subItem = new JSONObject();
                            subItem.put("text", provinceBean.name);
                            subItem.put("loc", String.valueOf(order + 1));
                            detail.put(subItem);
                        }
                    }

                    item.put("detail", detail);
                }

                if (!item.has("pos")) item.put("pos", -100);
                if (!item.has("b_search")) item.put("b_search", "-100");

                savedItemMap.put(item);
            }

            //拼装扩展表单列表
            if (SearchDataUtils.isNotEmptyList(searchFilterState.getUnifiedFilters())) {
                ArrayList<UnifiedFilter> unifiedFilters = searchFilterState.getUnifiedFilters();
                // pos counts every unified filter in list order, including those with no
                // selection, so each reported pos is that filter's 1-based place in the list.
                int pos = 0;
                for (UnifiedFilter unifiedFilter : unifiedFilters) {
                    pos += 1;
                    JSONObject baseData = buildExpandFilterJson(unifiedFilter, pos);
                    if (baseData != null) {
                        if (!baseData.has("pos")) baseData.put("pos", -100);
                        if (!baseData.has("b_search")) baseData.put("b_search", "-100");
                        savedItemMap.put(baseData);
                    }
                }
            }

            // Bidding end-time range: dateStart and dateEnd are epoch milliseconds formatted as
            // yyyy-MM-dd in the default locale. A side that is 0 or less is sent as "-100".
            if (searchFilterState.biddingFilter != null && (searchFilterState.biddingFilter.dateStart > 0 || searchFilterState.biddingFilter.dateEnd > 0)) {
                //竞拍结束时间
                DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                JSONObject item = new JSONObject();
                item.put("attrid", "-100");
                item.put("attrname", "竞拍结束时间");

                item.put("b_search", "-100");
                JSONArray detail = new JSONArray();
                JSONObject subItem1 = new JSONObject();
                subItem1.put("loc", "1");
                subItem1.put("text", searchFilterState.biddingFilter.dateStart > 0 ? timeFormat.format(new Date(searchFilterState.biddingFilter.dateStart)) : "-100");
                detail.put(subItem1);
                JSONObject subItem2 = new JSONObject();
                subItem2.put("loc", "2");
                subItem2.put("text", searchFilterState.biddingFilter.dateEnd > 0 ? timeFormat.format(new Date(searchFilterState.biddingFilter.dateEnd)) : "-100");
                detail.put(subItem2);
                item.put("detail", detail);
                item.put("isExplain", "0");
                // pos comes from the bidding filter through valueOrDefault, so the has("pos")
                // default below does not apply here.
                item.put("pos", MtaReporter.valueOrDefault(String.valueOf(searchFilterState.biddingFilter.pos)));
                item.put("type", "-100");
                if (!item.has("pos")) item.put("pos", -100);
                if (!item.has("b_search")) item.put("b_search", "-100");

                savedItemMap.put(item);

            }


            // Dynamic filters: one item per filter that has checked children, with loc = child
            // index + 1 and isWord and isPic fixed at "0".
            DynamicFilterPanelBean dynamicFilterPanelBean = searchFilterState.getDynamicFilterPanel();
            if (dynamicFilterPanelBean != null && (dynamicFilterPanelBean.mDynamicFilterItems != null && !dynamicFilterPanelBean.mDynamicFilterItems.isEmpty())) {
                List<DynamicFilterItem> savedDynamicItem = dynamicFilterPanelBean.mDynamicFilterItems;
                for (DynamicFilterItem dynamicItem : savedDynamicItem) {
                    if (dynamicItem == null) {
                        continue;
                    }
                    List<DynamicFilterChild> subMap = dynamicItem.items;
                    if (subMap == null || subMap.isEmpty()) {
                        continue;
                    }
                    JSONArray subDetail = new JSONArray();
                    for (DynamicFilterChild subItem : dynamicItem.items) {
                        if (subItem == null) {
                            continue;
                        }

                        if (subItem.isChecked()) {
                            JSONObject sub = new JSONObject();
                            sub.put("text", MtaReporter.valueOrDefault(subItem.showName));
                            sub.put("loc", subItem.getIndex() + 1 + "");
                            sub.put("isWord", "0");
                            sub.put("isPic", "0");
                            subDetail.put(sub);
                        }
                    }

                    // Filters with no checked child are skipped, so no item with an empty detail
                    // array is added.
                    if (subDetail.length() == 0) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    item.put("attrid", dynamicItem.serviceId);
                    item.put("attrname", dynamicItem.exportedName);
                    item.put("detail", subDetail);
                    if (!item.has("pos")) item.put("pos", -100);
                    if (!item.has("b_search")) item.put("b_search", "-100");
                    savedItemMap.put(item);

                }
            }

        } catch (Exception exp) {
            // An exception stops the build. The items added so far are kept and stored as the
            // result.
            exp.printStackTrace();
        }

        // Even a partial array is stored, and later calls return it as is.
        searchFilterState.setFilterArray(savedItemMap);
        return savedItemMap;
    }


}
