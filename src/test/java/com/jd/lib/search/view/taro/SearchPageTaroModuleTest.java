package com.jd.lib.search.view.taro;

import android.content.Intent;
import android.os.Looper;

import com.jd.lib.search.taro.TaroSearchPage;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.zenvevik.api.TaroContext;
import com.zenvevik.api.bridge.TaroMap;
import com.zenvevik.api.bridge.TaroPromise;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: the Taro search page's module, as the Taro engine gets it from the page's registration
 * (SearchCommonModuleProvider) and calls its methods on the page SearchActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTaroModuleTest {

    /** The engine's side of a call: what the module answered. */
    private static final class Answer extends TaroPromise {
        Object result;
        String error;

        @Override
        public void resolve(Object value) {
            result = value;
        }

        @Override
        public void reject(String message) {
            error = message;
        }
    }

    private static TaroMap.ReadableMap args(String json) throws Exception {
        return new TaroMap.ReadableMap(new JSONObject(json));
    }

    @Test
    public void registeredModuleKeepsHistoryAndStartsTheSearch() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        new TaroSearchPage(activity).showTaroPage();
        shadowOf(Looper.getMainLooper()).idle();

        SearchPageTaroFragment page = (SearchPageTaroFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SearchPageTaroFragment");
        assertNotNull(page);
        // The module the page registers as "JDSearchCommonModule", made for the page as the engine makes it.
        SearchPageTaroFragment.TaroGlobalParamsModuleImpl module = (SearchPageTaroFragment.TaroGlobalParamsModuleImpl)
                new SearchCommonModuleProvider(page, 1).createModule(new TaroContext(activity));
        assertEquals("JDSearchCommonModule", module.getName());

        Answer inserted = new Answer();
        module.insertHistoryQuery(args("{\"type\":\"ai_keyword\",\"key\":\"phone\"}"), inserted);
        assertNull(inserted.error);
        Answer history = new Answer();
        module.getAllHistoryQueries(args("{\"type\":\"ai_keyword\"}"), history);
        assertNull(history.error);
        JSONArray words = new JSONArray(String.valueOf(history.result));
        assertEquals("phone", words.getJSONObject(0).getString("key"));

        // Clear what the page started so far (its fallback to the native page), then search.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        Answer searched = new Answer();
        module.handleSearchCallback(args("{\"searchCallbackType\":\"SearchCallbackBasicType\",\"keyword\":\"shoes\",\"channelRank\":{}}"), searched);
        assertNull(searched.error);
        assertEquals("1", new JSONObject(String.valueOf(searched.result)).optString("result"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shoes", next.getStringExtra("keyWord"));
    }
}
