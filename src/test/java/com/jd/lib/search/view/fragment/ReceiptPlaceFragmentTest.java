package com.jd.lib.search.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.utils.AddressUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import static com.jd.lib.search.ScreenViews.idle;
import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;
import static com.jd.lib.search.ScreenViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The filter drawer's delivery address row and the address picker (ReceiptPlaceFragment) it opens. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPlaceFragmentTest {

    /** The address chosen here is the host's current one: forgotten after each test. */
    @After
    public void forgetTheAddress() throws Exception {
        Field addresses = AddressUtil.class.getDeclaredField("ADDRESSES");
        addresses.setAccessible(true);
        ((Map<?, ?>) addresses.get(null)).clear();
    }

    /** A finger on the address row, then on each area of the picker it opens, level by level. */
    private static void chooseAddress(ProductListActivity activity, String... areas) {
        pauseBetweenTaps();
        tap(activity, activity.findViewById(R.id.product_filter_address_txt));
        idle(activity);
        View picker = activity.findViewById(R.id.jd_address_view);
        // the picker covers the drawer's second page
        assertEquals(activity.findViewById(R.id.second_filter_menu).getWidth(), picker.getWidth());
        for (String area : areas) {
            pauseBetweenTaps();
            tap(activity, findText(picker, area));
            idle(activity);
        }
    }

    @Test
    public void theAddressRowOpensThePickerAndShowsTheAddressChosenThere() {
        Intent intent = new Intent().putExtra("keyWord", "手机").putExtra("comeFromSearchActivity", true);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        idle(activity);
        tap(activity, findText(activity.findViewById(R.id.sort_buttons_layout_inner), activity.getString(R.string.JDSEARCH_lib_search_sort_button_filter)));
        idle(activity);
        TextView row = activity.findViewById(R.id.product_filter_address_txt);

        chooseAddress(activity, "北京", "朝阳区", "三环以内");
        assertEquals("北京朝阳区三环以内", row.getText().toString());
        // opened again from that address, the picker lists the provinces for another choice
        chooseAddress(activity, "上海", "浦东新区", "陆家嘴");
        assertEquals("上海浦东新区陆家嘴", row.getText().toString());
        assertTrue(activity.isFilterOpen());
    }
}
