package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import java.io.Serializable;

/** One shop-type option of the shop filter (ShopFilterEntity.shopFilters); checked is "YES" when selected. */
public class ShopFilterItem implements Serializable {
    public String shopFilterId;
    public String shopFilterName;
    /** The option's enabled state as the server sends it (compared by the item view). */
    public String shopFilterShield;
    public String checked;
    /** Position in the owning list, set on the client. */
    public int indexLocal;

    public boolean isChecked() {
        return TextUtils.equals(checked, "YES");
    }

    public void setItemSelect(boolean select) {
        checked = select ? "YES" : "";
    }
}
