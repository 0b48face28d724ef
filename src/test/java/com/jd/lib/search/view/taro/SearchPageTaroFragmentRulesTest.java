package com.jd.lib.search.view.taro;

import android.os.Looper;

import com.jd.lib.search.taro.TaroSearchPage;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Keyword history rules of the Taro search page's module (a channel's own store): order, repeats, limit, clearing. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTaroFragmentRulesTest {

    private static final class Answer extends TaroPromise {
        Object result;

        @Override
        public void resolve(Object value) {
            result = value;
        }

        @Override
        public void reject(String message) {
            throw new AssertionError(message);
        }
    }

    private static SearchPageTaroFragment.TaroGlobalParamsModuleImpl module() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        new TaroSearchPage(activity).showTaroPage();
        shadowOf(Looper.getMainLooper()).idle();
        SearchPageTaroFragment page = (SearchPageTaroFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SearchPageTaroFragment");
        return (SearchPageTaroFragment.TaroGlobalParamsModuleImpl)
                new SearchCommonModuleProvider(page, 1).createModule(new TaroContext(activity));
    }

    private static TaroMap.ReadableMap args(String channel, String key) throws Exception {
        JSONObject json = new JSONObject().put("type", "simple_keyword").put("channelName", channel);
        return new TaroMap.ReadableMap(key == null ? json : json.put("key", key));
    }

    private static void insert(SearchPageTaroFragment.TaroGlobalParamsModuleImpl module, String channel, String word) throws Exception {
        module.insertHistoryQuery(args(channel, word), new Answer());
    }

    private static List<String> history(SearchPageTaroFragment.TaroGlobalParamsModuleImpl module, String channel) throws Exception {
        Answer answer = new Answer();
        module.getAllHistoryQueries(args(channel, null), answer);
        JSONArray array = new JSONArray(String.valueOf(answer.result));
        List<String> words = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            words.add(array.getJSONObject(i).getString("key"));
        }
        return words;
    }

    @Test
    public void newestComesFirstAndARepeatedWordMovesToTheFrontOnce() throws Exception {
        SearchPageTaroFragment.TaroGlobalParamsModuleImpl module = module();
        insert(module, "rulesA", "耳机");
        insert(module, "rulesA", "手机");
        insert(module, "rulesA", "咖啡");
        insert(module, "rulesA", "耳机");
        assertEquals(java.util.Arrays.asList("耳机", "咖啡", "手机"), history(module, "rulesA"));
    }

    @Test
    public void theNewestTwentyAreKeptAndClearingEmptiesTheChannel() throws Exception {
        SearchPageTaroFragment.TaroGlobalParamsModuleImpl module = module();
        for (int i = 1; i <= 22; i++) {
            insert(module, "rulesB", "word" + i);
        }
        List<String> kept = history(module, "rulesB");
        assertEquals(20, kept.size());
        assertEquals("word22", kept.get(0));
        assertEquals("word3", kept.get(19));

        module.deleteAllHistoryQueries(args("rulesB", null), new Answer());
        assertEquals(0, history(module, "rulesB").size());
    }
}
