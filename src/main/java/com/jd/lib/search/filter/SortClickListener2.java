/*
 * Handles a tap on a sort tab. It ignores fast repeat taps, taps with no presenter, and tabs whose
 * tabFilter equals the current search keyword. Otherwise it marks the tab selected, keeps a weak
 * reference to its view on the entity, and passes the entity, holder, position and "3" to
 * SceneSortPresenter.onSortItemClick.
 */
package com.jd.lib.search.filter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.util.ViewUtil;

import java.lang.ref.WeakReference;

final class SortClickListener2 implements View.OnClickListener {
    final SortTabAdapter.SortTabViewHolder holder;
    final SortConfigEntity.SingleSortEntity entity;
    final SortTabAdapter adapter;

    SortClickListener2(SortTabAdapter sortTabAdapter, SortConfigEntity.SingleSortEntity singleSortEntity, SortTabAdapter.SortTabViewHolder sortTabViewHolder) {
        adapter = sortTabAdapter;
        entity = singleSortEntity;
        holder = sortTabViewHolder;
    }

    @Override
    public final void onClick(View v) {
        if (ViewUtil.isFastClick() || SortTabAdapter.getExposeCallback(adapter) == null) return;
        // An empty keyword never blocks the tap, even when tabFilter is also empty.
        if (!TextUtils.isEmpty(SortTabAdapter.getSearchKeyword(adapter)) && TextUtils.equals(SortTabAdapter.getSearchKeyword(adapter), entity.tabFilter)) {
            return;//与当前词条相同，不响应
        }
        ViewUtil.setSelectedSafe(holder.itemView, true);

        if (holder.itemView != null) {
            // A weak reference lets the row view be garbage-collected once it is no longer used
            // elsewhere, instead of the entity keeping it alive.
            entity.viewMtaWeakReference = new WeakReference<>(holder.itemView);
        }
        ((SceneSortPresenter) SortTabAdapter.getExposeCallback(adapter)).onSortItemClick(entity, holder, holder.getAdapterPosition(), "3");
    }
}
