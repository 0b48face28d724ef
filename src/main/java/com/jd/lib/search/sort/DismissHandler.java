/*
 * Forwards a popup's dismissal to one of two presenters, chosen by kind: 0 calls
 * SceneSortPresenter.onSortPopupDismissed, and any other value calls
 * ProductListSortPresenter.bindSortHolder, each with the stored owner and holder.
 */
package com.jd.lib.search.sort;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

public final class DismissHandler implements PopupWindow.OnDismissListener {
    public final int kind;
    public final BaseSearchHolder owner;
    public final RecyclerView.ViewHolder holder;

    public DismissHandler(BaseSearchHolder owner, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onDismiss() {
        // The owner is cast to the presenter that kind selects, so kind must match the owner's
        // real class or the cast throws.
        switch (kind) {
            case 0:
                SceneSortPresenter.onSortPopupDismissed((SceneSortPresenter) owner, holder);
                return;
            default:
                ProductListSortPresenter.bindSortHolder((ProductListSortPresenter) owner, holder);
                return;
        }
    }
}
