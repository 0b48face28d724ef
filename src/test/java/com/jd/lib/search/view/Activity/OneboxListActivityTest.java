/*
 * Opens OneboxListActivity for one catalogue entity with the extras the results page passes. The
 * tests check the title, the adapter's wares and the order the price tab gives them, that a finger
 * tap on a ware starts its detail page, and that with the network off the error view and the back
 * arrow still work. open builds, sets up and idles the activity, so each test starts from a page
 * whose first answer, or its failure, has been handled.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.core.model.entity.onebox.OneboxWareInfo;
import com.jd.lib.search.filter.OneboxAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.clickable;
import static com.jd.lib.search.ScreenViews.tap;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;

/** The onebox entity page, as the host opens it for an entity of the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class OneboxListActivityTest {

    /** The page for the entity 降噪耳机, as the results page opens it. */
    private static OneboxListActivity open() {
        Intent intent = new Intent()
                .putExtra("entityId", "E1002")
                .putExtra("oneboxSource", "search")
                .putExtra("keyword", "降噪耳机");
        OneboxListActivity activity = Robolectric.buildActivity(OneboxListActivity.class, intent).setup().get();
        // Idling runs the work queued during setup, so the page's first answer has been handled
        // when open returns.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheEntityTitleAndWaresAndThePriceTabReordersThem() throws Exception {
        OneboxListActivity activity = open();

        assertEquals("降噪耳机", ((TextView) activity.findViewById(R.id.txt_title_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_product);
        // The wares are read from the adapter's data, the order the list shows; the checks below
        // compare wareIds, not card text.
        List<OneboxWareInfo> wares = ((OneboxAdapter) list.getAdapter()).getData();
        assertEquals(4, wares.size());
        // default order: best sellers first
        assertEquals("100043487015", wares.get(0).wareId);

        // The price tab is found by its label inside the sort tab layout; assertNotNull stops the
        // test here if no such tab is found.
        View priceTab = clickable(findText(activity.findViewById(R.id.hour_channel_sort_tab_layout), "价格"));
        assertNotNull(priceTab);
        pauseBetweenTaps();
        priceTab.performClick();
        shadowOf(getMainLooper()).idle();

        // Read again after the tab's click and the idle, so the check sees the data the sort
        // produced; the count stays four and only the order changes.
        wares = ((OneboxAdapter) list.getAdapter()).getData();
        assertEquals(4, wares.size());
        // price, low to high: FreeBuds Pro 3 (1499) first, WH-1000XM5 (2499) last
        assertEquals("100056012348", wares.get(0).wareId);
        assertEquals("100026667858", wares.get(3).wareId);
    }

    @Test
    public void aFingerTapOnAWareOpensItsDetail() {
        OneboxListActivity activity = open();

        // The tap lands on the ware's title text inside the product list; the started intent must
        // carry that ware's id, the one the default order put first.
        tap(activity, findText(activity.findViewById(R.id.rv_product), "Apple AirPods Pro (第二代) 主动降噪无线耳机"));
        shadowOf(getMainLooper()).idle();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals("100043487015", detail.getStringExtra("skuId"));
    }

    @Test
    public void whenThePageFailsToLoadItsTitleBarStaysAndAFingerOnTheBackArrowClosesIt() {
        // The whole of open, including its first request, runs with the network off; finally turns
        // it back on even if open throws, so later tests are not affected.
        ScreenViews.networkUp(false);
        OneboxListActivity activity;
        try {
            activity = open();
        } finally {
            ScreenViews.networkUp(true);
        }
        // The visible error stub shows that the page took the failed path.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_list_error_view_stub).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the title bar out

        // Tapping the back arrow of the title bar must finish the activity, which isFinishing
        // reports.
        tap(activity, activity.findViewById(R.id.img_back_when_fold));
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
