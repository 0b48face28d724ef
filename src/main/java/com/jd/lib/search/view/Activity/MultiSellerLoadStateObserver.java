package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.repository.MultiSellerRepository;

/**
 * Shows the list once rows are there and the error tips (with the retry button) when the request
 * failed; while loading, the error tips are hidden.
 */
class MultiSellerLoadStateObserver implements Observer<Integer> {
    private final MultiSellerActivity activity;

    MultiSellerLoadStateObserver(MultiSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer state) {
        if (state == null) {
            return;
        }
        switch (state) {
            case MultiSellerRepository.STATE_ERROR:
                activity.postHideData();
                break;
            case MultiSellerRepository.STATE_LOADING:
                if (activity.errorTipsLayout != null) {
                    activity.errorTipsLayout.setVisibility(android.view.View.GONE);
                }
                break;
            default:
                activity.postShowData();
                break;
        }
    }
}
