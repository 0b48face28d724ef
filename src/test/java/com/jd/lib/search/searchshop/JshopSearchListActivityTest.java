/*
 * Starts the shop search for a keyword passed as the "keyword" extra and reads the shop list's
 * ShopListAdapter. The first test checks the first page, the first row's shop name and paging on
 * scroll. The second checks each shop's wares strip: five cells ending in a cell that opens the
 * shop, or three or fewer cells of one type. The third checks the empty view with its retry button
 * for a keyword without shops. start and settle share the rule that posted answers and a frame
 * must run before views are read.
 */
package com.jd.lib.search.searchshop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.pageloader.ShopListAdapter;
import com.jd.lib.search.searchshop.bean.Shop;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop search for a keyword, as the host opens it with the "keyword" extra. */
@RunWith(RobolectricTestRunner.class)
public class JshopSearchListActivityTest {

    /** Runs the posted answers and lets a frame pass, so the list lays out its rows. */
    private static void settle() {
        // idleFor moves the looper clock 100 ms ahead and runs everything due by then, not only
        // what is due now.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The extra key is lowercase "keyword", unlike the "keyWord" the results page reads.
     */
    private static JshopSearchListActivity start(String keyword) {
        Intent intent = new Intent().putExtra("keyword", keyword);
        JshopSearchListActivity activity = Robolectric.buildActivity(JshopSearchListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void listsMatchingShopsWithWaresAndLoadsNextPageOnScroll() {
        JshopSearchListActivity activity = start("旗舰店");
        RecyclerView list = activity.findViewById(R.id.rv_shop_list);
        ShopListAdapter adapter = (ShopListAdapter) list.getAdapter();
        // The first page holds ten shops.
        assertEquals(10, adapter.shops.size());
        Shop first = (Shop) adapter.shops.get(0);
        assertTrue(first.shopName.contains("旗舰店"));
        assertFalse(first.wareList.isEmpty());
        // findViewByPosition gives null for rows not yet laid out, so settle must have run first.
        TextView name = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_shop_name);
        assertEquals(first.shopName, name.getText().toString());

        // Scrolling to the last row asks for the next page, which adds one shop here, giving
        // eleven.
        list.scrollToPosition(adapter.getItemCount() - 1);
        settle();
        assertEquals(11, adapter.shops.size());
    }

    @Test
    public void aShopWithMoreThanThreeWaresEndsItsStripWithAMoreCellThatOpensTheShop() {
        JshopSearchListActivity activity = start("小米");
        RecyclerView list = activity.findViewById(R.id.rv_shop_list);
        RecyclerView strip = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.product_list);
        // The first shop's strip has five cells; the last, at position 4, is the cell scrolled to
        // and tapped below.
        assertEquals(5, strip.getAdapter().getItemCount());
        // The strip binds only the cells it lays out, so the last one is scrolled into view before
        // its text is searched.
        strip.scrollToPosition(4);
        settle();
        TextView more = ScreenViews.findText(strip, activity.getString(R.string.JDSEARCH_lib_search_shop_new_more_off));
        ScreenViews.tap(activity, more);
        settle();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        // The started intent's data must name the shop page and this shop's id.
        assertTrue(shop.getDataString().contains("jshopMain") && shop.getDataString().contains("1000004123"));

        RecyclerView fewer = start("索尼").findViewById(R.id.rv_shop_list);
        RecyclerView sony = fewer.getLayoutManager().findViewByPosition(0).findViewById(R.id.product_list);
        // This keyword's first shop has three or fewer wares in its strip.
        assertTrue(sony.getAdapter().getItemCount() <= 3);
        // Every cell must have view type 1, so the strip holds no second kind of cell.
        for (int i = 0; i < sony.getAdapter().getItemCount(); i++) assertEquals(1, sony.getAdapter().getItemViewType(i));
    }

    @Test
    public void keywordWithoutShopsShowsEmptyViewWithRetry() {
        JshopSearchListActivity activity = start("火星车");
        // With no shops the list is hidden entirely, not just left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_shop_list).getVisibility());
        TextView tip = activity.findViewById(R.id.jd_tip_tv1);
        assertEquals(activity.getString(R.string.JDSEARCH_lib_search_result_no_shop), tip.getText().toString());
        // The retry button must be visible beside the empty tip.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jd_tip_button).getVisibility());
    }
}
