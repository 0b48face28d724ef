/*
 * Runs as a Runnable that SceneSortPresenter posts with a 300 ms delay when there is little room
 * below the bar. It opens the composite-sort popup for the clicked holder, then clears the
 * popup-showing flag that the presenter raised before the relayout.
 */
package com.jd.lib.search.sort;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;

/**
 * 延迟弹出复合排序popup
 */
final class SceneSortTabUpdateTask implements Runnable {
	final SceneSortPresenter presenter;
	final SortConfigEntity.SingleSortEntity entity;
	final RecyclerView.ViewHolder holder;

	SceneSortTabUpdateTask(SceneSortPresenter presenter, RecyclerView.ViewHolder holder, SortConfigEntity.SingleSortEntity entity) {
		this.presenter = presenter;
		this.holder = holder;
		this.entity = entity;
	}

	@Override
	public final void run() {
		SceneSortPresenter.sortTabOf(presenter).showPopup(holder, entity.sortChilds);
		RecyclerViewBehavior.setPopupShowing(presenter.activity, false);
	}
}
