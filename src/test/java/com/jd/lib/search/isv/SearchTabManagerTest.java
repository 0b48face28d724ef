/*
 * Opens the results page for a keyword and taps the sort bar's buying-guide tab. It checks that
 * the tab container then holds a visible SearchBabelNativeFragment. The fragment's "params"
 * argument must carry the refTab and a referData holding the guide page's address. Last, it checks
 * that the tab's no-result message is shown and that nothing drawn later in the tab's root covers
 * it.
 */
package com.jd.lib.search.isv;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jd.lib.search.R;
import com.jd.lib.search.tab.SearchBabelNativeFragment;
import com.jd.lib.search.view.Activity.ProductListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static com.jd.lib.search.ScreenViews.clickable;
import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;

/** The dynamic tabs registry, as the results page's sort bar opens a tab the server names by its refTab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabManagerTest {

    @Test
    public void aFingerOnTheBuyingGuideTabOpensTheGuidePageAndShowsItsMessage() throws Exception {
        Intent intent = new Intent().putExtra("keyWord", "笔记本").putExtra("comeFromSearchActivity", true);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        // The page drops a tap within 500 ms of the one before, so the test pauses before tapping.
        pauseBetweenTaps();
        // The tab is looked up by its text inside the sort bar only, and clickable gives the view
        // the tap goes to.
        View guideTab = clickable(findText(activity.findViewById(R.id.sort_buttons_layout_inner), "选购指南"));
        assertNotNull(guideTab);
        tap(activity, guideTab);
        shadowOf(getMainLooper()).idle();

        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.product_list_isv_tab_container);
        assertTrue(String.valueOf(tab), tab instanceof SearchBabelNativeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_list_isv_tab_container).getVisibility());
        // The fragment's arguments hold its parameters as one JSON string under "params".
        JSONObject params = new JSONObject(tab.getArguments().getString("params"));
        assertEquals("buyingGuideTab", params.getString("refTab"));
        assertTrue(params.getString("referData"), params.getString("referData").contains("https://guide.local/laptop.html"));

        // the host's Babel page is not in the app, so the tab shows its no-result message, on top of the page
        View message = findText(tab.getView(), "抱歉，没有找到相关结果");
        assertNotNull(message);
        assertTrue(message.isShown());
        int[] at = new int[2];
        message.getLocationInWindow(at);
        ViewGroup page = (ViewGroup) tab.getView();
        View top = null;
        // The loop walks the root's children from last to first, so the first one it finds is the
        // one drawn on top. It stops at the first shown child whose vertical span holds the
        // message's top edge.
        for (int i = page.getChildCount() - 1; i >= 0 && top == null; i--) {
            View child = page.getChildAt(i);
            int[] c = new int[2];
            child.getLocationInWindow(c);
            // Only the vertical position is compared. With the message at y=800, a later shown
            // sibling spanning 0 to 1600 would be found first and fail the check below.
            if (child.isShown() && at[1] >= c[1] && at[1] < c[1] + child.getHeight()) {
                top = child;
            }
        }
        // The top child at the message's height must be the message's own parent, so no sibling
        // covers it.
        assertEquals(message.getParent(), top);
    }
}
