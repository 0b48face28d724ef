package com.jd.lib.search.isv;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jd.lib.search.R;
import com.jd.lib.search.tab.SearchBabelNativeFragment;
import com.jd.lib.search.view.Activity.ProductListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static com.jd.lib.search.ScreenViews.clickable;
import static com.jd.lib.search.ScreenViews.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;

/** Job 12: the dynamic tabs registry, as the results page's sort bar opens a tab the server names by its refTab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabManagerTest {

    @Test
    public void theBuyingGuideTabOpensTheFragmentTheRegistryNamesWithTheGuidePage() throws Exception {
        Intent intent = new Intent().putExtra("keyWord", "笔记本").putExtra("comeFromSearchActivity", true);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        pauseBetweenTaps();
        View guideTab = clickable(findText(activity.findViewById(R.id.sort_buttons_layout_inner), "选购指南"));
        assertNotNull(guideTab);
        guideTab.performClick();
        shadowOf(getMainLooper()).idle();

        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.product_list_isv_tab_container);
        assertTrue(String.valueOf(tab), tab instanceof SearchBabelNativeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_list_isv_tab_container).getVisibility());
        JSONObject params = new JSONObject(tab.getArguments().getString("params"));
        assertEquals("buyingGuideTab", params.getString("refTab"));
        assertTrue(params.getString("referData"), params.getString("referData").contains("https://guide.local/laptop.html"));
    }
}
