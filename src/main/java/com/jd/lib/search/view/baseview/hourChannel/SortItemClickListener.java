/*
 * Click handler for one sort tab. It drops rapid repeats and clicks with no activity, marks the
 * tab view selected at once and keeps a weak reference to that view on the entity. It then passes
 * the entity, the holder, the holder's adapter position and "3" to the activity's onSortItemClick.
 */
package com.jd.lib.search.view.baseview.hourChannel;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.util.ViewUtil;

import java.lang.ref.WeakReference;

/**
 * 小时购顶部tab点击事件
 */
final class SortItemClickListener implements View.OnClickListener {
    final SortTabAdapter adapter;
    final SortTabAdapter.SortTabViewHolder holder;
    final SortConfigEntity.SingleSortEntity entity;

    SortItemClickListener(SortTabAdapter adapter, SortTabAdapter.SortTabViewHolder holder, SortConfigEntity.SingleSortEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (adapter.getActivity() == null) return;
        //设置下选中状态
        ViewUtil.setSelectedSafe(holder.itemView, true);
        if (holder.itemView != null) {
            // 保存快照
            entity.viewMtaWeakReference = new WeakReference<>(holder.itemView);
        }
        // The position is read at click time, so it reflects where the holder sits now.
        adapter.getActivity().onSortItemClick(entity, holder, holder.getAdapterPosition(), "3");
    }
}
