package com.jd.lib.search.view.tncustomview.searchscrollpriceview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.silk.api.TNDataWrapper;
import com.jd.taronative.base.TNContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 12: the "search_price_view" manager makes a card's price view (as the TaroNative engine calls it), and the view shows the price. */
@RunWith(RobolectricTestRunner.class)
public class SearchScrollPriceViewManagerTest {

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void priceViewMadeByTheManagerShowsThePrice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager the result list's card holder registers with TaroNative.
        SearchScrollPriceViewManager manager = new SearchScrollPriceViewManager();
        assertEquals("search_price_view", manager.getCustomCode());
        JSONObject attrs = new JSONObject()
                .put("jd_price", "2999.00")
                .put("price_data", "[{\"type\":\"price\",\"price\":\"2999.00\"}]");
        JSONObject card = new JSONObject().put("36", attrs.toString());
        TNContext tnContext = new TNContext(activity, new TNDataWrapper(card), null);

        // The engine's order: parse the card's data, create the view, apply all its properties.
        SearchScrollPriceViewProperty property = manager.parseData(tnContext, card);
        SearchTNScrollPriceView view = manager.createViewInstance(tnContext, property);
        assertNotNull(view);
        manager.updateProperties(tnContext, view, property, true);
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        assertTrue("shown: " + texts, texts.toString().contains("2999"));
    }
}
