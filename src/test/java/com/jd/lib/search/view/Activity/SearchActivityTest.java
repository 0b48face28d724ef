/*
 * Tests SearchActivity's three submit paths. A keyword goes through the search_text view's editor
 * action, blank text uses a direct click on search_btn, and an empty box is tapped through
 * ScreenViews.tap. Each test checks the next started intent on the activity shadow and whether the
 * page is finishing.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.ScreenViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** A keyword typed into the entry page's title view and submitted opens the result list. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void submittedKeywordOpensTheResultList() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView input = activity.findViewById(R.id.search_text);
        input.setText("phone");
        // onEditorAction with IME_ACTION_SEARCH submits the keyword as the keyboard's search key
        // would, with no click on search_btn.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("phone", next.getStringExtra("keyWord"));
        assertTrue(next.getBooleanExtra("comeFromSearchActivity", false));
        // A successful submit both starts ProductListActivity and has the page call finish().
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankInputOpensNothing() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView input = activity.findViewById(R.id.search_text);
        // Text made only of spaces is refused like empty text: no intent is started and the page
        // does not finish.
        input.setText("   ");
        activity.findViewById(R.id.search_btn).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** A finger on 搜索 with the box empty is refused with the toast "请输入搜索关键词". */
    @Test
    public void emptyKeywordIsRefusedWithItsToast() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ScreenViews.tap(activity, activity.findViewById(R.id.search_btn));
        // Idling lets a toast posted from the click be shown before ShadowToast reads it.
        shadowOf(getMainLooper()).idle();

        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
