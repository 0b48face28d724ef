/*
 * Calls the search page's module by method name through TaroPageContext.callModule, as the page's
 * script would. Each test then checks what comes back or which activity the call starts. The
 * shared call helper fails the test when the module does not handle a method or reports an error,
 * and otherwise hands back the Answer. The tests cover the two registered view managers, keyword
 * history by type and channel, the basic search callback opening ProductListActivity, and the H5
 * cache config round trip.
 */
package com.jd.lib.search.view.taro;

import android.content.Intent;

import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.zenvevik.api.TaroPageContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Taro search page's module and components, as the page registers them where the Taro
 * engine runs it, called by name as the page's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTaroModuleTest {

    static ScreenViews.Answer call(TaroPageContext page, String method, String args) throws Exception {
        ScreenViews.Answer answer = new ScreenViews.Answer();
        // A false return from callModule fails the test with the method name as its message, and a
        // set error fails it too, so callers only ever get successful answers.
        assertTrue(method, page.callModule("JDSearchCommonModule", method, new JSONObject(args), answer));
        assertNull(answer.error);
        return answer;
    }

    @Test
    public void registeredModuleKeepsHistoryAndStartsTheSearch() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TaroPageContext page = ScreenViews.openTaroSearchPage(activity);
        // Each manager is requested by component name and must report that same name back.
        assertEquals("SearchAudioWave", page.createViewManager("SearchAudioWave", activity).getName());
        assertEquals("SearchBabelRank", page.createViewManager("SearchBabelRank", activity).getName());

        call(page, "insertHistoryQuery", "{\"type\":\"ai_keyword\",\"key\":\"phone\"}");
        JSONArray words = new JSONArray(String.valueOf(call(page, "getAllHistoryQueries", "{\"type\":\"ai_keyword\"}").result));
        // The newest entry comes first, so the word just inserted is at index 0.
        assertEquals("phone", words.getJSONObject(0).getString("key"));

        // Clear what the page started so far (its fallback to the native page), then search.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // The loop above drains the intents recorded while the page opened, so the intent read
        // below is the one this search started.
        ScreenViews.Answer searched = call(page, "handleSearchCallback",
                "{\"searchCallbackType\":\"SearchCallbackBasicType\",\"keyword\":\"shoes\",\"channelRank\":{}}");
        // optString gives an empty string when result is missing, so a missing field fails here as
        // well.
        assertEquals("1", new JSONObject(String.valueOf(searched.result)).optString("result"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shoes", next.getStringExtra("keyWord"));
    }

    /** A basic search the page sends without a channel rank (it has none) still opens the results page. */
    @Test
    public void basicSearchWithoutChannelRankOpensTheResults() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TaroPageContext page = ScreenViews.openTaroSearchPage(activity);
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // Here channelRank is absent altogether, whereas the test above sends an empty object.
        call(page, "handleSearchCallback", "{\"searchCallbackType\":\"SearchCallbackBasicType\",\"keyword\":\"耳机\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("耳机", next.getStringExtra("keyWord"));
    }

    @Test
    public void h5ConfigSetByThePageIsReadBackAsAnObject() throws Exception {
        TaroPageContext page = ScreenViews.openTaroSearchPage(Robolectric.buildActivity(SearchActivity.class).setup().get());
        // style arrives as a JSON string and h5Config as an object; both are read back below as
        // nested objects, with h5Config under the key config.
        call(page, "setH5PageCacheConfig", "{\"style\":\"{\\\"bg\\\":\\\"#fff\\\"}\",\"h5Config\":{\"img\":\"a.png\"}}");
        JSONObject read = new JSONObject(String.valueOf(call(page, "getH5PageCacheConfig", "{}").result));
        assertEquals("a.png", read.getJSONObject("config").getString("img"));
        assertEquals("#fff", read.getJSONObject("style").getString("bg"));
    }

    /** A word the page deletes from a channel's history (the host's channel "host") leaves that history. */
    @Test
    public void aWordDeletedFromAChannelsHistoryIsGone() throws Exception {
        TaroPageContext page = ScreenViews.openTaroSearchPage(Robolectric.buildActivity(SearchActivity.class).setup().get());
        String channel = "\"type\":\"simple_keyword\",\"channelName\":\"host\"";
        call(page, "insertHistoryQuery", "{" + channel + ",\"key\":\"咖啡\"}");
        call(page, "insertHistoryQuery", "{" + channel + ",\"key\":\"耳机\"}");
        call(page, "deleteHistoryQuery", "{" + channel + ",\"key\":\"耳机\"}");
        // The comparison is on exact text, so each read-back entry must carry only its key field,
        // and the deleted word must be gone while the other word stays.
        assertEquals("[{\"key\":\"咖啡\"}]", String.valueOf(call(page, "getAllHistoryQueries", "{" + channel + "}").result));
    }
}
