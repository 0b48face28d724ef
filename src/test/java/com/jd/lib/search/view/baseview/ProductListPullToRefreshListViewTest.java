package com.jd.lib.search.view.baseview;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The list's load-more footer as its page sets the footer states. */
@RunWith(RobolectricTestRunner.class)
public class ProductListPullToRefreshListViewTest {

    /** Loading and a failed load show the footer; the end that is to stay unseen hides it. */
    @Test
    public void theFooterShowsWhileLoadingAndHidesAtTheInvisibleEnd() {
        ProductListPullToRefreshListView list = new ProductListPullToRefreshListView(RuntimeEnvironment.getApplication());
        View footer = new View(RuntimeEnvironment.getApplication());
        list.setFooterView(footer);

        list.setLoadingMoreFailed();
        assertEquals(View.VISIBLE, footer.getVisibility());
        list.setReachEndInvisible();
        assertEquals(View.GONE, footer.getVisibility());
    }
}
