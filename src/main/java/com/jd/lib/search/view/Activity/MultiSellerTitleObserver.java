/*
 * Observes the page title and writes it into the title text view once that view is bound.
 */
package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

/**
 * Shows the page title posted by the repository.
 */
class MultiSellerTitleObserver implements Observer<String> {
    private final MultiSellerActivity activity;

    MultiSellerTitleObserver(MultiSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String title) {
        if (activity.titleText != null) {
            // A null title clears the text with an empty string.
            activity.titleText.setText(title == null ? "" : title);
        }
    }
}
