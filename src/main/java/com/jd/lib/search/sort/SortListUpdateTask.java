/*
 * Runs as a Runnable that opens the sort popup on the presenter's sort tab for the given holder,
 * using the entry's child sorts. It then clears the popup-showing flag on the presenter's
 * activity.
 */
package com.jd.lib.search.sort;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;

final class SortListUpdateTask implements Runnable {
	final ProductListSortPresenter presenter;
	final SortConfigEntity.SingleSortEntity entity;
	final RecyclerView.ViewHolder holder;

	SortListUpdateTask(ProductListSortPresenter presenter, RecyclerView.ViewHolder holder, SortConfigEntity.SingleSortEntity entity) {
		this.presenter = presenter;
		this.holder = holder;
		this.entity = entity;
	}

	@Override
	public final void run() {
		// sortTabOf is read when the task runs, not when it is built, so whichever tab is current
		// at that moment gets the popup.
		ProductListSortPresenter.sortTabOf(presenter).showSortPopup(holder, entity.sortChilds);
		// Cleared only after showSortPopup returns, so the flag stays up while the popup opens.
		RecyclerViewBehavior.setPopupShowing(presenter.activity, false);
	}
}
