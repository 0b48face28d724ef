/*
 * Drives the scene-style sort bar on the product list page. bindActivity finds the bar view, and
 * updateSortTab strips hidden and null entries from the menu data, measures composite-sort titles,
 * applies layout params from the page config and binds the bar. onSortItemClick routes clicks by
 * entry type and sortType to the filter panel, the address pickers, a composite-sort popup or a
 * direct sort change through the data provider. Shared state is the bar view, the filtered list,
 * the hidden-sort flag and the height-lock flag. bindActivity has to run first, because most bar
 * operations return early while sortTab is null.
 */
package com.jd.lib.search.sort;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity.SingleSortEntity;
import com.jd.lib.search.filter.SortTabAdapter;
import com.jd.lib.search.sort2.SortChildSubListener;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.DisplayUtil;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.baseview.ProductListSceneSortTab;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;
import com.weltetia.common.unification.router.CallBackWithReturnListener;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 切换搜索样式-排序栏
 */

public class SceneSortPresenter extends BaseSearchHolder implements SortChildSubListener {

    private ProductListSceneSortTab sortTab;
    /**
     * Holds the same list object as the entity's menuBar.data after hidden and null entries were
     * removed in place; it is the list last handed to bind.
     */
    List<SortConfigEntity.SingleSortEntity> sortData;
    /**
     * 搜索结果是否包含hidden排序
     */
    private boolean hasHiddenSort;
    /**
     * 控制严格限制sortTab高度flag
     */
    private boolean sortTabHeightLocked = false;

    public SceneSortPresenter(ProductListActivity activity, ProductListPresenter dataProvider) {
        super(activity, dataProvider);
    }

    /**
     * 排序popup关闭后还原图标并刷新对应项
     */
    public static void onSortPopupDismissed(SceneSortPresenter presenter, RecyclerView.ViewHolder holder) {
        // Rotates the icon back only for sort-tab holders, but refreshes the item at the holder's
        // adapter position for any holder type.
        if (presenter.sortTab != null && holder != null) {
            if (holder instanceof SortTabAdapter.SortTabViewHolder) {
                SearchPageUtils.rotateIconBack(((SortTabAdapter.SortTabViewHolder) holder).sortIconView);
            }
            presenter.sortTab.notifyItemChangedAt(holder.getAdapterPosition());
        }
    }

    /**
     * Gives SceneSortTabUpdateTask access to the private bar view from within the package.
     */
    static ProductListSceneSortTab sortTabOf(SceneSortPresenter presenter) {
        return presenter.sortTab;
    }

    public ProductListSceneSortTab getSortTab() {
        return sortTab;
    }

    /** The popup open under the scene sort bar (null when none was built). */
    public final com.jd.lib.search.popup2.SortPopupWindow getFilterPopup() {
        return sortTab != null ? sortTab.getSortPopup() : null;
    }

    /** The filter entry joins the scene sort bar at position: its exposure is reported. */
    public final void addFilterEntity(SingleSortEntity entity, int position) {
        if (exposureTracker != null) {
            exposureTracker.reportSearchFilterExpo(entity, position);
        }
    }

    /**
     * 隐藏排序栏
     */
    public final void hideSortTab() {
        ViewUtil.setGone(sortTab);
    }

