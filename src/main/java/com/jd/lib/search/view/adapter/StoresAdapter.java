/*
 * Lists stores with a load-more view, binding each row through StoreViewHolder.bindStore with the
 * context and the search keyword given at construction. refreshFooter reuses a single footer view,
 * creates it on first use, and re-adds it with empty text.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.StoreEntity;
import com.jd.lib.search.view.baseview.LoadMoreView2;
import com.jd.lib.search.view.baseview.ProductListFooterView;
import com.jd.lib.search.view.holder.store.StoreViewHolder;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

import java.util.List;

public class StoresAdapter extends BaseQuickAdapter<StoreEntity, StoreViewHolder> {

    private String keyword;
    private ProductListFooterView footerView;

    public StoresAdapter(Context context, int layoutResId, List<StoreEntity> data, String keyword) {
        super(layoutResId, data);
        this.mContext = context;
        this.keyword = keyword;
        // Declares item ids stable, changing the setting only while it is still off.
        if (!hasStableIds()) {
            setHasStableIds(true);
        }
        setLoadMoreView(new LoadMoreView2());
    }

    public final void refreshFooter() {
        if (footerView == null) {
            footerView = new ProductListFooterView(mContext);
        }
        footerView.setFooterText("");
        // Removing all footers first means repeated calls leave exactly this one footer instead of
        // stacking copies.
        removeAllFooterView();
        addFooterView(footerView);
    }

    @Override
    protected void convert(StoreViewHolder helper, StoreEntity item) {
        StoreViewHolder storeViewHolder = helper;
        storeViewHolder.bindStore(mContext, item, keyword);
    }

    @Override
    protected StoreViewHolder createBaseViewHolder(View view) {
        return new StoreViewHolder(view);
    }
}
