/*
 * Creates, caches, shows, hides and destroys custom tab fragments for the product list screen,
 * keyed by a string built from a tab's refTab and position. showTab and showTabFromJson look up
 * that key in tabFragments. On a miss they inflate the stub container once, pack the search
 * parameters and tab fields into a Bundle, create the fragment, add it and commit at once, then
 * cache it. On a hit they show the cached fragment, rebind scrolling and pass update actions
 * through handleTabFragment. currentSort is how notifyTabShown and refreshHourReachTab find the
 * active cached tab, and hideAllTabs and destroyTabs act on every cached fragment.
 */
package com.jd.lib.search.productlist2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.PublicPraiseEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.isv.ISVTabInterfaceImp;
import com.jd.lib.search.isv.SearchTabManager;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.searchshop.ShopListFragment;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.behavior.FrameLayoutBehavior;
import com.jd.lib.search.view.topview.HeaderCreator;
import com.weltetia.common.search.isv.ISVTabBaseFragment;
import com.weltetia.jdsdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SearchTabController {
    private ProductListActivity activity;
    /**
     * currentSort is what notifyTabShown and refreshHourReachTab use to locate the live tab;
     * selectedSort is only stored and returned here, and is cleared by destroyTabs.
     */
    private SortConfigEntity.SingleSortEntity currentSort, selectedSort;

    public String tabName;
    public int tabIndex;
    /**
     * Replaced by setPraise only when nothing is stored yet or isSame reports a difference;
     * clearPraise resets it to null.
     */
    private PublicPraiseEntity praise;
    /**
     * Receives tab events from notifyTabSelected; when it is null those events are dropped.
     */
    private ExposureTracker listener;
    private ProductListPresenter searchParams;

    private ShopListFragment shopFragment;

    // 新的普通Tab
    private HashMap<String, Fragment> tabFragments = new HashMap<>(); // 不同的Tab
    /**
     * Holds whichever transaction destroyTabs or removeShopFragment began most recently.
     */
    private FragmentTransaction pendingTransaction;
    /**
     * Looked up once in the constructor and inflated lazily by ensureContainer, which also guards
     * against inflating it twice.
     */
    private ViewStub isvTabStub;
    /**
     * Stays null until the first tab is created; while it is null, bindScrollListener finds no
     * behavior to attach a listener to.
     */
    private FrameLayout floatTitleTransitionLayout; // Container inflated from the ISV tab stub.
    /**
     * Set by flagInitNeeded and consumed by handleTabFragment, which sends action 1 once and then
     * clears the flag.
     */
    private boolean needsInit;

    /**
     * Of the stubs looked up here, only the ISV tab stub is kept in a field; its inflation is
     * deferred until a tab is first created.
     */
    public SearchTabController(ProductListActivity activity, ProductListPresenter searchParams, ExposureTracker listener) {
        this.activity = activity;
        this.searchParams = searchParams;
        this.listener = listener;

        ViewStub shopLayoutStub = (ViewStub) activity.findViewById(R.id.product_list_shop_view_stub); //店铺列表
        ViewStub shopListRNViewStub = (ViewStub) activity.findViewById(R.id.product_list_shop_rn_view_stub); //店铺列表View
        ViewStub praiseStub = (ViewStub) activity.findViewById(R.id.product_list_praise_view_stub); //好评页面
        ViewStub guideSceneViewStub = (ViewStub) activity.findViewById(R.id.product_list_guidescene_viewstub);//导购tab
        isvTabStub = (ViewStub) activity.findViewById(R.id.product_list_isv_tab_view_stub); // 自定义Tab页面

    }

    /**
     * tabIndex is a public field that callers set; this class only reads it when it reports the
     * event.
     */
    public final void notifyTabSelected(int pageCount, String functionName) {
        if (listener != null) {
            listener.onTabEvent(functionName, tabIndex, pageCount);
        }
    }

    /**
     * Builds both the cache key and the id passed to SearchTabManager lookups. An empty refTab
     * gives "" and callers then stop. Otherwise the key is kDynamicTab followed by refTab: refTab
     * "5" gives kDynamicTab+"5". With position "2", refTab "buyingGuideTab" gives
     * kDynamicTab+"buyingGuideTab2".
     */
    private static String buildTabKey(String refTab, String position) {
        String key = "";
        if (TextUtils.isEmpty(refTab)) {
            return key;
        }
        key = SearchTabManager.kDynamicTab + refTab;
        // The "3" suffix case applies only while this switch is off; with the switch on, refTab
        // "3" keeps the plain key.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchDaoDianTabPage")) {
            // refTab=3的tab使用newDaoDianTab作为key后缀
            if (TextUtils.equals("3", refTab)) {
                key = SearchTabManager.kDynamicTab + refTab + "newDaoDianTab";
            }
        }
        // 购买指南Tab的key带上position
        if (TextUtils.equals(refTab, "buyingGuideTab")) {
            // Appending the position gives guide tabs at different positions separate cache
            // entries, so each gets its own fragment.
            key += position;
        }
        return key;
    }

    /**
     * 显示selectedSort对应的自定义Tab，不存在时创建
     * @param initFlagBundle 带有相关flag
     */
    public final void showTab(SortConfigEntity.SingleSortEntity selectedSort, Bundle initFlagBundle, JDJSONObject tabInfo) {
        // Without the activity there is no fragment manager to add or show fragments with.
        if (activity == null) {
            return;
        }

        // A null sort, or a sort with an empty refTab, yields an empty key, and nothing is shown.
        // The int position is turned into a string first so it can be appended for guide tabs.
        String refTab = (selectedSort == null) ? "" : buildTabKey(selectedSort.refTab, SearchDataUtils.intToString(selectedSort.position));
        if (TextUtils.isEmpty(refTab)) {
            return;
        }

        // A cache hit reuses the existing fragment instance, which keeps its state; a miss goes to
        // creation.
        Fragment fragment = tabFragments.get(refTab);
        // 如果队列中没有这个tab类型存在则进行创建
        if (fragment == null) {
            String newRefTab = (selectedSort == null) ? "" : buildTabKey(selectedSort.refTab, SearchDataUtils.intToString(selectedSort.position));
            if (!TextUtils.isEmpty(newRefTab)) {
                // Inflates the container on first use so that floatTitleTransitionLayout and its
                // FrameLayoutBehavior exist before bindScrollListener looks for them.
                ensureContainer(); // 首次才inflate
                // Any exception while creating or committing is printed and skipped; the tab is
                // then not cached, so the next call tries to create it again.
                try {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction(); // Prepare transaction
                    if (transaction != null) {
                        ISVTabInterfaceImp isvInterfaceImp = new ISVTabInterfaceImp(activity);
                        Bundle bundle = buildBundle(selectedSort, initFlagBundle); // Prepare bundle for argument
                        // First attempt: the class name registered for the key is instantiated by
                        // SearchTabManager.createFragment with the prepared bundle.
                        String className = SearchTabManager.getInstance().getClassNameById(newRefTab);
                        Fragment fragment1 = SearchTabManager.createFragment(activity, bundle, className);
                        if (fragment1 instanceof ISVTabBaseFragment) {
                            ((ISVTabBaseFragment) fragment1).setIsvInterface(isvInterfaceImp);
                        }

                        // Fallback: HeaderCreator builds the fragment from the class registered
                        // for the key; this path does not receive the bundle, so the arguments are
                        // set afterwards.
                        if (fragment1 == null) {
                            // 然后创建
                            ISVTabBaseFragment isvTabBaseFragment = HeaderCreator.createTabFragment(isvInterfaceImp, SearchTabManager.getInstance().getClassById(activity, newRefTab));
                            if (isvTabBaseFragment != null) {
                                isvTabBaseFragment.setArguments(bundle);
                                fragment1 = isvTabBaseFragment;
                            }
                        }


                        // If both attempts return null, nothing is added or cached for this key.
                        if (fragment1 != null) {
                            // 如果创建完成则开始绑定滑动监听器
                            bindScrollListener(fragment1);
                            transaction.add(R.id.product_list_isv_tab_container, fragment1);

                            // commitNow throws IllegalStateException once the activity state is
                            // saved, and the catch above absorbs that; on newer SDKs the
                            // state-loss variant avoids the throw.
                            if (SDKUtils.isSDKVersionMoreThan23()) {
                                transaction.commitNowAllowingStateLoss();
                            } else {
                                transaction.commitNow();
                            }
                            // The fragment is cached only after a successful synchronous commit,
                            // so later show, hide and remove transactions always find it attached.
                            tabFragments.put(newRefTab, fragment1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // 说明已经创建了这个Tab下的Fragment
            ViewUtil.setVisible(floatTitleTransitionLayout);

            // 需要重新绑定滑动监听器
            bindScrollListener(fragment);

            // Reuse uses an asynchronous commitAllowingStateLoss, unlike the immediate commits
            // used when adding a fragment.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction(); // Prepare transaction
            if (transaction != null) {
                transaction.show(fragment); // 已经创建了直接进行显示

                transaction.commitAllowingStateLoss();
            }

            // 处理fragment相关的逻辑
            handleTabFragment(fragment, tabInfo);
        }
        // Runs after both the create and the reuse path, including when creation failed in the
        // catch, but not after the early returns above.
        FrameLayoutBehavior.setDependencyEnabled(false);
        HeaderBehaviorUtils.refreshListState(activity, true);
    }

    /**
     * 根据json描述显示自定义Tab，不存在时创建
     *
     *            使用的字段：refTab、position、name、isvId、bizNo、commonParams、referData
     */
    public final void showTabFromJson(JSONObject jsonObject, Bundle initFlagBundle) {
        // Same flow as showTab, except the fields come from JSON. optString returns "" for a
        // missing key, so JSON without "refTab" produces an empty key and an early return.
        if (activity == null || jsonObject == null) {
            return;
        }
        // The position is taken as a raw string here: {"refTab":"buyingGuideTab","position":"1"}
        // gives kDynamicTab+"buyingGuideTab1".
        String refTab = buildTabKey(jsonObject.optString("refTab"), jsonObject.optString("position"));
        if (TextUtils.isEmpty(refTab)) {
            return;
        }

        Fragment fragment = tabFragments.get(refTab);
        // 如果队列中没有这个tab类型存在则进行创建
        if (fragment == null) {
            String newRefTab = buildTabKey(jsonObject.optString("refTab"), jsonObject.optString("position"));
            if (!TextUtils.isEmpty(newRefTab)) {
                ensureContainer(); // 首次才inflate
                try {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction(); // Prepare transaction
                    if (transaction != null) {
                        ISVTabInterfaceImp isvInterfaceImp = new ISVTabInterfaceImp(activity);
                        // The tab fields are read from the JSON itself instead of from a
                        // SingleSortEntity.
                        Bundle bundle = buildBundleFromJson(jsonObject, initFlagBundle); // Prepare bundle for argument
                        String className = SearchTabManager.getInstance().getClassNameById(newRefTab);
                        Fragment fragment1 = SearchTabManager.createFragment(activity, bundle, className);
                        if (fragment1 instanceof ISVTabBaseFragment) {
                            ((ISVTabBaseFragment) fragment1).setIsvInterface(isvInterfaceImp);
                        }

                        if (fragment1 == null) {
                            // 然后创建
                            ISVTabBaseFragment isvTabBaseFragment = HeaderCreator.createTabFragment(isvInterfaceImp, SearchTabManager.getInstance().getClassById(activity, newRefTab));
                            if (isvTabBaseFragment != null) {
                                isvTabBaseFragment.setArguments(bundle);
                                fragment1 = isvTabBaseFragment;
                            }
                        }


                        if (fragment1 != null) {
                            // 如果创建完成则开始绑定滑动监听器
                            bindScrollListener(fragment1);
                            transaction.add(R.id.product_list_isv_tab_container, fragment1);

                            if (SDKUtils.isSDKVersionMoreThan23()) {
                                transaction.commitNowAllowingStateLoss();
                            } else {
                                transaction.commitNow();
                            }
                            tabFragments.put(newRefTab, fragment1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // 说明已经创建了这个Tab下的Fragment
            ViewUtil.setVisible(floatTitleTransitionLayout);

            // 需要重新绑定滑动监听器
            bindScrollListener(fragment);

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction(); // Prepare transaction
            if (transaction != null) {
                transaction.show(fragment); // 已经创建了直接进行显示

                transaction.commitAllowingStateLoss();
            }

            // 处理fragment相关的逻辑
            handleTabFragment(fragment, null);
        }
        FrameLayoutBehavior.setDependencyEnabled(false);
        HeaderBehaviorUtils.refreshListState(activity, true);
    }

    /**
     * Sends action 3 to the cached fragment of currentSort. It does nothing when there is no
     * currentSort, the key is empty, or the cached entry is missing or is not an
     * ISVTabBaseFragment.
     */
    public final void notifyTabShown() {
        String refTab = (currentSort == null) ? "" : buildTabKey(currentSort.refTab, SearchDataUtils.intToString(currentSort.position));
        if (currentSort == null || tabFragments == null || TextUtils.isEmpty(refTab)) {
            return;
        }
        Fragment fragment = tabFragments.get(refTab);
        if (fragment instanceof ISVTabBaseFragment) {
            ((ISVTabBaseFragment) fragment).handleTabFragmentIfNeed(3, null);
        }
    }

    /**
     * Re-triggers action 1 only when the current tab's fragment class name equals the class name
     * registered for the hour-reach tab.
     */
    public final void refreshHourReachTab() {
        String refTab = (currentSort == null) ? "" : buildTabKey(currentSort.refTab, SearchDataUtils.intToString(currentSort.position));
        if (currentSort == null || tabFragments == null || TextUtils.isEmpty(refTab)) {
            return;
        }
        Fragment fragment = tabFragments.get(refTab);
        if (fragment == null) {
            return;
        }
        // The cast inside is unchecked, so a ClassCastException would land in this catch and just
        // be printed.
        try {
            String hourReachTabClassName = SearchTabManager.getInstance().getHourReachTabClassName();
            if (TextUtils.equals(fragment.getClass().getName(), hourReachTabClassName)) {
                (((ISVTabBaseFragment) fragment)).handleTabFragmentIfNeed(1, null); // 重新做秒达的查询
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏所有的自定义Tab
     */
    public final void hideAllTabs() {
        // Hides every cached fragment in one transaction and hides the container. The fragments
        // stay in tabFragments, so a later showTab shows them again without recreating them.
        if (tabFragments == null || activity == null) {
            return;
        }
        ViewUtil.setGone(floatTitleTransitionLayout); // 直接隐藏浮动布局
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction(); // Prepare transaction
        // 遍历Map隐藏所有的Fragment界面
        Iterator<String> tabIterator = tabFragments.keySet().iterator();
        while (tabIterator.hasNext()) {
            String key = tabIterator.next();
            Fragment fragment = tabFragments.get(key);
            if (transaction != null && fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * When isSame reports no difference, the stored instance is kept and the new one is discarded.
     */
    public final void setPraise(PublicPraiseEntity praise) {
        if (this.praise == null || !this.praise.isSame(praise)) {
            this.praise = praise;
        }
    }


    /**
     * Removes each cached fragment in its own transaction, calls its onDestroy directly and drops
     * it from the map. After this, showTab has to create tabs again.
     */
    public final void destroyTabs() {
        if (tabFragments != null) {
            Iterator<String> iterator = tabFragments.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Fragment fragment = tabFragments.get(key);
                if (activity != null && fragment != null) {
                    pendingTransaction = activity.getSupportFragmentManager().beginTransaction(); // Prepare transaction
                    if (null != pendingTransaction) { // Delete Fragment in transaction.
                        pendingTransaction.remove(fragment);
                        pendingTransaction.commitAllowingStateLoss();
                    }
                }
                fragment.onDestroy();
                // iterator.remove is needed here because removing through the map while iterating
                // its keySet would throw ConcurrentModificationException.
                iterator.remove();
            }
        }

        selectedSort = null;
    }

    public final void clearPraise() {
        praise = null;
    }

    /**
     * A transaction is begun even when there is no shop fragment, but it is committed only when
     * one exists; the field is then cleared.
     */
    public final void removeShopFragment() {
        if (activity == null) {
            return;
        }
        pendingTransaction = activity.getSupportFragmentManager().beginTransaction();
        if (shopFragment != null) {
            pendingTransaction.remove(shopFragment);
            pendingTransaction.commitAllowingStateLoss();
            shopFragment = null;
        }
    }

    public final SortConfigEntity.SingleSortEntity getCurrentSort() {
        return currentSort;
    }

    public final void setCurrentSort(SortConfigEntity.SingleSortEntity currentSort) {
        this.currentSort = currentSort;
    }

    public final void setSelectedSort(SortConfigEntity.SingleSortEntity selectedSort) {
        this.selectedSort = selectedSort;
    }

    public final SortConfigEntity.SingleSortEntity getSelectedSort() {
        return selectedSort;
    }

    public final ProductListPresenter getSearchParams() {
        return searchParams;
    }

    /**
     * 拼装Tab的参数
     *
     * @param bundle           需要添加的flag
     */
    private Bundle buildBundle(SortConfigEntity.SingleSortEntity singleSortEntity, Bundle bundle) {

        // A null sort or null search params returns a fresh empty Bundle, so any flags the caller
        // passed in are dropped in that case.
        Bundle retB;
        if (singleSortEntity == null || this.searchParams == null) {
            return new Bundle();
        }
        // Collects the search context (keyword, pvid, category, channel, caller) and the tab
        // fields into one JSON object. org.json drops a key whose value is null, so null entity
        // fields are simply left out.
        JSONObject jo = new JSONObject();

        try {
            if (this.searchParams != null) {
                jo.put("keyWord", this.searchParams.keyword);
                jo.put("pvid", this.searchParams.pvid);
                jo.put("HcCid3", this.searchParams.categoryId);
                jo.put("channelName", this.searchParams.getIntentEntity().channelName);
                jo.put("caller", this.searchParams.getIntentEntity().caller);
            }

            jo.put("commonParams", singleSortEntity.commonParams);
            jo.put("tabName", singleSortEntity.name);
            jo.put("refTab", singleSortEntity.refTab);
            jo.put("isvId", singleSortEntity.isvId);
            jo.put("bizNo", singleSortEntity.bizNo);
            jo.put("referData", singleSortEntity.referData);
            // topHeight falls back to 0 when there is no activity.
            jo.put("topHeight", activity == null ? 0 : activity.getTotalTopHeight());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The caller's bundle is mutated and returned, so its flags travel to the fragment
        // together with "params".
        retB = (bundle == null) ? new Bundle() : bundle;
        retB.putString("params", jo.toString());
        return retB;
    }

    /**
     * 拼装自定义Tab的参数
     *
     * @param bundle           需要添加的flag
     */
    private Bundle buildBundleFromJson(JSONObject singleSortEntity, Bundle bundle) {

        Bundle retB;
        if (singleSortEntity == null || this.searchParams == null) {
            return new Bundle();
        }
        JSONObject jo = new JSONObject();

        try {
            // Missing fields default to "", so here they appear as empty strings instead of being
            // omitted as null values are in buildBundle.
            String refTab = singleSortEntity.optString("refTab", "");
            String isvId = singleSortEntity.optString("isvId", "");
            String bizNo = singleSortEntity.optString("bizNo", "");
            String referData = singleSortEntity.optString("referData", "");
            String name = singleSortEntity.optString("name", "");
            String commonParams = singleSortEntity.optString("commonParams", "");

            if (this.searchParams != null) {
                jo.put("keyWord", this.searchParams.keyword);
                jo.put("pvid", this.searchParams.pvid);
                jo.put("HcCid3", this.searchParams.categoryId);
                jo.put("channelName", this.searchParams.getIntentEntity().channelName);
                jo.put("caller", this.searchParams.getIntentEntity().caller);
            }
            jo.put("commonParams", commonParams);
            jo.put("tabName", name);
            jo.put("refTab", refTab);
            jo.put("isvId", isvId);
            jo.put("bizNo", bizNo);
            jo.put("referData", referData);
            jo.put("topHeight", activity == null ? 0 : activity.getTotalTopHeight());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in buildBundle, the flags bundle passed in is filled and reused as the fragment
        // arguments.
        retB = (bundle == null) ? new Bundle() : bundle;
        retB.putString("params", jo.toString());
        return retB;
    }

    public final void flagInitNeeded() {
        this.needsInit = true;
    }

    /**
     * Only ISVTabBaseFragment instances are handled. A pending init sends action 1 with an empty
     * object once, and action 2 with tabInfo follows on every call. Only the reuse paths call
     * this, so a freshly created tab gets neither action from showTab.
     */
    private void handleTabFragment(Fragment fragment, JDJSONObject tabInfo) {
        // 自定义的Tab界面更新逻辑
        if (fragment instanceof ISVTabBaseFragment) {
            // 需要设置一些状态
            if (needsInit) {
                ((ISVTabBaseFragment) fragment).handleTabFragmentIfNeed(1, new JDJSONObject());
                needsInit = false;
            }
            // tab页面更新的逻辑
            ((ISVTabBaseFragment) fragment).handleTabFragmentIfNeed(2, tabInfo);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the null check on floatTitleTransitionLayout keeps
     * later calls from inflating again. The inflated layout gets its bottom margin from
     * ShopMtaTracker.mtaCounter and a new FrameLayoutBehavior, which bindScrollListener reads
     * later. The cast assumes the stub's parent is a CoordinatorLayout.
     */
    private void ensureContainer() {
        if (isvTabStub != null && floatTitleTransitionLayout == null) {
            floatTitleTransitionLayout = (FrameLayout) (isvTabStub.inflate());
            if (floatTitleTransitionLayout != null) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) floatTitleTransitionLayout.getLayoutParams();
                params.bottomMargin = ShopMtaTracker.mtaCounter;
                FrameLayoutBehavior behavior = new FrameLayoutBehavior(activity, null);
                params.setBehavior(behavior); // Set behavior
            }
        }
        // This runs on every call, so the container is made visible again even when it was already
        // inflated.
        ViewUtil.setVisible(floatTitleTransitionLayout); // 在创建之后保证需要显示才是可见的
    }


    /**
     * A new ScrollListener for the given fragment is set on each show, so offsets go to the tab
     * just shown. If the container is not inflated or carries a different behavior type, nothing
     * is bound.
     */
    private void bindScrollListener(Fragment fragment) {
        // Get behavior, add offset listener.
        FrameLayoutBehavior behavior = null;
        if (null != floatTitleTransitionLayout && floatTitleTransitionLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) floatTitleTransitionLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior1 = params.getBehavior();
            if (behavior1 instanceof FrameLayoutBehavior) {
                behavior = (FrameLayoutBehavior) params.getBehavior();
            }
        }

        if (behavior != null) {
            behavior.setOffsetListener(new ScrollListener(fragment));
        }
    }
}
