package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jd.framework.json.JDJSON;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.ConvergeTopBannerInfo;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop banner over the converge list, as the list's answer hands it to the page. */
@RunWith(RobolectricTestRunner.class)
public class ConvergeListShopBannerTest {

    /**
     * Every page of the carousel that shows the second shop shows its coupon tag, also the loop's
     * copy of the last page, which was bound first to the first shop (no coupon).
     */
    @Test
    public void eachPageOfAShopWithACouponShowsTheCouponTag() {
        View banner = shownBanner(multiShops(
                "{\"shopName\":\"甲店\",\"venderType\":\"1\",\"imgUrl\":\"a.jpg\",\"hasCoupon\":\"0\"},"
                        + "{\"shopName\":\"乙店\",\"venderType\":\"1\",\"imgUrl\":\"b.jpg\",\"hasCoupon\":\"1\"}"));

        int pages = 0;
        for (View page : pagesOf(banner)) {
            TextView name = page.findViewById(R.id.shop_hasBanner_item_name);
            if ("乙店".contentEquals(name.getText())) {
                pages++;
                assertEquals(View.VISIBLE, page.findViewById(R.id.shop_hasBanner_item_quan).getVisibility());
            }
        }
        assertTrue(pages > 1);
    }

    /**
     * When the carousel's adapter is told that its shops changed, the loop's page of the last shop
     * still shows the last shop (it was bound again to the shop before it).
     */
    @Test
    public void afterADataChangeNoticeEachPageShowsTheShopOfItsPlace() {
        View banner = shownBanner(multiShops(
                "{\"shopName\":\"甲店\",\"venderType\":\"1\",\"imgUrl\":\"a.jpg\"},"
                        + "{\"shopName\":\"乙店\",\"venderType\":\"1\",\"imgUrl\":\"b.jpg\"}"));
        ((ViewPager) pagesOf(banner).get(0).getParent()).getAdapter().notifyDataSetChanged();

        // places 0 and 2 stand for the last shop, places 1 and 3 for the first
        String[] shopOfPlace = {"乙店", "甲店", "乙店", "甲店"};
        for (View page : pagesOf(banner)) {
            TextView name = page.findViewById(R.id.shop_hasBanner_item_name);
            assertEquals(shopOfPlace[page.getId()], name.getText().toString());
        }
    }

    /**
     * The loop's page of the last shop shows the shop's rating stars also when it is bound again after
     * the shop's rating changed (the stars were set only on its first bind).
     */
    @Test
    public void theLastShopsPageShowsItsNewRating() {
        ConvergeTopBannerInfo info = multiShops(
                "{\"shopName\":\"甲店\",\"venderType\":\"0\",\"imgUrl\":\"a.jpg\",\"scoreRankRateGrade\":\"4.5\"},"
                        + "{\"shopName\":\"乙店\",\"venderType\":\"0\",\"imgUrl\":\"b.jpg\",\"scoreRankRateGrade\":\"3.0\"}");
        View banner = shownBanner(info);
        info.multiShopInfos.shopList.get(1).scoreRankRateGrade = "2.0";
        ((ViewPager) pagesOf(banner).get(0).getParent()).getAdapter().notifyDataSetChanged();

        // place 2 is the last shop's page
        View page = banner.findViewById(2);
        assertEquals("乙店", ((TextView) page.findViewById(R.id.shop_hasBanner_item_name)).getText().toString());
        assertEquals("2.0 / 5", page.findViewById(R.id.shop_hasBanner_rate_bar).getContentDescription().toString());
    }

    /** The top banner info of a multi-shop answer with these shops (JSON objects, comma-separated). */
    private static ConvergeTopBannerInfo multiShops(String shops) {
        return new ConvergeTopBannerInfo(JDJSON.parseObject(
                "{\"topInfo\":{\"type\":\"multiShops\",\"multiShops\":{\"shopList\":[" + shops + "]}}}"));
    }

    /** The promotion list's shop banner after the page is handed the info, measured and laid out. */
    private static View shownBanner(ConvergeTopBannerInfo info) {
        Intent intent = new Intent().putExtra("activityId", "pm1001").putExtra("inlet", 1);
        ConvergeListActivity activity = Robolectric.buildActivity(ConvergeListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        activity.showTopBanner(new ProductListEntity(), info);
        View banner = activity.findViewById(R.id.shop_aty);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        banner.layout(0, 0, 1080, banner.getMeasuredHeight());
        return banner;
    }

    /** The pages that the banner's carousel holds. */
    private static List<View> pagesOf(View view) {
        List<View> pages = new ArrayList<>();
        if (view instanceof ViewPager) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pages.add(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pages.addAll(pagesOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return pages;
    }
}