    /**
     * 更新排序tab
     */
    public final void updateSortTab(ProductListEntity entity, int sortIndex, boolean isForce) {
        if (sortTab == null || activity == null || dataProvider == null) {
            return;
        }
        if (dataProvider.getSearchConfig().sortTabDisabled) {
            return;
        }

        // A bar that is already bound keeps its data; only its theme is refreshed and it is shown
        // again.
        if ((isForce || hasSortConfig(dataProvider)) && sortTab.isBound()) {
            //在需要显示排序tab且sortTab已经绑定过, 则不更新数据, 只改调用颜色模式
            sortTab.onThemeChanged();
            ViewUtil.setVisible(sortTab);
            return;
        }
        // Because the bound case returned above, this branch runs only for an unbound bar that is
        // either forced or backed by a sort config.
        if (!sortTab.isBound() && isForce || hasSortConfig(dataProvider)) {
            // Reset before filtering so the flag reflects only this response.
            hasHiddenSort = false;
            SortConfigEntity menuBar = entity.menuBar;
            List<SortConfigEntity.SingleSortEntity> mMenuSortData = menuBar != null ? menuBar.data : null;
            //遍历移除hidden排序，并设置是否包含隐藏排序的标志位
            if (!SearchDataUtils.isEmptyList(mMenuSortData)) {
                // The iterator removes entries from the entity's own list, so null and type "3"
                // entries are gone from menuBar.data as well.
                Iterator<SortConfigEntity.SingleSortEntity> iterator = mMenuSortData.iterator();
                while (iterator.hasNext()) {
                    SortConfigEntity.SingleSortEntity singleSortEntity = iterator.next();
                    if (singleSortEntity == null) {
                        iterator.remove();
                        continue;
                    } else if (TextUtils.equals(singleSortEntity.type, "3")) {
                        hasHiddenSort = true;
                        iterator.remove();
                    }
                }
                //给排序标题赋值
                for (int i = 0; i < mMenuSortData.size(); i++) {
                    // Every remaining entry has itemWidth set to 0 first, so only composite
                    // entries with a non-null first child keep a measured width.
                    SortConfigEntity.SingleSortEntity mSing = mMenuSortData.get(i);
                    mSing.itemWidth = 0;
                    if (TextUtils.equals(mSing.sortType, "1")) {
                        final List<SortConfigEntity.SortChildEntity> sortChilds = mSing.sortChilds;
                        if (SearchDataUtils.isNotEmptyList(sortChilds) && sortChilds.get(0) != null) {
                            // A composite entry takes its shown name and its sortBody from its
                            // first child.
                            mSing.name = sortChilds.get(0).selectName;
                            mSing.sortBody = sortChilds.get(0).sortBody;
                            float size = ViewUtil.getAdaptedTextSize(activity, 14f);
                            String titleStr = mSing.name;
                            Typeface typeface = Typeface.DEFAULT_BOLD;
                            //计算文字宽度
                            float result;
                            if (titleStr == null) {
                                result = 0f;
                            } else {
                                Paint paint = new TextPaint();
                                paint.setTypeface(typeface);
                                // Text size is the adapted 14 value times the scaled density, so
                                // measureText returns pixels for bold text.
                                paint.setTextSize(BaseInfo.getScaledDensity() * size);
                                result = paint.measureText(titleStr);
                            }
                            // Rounds half up for non-negative widths, for example 57.5 becomes 58
                            // and 57.4 becomes 57.
                            mSing.itemWidth = (int) (result + 0.5);
                            if (SearchDataUtils.isNotEmptyList(sortChilds)) {
                                //复合排序子tab使用一致的itemWidth
                                for (SortConfigEntity.SortChildEntity child : sortChilds) {
                                    // All children share the parent's width so the label keeps one
                                    // size whichever child is selected.
                                    child.itemWidth = mSing.itemWidth;
                                }
                            }
                        }
                    }
                }
            }
            sortData = mMenuSortData;
            // An empty list after filtering hides the bar without binding, so a later call still
            // finds it unbound and can try again.
            if (SearchDataUtils.isEmptyList(mMenuSortData)) {
                ViewUtil.setGone(sortTab);
                return;
            } else {
                View sortListView = (RecyclerView) sortTab.findViewById(R.id.ware_sort_tab_list);
                View sortFilterLabel = (TextView) sortTab.findViewById(R.id.txt_filter_btn);
                View filterDivider = sortTab.findViewById(R.id.filter_divider_line);
                if (sortListView != null && sortFilterLabel != null && filterDivider != null) {
                    //配置了有效的sortTab布局参数时按配置调整高度和边距, 否则还原布局
                    boolean isIncludeBrandTitle = activity.getSearchDataHolder().pageLayoutParam == null ? false : activity.getSearchDataHolder().pageLayoutParam.isVailSortTab();
                    if (!isIncludeBrandTitle) {
                        resetSortTabLayout();
                    } else {
                        // Marks the bar as resized so resetSortTabLayout knows a restore is needed
                        // later.
                        sortTabHeightLocked = true;
                        ProductListEntity.PageLayoutParam.SortTab filterTabLayoutParam = activity.getSearchDataHolder().pageLayoutParam.sortTab;
                        // The margins are treated as dp values and converted with dip2px before
                        // they are applied.
                        int marginTop = SearchDataUtils.parseInt(-1, filterTabLayoutParam.marginTop);
                        int marginBottom = SearchDataUtils.parseInt(-1, filterTabLayoutParam.marginBottom);
                        ViewGroup.LayoutParams params;
                        params = sortTab.getLayoutParams();
                        // Container and list both wrap their content so the height follows the
                        // configured margins instead of the fixed default.
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        sortTab.setLayoutParams(params);

                        params = sortListView.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        sortListView.setLayoutParams(params);

                        params = sortFilterLabel.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // The rules and margins are applied only when the label sits in a
                        // RelativeLayout; the label is pinned to the top right.
                        if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            ((RelativeLayout.LayoutParams) params).topMargin = DPIUtil.dip2px(marginTop);
                            ((RelativeLayout.LayoutParams) params).bottomMargin = DPIUtil.dip2px(marginBottom);

                            sortFilterLabel.setLayoutParams(params);
                        }

                        params = filterDivider.getLayoutParams();
                        // The divider gets the same top alignment and margins and stays left of
                        // the filter button.
                        if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.LEFT_OF, R.id.txt_filter_btn);
                            ((RelativeLayout.LayoutParams) params).topMargin = DPIUtil.dip2px(marginTop);
                            ((RelativeLayout.LayoutParams) params).bottomMargin = DPIUtil.dip2px(marginBottom);

                            filterDivider.setLayoutParams(params);
                        }
                    }
                }
            }
            // The theme is applied after bind and the bar is made visible last.
            sortTab.bind(dataProvider, sortData, this, sortIndex, hasHiddenSort);
            sortTab.onThemeChanged();
            ViewUtil.setVisible(sortTab);
            return;
        }
        // Reached only when the call is not forced and no sort config exists, so the bar is
        // hidden.
        ViewUtil.setGone(sortTab);
    }

    /**
     * 还原排序父tab布局
     */
    private void resetSortTabLayout() {
        // Runs only after the config branch has locked the height, so repeat calls do nothing
        // until the bar is locked again.
        if (!sortTabHeightLocked) {
            return;
        }
        if (sortTab == null) {
            return;
        }
        sortTabHeightLocked = false;

        View sortListView = (RecyclerView) sortTab.findViewById(R.id.ware_sort_tab_list);
        View sortFilterLabel = (TextView) sortTab.findViewById(R.id.txt_filter_btn);
        View filterDivider = sortTab.findViewById(R.id.filter_divider_line);
        if (sortListView == null || sortFilterLabel == null || filterDivider == null) {
            return;
        }
        // The default bar height in dp, converted to pixels just below.
        int sortTabHeight = 36;
        ViewGroup.LayoutParams params;

        params = sortTab.getLayoutParams();
        params.height = DPIUtil.dip2px(sortTabHeight);
        sortTab.setLayoutParams(params);

        params = sortListView.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        sortListView.setLayoutParams(params);

        params = sortFilterLabel.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout.LayoutParams) params).topMargin = 0;
            ((RelativeLayout.LayoutParams) params).bottomMargin = 0;
            sortFilterLabel.setLayoutParams(params);
        }

        params = filterDivider.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.LEFT_OF, R.id.txt_filter_btn);
            ((RelativeLayout.LayoutParams) params).topMargin = 0;
            ((RelativeLayout.LayoutParams) params).bottomMargin = 0;
            filterDivider.setLayoutParams(params);
        }
    }

    /**
     * 选中排序项, 同时清除价格排序
     *
     * @param sortEntity 数据源
     * @param position   选中的position
     */
    private void selectSortEntity(SingleSortEntity sortEntity, int position) {
        if (SearchDataUtils.hasNullArg(dataProvider, sortTab)) {
            return;
        }
        // Choosing a normal sort clears any active price sort first.
        if (dataProvider.getSearchConfig().getPriceSortInfo() != null && dataProvider.getSearchConfig().getPriceSortInfo().getPriceSortValue() != null) {
            dataProvider.getSearchConfig().getPriceSortInfo().clearPriceSort();
            //如果筛选价格为空,就使用排序文案
            if (TextUtils.isEmpty(dataProvider.getSearchConfig().getPriceSortInfo().getPriceFilter())) {
                // With no price filter text left, the bar label falls back to the price sort
                // info's name.
                sortTab.setSortTypeName(dataProvider.getSearchConfig().getPriceSortInfo().name);
            }
        }
        // The data provider returns the position it actually applied, and that value, not the
        // clicked one, moves the bar's selection.
        int realPosition = dataProvider.applySortEntity2(sortEntity, position);
        sortTab.updateSortIndex(realPosition);
    }


    /**
     * 判断搜索结果是否包含排序tab
     */
    private static boolean hasSortConfig(ProductListPresenter dataProvider) {
        // Returns false whenever the named mobile config switch is on; otherwise it returns true
        // only when every link up to the product list's sort is non-null.
        return !SearchPageUtils.isMobileConfigSwitchOn("switchSingleTnSortFixDegrade15330")
                && dataProvider != null
                && dataProvider.productListActivity != null
                && dataProvider.productListActivity.getSearchDataHolder() != null
                && dataProvider.productListActivity.getSearchDataHolder().getProductList() != null
                && dataProvider.productListActivity.getSearchDataHolder().getProductList().sort != null;
    }

    @Override
    public final void bindActivity(ProductListActivity activity) {
        // Must run before the other bar operations, since they check or use sortTab.
        sortTab = (ProductListSceneSortTab) ((Activity) activity).findViewById(R.id.scene_sort_layout);
    }

    public final void onSortSelected(SingleSortEntity sortEntity) {
        if (exposureTracker != null) {
            exposureTracker.onSortSelected(sortEntity);
        }
    }

    public final void onSortClicked(SingleSortEntity sortEntity) {
        if (exposureTracker != null) {
            exposureTracker.onSortClicked(sortEntity);
        }
    }

    public final void onSortFiltered(SingleSortEntity sortEntity) {
        if (exposureTracker != null) {
            exposureTracker.onSortFiltered(sortEntity);
        }
    }

    public final void onSortRemoved(SingleSortEntity sortEntity, int position) {
        if (exposureTracker != null) {
            exposureTracker.onSortRemoved(sortEntity);
        }
    }

    /**
     * 复合排序下子页签选中
     */
    @Override
    public final void onSelect(SortConfigEntity.SortChildEntity sortChild) {
        if (sortTab == null || dataProvider == null) {
            return;
        }
        // The child's sortBody is parsed as the sort index; the popup closes before the label and
        // the sort type are updated.
        int sortIndex = SearchDataUtils.parseInt(-1, sortChild.sortBody);
        sortTab.dismissSortPopup();
        sortTab.updateSortLabel(sortIndex, sortChild.selectName);
        dataProvider.setSortType(sortIndex);
    }

    public final void resetSortTab() {
        ViewUtil.setGone(sortTab);
        if (sortTab != null) {
            sortTab.clearSortTab();
        }
    }

    public final void onSortItemClick(final SingleSortEntity entity,
                                final RecyclerView.ViewHolder holder,
                                final int realIndex,
                                String keyword) {
        // Clicks are ignored until both the bar and the exposure tracker exist, and also for a
        // finishing or destroyed activity.
        if (sortTab == null || exposureTracker == null) {
            return;
        }
        final ProductListActivity activity = this.activity;
        if (activity == null || dataProvider == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Clicks are dropped while a load is running.
        if (dataProvider.isLoading) {
            // 处于loading状态, 点击无效
            return;
        }
        // A negative index skips scrolling but the click is still handled.
        if (realIndex >= 0) {
            sortTab.scrollToPosition(realIndex);
        }
        // Scroll restore and layer state are reset before any branch runs, including branches that
        // end up doing nothing.
        dataProvider.restoreScrollState = false;
        dataProvider.getPageHelper2().resetLayerState();
        if (!TextUtils.equals(entity.type, "1")) {
            // 处理其它的sortTab的点击逻辑
            if (TextUtils.equals(entity.type, "3")) {
                // A type "3" entry opens the filter panel and reports a click with event type 1.
                activity.handleFilterBtnClick(sortTab);
                reportSortClick(realIndex, entity, 1);
            } else if (TextUtils.equals(entity.type, "5")) {
                if (holder instanceof SortTabAdapter.SortTabViewHolder) {
                    SearchPageUtils.rotateIconForward(((SortTabAdapter.SortTabViewHolder) holder).sortIconView);
                }
                // A type "5" entry rotates its icon forward and opens the address drop window; a
                // DismissHandler built with this presenter and the holder is passed in.
                activity.showAddressDropWindow(sortTab, entity, new DismissHandler(this, holder, 0));
            } else if (TextUtils.equals(entity.type, "6")) {
                JDJSONObject params = new JDJSONObject();
                params.put("type", Integer.valueOf(0));
                // A type "6" entry opens the address view; the callback below updates the bar only
                // when it gets non-null data.
                SearchNavigator.openAddressView(dataProvider.getContext(), params, new CallBackWithReturnListener() {
                    @Override
                    public void onComplete(Object data) {
                        if (SearchDataUtils.hasNullArg(data)) {
                            return;
                        }
                        // The address label is rebuilt from the last filter key and search URL,
                        // then results reload from cache and the selection is reported.
                        sortTab.setAddressName(AddressHelper.getDisplayAddress(SceneSortPresenter.this.activity.getSearchDataHolder().lastFilterKey, SceneSortPresenter.this.activity.getSearchDataHolder().searchUrl));
                        dataProvider.reloadFromCache();
                        exposureTracker.onAddressSelected(entity);
                    }
                    @Override
                    public void onComplete() {

                    }
                    @Override
                    public void onError(int i) {
                    }
                });
            }
        } else if (TextUtils.equals(entity.sortType, "1")) {
            // A composite entry opens its child popup only when the adapter is filtered and it has
            // several children; otherwise it is selected like a plain sort.
            if (sortTab.isSortAdapterFiltered() && entity.compositeTabHasMulti()) {
                final int screenHeight = DisplayUtil.getAppHeight();
                final int sortTabPosY;
                if (sortTab != null) {
                    final int[] location = new int[2];
                    sortTab.getLocationOnScreen(location);
                    // location[1] is the bar's top edge in screen pixels.
                    sortTabPosY = location[1];
                } else {
                    sortTabPosY = 0;
                }
                // 排序栏下方空间不足时, 先重新布局再延迟弹出popup
                if ((screenHeight - sortTabPosY - DPIUtil.dip2px(50))
                        < DPIUtil.dip2px(120)
                        && sortTab.getParent() != null) {
                    // The popup-showing flag is raised before relayout and cleared by
                    // SceneSortTabUpdateTask after the popup opens 300 ms later.
                    RecyclerViewBehavior.setPopupShowing(activity, true);
                    sortTab.getParent().requestLayout();
                    activity.post(new SceneSortTabUpdateTask(this, holder, entity), 300);
                } else {
                    sortTab.showPopup(holder, entity.sortChilds);
                }
            } else {
                selectSortEntity(entity, realIndex);
            }
        } else if (TextUtils.equals(entity.sortType, "2")) {
            selectSortEntity(entity, realIndex);
        } else if (TextUtils.equals(entity.sortType, "3")) {
            // do nothing
        }
    }

    public final void notifySortItemChanged(SingleSortEntity entity, int index) {
        if (exposureTracker != null) {
            exposureTracker.onSortItemChanged(entity, index);
        }
    }

    public final void onSortTabChanged(SingleSortEntity selectedEntity, int selectedIndex) {
        if (exposureTracker != null) {
            exposureTracker.onSortTabChanged(selectedEntity, selectedIndex);
        }
    }

    /**
     * 上报sort tab 事件
     */
    private void reportSortClick(int realIndex, SingleSortEntity entity, int type) {
        if (exposureTracker == null || sortTab == null) {
            return;
        }
        JDJSONObject msgBody = new JDJSONObject();
        // pos is one-based and sent as a string, so index 2 is sent as "3"; the event kind goes in
        // the separate type argument, not in this body.
        msgBody.put("pos", realIndex + 1 + "");
        msgBody.put("type", "0");
        //type = 0 曝光, type =1 点击
        exposureTracker.reportSortEvent(msgBody, entity, type);
    }
    /**
     * 上报sort tab exposure
     */
    public final void reportSortItemExposure(SingleSortEntity entity, int realIndex) {
        // Exposure uses the same path as clicks, with event type 0.
        reportSortClick(realIndex, entity, 0);
    }
}
