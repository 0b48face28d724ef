/*
 * Starts PhotoBuyHostActivity under Robolectric with the extras the camera page passes, then reads
 * what its result fragment lists. The main looper is idled after each step, so queued main-thread
 * work has run before any check. The helpers chain: list finds the fragment's RecyclerView among
 * the host's fragments, shownWares keeps the WareInfoBean items of its adapter, and cardOf maps
 * one ware back to its row's card view. The first test follows the first results, a tap into
 * detail and a scanned barcode; the second follows a tab tap and the contrast of that tab's text.
 */
package com.jd.lib.search.view.photobuy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.weltetia.app.mall.photobuy.PhotoBuyHostActivity;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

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

/** The results of a photo or barcode search, opened as the host's camera page opens them. */
@RunWith(RobolectricTestRunner.class)
public class SearchPhotoBuyProductFragmentTest {

    @Test
    public void showsWaresLikeThePhotographedSkuATapOpensOneAndAScannedBarcodeRunsANewSearch() {
        Intent intent = new Intent()
                .putExtra("imgUrl", "jfs/camera/shot_20240501.jpg")
                .putExtra("sku", "100066896338") // Apple iPhone 15 (phones 655, brand Apple 14026)
                .putExtra("source", "camera")
                .putExtra("innerSource", "photo");
        // setup() runs create, start, resume and visible, so the fragment and its view exist
        // before any lookup.
        PhotoBuyHostActivity host = Robolectric.buildActivity(PhotoBuyHostActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        List<WareInfoBean> wares = shownWares(host);
        // More than one ware is needed, because index 1 is tapped below.
        assertTrue(wares.size() > 1);
        assertEquals("100066896338", wares.get(0).wareId);
        for (WareInfoBean ware : wares) {
            assertTrue(ware.wareId, "655".equals(ware.catid) || "14026".equals(ware.brandId));
        }

        // a tap on a ware's card opens that ware's product detail
        View card = cardOf(list(host), wares.get(1));
        // performClick returns true only when a click listener ran, so this also proves the card
        // is clickable.
        assertTrue(card.performClick());
        shadowOf(getMainLooper()).idle();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // Index 1 is used so that the tapped ware differs from the photographed sku at index 0.
        assertEquals("com.weltetia.productdetail.ProductDetailActivity", detail.getComponent().getClassName());
        assertEquals(wares.get(1).wareId, detail.getStringExtra("skuId"));

        // the camera page scans the barcode of Nescafe 1+2 (coffee 12202, brand Nestle 5724) and picks it
        host.sendToResultPage(JDJSON.parseObject("{\"allResult\":\"[{\\\"content\\\":\\\"6917878036526\\\","
                + "\\\"format\\\":\\\"EAN_13\\\",\\\"rect\\\":{\\\"left\\\":10,\\\"top\\\":20,\\\"right\\\":210,\\\"bottom\\\":120}}]\"}"),
                "scanCodeResultToSearch");
        JDJSONObject scanned = JDJSON.parseObject("{\"id\":\"scan-1\",\"isScanCode\":true,\"content\":\"6917878036526\","
                + "\"format\":\"EAN_13\",\"left\":\"10\",\"top\":\"20\",\"right\":\"210\",\"bottom\":\"120\"}");
        host.sendToResultPage(scanned, "changeEntityToSearch");
        // Both calls are idled together, so the list is read once, after both the scan and the
        // pick.
        shadowOf(getMainLooper()).idle();

        wares = shownWares(host);
        assertTrue(wares.size() > 1);
        assertEquals("100008141031", wares.get(0).wareId);
        for (WareInfoBean ware : wares) {
            assertTrue(ware.wareId, "12202".equals(ware.catid) || "5724".equals(ware.brandId));
        }
    }

    @Test
    public void aFingerTapOnACategoryTabShowsThatCategoryAndTheChosenTabsWordShows() {
        Intent intent = new Intent().putExtra("sku", "100066896338"); // Apple iPhone 15: tabs 手机 耳机 笔记本
        PhotoBuyHostActivity host = Robolectric.buildActivity(PhotoBuyHostActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        View tabs = host.findViewById(R.id.tab_view);
        ScreenViews.tap(host, ScreenViews.findText(tabs, "耳机"));
        shadowOf(getMainLooper()).idle();

        List<WareInfoBean> wares = shownWares(host);
        // Without this check the loop below would pass on an empty list.
        assertTrue(wares.size() > 0);
        for (WareInfoBean ware : wares) {
            assertEquals(ware.wareId, "842", ware.catid);
        }
        // the chosen tab's word stands out from the white bar (contrast of at least 3:1), not pale grey on white
        int color = ScreenViews.findText(tabs, "耳机").getCurrentTextColor();
        // White has luminance 1, so this is the contrast (1 + 0.05) / (L + 0.05), which needs L at
        // most 0.30. Grey 0xFF999999 (L about 0.32, 2.85:1) fails, while 0xFF666666 (L about 0.13)
        // passes.
        assertTrue(Integer.toHexString(color), 1.05 / (luminance(color) + 0.05) >= 3);
    }

    /** The relative luminance of an sRGB colour (WCAG). */
    private static double luminance(int color) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // Shifts of 16, 8 and 0 take red, green and blue from the ARGB int and ignore alpha; a
            // byte of 0x99 gives c = 0.6.
            double c = ((color >> (16 - 8 * i)) & 0xFF) / 255.0;
            // This is sRGB linearisation: c = 0.6 becomes about 0.318, and since the weights sum
            // to 1, a grey's luminance equals that value.
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /**
     * Keeps the last result fragment found and returns null if there is none, in which case
     * callers fail with a NullPointerException.
     */
    private static RecyclerView list(PhotoBuyHostActivity host) {
        RecyclerView list = null;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) { // the result fragment the camera page added
            if (fragment instanceof SearchPhotoBuyProductFragment) {
                list = fragment.getView().findViewById(R.id.product_list);
            }
        }
        return list;
    }

    /** The card the list shows for a ware (the clickable view the card container puts in its holder). */
    private static View cardOf(RecyclerView list, WareInfoBean ware) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Header rows come before the data, so with one header the ware at data index 1 sits at
        // adapter position 2.
        int position = adapter.getData().indexOf(ware) + adapter.getHeaderLayoutCount();
        // The holder is null if that row is not laid out; the card is the first child of its item
        // view.
        return ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    private static List<WareInfoBean> shownWares(PhotoBuyHostActivity host) {
        List<WareInfoBean> wares = new ArrayList<>();
        // Other row types in the adapter's data are skipped, and list order is kept.
        for (Object item : ((BaseQuickAdapter<?, ?>) list(host).getAdapter()).getData()) {
            if (item instanceof WareInfoBean) {
                wares.add((WareInfoBean) item);
            }
        }
        return wares;
    }
}
