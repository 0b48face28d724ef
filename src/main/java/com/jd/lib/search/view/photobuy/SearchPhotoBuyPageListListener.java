/*
 * The contract a photo-buy page view implements on top of SearchResultView. It covers request
 * hooks, loading, error and empty states, header data, and access to the list, the header view,
 * and tracking parameters.
 */
package com.jd.lib.search.view.photobuy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyGuidesEntity;
import com.jd.lib.search.view2.SearchResultView;
import com.weltetia.common.search.isv.ISVTabInterface;

import org.json.JSONObject;

public interface SearchPhotoBuyPageListListener extends SearchResultView {
    void beforePhotoBuyRequest();

    /**
     * Receives the request result as a JDJSONObject, while the tracking getters below return
     * org.json objects.
     */
    void finishPhotoBuyRequest(JDJSONObject jsonObject);

    void showErrorView(boolean showErrorMessage,String errorMessage);

    void showEmptyView(boolean empty);

    void setHeaderData(SearchPhotoBuyGuidesEntity searchPhotoBuyGuidesEntity);

    void finishPhotoBuyRender();

    void notifyFastCancelFilter(String mIsEndSellDate);

    void showLoadingView();

    JSONObject getAllFloorRequestData();

    ISVTabInterface getISVTabInterface();

    RecyclerView getRecyclerView();

    View getHeaderView();
    JSONObject getTnFloorMtaParams();

    JSONObject tnGetMtaParams();

    String getScanCodeAllResult();

    void executeEmptyPageResetFilterRequest();
}
