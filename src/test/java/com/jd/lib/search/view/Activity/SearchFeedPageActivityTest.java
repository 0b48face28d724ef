/*
 * Tests the feed pages built on JDBaseFeedPageActivity. start builds a page from an intent, idles
 * the main looper, and lays out feed_container_layout at 1080 by 6000 pixels. shownNames walks
 * that view tree and collects the text of shown TextViews tagged "name". The tests check the ware
 * names for a search intent, and the empty feed with a visible back button when functionId is
 * missing. They also check that the base page takes its request body from the nested "params"
 * object.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "more products" feed page, as the host opens it for a text search. */
@RunWith(RobolectricTestRunner.class)
public class SearchFeedPageActivityTest {

    private static <T extends JDBaseFeedPageActivity> T start(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        View feed = activity.findViewById(R.id.feed_container_layout);
        // Both specs are EXACTLY, so the feed is 6000 px tall whatever its content. That height
        // lets a list inside the feed lay out enough cards for every name to exist as a view.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 6000);
        return activity;
    }

    /** The names shown on the ware cards of the feed. */
    private static List<String> shownNames(View view, List<String> names) {
        // isShown is true only when the view and every ancestor are visible and the view is
        // attached, so hidden cards are not counted. The "name" tag selects the card titles.
        if (view instanceof TextView && "name".equals(view.getTag()) && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first, in child index order, and appends to the one list passed down,
        // which is also returned so a caller can start with a fresh list.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
        return names;
    }

    @Test
    public void showsTheMatchingWaresOfTheKeyword() {
        Intent search = new Intent().putExtra("functionId", "search").putExtra("keyword", "耳机")
                .putExtra("channelName", "ai_more").putExtra("floorType", "1").putExtra("floorPos", "3");
        SearchFeedPageActivity activity = start(SearchFeedPageActivity.class, search);
        List<String> names = shownNames(activity.findViewById(R.id.feed_container_layout), new ArrayList<>());
        // Six names show, three are checked by their full text, and the loop below requires 耳机 in
        // every one.
        assertEquals(6, names.size());
        assertTrue(names.containsAll(Arrays.asList("Apple AirPods Pro (第二代) 主动降噪无线耳机",
                "索尼 WH-1000XM5 头戴式无线降噪耳机 黑色", "小米 Redmi Buds 4 活力版 蓝牙耳机")));
        for (String name : names) {
            assertTrue(name, name.contains("耳机"));
        }
        // After a successful load the back button stays GONE, the opposite of the failing case
        // below.
        assertEquals(View.GONE, JDBaseFeedPageActivity.getBackButton(activity).getVisibility());
    }

    @Test
    public void showsTheBackButtonWhenTheRequestFails() {
        // Without the functionId extra the page has no request to send: the request fails.
        Intent noFunction = new Intent().putExtra("keyword", "耳机");
        SearchFeedPageActivity failed = start(SearchFeedPageActivity.class, noFunction);
        // An empty list of names means no ware card is shown when the request fails.
        assertTrue(shownNames(failed.findViewById(R.id.feed_container_layout), new ArrayList<>()).isEmpty());
        assertEquals(View.VISIBLE, JDBaseFeedPageActivity.getBackButton(failed).getVisibility());
    }

    /** The base page as a feed link opens it: the request body is the object under "params" in its "params" extra. */
    @Test
    public void theBaseFeedPageAsksWithTheBodyOfItsParamsExtra() {
        // The "params" extra is a JSON string whose inner "params" object holds the keyword,
        // unlike the plain "keyword" extra that SearchFeedPageActivity read above.
        Intent link = new Intent().putExtra("functionId", "search").putExtra("params", "{\"params\":{\"keyword\":\"咖啡\"}}");
        JDBaseFeedPageActivity page = start(JDBaseFeedPageActivity.class, link);
        List<String> names = shownNames(page.findViewById(R.id.feed_container_layout), new ArrayList<>());
        // Five shown cards, each name containing 咖啡, show that the keyword in the nested object
        // reached the request.
        assertEquals(5, names.size());
        for (String name : names) {
            assertTrue(name, name.contains("咖啡"));
        }
    }
}
