/*
 * Asks the footer listener to open a whole-site search, sending a small JSON payload built from
 * the footer's page info, after a fast-click check.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.ViewUtil;

/**
 * 去全站搜索按钮点击监听器。
 */
final class FullSearchClickListener implements View.OnClickListener {

    private final ProductListFooterView footerView;

    FullSearchClickListener(ProductListFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (ProductListFooterView.getFooterListener(footerView) != null) {
            JDJSONObject jsonObject = new JDJSONObject();
            // Without page info the listener is still called, with an empty object; with page 3
            // and a recommend list shown, the payload is page "3" and notResultType "5", otherwise
            // notResultType is "4".
            if (ProductListFooterView.getPageInfo(footerView) != null) {
                jsonObject.put("page", String.valueOf(ProductListFooterView.getPageInfo(footerView).currentPageNum));
                jsonObject.put("notResultType", ProductListFooterView.getPageInfo(footerView).isShowRecommendList ? "5" : "4");
            }
            ProductListFooterView.getFooterListener(footerView).onGotoFullSearchBtnClick(jsonObject);
        }
    }
}
