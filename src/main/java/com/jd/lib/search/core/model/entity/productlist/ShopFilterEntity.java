package com.jd.lib.search.core.model.entity.productlist;

import java.io.Serializable;
import java.util.List;

/**
 * The shop-type filter of the filter panel ("shopFilterTypeItems"): its title (exportedName), the
 * service it belongs to, and its options. The request carries the selected ids as shopFilterId.
 */
public class ShopFilterEntity implements Serializable {
    public String exportedName;
    public String serviceId;
    public List<ShopFilterItem> shopFilters;

    /** Ids of the selected options, comma separated ("" for none). */
    public String getCurrentSelectShopId() {
        StringBuilder sb = new StringBuilder();
        if (shopFilters != null) {
            for (ShopFilterItem item : shopFilters) {
                if (item != null && item.isChecked() && item.shopFilterId != null) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(item.shopFilterId);
                }
            }
        }
        return sb.toString();
    }

    /** Names of the selected options, comma separated ("" for none). */
    public String getCurrentSelectShop() {
        StringBuilder sb = new StringBuilder();
        if (shopFilters != null) {
            for (ShopFilterItem item : shopFilters) {
                if (item != null && item.isChecked() && item.shopFilterName != null) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(item.shopFilterName);
                }
            }
        }
        return sb.toString();
    }

    /** Number of selected options. */
    public int getSelectShopFilterIdSize() {
        int count = 0;
        if (shopFilters != null) {
            for (ShopFilterItem item : shopFilters) {
                if (item != null && item.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** 1-based positions of the selected options, comma separated ("" for none). */
    public String getSelectedShopFilterItemPos() {
        StringBuilder sb = new StringBuilder();
        if (shopFilters != null) {
            for (int i = 0; i < shopFilters.size(); i++) {
                ShopFilterItem item = shopFilters.get(i);
                if (item != null && item.isChecked()) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(i + 1);
                }
            }
        }
        return sb.toString();
    }

    /** Unchecks the option at index (ignored when out of range). */
    public void unselectShopFilterItem(int index) {
        if (shopFilters != null && index >= 0 && index < shopFilters.size() && shopFilters.get(index) != null) {
            shopFilters.get(index).setItemSelect(false);
        }
    }

    /** Unchecks every option. */
    public void clearAllSelectShop() {
        if (shopFilters != null) {
            for (ShopFilterItem item : shopFilters) {
                if (item != null) {
                    item.setItemSelect(false);
                }
            }
        }
    }
}
