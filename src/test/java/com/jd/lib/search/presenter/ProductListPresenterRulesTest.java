/*
 * Opens the results page and taps its price tab three times, each time through tapAfterAPause.
 * After each tap it checks the presenter's sortType and the order of the shown prices: 3 with
 * prices going up, 2 going down, then 3 again.
 */
package com.jd.lib.search.presenter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.search.R;
import com.jd.lib.search.view.Activity.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.jd.lib.search.ScreenViews.clickable;
import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.shownPrices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;

/** Rules of the results page's presenter that the sort bar rests on. */
@RunWith(RobolectricTestRunner.class)
public class ProductListPresenterRulesTest {


    /** The page drops a tap that follows another within 500 ms (wall clock). */
    private static void tapAfterAPause(View view) {
        // Without the pause the tap could fall inside the 500 ms window of the previous one and be
        // dropped.
        pauseBetweenTaps();
        view.performClick();
        // The new sort reloads the list on the main looper; idling lets the asserts see the
        // reloaded prices.
        shadowOf(getMainLooper()).idle();
    }

    /** The price tab's first tap sorts by price going up (sort 3), the second going down (sort 2), the third up again. */
    @Test
    public void thePriceTabTogglesBetweenUpAndDown() throws Exception {
        Intent intent = new Intent().putExtra("keyWord", "笔记本").putExtra("comeFromSearchActivity", true);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        View priceTab = clickable(findText(activity.findViewById(R.id.sort_buttons_layout_inner), "价格"));

        tapAfterAPause(priceTab);
        // The first tap gives sort 3, and the prices must equal a sorted copy of themselves, so
        // they already go up; equal prices are allowed.
        assertEquals(3, activity.getPresenter().sortType);
        List<Double> up = shownPrices(activity);
        List<Double> ascending = new ArrayList<>(up);
        java.util.Collections.sort(ascending);
        assertEquals(ascending, up);
        tapAfterAPause(priceTab);
        assertEquals(2, activity.getPresenter().sortType);
        List<Double> down = shownPrices(activity);
        // This keyword's list shows six products.
        assertEquals(6, down.size());
        for (int i = 1; i < down.size(); i++) {
            // Each price must be no lower than the next, so equal neighbours pass.
            assertTrue(down.toString(), down.get(i - 1) >= down.get(i));
        }
        tapAfterAPause(priceTab);
        assertEquals(3, activity.getPresenter().sortType);
        // Going up again puts the lowest price first: for a descending list that ends at 2999, the
        // first price after this tap must be 2999.
        assertEquals(down.get(down.size() - 1), shownPrices(activity).get(0));
    }
}
