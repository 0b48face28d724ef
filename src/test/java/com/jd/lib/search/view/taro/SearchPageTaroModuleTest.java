package com.jd.lib.search.view.taro;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jd.lib.search.taro.TaroSearchPage;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.weltetia.app.mall.bundle.taromodule.BaseTaroFragment;
import com.weltetia.app.mall.bundle.taromodule.utils.TaroBundleHelper;
import com.zenvevik.api.TaroBundleMeta;
import com.zenvevik.api.TaroPageContext;
import com.zenvevik.api.bridge.TaroMap;
import com.zenvevik.api.bridge.TaroPromise;
import com.zenvevik.api.module.TaroModule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the Taro search page's module, called as the Taro engine calls it on the page it registered on. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTaroModuleTest {
    private static final String PAGE_CODE = "searchFusion_JDSearchListModule";

    @After
    public void removeBundle() {
        TaroBundleHelper.removeBundle(PAGE_CODE);
    }

    private static TaroPromise call(TaroModule module, String method, String args) throws Exception {
        TaroPromise promise = module.invoke(method, new TaroMap.ReadableMap(new JSONObject(args)), new TaroPromise());
        assertFalse(method + ": " + promise.getError(), promise.isRejected());
        return promise;
    }

    @Test
    public void registeredModuleKeepsHistoryAndStartsTheSearch() throws Exception {
        // The host has the bundle of the search page; the page is shown as SearchActivity shows it.
        TaroBundleHelper.putBundle(new TaroBundleMeta("searchBundle", "1.0", "file:///search.js", PAGE_CODE, "sig"));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        new TaroSearchPage(activity).showTaroPage();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("SearchPageTaroFragment");
        assertNotNull(page);
        BaseTaroFragment taro = (BaseTaroFragment) page.getChildFragmentManager().findFragmentByTag("SearchPageTaroFragment");
        assertNotNull(taro);
        TaroPageContext pageContext = taro.getPageContext();
        TaroModule module = pageContext.getModule("JDSearchCommonModule");
        assertNotNull(module);
        assertNotNull(pageContext.createViewManager("SearchAudioWave", activity));

        call(module, "insertHistoryQuery", "{\"type\":\"ai_keyword\",\"key\":\"phone\"}");
        TaroPromise history = call(module, "getAllHistoryQueries", "{\"type\":\"ai_keyword\"}");
        JSONArray words = new JSONArray(String.valueOf(history.getResult()));
        assertEquals("phone", words.getJSONObject(0).getString("key"));

        // Clear what the page started so far (its fallback to the native page), then search.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        TaroPromise searched = call(module, "handleSearchCallback", "{\"searchCallbackType\":\"SearchCallbackBasicType\",\"keyword\":\"shoes\",\"channelRank\":{}}");
        assertEquals("1", new JSONObject(String.valueOf(searched.getResult())).optString("result"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shoes", next.getStringExtra("keyWord"));
    }
}
