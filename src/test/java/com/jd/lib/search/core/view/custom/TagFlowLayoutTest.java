/*
 * Fills a TagFlowLayout from an ArrayAdapter of two strings, with no line limit set. One test
 * measures and lays it out and checks that both the layout and its last tag get a height. The
 * other checks that the layout follows the adapter: clearing the adapter removes its child views.
 */
package com.jd.lib.search.core.view.custom;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tag layout filled from an adapter, with no line limit set. */
@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    @Test
    public void withoutALineLimitEveryTagIsLaidOut() {
        // Built with no attribute set, so no line limit comes from XML.
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication(), null);
        layout.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"手机", "耳机"}));
        // The width is exact at 1080 and the height at most 1920, so the layout chooses its own
        // height from its lines of tags.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        assertTrue(layout.getMeasuredHeight() > 0);
        // Child 1 is the second and last tag; a bottom below its top shows it was laid out rather
        // than dropped by a limit.
        TextView last = (TextView) layout.getChildAt(1);
        assertTrue(last.getBottom() > last.getTop());
    }

    @Test
    public void tagsEmptiedInTheAdapterLeaveTheLayout() {
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication(), null);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("手机", "耳机")));
        layout.setAdapter(adapter);
        // Setting the adapter adds one child per item: two strings give two children.
        assertEquals(2, layout.getChildCount());

        // clear notifies the adapter's observers, and the layout must rebuild from the now empty
        // adapter, leaving zero children.
        adapter.clear();

        assertEquals(0, layout.getChildCount());
    }
}
