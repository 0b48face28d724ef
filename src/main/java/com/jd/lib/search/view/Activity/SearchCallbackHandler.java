/*
 * One object that serves as the bridge executor, filter panel, mode and search view callback for
 * several search activities. Most callbacks are empty. Each non-empty one casts the stored
 * activity to the class it needs: feed page, search page, shopping guide page or product list. A
 * handler must therefore get only the callbacks that match the activity it was built with, or the
 * cast throws ClassCastException.
 */
package com.jd.lib.search.view.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.callback2.SearchViewCallback;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.jump.TagState;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.util.ModeCallback;
import com.jd.lib.search.view.filterpanel.FilterPanelPopListener;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.BaseActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class SearchCallbackHandler implements TNApiExecutor, FilterPanelPopListener, ModeCallback, SearchViewCallback {

    final BaseActivity activity;

    public SearchCallbackHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderData(TagState tagState) {
    }

    @Override
    public void onKeywordEntity(KeywordOriginSearchEntity keywordOriginSearchEntity) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public void onViewDetached(View view) {
    }

    /**
     * Only the action name reaches the feed activity, and the call returns null.
     */
    @Override
    public Object execute(WeakReference weakReference, TNExternalApi tnExternalApi, String action, Object... args) {
        JSONObject weexJson = (JSONObject) BridgeArgs.getFirstJsonObject(args);
        ((JDBaseFeedPageActivity) activity).handleNativeAction(action);
        return null;
    }

    /**
     * Calls that skip the thread check are ignored and return null.
     */
    @Override
    public Object executeWithoutCheckThread(WeakReference weakReference, TNExternalApi tnExternalApi, String s, Object... objects) {
        return null;
    }

    @Override
    public void onChannelConfig(ChannelSelectorConfigBean channelSelectorConfigBean) {
    }

    @Override
    public void onFooterData(TagState tagState) {
    }

    @Override
    public void onBackupClick(int startIndex, String field, String value) {
    }

    @Override
    public void onModeResolved(String newMode) {
        SearchActivity searchActivity = ((SearchActivity) activity);
        // Native mode gives the preload helper the view model and builds the local views. Taro
        // mode gives it the view model and shows the Taro page. H5 mode finishes the search page,
        // and any other mode does nothing. A null mode throws NullPointerException at the switch.
        switch (newMode) {
            case "JDSearch_origin":
                SearchActivity.getPreloadHelper(searchActivity).setViewModel(searchActivity.getViewModel());
                searchActivity.initViews();// 本地页面初始化
                break;
            case "JDSearch_taro":
                SearchActivity.getPreloadHelper(searchActivity).setViewModel(searchActivity.getViewModel());
                SearchActivity.getPreloadHelper(searchActivity).showTaroPage();
                break;
            case "JDSearch_h5":
                searchActivity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTipShow(String tip) {
    }

    @Override
    public void onLoadEnd() {
        ((SearchShoppingGuideActivity) activity).onTitleBack();
    }

    @Override
    public void onSearchTypeChanged(String start, boolean autoSearch) {
    }

    @Override
    public void onKeywordChanged(@Nullable String keyword) {
        // Starts a new search page with no transition animation. The hotword extra is set only for
        // a non-empty keyword, so a null or empty keyword opens the page without one.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra("hotword", keyword);
        }
        ((SearchShoppingGuideActivity) activity).startActivity(intent);
    }

    /**
     * Always reports the result as not empty.
     */
    @Override
    public boolean isEmptyResult() {
        return false;
    }

    @Override
    public void onViewClicked(View view) {
    }

    /**
     * Needs the product list activity; the panel asks it to redraw the sort tab.
     */
    @Override
    public void panelRefreshSortTab() {
        ((ProductListActivity) activity).refreshSortTab();
    }

    /**
     * Panel data goes straight to the product list presenter to update its filters.
     */
    @Override
    public void parsePanelData(JDJSONObject json) {
        ((ProductListActivity) activity).getPresenter().updateFilters(json);
    }

    /**
     * Params are replaced and the list refreshed first. The selected filter count is read after
     * that, so the count passed on reflects the new filters.
     */
    @Override
    public void refreshProductListByFilter(JSONObject jsonObject) {
        ((ProductListActivity) activity).getPresenter().replaceParamsAndRefresh(jsonObject);
        ((ProductListActivity) activity).updateFilterCount(((ProductListActivity) activity).getPresenter().getSelectedFilterCount());
    }
}
