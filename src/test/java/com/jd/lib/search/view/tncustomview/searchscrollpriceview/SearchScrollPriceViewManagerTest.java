package com.jd.lib.search.view.tncustomview.searchscrollpriceview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.silk.api.TNDataWrapper;
import com.jd.silk.base.manager.TNCustomViewManager;
import com.jd.taronative.api.TaroNative;
import com.jd.taronative.base.TNContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 12: TaroNative makes the "search_price_view" of a card, and the view shows the price. */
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
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void priceViewMadeByTaroNativeShowsThePrice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered as the result list's card holder registers it.
        TaroNative.INSTANCE.registerCustomViewManager(new SearchScrollPriceViewManager());

        TNCustomViewManager manager = TaroNative.INSTANCE.getCustomViewManager("search_price_view");
        assertNotNull(manager);
        JSONObject attrs = new JSONObject()
                .put("jd_price", "2999.00")
                .put("price_data", "[{\"type\":\"price\",\"price\":\"2999.00\"}]");
        JSONObject card = new JSONObject().put("36", attrs.toString());
        TNContext tnContext = new TNContext(activity, new TNDataWrapper(card), null);

        View view = manager.createView(tnContext, card);
        assertNotNull(view);
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        assertTrue("shown: " + texts, texts.toString().contains("2999"));
    }
}
