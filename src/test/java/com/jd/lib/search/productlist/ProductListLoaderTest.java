/*
 * Sends a ProductListLoader search with a function id that matches no function and checks how the
 * callback hears back. setUp builds a fresh loader with a new HttpGroupUtil and the shared state,
 * plus a page object. The callback records what each of its methods receives, and the test reads
 * those lists after the answer runs on the main looper.
 */
package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback3.DataCallback;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.network.HttpGroupUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The error path of the module's ProductListLoader (its success path runs in every results page test). */
@RunWith(RobolectricTestRunner.class)
public class ProductListLoaderTest {
    /**
     * JUnit makes a new instance for each test, so this state and the lists below start empty
     * every time.
     */
    private final SearchFilterState state = new SearchFilterState();
    private final List<String> results = new ArrayList<>();
    private final List<JDJSONObject> failures = new ArrayList<>();
    private ProductListLoader loader;
    private ProductListActivity page;

    /**
     * onDataLoaded records into failures and onResult into results. On the error path the test
     * expects exactly one onDataLoaded call carrying an error object and no onResult call.
     */
    private final DataCallback callback = new DataCallback() {
        @Override public void onDataLoaded(JDJSONObject result, String key) { failures.add(result); }
        @Override public void onResult(String tag) { results.add(tag); }
    };

    @Before
    public void setUp() {
        // The activity is built but not set up, so its lifecycle does not run; it only serves as
        // the page passed to requestSearch.
        page = Robolectric.buildActivity(ProductListActivity.class).get();
        loader = new ProductListLoader(new HttpGroupUtil());
        // The loader reads the filter state given here when it builds its request, so it is set
        // before any search.
        loader.setState(state);
    }

    @Test
    public void anUnknownFunctionIdReachesTheErrorPath() throws Exception {
        // The custom function id replaces the one the request would use, and no function answers
        // to this name.
        loader.setCustomFunctionId("noSuchFunction");
        loader.requestSearch(page, new JSONObject().put("keyword", "耳机").put("page", "1"),
                HttpGroupUtils.getHttpGroupaAsynPool(), "search1", callback);
        // The error reaches the callback through the main looper, so it must idle before the lists
        // are read.
        shadowOf(getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertEquals(1, failures.size());
        assertNotNull(failures.get(0));
        // optString gives an empty string when "errorMsg" is missing, which fails the check; the
        // message also serves as the assert's text.
        assertTrue(failures.get(0).optString("errorMsg"), failures.get(0).optString("errorMsg").contains("noSuchFunction"));
    }
}
