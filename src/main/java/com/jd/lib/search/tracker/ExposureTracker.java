/*
 * Declares the reports the product list page sends for exposures and clicks of its parts, each
 * taking the entity or values of the part concerned. Implementations supply the abstract methods.
 * Each default method only forwards its arguments unchanged to one of them, so several names reach
 * one report. Three report names are overloaded (reportShopTabExpo, reportReputationTabExpo,
 * reportCategoryExpo), and a caller's argument types decide which overload it reaches.
 */
package com.jd.lib.search.tracker;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.tab.BabelNativeFramLayout;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * Reports the exposures and clicks of the product list page's parts (sort bar, filters, tabs,
 * banners, corrections...). ProductListMtaReporter implements it.
 */
public interface ExposureTracker {

    void reportRedPacket(ProductListEntity.EggsAcitivityBean entity);

    void reportCorrection(String correctionKeyword, String originWord);

    void reportPriceRankFold(String status);

    /**
     * reportLocationTabClick fills these by position: btnName as distance, position as source,
     * showBubble as isShow, bubbleText as tabId, tabName as title and bubbleType as jumpUrl.
     */
    void reportO2oNearbyTab(String distance, int source, boolean isShow, String tabId, String title, String jumpUrl);

    void reportO2OCorrection(String keyword);

    void reportMultiCategory(ProductListEntity.MultiCategories category, int expClickTag);

    /**
     * It receives the default location exposure from exposureLocationDefault.
     */
    void reportPositionExpo();

    void reportSortExpo(SortConfigEntity.SingleSortEntity entity, int pos);

    void reportCrossOffWord(int index, String word);

    /**
     * This overload takes a cold-start string and two ints. reportShopTabExpose does not reach it;
     * that alias reaches the int, String, String overload.
     */
    void reportShopTabExpo(String screenColdStart, int index, int position);

    void reportGlobalAddressExpo(SortConfigEntity.SingleSortEntity entity);

    void reportShopBanner(ProductListEntity.TopBanner banner, int source);

    void reportPriceRankFoldExpo();

    /**
     * Both reportTabClick and reportSortEvent forward here, with their JSON object as ext and
     * their int as action.
     */
    void reportSortOption(JDJSONObject ext, SortConfigEntity.SingleSortEntity sortEntity, int action);

    void reportTabBableExpo(View view);

    /**
     * Both reportAddressChange and onAddressSelected forward here, so an address change and an
     * address pick give the same report.
     */
    void reportGlobalAddressFilter(SortConfigEntity.SingleSortEntity entity);

    void reportWinCoupon(ProductListEntity.EggsAcitivityBean bean, boolean isUseCoupon, String couponUseState, String couponId, String couponStatus);

    void reportContentIntro(String type);

    void reportTabBable(BabelNativeFramLayout bannerView);

    void reportCrossOffWordExpo(String crossOffWordId, String crossOffWord);

    /**
     * This is the overload reached by reportShopTabExpose, which passes its three arguments
     * unchanged.
     */
    void reportShopTabExpo(int tabType, String status, String loc);

    void reportSearchFilterExpo(SortConfigEntity.SingleSortEntity singleSortEntity, int position);

    /**
     * clickLocation forwards mode, extraParam and addressSource here as exposeKey, styleName and
     * cardPosition.
     */
    void reportPositionModify(String exposeKey, String styleName, String cardPosition);

    void reportAddressBubbleClick(SortConfigEntity.SingleSortEntity singleSortEntity);

    void reportAddressBubbleExpo(SortConfigEntity.SingleSortEntity singleSortEntity);

    /**
     * This is the single-entity overload, reached by reportTiledFilterTagExpo. The list overload
     * below also takes a page key.
     */
    void reportCategoryExpo(TiledFilterTagsEntity tiledFilterTagsEntity, HashMap<String, String> abTestParams);

    /**
     * It receives the default location click from clickLocationDefault.
     */
    void reportPositionExpo2();

