package com.jd.lib.search.view.baseview.filterout;

/**
 * Runs once the user has logged in from a tap on an idPlus cell (dateType 3): the tap then acts as a
 * logged-in one, the cell is checked and the callback told.
 */
final class LoginRunnable implements Runnable {
    private final FilterOutItemView itemView;

    LoginRunnable(FilterOutItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void run() {
        if (itemView.filterEntity != null && itemView.callback != null && itemView.callback.canHandleClick()) {
            itemView.selectTab();
            itemView.callback.onFilterClick(itemView.filterEntity, 3, itemView.position);
        }
    }
}
