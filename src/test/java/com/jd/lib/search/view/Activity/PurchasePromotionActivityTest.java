/*
 * Tests PurchasePromotionActivity, the page for picking add-on wares of a promotion. open builds
 * the page from an intent with activityId, skuId and main-product extras, then idles the main
 * looper. shownWareIds reads the ware ids from the view model's showItemList, and check scrolls a
 * row to the top and taps its check box. The tests cover the category tabs and their popup,
 * settling checked wares into ShoppingBaseController's cart and its count badge, and the toast
 * shown when nothing is checked. They also check that the rule tip and tabs sit above the first
 * row. emptyTheCart runs after every test.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jd.lib.search.ScreenViews.clickable;
import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;
import static com.jd.lib.search.ScreenViews.tap;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking add-on wares of a promotion, as the host opens the page with its activityId. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePromotionActivityTest {

    private static PurchasePromotionActivity open(String activityId, String skuId) {
        Intent intent = new Intent()
                .putExtra("activityId", activityId)
                .putExtra("inlet", 1)
                .putExtra("tip", "满减活动")
                .putExtra("skuId", skuId)
                .putExtra("productTitle", "主商品")
                .putExtra("productPrice", "¥1.00");
        PurchasePromotionActivity activity = Robolectric.buildActivity(PurchasePromotionActivity.class, intent).setup().get();
        // Lets tasks posted during setup run before the caller reads views or the view model.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static List<String> shownWareIds(PurchasePromotionActivity activity) {
        List<String> ids = new ArrayList<>();
        // Each item is cast to WareInfoBean. The ids keep showItemList's order, which the
        // Arrays.asList equality checks below rely on.
        for (Object item : activity.getViewModel().showItemList) {
            ids.add(((WareInfoBean) item).wareId);
        }
        return ids;
    }

    /** The cart stand-in (its lines and packs) lives as long as the test JVM, and the server's cost answers read it: empty it again. */
    @org.junit.After
    public void emptyTheCart() throws Exception {
        // The fields are looked up by name. setAccessible lifts the access checks, so get(null),
        // which reads a static field, succeeds.
        java.lang.reflect.Field items = ShoppingBaseController.class.getDeclaredField("ITEMS");
        java.lang.reflect.Field packs = ShoppingBaseController.class.getDeclaredField("PACK_GIFTS");
        items.setAccessible(true);
        packs.setAccessible(true);
        ((List<?>) items.get(null)).clear();
        ((java.util.Map<?, ?>) packs.get(null)).clear();
    }

    /** The ware's row scrolled to the list's top, then a finger on its check box, through the window. */
    private static void check(PurchasePromotionActivity activity, int position) {
        RecyclerView list = activity.recyclerView;
        // The scroll distance is the row's top minus the list's top padding, so the row ends up
        // just under the padding. The position must already have a laid-out view holder for this
        // first lookup.
        list.scrollBy(0, list.findViewHolderForAdapterPosition(position).itemView.getTop() - list.getPaddingTop());
        shadowOf(getMainLooper()).idle();
        // The view holder is looked up again after the scroll, because scrolling can move or
        // rebind rows.
        tap(activity, list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.product_list_purchase_chechbox));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsThePromotionsWaresByCategory() {
        PurchasePromotionActivity activity = open("pm1001", "100066896338");

        assertEquals(4, activity.smartTabLayout.getTabCount()); // 全部, 手机, 笔记本, 耳机
        assertEquals("耳机", ((TextView) activity.smartTabLayout.getTabAt(3)).getText().toString());
        // With the first tab selected, all six wares of pm1001 show. Tab 3 then narrows them to
        // the two wares asserted below, in that order.
        assertEquals(6, shownWareIds(activity).size());

        activity.smartTabLayout.getTabAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("100043487015", "100026667858"), shownWareIds(activity));
    }

    @Test
    public void theArrowBesideTheTabsOpensEveryCategory() {
        PurchasePromotionActivity activity = open("pm1001", "100066896338");
        tap(activity, activity.moreColumnsButton);
        shadowOf(getMainLooper()).idle();
        // The application shadow gives the most recently shown PopupWindow; isShowing proves the
        // arrow's tap opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        clickable(findText(popup.getContentView(), "笔记本")).performClick();
        shadowOf(getMainLooper()).idle();
        // Choosing 笔记本 in the popup filters the list the way its tab would, leaving one ware.
        assertEquals(Collections.singletonList("100044025799"), shownWareIds(activity));
    }

    @Test
    public void settlingTwoCheckedWaresPutsBothIntoTheCart() {
        PurchasePromotionActivity activity = open("pm1003", "100008141031");
        // The ids are taken before any check box is tapped, so the first two can be compared with
        // the cart after settling.
        List<String> shown = shownWareIds(activity);
        check(activity, 0);
        pauseBetweenTaps();
        check(activity, 1);

        activity.findViewById(R.id.product_totalcost_settle_accounts_but).performClick();
        shadowOf(getMainLooper()).idle();

        List<String> inCart = new ArrayList<>();
        for (CartSkuSummary line : ShoppingBaseController.getCartItems()) {
            inCart.add(line.getSkuId());
        }
        // containsAll only needs the two checked ids to be among the cart's lines, whatever else
        // the cart holds.
        assertTrue(inCart.containsAll(shown.subList(0, 2)));
        TextView badge = activity.findViewById(R.id.product_list_purchase_float_count_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge is compared with the controller's product count rather than a fixed number, so
        // the check holds however many lines settling added.
        assertEquals(String.valueOf(ShoppingBaseController.getProductCount()), badge.getText().toString());
    }

    @Test
    public void settlingWithNothingCheckedAsksToChooseFirst() {
        PurchasePromotionActivity activity = open("pm1002", "10067001001");
        // The cart size is taken before the tap, so the test can show that settling with nothing
        // checked adds no line.
        int before = ShoppingBaseController.getCartItems().size();

        TextView settle = activity.findViewById(R.id.product_totalcost_settle_accounts_but);
        assertEquals("去结算", settle.getText().toString());
        settle.performClick();
        shadowOf(getMainLooper()).idle();

        // getTextOfLatestToast reads the newest toast's text, which is the refusal shown instead
        // of a cart update.
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShoppingBaseController.getCartItems().size());
    }

    @Test
    public void aTabTappedWhileTheTabsFloatKeepsTheRuleTipAboveTheWares() {
        PurchasePromotionActivity activity = open("pm1001", "100066896338");
        // a finger drags the list up until the tabs float at the top
        RecyclerView list = activity.recyclerView;
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The touch starts at the list's horizontal centre, 10 px above its bottom edge, in the
        // window coordinates that dispatchTouchEvent takes.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() - 10;
        long now = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 25 px each, 20 ms apart, drag the finger 250 px up over 200 ms. The UP at
        // 220 ms ends the drag at that same 250 px offset.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y - i * 25, 0));
        }
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 220, android.view.MotionEvent.ACTION_UP, x, y - 250, 0));
        shadowOf(getMainLooper()).idle();
        // The tabs count as floating when the SmartTabLayout's grandparent is tabTopContainer.
        assertEquals(activity.tabTopContainer, activity.smartTabLayout.getParent().getParent());

        tap(activity, activity.smartTabLayout.getTabAt(3)); // 耳机
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("100043487015", "100026667858"), shownWareIds(activity));
        // the rule tip shows above the first ware, not under it
        TextView tip = activity.tipView;
        int[] tipAt = new int[2], rowAt = new int[2];
        tip.getLocationInWindow(tipAt);
        list.getChildAt(0).getLocationInWindow(rowAt);
        assertTrue(tip.isShown());
        // Both positions are window coordinates, so the tip's bottom edge must be at or above the
        // top of the first visible row.
        assertTrue(tipAt[1] + tip.getHeight() <= rowAt[1]);
    }

    @Test
    public void aWareUncheckedAfterSettlingLeavesTheCartOnTheNextSettle() {
        PurchasePromotionActivity activity = open("pm1002", "10067001001");
        // The count before opening is the base for the badge value expected at the end.
        int before = ShoppingBaseController.getProductCount();
        List<String> shown = shownWareIds(activity);
        TextView settle = activity.findViewById(R.id.product_totalcost_settle_accounts_but);
        // Rows 1 and 2 are checked and settled, then row 2 is unchecked and settled again, so only
        // row 1's ware should stay in the cart.
        check(activity, 1);
        pauseBetweenTaps();
        check(activity, 2);
        pauseBetweenTaps();
        tap(activity, settle);
        shadowOf(getMainLooper()).idle();
        pauseBetweenTaps();
        check(activity, 2); // unchecked again
        pauseBetweenTaps();
        tap(activity, settle);
        shadowOf(getMainLooper()).idle();

        List<String> inCart = new ArrayList<>();
        for (CartSkuSummary line : ShoppingBaseController.getCartItems()) {
            inCart.add(line.getSkuId());
        }
        assertTrue(inCart.contains(shown.get(1)));
        assertFalse(inCart.contains(shown.get(2)));
        // before + 1: the first settle adds the wares of rows 1 and 2, the second takes row 2's
        // ware out again, and one new ware remains.
        assertEquals(String.valueOf(before + 1), // the badge: one ware more in the cart
                ((TextView) activity.findViewById(R.id.product_list_purchase_float_count_num)).getText().toString());
    }

    @Test
    public void onOpeningTheFirstWareRowSitsBelowTheRuleTipAndTabs() {
        PurchasePromotionActivity activity = open("pm1001", "100066896338");
        // productListContainer is the view whose bottom edge the first row must not rise above
        // when the page opens.
        View header = activity.productListContainer;
        int[] headerAt = new int[2], rowAt = new int[2];
        header.getLocationInWindow(headerAt);
        activity.recyclerView.getChildAt(0).getLocationInWindow(rowAt);
        assertTrue(activity.tipView.isShown() && activity.smartTabLayout.isShown());
        assertTrue(headerAt[1] + header.getHeight() <= rowAt[1]);
    }
}
