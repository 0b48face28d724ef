/*
 * Checks how the price range of a SearchFilterState reaches the search request. One test drives
 * the results page's filter drawer with bounds typed in reverse order and checks every listed
 * price against the swapped range. The other builds a state directly through priceSent and reads
 * the "price" object that SearchFilterUtils.buildFilterParams produces for open-ended and empty
 * bounds. The two paths share no state: each test builds its own page or state.
 */
package com.jd.lib.search.accessibility;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.view.Activity.ProductListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jd.lib.search.ScreenViews.idle;
import static com.jd.lib.search.ScreenViews.shownPrices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The price range of the filter state as SearchFilterUtils puts it into the search request. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterUtilsRulesTest {

    /**
     * Wraps the bounds under the keys "min" and "max" for the PriceFilter constructor and sets
     * them on a fresh state, so no other filter is set. It returns the "price" entry of the built
     * params; optJSONObject gives null when that entry is missing, which is what the empty case at
     * the end of the next test checks.
     */
    private static JSONObject priceSent(String min, String max) throws Exception {
        JDJSONObject range = new JDJSONObject();
        range.put("min", min);
        range.put("max", max);
        SearchFilterState state = new SearchFilterState();
        state.setPriceFilter(new PriceFilter(range));
        return SearchFilterUtils.buildFilterParams(state).optJSONObject("price");
    }

    /** Typed into the drawer's price box as "6000" to "3000", the search asks for 3000 to 6000. */
    @Test
    public void aLowerBoundAboveTheUpperIsSwappedBeforeTheSearch() {
        // These two extras open the results page as a search arriving from the search page, with a
        // keyword whose list has products to check.
        Intent intent = new Intent().putExtra("keyWord", "手机").putExtra("comeFromSearchActivity", true);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        idle(activity);
        // The drawer fragment looked up below exists only after this opens it, so the page must be
        // idle first and idle again after.
        activity.onFilterBtnClick(null);
        idle(activity);
        Fragment drawer = activity.getSupportFragmentManager().findFragmentById(R.id.product_list_filter_menu);
        View root = drawer.getView();
        // The drawer is measured and laid out by hand at a fixed 900 by 4000, giving its price
        // boxes and confirm button a size in the test window; the 4000 height leaves room for
        // every section.
        root.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 900, 4000);
        EditText min = root.findViewById(R.id.min_price);
        EditText max = root.findViewById(R.id.max_price);
        // A lower bound of 6000 above an upper bound of 3000 is the case the swap must catch.
        min.setText("6000");
        max.setText("3000");
        root.findViewById(R.id.filter_bottom_confirm).performClick();
        idle(activity);
        List<Double> shown = shownPrices(activity);
        // An empty list would let the loop below pass without checking anything, so at least one
        // price must be shown.
        assertFalse(shown.isEmpty());
        for (double p : shown) {
            // After the swap the range is 3000 to 6000 inclusive: 4500 passes, while 2500 would
            // fail and report its value.
            assertTrue(String.valueOf(p), p >= 3000 && p <= 6000);
        }
    }

    /** Only an upper bound sends a lower bound of "0"; only a lower bound sends no upper bound; neither sends no price. */
    @Test
    public void anOpenEndedRangeIsSentAsTheCodeFillsIt() throws Exception {
        // With no lower bound, the code fills "0" rather than leaving "min" out.
        JSONObject upTo = priceSent("", "2000");
        assertEquals("0", upTo.getString("min"));
        assertEquals("2000", upTo.getString("max"));

        // The currency sign is stripped, so "¥1500" is sent as "1500", and the empty upper bound
        // leaves the "max" key out instead of sending an empty string.
        JSONObject from = priceSent("¥1500", "");
        assertEquals("1500", from.getString("min"));
        assertFalse(from.has("max"));

        assertNull(priceSent("", ""));
    }
}