    void reportPaimaiAddrExpo(SortConfigEntity.SingleSortEntity singleSortEntity);

    void reportSpecialEntry(boolean clickEvent, FilterBar filterBar, boolean isBottomRequest, int pos);

    /**
     * This overload takes an int and a boolean. reportPraiseTabClick forwards its position and
     * showBubble here, so it also carries that tab's clicks.
     */
    void reportReputationTabExpo(int tabType, boolean status);

    void onTnExpoMtaEvent(WareInfoBean data, JSONObject json);

    void reportNearbyTabExpo(String nearbySortTabPos, SortConfigEntity.SingleSortEntity singleSortEntity);

    void reportSpecialEntranceExpo(FilterBar filterBar);

    void reportSpecialEntranceClick(FilterBar filterBar, boolean isSelect);

    void reportCpsProductDetail();

    void reportKeyResultsAuto(String keyword);

    /**
     * This overload takes two strings. reportPraiseTabExpose passes bubbleStatus as totalScore and
     * loc as uetScoreKey, by position.
     */
    void reportReputationTabExpo(String totalScore, String uetScoreKey);

    void reportCorrectionExpo(String rewriteKeyword);

    void reportRedPacketUsable(ProductListEntity.EggsAcitivityBean acitivity);

    void reportContentIntroExpo(String type);

    /**
     * exposureLocation forwards mode, extraParam and addressSource here as tabType, type and
     * Source.
     */
    void reportPositionModifyExpo(String tabType, String type, String Source);

    /**
     * This is the list overload. No default alias forwards to it, so callers must call it by this
     * name.
     */
    void reportCategoryExpo(List<TiledFilterTagsEntity> filterTagList, String pageKey, HashMap<String, String> commonAbt);

    // Names some callers use for the reports above.

    default void reportTopBanner(ProductListEntity.TopBanner banner, int source) {
        // These five aliases map the top banner, category, tiled filter tag, correction exposure
        // and shop tab expose to reportShopBanner, reportMultiCategory, the single-entity
        // reportCategoryExpo, reportCorrectionExpo and the three-argument reportShopTabExpo,
        // respectively.
        reportShopBanner(banner, source);
    }

    default void trackCategory(ProductListEntity.MultiCategories category, int expClickTag) {
        reportMultiCategory(category, expClickTag);
    }

    default void reportTiledFilterTagExpo(TiledFilterTagsEntity entity, HashMap<String, String> abTestParams) {
        reportCategoryExpo(entity, abTestParams);
    }

    default void reportErrorCorrectionExposure(String rewriteKeyword) {
        reportCorrectionExpo(rewriteKeyword);
    }

    default void reportShopTabExpose(int tabType, String status, String loc) {
        reportShopTabExpo(tabType, status, loc);
    }

