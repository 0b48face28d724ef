package com.jd.lib.search.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jd.lib.search.ScreenViews.idle;
import static com.jd.lib.search.ScreenViews.clickable;
import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;
import static com.jd.lib.search.ScreenViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter drawer of the results page, its brand group with counts, and its category second page. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterFragmentTest {

    /** The results page as the entry page opens it for a keyword. */
    private static ProductListActivity open(String keyword) {
        Intent intent = new Intent().putExtra("keyWord", keyword).putExtra("comeFromSearchActivity", true);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        idle(activity);
        return activity;
    }

    /** Opens the filter drawer with a tap on the sort bar's filter tab (筛选). */
    private static SearchFilterFragment openDrawer(ProductListActivity activity) {
        tap(activity, findText(activity.findViewById(R.id.sort_buttons_layout_inner), activity.getString(R.string.JDSEARCH_lib_search_sort_button_filter)));
        idle(activity);
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.product_list_filter_menu);
        assertTrue(f instanceof SearchFilterFragment);
        assertTrue(activity.isFilterOpen());
        layout(f.getView());
        return (SearchFilterFragment) f;
    }

    /** Opens the drawer, then lets the window lay it out at its own size (where a finger finds its cells). */
    private static SearchFilterFragment openDrawerAsTheWindowLaysItOut(ProductListActivity activity) {
        SearchFilterFragment drawer = openDrawer(activity);
        drawer.getView().requestLayout();
        idle(activity);
        return drawer;
    }

    /**
     * Taps a drawer cell that opens a second page, after the window's own layout (so the page slides open within
     * the drawer's real width), and lays the second page out.
     */
    private static Fragment openSecondPage(ProductListActivity activity, SearchFilterFragment drawer, View cell) {
        drawer.getView().requestLayout();
        idle(activity);
        cell.performClick();
        idle(activity);
        Fragment second = activity.getSupportFragmentManager().findFragmentById(R.id.second_filter_menu);
        assertTrue(second instanceof ProductFilterSecondPageFragment);
        layout(second.getView());
        return second;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 4000);
    }

    private static String countText(SearchFilterFragment drawer) {
        return ((TextView) drawer.getView().findViewById(R.id.tv_product_count)).getText().toString();
    }

    private static List<String> shownBrands(ProductListActivity activity) {
        RecyclerView list = activity.getRecyclerView();
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((WareInfoBean) o).wname);
        }
        return names;
    }

    @Test
    public void aBrandPickedInTheDrawerIsConfirmedAndOnlyItsWaresShow() {
        ProductListActivity activity = open("手机");
        assertEquals(6, shownBrands(activity).size());

        SearchFilterFragment drawer = openDrawer(activity);
        // the brands of the matching wares under their heading, and the count for no choice
        assertNotNull(findText(drawer.getView(), activity.getString(R.string.product_filter_brand)));
        assertNotNull(findText(drawer.getView(), "Apple"));
        assertNotNull(findText(drawer.getView(), "小米"));
        assertEquals("(共6件商品)", countText(drawer));

        findText(drawer.getView(), "华为").performClick();
        idle(activity);
        assertEquals("(共2件商品)", countText(drawer));

        drawer.getView().findViewById(R.id.filter_bottom_confirm).performClick();
        idle(activity);
        assertFalse(activity.isFilterOpen());
        List<String> shown = shownBrands(activity);
        assertEquals(2, shown.size());
        for (String name : shown) {
            assertTrue(name, name.startsWith("华为"));
        }

        // reset brings all wares back
        drawer = openDrawer(activity);
        drawer.getView().findViewById(R.id.filter_bottom_reset).performClick();
        idle(activity);
        assertEquals(6, shownBrands(activity).size());

        // a new keyword brought back from the title: the drawer shows its groups and counts its wares
        drawer.getView().findViewById(R.id.filter_bottom_confirm).performClick();
        idle(activity);
        pauseBetweenTaps();
        tap(activity, activity.findViewById(R.id.product_list_keyword_container));
        idle(activity);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("keyWord", "咖啡"));
        idle(activity);
        drawer = openDrawer(activity);
        assertNotNull(findText(drawer.getView(), "星巴克"));
        assertEquals("(共5件商品)", countText(drawer));
    }

    /** How many shown views of a view's tree read the text. */
    private static int countShown(View view, String text) {
        int n = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += countShown(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    /** Whether a view lies wholly within the shown part of a list. */
    private static boolean inView(View list, View view) {
        if (view == null) {
            return false;
        }
        int[] a = new int[2], b = new int[2];
        list.getLocationInWindow(a);
        view.getLocationInWindow(b);
        return b[1] >= a[1] && b[1] + view.getHeight() <= a[1] + list.getHeight();
    }

    @Test
    public void theServiceOptionsSpanTheDrawerAndAFingerChoosesAndConfirmsOne() {
        ProductListActivity activity = open("手机");
        // laid out as the window lays the drawer out: the service row spans the list, each option's word fits its cell
        SearchFilterFragment drawer = openDrawerAsTheWindowLaysItOut(activity);
        View list = drawer.getView().findViewById(R.id.rv_filter_list);
        View grid = list.findViewById(R.id.content_service_discount);
        assertEquals(list.getWidth(), grid.getWidth());
        TextView inStock = findText(grid, "仅看有货");
        assertTrue(inStock.getWidth() > inStock.getPaint().measureText("仅看"));

        // a finger's tap: the drawer takes touches once it has loaded
        tap(activity, inStock);
        idle(activity);
        assertEquals("(共5件商品)", countText(drawer));

        // the confirm button sits in the window below the drawer's list, its words shown; a finger applies the choice
        View confirm = drawer.getView().findViewById(R.id.filter_bottom_confirm);
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        assertTrue(at[1] + confirm.getHeight() <= activity.getWindow().getDecorView().getHeight());
        TextView count = drawer.getView().findViewById(R.id.tv_product_count);
        assertTrue(count.getBottom() <= confirm.getHeight());
        pauseBetweenTaps();
        tap(activity, confirm);
        idle(activity);
        assertFalse(activity.isFilterOpen());
        assertEquals(5, shownBrands(activity).size());
    }

    /** A finger's tap on a price box, then the digits typed into it one by one, as the keyboard enters them. */
    private static void typePrice(ProductListActivity activity, int boxId, String digits) {
        android.widget.EditText box = activity.findViewById(boxId);
        pauseBetweenTaps();
        tap(activity, box);
        idle(activity);
        assertTrue(box.isFocused());
        for (char c : digits.toCharArray()) {
            box.getText().append(c);
            idle(activity);
        }
    }

    @Test
    public void pricesTypedIntoBothBoxesAreConfirmedAsTyped() {
        ProductListActivity activity = open("手机");
        SearchFilterFragment drawer = openDrawerAsTheWindowLaysItOut(activity);
        typePrice(activity, R.id.min_price, "3000");
        // the high bound's first digit (7) is below the low one while it is typed
        typePrice(activity, R.id.max_price, "7000");
        assertEquals("(共3件商品)", countText(drawer));
        pauseBetweenTaps();
        tap(activity, drawer.getView().findViewById(R.id.filter_bottom_confirm));
        idle(activity);
        assertFalse(activity.isFilterOpen());
        List<Double> prices = com.jd.lib.search.ScreenViews.shownPrices(activity);
        assertEquals(3, prices.size());
        for (double price : prices) {
            assertTrue(String.valueOf(price), price >= 3000 && price <= 7000);
        }
    }

    @Test
    public void theCategorySecondPageReturnsItsChoiceToTheDrawer() {
        ProductListActivity activity = open("华为");
        SearchFilterFragment drawer = openDrawer(activity);

        // the category row's "more" opens the full list in the drawer's second page
        findText(drawer.getView(), activity.getString(R.string.product_filter_more_category)).performClick();
        idle(activity);
        Fragment second = activity.getSupportFragmentManager().findFragmentById(R.id.second_filter_menu);
        assertTrue(second instanceof ProductCategoryFragment);
        layout(second.getView());

        clickable(findText(second.getView(), "耳机")).performClick();
        idle(activity);
        layout(drawer.getView());
        assertEquals("耳机", ((TextView) drawer.getView().findViewById(R.id.product_filter_category_chosen)).getText().toString());
        assertEquals("(共1件商品)", countText(drawer));

        // confirmed, the category shows chosen when the drawer opens again
        drawer.getView().findViewById(R.id.filter_bottom_confirm).performClick();
        idle(activity);
        assertEquals(1, shownBrands(activity).size());
        drawer = openDrawer(activity);
        assertEquals("耳机", ((TextView) drawer.getView().findViewById(R.id.product_filter_category_chosen)).getText().toString());
        assertEquals("(共1件商品)", countText(drawer));
    }

    @Test
    public void theAllBrandsSecondPageReturnsTwoPickedBrandsToTheDrawer() {
        // the shops' keyword matches wares of nine brands: the unfolded brand grid ends in "all brands"
        ProductListActivity activity = open("店");
        SearchFilterFragment drawer = openDrawer(activity);
        drawer.getView().findViewById(R.id.product_filter_brand_click_open).performClick();
        idle(activity);
        layout(drawer.getView());
        assertNull(findText(drawer.getView(), "星巴克"));
        View allBrands = findText(drawer.getView(), activity.getString(R.string.product_filter_all_brand));
        Fragment second = openSecondPage(activity, drawer, allBrands);

        // every brand is listed there; two are picked and confirmed
        clickable(findText(second.getView(), "星巴克")).performClick();
        clickable(findText(second.getView(), "耐克")).performClick();
        findText(second.getView(), activity.getString(R.string.del_confirm)).performClick();
        idle(activity);
        layout(drawer.getView());
        String chosen = ((TextView) drawer.getView().findViewById(R.id.product_filter_brand_chosen)).getText().toString();
        assertTrue(chosen, chosen.contains("星巴克") && chosen.contains("耐克"));
        assertEquals("(共5件商品)", countText(drawer));
    }

    @Test
    public void theBrandRowUnfoldsUnderAFingerAndShowsAllBrandsOnceAfterItsCoveringPage() {
        ProductListActivity activity = open("店");
        SearchFilterFragment drawer = openDrawerAsTheWindowLaysItOut(activity);
        assertNull(findText(drawer.getView(), "雀巢"));
        // a finger on the row's chosen word (全部) unfolds the brands, the row scrolled into view
        RecyclerView list = drawer.getView().findViewById(R.id.rv_filter_list);
        for (int i = 0; i < 20 && !inView(list, list.findViewById(R.id.product_filter_brand_chosen)); i++) {
            list.scrollBy(0, 50);
            idle(activity);
        }
        pauseBetweenTaps();
        tap(activity, list.findViewById(R.id.product_filter_brand_chosen));
        idle(activity);
        assertNotNull(findText(drawer.getView(), "雀巢"));

        String allBrands = activity.getString(R.string.product_filter_all_brand);
        Fragment second = openSecondPage(activity, drawer, findText(drawer.getView(), allBrands));
        assertTrue(second.getView().isOpaque());
        clickable(findText(second.getView(), "耐克")).performClick();
        findText(second.getView(), activity.getString(R.string.del_confirm)).performClick();
        idle(activity);
        layout(drawer.getView());
        // the grid's cells again show their brands; only the last reads 全部品牌
        assertEquals(1, countShown(drawer.getView().findViewById(R.id.filter_brand_container), allBrands));
    }

    @Test
    public void anAttributeGroupsNameStandsAboveItsValues() {
        ProductListActivity activity = open("咖啡");
        SearchFilterFragment drawer = openDrawer(activity);
        int[] name = new int[2], value = new int[2];
        findText(drawer.getView(), "口味").getLocationInWindow(name);
        findText(drawer.getView(), "原味").getLocationInWindow(value);
        assertTrue(name[1] < value[1]);
    }

    @Test
    public void theAttributeMoreCellOpensAllValuesAndReturnsTheChoice() {
        // coffee's taste group has four values: the drawer shows three (the answer's nexpandSize), then 更多
        ProductListActivity activity = open("咖啡");
        SearchFilterFragment drawer = openDrawer(activity);
        assertNull(findText(drawer.getView(), "美式"));
        View more = findText(drawer.getView(), activity.getString(R.string.product_filter_more));
        Fragment second = openSecondPage(activity, drawer, more);

        clickable(findText(second.getView(), "美式")).performClick();
        // the group's row in view, as when its 更多 was tapped
        layout(drawer.getView());
        findText(second.getView(), activity.getString(R.string.del_confirm)).performClick();
        idle(activity);
        layout(drawer.getView());
        assertEquals("美式", ((TextView) drawer.getView().findViewById(R.id.product_filter_unified_chosen)).getText().toString());
        assertEquals("(共1件商品)", countText(drawer));
    }

    @Test
    public void aValuePickedByFingerOnTheMorePageShowsItsCheckMark() {
        ProductListActivity activity = open("咖啡");
        SearchFilterFragment drawer = openDrawer(activity);
        Fragment second = openSecondPage(activity, drawer, findText(drawer.getView(), activity.getString(R.string.product_filter_more)));
        second.getView().requestLayout();
        idle(activity);
        View row = clickable(findText(second.getView(), "美式"));
        pauseBetweenTaps();
        tap(activity, row);
        idle(activity);
        android.widget.CheckedTextView picked = (android.widget.CheckedTextView) findText(second.getView(), "美式");
        assertTrue(picked.isChecked());
        // its check mark shows the pick
        assertNotNull(picked.getCheckMarkDrawable());
        assertTrue(picked.getCheckMarkDrawable().getState().length > 0 && picked.getCheckMarkDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void anAttributeChoiceShowsOnItsRowWhenItWasOffScreenAtTheReturn() {
        ProductListActivity activity = open("咖啡");
        SearchFilterFragment drawer = openDrawer(activity);
        View more = findText(drawer.getView(), activity.getString(R.string.product_filter_more));
        Fragment second = openSecondPage(activity, drawer, more);
        clickable(findText(second.getView(), "美式")).performClick();
        // the window's own layout leaves the group's row off screen when the page returns
        findText(second.getView(), activity.getString(R.string.del_confirm)).performClick();
        idle(activity);
        assertNull(drawer.getView().findViewById(R.id.product_filter_unified_chosen));
        // scrolled back into view, the row shows the choice
        layout(drawer.getView());
        assertEquals("美式", ((TextView) drawer.getView().findViewById(R.id.product_filter_unified_chosen)).getText().toString());
    }

    @Test
    public void aSingleChoiceGroupsSecondPageKeepsOneValueChecked() {
        ProductListActivity activity = open("手机");
        SearchFilterFragment drawer = openDrawer(activity);
        // the local server marks no group single choice: the phones' memory group is made so as an answer with
        // isRadio makes it (parsed, then init), and its second page opened as the group's 更多 opens it
        com.jd.lib.search.core.model.entity.UnifiedFilter memory = null;
        for (com.jd.lib.search.core.model.entity.UnifiedFilter group : drawer.getFilterState().getUnifiedFilters()) {
            if ("机身内存".equals(group.expandSortName)) {
                memory = group;
            }
        }
        memory.isRadio = true;
        memory.init();
        drawer.getView().requestLayout();
        idle(activity);
        drawer.openAttrFilter(memory);
        idle(activity);
        Fragment second = activity.getSupportFragmentManager().findFragmentById(R.id.second_filter_menu);
        layout(second.getView());

        clickable(findText(second.getView(), "128GB")).performClick();
        clickable(findText(second.getView(), "256GB")).performClick();
        // the second value takes the place of the first
        assertFalse(((android.widget.CheckedTextView) findText(second.getView(), "128GB")).isChecked());
        assertTrue(((android.widget.CheckedTextView) findText(second.getView(), "256GB")).isChecked());
        findText(second.getView(), activity.getString(R.string.del_confirm)).performClick();
        idle(activity);
        assertFalse(memory.getItems().get(0).isChecked());
        assertEquals("256GB", memory.getSingleSelectName());
    }

    /** Scrolls the drawer's list until the view is on screen, then a finger taps it. */
    private static void scrollToAndTap(ProductListActivity activity, RecyclerView list, java.util.function.Supplier<View> view) {
        for (int i = 0; i < 20 && !inView(list, view.get()); i++) {
            list.scrollBy(0, 50);
            idle(activity);
        }
        pauseBetweenTaps();
        tap(activity, view.get());
        idle(activity);
    }

    @Test
    public void brandsPickedOnTheAllBrandsPageAndLeftByBackAreNotApplied() {
        ProductListActivity activity = open("店");
        SearchFilterFragment drawer = openDrawerAsTheWindowLaysItOut(activity);
        RecyclerView list = drawer.getView().findViewById(R.id.rv_filter_list);
        scrollToAndTap(activity, list, () -> list.findViewById(R.id.product_filter_brand_chosen));
        scrollToAndTap(activity, list, () -> findText(list, activity.getString(R.string.product_filter_all_brand)));
        View second = activity.getSupportFragmentManager().findFragmentById(R.id.second_filter_menu).getView();
        pauseBetweenTaps();
        tap(activity, clickable(findText(second, "Apple")));
        idle(activity);
        assertTrue(((android.widget.CheckedTextView) findText(second, "Apple")).isChecked());
        // back, not 确认: the drawer still reads no brand, and its confirm shows every brand's wares
        pauseBetweenTaps();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(activity);
        assertEquals("(共29件商品)", countText(drawer));
        pauseBetweenTaps();
        tap(activity, drawer.getView().findViewById(R.id.filter_bottom_confirm));
        idle(activity);
        assertEquals(10, shownBrands(activity).size());
    }

    @Test
    public void theBackArrowOfAnAttributesMorePageTakesAFingerBackToTheDrawer() {
        ProductListActivity activity = open("咖啡");
        SearchFilterFragment drawer = openDrawerAsTheWindowLaysItOut(activity);
        RecyclerView list = drawer.getView().findViewById(R.id.rv_filter_list);
        scrollToAndTap(activity, list, () -> findText(list, activity.getString(R.string.product_filter_more)));
        View secondMenu = drawer.getView().findViewById(R.id.second_filter_menu);
        androidx.drawerlayout.widget.DrawerLayout drawers = drawer.getView().findViewById(R.id.filter_drawer_layout);
        assertTrue(drawers.isDrawerOpen(secondMenu));
        View back = activity.getSupportFragmentManager().findFragmentById(R.id.second_filter_menu).getView().findViewById(R.id.title_back);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        pauseBetweenTaps();
        tap(activity, back);
        idle(activity);
        // the page slid away, the drawer's own page is in front again
        assertFalse(drawers.isDrawerVisible(secondMenu));
        assertTrue(activity.isFilterOpen());
    }
}
