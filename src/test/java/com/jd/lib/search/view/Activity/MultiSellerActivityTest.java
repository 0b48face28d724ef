/*
 * Opens MultiSellerActivity with the intent a host sends for a catalogue sku (list type, sku id
 * and keyword) and waits for its list to load. It then checks the row count, the text of the
 * second row and the sku of the detail page that a click on that row opens. The row's text is
 * gathered by walking its views, so the checks do not depend on which TextView holds the shop
 * name, the price or the title.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other sellers of one product, as the host opens the page for a catalogue sku. */
@RunWith(RobolectricTestRunner.class)
public class MultiSellerActivityTest {

    @Test
    public void listsTheShopsSellingTheProductAndTapOpensTheTappedWare() {
        Intent intent = new Intent()
                .putExtra("listType", "multiSuppliers")
                .putExtra("skuId", "100066896338")
                .putExtra("keyword", "iphone");
        MultiSellerActivity activity = Robolectric.buildActivity(MultiSellerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.multi_seller_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for position 1, the second seller,
        // whatever the ListView has on screen.
        View second = list.getAdapter().getView(1, null, list);
        String rowText = texts(second);
        assertTrue(rowText, rowText.contains("京东数码二手优品店"));
        assertTrue(rowText, rowText.contains("¥5499.00"));
        assertTrue(rowText, rowText.contains("Apple iPhone 15"));

        // Position 1 and id 1 match the row fetched above; the started intent carries that
        // seller's sku, not the sku the page was opened with.
        list.performItemClick(second, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals("200066896338", detail.getStringExtra("skuId"));
    }

    /**
     * Depth-first walk that joins the text of every TextView under the view, each followed by '|';
     * views that are neither text nor group add nothing, and visibility is not checked.
     */
    private static String texts(View row) {
        StringBuilder sb = new StringBuilder();
        if (row instanceof TextView) {
            sb.append(((TextView) row).getText()).append('|');
        } else if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
