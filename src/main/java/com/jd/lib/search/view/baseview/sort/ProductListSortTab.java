/*
 * Hosts the product list's top tab bar, which is drawn in one of two ways: as a scene-tab floor
 * view built from page data, or as a horizontal RecyclerView of sort tabs with a filter button on
 * the right. A caller first passes callbacks and flags through setSortParams and then calls
 * bindSortData. bindSortData uses the floor path when it can; otherwise it builds a
 * SortTabAdapter2 and sizes its tab margins with calculateTabWidths or singleTabInterval. The
 * sceneTabMode flag set there steers most later calls. In floor mode, selection queries answer
 * from stored sort text and style changes go out as JSON messages; in list mode the same calls go
 * to the adapter. reset drops the bound state so the bar can be bound again.
 */
package com.jd.lib.search.view.baseview.sort;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AccessibilityHelper;
import com.jd.lib.search.accessibility.SearchIconHelper;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.view.recycler.CenterLinearLayoutManager;
import com.jd.lib.search.filter.SortTabAdapter2;
import com.jd.lib.search.popup2.SortPopupWindow;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.tnfloor.SearchFloorView;
import com.jd.lib.search.view.tnfloor.SearchTnFloorView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.RemoteImageUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品列表页 - 顶部 Tab 栏（排序 + 筛选）。
 */
public class ProductListSortTab extends LinearLayout {

    public static final int DEFAULT_SORT_INDEX = 0;
    private View rootView;
    private FrameLayout searchSceneView;
    private FrameLayout sceneTabContainer;
    private SearchFloorView floorView;
    private RecyclerView sortRecyclerView;
    private View dividerLine;
    private TextView filterButton;

    private Context context;

    /**
     * Own copy of the list given to bindSortData on the list path. Entries are read as
     * SortConfigEntity.SingleSortEntity and edited in place by updateSortTab and
     * updateAddressName. It is null in floor mode and after reset.
     */
    private ArrayList sortEntities;

    private SortTabAdapter2 sortAdapter;

    /**
     * Created by the first showSortPopup call and kept until reset, so its items and dismiss
     * listener both come from that first call.
     */
    private SortPopupWindow sortPopup;

    /**
     * Set true when either bind path succeeds and cleared only by reset.
     */
    private boolean tabShown;
    private boolean isTransparentMode;
    /**
     * While true, refreshBackground returns at once and the container keeps whatever background it
     * had.
     */
    private boolean isNoBackground = false;
    /**
     * Read by refreshBackground to choose between the expanded drawable and the plain collapsed
     * color; setCollapsed changes it only while isLayoutEnabled is true.
     */
    public boolean isCollapsed;
    private boolean isBackgroundEnabled =true;
    private boolean isLayoutEnabled = true;
    private boolean isBarVisible = true;
    private ProductListSortPresenter filterCallback;
    private boolean isFilterEnabled;
    /**
     * Used in floor mode only: setSortText sets it and matchesSortType returns it instead of
     * asking the adapter.
     */
    private boolean hasPendingSearch = false;

    private String sortTextValue = "";
    private boolean isFilterVisible;
    private String sortSource;
    private List<ProductListEntity.NearbyTabFilter> nearbyTabFilters;

    // 上一次触摸事件的坐标
    private int lastTouchX = 0;
    private int lastTouchY = 0;

    /**
     * Handed to the adapter when the list path builds it, so it must be set before bindSortData to
     * take effect.
     */
    public ProductListEntity.PageLayoutParam pageLayoutParam;

    /**
     * 双列态是否开启
     */
    public boolean isDoubleLayerOpen;

    /**
     * Presenter stored only by the floor path of bindSortData; sendStyleParams does nothing while
     * it is null.
     */
    private ProductListPresenter searchContext;

    /**
     * 是否以搜索场景 Tab 楼层展示
     */
    public boolean sceneTabMode;

    /** Style of the tab bar, set by ProductListSortPresenter from the page state before bindSortData. */
    public String tabStyle;

