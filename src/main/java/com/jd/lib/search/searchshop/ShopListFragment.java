/*
 * Shows shop search results in a LoadMoreRecyclerView whose pages come from a SearchPageLoader
 * built in onViewCreated out of the arguments bundle. The loader and recycler receive
 * ShopListFragmentAction and ShopListFragmentTask objects holding this fragment, and the static
 * methods here act on the fragment passed to them rather than on an instance. onShopsLoaded builds
 * a fresh adapter or shows the empty view; appendShops adds later pages to that adapter's list;
 * showEmptyWithData shows the error state. A weak static reference to the fragment whose view was
 * created last lets getInstance hand out its ShopListState. Exposure tracking runs on every onStop
 * and an AB-test exposure is sent after each onShopsLoaded.
 */
package com.jd.lib.search.searchshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.pageloader.ClickAction;
import com.jd.lib.search.pageloader.SearchPageLoader;
import com.jd.lib.search.pageloader.ShopListAdapter;
import com.jd.lib.search.pageloader.ShopListFragmentAction;
import com.jd.lib.search.pageloader.ShopListFragmentTask;
import com.jd.lib.search.pageloader.ShopListState;
import com.jd.lib.search.shoplist.SearchTipView;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.view.recyclerView.LoadMoreRecyclerView;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.DeepDarkChangeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺列表fragment
 */
public class ShopListFragment extends Fragment {

    private LoadMoreRecyclerView recyclerView;

    /**
     * Null until onViewCreated; loadMore checks it, while loadFirstPage and reportShopAbTest
     * assume it exists.
     */
    private SearchPageLoader dataLoader;

    /**
     * Built only when an arguments bundle exists; otherwise it stays null, and getShopListState
     * and onStop tracking both receive null.
     */
    private ShopListState requestParams;

    private String keyword;//关键词


    public static final int DEFAULT_VALUE = 0;

    private String highRelateCatid;

    private String abTest = "";

    /**
     * 检索逻辑 key 类型
     */
    private String keyType = "";

    public String channelId;
    private String multilingualWord = "";
    /**
     * Created lazily from emptyViewStub on the first empty or error result; a ViewStub can be
     * inflated only once, so both paths reuse an existing holder before inflating.
     */
    private SearchTipView emptyHolder;
    private ViewStub emptyViewStub;

    private String searchPageName;
    private String stabName;
    private ShopListAdapter shopAdapter;

    // 当前显示的店铺列表页，埋点（ShopMtaTracker.getCurrentParams）从它取 ShopListState
    private static java.lang.ref.WeakReference<ShopListFragment> current;

    public static ShopListFragment getInstance() {
        // Returns null when no view has been created yet or the fragment has been garbage
        // collected.
        return current == null ? null : current.get();
    }

    public ShopListState getShopListState() {
        return requestParams;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the application context; getContext() must be non-null here, which
        // holds while the fragment is attached.
        View view = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.jshop_fragment_search_shop_list, container, false);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Sent on every stop, including each time the screen goes to the background, with
        // requestParams as is, null when there were no arguments.
        ShopMtaTracker.trackShopListExpo(requestParams);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        current = new java.lang.ref.WeakReference<>(this);
        recyclerView = view.findViewById(R.id.rv_shop_list);
        recyclerView.setLoadMoreTask(new ShopListFragmentTask(this, 0));
        ImageView topImageView = view.findViewById(R.id.btn_top);
        recyclerView.setTopButton(topImageView);
        emptyViewStub = view.findViewById(R.id.vs_empty);
        Bundle bundle = getArguments();
        // Without arguments, keyword, highRelateCatid and searchPageName stay null, and the loader
        // below is still built with those nulls.
        if (bundle != null) {
            //关键词
            keyword = bundle.getString("keyword", "");
            stabName = bundle.getString("StabName", "");
            highRelateCatid = bundle.getString("highRelateCatid", "");
            // Read as a Serializable and kept only when it is a String; any other type leaves
            // keyType as "".
            Object keyTypeObj = bundle.getSerializable("keyType");
            if (keyTypeObj instanceof String) {
                keyType = (String) keyTypeObj;
            }
            abTest = bundle.getString("abtest", "");
            boolean isShopActivity = this.getActivity() instanceof JshopSearchListActivity;

            // 区分店铺结果页和tab页
            searchPageName = isShopActivity ? "shop_app_searchshop_list" : "shop_app_search_tab3";
            if (!isShopActivity) {
                // tab中嵌套时，为头部留出空间并关闭嵌套滑动
                int headHeight = (int) bundle.getFloat("headHeight", 0f);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                lp.topMargin = headHeight;
                recyclerView.setNestedScrollingEnabled(false);
            }

            multilingualWord = bundle.getString("multilingualWord", "");
            channelId = bundle.getString("channelId");

            requestParams = new ShopListState();

            //cid3, 未传默认为 "null"
            requestParams.categoryId = bundle.getString("categoryId", "null");
            requestParams.deviceId = CommonUtil.getStringFromPreference("searchDeviceId", "null");

            //店铺结果页传 0;
            requestParams.shopFlag = isShopActivity ? "0" : "1";
            requestParams.testId = bundle.getString("test_id", "null");
            requestParams.keyWord = keyword;

        }

