/*
 * Checks that starting SearchFeedPageActivity registers a new custom view manager for
 * search_price_view, and that a view made by that manager shows the card's price. The manager read
 * before the start must differ from the one read after, so a registration left over from an
 * earlier run fails the test.
 */
package com.jd.lib.search.view.tncustomview.searchscrollpriceview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.view.Activity.SearchFeedPageActivity;
import com.jd.silk.api.TNDataWrapper;
import com.jd.silk.base.manager.TNCustomViewManager;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.base.TNContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The price view of a card, made (as the TaroNative engine makes it) by the manager the feed page registers for "search_price_view". */
@RunWith(RobolectricTestRunner.class)
public class SearchScrollPriceViewManagerTest {

    @Test
    public void priceViewMadeByTheRegisteredManagerShowsThePrice() throws Exception {
        TNCustomViewManager<?, ?> before = TaroNative.INSTANCE.getCustomViewManager("search_price_view");
        Activity activity = Robolectric.buildActivity(SearchFeedPageActivity.class,
                new Intent().putExtra("functionId", "search").putExtra("keyword", "耳机")).setup().get();
        TNCustomViewManager<?, ?> manager = TaroNative.INSTANCE.getCustomViewManager("search_price_view");
        assertNotSame(before, manager);

        JSONObject attrs = new JSONObject()
                .put("jd_price", "2999.00")
                .put("price_data", "[{\"type\":\"price\",\"price\":\"2999.00\"}]");
        // The card holds the attribute object as a string under key 36, and price_data inside it
        // is itself a JSON array string.
        JSONObject card = new JSONObject().put("36", attrs.toString());
        View view = ScreenViews.makeCustomView(manager, new TNContext(activity, new TNDataWrapper(card), null), card);
        String texts = ScreenViews.shownTexts(view, new StringBuilder()).toString();
        // Only the digits are matched, so any currency sign or formatting around them still
        // passes; the gathered texts serve as the failure message.
        assertTrue("shown: " + texts, texts.contains("2999"));
    }
}
