package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.View;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The add-on page's branches on the promotion's cost answer (cartExtFilter). */
@RunWith(RobolectricTestRunner.class)
public class PurchasePromotionActivityRulesTest {

    private static PurchasePromotionActivity open(String activityId, String skuId) {
        Intent intent = new Intent().putExtra("activityId", activityId).putExtra("inlet", 1)
                .putExtra("skuId", skuId).putExtra("productTitle", "主商品").putExtra("productPrice", "¥1.00");
        PurchasePromotionActivity activity = Robolectric.buildActivity(PurchasePromotionActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The cart stand-in lives as long as the test JVM, and the server's cost answers for pm1001 read it: empty it again. */
    @After
    public void emptyTheCart() throws Exception {
        Field items = ShoppingBaseController.class.getDeclaredField("ITEMS");
        items.setAccessible(true);
        ((List<?>) items.get(null)).clear();
    }

    /** A promotion the server does not know answers code "1": only the loading error (with retry) shows. */
    @Test
    public void anUnknownPromotionShowsTheLoadingError() {
        PurchasePromotionActivity activity = open("pm9999", "100066896338");
        assertEquals(View.VISIBLE, activity.loadingErrorView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.totalTipsLayout.getVisibility());
        assertEquals(View.GONE, activity.purchaseTopLayout.getVisibility());
    }

    /** The main product's row shows until the cart already holds it for the promotion; then it is left out. */
    @Test
    public void theMainProductsRowIsLeftOutOnceTheCartHoldsIt() {
        String main = "100069512201"; // a ware of promotion pm1001
        PurchasePromotionActivity before = open("pm1001", main);
        assertEquals(View.VISIBLE, before.purchaseTopLayout.getVisibility());

        ShoppingBaseController.addMultiProductToCart(null, new ArrayList<>(Collections.singletonList(new CartSkuSummary(main, 1))),
                null, null, false, true, false);
        PurchasePromotionActivity after = open("pm1001", main);
        assertEquals(View.GONE, after.purchaseTopLayout.getVisibility());
        assertEquals(View.VISIBLE, after.recyclerView.getVisibility());
    }
}
