/*
 * Click handler for the global-search button of the no-result tip row. It sends the ware's page
 * number and a result type through SearchListCallback.clickGlobalSearch and does nothing when no
 * callback was given.
 */
package com.jd.lib.search.bridge;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.callback2.SearchListCallback;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

public final class GlobalSearchClickListener implements View.OnClickListener {
    public final SearchListCallback listener;
    public final WareInfoBean wareInfo;

    public GlobalSearchClickListener(SearchListCallback listener, WareInfoBean wareInfo) {
        this.listener = listener;
        this.wareInfo = wareInfo;
    }

    @Override
    public final void onClick(View v) {
        if (listener == null) {
            return;
        }
        // notResultType is "1" when isShowEmpty is set and "3" otherwise. Example: page 2 with
        // isShowEmpty false sends page "2" and notResultType "3".
        JDJSONObject params = new JDJSONObject();
        params.put("page", wareInfo.currentPageNum + "");
        params.put("notResultType", wareInfo.isShowEmpty ? "1" : "3");
        listener.clickGlobalSearch(params);
    }
}
