/*
 * Implements two callback interfaces in one object. sortClick always forwards to
 * SearchPhotoBuySortListAdapter.invokeConvertClick with the stored holder, while onResult uses
 * type to choose between the price view and the dispatch view. Both methods cast the same owner
 * and item, so the interface an instance is registered through decides which classes those fields
 * must hold.
 */
package com.jd.lib.search.callback;

import android.view.View;
import android.widget.CheckBox;

import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuySortEntity;
import com.jd.lib.search.jump.CornerMeasure.Callback;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterDispatchView;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterPriceView;
import com.jd.lib.search.view.photobuy.SearchPhotoBuySortClickListener;
import com.jd.lib.search.view.photobuy.SearchPhotoBuySortListAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

public final class SortClickAdapter implements SearchPhotoBuySortClickListener, Callback {
    // Selects which view receives the result in onResult.
    public final int type;
    public final Object owner;
    public final Object item;

    public SortClickAdapter(final Object owner, final Object item, final int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onResult(final int n) {
        switch (this.type) {
            default: {
                SearchFilterPriceView.onPriceOptionResult((SearchFilterPriceView) this.owner, (CheckBox) this.item, n);
                return;
            }
            case 1: {
                SearchFilterDispatchView.applyCheckBackground((SearchFilterDispatchView) this.owner, (View) this.item, n);
                return;
            }
        }
    }

    @Override
    public final void sortClick(final SearchPhotoBuySortEntity searchPhotoBuySortEntity, final int n) {
        SearchPhotoBuySortListAdapter.invokeConvertClick((SearchPhotoBuySortListAdapter) this.owner, (BaseViewHolder) this.item, searchPhotoBuySortEntity, n);
    }
}
