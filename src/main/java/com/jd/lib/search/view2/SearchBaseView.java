package com.jd.lib.search.view2;

import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * Base screen contract extended by ProductListView.
 */
public interface SearchBaseView extends IBaseUI
{
    void dismissSuggestions();

    void showQuery(String query);

    void showNoResult();

    void hideHeader();

    void showSuggestion(String suggestion);

    void showFilterPanel();

    void showRetry();

    // Optional state hooks; the default does nothing, a screen with the matching view overrides.

    default void hideLoading() {
    }

    default void refreshState() {
    }

    default void showErrorMessage(String message) {
    }

    default void showListContent() {
    }
}