        dataLoader = new SearchPageLoader(keyword, searchPageName, highRelateCatid, abTest, keyType);
        dataLoader.multilingualWord = multilingualWord;
        dataLoader.channelId = channelId;
        // Starts the first request at once; the same pair of actions is reused by loadFirstPage
        // for reloads.
        dataLoader.loadFirstPage(new ShopListFragmentAction(this, 0), new ShopListFragmentAction(this, 1));

        //深色模式监听
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                refreshColors(ShopListFragment.this);
            }
        });
    }

    /**
     * Returns silently before a first page has built shopAdapter; otherwise it requests the next
     * page while the loader reports more, and marks the list finished once it does not.
     */
    public static void loadMore(ShopListFragment fragment) {
        SearchPageLoader loader = fragment.dataLoader;
        if (loader == null || fragment.shopAdapter == null) {
            return;
        }
        if (loader.getHasNext()) {
            loader.loadNextPage(
                    new ShopListFragmentAction(fragment, 2),
                    new ShopListFragmentAction(fragment, 3));
        } else {
            fragment.recyclerView.setNoMore();
            fragment.shopAdapter.setMoreState(1);
        }
    }

    public static void stopLoadMore(ShopListFragment fragment) {
        fragment.recyclerView.finishLoadMore();
    }

    /**
     * Assumes shopAdapter exists; null entries are dropped, and with 10 rows shown and 10 new
     * shops the insert covers positions 10 to 19. The loading indicator is finished even when
     * nothing was added.
     */
    public static void appendShops(ShopListFragment fragment, List<Shop> rawShops) {
        List<Shop> moreShops = copyNonNullShops(rawShops);
        ShopListAdapter adapter = fragment.shopAdapter;
        ArrayList<Shop> current = adapter.shops;
        if (current != null && !moreShops.isEmpty()) {
            int oldSize = current.size();
            current.addAll(moreShops);
            adapter.notifyItemRangeInserted(oldSize, moreShops.size());
        }
        fragment.recyclerView.finishLoadMore();
    }

    public static void loadFirstPage(ShopListFragment fragment) {
        // Reuses the actions from onViewCreated, so a retry goes through the same result handling
        // as the first load.
        fragment.dataLoader.loadFirstPage(
                new ShopListFragmentAction(fragment, 0),
                new ShopListFragmentAction(fragment, 1));
    }

    /**
     * A null or empty page shows the empty view, reports the AB test and returns; otherwise a new
     * adapter replaces any earlier one, so a reload starts the list over.
     */
    public static void onShopsLoaded(ShopListFragment fragment, List<Shop> shops) {
        if (shops == null || shops.isEmpty()) {
            if (fragment.emptyHolder == null) {
                fragment.emptyHolder = new SearchTipView(fragment.emptyViewStub.inflate());
                fragment.emptyHolder.setOnRetryClickListener(
                        new ClickAction(fragment, 1));
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyHolder.showEmpty();
            reportShopAbTest(fragment);
            return;
        }
        if (fragment.emptyHolder != null) {
            fragment.emptyHolder.hide();
        }
        // Nulls are dropped only after the emptiness check, so a page of only null entries yields
        // an empty adapter rather than the empty view.
        ArrayList<Shop> newShops = copyNonNullShops(shops);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.shopAdapter = new ShopListAdapter(fragment.getContext(), newShops);
        fragment.recyclerView.setAdapter(fragment.shopAdapter);
        if (fragment.dataLoader != null && fragment.dataLoader.styleV13) {
            fragment.recyclerView.setBackgroundColor(ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#1F1F1F" : "#FFFFFF"));
        } else {
            fragment.recyclerView.setBackgroundColor(ViewUtil.isDarkMode() ? 0xFF141212 : 0xFFF5F5F5);
        }
        // Fewer than 10 shops ends paging at once: 7 shops set more state 1 and 2 shops set 3,
        // while exactly 10 leave paging open.
        if (newShops.size() < 10) {
            fragment.recyclerView.setNoMore();
            if (newShops.size() < 3) {
                fragment.shopAdapter.setMoreState(3);
            } else {
                fragment.shopAdapter.setMoreState(1);
            }
        }
        reportShopAbTest(fragment);
    }

    /**
     * Re-parses touchstoneExpIds through its string form, flattens the id array found under each
     * key into one list, and sends it with keyword, category, pvid, logid and tab name; any
     * exception is caught and printed, so reporting never interrupts result handling.
     */
    private static void reportShopAbTest(ShopListFragment fragment) {
        try {
            JDJSONArray touchstoneExpIds = new JDJSONArray();
            if (fragment.requestParams != null && fragment.requestParams.touchstoneExpIds != null) {
                JSONObject touchstoneObject = new JSONObject(fragment.requestParams.touchstoneExpIds.toString());
                Iterator<String> keys = touchstoneObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JDJSONArray defaultValue = SearchDataUtils.getTouchstoneExpIdsFromJson(touchstoneObject.optJSONObject(key));
                    if (defaultValue != null) {
                        touchstoneExpIds.addAll(defaultValue);
                    }
                }
            }

            JSONObject uploadInfo = new JSONObject();
            uploadInfo.put("keyWord", MtaReporter.valueOrDefault(fragment.keyword));
            uploadInfo.put("HcCid3", MtaReporter.valueOrDefault(fragment.requestParams.categoryId));
            uploadInfo.put("pvid", MtaReporter.valueOrDefault(fragment.dataLoader.pvid));
            uploadInfo.put("logid", MtaReporter.valueOrDefault(fragment.requestParams.logid));
            uploadInfo.put("StabName", MtaReporter.valueOrDefault(fragment.stabName));
            JSONObject reportExt = new JSONObject();
            JSONArray touchstoneExpIdsJsonArray = touchstoneExpIds.size() > 0 ? new JSONArray(touchstoneExpIds.toJSONString()) : null;
            // An empty collected list gives a null array here, which is reported as the text
            // "-100".
            reportExt.put("touchstone_expids", touchstoneExpIdsJsonArray == null || touchstoneExpIdsJsonArray.length() == 0 ? "-100" : touchstoneExpIdsJsonArray);
            ProductMtaReporter.sendAbTestExpo(fragment.getContext(), uploadInfo, reportExt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the error state with the given data, using the same lazily created holder and retry
     * action as the empty case.
     */
    public static void showEmptyWithData(ShopListFragment fragment, JDJSONObject searchData) {
        if (fragment.emptyHolder == null) {
            fragment.emptyHolder = new SearchTipView(fragment.emptyViewStub.inflate());
            fragment.emptyHolder.setOnRetryClickListener(
                    new ClickAction(fragment, 1));
        }
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.emptyHolder.showError(searchData);
    }

    public static void scheduleScrollCheck(ShopListFragment fragment) {
        // Runs the task on the recycler's message queue one second later, after the rows just
        // bound have been laid out.
        fragment.recyclerView.postDelayed(
                new ShopListFragmentTask(fragment, 1),
                1000L);
    }

    /**
     * notifyDataSetChanged rebinds every row so items redraw for the new mode; the background
     * follows the same styleV13 rule as onShopsLoaded, and any exception is caught and printed.
     */
    static void refreshColors(ShopListFragment fragment) {
        try {
            if (fragment.shopAdapter != null) {
                fragment.shopAdapter.notifyDataSetChanged();
            }
            LoadMoreRecyclerView recycler = fragment.recyclerView;
            if (recycler != null) {
                recycler.refreshTopButtonTheme();
                if (fragment.dataLoader != null && fragment.dataLoader.styleV13) {
                    fragment.recyclerView.setBackgroundColor(ColorUtils.parseColorOrDefault(ViewUtil.isDarkMode() ? "#1F1F1F" : "#FFFFFF"));
                } else {
                    fragment.recyclerView.setBackgroundColor(ViewUtil.isDarkMode() ? 0xFF141212 : 0xFFF5F5F5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a new, non-null, mutable list in the input order, e.g. [a, null, b] gives [a,
     * b], so callers may add to it.
     */
    private static ArrayList<Shop> copyNonNullShops(List<Shop> rawShops) {
        ArrayList<Shop> result = new ArrayList<>();
        if (rawShops == null || rawShops.isEmpty()) {
            return result;
        }
        for (Shop shop : rawShops) {
            if (shop != null) {
                result.add(shop);
            }
        }
        return result;
    }
}
