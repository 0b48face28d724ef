/*
 * Builds a small JSON report for the empty result view's full-search button and hands it to that
 * view's listener. Fast repeated taps, or a missing listener, end the click before anything is
 * built.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.ViewUtil;

final class EmptyFullSearchClickListener implements View.OnClickListener {
    final ProductListEmptyView view;

    EmptyFullSearchClickListener(ProductListEmptyView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (ProductListEmptyView.getListener(this.view) == null) {
            return;
        }
        // Example: with page info whose currentPageNum is 3, the object is
        // {"page":"3","notResultType":"2"}. Without page info, only notResultType is sent.
        JDJSONObject jDJSONObject = new JDJSONObject();
        if (ProductListEmptyView.getPageInfo(this.view) != null) {
            jDJSONObject.put("page", String.valueOf(ProductListEmptyView.getPageInfo(this.view).currentPageNum));
        }
        jDJSONObject.put("notResultType", "2");
        ProductListEmptyView.getListener(this.view).onGotoFullSearchBtnClick(jDJSONObject);
    }
}
