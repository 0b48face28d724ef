package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback3.DataCallback;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the module's ProductListLoader asks the search server and gets the wares back, or its error. */
@RunWith(RobolectricTestRunner.class)
public class ProductListLoaderTest {
    private final SearchFilterState state = new SearchFilterState();
    private final List<String> results = new ArrayList<>();
    private final List<JDJSONObject> failures = new ArrayList<>();
    private ProductListLoader loader;
    private ProductListActivity page;

    private final DataCallback callback = new DataCallback() {
        @Override public void onDataLoaded(JDJSONObject result, String key) { failures.add(result); }
        @Override public void onResult(String tag) { results.add(tag); }
    };

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(ProductListActivity.class).get();
        loader = new ProductListLoader(new HttpGroupUtil());
        loader.setState(state);
    }

    private ProductListEntity search(String keyword, String sort, int page, int pageSize) throws Exception {
        JSONObject params = new JSONObject().put("keyword", keyword).put("sort", sort)
                .put("page", String.valueOf(page)).put("pagesize", String.valueOf(pageSize));
        loader.requestSearch(this.page, params, HttpGroupUtils.getHttpGroupaAsynPool(), "search" + page, callback);
        shadowOf(getMainLooper()).idle();
        assertEquals("search" + page, results.get(results.size() - 1));
        return state.getProductList();
    }

    @Test
    public void waresMatchTheKeywordSortedByPriceAndPaged() throws Exception {
        // the catalogue holds six headphones ("耳机"); sort 3 = price going up, four a page
        ProductListEntity first = search("耳机", "3", 1, 4);
        assertEquals(1, first.curPage);
        assertTrue(first.hasNextPage);
        assertEquals(4, first.wareInfo.size());
        ProductListEntity second = search("耳机", "3", 2, 4);
        assertEquals(2, second.curPage);
        assertFalse(second.hasNextPage);
        assertEquals(2, second.wareInfo.size());

        List<WareInfoBean> all = new ArrayList<>(first.wareInfo);
        all.addAll(second.wareInfo);
        for (int i = 0; i < all.size(); i++) {
            assertTrue(all.get(i).wname, all.get(i).wname.contains("耳机"));
            if (i > 0) {
                assertTrue(Double.parseDouble(all.get(i - 1).jdPrice) <= Double.parseDouble(all.get(i).jdPrice));
            }
        }
        assertTrue(failures.isEmpty());
    }

    @Test
    public void anUnknownFunctionIdReachesTheErrorPath() throws Exception {
        loader.setCustomFunctionId("noSuchFunction");
        loader.requestSearch(page, new JSONObject().put("keyword", "耳机").put("page", "1"),
                HttpGroupUtils.getHttpGroupaAsynPool(), "search1", callback);
        shadowOf(getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertEquals(1, failures.size());
        assertNotNull(failures.get(0));
        assertTrue(failures.get(0).optString("errorMsg"), failures.get(0).optString("errorMsg").contains("noSuchFunction"));
    }
}
