/*
 * Tests the results page's re-search round trip. The test opens results for one keyword and taps
 * the keyword container, then checks the started SearchActivity intent. It then sends a RESULT_OK
 * intent with a new "keyWord" back through the activity shadow. Last, it checks that every ware on
 * the list and the presenter's keyword follow the new word.
 */
package com.jd.lib.search.view.Activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.jd.lib.search.ScreenViews.openResults;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;
import static com.jd.lib.search.ScreenViews.wares;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Re-search from the results page's title (the sort bar: presenter/ProductListPresenterRulesTest). */
@RunWith(RobolectricTestRunner.class)
public class ProductListSortTest {


    @Test
    public void titleOpensSearchAndTheKeywordComingBackSearchesAgain() {
        ProductListActivity activity = openResults("笔记本");
        pauseBetweenTaps();
        activity.findViewById(R.id.product_list_keyword_container).performClick();
        shadowOf(getMainLooper()).idle();

        // getNextStartedActivity returns null when nothing was started, so this assert comes
        // before getComponent is read.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("IsNeedReturn", false));
        assertEquals("笔记本", search.getStringExtra("keyWord"));

        // The search intent is passed as the request so the shadow can pair the result with the
        // pending startActivityForResult. The result carries the new keyword under the same
        // "keyWord" extra the request used.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("keyWord", "耳机"));
        shadowOf(getMainLooper()).idle();

        List<WareInfoBean> wares = wares(activity.getRecyclerView());
        assertEquals(6, wares.size());
        // Each ware name is the assert message, so a failure names the ware that lacks the new
        // keyword.
        for (WareInfoBean ware : wares) {
            assertTrue(ware.wname, ware.wname.contains("耳机"));
        }
        assertEquals("耳机", activity.getPresenter().keyword);
    }

}
