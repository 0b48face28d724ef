/*
 * Drives KaKillerSecondActivity as a host starts it, with intent extras for the title, header
 * image and category id, and idles the main looper so the first page is handled before anything is
 * checked. One test reads the bound wares back from the adapter and compares them with the title,
 * the first row on screen and the skuId of the detail page a click starts. The other collapses the
 * header, pages on with the network off, and expects the retry row to load the missing page.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jd.lib.search.R;
import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.adapter.KaKillerSecondAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category-killer list of one category, under the title the host passes. */
@RunWith(RobolectricTestRunner.class)
public class KaKillerSecondActivityTest {

    @Test
    public void listsTheWaresOfTheCategoryUnderTheTitle() {
        Intent intent = new Intent()
                .putExtra("mainTitle", "手机榜单")
                .putExtra("groundMainImage", "https://img.local/kakiller_phone.jpg")
                .putExtra("cid", "655");
        KaKillerSecondActivity activity = Robolectric.buildActivity(KaKillerSecondActivity.class, intent).setup().get();
        // Runs the main-thread work that setup queued, so the assertions below see the first page
        // bound.
        shadowOf(getMainLooper()).idle();

        assertEquals("手机榜单", ((TextView) activity.findViewById(R.id.tv_title_content)).getText().toString());
        RecyclerView list = activity.getRecyclerView();
        List<WareInfoBean> wares = ((KaKillerSecondAdapter) list.getAdapter()).getData();
        assertEquals(6, wares.size()); // the catalogue's phones (category 655)
        for (WareInfoBean ware : wares) {
            assertEquals("655", ware.catid);
        }
        // findViewByPosition returns null for a row that is not laid out, so this relies on the
        // first row being on screen after the idle above.
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(wares.get(0).getName(), ((TextView) row.findViewById(R.id.product_item_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());

        // The click goes to the product layout inside the row, not the row itself; the started
        // intent must carry the first ware's wareId as skuId.
        row.findViewById(R.id.kakiller_second_item_product_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(wares.get(0).wareId, detail.getStringExtra("skuId"));
    }

    @Test
    public void aFailedNextPageShowsItsRetryRowAndAFingerOnItLoadsThePage() {
        Intent intent = new Intent().putExtra("mainTitle", "热卖榜单"); // no category: all 34 wares, 10 a page
        KaKillerSecondActivity activity = Robolectric.buildActivity(KaKillerSecondActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.getRecyclerView();
        KaKillerSecondAdapter adapter = (KaKillerSecondAdapter) list.getAdapter();
        ((AppBarLayout) activity.findViewById(R.id.app_bar)).setExpanded(false, false); // the header scrolled away
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        // The network is off only while the scroll reaches the end and asks for page 2; finally
        // turns it back on even if the scroll throws, so the retry and later tests see it up.
        ScreenViews.networkUp(false);
        try {
            list.scrollBy(0, 5000);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        } finally {
            ScreenViews.networkUp(true);
        }
        // Still 10: the failed request for page 2 added nothing to the adapter's data.
        assertEquals(10, adapter.getData().size());
        TextView retry = ScreenViews.findText(list, activity.getString(R.string.JDSEARCH_lib_search_network_reload_new));
        assertTrue(retry != null && retry.isShown());

        // With the network up again the retry row's tap loads page 2, which brings the data from
        // 10 to 20.
        ScreenViews.tap(activity, retry);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(20, adapter.getData().size());
    }
}
