/*
 * Adapts ClickRecommendManager callbacks to an rx Action1, using a type code fixed at
 * construction. Types 0 and 2, and any other type not listed, treat the value as a JDJSONObject
 * and pass it to updateRecommendTitle, recommend or onRecAfterClickResult. Types 1 and 3 treat it
 * as a Throwable and reset the owner; type 3 also logs the failed request.
 */
package com.jd.lib.search.productlist2;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchPageUtils;

import rx.functions.Action1;

public final class ProductListAction implements Action1 {

    public final ClickRecommendManager owner;
    public final int type;

    public ProductListAction(ClickRecommendManager owner, int i) {
        this.type = i;
        this.owner = owner;
    }

    @Override
    public final void call(Object obj) {
        Throwable error;
        switch (this.type) {
            case 0:
                ClickRecommendManager.updateRecommendTitle(this.owner, (JDJSONObject) obj);
                return;
            case 1:
                // The cast runs before reset, so a value that is not a Throwable throws
                // ClassCastException and the owner is not reset.
                error = (Throwable) obj;
                this.owner.reset();
                return;
            case 2:
                ClickRecommendManager.recommend(this.owner, (JDJSONObject) obj);
                return;
            case 3:
                error = (Throwable) obj;
                this.owner.reset();
                SearchPageUtils.logMessage("ProductListPage", "点后推接口请求失败");
                return;
            default:
                ClickRecommendManager.onRecAfterClickResult(this.owner, (JDJSONObject) obj);
                return;
        }
    }
}
