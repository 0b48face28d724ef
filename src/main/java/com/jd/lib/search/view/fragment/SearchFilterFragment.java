/*
 * Runs the filter drawer of a product result page. It inflates a drawer holding the filter list, a
 * confirm button with a ware count, a reset button and a locked second-level side menu, and
 * connects them to a SearchFilterPresenter built over the page's SearchFilterState. When the
 * activity is created it attaches the presenter to the host page, restores the arguments and
 * installs the adapter, then asks the presenter to build the list. The presenter answers through
 * updateFilterList, showWareCount and the other view methods. Filter rows open second pages by
 * replacing the content of the side menu and toggling it. onSecondPageResult then uses the
 * returned request code to refresh the matching holder, which it finds by a fixed stable item id.
 */
package com.jd.lib.search.view.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.callback2.PanelFilterCallback;
import com.jd.lib.search.core.listener.FragmentHostCallback;
import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.filter.FilterListener;
import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.jd.lib.search.productlist.SearchRequest;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.contract.SearchFilterUi;
import com.jd.lib.search.view.contract.SearchFilterView;
import com.jd.lib.search.view.adapter.SearchFilterAdapter;
import com.jd.lib.search.view.baseview.DebouncingDrawerLayout;
import com.jd.lib.search.view.baseview.LoadingCountView;
import com.jd.lib.search.view.viewholder.searchfilter.BaseSearchFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.BrandFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.CategoryFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.DispatchFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.PriceFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.ServiceDiscountFilterHolder;
import com.jd.lib.search.view.viewholder.searchfilter.UnifiedFilterHolder;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.ui.JDDrawerLayout;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.SDKUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFilterFragment extends BaseProductFragment implements SearchFilterView {
    /**
     * The "from" values and bundle keys put into the request bundle a second page receives;
     * REQUEST_CODE is also read back from the bundle handed to onSecondPageResult.
     */
    private final static String FROM_ATTR = "from_attr";
    private final static String FROM_EXPRESSION = "from_expressionKey";
    private final static String FROM_STOCK = "from_stock";
    private final static String KEY_STOCK_GLOBAL = "key_stock_global";
    private final static String REQUEST_CODE = "request_code";
    /**
     * Request codes that a second page carries in and returns; onSecondPageResult switches on them
     * to choose which row to refresh, and code 5 is the one used by the stock address picker.
     */
    private final static int REQUEST_SECOND_PAGE_PLACE = 1;
    private final static int REQUEST_SECOND_PAGE_BRAND = 3;
    private final static int REQUEST_SECOND_PAGE_CATEGORY = 5;
    private final static int REQUEST_SECOND_PAGE_ATTR = 7;
    private final static int REQUEST_SECOND_PAGE_DISPATCH = 8;

    /**
     * Its selected filters are cleared whenever a new list arrives or the page is reset, and its
     * filter groups decide whether the error layout shows.
     */
    private ActivityDataState filterModel;//筛选数据源
    RecyclerView recyclerView;
    private SearchFilterAdapter adapter;
    private LoadingCountView loadingCountView;
    private JDDrawerLayout drawerLayout;
    FrameLayout secondFilterMenu;

    /**
     * Passed to second pages under deviceIDStr; getDeviceId turns null or empty into an empty
     * string.
     */
    public String deviceId = "";
    /**
     * While true, onShown skips bindPanelCallback; onPageReset sets it back to false.
     */
    boolean hasPendingLoad = false;

    private FrameLayout loadingLayout;

    /**
     * The presenter and its SearchRequest both capture filterState here, so setFilterState must
     * run first; the presenter is kept in the base's presenter field as well as returned.
     */
    protected BasePresenter createPresenter() {
        SearchFilterPresenter searchFilterPresenter = new SearchFilterPresenter(this, filterState, new SearchRequest(new HttpGroupUtil(), filterState));
        searchFilterPresenter.attachUI(this);
        presenter = searchFilterPresenter;
        return searchFilterPresenter;
    }

    /** The result list's filter state that this drawer edits; set before the presenter is made. */
    private SearchFilterState filterState;
    /** The page's listener for the drawer, released with the page. */
    private FilterListener filterListener;
    /** Page key of the result list that opened the drawer. */
    public String pageKey;
    /** The count part of the confirm button. */
    public View wareCountView;
    private boolean isShowing;
    private boolean retain;

    /** Kind of the last filter action in the drawer (3: a dynamic filter chip was checked). */
    private int filterActionType;

    public final void setFilterActionType(int type) {
        filterActionType = type;
    }

    public final void setFilterState(SearchFilterState state) {
        filterState = state;
    }

    public final SearchFilterState getFilterState() {
        return filterState;
    }

    public final void setFilterListener(FilterListener listener) {
        filterListener = listener;
    }

    /**
     * The drawer has been shown by the page, or is on screen in its page (resumed: added by the filter button,
     * the count that its first request asks for may come back while the drawer still slides open).
     */
    public final boolean isShowing() {
        // The page that holds the drawer also tells whether its drawer is open now.
        return isShowing || isResumed() || (getActivity() instanceof PanelFilterCallback && ((PanelFilterCallback) getActivity()).isFilterShowing());
    }

    /**
     * onShown runs only on the change from hidden to shown, so repeated setShowing(true) calls do
     * not bind the panel or report exposure again.
     */
    public final void setShowing(boolean showing) {
        boolean wasShowing = isShowing;
        isShowing = showing;
        if (showing && !wasShowing) {
            onShown();
        }
    }

    /** Closes the drawer on the result page that holds it. */
    public final void close() {
        // Only a ProductListActivity host is handled, and the drawer is toggled only while open,
        // so calling close on a closed drawer does not open it.
        if (getActivity() instanceof ProductListActivity) {
            ProductListActivity activity = (ProductListActivity) getActivity();
            if (activity.isFilterOpen()) {
                activity.toggleFilterDrawer();
            }
        }
    }

    /** A click routed here from outside the panel closes it. */
    public static void handleClick(SearchFilterFragment fragment) {
        fragment.close();
    }

    /**
     * Does nothing until onActivityCreated has installed the adapter.
     */
    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Opens or folds the second-level menu of the drawer (open only when a second page is there). */
    public final void setExpanded(boolean expanded) {
        // Both views are looked up in onActivityCreated, so earlier calls do nothing.
        if (drawerLayout == null || secondFilterMenu == null) {
            return;
        }
        if (expanded) {
            // Expanding needs a current second page, so the side menu is never opened empty from
            // here.
            if (secondFragment != null && !drawerLayout.isDrawerOpen(secondFilterMenu)) {
                drawerLayout.openDrawer(secondFilterMenu);
            }
        } else if (drawerLayout.isDrawerOpen(secondFilterMenu)) {
            drawerLayout.closeDrawer(secondFilterMenu);
        }
    }

    /** Shows a child page (a calendar, ...) as the second-level page of the drawer. */
    public final void showChildFragment(BaseProductFragment fragment, Bundle args, String tag) {
        // Arguments are set before the commit, and secondFragment is recorded so handleBack can
        // forward to this page.
        if (args != null) {
            fragment.setArguments(args);
        }
        replaceSecondFragment(fragment);
        secondFragment = fragment;
        // This toggles rather than opens, so if the second menu is already open the call closes
        // it.
        toggleDrawer();
    }

    public final void hideWareCount() {
        hideLoadingCount();
    }

    /** Shows the number of wares the chosen filters give on the confirm button. */
    public final void showWareCount(String toolTip, String wareCountMsg) {
        setLoadingCountText(wareCountMsg);
    }

    /** A filter request has started: the count shows it is loading. */
    public final void onFilterRequest() {
        resetLoadingCount();
    }

    /** The filters were reset: the holders show nothing selected. */
    public final void onFilterReset() {
        notifyDataChanged();
    }

    /** The theme changed: the holders are bound again in the current colours. */
    public final void refreshDarkMode() {
        notifyDataChanged();
    }

    /** The drawer's width changed: the second menu is sized again and the list laid out. */
    public final void refreshLayout() {
        // The second menu is sized again on a later pass of the view's message queue, after the
        // new width is laid out.
        post(new SecondMenuInitTask(this));
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    /**
     * Tasks are dropped when the fragment has no view, for example after its view is destroyed.
     */
    void post(Runnable task) {
        if (getView() != null) {
            getView().post(task);
        }
    }

    @Override
    public final void resetState() {
        onPageReset();
    }

    @Override
    public final String getKeyword() {
        // Null when there are no arguments or no keyWord entry.
        return getArguments() != null ? getArguments().getString("keyWord") : null;
    }

    @Override
    public final void setRetain(boolean retain) {
        this.retain = retain;
    }

    @Override
    public final String getPageTag() {
        return pageKey;
    }

    /** The presenter's filter entries built from the panel data: the drawer lists them. */
    @Override
    public final void showResults(ArrayList arrList, String keyword, String appId, int vertPos) {
        // The raw list is handed on as filter entries, with no exposure ext and no title.
        updateFilterList(arrList, null, null);
    }

    @Override
    public final String getCurrentTag() {
        // Never null, unlike getPageTag, which returns pageKey as it is.
        return pageKey == null ? "" : pageKey;
    }

    public final void setFilterModel(ActivityDataState _filterModel) {
        filterModel = _filterModel;
    }

    @Override
    public void onResume() {
        // The flag is cleared before super.onResume runs, so the base class already sees it off
        // while resuming.
        setIsUseBasePV(false);
        super.onResume();
    }

    private DebouncingDrawerLayout rootView;

    private boolean isCompactStyle;

    public final ActivityDataState getFilterModel() {
        return filterModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once with the application context and no parent, then returned again on every
        // view re-creation, so the lookups done under isViewInitialized stay valid.
        if (rootView == null) {
            rootView = (DebouncingDrawerLayout) ImageUtil.inflate(getActivity().getApplicationContext(), R.layout.lib_search_product_filter_fragment, null);
            rootView.setDebounceListener(new FilterDebounceListener(this));
        }

        return rootView;
    }

    /**
     * Guards the one-time lookups and listener setup, because the root view is reused.
     */
    private boolean isViewInitialized = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a presenter or a view nothing can be wired, so the whole setup is skipped.
        if (super.getPresenter() == null || getView() == null) {
            return;
        }
        // Attaches this fragment again when the presenter's current UI is a SearchFilterUi.
        if (presenter != null && presenter.getUI() instanceof SearchFilterUi) {
            presenter.attachUI(this);
        }

        if (getArguments() != null) {
            // styleType 1 selects the compact style; any other value, or a missing one (default
            // -1), turns it off. Without arguments the earlier value stays.
            isCompactStyle = getArguments().getInt("styleType", -1) == 1;
        }
        if (getView() != null) {
            if (!isViewInitialized) {
                recyclerView = (RecyclerView) getView().findViewById(R.id.rv_filter_list);
                // With no item animator, dataset changes and holder refreshes redraw at once
                // instead of animating.
                recyclerView.setItemAnimator(null);
                // 先移除已有的分割线，再添加筛选列表的分割线
                RecyclerView.ItemDecoration decoration;
                // Each pass removes index 0 until the count is zero, so a reused list ends with
                // exactly one FilterItemDecoration.
                while ((decoration = recyclerView.getItemDecorationCount() > 0 ? recyclerView.getItemDecorationAt(0) : null) != null) {
                    recyclerView.removeItemDecoration(decoration);
                }
                recyclerView.addItemDecoration(new FilterItemDecoration(this));
                recyclerView.setVisibility(View.VISIBLE);
                loadingCountView = (LoadingCountView) getView().findViewById(R.id.filter_bottom_confirm);
                loadingCountView.setOnClickListener(clickListener);
                wareCountView = loadingCountView.findViewById(R.id.tv_product_count);
                Button btnReset = (Button) getView().findViewById(R.id.filter_bottom_reset);
                btnReset.setOnClickListener(clickListener);
                drawerLayout = (JDDrawerLayout) getView().findViewById(R.id.filter_drawer_layout);
                // Locked closed, the second menu cannot be swiped open; it moves only through
                // openDrawer and closeDrawer calls from this class.
                drawerLayout.setDrawerLockMode(JDDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                secondFilterMenu = (FrameLayout) getView().findViewById(R.id.second_filter_menu);
                loadingLayout = (FrameLayout) getView().findViewById(R.id.loading_layout);
                isViewInitialized = true;
            }
        }

        if (getActivity() instanceof FragmentHostCallback) {
            // The order matters here. The filter state is reset before the arguments are read, and
            // the adapter is installed before buildFilterList and onIndexSelected run, so
            // updateFilterList has an adapter to fill.
            if (filterState != null) {
                super.getPresenter().setHostCallback((FragmentHostCallback) getActivity());
                if (getActivity() instanceof PanelFilterCallback) {
                    // The page takes the panel data, the filter changes and the confirmed filters.
                    super.getPresenter().setPanelHandler((PanelFilterCallback) getActivity());
                }
                filterState.resetFilterFlag();

                super.getPresenter().restoreState(getArguments());

                if (super.getPresenter() != null) {
                    // The listener and init task are set on every activity creation. The task is
                    // posted so it runs after the menu is laid out.
                    drawerLayout.setDrawerListener(new SecondMenuDrawerListener(this));
                    secondFilterMenu.post(new SecondMenuInitTask(this));
                    if (recyclerView != null) {
                        // Stable ids are required for findViewHolderForItemId, which this class
                        // uses to find each row's holder.
                        adapter = new SearchFilterAdapter(this);
                        adapter.setHasStableIds(true);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    }
                }
                super.getPresenter().buildFilterList();
                super.getPresenter().onIndexSelected(6);

                // The error layout is shown only when all filter groups are null (brands are
                // among the attribute filters). Any single non-null group hides it.
                if (filterModel != null && filterModel.getUnifiedFilters() == null
                        && filterModel.getUnifiedFilters() == null
                        && filterModel.getDispatchFilter() == null
                        && filterModel.getPriceFilter() == null
                        && filterModel.getConfiguredFilterGroup() == null) {
                    showErrorLayout();
                } else {
                    hideErrorLayout();
                }
            }
        }
    }

    /**
     * 刷新筛选条件
     */
    public final void reloadFilters() {
        // Repeats the setup steps of onActivityCreated on the existing adapter. Here the filter
        // flag is reset after the list is built, not before the arguments are read.
        if (super.getPresenter() == null || getView() == null) {
            return;
        }
        super.getPresenter().restoreState(getArguments());
        super.getPresenter().buildFilterList();
        super.getPresenter().onIndexSelected(6);
        filterState.resetFilterFlag();

        if (filterModel != null && filterModel.getUnifiedFilters() == null
                && filterModel.getUnifiedFilters() == null
                && filterModel.getDispatchFilter() == null
                && filterModel.getPriceFilter() == null
                && filterModel.getConfiguredFilterGroup() == null) {
            showErrorLayout();
        } else {
            hideErrorLayout();
        }
    }

    public final void showErrorLayout() {
        if (getView() != null) {
            getView().findViewById(R.id.filter_error_layout).setVisibility(View.VISIBLE);
        }
    }

    public final void hideErrorLayout() {
        if (getView() != null) {
            getView().findViewById(R.id.filter_error_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the confirm count view and the reset button.
     */
    private View.OnClickListener clickListener = new FilterBottomClickListener(this);

    /**
     * Always returns false, so no key event is consumed here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public final void onShown() {
        // When this returns early, isShowing has already been set by setShowing, so onShown runs
        // again only after the drawer is hidden and shown once more.
        if (getView() == null) {
            return;
        }
        if (super.getPresenter() == null) {
            return;
        }
        // The drawer opens with its second-level menu folded.
        setExpanded(false);
        if (!hasPendingLoad) {
            super.getPresenter().bindPanelCallback();
        }
        // A detached presenter skips the index request and the exposure report, though the panel
        // callback above may still have been bound.
        if (!super.getPresenter().isDetached) {
            super.getPresenter().onIndexSelected(6);
            super.getPresenter().reportExpo();
        }
    }

    @Override
    public final void onPageReset() {
        super.onPageReset();
        hasPendingLoad = false;
        if (getView() != null) {
            setExpanded(false);

            // Clears the flag and the model's selections before the rows are redrawn, so the
            // holders bind with nothing selected.
            filterState.resetFilterFlag();
            if (filterModel != null) {
                filterModel.clearSelectedFilters();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            SearchFilterPresenter presenter = super.getPresenter();
            // The reset ends with index 4, unlike the 6 passed on the other refresh paths.
            presenter.onIndexSelected(4);
        }
    }

    @Override
    public final void updateFilterList(List<SearchFilterEntity> listData, String exposureExt, String title) {
        // Each new list first clears the model's selected filters. Before the adapter exists, the
        // data is dropped.
        if (filterModel != null) {
            filterModel.clearSelectedFilters();
        }
        if (recyclerView != null && adapter != null) {
            adapter.updateData(listData, exposureExt, title);
        }
    }

    @Override
    public final String getPriceMin() {
        // Returns an empty string, not null, when no laid-out holder with item id 1 is a
        // PriceFilterHolder.
        String priceMin = "";
        if (recyclerView != null) {
            PriceFilterHolder priceHolder = getPriceFilterHolder();
            if (priceHolder != null) {
                priceMin = priceHolder.getMinPrice();
            }
        }
        return priceMin;
    }

    @Override
    public final String getPriceMax() {
        String priceMax = "";
        if (recyclerView != null) {
            PriceFilterHolder priceHolder = getPriceFilterHolder();
            if (priceHolder != null) {
                priceMax = priceHolder.getMaxPrice();
            }
        }
        return priceMax;
    }

    @Override
    public final void refreshCategoryHolder() {
        CategoryFilterHolder categoryHolder = null;
        if (recyclerView != null) {
            // The category row has stable id 4; when it is not laid out, nothing is refreshed.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(4L);
            if (viewHolder instanceof CategoryFilterHolder) {
                categoryHolder = (CategoryFilterHolder) viewHolder;
            }
        }
        if (categoryHolder != null) {
            categoryHolder.refresh();
        }
    }

    @Override
    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            ViewUtils.show(loadingLayout);
        } else {
            ViewUtils.hide(loadingLayout);
        }
    }

    public final boolean isLoadingVisible() {
        return ViewUtils.isVisible(loadingLayout);
    }

    /**
     * Page type 2 opens the category page, and requestParam becomes its arguments unchanged.
     */
    public final void openCategory(SearchFilter item, Bundle requestParam) {
        showSecondPage(2, null, item, requestParam);
    }

    /**
     * 当前打开的二级筛选页
     */
    BaseProductFragment secondFragment;

    /**
     * Page type 2 opens the category fragment with requestParam passed through as is, type 4 the
     * address picker (ReceiptPlaceFragment) likewise. Every other type opens the generic second
     * page, where 1 sets the expression filter and 3 sets the attr filter. A null requestParam
     * leaves the generic page with no arguments, so logid, device id and hcid3 are not added.
     */
    private void showSecondPage(int pageType, final UnifiedFilter expressionFilter, SearchFilter item,
                                Bundle requestParam) {
        BaseProductFragment newSecondFragment = null;
        if (pageType == 2) {
            ProductCategoryFragment productCategoryFragment = new ProductCategoryFragment();
            productCategoryFragment.setFilterFragment(this);
            // The category page receives the presenter's common params, the same object
            // getJsonParams returns.
            productCategoryFragment.setRequestParams(super.getPresenter().getCommonParams());
            productCategoryFragment.bindData(item);
            productCategoryFragment.setArguments(requestParam);
            newSecondFragment = productCategoryFragment;
        } else if (pageType == 4) {
            ReceiptPlaceFragment receiptPlaceFragment = new ReceiptPlaceFragment();
            receiptPlaceFragment.setFilterFragment(this);
            receiptPlaceFragment.setArguments(requestParam);
            newSecondFragment = receiptPlaceFragment;
        } else {
            ProductFilterSecondPageFragment fragment = new ProductFilterSecondPageFragment(this);
            switch (pageType) {
                case 1:
                    fragment.setExpressionFilter(expressionFilter);
                    break;
                case 3:
                    fragment.setAttrFilter(expressionFilter);
                    break;
                default:
                    break;
            }
            if (requestParam != null) {
                requestParam.putString("logid", presenter.getLogId());
                requestParam.putString("deviceIDStr", deviceId);
                requestParam.putString("hcid3", presenter.getHcCid3());
                fragment.setArguments(requestParam);
            }
            newSecondFragment = fragment;
        }

        // The replace is queued before the toggle, so the menu slides over the new page.
        replaceSecondFragment(newSecondFragment);
        secondFragment = newSecondFragment;
        toggleDrawer();
    }

    /**
     * Works from the current state: opening a page while the menu is open closes it instead.
     * drawerLayout must already be looked up.
     */
    private void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(secondFilterMenu)) {
            drawerLayout.closeDrawer(secondFilterMenu);
        } else {
            drawerLayout.openDrawer(secondFilterMenu);
        }
    }

    /**
     * Pops the whole back stack, then replaces the content of the second menu through the
     * activity's manager. commitAllowingStateLoss is used when isSDKVersionMoreThan23 is true, and
     * any exception is caught and ignored.
     */
    private void replaceSecondFragment(Fragment newFragment) {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.second_filter_menu, newFragment);
            if (SDKUtils.isSDKVersionMoreThan23()) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onSecondPageResult(Bundle bundle) {
        // Toggling first closes the menu the returning page sat in.
        toggleDrawer();
        // A missing code reads as 0 and matches no case, so only the toggle and the clearing of
        // secondFragment take effect.
        int requestCode = bundle.getInt(REQUEST_CODE);
        switch (requestCode) {
            case REQUEST_SECOND_PAGE_ATTR:
            {
                // UNIFIED_POSITION becomes the stable item id position * 100 + 5, so position 2
                // looks up id 205. A missing position gives -1, and the id -95 matches none of the
                // ids used here, so the kept attribute rows are refreshed as for an off-screen row.
                int filterPosition = bundle.getInt("UNIFIED_POSITION", -1);
                if (recyclerView != null) {
                    UnifiedFilterHolder attrFilterHolder = null;
                    if (recyclerView != null) {
                        // 统一筛选项的 item id 按位置推算
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(filterPosition * 100 + 5);
                        if (viewHolder instanceof UnifiedFilterHolder) {
                            attrFilterHolder = (UnifiedFilterHolder) viewHolder;
                        }
                    }
                    if (attrFilterHolder != null) {
                        attrFilterHolder.refresh();
                    } else {
                        refreshKeptHolders(UnifiedFilterHolder.class);
                    }
                }
                super.getPresenter().onIndexSelected(6);
            }
                break;
            case REQUEST_SECOND_PAGE_DISPATCH:
                if (recyclerView != null) {
                    DispatchFilterHolder dispatchFilterHolder = null;
                    if (recyclerView != null) {
                        // The dispatch row has stable id 2.
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(2L);
                        if (viewHolder instanceof DispatchFilterHolder) {
                            dispatchFilterHolder = (DispatchFilterHolder) viewHolder;
                        }
                    }
                    if (dispatchFilterHolder != null) {
                        dispatchFilterHolder.refresh();
                    } else {
                        refreshKeptHolders(DispatchFilterHolder.class);
                    }
                }
                super.getPresenter().onIndexSelected(6);
                break;
            // A brand result asks for index 2 rather than 6 after refreshing the row with stable
            // id 3.
            case REQUEST_SECOND_PAGE_BRAND:
                if (recyclerView != null) {
                    BrandFilterHolder brandFilterHolder = null;
                    if (recyclerView != null) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(3L);
                        if (viewHolder instanceof BrandFilterHolder) {
                            brandFilterHolder = (BrandFilterHolder) viewHolder;
                        }
                    }
                    if (brandFilterHolder != null) {
                        brandFilterHolder.refresh();
                    } else {
                        refreshKeptHolders(BrandFilterHolder.class);
                    }
                }
                super.getPresenter().onIndexSelected(2);
                break;
            case REQUEST_SECOND_PAGE_CATEGORY:
                // The stock picker's result is handled on a later frame by StockResultTask, and it
                // is dropped if the fragment has no view.
                post(new StockResultTask(this));
                break;
            case REQUEST_SECOND_PAGE_PLACE:
                if (super.getPresenter() != null) {
                    // the rows show the page's choice (the category's "more" page comes back here) and the count follows it
                    refreshFilterData();
                }
                break;
            default:
                break;
        }


        // Cleared for every code, so handleBack no longer forwards to a page that has finished.
        secondFragment = null;
    }

    /**
     * A row off screen when a second page returns is not laid out, but the list keeps its holder
     * and shows it again without a new bind (the adapter binds a holder once per data set), so
     * the holders of that kind are refreshed here.
     */
    private void refreshKeptHolders(Class<? extends BaseSearchFilterHolder> kind) {
        if (adapter != null) {
            for (BaseSearchFilterHolder holder : adapter.getHolders()) {
                if (kind.isInstance(holder)) {
                    holder.refresh();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the count view's running animators whenever the fragment stops.
        if (loadingCountView != null) {
            loadingCountView.cancelAnimators();
        }
    }

    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public final String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    @Override
    public final boolean handleBack() {
        // The open second page gets the back press first; if it takes it, the menu stays as it is.
        // Otherwise that page is forgotten and an open menu is closed, which returns true. False
        // means nothing here handled the press.
        if (secondFragment != null) {
            boolean result = secondFragment.handleBack();
            if (result) {
                return true;
            } else {
                secondFragment = null;
            }

        }
        boolean result = false;
        if (drawerLayout != null && drawerLayout.isDrawerOpen(secondFilterMenu)) {
            drawerLayout.closeDrawer(secondFilterMenu);
            result = true;
        }
        return result;
    }

    public final void openUnifiedFilter(UnifiedFilter filter) {
        // Opens the generic page in expression mode (type 1) but with the brand request code. Its
        // result therefore refreshes the holder with id 3 and asks for index 2.
        Bundle requestParam = new Bundle();
        requestParam.putString("from", FROM_EXPRESSION);
        requestParam.putInt(REQUEST_CODE, REQUEST_SECOND_PAGE_BRAND);
        showSecondPage(1, filter, null, requestParam);
    }

    public final String getPriceText() {
        // Returns null rather than an empty string when no price holder is laid out, unlike
        // getPriceMin and getPriceMax.
        PriceFilterHolder priceHolder = getPriceFilterHolder();
        String text = null;
        if (priceHolder != null) {
            text = priceHolder.getPriceText();
        }
        return text;
    }

    /**
     * Null when the list is missing, or the row with id 1 is not laid out or holds another kind of
     * holder.
     */
    final PriceFilterHolder getPriceFilterHolder() {
        if (recyclerView != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(1L);
            if (viewHolder instanceof PriceFilterHolder) {
                return (PriceFilterHolder) viewHolder;
            }
        }
        return null;
    }

    public final ServiceDiscountFilterHolder getServiceDiscountHolder() {
        if (recyclerView != null) {
            // The service-discount row has stable id 0.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(0L);
            if (viewHolder instanceof ServiceDiscountFilterHolder) {
                return (ServiceDiscountFilterHolder) viewHolder;
            }
        }
        return null;
    }

    public final void resetLoadingCount() {
        if (loadingCountView != null) {
            loadingCountView.showLoading();
        }
    }

    public final void setLoadingCountText(String text) {
        if (loadingCountView != null) {
            loadingCountView.showCount(text);
        }
    }

    public final void hideLoadingCount() {
        if (loadingCountView != null) {
            loadingCountView.hideCount();
        }
    }

    /**
     * Needs a presenter; these are the same params the category page receives.
     */
    public final JSONObject getJsonParams() {
        return super.getPresenter().getCommonParams();
    }

    /**
     * The type 4 branch passes the bundle through unchanged, so the device id is added here rather
     * than in showSecondPage. The address travels as a Serializable under KEY_STOCK_GLOBAL.
     */
    public final void openStockFilter(AddressGlobal stockData) {
        Bundle requestParam = new Bundle();
        requestParam.putString("from", FROM_STOCK);
        requestParam.putSerializable(KEY_STOCK_GLOBAL, stockData);
        requestParam.putInt(REQUEST_CODE, REQUEST_SECOND_PAGE_CATEGORY);
        requestParam.putString("deviceIDStr", deviceId);
        // Page type 4 opens the address picker.
        showSecondPage(4, null, null, requestParam);
    }

    /**
     * Asks for index 6 before resetting the filter flag, then refreshes every holder the adapter
     * keeps, whatever its kind, skipping null entries.
     */
    public final void refreshFilterData() {
        super.getPresenter().onIndexSelected(6);
        filterState.resetFilterFlag();

        if (adapter != null) {
            for (BaseSearchFilterHolder baseSearchFilterHolder : adapter.getHolders()) {
                if (baseSearchFilterHolder != null) {
                    baseSearchFilterHolder.refresh();
                }
            }
        }
    }

    public final void loadProducts() {
        super.getPresenter().onIndexSelected(6);
    }

    public final boolean isCompact() {
        return isCompactStyle;
    }

    public final SearchFilterPresenter getSearchPresenter() {
        return super.getPresenter();
    }

    /**
     * Type 3 sets the attribute filter on the generic page. nexpand_limit is added only when
     * filterModel exists. The result returns as REQUEST_SECOND_PAGE_ATTR, so the row with id
     * position * 100 + 5 is refreshed.
     */
    public final void openAttrFilter(UnifiedFilter item) {
        Bundle requestParam = new Bundle();
        requestParam.putString("from", FROM_ATTR);
        requestParam.putInt(REQUEST_CODE, REQUEST_SECOND_PAGE_ATTR);
        if (filterModel != null) {
            requestParam.putInt("nexpand_limit", filterModel.nexpandSize);
        }
        showSecondPage(3, item, null, requestParam);
    }

    /**
     * Builds the dispatch page here instead of through showSecondPage, so its bundle carries only
     * the request code and no logid, device id or hcid3. That code routes the result to the
     * dispatch holder.
     */
    public final void openDispatchFilter(DispatchFilter item, boolean isTop) {
        Bundle requestParam = new Bundle();
        requestParam.putInt(REQUEST_CODE, REQUEST_SECOND_PAGE_DISPATCH);

        DispatchPlaceFragment dispatchPlaceFragment = new DispatchPlaceFragment();
        dispatchPlaceFragment.setFilterFragment(this);
        dispatchPlaceFragment.bindData(item);
        dispatchPlaceFragment.setTop(isTop);
        if (filterModel != null) {
            dispatchPlaceFragment.setExpandLimit(filterModel.nexpandSize);
        }
        dispatchPlaceFragment.setArguments(requestParam);

        // Follows the same steps as showSecondPage: replace, record, then toggle.
        replaceSecondFragment(dispatchPlaceFragment);
        secondFragment = dispatchPlaceFragment;
        toggleDrawer();
    }
}
