/*
 * Opens the shopping guide activity on a page address and keyword. It then calls the "openSearch"
 * method of the search bridge plugin through the activity's web container, as the page's script
 * would. The test checks the intent this starts: it must target SearchActivity and carry the
 * keyword and session id from the call's JSON, plus a fixed showPage value.
 */
package com.jd.lib.search.productlist2;

import android.content.Intent;

import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.view.Activity.SearchActivity;
import com.jd.lib.search.view.Activity.SearchShoppingGuideActivity;
import com.jd.libs.xwin.base.controller.XWinPageController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page of the shopping guide asks the search bridge plugin to open the search page. */
@RunWith(RobolectricTestRunner.class)
public class SearchBridgePluginTest {

    @Test
    public void openSearchFromThePageStartsSearchActivityWithTheKeyword() {
        // The starting keyword "phone" differs from "headphones" in the call, so the keyword check
        // below shows which one the plugin passes on.
        Intent start = new Intent().putExtra("url", "https://guide.example/page").putExtra("keyWord", "phone");
        SearchShoppingGuideActivity activity = Robolectric.buildActivity(SearchShoppingGuideActivity.class, start)
                .setup().get();

        // The page's script calls the plugin the activity registered, through the page's web container.
        XWinPageController page = ScreenViews.webContainer(activity.getWindow().getDecorView());
        // callBridgePlugin must report the call as handled before any intent is looked for.
        assertTrue(page.callBridgePlugin("SearchBridgePlugin", "openSearch",
                "{\"keyword\":\"headphones\",\"sessionId\":\"s-1\"}", null));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("headphones", next.getStringExtra("keyWord"));
        assertEquals("s-1", next.getStringExtra("sessionId"));
        // showPage is not in the call's JSON, so the plugin sets "aiSearch" itself.
        assertEquals("aiSearch", next.getStringExtra("showPage"));
    }
}
