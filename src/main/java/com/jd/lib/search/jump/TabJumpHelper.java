package com.jd.lib.search.jump;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.lib.search.callback.ControllerTask;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.view.Activity.ProductListActivity;

import org.json.JSONObject;

/**
 * Opens the tab that an inserted ware points to (the nearby-shop tab or the hour-delivery tab):
 * either as a new product list for the keyword that starts on that tab, or, on the degrade path,
 * by selecting the tab in the current list.
 */
public class TabJumpHelper {
    private final ProductListPresenter presenter;

    public TabJumpHelper(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Starts a product list for keyword that opens on params' "productTabKey" tab, with the tab's
     * "pageParams" (a JSON string).
     */
    public static void jump(ProductListActivity activity, ProductListPresenter presenter, String keyword, JSONObject params) {
        if (activity == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        Intent intent = new Intent(activity, ProductListActivity.class);
        intent.putExtra("keyWord", keyword);
        if (params != null) {
            intent.putExtra("productTabKey", params.optString("productTabKey"));
            intent.putExtra("pageParams", params.optString("pageParams"));
        }
        activity.startActivity(intent);
    }

    /**
     * Selects the tab whose ref is jumpType in the current list; without a sort bar to select it
     * in, onResult tells the caller that the jump failed.
     */
    public void jumpWithDegrade(JSONObject tabJson, String jumpType, ControllerTask onResult) {
        ProductListSortPresenter sortPresenter = presenter == null ? null : presenter.getFilterSelectHelper();
        if (sortPresenter == null || tabJson == null) {
            if (onResult != null) {
                onResult.onResult(-1);
            }
            return;
        }
        sortPresenter.selectTabFromParams(tabJson, jumpType, null);
        if (onResult != null) {
            onResult.onResult(0);
        }
    }
}
