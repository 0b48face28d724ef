package com.jd.lib.search.view.Activity;

import android.text.TextUtils;

import com.jd.lib.search.core.listener.TitleSearchParams;

/**
 * The search title of ProductTogetherSearchActivity: typed text asks for suggestions within the
 * promotion / coupon batch; a submitted keyword is reported and returned to the list.
 */
final class CouponRequestHelper implements TitleSearchParams {
    private final ProductTogetherSearchActivity activity;

    CouponRequestHelper(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputChanged(String text) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            activity.getViewModel().getTipEntity(text.trim());
        }
    }

    @Override
    public void onSearch(String keyword) {
        String word = keyword == null ? "" : keyword.trim();
        activity.getViewModel().handleSearchBtnClickMta(activity, word);
        activity.finishWithKeyword(word);
    }
}
