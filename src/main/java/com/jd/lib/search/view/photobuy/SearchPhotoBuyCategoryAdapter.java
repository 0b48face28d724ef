/*
 * Renders the photo-search category tabs, binding each row through a SearchPhotoBuyTabHolder and
 * keeping a single tab selected. Binding records whichever entity is flagged selected in
 * mSelectedEntity. A tab click flips the selection flags, forwards the click to the outer listener
 * and rebinds every row, and that rebind updates mSelectedEntity. Exposure events from the holders
 * are passed straight to the same outer listener.
 */
package com.jd.lib.search.view.photobuy;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 以图搜分类标签适配器
 */
public class SearchPhotoBuyCategoryAdapter extends BaseMultiItemQuickAdapter<SearchPhotoBuyCategoryEntity, BaseViewHolder> {

    public static final int DEFAULT_TYPE = 0;

    private SearchPhotoBuyCategoryClickListener mListener;
    /**
     * Learned during convert, so it stays null until a selected item has been bound; a click
     * before then only sets the new flag.
     */
    public SearchPhotoBuyCategoryEntity mSelectedEntity;

    public SearchPhotoBuyCategoryAdapter(List<SearchPhotoBuyCategoryEntity> data) {
        super(data);
    }

    public void setSearchPhotoBuyTabClickListener(SearchPhotoBuyCategoryClickListener listener) {
        mListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder helper, SearchPhotoBuyCategoryEntity item) {
        if (SearchDataUtils.hasNullArg(helper, item)) {
            return;
        }
        if (item.isSelected) {
            mSelectedEntity = item;
        }
        // Removes header rows so the first data item gets index 0; e.g. with one header, adapter
        // position 1 becomes 0.
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Only the first tab gets a 4dp left margin. Every other row is set back to 0 because
        // holders are reused across positions.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).leftMargin = DPIUtil.dip2px(adapterPosition == 0 ? 4f : 0f);
        }
        if (helper instanceof SearchPhotoBuyTabHolder) {
            ((SearchPhotoBuyTabHolder) helper).show(item, adapterPosition, new SearchPhotoBuyCategoryClickListener() {
                @Override
                public void categoryTabClick(SearchPhotoBuyCategoryEntity tabEntity, int position) {
                    if (tabEntity == null) {
                        return;
                    }
                    if (ViewUtil.isFastClick()) {
                        return;
                    }
                    // Tapping the tab that is already selected does nothing: there is no callback
                    // and no refresh.
                    if (tabEntity == mSelectedEntity) {
                        return;
                    }
                    // The flags change before the outer listener runs, so it already sees the new
                    // selection. mSelectedEntity itself still points at the old tab here.
                    tabEntity.isSelected = true;
                    if (mSelectedEntity != null) {
                        mSelectedEntity.isSelected = false;
                    }
                    if (mListener != null) {
                        mListener.categoryTabClick(tabEntity, position);
                    }
                    // The full rebind runs convert on every row, which is how mSelectedEntity
                    // moves to the clicked entity.
                    notifyDataSetChanged();
                }

                @Override
                public void categoryTabExpo(SearchPhotoBuyCategoryEntity tabEntity, int position, View itemView) {
                    if (mListener != null) {
                        mListener.categoryTabExpo(tabEntity, position, itemView);
                    }
                }
            });
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Data rows are created as SearchPhotoBuyTabHolder here. The plain holders from
        // createBaseViewHolder fail the instanceof check in convert and stay unbound.
        return new SearchPhotoBuyTabHolder(getItemView(R.layout.lib_search_photo_buy_tab_item_layout, parent));
    }
}
