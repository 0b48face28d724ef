/*
 * Carries one filter panel shown outside the main filter sheet, with a slot for each possible
 * panel kind plus position and exposure flags. The int dateType picks which slot the tracking
 * getters read: 4 the unified filter, 5 the time line, 6 the address, 7 price, 9 shop, 10 merged
 * delivery time and 11 the healthy filter. When the type does not match or the slot is null, the
 * getters return a fixed fallback of either "" or "-100".
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.common.utils.AddressUtil;

import java.lang.ref.WeakReference;

public class FilterOutEntity {

    public ConfiguredFilter jdServiceFilter;
    public PriceFilter priceFilter;
    public int position;//标记用的
    public String mtaName;
    public TiledFilterTagsEntity tagsEntity;

    /**
     * Holds "search" unless a caller assigns another source.
     */
    public String locCardSource = "search";

    public JDJSONObject originMtaParams;
    public ActivityFilterEntity activityEntity;

    public HealthyFilterEntity mHealthyFilterEntity;
    public ShopFilterEntity shopFilterEntity;
    public boolean isShowPreLogo;
    public DeliveryTimeMergeFilterEntity deliveryTimeMergeFilter;

    public TimeLineOutFilter timeLineOutFilter;
    public AddressFilterOut mAddressFilterOut;


    public IdPlusOutFilter idPlusOutEntity;


    /**
     * The weak reference lets the held view be reclaimed, and transient keeps it out of
     * serialization.
     */
    public transient WeakReference<View> mtaViewWeakReference;

    //横向二级品类的筛选选中
    public AiSearchFilterEntity aiSearchFilterEntity;
    /**
     * 标记是否有搜索面板上报
     * */
    public boolean isPanelExpo;

    /**
     * 标记是否有曝光
     * */
    public boolean isExpo;

    public UnifiedFilter searchFilter;//将价格和二方商品筛选后的数据
    /**
     * Returns names only for type 4 with a unified filter present, and "-100" in every other case.
     */
    public String getSelectTagNames() {
        if(dateType == 4
                && searchFilter != null){
            return searchFilter.getSelectMarkedShowNames();
        }
        return "-100";
    }
    public String getSelectValueIds() {
        if(dateType == 4
                && searchFilter != null){
            return searchFilter.getSelectValueIds();
        }
        return "-100";
    }

    public int expoPosition;

    public int dateType;//面板类型


    public String getMtaDetail() {
        // Type 6 ignores the entity slots and formats the global address fetched under
        // "basicShoppingProcess". Type 11 without a healthy entity falls through to default and
        // returns "", while an entity with no selection gives "-100". Type 9 without a shop entity
        // gives "-100", whereas the other types fall back to "".
        switch (dateType) {
            case 5:
                if (timeLineOutFilter != null) {
                    return timeLineOutFilter.mSelectDeliveryTime == null ? "" : timeLineOutFilter.mSelectDeliveryTime.tag;
                }
                return "";
            case 7:
                if (priceFilter != null) {
                    return priceFilter.getPriceFilterMta();
                }
                return "";
            case 6:
                return SearchPageUtils.formatAddressIds(AddressUtil.getAddressGlobal("basicShoppingProcess"));
            case 9:
                if (shopFilterEntity != null) {
                    return shopFilterEntity.getCurrentSelectShop();
                }
                return "-100";
            case 10:
                if (deliveryTimeMergeFilter != null) {
                    return deliveryTimeMergeFilter.getCurrentSelectItemName();
                }
                return "";
            case 11:
                if (mHealthyFilterEntity != null) {
                    HealthyFilterItem healthyFilterItem = mHealthyFilterEntity.getSelectedItem();
                    return healthyFilterItem == null ? "-100" : MtaReporter.valueOrDefault(healthyFilterItem.showName);
                }
            default:
                return "";
        }
    }

    public String getServiceIdMta() {
        // Only types 5, 7, 9 and 10 report a service id. Type 6, type 11 and any other value
        // return "".
        switch (dateType) {
            case 5:
                if (timeLineOutFilter != null) {
                    return timeLineOutFilter.serviceId;
                }
                return "";
            case 7:
                if (priceFilter != null) {
                    return priceFilter.serviceId;
                }
                return "";
            case 9:
                if (shopFilterEntity != null) {
                    return shopFilterEntity.serviceId;
                }
                return "";
            case 10:
                if (deliveryTimeMergeFilter != null) {
                    return deliveryTimeMergeFilter.serviceId;
                }
                return "";
            default:
                return "";
        }
    }

    public String getMtaType() {
        // Types 5 and 7 always report "1", type 6 takes the address filter's own value, and
        // anything else gives "".
        switch (dateType) {
            case 5:
                return "1";
            case 7:
                return "1";
            case 6:
                if (mAddressFilterOut != null) {
                    return mAddressFilterOut.mtaType;
                }
                return "";
            default:
                return "";
        }
    }

}
