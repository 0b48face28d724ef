/*
 * Handles taps on suggestions of ProductTogetherSearchActivity: each tap is first reported through
 * the view model with the typed text, then the activity closes with the resulting keyword.
 */
package com.jd.lib.search.view.Activity;

import com.jd.lib.search.core.listener.TipListener;
import com.jd.lib.search.core.model.entity.Search.AttachInfoList;
import com.jd.lib.search.core.model.entity.Search.Tiptag;

/** A suggestion of ProductTogetherSearchActivity tapped: reported, and its query returned to the list as the keyword. */
final class ProductTogetherSearchTipListener implements TipListener {
    private final ProductTogetherSearchActivity activity;

    ProductTogetherSearchTipListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipClick(AttachInfoList info) {
        activity.getViewModel().handleTipViewItemClickMta(activity, info, activity.getSearchText());
        activity.finishWithKeyword(info.searchQuery);
    }

    @Override
    public void onTipTagClick(AttachInfoList info, Tiptag tag) {
        activity.getViewModel().handleTipViewItemClickMta(activity, info, activity.getSearchText());
        // With a tag, its query follows the suggestion's query after a space, so "phone" and tag
        // query "red" give "phone red"; a missing tag or tag query returns the suggestion's query
        // alone.
        activity.finishWithKeyword(tag == null || tag.tagsearchquery == null ? info.searchQuery
                : info.searchQuery + " " + tag.tagsearchquery);
    }

    @Override
    public void onTabsLoaded() {
    }

    @Override
    public void onTabClick() {
    }
}
