/*
 * Represents one row of the filter list, exposed to a multi-type adapter through getItemType.
 * itemType tells which kind of filter the row is, and each kind of payload (price, dispatch,
 * brand, category, shop, address and others) has its own field with a plain getter and setter.
 * Nothing in this class checks that the payload that was set matches itemType, so a caller
 * building a row sets both. The remaining fields carry display text and the address visibility
 * flag.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.AddressFilterPanel;
import com.jd.lib.search.core.model.entity.productlist.BiddingFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

/**
 * 筛选实体
 */
public class SearchFilterEntity implements MultiItemEntity {

    public static final int ITEM_TYPE_PRICE = 1; // 价格
    public static final int ITEM_TYPE_DISPATCH= 2; // 配送方式
    public static final int ITEM_TYPE_BRAND = 3; // 品牌
    public static final int ITEM_TYPE_CATEGORY = 4; // 分类（jd、pop）
    public static final int ITEM_TYPE_UNIFIED = 5; // 属性
    public static final int ITEM_TYPE_DIVISION= 6; // 分隔图
    public static final int ITEM_TYPE_DELIVERYADDRESS = 7; // 送货范围

    public static final int ITEM_TYPE_SHOP = 8; // 店铺
    /**
     * This type uses 0, so the unset default -1 of itemType is the only value that differs from
     * every constant here.
     */
    public static final int ITEM_TYPE_SERVICE_DISCOUNT = 0; // 服务与优惠
    public static final int ITEM_TYPE_SERVICE_DISCOUNT_EN = 9; // 服务与优惠(繁体)


    public static final int ITEM_TYPE_BIDDING_TIME = 10;// 配送时效
    public static final int ITEM_TYPE_DYNAMIC_FILTER_ITEM = 11;// 动态配置快筛项

    /**
     * Stays -1 until setItemType is called, which matches none of the ITEM_TYPE constants.
     */
    private int itemType = -1;//筛选项 类型
    private boolean shortTop;
    private PriceFilter priceFilter;//价格
    private ShopFilterEntity shopFilterEntity;//商铺
    private DispatchFilter dispatchFilter;//配送
    /**
     * Brand and attribute rows share the UnifiedFilter type and are told apart only by the field
     * holding them and by itemType.
     */
    private UnifiedFilter brandFilter;//品牌
    private UnifiedFilter unifiedFilter;// 属性
    private SearchFilter categoryFilter;//分类
    private BiddingFilterEntity biddingFilterEntity;//配送时效
    private DynamicFilterItem mDynamicFilterItem;//动态配置快筛项

    private ConfiguredFilterGroup serviceDiscountFilter;//服务与优惠
    public String itemName;

    /**
     * The address id and name are separate from addressFilterPanel and are set independently of
     * it.
     */
    private String addressId;
    private String addressName;
    /**
     * Raw text; getExpandText shortens it with ViewUtil.abbreviate before use.
     */
    public String expandText;
    public String attrId;
    private AddressFilterPanel addressFilterPanel;//地址
    /**
     * Starts true, so the address filter counts as visible until a caller sets it false.
     */
    public boolean addressShown = true;//地址筛选是否可见


    public AddressFilterPanel getAddressFilter() {
        return addressFilterPanel;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public BiddingFilterEntity getBiddingFilterEntity() {
        return biddingFilterEntity;
    }

    public UnifiedFilter getBrandFilter() {
        return brandFilter;
    }

    public SearchFilter getCategoryFilter() {
        return categoryFilter;
    }

    public DispatchFilter getDispatchFilter() {
        return dispatchFilter;
    }

    public DynamicFilterItem getDynamicFilterItem() {
        return mDynamicFilterItem;
    }

    /**
     * Implements MultiItemEntity; gives the stored type, or -1 for a row whose type was never set.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public PriceFilter getPriceFilter() {
        return priceFilter;
    }
    public ConfiguredFilterGroup getServiceDiscountFilter() {
        return serviceDiscountFilter;
    }

    public ShopFilterEntity getShopFilterEntity() {
        return shopFilterEntity;
    }

    public UnifiedFilter getUnifiedFilter() {
        return unifiedFilter;
    }
    public boolean isShortTop() {
        return shortTop;
    }

    public void setAddressFilter(AddressFilterPanel addressFilter) {
        this.addressFilterPanel = addressFilter;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setBiddingFilterEntity(BiddingFilterEntity entity) {
        this.biddingFilterEntity=entity;
    }

    public void setBrandFilter(UnifiedFilter brandFilter) {
        this.brandFilter = brandFilter;
    }

    public void setCategoryFilter(SearchFilter categoryFilter) {
        this.categoryFilter = categoryFilter;
    }

    public void setDispatchFilter(DispatchFilter dispatchFilter) {
        this.dispatchFilter = dispatchFilter;
    }

    public void setDynamicFilterItem(DynamicFilterItem filter) {
        this.mDynamicFilterItem = filter;
    }

    /**
     * Only stores the value; the payload fields are left as they are, so changing the type does
     * not clear an earlier payload.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;

    }
    public void setPriceFilter(PriceFilter priceFilter) {
        this.priceFilter = priceFilter;
    }

    public void setServiceDiscountFilter(ConfiguredFilterGroup serviceDiscountFilter) {
        this.serviceDiscountFilter = serviceDiscountFilter;
    }

    public void setShopFilterEntity(ShopFilterEntity shopFilterEntity) {
        this.shopFilterEntity = shopFilterEntity;
    }

    public void setShortTop(boolean shortTop) {
        this.shortTop = shortTop;
    }
    public void setUnifiedFilter(UnifiedFilter unifiedFilter) {
        this.unifiedFilter = unifiedFilter;
    }

    /**
     * 获取处理后的拓展文字，为空时返回空串
     */
    private String getExpandText()
    {
        // Both null and empty text give "", so this never returns null; any other text goes
        // through ViewUtil.abbreviate.
        if(!TextUtils.isEmpty(expandText)) {
            return ViewUtil.abbreviate(expandText);
        }
        return "";
    }
}
