/*
 * Three outer filter flags: global shopping, self-run delivery and new clothes category.
 */
package com.jd.lib.search.model.entity.productlist;

public class OutConfiguredFilter {
    public boolean isWorldShopping;//是否是全球购商品
    public boolean isJdDelivery;//是否是自营送货
    public boolean isNewClothesCate;//是否是新版服装类目

    /**
     * Clears all three flags, as in a new instance.
     */
    public void reset()
    {
        isJdDelivery = false;
        isWorldShopping = false;
        isNewClothesCate = false;
    }

}
