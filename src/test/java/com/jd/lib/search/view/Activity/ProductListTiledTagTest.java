/*
 * Tests the row of tiled tags above the results list. tagRow measures and lays out that row at a
 * fixed 1080-pixel width so its tag views exist to be found by text. Each test opens results for
 * "笔记本" and idles the main looper after every tap before reading state. One test narrows the list
 * with two tags, then removes one of them by its chip in the keyword container. The other follows
 * the "选购指南" tag to SearchShoppingGuideActivity and closes that page with its back arrow.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.jd.lib.search.ScreenViews.clickable;
import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.openResults;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;
import static com.jd.lib.search.ScreenViews.wares;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tiled tags above the results page's list. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTiledTagTest {


    /** The tag row, laid out so that its tags are on screen. */
    private static RecyclerView tagRow(ProductListActivity activity) {
        RecyclerView row = activity.findViewById(R.id.rv_new_brand_flat_list);
        assertNotNull(row);
        // Width is EXACTLY 1080 and height is AT_MOST 400, so the row takes its content's height
        // up to 400. A RecyclerView creates and places its item views during layout, so without
        // this measure and layout no tag text could be found.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        return row;
    }

    @Test
    public void aTiledTagNarrowsTheListAndItsChipComesOffAlone() {
        ProductListActivity activity = openResults("笔记本");
        // Six wares before any tag is the baseline that the narrowed counts below are compared
        // with.
        assertEquals(6, wares(activity.getRecyclerView()).size());

        pauseBetweenTaps();
        View lenovo = clickable(findText(tagRow(activity), "联想"));
        assertNotNull(lenovo);
        lenovo.performClick();
        shadowOf(getMainLooper()).idle();

        List<WareInfoBean> wares = wares(activity.getRecyclerView());
        assertEquals(2, wares.size());
        for (WareInfoBean ware : wares) {
            assertTrue(ware.wname, ware.wname.startsWith("联想"));
        }

        // a second tag adds its wares and its chip; the ✕ of 联想's chip in the title keeps 华为's
        pauseBetweenTaps();
        clickable(findText(tagRow(activity), "华为")).performClick();
        shadowOf(getMainLooper()).idle();
        // 3 is the 2 联想 wares plus 1 华为 ware, which matches the single 华为 ware left once the 联想
        // chip is removed below.
        assertEquals(3, wares(activity.getRecyclerView()).size());
        pauseBetweenTaps();
        View chip = clickable(findText(activity.findViewById(R.id.product_list_keyword_container), "联想"));
        // The chip's tag_select child is its ✕. Tapping it drops only that chip's filter: one ware
        // remains and the 华为 chip stays in the container.
        chip.findViewById(R.id.tag_select).performClick();
        shadowOf(getMainLooper()).idle();
        wares = wares(activity.getRecyclerView());
        assertEquals(1, wares.size());
        assertTrue(wares.get(0).wname, wares.get(0).wname.startsWith("华为"));
        assertNotNull(findText(activity.findViewById(R.id.product_list_keyword_container), "华为"));
    }

    @Test
    public void theGuideTagOpensTheShoppingGuideAndItsBackArrowClosesIt() {
        ProductListActivity activity = openResults("笔记本");
        pauseBetweenTaps();
        View guide = clickable(findText(tagRow(activity), "选购指南"));
        assertNotNull(guide);
        guide.performClick();
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SearchShoppingGuideActivity.class.getName(), started.getComponent().getClassName());
        // The guide intent carries the current keyword under "keyWord" and the page address under
        // "url". The guide page below is built from this same intent.
        assertEquals("笔记本", started.getStringExtra("keyWord"));
        assertEquals("https://guide.local/laptop.html", started.getStringExtra("url"));

        // the guide's back arrow closes it
        SearchShoppingGuideActivity guidePage = Robolectric.buildActivity(SearchShoppingGuideActivity.class, started).setup().get();
        guidePage.findViewById(R.id.iv_back).performClick();
        // isFinishing turns true once finish() is called, which proves the back arrow's click
        // without driving the lifecycle further.
        assertTrue(guidePage.isFinishing());
    }

}
