/*
 * Builds ProductListRecommendActivity from an intent that carries the keyword twice, inside the
 * "params" JSON and as its own "keyword" extra. It idles the main looper, then checks three
 * things: the title text, the single promotion the list adapter holds, and the intent that a tap
 * on that row starts. That intent's data string must equal the promotion's actionUrl.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.weltetia.common.entity.RecommendSearchActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promotions related to a keyword, as the host opens the page with "params" and "keyword". */
@RunWith(RobolectricTestRunner.class)
public class ProductListRecommendActivityTest {

    @Test
    public void listsThePromotionsOfTheKeywordAndATapOpensItsActionUrl() {
        Intent intent = new Intent()
                .putExtra("params", "{\"keyword\":\"咖啡\"}")
                .putExtra("keyword", "咖啡");
        ProductListRecommendActivity activity = Robolectric.buildActivity(ProductListRecommendActivity.class, intent).setup().get();
        // Runs the tasks queued on the main looper during setup, so work the page posted has
        // finished before any view or adapter is read.
        shadowOf(getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.titleText);
        assertEquals("“咖啡”相关促销活动", title.getText().toString());
        ListView list = activity.findViewById(R.id.product_list_recommend_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        RecommendSearchActivityInfo promotion = (RecommendSearchActivityInfo) adapter.getItem(0);
        assertTrue(promotion.imgUrl.endsWith("act_coffee.jpg"));
        assertTrue(promotion.actionUrl.contains("/active/coffee"));

        // The null view with position 0 and id 0 still goes to the list's item click listener; the
        // intent it starts is then taken from the activity shadow.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(promotion.actionUrl, opened.getDataString());
    }
}
