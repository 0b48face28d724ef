/*
 * Handles a click on a sort tab. It hides the tab's bubbles and records in shared preferences that
 * the bubble with this bubbleId was dismissed. Unless the tab is already the selected one for the
 * current filter text, it marks the tab on SortTabAdapter2 and hands it to the sort listener, cast
 * to ProductListSortPresenter. The listener gets the jumpTabType held before the click, and
 * afterwards jumpTabType is set to "3".
 */
package com.jd.lib.search.filter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.sort2.SortChildSubListener;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.jdsdk.utils.JDSharedPreferences;

import java.lang.ref.WeakReference;

final class SortItemClickListener implements View.OnClickListener {
    final SortTabAdapter2 owner;
    final SortTabAdapter2.SortTabViewHolder holder;
    final SortConfigEntity.SingleSortEntity sortEntity;

    SortItemClickListener(SortConfigEntity.SingleSortEntity singleSortEntity, SortTabAdapter2.SortTabViewHolder holder, SortTabAdapter2 owner) {
        this.owner = owner;
        this.holder = holder;
        this.sortEntity = singleSortEntity;
    }

    @Override
    public final void onClick(View v) {
        // Fast repeat clicks are dropped before any state changes.
        if (ViewUtil.isFastClick()) {
            return;
        }
        boolean bubbleVisible;
        if (ViewUtil.isViewVisible(this.holder.getBubbleView())) {
            bubbleVisible = true;
        } else {
            bubbleVisible = false;
        }

        // Stored on the entity so the sort handler can tell whether a bubble was showing when the
        // tab was clicked.
        this.sortEntity.isShowingWhenClick = bubbleVisible;
        if (this.sortEntity.isShowingWhenClick) {
            ViewUtil.setGone(this.holder.getBubbleView());
            // The key is "bubbleShowKey" plus bubbleId; for example, bubbleId "7" gives
            // "bubbleShowKey7". apply writes the flag asynchronously.
            String key = "bubbleShowKey" + this.sortEntity.bubbleId;
            ((JDSharedPreferences) SearchSpUtil.getPrefs()).edit().putBoolean(key, true).apply();
        }

        if (ViewUtil.isViewVisible(this.holder.getNewBubbleView())) {
            ViewUtil.setGone(this.holder.getNewBubbleView());
        }

        // The sort call is skipped when there is no listener, or when a filter text is set, equals
        // this tab's tabFilter and the tab is already selected.
        if (this.owner.getSortListener() != null && (TextUtils.isEmpty(this.owner.getFilterText()) || !TextUtils.equals(this.owner.getFilterText(), this.sortEntity.tabFilter) || !this.sortEntity.isSelected)) {
            this.owner.markBubbleShown();
            this.owner.setCurrentTabType(this.sortEntity.type);
            if (this.holder.itemView != null){
                // A weak reference, so the entity does not stop the item view from being garbage
                // collected.
                this.sortEntity.viewMtaWeakReference = new WeakReference<View>(this.holder.itemView);
            }
            SortChildSubListener listener = this.owner.getSortListener();
            int position = this.holder.getAdapterPosition();
            String jumpTabType = this.sortEntity.jumpTabType;
            ((ProductListSortPresenter) listener).onSortItemClick(this.sortEntity, this.holder, position, jumpTabType);
        }
        // Runs on every click that passes the fast-click check, after the listener has read the
        // previous value.
        this.sortEntity.jumpTabType = "3";
    }
}
