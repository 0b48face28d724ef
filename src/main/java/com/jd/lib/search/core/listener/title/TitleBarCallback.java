package com.jd.lib.search.core.listener.title;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.view.View;

import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.ConvergeTopBannerInfo;
import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the converge (promotion / coupon) list page offers its view model and list helpers: loading,
 * empty and error states, the list, the sort and filter bars, the total-cost bar and the back-to-top
 * button. Each member is named as the page (ConvergeListActivity) declares it.
 */
public interface TitleBarCallback {
    void showLoading();

    void hideLoading();

    void showProductList();

    void showEmptyView(String warnMsg);

    void hideEmptyView();

    void showErrorView(int type);

    void hideErrorView();

    RecyclerView getProductListView();

    void refreshPromotionHeader();

    void hidePromotionHeader();

    void onWareItemClick(WareInfoBean bean, IntentConvergeEntity entity);

    void onSortTabSelected(int type);

    void showFilterOutList(List<FilterOutEntity> filterOutList);

    void showFilterTabUnderSort();

    void setFilterTabEnabled(boolean isEnabled);

    void resetFilterTab();

    void resetSortTab();

    void updateSortTab(int showType);

    void hideFilterAndSortLayouts();

    /** Hides the filter tab and clears its items. */
    void showFilterTab();

    void toggleFilterDrawer();

    /** The add-to-cart animation from the given view towards the cart icon. */
    void reportFilterClick(View filterDemoView, String filterName);

    void setToTopMaxValue(int maxValue);

    void showToTop();

    void scheduleHideToTop();

    void hideToTop();

    void setToTopValue(int value);

    void setFrontSceneShown(boolean isShown);

    void resetSearchTitle();

    void setSearchTitleHint(String label, String value);

    void setSearchKeyword(String keyword);

    void showTopBanner(ProductListEntity resEntity, ConvergeTopBannerInfo topBannerInfo);

    void setShopAtyVisible(boolean isAtyVisible);

    void hideShopAty();

    void showSortTabWithTip();

    void updateCartCount();

    void updateSortTabs(String categoryname, boolean isTab);

    void showCategoryList(ArrayList<Catelogy> categories);

    void showCategoryWithSelection(String s, ArrayList<Catelogy> catelogyList, String categoryName);

    void updateSortTabState(int index);

    void setExchangeTip(String tip);

    void setTotalCostPrice(String price);

    void setTotalCostVisible(boolean isVisible);

    void setExchangeVisible(boolean isExchangeVisible);

    void showSettleButtons();

    void setLadderMsgVisible(boolean isLadderMsgVisible);

    void setLadderMsgText(String hintMsg);

    void onScrollChanged(int scrolledY);

    int getContentTopOffset();

    boolean isSearchTitleExpanded();

    /** A new intent for the page (the converge list keeps the one it was opened with). */
    void handleIntent(Intent intent);
}
