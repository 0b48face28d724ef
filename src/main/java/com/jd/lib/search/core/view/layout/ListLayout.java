package com.jd.lib.search.core.view.layout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * A screen that shows one list for a presenter: the list itself, its loading, error and empty states,
 * and a back-to-top button.
 */
public interface ListLayout extends IBaseUI {
    void showProgress();

    void hideProgress();

    RecyclerView getRecyclerView();

    void setErrorVisible(boolean visible);

    void setEmptyVisible(boolean visible);

    void showGoTop();

    void hideGoTop();
}
