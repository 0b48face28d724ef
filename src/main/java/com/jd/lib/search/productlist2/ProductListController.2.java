package com.jd.lib.search.productlist2;

import android.text.TextUtils;

import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.filter.ProductListAdapter2;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterItem;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.view.ProductListViewImpl;
import com.weltetia.common.recommend.RecommendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class keeps two parallel ware lists. currentWares feeds the list adapter and adProductList
 * feeds the grid adapter, and both must receive the same inserts.
 */
public class ProductListController {
    private ProductListPresenter listPresenter;
    private ProductListView listView;

    private ArrayList<WareInfoBean> currentWares = new ArrayList<>();
    private ArrayList<WareInfoBean> adProductList = new ArrayList<>();
    public int currentPage = 1;
    public int pageIndex;
    private ProductListAdapter2 listAdapter;
    private ProductListAdapter gridAdapter;
    private SearchFilterState searchData;

    /**
     * 展示空页面，并收集已选中的筛选项标签
     *
     * @param isNeedReportMta 是否需要上报mta
     */
    private void reportEmptyPage(boolean isNeedReportMta) {
        // Without a presenter, no empty page is shown and nothing is reported.
        if (listPresenter == null) return;
        ((ProductListViewImpl) listView).hideHeader();
        ProductTempParamEntity tempParamEntity = listPresenter.tempParamEntity;
        SearchFilterState filterState = searchData;
        if ((tempParamEntity != null && !tempParamEntity.hasBackUpReport && getSearchData().backupEntity != null)) {
            // The flag is set before reporting, so the backup result is reported at most once per
            // tempParamEntity.
            tempParamEntity.hasBackUpReport = true;
            ((ProductListMtaReporter) listPresenter.getAdapter()).reportBackup(filterState.backupEntity, pageIndex);
        }

        bindListView();

        ProductListEmptyEntity entity = new ProductListEmptyEntity();
        entity.entity = filterState.backupEntity;
        entity.searchInfo = listPresenter.getIntentEntity().searchInfo;
        entity.channelNoDataText = listPresenter.getIntentEntity().channelNoDataText;
        // The empty page always reports itself as page 1.
        entity.currentPageNum = 1;

        List<FilterOutEntity> filterOutEntities = listPresenter.getFilterOutEntities();
        if (SearchDataUtils.isEmptyList(filterOutEntities)) {
            // An empty list rather than null is set, so the adapters always get a list.
            entity.tagEntityList = new ArrayList<>();
        } else {
            ArrayList<EmptyPageFilterOutTagEntity> tagList = new ArrayList<>();
            for (FilterOutEntity filterOutEntity : filterOutEntities) {
                if (filterOutEntity == null) continue;
                if (filterOutEntity.dateType == 2
                        && filterOutEntity.jdServiceFilter != null
                        && filterOutEntity.jdServiceFilter.isChecked()) {
                    //服务
                    EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                    emptyPageFilterOutTagEntity.dateType = 2;
                    emptyPageFilterOutTagEntity.showName = filterOutEntity.jdServiceFilter.showName;
                    emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                    tagList.add(emptyPageFilterOutTagEntity);
                } else if (filterOutEntity.dateType == 1
                        && filterOutEntity.activityEntity != null
                        && filterOutEntity.activityEntity.hasClicked
                        && !TextUtils.isEmpty(filterOutEntity.activityEntity.promotionName)) {
                    //满减活动
                    EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                    emptyPageFilterOutTagEntity.dateType = 1;
                    emptyPageFilterOutTagEntity.showName = filterOutEntity.activityEntity.promotionName;
                    emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                    tagList.add(emptyPageFilterOutTagEntity);
                } else if ((filterOutEntity.dateType == 4
                        || filterOutEntity.dateType == 13)
                        && filterOutEntity.searchFilter != null
                        && !filterOutEntity.searchFilter.isSelectedEmpty()) {

                    // Indexes of -1 or beyond the item list are skipped rather than thrown on.
                    for (Integer selectIndex : filterOutEntity.searchFilter.getCurrentCopySelectedOrders()) {
                        List<Item> items = filterOutEntity.searchFilter.getItems();
                        if (items != null
                                && items.size() > selectIndex
                                && selectIndex != -1) {
                            Item item = items.get(selectIndex);
                            if (item == null) continue;
                            EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                            // Types 4 and 13 both produce a tag with type 4.
                            emptyPageFilterOutTagEntity.dateType = 4;
                            emptyPageFilterOutTagEntity.showName = item.showName;
                            emptyPageFilterOutTagEntity.selectIndex = selectIndex;
                            emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                            // isBrand is true only when expandSortName equals this fixed string.
                            emptyPageFilterOutTagEntity.isBrand = TextUtils.equals("\u54c1\u724c", filterOutEntity.searchFilter.expandSortName);
                            tagList.add(emptyPageFilterOutTagEntity);
                        }
                    }
                } else if (filterOutEntity.dateType == 5
                        && filterOutEntity.timeLineOutFilter != null
                        && filterOutEntity.timeLineOutFilter.mSelectDeliveryTime != null) {
                    EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                    emptyPageFilterOutTagEntity.dateType = 5;
                    emptyPageFilterOutTagEntity.showName = filterOutEntity.timeLineOutFilter.mSelectDeliveryTime.tag;
                    emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                    tagList.add(emptyPageFilterOutTagEntity);
                } else if (filterOutEntity.dateType == 9
                        && filterOutEntity.shopFilterEntity != null
                        && filterOutEntity.shopFilterEntity.shopFilters != null) {

                    for (int i = 0; i < filterOutEntity.shopFilterEntity.shopFilters.size(); i++) {
                        ShopFilterItem shopFilterItem = filterOutEntity.shopFilterEntity.shopFilters.get(i);
                        if (shopFilterItem != null && shopFilterItem.isChecked()) {
                            EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                            emptyPageFilterOutTagEntity.dateType = 9;
                            emptyPageFilterOutTagEntity.showName = shopFilterItem.shopFilterName;
                            // selectIndex comes from the item's own indexLocal, not the loop
                            // counter.
                            emptyPageFilterOutTagEntity.selectIndex = shopFilterItem.indexLocal;
                            emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                            tagList.add(emptyPageFilterOutTagEntity);
                        }
                    }

                } else if (filterOutEntity.dateType == 10
                        && filterOutEntity.deliveryTimeMergeFilter != null
                        && SearchDataUtils.isNotEmptyList(filterOutEntity.deliveryTimeMergeFilter.mergeFilterList)) {
                    for (DeliveryTimeMergeFilterEntity.MergeFilterListItem vo : filterOutEntity.deliveryTimeMergeFilter.mergeFilterList) {
                        // Only items that pass checkValid and are checked become tags.
                        if (vo != null && vo.checkValid() && vo.isChecked()) {
                            EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                            emptyPageFilterOutTagEntity.dateType = 9;
                            emptyPageFilterOutTagEntity.showName = vo.showName;
                            emptyPageFilterOutTagEntity.selectBodyKey = vo.bodyKey;
                            emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                            tagList.add(emptyPageFilterOutTagEntity);
                        }
                    }
                } else if (filterOutEntity.dateType == 11
                        && filterOutEntity.mHealthyFilterEntity != null
                        && SearchDataUtils.isNotEmptyList(filterOutEntity.mHealthyFilterEntity.mdcItemInfoList)) {
                    for (HealthyFilterItem healthyFilterItem : filterOutEntity.mHealthyFilterEntity.mdcItemInfoList) {
                        // Unchecked entries, or entries without a name, give no tag.
                        if (healthyFilterItem == null || TextUtils.isEmpty(healthyFilterItem.showName) || !healthyFilterItem.mIsChecked) {
                            continue;
                        }
                        EmptyPageFilterOutTagEntity emptyPageFilterOutTagEntity = new EmptyPageFilterOutTagEntity();
                        emptyPageFilterOutTagEntity.dateType = 11;
                        emptyPageFilterOutTagEntity.showName = healthyFilterItem.showName;
                        emptyPageFilterOutTagEntity.filterOutEntity = filterOutEntity;
                        tagList.add(emptyPageFilterOutTagEntity);
                    }
                }
            }
            entity.tagEntityList = tagList;
        }

        // With no search config, fast cancel is hidden, and that also turns off the tag report
        // below.
        entity.isShowFilterFastCancel = filterState.getSearchConfig() == null ? false
                : filterState.getSearchConfig().isSupportFilterFastCancel();
        entity.isHideAllSiteSearch = filterState.hideAllSiteSearch;
        entity.needReportMta = isNeedReportMta;

        // Both adapters get the entity before either refreshes.
        if (listAdapter != null) {
            listAdapter.setEmptyEntity(entity);
        }
        if (gridAdapter != null) {
            gridAdapter.setEmptyEntity(entity);
        }
        if (listAdapter != null) {
            listAdapter.refreshEmptyPage();
        }
        if (gridAdapter != null) {
            gridAdapter.refreshEmptyPage();
        }

        //需要上报mta
        if (entity.isShowFilterFastCancel
                && SearchDataUtils.isNotEmptyList(entity.tagEntityList)
                && isNeedReportMta) {
            ((ProductListMtaReporter) listPresenter.getAdapter()).reportFilterFastCancelTags(entity.tagEntityList);
        }
    }

