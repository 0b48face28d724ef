/*
 * Opens ConvergeListActivity for a promotion, given as an activityId or a couponbatch, and reads
 * the wares its view model's list adapter holds. Its tests cover sorting through the composite
 * tab's popup and searching within the promotion through a for-result
 * ProductTogetherSearchActivity. They also cover the filter drawer's count and brand filter,
 * removing the keyword tag, the category and price popups, the empty view, and the gift button and
 * dialog. The helpers open a page and idle, copy and identify the shown wares, answer the search
 * page's result and click a row or popup text. After a tap or a returned result, each test idles
 * the main looper before reading the list.
 */
package com.jd.lib.search.view.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.tap;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wares of a promotion as the host opens the list with its activityId, and the search within it. */
@RunWith(RobolectricTestRunner.class)
public class ConvergeListActivityTest {
    /** The wares of promotion pm1001 in the catalogue. */
    private static final List<String> PM1001 = Arrays.asList("100066896338", "100038004389", "100069512201",
            "100044025799", "100043487015", "100026667858");

    /**
     * Every page is opened with inlet 1, and the idle lets the first load land before the list is
     * read.
     */
    private static ConvergeListActivity open(String activityId) {
        Intent intent = new Intent().putExtra("activityId", activityId).putExtra("inlet", 1);
        ConvergeListActivity activity = Robolectric.buildActivity(ConvergeListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The copy keeps a list read before a reload from changing when the adapter's data does.
     */
    private static List<WareInfoBean> shown(ConvergeListActivity activity) {
        return new ArrayList<>(activity.getViewModel().getListAdapter().getData());
    }

    /**
     * Gives the ware ids in shown order; tests compare them as sets when order is not what they
     * check.
     */
    private static List<String> ids(List<WareInfoBean> wares) {
        List<String> ids = new ArrayList<>();
        for (WareInfoBean w : wares) {
            ids.add(w.wareId);
        }
        return ids;
    }

    /** A finger on the title's search box, and the search page handing back a keyword. */
    private static void searchWithin(ConvergeListActivity list, String keyword) {
        // Taps the search box and, instead of running the search page, answers its for-result
        // start with RESULT_OK and a "keyword" extra, then idles for the reload.
        tap(list, list.findViewById(R.id.search_text));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("keyword", keyword));
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the view or the nearest parent that takes clicks (a list row). */
    private static void clickRow(View view) {
        View v = view;
        // Climbs from the view to the first one with a click listener, stopping at the top of the
        // hierarchy when the parent is no longer a View; that top view is clicked if no listener
        // is found.
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * A RecyclerView creates its item views only when laid out, so the tabs are given 1080 by 300
     * before their texts can be found.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 300);
    }

    @Test
    public void listsThePromotionsWaresAndSortsThemByPrice() {
        ConvergeListActivity activity = open("pm1001");
        // The shown wares must be exactly the promotion's six ids, in any order.
        assertEquals(new HashSet<>(PM1001), new HashSet<>(ids(shown(activity))));
        assertEquals(View.VISIBLE, activity.productListView.getVisibility());

        // the composite sort tab opens its popup; "价格从低到高" asks the list again sorted by price
        RecyclerView tabs = activity.sortTab.findViewById(R.id.ware_sort_tab_list);
        layout(tabs);
        TextView composite = findText(tabs, activity.getString(R.string.sort_button_composite));
        assertNotNull(composite);
        clickRow(composite);
        // The latest popup window of the application is the one the composite tab just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        findText(popup.getContentView(), "价格从低到高").performClick();
        shadowOf(getMainLooper()).idle();

        List<WareInfoBean> sorted = shown(activity);
        assertEquals(new HashSet<>(PM1001), new HashSet<>(ids(sorted)));
        for (int i = 1; i < sorted.size(); i++) {
            // Prices are parsed from their jdPrice strings, and each must be no higher than the
            // next.
            assertTrue(Double.parseDouble(sorted.get(i - 1).jdPrice) <= Double.parseDouble(sorted.get(i).jdPrice));
        }
    }

    @Test
    public void aKeywordFromTheSearchWithinNarrowsTheList() {
        ConvergeListActivity list = open("pm1001");

        // a finger on the title's search box opens the search within the promotion
        tap(list, list.findViewById(R.id.search_text));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ProductTogetherSearchActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code is 104, and the promotion's activityId goes along so the search stays
        // within it.
        assertEquals(104, started.requestCode);
        assertEquals("pm1001", started.intent.getStringExtra("activityId"));

        // tapping the mask closes it without a keyword
        ProductTogetherSearchActivity cancelled = Robolectric.buildActivity(ProductTogetherSearchActivity.class, started.intent).setup().get();
        // Tapping the mask ends the page with RESULT_CANCELED and no keyword.
        cancelled.findViewById(R.id.mask).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // typing asks for suggestions within the promotion; searching returns the keyword
        ProductTogetherSearchActivity search = Robolectric.buildActivity(ProductTogetherSearchActivity.class, started.intent).setup().get();
        TextView input = search.findViewById(R.id.converge_search_autoComplete);
        input.setText("耳机");
        shadowOf(getMainLooper()).idle();
        // After typing and idling, the suggestion view must be visible.
        assertEquals(View.VISIBLE, search.searchTipView.getVisibility());
        // The search button in the title returns RESULT_OK with the typed keyword as the result.
        findText(search.searchTitleView, search.getString(R.string.lib_search)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("耳机", result.getStringExtra("keyword"));

        // The real result intent of the search page is handed back to the list, which reloads with
        // that keyword.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(getMainLooper()).idle();
        // Two of the promotion's six wares match the keyword.
        assertEquals(new HashSet<>(Arrays.asList("100043487015", "100026667858")), new HashSet<>(ids(shown(list))));
    }

    @Test
    public void theDrawerCountsTheWaresOfASearchWithin() {
        ConvergeListActivity list = open("pm1001");
        searchWithin(list, "耳机");
        assertEquals(2, shown(list).size());

        // Without a pause this tap could fall within 500 ms of the search box tap and be dropped.
        ScreenViews.pauseBetweenTaps();
        tap(list, findText(list.sortTab, list.getString(R.string.sort_button_filter)));
        // A plain idle runs only what is due now; idleFor also runs work posted up to one second
        // ahead, which the drawer needs before its count is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The drawer counts the two wares of the search within, not the promotion's six.
        assertEquals("(共2件商品)", ((TextView) list.findViewById(R.id.tv_product_count)).getText().toString());
    }

    @Test
    public void tappingTheKeywordTagShowsThePromotionsWaresAgain() {
        ConvergeListActivity list = open("pm1001");
        searchWithin(list, "耳机");
        assertEquals(2, shown(list).size());

        // the keyword shows as a tag in the title; a finger on it takes it away and the list is the promotion's again
        TextView tag = list.findViewById(R.id.tag_btn);
        // The keyword from the search within shows as the title's tag.
        assertEquals("耳机", tag.getText().toString());
        tap(list, tag);
        shadowOf(getMainLooper()).idle();
        // After the tag is tapped, all six of the promotion's wares show again.
        assertEquals(new HashSet<>(PM1001), new HashSet<>(ids(shown(list))));
    }

    @Test
    public void aCategoryAfterASearchWithinKeepsTheKeywordInTheSearchBox() {
        ConvergeListActivity list = open("pm1001");
        searchWithin(list, "耳机");
        clickRow(findText(list.sortTab, list.getString(R.string.sort_button_allcategory)));
        shadowOf(getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(findText(popup, "耳机"));
        shadowOf(getMainLooper()).idle();
        clickRow(findText(popup, "全部耳机"));
        shadowOf(getMainLooper()).idle();
        // Choosing a category after the search within leaves the keyword in the search box.
        assertEquals("耳机", ((TextView) list.findViewById(R.id.search_text)).getText().toString());
    }

    @Test
    public void anUnknownPromotionEndsInTheEmptyView() {
        // fewer than 20 wares: the list is asked once more without the stock filter, then the empty view shows
        ConvergeListActivity activity = open("pm_unknown");
        // The adapter may be null when no wares ever arrived; either way none are shown.
        assertTrue(activity.getViewModel().getListAdapter() == null || shown(activity).isEmpty());
        assertEquals(View.GONE, activity.productListView.getVisibility());
        TextView tip = findText(activity.getWindow().getDecorView(), "没有找到相关商品");
        assertNotNull(tip);
        // The empty tip must be present in the window and shown, not only present.
        assertTrue(tip.isShown());
    }

    @Test
    public void aCategoryFromThePopupNarrowsTheListAndASingleTapOpensAWare() {
        ConvergeListActivity activity = open("pm1001");
        clickRow(findText(activity.sortTab, activity.getString(R.string.sort_button_allcategory)));
        shadowOf(getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(findText(popup, "耳机")); // left: the second-level category shows its own in the right column
        shadowOf(getMainLooper()).idle();
        // This entry in the right column chooses all wares of that second-level category.
        clickRow(findText(popup, "全部耳机"));
        shadowOf(getMainLooper()).idle();
        // The category leaves the same two wares as the keyword search did.
        assertEquals(new HashSet<>(Arrays.asList("100043487015", "100026667858")), new HashSet<>(ids(shown(activity))));

        // one tap on a row opens its ware (a minute on: the click guard's clock is shared with earlier tests)
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The first shown ware's row is found by its name and clicked through its row.
        WareInfoBean first = shown(activity).get(0);
        clickRow(findText(activity.getWindow().getDecorView(), first.wname));
        // The started ware page gets the ware's id as its "skuId" extra.
        assertEquals(first.wareId, shadowOf(activity).getNextStartedActivity().getStringExtra("skuId"));
    }

    @Test
    public void aBrandChosenInTheFilterDrawerNarrowsTheList() {
        ConvergeListActivity activity = open("pm1001");
        clickRow(findText(activity.sortTab, activity.getString(R.string.sort_button_filter)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Picking a brand updates the drawer's count before confirming: one ware.
        findText(activity.findViewById(R.id.product_list_filter_menu), "华为").performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("(共1件商品)", ((TextView) activity.findViewById(R.id.tv_product_count)).getText().toString());
        activity.findViewById(R.id.filter_bottom_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming leaves exactly that brand's one ware in the list.
        assertEquals(Collections.singletonList("100038004389"), ids(shown(activity)));
    }

    /** A finger's tap on a text of the shown popup, through the popup's own window. */
    private static void tapInPopup(String text) {
        // The text is tapped through the popup's own window rather than with performClick, and one
        // second is idled after.
        ScreenViews.tapInItsWindow(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void allPricesInThePriceTabShowTheCouponsWaresAgain() {
        // A coupon batch is passed as "couponbatch" in place of an activityId, and its list shows
        // four wares.
        Intent intent = new Intent().putExtra("couponbatch", "pm1002").putExtra("inlet", 1);
        ConvergeListActivity activity = Robolectric.buildActivity(ConvergeListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, shown(activity).size());

        // by finger: the price tab, "899以上"; then the tab again and "全部"
        tap(activity, findText(activity.sortTab, activity.getString(R.string.search_filter_PriceSection)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapInPopup("899以上");
        // Two of the four wares are in the highest price section.
        assertEquals(new HashSet<>(Arrays.asList("10067001001", "10067002001")), new HashSet<>(ids(shown(activity))));
        ScreenViews.pauseBetweenTaps();
        // The price tab now shows the chosen section's text, so it is found by that text.
        tap(activity, findText(activity.sortTab, "899以上"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapInPopup("全部");
        // Choosing all prices brings back all four wares.
        assertEquals(4, shown(activity).size());
    }

    @Test
    public void aPromotionWithGiftsShowsItsGiftButtonAndDialog() {
        ConvergeListActivity activity = open("pm1003");
        TextView gifts = activity.findViewById(R.id.product_totalcost_exchange);
        // isShown needs the button and every ancestor to be visible.
        assertTrue(gifts.isShown());
        // a finger on the button's middle, through the window (the settle button beside it must leave it free)
        tap(activity, gifts);
        shadowOf(getMainLooper()).idle();
        // The latest dialog is the gift dialog the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog lists the promotion's gift by its name.
        assertNotNull(findText(dialog.getWindow().getDecorView(), "星巴克 星巴克咖啡胶囊 拿铁 12颗"));
    }

    @Test
    public void aWareOfThePromotionInTheCartOffersItsGiftUntilOneIsChosen() {
        // One unit of a ware of pm1003 is put in the cart before the page opens, so the page
        // starts with a promotion ware in the cart.
        ShoppingBaseController.addMultiProductToCart(null, new ArrayList<>(Collections.singletonList(
                new CartSkuSummary("100012043978", 1))), null, null, false, true, true); // a coffee of pm1003
        ConvergeListActivity activity = open("pm1003");
        TextView gifts = activity.findViewById(R.id.product_totalcost_exchange);
        // With that ware in the cart, the button offers to take the gift.
        assertEquals("去领赠品", gifts.getText().toString());

        // the gift dialog opens by itself; the gift chosen, the button offers to choose again
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first gift in the list is picked, and the positive button confirms it.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Once a gift is chosen, the button offers to choose again.
        assertEquals("重新选赠品", gifts.getText().toString());
    }
}
