/*
 * Declares the tracking callbacks of the photo-results page, one per reported event: page close
 * and view, empty-result filter actions, add-to-cart variants, the blank red packet, swipe
 * actions, ware feedback, sorts, feed tabs and wares, the floating coupon, text search, photos,
 * and outer and unified filters. Callers pass the entity the event concerns, with positions or
 * counts where the event has them.
 */
package com.jd.lib.search.view.photobuy;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.photobuy.PhotoInfoEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuySortEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchPhotoBuyFeedBackEntity;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import java.util.List;

/**
 * Tracking events of the photo-results page; SearchPhotoBuyMtaImp sends them.
 */
public interface SearchPhotoBuyMtaListener {
    void closePage();
    void sendPv();
    /**
     * The delete tap gets the single tag, while the exposure and the reset tap get the whole
     * empty-page entity.
     */
    void emptyPageDeleteFilterOptionClick(EmptyPageFilterOutTagEntity dataMap);
    void emptyPageDeleteFilterOptionExpo(ProductListEmptyEntity dataMap);
    void emptyPageResetFilterOptionClick(ProductListEmptyEntity dataMap);
    /**
     * The three add-to-cart variants share one signature: the ware and the results' total ware
     * count.
     */
    void photoResultsAddToCart(WareInfoBean productInfo, int totalWareCount);
    void photoResultsAddToCartZhaixing(WareInfoBean productInfo, int totalWareCount);
    void photoResultsAddToCartPop(WareInfoBean productInfo, int totalWareCount);
    /**
     * These five red-packet events take no arguments, so the caller passes no data with them.
     */
    void photoResultsBlankRedPacketExpo();
    void photoResultsBlankRedPacket();
    void photoResultsBlankRedPacketPopupExpo();
    void photoResultsBlankRedPacketAccept();
    void photoResultsBlankRedPacketPopupClose();
    /**
     * The click count and cart quantity arrive as strings, next to the raw response and the toast
     * text.
     */
    void photoResultsContinuousAddcartResult(String responseStr, String toastWords, WareInfoBean productInfo, String multipleClickCount, String addcartNum);
    /**
     * The boolean picks between tap and exposure in one method; photoResultsMultiMta and
     * photoResultsOriginalInfoCardClickOrExpo work the same way.
     */
    void photoResultsBrandFilterClick(Item filterOutputEntity, int totalWareCount, boolean isClick);
    void photoResultsSwipeLeftAddCartClick(WareInfoBean item, int totalWareCount);
    void photoResultsSwipeLeftCollectClick(WareInfoBean item, int totalWareCount);
    void photoResultsSwipeLeftExpo(WareInfoBean item);
    void photoResultsProductFeedBackClick(WareInfoBean item, int viewHolderPosition);
    /**
     * Gets both the ware and the chosen feedback entry, while photoResultsProductFeedBackClick
     * gets only the ware.
     */
    void photoResultsProductFeedBackItemClick(WareInfoBean yxWareInfoBean, SearchPhotoBuyFeedBackEntity.ListEntity item, int viewHolderPosition);
    void photoResultsSortClick(SearchPhotoBuySortEntity entity, int sortIndex);
    /**
     * The index is a String here, unlike the int positions of the other events.
     */
    void photoResultsSkuEnterShop(WareInfoBean productListEntity, String garndIndex);
    void photoResultsFeedsTabClick(SearchPhotoBuyCategoryEntity photoBuyCategoryEntity, int viewHolderPosition);
    void photoResultsFeedsTabExpo(SearchPhotoBuyCategoryEntity photoBuyCategoryEntity, int viewHolderPosition);
    void photoResultsFeedsSkuExpo(WareInfoBean productListEntity, int viewHolderPosition);
    void photoResultsFeedsSkuClick(WareInfoBean productListEntity, int viewHolderPosition);
    /**
     * Takes the framework's JSON types, not the org.json objects used by the TN floors.
     */
    void photoResultsExpAb(JDJSONObject expAb, JDJSONArray gridExpIds);
    /**
     * Each of the four floating-coupon events takes the coupon entity.
     */
    void photoResultsEasterEggFloatClick(ThdCouponEntity couponEntity);
    void photoResultsEasterEggFloatClose(ThdCouponEntity couponEntity);
    void photoResultsEasterEggFloatExpo(ThdCouponEntity couponEntity);
    void photoResultsEasterEggFloatTimeExpo(ThdCouponEntity couponEntity);
    void photoResultsTextSearchClick(int refWareCount);
    void photoResultsTextSearchExpo(int refWareCount);
    /**
     * The anchor exposure gets the whole photo list; the changed and multi events get one photo.
     */
    void photoResultsAnchorExpo(List<PhotoInfoEntity> list);
    void photoResultsChangedMta(PhotoInfoEntity entity);
    void photoResultsMultiMta(PhotoInfoEntity detailEntity, int position, boolean isClick);
    void photoResultsOriginalInfoCardClickOrExpo(WareInfoBean productInfo, boolean isClick);
    /**
     * Tab events take a global position and panel events a button index; the reset tap takes
     * nothing.
     */
    void photoResultsOutFilterTabsClick(FilterOutEntity entity, int globalPosition);
    void photoResultsOutFilterPanelExpo(FilterOutEntity entity, int btnIndex);
    void photoResultsOutFilterPanelResetClick();
    void photoResultsOutFilterPricePanelConfirmClick(FilterOutEntity entity, int btnIndex);
    /**
     * Same button index as the price-panel confirm, but it carries a UnifiedFilter instead of a
     * FilterOutEntity.
     */
    void photoResultsUnifiedFilterPanelConfirmClick(UnifiedFilter normalFilter, int btnIndex);
    void photoResultsOutFilterTabsExpo(FilterOutEntity entity, int globalPosition);
    void photoResultsMainPicLongClick(WareInfoBean item);
}
