package com.jd.lib.search.view.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.clickable;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2b on the results page: the sort bar and re-search from the title. */
@RunWith(RobolectricTestRunner.class)
public class ProductListSortTest {

    private static ProductListActivity open(String keyword) {
        Intent intent = new Intent()
                .putExtra("keyWord", keyword)
                .putExtra("comeFromSearchActivity", true)
                .putExtra("sortKey", 0);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void priceUpReordersTheListByPrice() {
        ProductListActivity activity = open("笔记本");
        List<WareInfoBean> wares = wares(activity);
        assertEquals(6, wares.size());
        // default order: name matches by sales, MacBook Air first
        assertEquals("100044025799", wares.get(0).wareId);

        pauseBetweenTaps();
        View priceTab = clickable(findText(activity.findViewById(R.id.sort_buttons_layout_inner), "价格"));
        assertNotNull(priceTab);
        priceTab.performClick();
        shadowOf(getMainLooper()).idle();

        wares = wares(activity);
        assertEquals(6, wares.size());
        for (int i = 1; i < wares.size(); i++) {
            assertTrue(Double.parseDouble(wares.get(i - 1).jdPrice) <= Double.parseDouble(wares.get(i).jdPrice));
        }
        // Redmi Book 16 (4299) first, MacBook Pro 14 (14999) last
        assertEquals("100052312872", wares.get(0).wareId);
        assertEquals("100055271415", wares.get(5).wareId);
        assertEquals(3, activity.getPresenter().sortType);
    }

    @Test
    public void titleOpensSearchAndTheKeywordComingBackSearchesAgain() {
        ProductListActivity activity = open("笔记本");
        pauseBetweenTaps();
        activity.findViewById(R.id.product_list_keyword_container).performClick();
        shadowOf(getMainLooper()).idle();

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("IsNeedReturn", false));
        assertEquals("笔记本", search.getStringExtra("keyWord"));

        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("keyWord", "耳机"));
        shadowOf(getMainLooper()).idle();

        List<WareInfoBean> wares = wares(activity);
        assertEquals(6, wares.size());
        for (WareInfoBean ware : wares) {
            assertTrue(ware.wname, ware.wname.contains("耳机"));
        }
        assertEquals("耳机", activity.getPresenter().keyword);
    }

    /** The page drops a tap that follows another within 500 ms (wall clock) as a double tap. */
    private static void pauseBetweenTaps() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static List<WareInfoBean> wares(ProductListActivity activity) {
        RecyclerView list = activity.getRecyclerView();
        List<WareInfoBean> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (o instanceof WareInfoBean && ((WareInfoBean) o).wareId != null) {
                out.add((WareInfoBean) o);
            }
        }
        return out;
    }

}