    public ProductListSortTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductListSortTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Inflates the tab layout attached to this view, so every view looked up below is a child
        // of this bar.
        rootView = ImageUtil.inflate(context, R.layout.lib_search_view_sort_tab, this, true);
        sceneTabContainer = rootView.findViewById(R.id.scene_tab_container);
        sortRecyclerView = rootView.findViewById(R.id.ware_sort_tab_list);
        dividerLine = rootView.findViewById(R.id.filter_divider_line);
        filterButton = rootView.findViewById(R.id.txt_filter_btn);
        searchSceneView = rootView.findViewById(R.id.search_scene_view);
        floorView = rootView.findViewById(R.id.search_floor_view);
        ViewUtil.setTextSizeWithAdapter(filterButton, 14.0F);
        AccessibilityHelper.setButtonRole(filterButton);
        // Runs before any data is bound, so the background and the filter button colors are set
        // from the default flags even if bindSortData never runs.
        refreshBackground();
        filterButton.setOnClickListener(new SortTabClickListener(this));
    }

    /**
     * Static accessors take the tab as an argument and give other classes in this package access
     * to its private state.
     */
    static ProductListSortPresenter getFilterCallback(ProductListSortTab tab) {
        return tab.filterCallback;
    }

    static RecyclerView getSortRecyclerView(ProductListSortTab tab) {
        return tab.sortRecyclerView;
    }

    /**
     * Lets classes in this package trigger the style message; like sendStyleParams itself, it does
     * nothing before the floor path has stored the presenter.
     */
    static void dispatchStyleParams(ProductListSortTab tab) {
        tab.sendStyleParams();
    }

    /**
     * Picks one of three looks. Enabled and selected uses the highlight color for both text and
     * icon. Enabled but unselected uses the C1 text style and the secondary color for the icon.
     * Disabled uses the C2 text style and keeps the icon gray. The icon is tinted with the chosen
     * color in every case.
     */
    private void updateFilterButton() {
        int color = ColorUtils.getGrayColor();
        if (filterButton != null && filterButton.isEnabled() && ViewUtil.isViewSelected(filterButton)) {
            color = ColorUtils.getHighlightColor();
            if (filterButton != null) {
                filterButton.setTextColor(color);
            }
        } else if (filterButton != null && filterButton.isEnabled()) {
            ViewUtil.setTextColorC1(filterButton);
            color = ColorUtils.getTextColorSecondary();
        } else {
            ViewUtil.setTextColorC2(filterButton);
        }

        SearchIconHelper.setFilterIcon(filterButton, color);
    }

    /**
     * Renames every entry whose sortType is "1", stores sortId as its sortBody and resets the
     * adapter to that sort mode; the loop does not stop at the first match. A name longer than
     * four characters keeps its first three plus an ellipsis, so "Newest" becomes "New...".
     * Nothing happens before the list path has bound data.
     */
    public final void updateSortTab(int sortId, String newName) {
        if (SearchDataUtils.isNotEmptyList(sortEntities) && sortAdapter != null) {
            for (int i = 0; i < sortEntities.size(); i++) {
                if (sortEntities.get(i) != null && TextUtils.equals(((SortConfigEntity.SingleSortEntity) sortEntities.get(i)).sortType, "1")) {
                    if (newName.length() > 4) {
                        newName = new StringBuilder(newName.substring(0, 3)).append("...").toString();
                    }
                    ((SortConfigEntity.SingleSortEntity) sortEntities.get(i)).name = newName;
                    ((SortConfigEntity.SingleSortEntity) sortEntities.get(i)).sortBody = String.valueOf(sortId);

                    sortAdapter.setSortModeAndReset(sortId);
                }
            }
        }
    }

    /**
     * Clears the selected state before changing enabled, so a re-enabled button starts out
     * unselected.
     */
    public final void setFilterVisibility(boolean enabled) {
        ViewUtil.setSelectedSafe(filterButton, false);
        ViewUtil.setEnabledSafe(filterButton, enabled);
    }

    /**
     * Passes the count to the adapter. The button turns bold and selected for a count above zero
     * only while both the button and the divider are shown; a count of 0 sets it back to normal
     * and unselected. The colors are restyled afterwards in every case.
     */
    public final void updateFilterBadge(int count) {
        if (sortAdapter != null) {
            sortAdapter.setFilterCount(count);
        }

        boolean dividerVisible = ViewUtil.isViewVisible(dividerLine);
        boolean buttonVisible = ViewUtil.isViewVisible(filterButton);

        if (dividerVisible && buttonVisible) {
            ViewUtil.setTextStyle(filterButton, count > 0 ? Typeface.BOLD : Typeface.NORMAL);
            ViewUtil.setSelectedSafe(filterButton, count > 0);
        }
        updateFilterButton();

    }

    /**
     * Updates only the first entry of type "6", using the address as both its addressName and its
     * shown name, and rebinds the rows. An empty address, or a bar with no bound list, changes
     * nothing.
     */
    public final void updateAddressName(String addressName) {
        if (TextUtils.isEmpty(addressName)) {
            return;
        }
        if (SearchDataUtils.isNotEmptyList(this.sortEntities) && this.sortAdapter != null) {
            for (int i = 0; i < this.sortEntities.size(); i++) {
                if (this.sortEntities.get(i) != null && TextUtils.equals(((SortConfigEntity.SingleSortEntity) this.sortEntities.get(i)).type, "6")) {
                    ((SortConfigEntity.SingleSortEntity) this.sortEntities.get(i)).addressName = addressName;
                    ((SortConfigEntity.SingleSortEntity) this.sortEntities.get(i)).name = addressName;
                    this.sortAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Keeps the first list it receives; later calls are ignored until reset sets the field back to
     * null.
     */
    public final void setNearbyTabFilters(List<ProductListEntity.NearbyTabFilter> list) {
        if (nearbyTabFilters == null) {
            nearbyTabFilters = list;
        }
    }

    /**
     * False whenever no adapter exists, which includes floor mode.
     */
    public final boolean isSortSelected() {
        return sortAdapter != null && sortAdapter.isSuperGoodSelected();
    }

    public final void notifyAdapterChanged() {
        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
    }

    public final void onDarkModeChanged() {
        refreshBackground();
        // The TN floors are paused on a dark-mode change only while this config switch is off.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchHeaderDarkBugFix15250")) {
            if (floorView != null) {
                floorView.pauseTnFloors();
            }
        }
        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
        // An existing popup is refreshed as well, so it is updated for the new mode.
        if (sortPopup != null) {
            sortPopup.refresh();
        }
    }

    /**
     * True while the composite sort tab is the active one: a further tap on it then opens its
     * children instead of applying it.
     */
    public final boolean isAdapterExpanded() {
        return sortAdapter != null && sortAdapter.isSortMode();
    }

    /** Re-applies the tab's background and filter button style (posted after scene floors bind). */
    static void refreshStyle(ProductListSortTab tab) {
        tab.refreshBackground();
    }

    public final void clearBackground() {
        if (sceneTabContainer != null) {
            ViewCompat.setBackground(sceneTabContainer, null);
        }
    }

    /**
     * In floor mode there is no adapter, so the text is only stored for getSelectedTabId and the
     * pending flag is set for matchesSortType. In list mode the adapter selects the matching
     * filter tab.
     */
    public final void setSortText(String sortText) {
        sortTextValue = sortText;
        if (sceneTabMode) {
            hasPendingSearch = true;
        } else if (sortAdapter != null) {
            sortAdapter.selectFilterTab(sortText);
        }
    }

    public final void clearAdapterState() {
        if (sortAdapter != null) {
            sortAdapter.selectSuperGoodTab();
        }
    }

    public final void showSortPopup(final RecyclerView.ViewHolder viewHolder,
                                    final List<SortConfigEntity.SortChildEntity> list) {
        // The popup is built only once. When the given list is empty, a default config from
        // SearchViewUtils is used. The dismiss listener is bound to this first holder, so later
        // calls with another holder still rotate the first holder's icon back on dismiss.
        if (sortPopup == null) {
            sortPopup = new SortPopupWindow(getContext(), SearchDataUtils.isNotEmptyList(list) ? list : SearchViewUtils.buildSortConfig(), filterCallback);
            sortPopup.setOnDismissListener(new PopupDismissListener(viewHolder));
        }
        if (!sortPopup.isShowing()) {
            // Rotating the icon forward here pairs with PopupDismissListener rotating it backward
            // when the popup closes.
            if (viewHolder instanceof SortTabAdapter2.SortTabViewHolder) {
                SearchPageUtils.rotateIconForward(((SortTabAdapter2.SortTabViewHolder) viewHolder).iconView);
            }
            SearchPageUtils.registerAutoTranslateView(sortPopup.getContentView());
            ViewUtil.showPopupWindow(sortPopup, rootView);
        }
    }


    public final void smoothScrollTo(final int position) {
        // Posted to the view's queue, so the scroll runs after the work already queued for this
        // view, such as a pending layout of the list.
        this.post(new Runnable() {
            @Override
            public final void run() {
                if (sortRecyclerView != null) {
                    sortRecyclerView.smoothScrollToPosition(position);
                }
            }
        });
    }

    public final void setCollapsed(boolean collapsed) {
        // While layout is disabled, the collapsed state is neither stored nor applied.
        if (!isLayoutEnabled) {
            return;
        }
        isCollapsed = collapsed;
        refreshBackground();
    }

    public final void setBackgroundHidden(boolean hidden) {
        isNoBackground = hidden;
        if (sortAdapter != null) {
            // The same flag that stops refreshBackground is also given to the adapter as its
            // isDarkMode field before the rows are rebound.
            sortAdapter.isDarkMode = hidden;
            sortAdapter.notifyDataSetChanged();
        }
    }

    public final void setAdapterCollapsed(boolean isSortSelectedMode) {
        if (sortAdapter != null) {
            // The search filter highlight is always cleared in the same rebind that sets the
            // sort-selected mode.
            sortAdapter.isSortSelectedMode = isSortSelectedMode;
            sortAdapter.isSearchFilterSelected = false;
            sortAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setAdapterHighlight(boolean isSearchFilterSelected) {
        if (sortAdapter != null) {
            sortAdapter.isSearchFilterSelected = isSearchFilterSelected;
            sortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 同步双列开启状态：场景 Tab 模式下通知楼层更新样式参数，否则同步给适配器。
     */
    public final void setDoubleLayerOpen(boolean open) {
        // The value is stored first so that sendStyleParams reads the new state when it builds its
        // message.
        isDoubleLayerOpen = open;
        if (sceneTabMode) {
            sendStyleParams();
        } else if (sortAdapter != null) {
            sortAdapter.useActivityState = open;
        }
    }

    public final void setAdapterSelected(int newSortMode) {
        if (sortAdapter != null) {
            sortAdapter.setSortModeAndReset(newSortMode);
        }
    }

    public final void updateAdapterSortName(int index, String name) {
        if (sortAdapter != null) {
            sortAdapter.setFilterTab(index, name);
        }
    }

    /**
     * Sends the page's current look to the scene-tab floor as a JSON message whose action is
     * updateStyleParams. Each flag is encoded as "1" or "0", and isDoubleLayer and isImmersion are
     * always "0". Nothing is sent until the floor path of bindSortData has stored the presenter
     * and its activity exists.
     */
    private void sendStyleParams() {
        if (searchContext == null || searchContext.activity == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            boolean isNavLightOpen = searchContext.activity.isLightTheme();
            params.put("isDoubleLayer", "0");
            params.put("isImmersion", "0");
            params.put("isDoubleLayerOpen", isDoubleLayerOpen ? "1" : "0");
            params.put("tabBarIsInNavBar", searchContext.activity.tabBarInNavBar ? "1" : "0");
            params.put("isSkinLight", ThemeLayoutHelper.isLightTitleTheme() ? "1" : "0");
            params.put("isNavLight", isNavLightOpen ? "1" : "0");
            params.put("sceneTabIsTop", searchContext.getSearchConfig().isSceneTabTop() ? "1" : "0");
            params.put("action", "updateStyleParams");
        } catch (Exception e) {
            // ignore
        }
        // Dispatch still runs if a put threw, sending the keys added before the failure.
        searchContext.getRequestHelper().dispatch(params);
    }

    /**
     * Returns the bar to its unbound state. It drops the adapter, list and popup, detaches the
     * adapter from the list, re-enables the filter button unselected and clears the floor views,
     * so the next bindSortData starts fresh.
     */
    public final void reset() {
        tabShown = false;
        sceneTabMode = false;
        sortEntities = null;
        sortAdapter = null;
        sortPopup = null;
        if (sortRecyclerView != null) {
            sortRecyclerView.setAdapter(null);
        }
        setFilterVisibility(true);
        nearbyTabFilters = null;
       floorView.clearViews();
    }

    public final void dismissPopup() {
        SearchViewUtils.dismissPopup(sortPopup);
    }

    /**
     * Returns an empty string rather than null when the button is hidden or has no text.
     */
    public final String getFilterText() {
        if (filterButton != null && ViewUtil.isViewVisible(filterButton) && filterButton.getText() != null) {
            return filterButton.getText().toString();
        }
        return "";
    }

    public final List<ProductListEntity.NearbyTabFilter> getNearbyTabFilters() {
        return nearbyTabFilters;
    }

    public final View getAdapterView() {
        // Null when no adapter exists, so callers in floor mode get null.
        return sortAdapter != null ? sortAdapter.getNewsTabView() : null;
    }

    public final void notifyAdapterItemChanged(final int position) {
        if (sortAdapter != null) {
            sortAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 清除红点
     */
    public final void resetAdapter() {
        if (sortAdapter != null) {
            sortAdapter.resetBubbleShown();
        }
    }

    /**
     * 重新计算 Width
     */
    public final void refreshWidths() {
        // Recomputes the tab margins from the current list and app width and rebinds the rows,
        // then passes the same width to the TN floors.
        if (sortAdapter != null) {
            calculateTabWidths(sortEntities, sortAdapter);
            sortAdapter.notifyDataSetChanged();
        }
        if (floorView != null) {
            floorView.notifyTnFloors(DisplayUtil.getAppWidth());
        }

    }

    /**
     * 清除选中
     */
    public final void setAdapterEnabled(boolean isEnabled) {
        if (sortAdapter != null) {
            sortAdapter.clearSelection(isEnabled);
        }
    }

    /**
     * Floor mode has no adapter blend state to reset, so the method returns early.
     */
    public final void resetSelection() {
        if (this.sceneTabMode) {
            return;
        }
        if (this.sortAdapter != null) {
            this.sortAdapter.resetBlendRatio();
        }
    }

    /**
     * In floor mode the tab id is not checked: the result is only whether setSortText has set the
     * pending flag.
     */
    public final boolean matchesSortType(String tabId) {
        if (sceneTabMode) {
            return hasPendingSearch;
        }
        return sortAdapter != null && sortAdapter.isTabSelected(tabId);
    }

    /**
     * Must be called before bindSortData. The adapter is built from the callback, transparent flag
     * and source stored here, and the filter button and divider are shown only when both filter
     * flags are true.
     */
    public final void setSortParams(ProductListSortPresenter productListSortPresenter, boolean isTransparentMode,
                                    boolean isFilterEnabled, boolean isFilterVisible, String sortSource) {
        this.filterCallback = productListSortPresenter;
        this.isTransparentMode = isTransparentMode;
        this.isFilterEnabled = isFilterEnabled;
        this.isFilterVisible = isFilterVisible;
        this.sortSource = sortSource;
    }

    /**
     * Returns early without a presenter or a product list. The floor path runs when the degrade
     * switch is off and the page has tabs, and it counts as success only if floors bind and a TN
     * card container exists. If it fails, the list path runs only when a config switch is on, the
     * config asks for the sort fallback, or the page has no sort data; otherwise nothing new is
     * bound.
     */
    public final void bindSortData(List<SortConfigEntity.SingleSortEntity> list, int sortMode, ProductListPresenter productListPresenter) {
        if (productListPresenter == null) {
            return;
        }
        if (productListPresenter.getSearchConfig().getProductList() == null) {
            return;
        }
        ProductListEntity productList3 = productListPresenter.getSearchConfig().getProductList();
        boolean tabTnDegrade = SearchPageUtils.isMobileConfigSwitchOn("switchSearchSceneTabTnDegrade15290");
        if (!tabTnDegrade && productList3.tabs != null) {

            ViewUtil.setVisible(floorView);
            ViewUtil.setGone(searchSceneView);
            this.searchContext = productListPresenter;
            productList3.tabs.setBaseParams(DisplayUtil.getAppWidth(), productListPresenter.buildPageStatus(), productList3.tnGroups);
            // The first floor's data receives a basicConfig object holding the page status.
            if (SearchDataUtils.isNotEmptyList(productList3.tabs.floors)
                    && productList3.tabs.floors.get(0) != null && productList3.tabs.floors.get(0).data != null) {
                JDJSONObject basicConfig = new JDJSONObject();
                basicConfig.putAll(productListPresenter.buildPageStatus());
                productList3.tabs.floors.get(0).data.put("basicConfig", basicConfig);
            }
            boolean b = false;
            // 是否命中预创建容器，复用的条件
            boolean preCreate = SearchPageUtils.isMobileConfigSwitchOn("switchPreCreateSearchFloorCardContainer15320");
            SearchFloorView preCreateFloorView = null;

            // A floor view kept in the flow state holder under key_scene_tab is tried only while
            // the pre-create switch is off. It is detached from any previous parent before floors
            // are added to it.
            if (!preCreate && productListPresenter.flowStateHolder != null) {
                preCreateFloorView = productListPresenter.flowStateHolder.getFloorView("key_scene_tab");
            }
            if (preCreateFloorView != null) {
                if (preCreateFloorView.getParent() != null) {
                    ((ViewGroup) preCreateFloorView.getParent()).removeView(preCreateFloorView);
                }
                b = preCreateFloorView.addFloors(productList3.tabs);
                // On success, the kept view replaces the inflated floorView both in this layout
                // and in the field, so later calls act on it.
                if (b) {
                    removeView(floorView);
                    floorView = preCreateFloorView;
                    this.addView(preCreateFloorView);
                }
            }
            // 没命中或者复用失败
            if (!b) {
                // Binding into the inflated view counts only if the TN floor view ends up with a
                // card container; a bind without one falls through to the list path check.
                b = this.floorView.bindFloors(productList3.tabs, productListPresenter.getRequestHelper());
                if (b) {
                    SearchTnFloorView nativeTn = this.floorView.getTnFloorView();
                    if (nativeTn != null && nativeTn.getContainer() != null && nativeTn.getContainer().getCardContainer() != null) {
                        b = true;
                    } else {
                        b = false;
                    }
                }
            }
            // Floor mode is now on: sceneTabMode changes how setSortText, getSelectedTabId,
            // matchesSortType and setDoubleLayerOpen behave. A refresh task is posted to the floor
            // view's queue.
            if (b) {
                tabShown = true;
                sceneTabMode = true;
                floorView.post(new SortTabRefreshTask(this));
                return;
            }
        }

        boolean useSortDegrade = productListPresenter.getSearchConfig().useSortFallback;

        if (SearchPageUtils.isMobileConfigSwitchOn("switchSingleTnSortFixDegrade15330")
                || useSortDegrade || productList3.sort == null) {

            // Without a list, nothing is bound and the earlier state is kept.
            if (list == null) {
                return;
            }

            ViewUtil.setGone(floorView);
            ViewUtil.setVisible(searchSceneView);


            tabShown = true;
            // Copies the references into a new ArrayList. The entries are the same objects, so
            // in-place renames also change the caller's entities.
            sortEntities = new ArrayList<>();
            sortEntities.addAll(list);
            boolean textShown = isFilterVisible && isFilterEnabled;
            ViewUtil.setVisibleOrGone(dividerLine, textShown);
            ViewUtil.setVisibleOrGone(filterButton, isFilterVisible && isFilterEnabled);
            // The divider's right margin is set to the filter button's measured width, so the
            // divider sits just left of the button.
            if (ViewUtil.isViewVisible(dividerLine) && dividerLine.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                int measureWidth = ViewUtil.measureWidth(filterButton);
                ((FrameLayout.LayoutParams) dividerLine.getLayoutParams()).rightMargin = measureWidth;
                dividerLine.requestLayout();
            }
            refreshBackground();
            sortAdapter = new SortTabAdapter2(context, sortEntities, filterCallback, sortMode, isTransparentMode, sortSource);
            // Margins are computed before the adapter is attached, so the first layout already
            // uses them.
            calculateTabWidths(sortEntities, sortAdapter);
            if (sortRecyclerView != null) {
                sortAdapter.pageLayoutParam = pageLayoutParam;
                // With nested scrolling off, the tab row's scrolls are not passed on to a
                // scrolling parent.
                sortRecyclerView.setNestedScrollingEnabled(false);
                sortRecyclerView.setLayoutManager(new CenterLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                sortRecyclerView.setAdapter(sortAdapter);
            }
        }
    }

    /**
     * 根据各 Tab 的文字或图片宽度计算 Tab 左右间距，
     * 使首个超出可见区域的 Tab 在边缘处露出一部分。
     *
     * @param entities
     * @param adapter
     */
    private void calculateTabWidths(ArrayList<SortConfigEntity.SingleSortEntity> entities, SortTabAdapter2 adapter) {
        // If the context is a ProductListActivity whose address has changed and the width switch
        // is off, singleTabInterval is used instead of the calculation below.
        if (adapter == null) {
            return;
        }
        boolean singleTabInterval = !SearchPageUtils.isMobileConfigSwitchOn("switchSortTabItemWidth")
                && context instanceof ProductListActivity
                && ((ProductListActivity) context).getSearchDataHolder() != null
                && ((ProductListActivity) context).getSearchDataHolder().isAddressChanged;
        if (singleTabInterval) {
            singleTabInterval(entities, adapter);
            return;
        }

        // 默认左右间距
        int defaultLeading = DPIUtil.dip2px(11.0F);
        // 默认左右总间距
        int paddingDouble = defaultLeading * 2;
        // 文本左右间距,默认开始是11
        float textSpan = defaultLeading;
        // 纯图片宽度
        float imgWidth = 177f;
        // 纯图片高度
        float imgHeight = 47f;
        if (!SearchDataUtils.isEmptyList(entities)) {
            // 上一个 元素 的 长度
            float lastCurrentWidth = 0;

            // 筛选部分的宽度
            int filterWidth = (ViewUtil.isViewVisible(filterButton) && ViewUtil.isViewVisible(dividerLine)) ? ViewUtil.measureWidth(filterButton) : 0;

            // Tab可见区域容器的宽度
            int tabSortWidth = DisplayUtil.getAppWidth() - filterWidth;

            // Tab总间距,包含元素宽度和两侧margin
            float tabSumSpan = 0;

            // 当前 元素 长度
            float currentWidth = 0;
            // 当前元素之前的总宽度
            float flag = 0;
            // Walks the tabs left to right, adding each tab's width (content plus the default
            // margin on both sides) to tabSumSpan. flag keeps the sum before the current tab and
            // lastCurrentWidth keeps the previous tab's width. A null entry adds nothing but still
            // goes through the checks below.
            for (int index = 0, size = entities.size(); index < size; index++) {
                SortConfigEntity.SingleSortEntity model = entities.get(index);

                if (model != null) {
                    int textSize = 14;
                    if (adapter.isLargeLayout()) {
                        textSize = 16;
                    }

                    // 图片部分
                    if (model.shouldShowImgTab(ViewUtil.isDarkMode())) {

                        // An image tab is scaled to the text height: its width is the text size in
                        // px times imgWidth/imgHeight, plus both margins. If either size is
                        // missing, the height parses to zero, or parsing throws, the 177 by 47
                        // ratio is used instead. At 14dp and 3x density that gives 42 * 177 / 47 ≈
                        // 158 px, plus 66 px of margins.
                        float maxItemWidth;
                        // 当前图片高度
                        int itemHeight;

                        try {
                            itemHeight = SearchDataUtils.parseInt(-1, model.imgHeight);
                            if (!TextUtils.isEmpty(model.imgHeight) && !TextUtils.isEmpty(model.imgWidth)
                                    && itemHeight != 0) {
                                maxItemWidth = DPIUtil.dip2px(textSize) * 1.0f * SearchDataUtils.parseInt(-1, model.imgWidth) / itemHeight + paddingDouble;
                            } else {
                                maxItemWidth = DPIUtil.dip2px(textSize) * 1.0f * imgWidth / imgHeight + paddingDouble;
                            }
                        } catch (Exception ex) {
                            maxItemWidth = DPIUtil.dip2px(textSize) * 1.0f * imgWidth / imgHeight + paddingDouble;
                        }
                        lastCurrentWidth = currentWidth;
                        currentWidth = maxItemWidth;
                        flag = tabSumSpan;
                        tabSumSpan = tabSumSpan + maxItemWidth;
                    } else {
                        // 文本部分
                        float textTotalWidth;

                        // A sort arrow adds 20dp to the measured text width.
                        if (model.shouldShowSortIcon()) {
                            // 文字总宽度
                            textTotalWidth = SearchViewUtils.measureTextWidthWithScale(context, model.name, textSize, false) + paddingDouble + DPIUtil.dip2px(20.0F);
                        } else {
                            // 文字总宽度
                            textTotalWidth = SearchViewUtils.measureTextWidthWithScale(context, model.name, textSize, false) + paddingDouble;
                        }
                        lastCurrentWidth = currentWidth;
                        // 当前这个tab 的总宽度
                        currentWidth = textTotalWidth;
                        flag = tabSumSpan;
                        tabSumSpan += textTotalWidth;
                    }
                }

                // 如果 tab总横宽度 大于 屏幕可见区域宽度
                float overflow = tabSumSpan - tabSortWidth;
                // The first tab that reaches the visible width decides the margin, and a tab at
                // index 0 or 1 keeps the default. If more than half of that tab is visible, the
                // extra space is spread over the 2*index+1 margins left of its middle. If less
                // than half is visible, the same is done for the previous tab over 2*(index-1)+1
                // margins. Exactly half visible keeps the default.
                if (overflow >= 0) {
                    if (index != 0 && index != 1) {
                        float doubleOverflow = overflow * 2.0F;
                        if (currentWidth == doubleOverflow) {
                            break;
                        } else if (currentWidth > doubleOverflow) {
                            textSpan = (float) (Math.ceil((tabSortWidth - flag - currentWidth / 2D) / (index * 2 + 1)) + defaultLeading);
                        } else {
                            // Example: with a visible width of 1000 and four 300 px tabs, index 3
                            // brings the sum to 1200 and the overflow to 200. Since 300 < 400,
                            // (150 + 100) / 5 = 50 px is added to the default leading. That moves
                            // the third tab's left edge from 600 to 850, leaving 150 px of it
                            // visible.
                            textSpan = (float) (Math.ceil((lastCurrentWidth / 2D + (tabSortWidth - flag)) / ((index - 1) * 2 + 1)) + defaultLeading);
                        }
                    }
                    break;
                } else if (index == entities.size() - 1) {
                    // 如果 倒数第一个
                    if (index == 0) {
                        // 如果 就一个元素
                        textSpan = (paddingDouble + (tabSortWidth - currentWidth)) / 2f;
                        break;
                    }
                    // All tabs fit, so the leftover width is split evenly over both margins of
                    // every tab. For example, 120 px left over across three tabs adds 20 px to
                    // each margin.
                    textSpan = (float) (Math.ceil((tabSortWidth - tabSumSpan) / ((index + 1) * 2D)) + defaultLeading);
                    break;
                }
            }
        }
        adapter.setTabMargin((int) textSpan);
    }

    /**
     * 逐个计算并记录每个 Tab 的展示宽度，按首个超出可见区域的 Tab 调整左右间距
     *
     * @param entities
     * @param adapter
     */
    private void singleTabInterval(ArrayList<SortConfigEntity.SingleSortEntity> entities, SortTabAdapter2 adapter) {
        // 文本左右间距,默认开始是11
        float textSpan = DPIUtil.dip2px(11.0F);
        if (Log.D) {
            Log.d("xxxxx-1-", "" + textSpan);
        }
        // 图片部分宽度
        float imgWidth = 177f;
        // 图片部分高度
        float imgHeight = 47f;
        if (!SearchDataUtils.isEmptyList(entities)) {
            // 筛选部分的宽度
            int filterWidth = (ViewUtil.isViewVisible(filterButton) && ViewUtil.isViewVisible(dividerLine)) ? ViewUtil.measureWidth(filterButton) : 0;
            // Tab可见区域容器的宽度
            int tabSortWidth = DisplayUtil.getAppWidth() - filterWidth;
            if (Log.D) {
                Log.d("xxxxx-\u603b\u5bbd\u5ea6", String.valueOf(tabSortWidth));
            }
            // 是否还在查找首个超出可见区域的 Tab
            boolean searching = true;
            // Tab总宽度
            float tabSumSpan = 0;
            // 上一个 元素 的 长度
            float lastCurrentWidth = 0;
            // Unlike calculateTabWidths, this loop does not stop at the overflowing tab. It keeps
            // going so that every entry gets tabTotalWidth (and text entries get
            // maxShowNameWidth), and searching is turned off once the margin is decided.
            for (int index = 0; index < entities.size(); index++) {
                SortConfigEntity.SingleSortEntity model = entities.get(index);
                if (model == null) {
                    continue;
                }

                float currentWidth;
                // 图片部分
                if (model.shouldShowImgTab(ViewUtil.isDarkMode())) {
                    float scaledWidth;
                    float itemHeight;
                    try {
                        // 当前图片高度
                        int parsedHeight = SearchDataUtils.parseInt(-1, model.imgHeight);
                        if (!TextUtils.isEmpty(model.imgHeight) && !TextUtils.isEmpty(model.imgWidth)
                                && parsedHeight != 0) {
                            scaledWidth = (float) DPIUtil.dip2px(14.0F) * SearchDataUtils.parseInt(-1, model.imgWidth);
                            itemHeight = parsedHeight;
                        } else {
                            scaledWidth = DPIUtil.dip2px(14.0F) * imgWidth;
                            itemHeight = imgHeight;
                        }
                    } catch (Exception ex) {
                        scaledWidth = DPIUtil.dip2px(14.0F) * imgWidth;
                        itemHeight = imgHeight;
                    }
                    float itemWidth = scaledWidth / itemHeight;
                    model.tabTotalWidth = itemWidth;
                    currentWidth = textSpan * 2.0F + itemWidth;
                    if (Log.D) {
                        Log.d("xxxxxx--\u7eaf\u56fe\u7247", index + "- currentItemWidth " + currentWidth);
                    }
                } else {
                    // 文本部分
                    int textSize = 16;
                    if (adapter.isLargeLayout()) {
                        textSize = 18;
                    }
                    // Text width is estimated from the character count, not from the real glyphs:
                    // it is the name's length in 16sp (or 18sp) chars, capped at the entity's max
                    // ems. While the name-width switch is off, entries allowing four ems or fewer
                    // get a cap of eight 14sp chars instead. An empty name takes the full cap.
                    model.maxShowNameWidth = (int) (SearchViewUtils.measureCharsWidth(context, textSize, model.getMaxShowEms()) + 0.5);
                    if (!SearchPageUtils.isSortNameWidthSwitchOn() && model.getMaxShowEms() <= 4) {
                        model.maxShowNameWidth = (int) (SearchViewUtils.measureCharsWidth(context, 14, 8) + 0.5);
                    }
                    float textWidth;
                    if (TextUtils.isEmpty(model.name)) {
                        textWidth = model.maxShowNameWidth;
                    } else {
                        textWidth = Math.min(model.maxShowNameWidth, (int) (SearchViewUtils.measureCharsWidth(context, textSize, model.name.length()) + 0.5));
                    }
                    // A sort arrow and a left icon each add 14dp.
                    if (model.shouldShowSortIcon()) {
                        textWidth += DPIUtil.dip2px(14.0F);
                    }
                    if (model.shouldShowLeftIcon()) {
                        textWidth += DPIUtil.dip2px(14.0F);
                    }
                    model.tabTotalWidth = textWidth;
                    // 当前这个tab 的总宽度
                    currentWidth = textSpan * 2.0F + textWidth;
                }
                float previousSum = tabSumSpan;
                tabSumSpan += currentWidth;

                // Same rule as in calculateTabWidths, except the share is rounded down and added
                // to the current margin. A single tab that fits keeps the default margin.
                if (searching) {
                    float overflow = tabSumSpan - tabSortWidth;
                    if (overflow >= 0.0F) {
                        if (index != 0 && index != 1) {
                            float doubleOverflow = overflow * 2.0F;
                            if (currentWidth != doubleOverflow) {
                                if (currentWidth > doubleOverflow) {
                                    double remain = tabSortWidth - previousSum - currentWidth / 2.0;
                                    int divisor = index * 2 + 1;
                                    textSpan = (float) (Math.floor(remain / divisor) + textSpan);
                                    if (Log.D) {
                                        Log.d("xxxxx-\u5927\u534a-", remain + "-" + divisor);
                                    }
                                } else {
                                    double remain = lastCurrentWidth / 2.0 + (tabSortWidth - previousSum);
                                    int divisor = (index - 1) * 2 + 1;
                                    textSpan = (float) (Math.floor(remain / divisor) + textSpan);
                                    if (Log.D) {
                                        Log.d("xxxxx-\u5c0f\u534a-", remain + "-" + divisor);
                                    }
                                }
                            }
                        }
                        searching = false;
                    } else if (index == entities.size() - 1) {
                        if (index != 0) {
                            float remain = tabSortWidth - tabSumSpan;
                            double divisor = (index + 1) * 2.0;
                            textSpan = (float) (Math.floor(remain / divisor) + textSpan);
                            if (Log.D) {
                                Log.d("xxxxx-\u6700\u540e-", remain + "-" + divisor);
                            }
                        }
                        searching = false;
                    }
                }
                lastCurrentWidth = currentWidth;
            }
        }
        if (Log.D) {
            Log.d("xxxxx-1-", "" + textSpan);
            Log.d("xxxxx-n-", "" + (int) textSpan);
        }
        // The margin is truncated to whole pixels when handed to the adapter.
        adapter.setTabMargin((int) textSpan);

    }


    /** Whether this tab is drawn by a TN floor, which then takes style changes as messages. */
    public boolean tnEnabled;
    /** Whether the list under the tab is refreshing. */
    public boolean refreshing;
    /** Whether the new-tab bubble was shown over this tab. */
    public boolean bubbleShown;

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public final void onBubbleShown() {
        bubbleShown = true;
    }

    public final boolean isSortMode() {
        return sortAdapter != null && sortAdapter.isSortMode();
    }

    public final boolean isNoSelection() {
        return sortAdapter != null && sortAdapter.isNoSelection();
    }


    /**
     * In floor mode, returns the last text given to setSortText, which starts as an empty string.
     */
    public final String getSelectedTabId() {
        if (sceneTabMode) {
            return sortTextValue;
        }
        return sortAdapter != null ? sortAdapter.getSelectedTabId() : null;
    }

    public final List<SortConfigEntity.SingleSortEntity> getSortList() {
        return sortEntities;
    }

    public final RecyclerView getRecyclerView() {
        return sortRecyclerView;
    }

    public final SortTabAdapter2 getAdapter() {
        return sortAdapter;
    }

    public final boolean isTabShown() {
        return tabShown;
    }

    /**
     * Skipped entirely while the background is hidden. Otherwise the container gets the gray bar
     * drawable when layout is enabled and the bar is expanded, and a plain color when collapsed.
     * It gets no background only when the bar is not visible, the background is disabled and
     * transparent mode is on. Each choice, and the divider image loaded remotely, has a dark and a
     * light variant; the filter button is restyled last.
     */
    public final void refreshBackground() {
        if (isNoBackground) {
            return;
        }
        if (this.isBarVisible || this.isBackgroundEnabled || !this.isTransparentMode) {
            if (isLayoutEnabled && !isCollapsed) {
                ViewUtil.setBackgroundDrawableRes(sceneTabContainer, ViewUtil.isDarkMode() ? R.drawable.lib_search_double_layer_graybar_dark : R.drawable.lib_search_double_layer_graybar);
            } else {
                ViewUtil.setBackgroundColorRes(sceneTabContainer, ViewUtil.isDarkMode() ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_ffffff);
            }
        } else if (sceneTabContainer != null) {
            ViewCompat.setBackground(sceneTabContainer, null);
        }

        String imageUrl = ViewUtil.isDarkMode()
                ? "https://m.360buyimg.com/mobile/jfs/t1/266918/4/13189/642/678d1f86Fc80c3e6c/a60699200f97e8b0.png"
                : "https://m.360buyimg.com/mobile/jfs/t1/267159/34/13738/682/678d1d62F938a47b9/825e10fa859a87b0.png";
        RemoteImageUtil.setViewBg(dividerLine, imageUrl, null);
        updateFilterButton();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            int deltaX = x - lastTouchX;
            int deltaY = y - lastTouchY;
            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 10) {
                boolean canScrollRight = sortRecyclerView.canScrollHorizontally(1);
                boolean canScrollLeft = sortRecyclerView.canScrollHorizontally(-1);
                boolean isScrollingLeft = deltaX < 0;
                boolean isScrollingRight = deltaX > 0;
                if ((!canScrollRight && isScrollingLeft) || (!canScrollLeft && isScrollingRight)) {
                    return true;
                }
            }
        }
        // The point is saved for each event that is not intercepted, so every move is compared
        // with the one before it; an intercepted move leaves the old point in place.
        lastTouchX = x;
        lastTouchY = y;
        return super.onInterceptTouchEvent(motionEvent);
    }
}
