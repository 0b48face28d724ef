/*
 * Checks the fast-tap guard on the results page's title by counting how many search pages each tap
 * opens. The taps are spaced with Thread.sleep because the guard reads the wall clock, not the
 * looper's clock. searchPagesOpened drains the started intents after each tap so that each count
 * covers that tap only.
 */
package com.jd.lib.search.util;

import android.content.Intent;
import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.Activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fast-tap guard (ViewUtil.isFastClick: 500 ms, wall clock) on the results page's title. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilRulesTest {

    /**
     * Reads every queued started intent until none is left and counts those aimed at
     * SearchActivity. Draining empties the queue, so the next call counts only later starts.
     */
    private static int searchPagesOpened(ProductListActivity activity) {
        int opened = 0;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (SearchActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened++;
            }
        }
        return opened;
    }

    /** Taps at 0, 250 and 550 ms: the second is dropped and, dropped, does not move the window, so the third opens again. */
    @Test
    public void aTapWithinHalfASecondOfTheLastAcceptedOneIsDropped() throws Exception {
        Intent intent = new Intent().putExtra("keyWord", "笔记本").putExtra("comeFromSearchActivity", true);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        View title = activity.findViewById(R.id.product_list_keyword_container);
        // Starts made while the page was set up are drained, and their count is ignored.
        searchPagesOpened(activity);

        // A 600 ms wait puts the first tap outside the 500 ms window of any earlier accepted tap
        // in the process.
        Thread.sleep(600);
        title.performClick();
        shadowOf(getMainLooper()).idle();
        // At 0 ms the tap is accepted and opens one search page.
        assertEquals(1, searchPagesOpened(activity));
        Thread.sleep(250);
        title.performClick();
        shadowOf(getMainLooper()).idle();
        // At 250 ms, 250 ms after the accepted tap is under 500, so the tap opens nothing.
        assertEquals(0, searchPagesOpened(activity));
        Thread.sleep(300);
        title.performClick();
        shadowOf(getMainLooper()).idle();
        // At 550 ms the gap to the last accepted tap, at 0 ms, is 550 and passes. Had the dropped
        // tap moved the window to 250, the gap would be 300 and this tap would be dropped too.
        assertEquals(1, searchPagesOpened(activity));
    }
}