    // Names the sort bar, the scene tabs and the location bar (package sort) use for the reports above.
    default void exposureLocation(String mode, String extraParam, String addressSource) {
        reportPositionModifyExpo(mode, extraParam, addressSource);
    }
    default void exposureLocationDefault() {
        reportPositionExpo();
    }
    default void clickLocation(String mode, String extraParam, String addressSource) {
        reportPositionModify(mode, extraParam, addressSource);
    }
    default void clickLocationDefault() {
        reportPositionExpo2();
    }
    default void reportTabClick(JDJSONObject clickParams, SortConfigEntity.SingleSortEntity entity, int type) {
        reportSortOption(clickParams, entity, type);
    }
    default void reportSortEvent(JDJSONObject msgBody, SortConfigEntity.SingleSortEntity entity, int type) {
        reportSortOption(msgBody, entity, type);
    }
    default void reportPraiseTabExpose(String bubbleStatus, String loc) {
        reportReputationTabExpo(bubbleStatus, loc);
    }
    default void reportPraiseTabClick(int position, boolean showBubble) {
        reportReputationTabExpo(position, showBubble);
    }
    default void reportTabShow(String pos, SortConfigEntity.SingleSortEntity entity) {
        reportNearbyTabExpo(pos, entity);
    }
    default void reportLocationTabClick(String btnName, int position, boolean showBubble, String bubbleText, String tabName, String bubbleType) {
        reportO2oNearbyTab(btnName, position, showBubble, bubbleText, tabName, bubbleType);
    }
    default void reportAddressChange(SortConfigEntity.SingleSortEntity entity) {
        reportGlobalAddressFilter(entity);
    }
    default void onAddressSelected(SortConfigEntity.SingleSortEntity entity) {
        reportGlobalAddressFilter(entity);
    }
    default void exposurePriceFilter() {
        // Both price filter aliases reach the price rank fold reports: the click passes its status
        // on, and the exposure passes nothing.
        reportPriceRankFoldExpo();
    }
    default void clickPriceFilter(String status) {
        reportPriceRankFold(status);
    }
    // Sort tab expo by tab type: sort ("1"), filter button ("3"), auction address ("5"), global
    // address ("6"); and the address bubble's expo and click.
    default void reportTabItemShow(SortConfigEntity.SingleSortEntity entity, int position) {
        // The aliases below come in pairs that reach the same report: show and tab change give
        // reportSortExpo, item click and item change give reportSearchFilterExpo, and pick and
        // removal give reportPaimaiAddrExpo. Refresh and filter give reportGlobalAddressExpo,
        // update and click give reportAddressBubbleExpo, and change and select give
        // reportAddressBubbleClick.
        reportSortExpo(entity, position);
    }
    default void onSortTabChanged(SortConfigEntity.SingleSortEntity entity, int position) {
        reportSortExpo(entity, position);
    }
    default void reportTabItemClick(SortConfigEntity.SingleSortEntity entity, int position) {
        reportSearchFilterExpo(entity, position);
    }
    default void onSortItemChanged(SortConfigEntity.SingleSortEntity entity, int position) {
        reportSearchFilterExpo(entity, position);
    }
    default void reportSortTabPick(SortConfigEntity.SingleSortEntity entity) {
        reportPaimaiAddrExpo(entity);
    }
    default void onSortRemoved(SortConfigEntity.SingleSortEntity entity) {
        reportPaimaiAddrExpo(entity);
    }
    default void reportSortTabRefresh(SortConfigEntity.SingleSortEntity entity) {
        reportGlobalAddressExpo(entity);
    }
    default void onSortFiltered(SortConfigEntity.SingleSortEntity entity) {
        reportGlobalAddressExpo(entity);
    }
    default void reportSortTabUpdate(SortConfigEntity.SingleSortEntity entity) {
        reportAddressBubbleExpo(entity);
    }
    default void onSortClicked(SortConfigEntity.SingleSortEntity entity) {
        reportAddressBubbleExpo(entity);
    }
    default void reportSortTabChange(SortConfigEntity.SingleSortEntity entity) {
        reportAddressBubbleClick(entity);
    }
    default void onSortSelected(SortConfigEntity.SingleSortEntity entity) {
        reportAddressBubbleClick(entity);
    }

    /** The recommended ware of the request could not be recalled. */
    void onRecommendRecallFail();

    /** The ware count of the list now shown (kept for the events that follow). */
    void updateWareCount(String wareCount);

    /** A tab of the tab bar was selected; functionName names the tab's page. */
    void onTabEvent(String functionName, int tabIndex, int pageCount);

    /** Exposure of the notify guide of the given type in the correction header. */
    void reportNotifyGuideExposure(String type);

    /** A tap on the notify guide of the given type in the correction header. */
    void onNotifyGuideClick(String type);

    /** A tap on the candidate word at index (from 1) in the correction header. */
    void onCorrectWordClick(int index, String word);

    /** The user left the coupon-use filter mode and returned to all wares. */
    void reportCouponReturn(ProductListEntity.EggsAcitivityBean bean);
}
