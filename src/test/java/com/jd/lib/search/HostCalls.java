package com.jd.lib.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.lib.search.view.Activity.SearchFeedPageActivity;
import com.jd.lib.search.view.Activity.SearchShoppingGuideActivity;
import com.jd.silk.api.TNDataWrapper;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.base.TNContext;
import com.zenvevik.api.TaroPageContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, played once (README: "The host's calls"), through what the module registers:
 * the Taro search page's "JDSearchCommonModule", called by name as the page's script calls it (-Dwords
 * into the history and read back, then a search for -Dsearch); a card's price view (-Dprice) made by the
 * TaroNative manager the feed page registers for "search_price_view"; the shopping guide's
 * "SearchBridgePlugin", called through its web container (openSearch with -Dsearch).
 */
@RunWith(RobolectricTestRunner.class)
public class HostCalls {

    @Test
    public void run() throws Exception {
        String[] words = System.getProperty("words", "咖啡,耳机").split(",");
        String search = System.getProperty("search", "耳机");
        String price = System.getProperty("price", "2999.00");

        SearchActivity entry = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TaroPageContext page = ScreenViews.openTaroSearchPage(entry);
        JSONObject history = new JSONObject().put("type", "simple_keyword").put("channelName", "host");
        for (String word : words) {
            call(page, "insertHistoryQuery", new JSONObject(history.toString()).put("key", word.trim()));
        }
        System.out.println("== JDSearchCommonModule.getAllHistoryQueries: " + call(page, "getAllHistoryQueries", history));
        started(entry);
        Object answer = call(page, "handleSearchCallback", new JSONObject()
                .put("searchCallbackType", "SearchCallbackBasicType").put("keyword", search).put("channelRank", new JSONObject()));
        System.out.println("== JDSearchCommonModule.handleSearchCallback(" + search + "): " + answer + ", started " + started(entry));

        Activity feed = Robolectric.buildActivity(SearchFeedPageActivity.class,
                new Intent().putExtra("functionId", "search").putExtra("keyword", search)).setup().get();
        JSONArray parts = new JSONArray().put(new JSONObject().put("type", "price").put("price", price));
        JSONObject card = new JSONObject().put("36", new JSONObject().put("jd_price", price)
                .put("price_data", parts.toString()).put("remove_zero", "1").toString());
        View priceView = ScreenViews.makeCustomView(TaroNative.INSTANCE.getCustomViewManager("search_price_view"),
                new TNContext(feed, new TNDataWrapper(card), null), card);
        System.out.println("== search_price_view of jd_price " + price + " (remove_zero 1) shows: " + ScreenViews.shownTexts(priceView, new StringBuilder()));

        SearchShoppingGuideActivity guide = Robolectric.buildActivity(SearchShoppingGuideActivity.class,
                new Intent().putExtra("url", "https://guide.local/page.html")).setup().get();
        started(guide);
        boolean handled = ScreenViews.webContainer(guide.getWindow().getDecorView()).callBridgePlugin("SearchBridgePlugin",
                "openSearch", new JSONObject().put("keyword", search).put("sessionId", "host-1").toString(), null);
        System.out.println("== SearchBridgePlugin.openSearch(" + search + "): handled " + handled + ", started " + started(guide));
    }

    private static Object call(TaroPageContext page, String method, JSONObject args) throws Exception {
        ScreenViews.Answer answer = new ScreenViews.Answer();
        if (!page.callModule("JDSearchCommonModule", method, args, answer)) {
            return "no such method";
        }
        return answer.error != null ? "rejected: " + answer.error : answer.result;
    }

    /** The last screen started so far (the ones before it are passed over), with its extras. */
    private static String started(Activity activity) {
        Intent next, last = null;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            last = next;
        }
        return last == null ? "nothing" : last.getComponent().getShortClassName() + " " + last.getExtras();
    }
}
