package com.jd.lib.search.filter;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.view.baseview.ProductListEmptyView;

/**
 * What ProductListAdapter and ProductListAdapter2 keep for their empty page between searches: the empty-result
 * entity that refreshEmptyPage() shows, and the tip of the search's discover word that refresh() shows.
 */
final class EmptyPageKeeper {

    ProductListEmptyEntity emptyEntity;
    private String discoverExtraInfo;

    /** Only the tip is shown; the word itself is not read. */
    void setDiscoverWord(String word, String extraInfo) {
        this.discoverExtraInfo = extraInfo;
    }

    /** The discover tip goes to the empty view when there is one. */
    void showDiscoverTip(ProductListEmptyView emptyView) {
        if (emptyView != null && !TextUtils.isEmpty(discoverExtraInfo)) {
            emptyView.setTipText(discoverExtraInfo);
        }
    }
}
