/*
 * Routes named events raised by Tn native templates on the product list page to the presenter, its
 * filter presenter and adapter, and the list activity. dispatchEvent handles one-way actions:
 * clicks, filters, jumps, reports and popups. queryNativeInfo answers the few events that need a
 * JSON reply at once. Both methods do nothing when the presenter given to the constructor is null.
 * Events about one product take it from the "product" entry of extMap through parseWareInfo. The
 * only state kept between calls is the lazily built FilterClickHandler for confirm clicks.
 */
package com.jd.lib.search.bridge2;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.CpsRequestParams;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.productlist.IconBean;
import com.jd.lib.search.core.model.entity.productlist.RefreshSkuEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.productlist2.FilterClickHandler;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.photobuy.taroview.BubblePopupTaroView;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.oklog.OKLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表页Tn纯原生交互事件统一分发
 */
public class NativeEventDispatcher {

    private FilterClickHandler confirmHandler;
    /**
     * Used directly only by the tag tiling, union report, detail jump, popup builder and confirm
     * handler paths; most other cases reach the page through presenter.activity instead.
     */
    private ProductListActivity activity;
    /**
     * When this is null, dispatchEvent returns at once and queryNativeInfo returns null, so every
     * event is ignored.
     */
    private ProductListPresenter presenter;

    /**
     * Neither argument is checked here; a null presenter is tolerated later by the guards at the
     * top of both entry points.
     */
    public NativeEventDispatcher(ProductListActivity activity, ProductListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

    }

    /**
     * Reads the presenter of the given dispatcher; being static and package-private, it lets code
     * in this package reach the presenter from a dispatcher reference.
     */
    static ProductListPresenter getPresenter(NativeEventDispatcher dispatcher) {
        return dispatcher.presenter;
    }