    /**
     * 在被点击商品之后插入推荐商品，列表和网格两种布局同时插入
     *
     * @param recommendEntity
     */
    public static void insertRecommendations(ProductListController controller, ClickRecommendEntity recommendEntity) {
        // This only runs when at least one recommendation came back.
        if (recommendEntity.data.size() >= 1) {

            final ArrayList<WareInfoBean> wares = controller.currentWares;
            int listPosition = wares.indexOf(recommendEntity.clickProduct);
            int gridDataPosition = controller.adProductList.indexOf(recommendEntity.clickProduct);

            // indexOf gives -1 when the clicked product is no longer in one of the two lists. In
            // that case nothing is inserted.
            if (listPosition == -1 || gridDataPosition == -1) {
                // “猜你喜欢”被点击的item已经删除
                return;
            }

            final ArrayList recommendWares = controller.buildClickRecommendList(recommendEntity, controller.searchData);
            // Stop if the builder produced no wares to insert.
            if (SearchDataUtils.isEmptyList(recommendWares)) {
                return;
            }

            int insertListPosition = -1;
            int insertGridDataPosition = -1;
            if (listPosition < wares.size() && controller.listAdapter != null) {
                // Because listPosition is below size, this is at most wares.size(). That value
                // appends after the last ware.
                insertListPosition = Math.min(listPosition + 1, wares.size());
            }

            if (gridDataPosition < controller.adProductList.size() && controller.gridAdapter != null) {
                // The grid adapter position is the data position plus the header count. The left
                // or right column of that view decides where the next slot is.
                final int gridPosition = gridDataPosition + controller.gridAdapter.getHeaderLayoutCount();
                boolean isLeftView = RecommendUtils.isViewInLeft(
                        controller.listView.getRecyclerView().findViewHolderForAdapterPosition(gridPosition));
                int insertPosition = controller.findNextPosition(gridPosition, isLeftView);
                //转换为数据位置，减去头部数量
                insertPosition -= controller.gridAdapter.getHeaderLayoutCount();
                insertGridDataPosition = Math.min(insertPosition, controller.adProductList.size());
            }

            // Both lists are changed only when both insert positions were found, so the list and
            // grid layouts always get the same recommendations. If either adapter is missing,
            // neither list is changed.
            if (insertListPosition != -1 && insertGridDataPosition != -1 && controller.listAdapter != null) {
                // The clicked ware is flagged before addAll, so the index still points at it
                // whatever the insert position.
                wares.get(listPosition).alreadyRecommend = true;
                wares.addAll(insertListPosition, recommendWares);
                // Positions shift after the insert, so every row from the insert point to the end
                // is rebound. Example: 10 wares, click at 3, 2 recommendations: insert at 4 and
                // notify 2 inserted. The size becomes 12, so 8 rows are marked changed, each
                // offset by the header count.
                controller.listAdapter.notifyItemRangeInserted(
                        insertListPosition + controller.listAdapter.getHeaderLayoutCount(), recommendWares.size());
                controller.listAdapter.notifyItemRangeChanged(
                        insertListPosition + controller.listAdapter.getHeaderLayoutCount(),
                        wares.size() - insertListPosition);
            }

            if (insertListPosition != -1 && insertGridDataPosition != -1 && controller.gridAdapter != null) {
                // The grid flag is set before addAll for the same reason as in the list layout,
                // because an insert at or before gridDataPosition would shift the clicked item.
                controller.adProductList.get(gridDataPosition).alreadyRecommend = true;
                // The same recommendWares instances are shared by both lists.
                controller.adProductList.addAll(insertGridDataPosition, recommendWares);
                controller.gridAdapter.notifyItemRangeInserted(
                        insertGridDataPosition + controller.gridAdapter.getHeaderLayoutCount(), recommendWares.size());
                controller.gridAdapter.notifyItemRangeChanged(
                        insertGridDataPosition + controller.gridAdapter.getHeaderLayoutCount(),
                        controller.adProductList.size() - insertGridDataPosition);
            }
        }
    }
}
