/*
 * Checks the keyword history the page's module keeps per channel, using only the module's own
 * calls: insertHistoryQuery adds, getAllHistoryQueries reads back and deleteAllHistoryQueries
 * clears. Each test opens a fresh page and uses channel names no other test uses, so one test's
 * words cannot show up in another test's read.
 */
package com.jd.lib.search.view.taro;

import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.zenvevik.api.TaroPageContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Keyword history rules of the Taro search page's module (a channel's own store): order, repeats, limit, clearing. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTaroFragmentRulesTest {

    private static TaroPageContext module() {
        return ScreenViews.openTaroSearchPage(Robolectric.buildActivity(SearchActivity.class).setup().get());
    }

    /**
     * When key is null the key field is left out, which is the shape the read and clear calls
     * take.
     */
    private static String args(String channel, String key) throws Exception {
        JSONObject json = new JSONObject().put("type", "simple_keyword").put("channelName", channel);
        return (key == null ? json : json.put("key", key)).toString();
    }

    private static void insert(TaroPageContext module, String channel, String word) throws Exception {
        SearchPageTaroModuleTest.call(module, "insertHistoryQuery", args(channel, word));
    }

    private static List<String> history(TaroPageContext module, String channel) throws Exception {
        // The answer is a JSON array string of objects; only each object's key is kept, in the
        // order the module returns them.
        Object answer = SearchPageTaroModuleTest.call(module, "getAllHistoryQueries", args(channel, null)).result;
        JSONArray array = new JSONArray(String.valueOf(answer));
        List<String> words = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            words.add(array.getJSONObject(i).getString("key"));
        }
        return words;
    }

    @Test
    public void newestComesFirstAndARepeatedWordMovesToTheFrontOnce() throws Exception {
        TaroPageContext module = module();
        insert(module, "rulesA", "耳机");
        insert(module, "rulesA", "手机");
        insert(module, "rulesA", "咖啡");
        insert(module, "rulesA", "耳机");
        // Four inserts leave three words: the repeated first word moves to the front instead of
        // being added twice.
        assertEquals(java.util.Arrays.asList("耳机", "咖啡", "手机"), history(module, "rulesA"));
    }

    @Test
    public void theNewestTwentyAreKeptAndClearingEmptiesTheChannel() throws Exception {
        TaroPageContext module = module();
        // Twenty-two inserts against a limit of twenty, so word1 and word2 fall off and word3 is
        // the oldest word kept.
        for (int i = 1; i <= 22; i++) {
            insert(module, "rulesB", "word" + i);
        }
        List<String> kept = history(module, "rulesB");
        assertEquals(20, kept.size());
        assertEquals("word22", kept.get(0));
        assertEquals("word3", kept.get(19));

        SearchPageTaroModuleTest.call(module, "deleteAllHistoryQueries", args("rulesB", null));
        assertEquals(0, history(module, "rulesB").size());
    }

    @Test
    public void eachChannelReadsBackItsOwnWords() throws Exception {
        TaroPageContext module = module();
        insert(module, "rulesC", "耳机");
        insert(module, "rulesD", "咖啡");
        assertEquals(java.util.Arrays.asList("耳机"), history(module, "rulesC"));
        assertEquals(java.util.Arrays.asList("咖啡"), history(module, "rulesD"));
    }
}
