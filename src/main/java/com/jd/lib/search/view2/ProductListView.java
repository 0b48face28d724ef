/*
 * Declares what a product-list screen must provide on top of SearchBaseView. The abstract methods
 * cover rendering and updating ProductListEntity pages, load-more and refresh state, filters,
 * keyword display, header visibility and back handling, and access to its RecyclerView, banner
 * container and header. Implementers must supply every abstract method. The default methods at the
 * end are optional, and isTopMarginHidden is derived from isHeaderVisible, so an implementer need
 * not override it.
 */
package com.jd.lib.search.view2;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;

import org.json.JSONObject;

public interface ProductListView extends SearchBaseView {
    void setSortEnabled(boolean isOnSale);

    void showSearchKeyword(String keyword);

    void setLoadMore(boolean hasMore);

    void renderProductList(ProductListEntity data);

    void showNoticeBar(String title, String content, boolean showContent);

    void addFilter(String title, String data, boolean isAdditive);

    void clearList();

    int getColumnCount();

    void scrollToTop();

    /**
     * Implementations may return null, as EmptyProductListView does, so callers check the result
     * before using it.
     */
    RecyclerView getRecyclerView();

    void updateProductList(ProductListEntity productListData, int color);

    void showFooter();

    boolean hasMorePages();

    boolean isLoadingMore();

    int getSelectedTab();

    void applyExtras(JSONObject ext);

    void showKeywordOrigin(KeywordOriginSearchEntity entity);

    void resetScroll();

    void hideKeywordBar();

    void showGuide();

    FrameLayout getBannerContainer();

    boolean isNetworkError();

    void showTip(String tip);

    boolean isRefreshing();

    void setRefreshing(boolean refreshing);

    void showKeyword(String keyword);

    boolean onBackPressed(boolean isSystemOption);

    boolean isDataReady();

    void notifyDataChanged();

    void dismissDialog();

    boolean isEmptyState();

    boolean isPriceFilterOn();

    boolean handleResult(JDJSONObject data, ProductListEntity oldData);

    LinearLayout getHeaderView();

    boolean isSearching();

    void resetFilters();

    boolean isHeaderVisible();

    void setHeaderVisible(boolean show);

    void setSearchNew(boolean isSearchNew);

    void clickGlobalSearch(JDJSONObject map);

    void hideFilterPanel();

    // Hooks the product list controller calls while it renders a page. Each is optional for a
    // screen: the default does nothing, a screen that has the part overrides it.

    default void bindHeaderData(ProductListEntity entity) {
    }

    /** The layer above the list for floating views; null when the screen has none. */
    default ViewGroup getOverlayContainer() {
        // Because the default is null, code that adds floating views must check the result on
        // screens that don't override this.
        return null;
    }

    default void initHeaderView() {
    }

    default void loadRightsSdk(String url) {
    }

    default void onFirstPageShown() {
    }

    default void onLoadMoreComplete() {
    }

    default void refreshTopView() {
    }

    default void setBubbleShowing(boolean showing) {
    }

    default void showLoading(boolean show) {
    }

    default void showOptimalAging() {
    }

    default void showPagePopup(ProductListEntity entity, int pageNum) {
    }

    default void setSortViewVisible(boolean visible) {
    }

    default void setGridStyle(boolean grid) {
    }

    /** Whether the list's top margin is hidden (no header above the first card). */
    default boolean isTopMarginHidden() {
        // Derived rather than stored: an implementation whose isHeaderVisible returns false
        // reports true here, and one that returns true reports false. EmptyProductListView, whose
        // isHeaderVisible always returns false, therefore reports true.
        return !isHeaderVisible();
    }

}
