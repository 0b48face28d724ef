/*
 * Starts ProductListActivity with the extras SearchActivity sends and checks the results page
 * against the catalogue's answers: cards against adapter data, paging up to the end of all wares,
 * the detail intent a tapped card starts, the grid switch, the search history and the empty page.
 * Further tests cover a two-level cid, a word handed back from the search page on a fold screen,
 * two card events dispatched through the presenter's api helper, and the filter drawer's margin.
 * Each test opens a fresh activity and idles the main looper so queued answers are handled before
 * checks. layout forces a tall fixed size so many rows are laid out at once, and texts flattens
 * the visible text of a view tree into one string that the checks compare.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.search.ScreenViews;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.tn.SearchTnContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.jd.lib.search.ScreenViews.wares;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results of a keyword in ProductListActivity (list, paging, a tap on a ware, the empty result). */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    /** Started as SearchActivity starts it. */
    private static ProductListActivity open(String keyword) {
        Intent intent = new Intent().putExtra("keyWord", keyword).putExtra("comeFromSearchActivity", true)
                .putExtra("isNeedMatchHint", false).putExtra("sortKey", 0);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // Runs the work queued by setup, so the first page of results is bound when open returns.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Measures and lays out at exactly 1080 by 20000 px; the tall height lets the RecyclerView lay
     * out far more rows than a phone screen, which puts all ten cards of page 1 on screen and lets
     * paging run on.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /**
     * Depth-first join of visible text, each TextView's text followed by '|'; a view that is not
     * VISIBLE returns an empty string for its whole subtree, so hidden labels stay out of the
     * compared strings. A card whose visible texts are its name and its price gives
     * "name|¥price|".
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The ware cards laid out on screen. */
    private static List<SearchTnContainerView> cards(RecyclerView list) {
        // Only direct children that are SearchTnContainerView are kept, in layout order, so
        // children of any other type are left out.
        List<SearchTnContainerView> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof SearchTnContainerView) {
                out.add((SearchTnContainerView) list.getChildAt(i));
            }
        }
        return out;
    }

    @Test
    public void showsTheWaresPagesOnAtTheEndAndATapOpensTheWaresDetail() {
        // "京东" matches the 28 wares of the catalogue's JD shops: three pages of ten
        ProductListActivity activity = open("京东");
        RecyclerView list = activity.getRecyclerView();
        layout(list);
        List<WareInfoBean> first = wares(list);
        assertEquals(10, first.size());
        List<SearchTnContainerView> cards = cards(list);
        assertEquals(10, cards.size());
        for (int i = 0; i < cards.size(); i++) {
            // Each card must show exactly its ware's name and price, in data order; any other
            // visible text on a card breaks the equality.
            assertEquals(first.get(i).wname + "|¥" + first.get(i).jdPrice + "|", texts(cards.get(i)));
        }

        // a tap on a ware opens its product detail
        SearchTnContainerView tappedCard = cards(list).get(1);
        com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter<?, ?> adapter =
                (com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter<?, ?>) list.getAdapter();
        // getChildAdapterPosition counts header rows, so the header count is subtracted to index
        // the data: with one header, adapter position 2 is data index 1.
        WareInfoBean tapped = (WareInfoBean) adapter.getData().get(list.getChildAdapterPosition(tappedCard) - adapter.getHeaderLayoutCount());
        assertEquals(tapped.wname + "|¥" + tapped.jdPrice + "|", texts(tappedCard));
        // The click goes to the card's first child; performClick returns true only if a click
        // listener was set and called.
        View card = tappedCard.getChildAt(0);
        assertTrue(card.performClick());
        shadowOf(getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        // The started intent must name the product detail activity's class and carry the tapped
        // ware's wareId as skuId.
        assertEquals("com.weltetia.productdetail.ProductDetailActivity", detail.getComponent().getClassName());
        assertEquals(tapped.wareId, detail.getStringExtra("skuId"));

        // scrolling to the end asks for page 2
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        shadowOf(getMainLooper()).idle();
        List<WareInfoBean> two = wares(list);
        // the next pages follow the first (with every ware in view the list goes on to page 3 too)
        assertTrue(two.size() >= 20);
        // The first ten must be unchanged and in the same order: paging appends to the data and
        // does not replace it.
        assertEquals(first, two.subList(0, 10));
        // after paging each card on screen shows its own ware
        layout(list);
        // Each card is matched to the ware at its own adapter position minus the header count, so
        // a card still bound to another ware fails here.
        for (SearchTnContainerView shown : cards(list)) {
            WareInfoBean ware = (WareInfoBean) adapter.getData().get(list.getChildAdapterPosition(shown) - adapter.getHeaderLayoutCount());
            assertEquals(ware.wname + "|¥" + ware.jdPrice + "|", texts(shown));
        }

        // at the end of all 28 the list says there are no more, not that nothing was found
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        shadowOf(getMainLooper()).idle();
        assertEquals(28, wares(list).size());
        // A last scroll after the count reaches 28 brings the end row into the laid-out part, so
        // the list's text read next includes it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        String end = texts(list);
        assertTrue(end, end.contains("没有更多商品了|"));
        assertFalse(end, end.contains("抱歉，没有找到相关结果"));
    }

    @Test
    public void theSwitchShowsTheGridWithItsHeaderAndBackAndTheSearchIsKeptInTheHistory() {
        ProductListActivity activity = open("手机");
        RecyclerView list = activity.getRecyclerView();
        // the page's header above the list holds no stray address row
        assertNull(activity.getHeaderView().findViewById(com.jd.lib.search.R.id.locationView_bar));
        List<WareInfoBean> shown = wares(list);

        View gridSwitch = activity.findViewById(com.jd.lib.search.R.id.img_switch_grid_list_icon);
        // The first click switches to the grid: a staggered layout manager, the same wares in the
        // same order, and the same header view.
        assertTrue(gridSwitch.performClick());
        shadowOf(getMainLooper()).idle();
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(shown, wares(list));
        // assertSame checks that the header layout of the adapter holds the page's own header view
        // as its first child after the switch, not another instance.
        assertSame(activity.getHeaderView(), ((com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().getChildAt(0));

        // The second click goes back to a layout manager that is not staggered, with the wares
        // unchanged.
        assertTrue(gridSwitch.performClick());
        shadowOf(getMainLooper()).idle();
        assertFalse(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(shown, wares(list));

        // page 1's answer names the word searched, which goes into the search history
        assertEquals("手机", com.jd.lib.search.util.SearchDataUtils.getSearchHistoryList("").get(0).getWord());
    }

    @Test
    public void aWordMatchingNothingShowsTheEmptyPageWithBackupKeywords() throws Exception {
        ProductListActivity activity = open("zzqqxx");
        // The whole decor view is laid out and read, since the empty page's words need not sit
        // inside the RecyclerView.
        View root = activity.getWindow().getDecorView();
        layout(root);
        String shown = texts(root);
        assertTrue(wares(activity.getRecyclerView()).isEmpty());
        // the words the "backupKeywords" request answers for it are on the empty page
        List<String> backup = backupKeywords("zzqqxx");
        // Keeps the check from passing with nothing to compare: with no backup words the loop
        // below would assert nothing.
        assertFalse(backup.isEmpty());
        for (String word : backup) {
            assertTrue(word + " not in " + shown, shown.contains(word));
        }
    }

    /** A category link's cid names its levels joined by "-": the results are the wares of the last level. */
    @Test
    public void aCidOfTwoLevelsShowsTheWaresOfTheSecondLevel() {
        // Only the keyword and cid are passed here; cid "9987-653" names two levels, 9987 then
        // 653, and every shown ware must carry 653 as cid2, its name serving as the failure
        // message.
        Intent intent = new Intent().putExtra("keyWord", "京东").putExtra("cid", "9987-653");
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        List<WareInfoBean> shown = wares(activity.getRecyclerView());
        assertFalse(shown.isEmpty());
        for (WareInfoBean ware : shown) {
            assertEquals(ware.wname, "653", ware.cid2);
        }
    }

    /**
     * On a fold screen the search page opened from the results title hands the new word back by an event, not a
     * result: the results page shows the new word's wares.
     */
    @Test
    public void onAFoldScreenAWordSearchedFromTheTitleFillsTheResults() {
        // The package manager is made to report the hinge-angle sensor feature before the activity
        // is built, so the page starts as on a fold screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE, true);
        ProductListActivity activity = open("手机");
        ScreenViews.pauseBetweenTaps();
        ScreenViews.tap(activity, activity.findViewById(com.jd.lib.search.R.id.product_list_title_input_container));
        shadowOf(getMainLooper()).idle();
        // The intent the title's tap started is used to build a real SearchActivity, so the search
        // page and the results page run side by side in this test.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        ((TextView) search.findViewById(com.jd.lib.search.R.id.search_text)).setText("耳机");
        ScreenViews.pauseBetweenTaps();
        ScreenViews.tap(search, search.findViewById(com.jd.lib.search.R.id.search_btn));
        shadowOf(getMainLooper()).idle();

        // The search page finishes itself; no activity result is delivered in this test, so wares
        // whose names contain the new word show that the word reached the results page by the
        // event.
        assertTrue(search.isFinishing());
        List<WareInfoBean> shown = wares(activity.getRecyclerView());
        assertFalse(shown.isEmpty());
        for (WareInfoBean ware : shown) {
            assertTrue(ware.wname, ware.wname.contains("耳机"));
        }
    }

    @Test
    public void aCardsAppendTagsWithAnUnreadableTagObjectIsDroppedLikeAnUnreadableEntity() throws Exception {
        ProductListActivity activity = open("手机");
        // as a card's "appendTags" call reaches the page (NativeApiBridge)
        org.json.JSONObject param = new org.json.JSONObject().put("entity", "{}").put("jsonObject", "{\"tagValue\":");
        activity.getPresenter().getApiHelper().dispatchEvent("appendTags", param, null, null);
        shadowOf(getMainLooper()).idle();
        assertFalse(wares(activity.getRecyclerView()).isEmpty());
    }

    @Test
    public void aCardsChangeListTypeForTheListShownKeepsTheListAndForTheGridShowsTheGrid() throws Exception {
        ProductListActivity activity = open("手机");
        RecyclerView list = activity.getRecyclerView();
        List<WareInfoBean> shown = wares(list);
        // as a card's "changeListType" call reaches the page (NativeApiBridge)
        activity.getPresenter().getApiHelper().dispatchEvent("changeListType", new org.json.JSONObject().put("isList", true), null, null);
        shadowOf(getMainLooper()).idle();
        assertFalse(list.getLayoutManager() instanceof StaggeredGridLayoutManager);

        activity.getPresenter().getApiHelper().dispatchEvent("changeListType", new org.json.JSONObject().put("isList", false), null, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(shown, wares(list));
    }

    @Test
    public void theFilterDrawerSitsBelowTheStatusBar() {
        ProductListActivity activity = open("手机");
        View menu = activity.findViewById(com.jd.lib.search.R.id.product_list_filter_menu);
        // The positive check keeps the equality from passing with a zero height and a zero margin.
        int statusBar = com.weltetia.common.unification.statusbar.UnStatusBarTintUtil.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).topMargin);
    }

    /**
     * Sends the backupKeywords request with the keyword through the async pool and returns the
     * answer's backupKeywords array as strings, in array order. If onEnd has not run by the time
     * the answer is read, answer[0] is still null and the call on it throws, so the test fails.
     */
    private static List<String> backupKeywords(String keyword) throws Exception {
        // A one-element array lets the anonymous listener hand the response out, since it can
        // capture only effectively final locals.
        final com.weltetia.jdsdk.network.toolbox.HttpResponse[] answer = new com.weltetia.jdsdk.network.toolbox.HttpResponse[1];
        com.weltetia.jdsdk.network.toolbox.HttpSetting setting = new com.weltetia.jdsdk.network.toolbox.HttpSetting();
        setting.setFunctionId("backupKeywords");
        setting.setJsonParams(new org.json.JSONObject().put("keyword", keyword));
        setting.setListener(new com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener() {
            @Override public void onReady(com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams params) { }
            @Override public void onEnd(com.weltetia.jdsdk.network.toolbox.HttpResponse response) { answer[0] = response; }
            @Override public void onError(com.weltetia.jdsdk.network.toolbox.HttpError error) { }
        });
        com.weltetia.common.network.HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
        // The answer is read right after this idle, so the test relies on onEnd having been called
        // by then.
        shadowOf(getMainLooper()).idle();
        org.json.JSONArray words = new org.json.JSONObject(answer[0].getString()).getJSONArray("backupKeywords");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < words.length(); i++) {
            out.add(words.getString(i));
        }
        return out;
    }
}
