/*
 * Null implementation of ProductListView that draws nothing and reports nothing as loading,
 * refreshing or ready. Its void methods have empty bodies, its boolean queries return false and
 * its object getters return null. getSelectedTab returns -1, and getColumnCount reads
 * DisplayUtil.getAppWidth. It does not override the default hooks from ProductListView and
 * SearchBaseView, so they keep their default behaviour.
 */
package com.jd.lib.search.view2;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.util.DisplayUtil;

import org.json.JSONObject;

public class EmptyProductListView implements ProductListView {

    @Override
    public final void setSortEnabled(boolean isOnSale)
    {

    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    @Override
    public final void setRefreshing(boolean refreshing) {

    }

    @Override
    public final void showSearchKeyword(String keyword) {

    }

    @Override
    public final void dismissSuggestions()
    {

    }

    @Override
    public final void setLoadMore(boolean hasMore) {

    }

    @Override
    public final void renderProductList(ProductListEntity data) {

    }

    @Override
    public final void showNoticeBar(String title, String content, boolean showContent) {

    }

    @Override
    public final void addFilter(String title, String data, boolean isAdditive) {

    }

    @Override
    public final void clearList() {

    }

    @Override
    public final int getColumnCount() {
        // Unlike the other getters, this is not a constant: the value comes from
        // DisplayUtil.getAppWidth on each call.
        return DisplayUtil.getAppWidth();
    }

    @Override
    public final void scrollToTop() {

    }

    @Override
    public final RecyclerView getRecyclerView() {
        // Callers get null here, as they do from getBannerContainer and getHeaderView, and must
        // check before touching the list.
        return null;
    }

    @Override
    public final void updateProductList(ProductListEntity productListData, int color) {

    }

    @Override
    public final void showFooter() {

    }

    @Override
    public final boolean hasMorePages() {
        // Both this and isLoadingMore report false whatever setLoadMore was given, because
        // setLoadMore stores nothing.
        return false;
    }

    @Override
    public final boolean isLoadingMore() {
        return false;
    }

    @Override
    public final int getSelectedTab() {
        // This is -1 rather than an index, so code that indexes tabs with this value has to test
        // for it first.
        return -1;
    }

    @Override
    public final void resetFilters() {

    }

    @Override
    public final void hideFilterPanel() {

    }

    @Override
    public final void applyExtras(JSONObject ext) {

    }

    @Override
    public final void showKeywordOrigin(KeywordOriginSearchEntity entity) {

    }

    @Override
    public final void hideKeywordBar() {

    }

    @Override
    public final void showGuide() {

    }

    @Override
    public final void showNoResult() {

    }

    @Override
    public final FrameLayout getBannerContainer() {
        return null;
    }

    @Override
    public final boolean isNetworkError() {
        return false;
    }

    @Override
    public final void showTip(String tip) {

    }

    @Override
    public final void hideHeader() {

    }

    public final boolean isRetain() {
        return false;
    }

    @Override
    public final void resetScroll() {

    }

    @Override
    public final void showKeyword(String keyword) {

    }

    @Override
    public final boolean isRefreshing() {
        return false;
    }

    @Override
    public final void showQuery(String query) {

    }

    @Override
    public final void showRetry() {

    }

    @Override
    public final void showSuggestion(String suggestion) {

    }

    @Override
    public final boolean isDataReady() {
        // Stays false even after renderProductList or updateProductList, because neither keeps
        // anything.
        return false;
    }

    @Override
    public final void notifyDataChanged() {

    }

    @Override
    public final void dismissDialog() {

    }

    @Override
    public final boolean isEmptyState() {
        return false;
    }

    @Override
    public final boolean isPriceFilterOn() {
        return false;
    }

    @Override
    public final boolean handleResult(JDJSONObject data, ProductListEntity oldData) {
        // Reports false for any data, including null, without reading either argument.
        return false;
    }

    @Override
    public final LinearLayout getHeaderView() {
        return null;
    }

    @Override
    public final boolean isSearching() {
        return false;
    }

    @Override
    public final boolean onBackPressed(boolean isSystemOption) {
        return false;
    }

    @Override
    public final boolean isHeaderVisible() {
        // Because this is false, the inherited isTopMarginHidden returns true for this view.
        return false;
    }

    @Override
    public final void setHeaderVisible(boolean show) {

    }

    public final void showToast(String content) {

    }

    @Override
    public final void setSearchNew(boolean isSearchNew) {

    }

    @Override
    public final void clickGlobalSearch(JDJSONObject map) {

    }

    @Override
    public final void showFilterPanel() {

    }
}
