/*
 * Adapter for the left column of filter titles, one row per SearchFilterEntity. It keeps a single
 * selected index, which starts at 0, and upDateSelectPosition replaces it and rebinds every row.
 * Each row compares that index with its own adapter position to choose its style. A tap reports
 * the entity and position to the click listener unless the row is already selected.
 */
package com.jd.lib.search.view.filterpanel;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.util.ColorUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;

public class FilterPanelLeftTitleAdapter extends BaseQuickAdapter<SearchFilterEntity, BaseViewHolder> {

    private FilterPanelLeftTitleClickListener mLeftTitleClick;

    /**
     * Taps do not change this index here. The listener has to call upDateSelectPosition for the
     * highlight to move.
     */
    private int mSelectPosition = 0;

    public FilterPanelLeftTitleAdapter(List<SearchFilterEntity> data) {
        super(data);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setFilterPanelLeftTitleClickListener(FilterPanelLeftTitleClickListener clickListener) {
        mLeftTitleClick = clickListener;
    }

    /**
     * A full rebind is used because both the old and the new selected row change style.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void upDateSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchFilterEntity entity) {
       if (holder == null || entity == null) {
           return;
       }
       // Only rows built by onCreateDefViewHolder are of this type and get bound. A plain
       // BaseViewHolder is skipped.
       if (holder instanceof FilterPanelLeftTitleHolder) {
           ((FilterPanelLeftTitleHolder)holder).showData(entity, mSelectPosition, mLeftTitleClick);
       }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new FilterPanelLeftTitleHolder(getItemView(R.layout.lib_search_filter_panel_left_title_item_layout, parent));
    }

    public static class FilterPanelLeftTitleHolder extends BaseViewHolder {

        private TextView mTvTitle;

        public FilterPanelLeftTitleHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }

        /**
         * 过滤器属性中是否存在禁止翻译的字段
         */
        private boolean isFilterDisTranslate(SearchFilterEntity filterEntity) {
            // Only item types 3 and 5 are checked. Other types, or a missing UnifiedFilter, give
            // false.
            if (3 == filterEntity.getItemType()
                    || 5 == filterEntity.getItemType()
            ) {
                UnifiedFilter filter1 = filterEntity.getUnifiedFilter();
                if (filter1 != null) {
                    if (filter1.isFilterDisTranslate()) {
                        return true;
                    }
                }

            }
            return false;
        }

        public void showData(SearchFilterEntity filterEntity, int selectPosition, final FilterPanelLeftTitleClickListener clickListener){
            // With no listener, the method returns before any text, style or click handler is set.
            if (filterEntity == null || clickListener == null) {
                return;
            }
            // The mark is set or cleared on every bind because holders are reused across rows.
            if (isFilterDisTranslate(filterEntity)) {
                SearchPageUtils.markViewUntranslated(mTvTitle);
            } else {
                SearchPageUtils.clearUntranslatedTag(mTvTitle);
            }
            ViewUtil.setTextSafe(mTvTitle, filterEntity.itemName);
            // Chinese uses size 14 with the layout's line settings. Other languages use size 12,
            // allow up to 2 lines and have no ellipsis, so longer translated titles can wrap.
            if (SearchPageUtils.isChineseLanguage()) {
                ViewUtil.setTextSizeWithAdapter(mTvTitle, 14.0F);
            } else {
                ViewUtil.setTextSizeWithAdapter(mTvTitle, 12.0F);
                ViewUtil.setMaxLinesSafe(mTvTitle, 2);
                ViewUtil.clearEllipsize(mTvTitle);
            }
            // Captured at bind time, and the tap handler below uses this value until the next
            // rebind.
            boolean isSelected = selectPosition == getAdapterPosition();
            if (isSelected) {
                ViewUtil.setTextStyle(mTvTitle, Typeface.BOLD);
                ViewUtil.setTextColorC1(mTvTitle);
                ViewUtil.setBackgroundColorInt(mTvTitle, ColorUtils.getTextColorPrimary());
            } else {
                ViewUtil.setTextStyle(mTvTitle, Typeface.NORMAL);
                ViewUtil.setTextColorRes(mTvTitle, ViewUtil.isDarkMode() ? R.color.lib_search_color_999999 : R.color.lib_search_color_595959);
                ViewUtil.setBackgroundColorFromString(ViewUtil.isDarkMode() ? "#0A0A0A" : "#F6F6F6", mTvTitle);
            }
            // The position is read again when tapped rather than at bind time.
            itemView.setOnClickListener(v -> {
                if (isSelected) {
                    return;
                }
                clickListener.leftTitleClick(filterEntity, getAdapterPosition());
            });
        }
    }
}
