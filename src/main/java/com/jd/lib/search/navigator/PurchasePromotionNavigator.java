package com.jd.lib.search.navigator;

import com.weltetia.sdk.aac.navigator.BaseNavigator;

/**
 * Navigator of the add-on picking page of a promotion (PurchasePromotionActivity); its jumps (ware
 * detail, links) go through the view model.
 */
public class PurchasePromotionNavigator extends BaseNavigator {

    public PurchasePromotionNavigator(String managerKey) {
        super(managerKey);
    }
}