    /**
     * Switches on the event name, so nativeEvent must be non-null, since a String switch throws on
     * null; unknown names fall to default and are ignored. Most cases read optional keys with
     * optString, which yields an empty string for a missing key, and many cases swallow exceptions
     * so a bad payload drops only that one event.
     */
    public final void dispatchEvent(String nativeEvent, JSONObject param, TNExternalApi tnApi, JSONObject extMap) {
        if (presenter == null) {
            return;
        }
        // The local copy of the field is used in the cases that pass the dispatcher's own activity
        // on; other cases read presenter.activity.
        ProductListActivity activity = this.activity;
        switch (nativeEvent) {
            case "appendTags": {
                // The field is typed ProductListActivity, so this test fails only when it is null.
                if (activity instanceof ProductListActivity) {
                    String entity = param.optString("entity");
                    String jsonObject = param.optString("jsonObject");
                    // Both the serialized entity and the raw JSON must be present; with either
                    // empty nothing is tiled, and a parse failure is printed only when debug
                    // logging is on.
                    if (!TextUtils.isEmpty(entity) && !TextUtils.isEmpty(jsonObject)) {
                        try{
                            JDJSONObject jdjsonObject = JDJSONObject.parseObject(jsonObject);
                            activity.handleTiledFilter(jdjsonObject, JDJSON.parseObject(entity, TiledFilterTagsEntity.class));
                        }catch (Exception e){
                            if(OKLog.D)e.printStackTrace();
                        }

                    }
                }
                break;
            }
            case "changeChannel": {
                if (param == null) {
                    break;
                }
                try {
                    String changeChannel = param.optString("changeChannel");
                    // Only the exact strings "ALL" and "CHANNEL" change the channel; any other
                    // value, including a missing key, leaves it as is.
                    if ("ALL".equals(changeChannel)) {
                        presenter.setChannelType(ChannelType.ALL);
                    } else if ("CHANNEL".equals(changeChannel)) {
                        presenter.setChannelType(ChannelType.CHANNEL);
                    }
                } catch (Exception e) {
                }
                break;
            }
            case "changeListType": {
                try {
                    // optBoolean gives false when isList is absent. isRefreshing holds grid mode,
                    // so an equal value asks for the mode not shown. The view is prepared, then the
                    // presenter switches, then the view refreshes, in that order.
                    if (param != null && param.optBoolean("isList") == presenter.isRefreshing) {
                        ProductListActivity listActivity = presenter.activity;
                        if (listActivity != null) {
                            listActivity.resetPageState();
                            presenter.reportViewModeEvent();
                            presenter.activity.reloadPage();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            case "reportSubJdUnion": {
                if (param == null) {
                    return;
                }
                // Nothing is reported unless the presenter already carries union parameters.
                if (presenter.hasUnionParams()) {
                    CpsRequestParams cpsRequestParams = new CpsRequestParams();
                    // actUrl, skuId and venderId are copied only when the key exists, so absent
                    // keys leave the defaults of CpsRequestParams untouched.
                    if(param.has("actUrl")){
                        cpsRequestParams.actUrl = param.optString("actUrl");
                    }
                    if(param.has("skuId")){
                        cpsRequestParams.skuId = param.optString("skuId");
                    }
                    if(param.has("venderId")){
                        cpsRequestParams.venderId = param.optString("venderId");
                    }
                    // current comes from a non-empty unionUrl in the event first, else from the
                    // union URL of the intent entity; with neither present the case breaks before
                    // reporting. For example, unionUrl "" with an intent URL set reports using the
                    // intent URL.
                    if(param.has("unionUrl") && !TextUtils.isEmpty(param.optString("unionUrl"))){
                        cpsRequestParams.current = param.optString("unionUrl");
                    }else if(presenter.intentEntity.unionParams != null && !TextUtils.isEmpty(presenter.intentEntity.unionParams.unionUrl)){
                        cpsRequestParams.current = presenter.intentEntity.unionParams.unionUrl;
                    }else{
                        break;
                    }
                    SearchViewUtils.reportUnionSubscribe(activity, cpsRequestParams);
                }
                break;
            }
            case "filterSearch": {
                presenter.applyFilterResponse(param);
                break;
            }
            case "jdcb_showAddress": {
                presenter.requestCategoryInfo(param);
                break;
            }
            case "jdcb_showTnHalfFloat": {
                ProductListActivity listActivity = presenter.activity;
                if(listActivity != null){
                    listActivity.showTnDialog(param);
                }
                break;
            }
            case "shoppingNameClickEvents": {// 购物名称点击
                if (param == null) {
                    return;
                }
                // parseWareInfo gives null unless extMap holds a WareInfoBean under "product", and
                // that value is then handed on.
                WareInfoBean wareInfoBean = parseWareInfo(extMap);
                presenter.getFilterPresenter().openCpsPage(wareInfoBean);
                // -1 is the first argument to parseInt, and the resulting number is sent as text,
                // so pos "3" is reported as position "3".
                int pos = SearchDataUtils.parseInt(-1, param.optString("pos"));
                String position = String.valueOf(pos);
                String shopId = wareInfoBean.shopId;
                ((ProductListMtaReporter) presenter.getAdapter()).reportShopEntry(wareInfoBean, position, shopId);
                break;
            }
            case "shoppingCardClickEvents": {// 购物卡片点击
                if (param == null) {
                    return;
                }
                WareInfoBean wareInfoBean = parseWareInfo(extMap);
                int pos = SearchDataUtils.parseInt(-1, param.optString("pos"));
                // Only positions above -1 reach onWareClick, so a card whose position is -1 is not
                // opened.
                if (pos > -1) {
                    presenter.getFilterPresenter().onWareClick(wareInfoBean, pos);
                }
                break;
            }
            case "clickJumpToPd": {
                if (param == null) {
                    return;
                }
                WareInfoBean wareInfoBean = parseWareInfo(extMap);
                presenter.getFilterPresenter().jumpToDetail(wareInfoBean);
                break;
            }
            case "jumpPdRecommend": {
                presenter.getFilterPresenter().recommendIfNeeded(parseWareInfo(extMap));
                break;
            }

            case "search_showBottomThdIcon": {
                if (param == null) {
                    return;
                }
                presenter.getFilterPresenter().handleThdCoupon(param);
                break;
            }
            // 打开二级页面
            case "search_jumpToDetailWithParams": {
                if (param == null) {
                    return;
                }
                // The event payload is changed in place and then serialized as the jump request,
                // so every key added below travels with the jump.
                try {
                    // noticeSimpleKey is attached only when the event names a notice source.
                    if (!TextUtils.isEmpty(param.optString("sourceForNotice"))) {
                        param.put("noticeSimpleKey", presenter.noticeSimpleKey);
                    }
                    // When the current search params carry self "1", the jump is tagged with jd
                    // "dist"; modelId is always added, with the presenter's car model id.
                    if (presenter.getSearchParams() != null && TextUtils.equals(presenter.getSearchParams().optString("self"), "1")) {
                        param.put("jd", "dist");
                    }
                    param.put("modelId", presenter.getCarModelId());

                    //只有page_id时补充最近一次的event_id
                    JSONObject reCommentExt = param.optJSONObject("recommend_ext");
                    if (reCommentExt != null) {
                        String pageId = reCommentExt.optString("page_id");
                        String eventId = reCommentExt.optString("event_id");
                        if (!TextUtils.isEmpty(pageId) && TextUtils.isEmpty(eventId)) {
                            reCommentExt.put("event_id", JDMtaUtils.getLastEventId());
                        }
                        param.put("recommend_ext", reCommentExt);
                    }

                    // Any JSONException from the puts above lands in the empty catch, so the jump
                    // is skipped rather than sent with partial data.
                    OpenAppJumpController.dispatchJumpRequestInAppByJson(activity, param.toString());
                } catch (Exception e) {
                }
                break;
            }
            case "tnRecommendCloseClick": {
                handleCloseClick(param, extMap);
                break;
            }
            case "startNetRequest": {
                try {
                    if (param != null) {
                        // A missing keyWord arrives as an empty string, which is still passed on.
                        String keyWord = param.optString("keyWord");
                        ProductListActivity listActivity = presenter.activity;
                        if(listActivity != null){
                            listActivity.ensureSearchState(keyWord);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            case "search_selectExtendTab": {
                presenter.getFilterSelectHelper().onJsonTabSelected(param);
                break;
            }
            // 使用/取消使用红包
            case "search_showBottomUsedRedPacket": {
                presenter.activity.getRedPacketView();
                break;
            }
            case "search_showBottomUnusedRedPacket": {
                presenter.activity.getRedPacketView();
                break;
            }
            case "search_selectFilterTab": {
                presenter.applyTabFilter(param);
                break;
            }
            //重设筛选
            case "search_reparseFilter": {
                // With the config switch on, only the search state is reset; with it off, the
                // filters are cleared first, then the search state, then the clear-filter save key
                // is set to true.
                if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchTabHeaderReparseFilter15260")) {
                    presenter.resetSearchState();
                } else {
                    presenter.resetFilters();
                    presenter.resetSearchState();
                    presenter.getSearchConfig().setClearFilterSaveKey(true);
                }
                break;
            }
            //重设排序
            case "search_reparseSort": {
                // Sorting goes back to type 0, the sort tab is reset and the saved default sort
                // key is cleared, in that order.
                presenter.sortType = 0;
                presenter.getFilterPresenter2().getSortTab().reset();
                presenter.getSearchConfig().setSortDefaultSaveKey(null);
                break;
            }
            case "search_originSearch": {
                presenter.searchWithKeyword(param);
                break;
            }
            case "search_xviewRequestRefreshList": {
                // Reapplies the current search params as the selected filter data.
                presenter.setSelectedFilterData(presenter.getSearchParams());
                break;
            }
            case "search_filterSearch": {
                presenter.refreshSearch();
                break;
            }
            // 按卡片列表刷新匹配商品的价格和标签
            case "search_refreshMatchProductPrice": {
                if (param == null) {
                    break;
                }
                JSONArray cards = param.optJSONArray("cards");
                if (cards == null) {
                    break;
                }
                ArrayList<RefreshSkuEntity> skuList = new ArrayList<>();
                // Cards that are not JSON objects are skipped.
                for (int index = 0; index < cards.length(); index++) {
                    JSONObject card = cards.optJSONObject(index);
                    if (card != null) {
                        String[] values = new String[2];
                        String skuId = values[0] = card.optString("skuId");
                        String price = values[1] = card.optString("price");
                        JSONObject tagData = card.optJSONObject("tagData");
                        // Both skuId and price must be non-empty; otherwise the card adds no
                        // entry.
                        if (!SearchDataUtils.hasEmptyArg(values)) {
                            IconBean iconBean;
                            if (tagData != null) {
                                try {
                                    // A tagData that fails to parse becomes a null IconBean; the
                                    // price entry is still added.
                                    iconBean = SearchDataUtils.parseObject(tagData.toString(), IconBean.class);
                                } catch (Exception e) {
                                    iconBean = null;
                                }
                            } else {
                                iconBean = null;
                            }
                            RefreshSkuEntity skuEntity = new RefreshSkuEntity();
                            skuEntity.matchSkuId = skuId;
                            skuEntity.finalPrice = price;
                            skuEntity.tagData = iconBean;
                            skuList.add(skuEntity);
                            // refreshPrices runs inside the loop with the growing list, so three
                            // valid cards give three calls with lists of size 1, 2 and 3.
                            presenter.getFilterPresenter().refreshPrices(skuList);
                        }
                    }
                }
                break;
            }

            case "search_updateNavRightImage": {
                presenter.updateNavRightImage(param);
                break;
            }
            case "tnCommonClose": {
                handleCloseClick(param, extMap);
                break;
            }

            case "carModelData": {
                // Car model data is restored only when a payload is present.
                if (param == null) {
                    break;
                }
                presenter.restoreCarModel(param);
                break;
            }
            case "search_xviewAddToFilterConfig":{
                presenter.showEggsCoupon();
                break;
            }
            case "saveSelectSortTabName":{
                // A missing selectName stores an empty string as brandName; the next case stores
                // it as keyword2 in the same way.
                presenter.brandName = param.optString("selectName");
                break;
            }
            case "saveSelectSceneTabName":{
                presenter.keyword2 = param.optString("selectName");
                break;
            }
            case "floatLayerClose": {
                // Skipped while the presenter has no UI; otherwise the UI must be a
                // ProductListView for the cast.
                if (presenter.getUI() == null) {
                    break;
                }
                ((ProductListView) presenter.getUI()).applyExtras(param);
                break;
            }

            case "floatLayerPriceRolling": {
                presenter.getFilterPresenter().showThdCoupon();
                break;
            }

            case "search_saveHistory":{
                if(param == null){
                    break;
                }
                String keyword = param.optString("word");
                // Empty words are not saved to history.
                if(!TextUtils.isEmpty(keyword)){
                    presenter.saveSearchHistoryIfEnabled(keyword);
                }
                break;
            }
            case "search_multiProductTagsClick":{
                // Both the page activity and the payload are needed; tabName and requeryName are
                // passed as read, empty when missing.
                if(presenter.activity == null || param == null){
                    break;
                }

                String tabName = param.optString("tabName");
                String requeryName = param.optString("requeryName");
                presenter.activity.openSearchTab(tabName, requeryName);
                break;
            }
            case "search_switchToGlobalOrChannelSearchMode":{
                if(param == null){
                    break;
                }
                String jumpFlag = param.optString("channelGlobalSearch");
                // The switch happens only when the intent entity hits the tab anchor experiment;
                // otherwise the event is dropped after reading the flag.
                if(!presenter.getIntentEntity().hitTabAnchorAb()){
                    break;
                }
                // Flag "1" clears the params and then switches to the whole-site channel; any
                // other value, including a missing one, switches to the channel search.
                if (TextUtils.equals("1", jumpFlag)) {
                    presenter.cleanParams();
                    presenter.switchChannel(ChannelType.ALL);
                } else {
                    presenter.switchChannel(ChannelType.CHANNEL);
                }
                break;
            }
            case "clickMtaEvent": {
                try {
                    WareInfoBean wareInfoBean = parseWareInfo(extMap);
                    // The same adapter callback serves clicks and exposures, told apart only by
                    // the isClick flag set here; expoMtaEvent below sets it to false.
                    param.put("isClick", true);
                    presenter.getAdapter().onTnExpoMtaEvent(wareInfoBean, param);
                } catch (Exception e) {
                }
                break;
            }
            case "expoMtaEvent": {
                try {
                    if (param == null) {
                        return;
                    }
                    WareInfoBean wareInfoBean = parseWareInfo(extMap);
                    param.put("isClick", false);
                    presenter.getAdapter().onTnExpoMtaEvent(wareInfoBean, param);
                } catch (Exception e) {
                }
                break;
            }
            case "openFilterDrawer": {
                ProductListActivity listActivity = presenter.activity;
                if(listActivity == null){
                    return;
                }
                // Opens the filter drawer as a button click would, with no view passed.
                listActivity.handleFilterBtnClick(null);
                break;
            }
            case "idPlusResearch": {
                if(param == null){
                    return;
                }
                Activity listActivity = presenter.activity;
                if(listActivity != null){
                    // The refresh task is given this dispatcher and the payload and is run on the
                    // UI thread of the presenter's activity.
                    listActivity.runOnUiThread(new ProductRefreshTask(this, param));
                }
                break;
            }
            // 在目标视图下方展示Tn气泡弹窗
            case "showPopupBelowView": {
                if (param == null) {
                    break;
                }
                String targetViewId;
                JSONObject bubbleConfig;
                JSONObject tnTemplate;
                String bgColor;
                String showTime;
                try {
                    targetViewId = param.optString("targetViewId");
                    bubbleConfig = param.optJSONObject("bubbleConfig");
                    // A popup needs a target view id and a bubbleConfig whose data and tnTemplate
                    // objects are both present; a missing part ends the case quietly.
                    if (TextUtils.isEmpty(targetViewId) || bubbleConfig == null) {
                        break;
                    }
                    JSONObject data = bubbleConfig.optJSONObject("data");
                    tnTemplate = bubbleConfig.optJSONObject("tnTemplate");
                    if (data == null || tnTemplate == null) {
                        break;
                    }
                    // The tracking params built from the current product list are stored into
                    // bubbleConfig, so the template receives them with the rest of the config.
                    bubbleConfig.put("isv_pageData", presenter.buildBaseTrackParams(presenter.getSearchConfig().getProductList()));
                    // An empty bgColor falls back to "#000000", and an empty showTime becomes
                    // null.
                    bgColor = TextUtils.isEmpty(data.optString("bgColor")) ? "#000000" : data.optString("bgColor");
                    showTime = TextUtils.isEmpty(data.optString("showTime")) ? null : data.optString("showTime");
                } catch (Exception e) {
                    break;
                }
                // The popup view is built here on the calling thread with the parsed color and a 4
                // dp corner radius; only showing it is moved to the UI thread below.
                BubblePopupTaroView popupView = new BubblePopupTaroView.Builder(activity)
                        .setBackgroundColor(ColorUtils.parseColorOrDefault(bgColor)).setRadiusDp(4).build();
                Activity listActivity = presenter.activity;
                if (listActivity != null) {
                    listActivity.runOnUiThread(new BubblePopupShowTask(this, popupView, bubbleConfig, tnTemplate, targetViewId, tnApi, showTime));
                }
                break;
            }
            case "confirmClick": {
                if (param == null) {
                    break;
                }
                // The handler is created lazily on the first confirm and then reused. attach runs
                // once, with the activity, presenter and search config present at that time.
                if (confirmHandler == null) {
                    confirmHandler = new FilterClickHandler();
                    confirmHandler.attach(activity, presenter, presenter.getSearchConfig());
                }
                confirmHandler.onFilterItemClick(param);
                break;
            }
            case "onBackClick" :{
                ProductListActivity listActivity = presenter.activity;
                if(listActivity != null){
                    listActivity.onBackPressedFromTitle();
                }
                break;
            }
            case "openWindow" :{
                ProductListActivity listActivity = presenter.activity;
                if(listActivity != null){
                    // The payload and the template API are handed to the activity to show the
                    // bubble.
                    listActivity.showTnBubble(param, tnApi);
                }
                break;
            }
            case "priceInsertClick":{
                if(param == null){
                    return;
                }
                WareInfoBean wareInfoBean = parseWareInfo(extMap);
                // The product from extMap and the payload both go to the price insert handler.
                presenter.getFilterPresenter().applyPriceInsert(wareInfoBean, param);
                break;
            }
            case "crowdPortraitSearch":{
                presenter.getFilterPresenter().refreshFromJson(param);
                break;
            }
            case "setupSortParam":{
                if(presenter.getSearchParams() == null){
                    return;
                }
                // Drops the sort key from the live search params; with no params the call returns.
                presenter.getSearchParams().remove("sort");
                break;
            }
            case "jumpToTab":{
                if(param == null){
                    return;
                }
                String refTab = param.optString("refTab");
                try{
                    // isFromTn "1" marks the selection as coming from a template; a failed put is
                    // ignored and the tab is still selected.
                    param.put("isFromTn","1");
                }catch (Exception e){}
                presenter.getFilterSelectHelper().selectTabFromParams(param,refTab,null);
                break;
            }
            case "middleTagFilterSearch":{
                if(param == null){
                    return;
                }
                // The whole payload is parsed as a ProductTagEntity; when parsing yields null the
                // event ends.
                ProductTagEntity tagEntity = SearchDataUtils.parseObject(param.toString(), ProductTagEntity.class);
                if(tagEntity == null){
                    return;
                }
               // Filter search passes tagValue with false, while the join search below passes
               // tagQuery with true.
               presenter.getFilterPresenter().searchWithKeyword(tagEntity.tagName,tagEntity.tagValue,false);
                break;
            }
            case "middleTagJoinTagSearch":{
                if(param == null){
                    return;
                }
                ProductTagEntity tagEntity = SearchDataUtils.parseObject(param.toString(), ProductTagEntity.class);
                if(tagEntity == null){
                    return;
                }
                presenter.getFilterPresenter().searchWithKeyword(tagEntity.tagName,tagEntity.tagQuery,true);
                break;
            }
            case "middleTagOriginSearch":{
                if(param == null){
                    return;
                }
                ProductTagEntity tagEntity = SearchDataUtils.parseObject(param.toString(), ProductTagEntity.class);
                if(tagEntity == null){
                    return;
                }
                // The origin search hands the whole tag to onTagClick instead of a keyword search.
                presenter.getFilterPresenter().onTagClick(tagEntity);
                break;
            }
            case "lbsClickMtaEvent" : {
                if(param == null){
                    return;
                }
                try{
                    WareInfoBean wareInfoBean = parseWareInfo(extMap);
                    // Same click and exposure split as the MTA events above, but sent to the
                    // filter presenter's LBS handler.
                    param.put("isClick",true);
                    presenter.getFilterPresenter().onTnLbsExpoMtaEvent(wareInfoBean,param);
                }catch (Exception e){
                }
                break;
            }
            case "lbsExpoMtaEvent" : {
                if(param == null){
                    return;
                }
                try{
                    WareInfoBean wareInfoBean = parseWareInfo(extMap);
                    param.put("isClick",false);
                    presenter.getFilterPresenter().onTnLbsExpoMtaEvent(wareInfoBean,param);
                }catch (Exception e){
                }
                break;
            }
            case "jumpToSearchPage" : {
                if(param == null){
                    return;
                }
                try{
                    JSONArray tagList = param.optJSONArray("tagList");
                    StringBuilder words=new StringBuilder();
                    // Every showText is appended with no separator, so tags "red" and "shoes" give
                    // "redshoes".
                    if(!SearchDataUtils.isEmptyJSONArray(tagList)){
                        int size = tagList.length();
                        for (int index = 0; index < size; index++) {
                            JSONObject popupItemBean = tagList.optJSONObject(index);
                            String showText = popupItemBean.optString("showText");
                            if (!TextUtils.isEmpty(showText)) {
                                words.append(showText);
                            }
                        }
                    }
                    // The search box exposure is reported only when some text was gathered and an
                    // adapter exists.
                    if(!TextUtils.isEmpty(words.toString())){
                        if(presenter.getAdapter() != null){
                            String caller = presenter.getIntentEntity().caller;
                            boolean searchBoxFlag = presenter.getSearchConfig().searchBoxFlag;
                            ((ProductListMtaReporter) presenter.getAdapter()).reportSearchBoxExpo(caller);
                        }
                    }

                    // The search page opens even when no words were gathered, in which case it
                    // gets an empty string.
                    SearchNavigator.openSearch(presenter.activity, presenter, words.toString());
                }catch (Exception e){
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns a JSON answer for a query event, or null when the presenter is null, the event is
     * unknown, or the input is unusable.
     */
    public final JSONObject queryNativeInfo(String nativeEvent, JSONObject param) {
        if(presenter == null){
            return null;
        }
        if (TextUtils.equals(nativeEvent, "search_getThdPosInfo")) {
            if (param == null) {
                return null;
            }
            // index is parsed as a double and truncated, so "2.0" and "2.7" both ask for position
            // 2; a non-number falls through to the final null.
            String idx = param.optString("index");
            if(TextUtils.isEmpty(idx)){
                return null;
            }
            try {
                return presenter.getFilterPresenter().getPriceViewPosition((int)Double.parseDouble(idx));
            }catch (NumberFormatException e){

            }
        } else if (TextUtils.equals(nativeEvent, "search_getLongitudeLatitude")) {
            JSONObject jsonObject = new JSONObject();
            // When either channel coordinate is empty, the address params are filled in by the
            // helper; only when both are set are they copied as given.
            if (TextUtils.isEmpty(presenter.getIntentEntity().channelLatitude) || TextUtils.isEmpty(presenter.getIntentEntity().channelLongitude)) {
                SearchViewUtils.putAddressParamsDetailed(jsonObject);
            } else {
                try {
                    jsonObject.put("longitude", presenter.getIntentEntity().channelLongitude);
                    jsonObject.put("latitude", presenter.getIntentEntity().channelLatitude);
                } catch (Exception e) {
                }
            }


            try {
                // globalSite is added in both branches, as the text form of the current overseas
                // area.
                jsonObject.put("globalSite", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
        return null;
    }

    /**
     * Yields the product only when extMap holds a WareInfoBean object under "product"; a null map,
     * a missing key or any other type gives null.
     */
    private static WareInfoBean parseWareInfo(JSONObject extMap) {
        if (extMap == null) {
            return null;
        }
        if (extMap.opt("product") instanceof WareInfoBean) {
            return (WareInfoBean) extMap.opt("product");
        }

        return null;
    }

    //按isList区分关闭处理
    private void handleCloseClick(JSONObject param, JSONObject extMap) {
        if(presenter == null || param == null){
            return;
        }
        WareInfoBean wareInfoBean = parseWareInfo(extMap);
        // isList is compared as a string here, so only "1" removes a list item; "true" or a
        // missing key removes a card item.
        if(TextUtils.equals(param.optString("isList"), "1")){
            presenter.getFilterPresenter().removeListWare(wareInfoBean);
        }else{
            presenter.getFilterPresenter().removeCardWare(wareInfoBean);
        }
    }

}
