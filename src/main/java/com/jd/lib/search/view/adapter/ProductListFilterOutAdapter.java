/*
 * Renders a row of outer filter tabs from a list of FilterOutEntity items. Each entity's dateType
 * picks one of four bind paths: activity image, configured service filter, id-plus filter or sort
 * filter. Every path chooses between image and text, text colour, arrow icon and checked or
 * unchecked background, and attaches a click listener built from this adapter, the entity, its
 * position and the holder. View types mark the last tab (2) and, when there are more than four
 * filters, the first tab (1). onCreateViewHolder turns these into margins, while onBindViewHolder
 * sets the width from ViewUtils according to hasManyFilters. During binding, id-plus and sort tabs
 * are reported to filterCallback when one is set.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.FilterCallback;
import com.jd.lib.search.core.listener.FilterListener2;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.IdPlusOutFilter;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 外层筛选adapter
 */
public class ProductListFilterOutAdapter extends RecyclerView.Adapter<ProductListFilterOutAdapter.FilterOutViewHolder> {

    /**
     * Held by reference; hasManyFilters is computed once in the constructor, so later changes to
     * this list's size do not update it.
     */
    private List<FilterOutEntity> filterEntities;

    Context context;

    private FilterCallback filterCallback;

    /**
     * True only when the list had more than four entries at construction; it drives the view
     * types, margins and tab width.
     */
    public boolean hasManyFilters;

    ExposureTracker exposureTracker;

    FilterListener2 outFilterListener;

    public ProductListFilterOutAdapter(Context context, List<FilterOutEntity> filterEntities, ExposureTracker exposureTracker) {
        this.context = context;
        this.filterEntities = filterEntities;
        this.exposureTracker = exposureTracker;
        if (filterEntities != null && filterEntities.size() > 4) {
            hasManyFilters = true;
        } else {
            hasManyFilters = false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Last tab gets 2, which takes precedence; the first tab gets 1 only with many filters;
        // all others get 0. With six filters, positions 0..5 map to 1,0,0,0,0,2. With one filter,
        // position 0 maps to 2.
        return getItemCount() > 0 && position == getItemCount() - 1 ? 2 :
                (getItemCount() > 0 && position == 0 && hasManyFilters ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the filter.
        return position;
    }

    @Override
    public int getItemCount() {
        return filterEntities != null ? filterEntities.size() : 0;
    }

    @Override
    public FilterOutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_filter_tab_recycle_item, viewGroup, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Fixed 35dp height with a 7dp top margin for every tab.
        params.height = DimenUtils.dip2px(35f);
        // With six filters the first tab gets left 12dp, middle tabs 8dp, and the last gets 8dp
        // left and 32dp right. With three filters every tab gets 12dp left and only the last gets
        // 12dp right.
        int left = hasManyFilters && i != 1 ? DimenUtils.dip2px(8f) : DimenUtils.dip2px(12f);
        int right = i == 2 ? (hasManyFilters ? DimenUtils.dip2px(32f) : DimenUtils.dip2px(12f)) : 0;
        params.setMargins(left, DimenUtils.dip2px(7f), right, 0);
        return new FilterOutViewHolder(view);
    }

    public void onBindViewHolder(FilterOutViewHolder viewHolder, final int position) {
        final FilterOutViewHolder holder = (FilterOutViewHolder) viewHolder;
        // All binding sits inside this check, so a view without margin params is left completely
        // unbound.
        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            int width;
            if (hasManyFilters) {
                width = ViewUtils.getItemWidthForManyFilters();
            } else {
                width = ViewUtils.getItemWidthForFewFilters();
            }
            params.width = width;

            if (filterEntities != null && position < filterEntities.size()) {
                final FilterOutEntity entity = filterEntities.get(position);
                // expoPosition 上报曝光用，展示位置从1起始
                entity.expoPosition = position + 1;
                // Compound drawables and the baby icon are cleared on every bind so a recycled
                // holder does not keep the previous tab's arrow or icon.
                if (holder.filterText != null) {
                    holder.filterText.setCompoundDrawables(null, null, null, null);
                }
                ViewUtils.hideView(holder.babyIcon);
                if (entity != null) {
                    // dateType values other than 1 to 4 get only the reset above.
                    switch (entity.dateType) {
                        case 1:{ // 活动
                            ActivityFilterEntity promotionFilter = entity.activityEntity;
                            bindActivityFilter(holder, promotionFilter);
                           holder.rootView.setOnClickListener(new FilterOutItemClickListener(this,entity,position,holder));
                            }
                            break;
                        case 2: {
                            ConfiguredFilter filter = entity.jdServiceFilter;
                            bindConfiguredFilter(holder, filter);
                           holder.rootView.setOnClickListener(new FilterOutServiceClickListener(this,entity,position,holder));
                            }
                            break;
                        case 3: {
                            // The callback is told about the tab before its visuals are set.
                            if (filterCallback != null && entity.idPlusOutEntity != null) {
                                filterCallback.onIdPlusFilterBind(entity.idPlusOutEntity.exportName, entity);
                            }
                            IdPlusOutFilter filter = entity.idPlusOutEntity;
                            ViewUtils.hideView(holder.promotionImage);
                            ViewUtils.showView(holder.filterText);
                            if (filter != null) {
                                // 只有babyModel才有icon
                                if (TextUtils.equals(filter.idPlusParam, "babyModel")) {
                                    boolean hasChecked = filter.isChecked;
                                    ViewUtils.showView(holder.babyIcon);
                                    if (holder.babyIcon != null) {
                                        // The icon's selected state mirrors the filter's checked
                                        // flag.
                                        holder.babyIcon.setSelected(hasChecked);
                                    }
                                } else {
                                    ViewUtils.hideView(holder.babyIcon);
                                }

                                // Unchecked shows exportName in dark text with arrow type 2;
                                // checked shows showName in red with arrow type 4.
                                // clearTabBackground then clears only the root background, so the
                                // container keeps the state drawable set just before.
                                if (!filter.isChecked) {
                                    holder.filterText.setTextColor(ContextCompat.getColor(context,R.color.lib_search_color_232326));
                                    holder.filterText.setText(filter.exportName);
                                    setArrowDrawable(2,holder.filterText);
                                    setUncheckedBackground(holder);
                                    clearTabBackground(holder);
                                } else {
                                    holder.filterText.setTextColor(ContextCompat.getColor(context,R.color.lib_search_color_F0250F));
                                    holder.filterText.setText(filter.showName);
                                    setArrowDrawable(4,holder.filterText);
                                    setCheckedBackground(holder);
                                    clearTabBackground(holder);
                                }
                            }
                            holder.rootView.setOnClickListener(new FilterOutIdPlusClickListener(this,holder,entity,position));
                        }
                        break;
                        case 4: {
                            if (filterCallback != null && entity.searchFilter != null) {
                                filterCallback.onSortFilterBind(entity.searchFilter.expandSortId, entity);
                            }
                            UnifiedFilter filter = entity.searchFilter;
                            ViewUtils.hideView(holder.promotionImage);
                            ViewUtils.showView(holder.filterText);
                            if (filter != null) {
                                // The brand tab keeps the unselected style while its alphabetical
                                // orders are non-empty, even if items are selected; any other tab
                                // is unselected only when nothing is selected.
                                if ((TextUtils.equals(filter.expandSortName, context.getString(R.string.product_filter_brand)) && !filter.isAlphabeticalOrdersEmpty())
                                        || filter.isSelectedEmpty()) {
                                    // 未选中样式
                                    holder.filterText.setTextColor(ContextCompat.getColor(context,R.color.lib_search_color_232326));
                                    holder.filterText.setText(filter.expandSortName);
                                    setArrowDrawable(2,holder.filterText);
                                    setUncheckedBackground(holder);
                                    clearTabBackground(holder);
                                }
                                else { // 选中样式，展示已选项名称
                                    holder.filterText.setTextColor(ContextCompat.getColor(context,R.color.lib_search_color_F0250F));
                                    holder.filterText.setText(filter.getItemNamesForShow());
                                    setArrowDrawable(4,holder.filterText);
                                    setCheckedBackground(holder);
                                    clearTabBackground(holder);
                                }
                            }
                            holder.rootView.setOnClickListener(new FilterOutSortClickListener(this,holder,entity,position));
                        }
                            break;
                    }
                }
            }
        }
    }

    public final void setFilterCallback(FilterCallback callback) {
        filterCallback = callback;
    }

    public final void setOutFilterListener(FilterListener2 listener2) {
        outFilterListener = listener2;
    }

    /**
     * Hides the text and shows the promotion image, with the background chosen by the filter's
     * hasClicked flag.
     */
    public final void bindActivityFilter(FilterOutViewHolder holder, ActivityFilterEntity filter) {
        // 活动
        ViewUtils.hideView(holder.filterText);
        if (filter != null) {
            // 图片地址变化时才重新加载
            if (TextUtils.isEmpty(holder.promotionUrl) || (!TextUtils.equals(holder.promotionUrl,filter.promotionImgUrl) && !TextUtils.isEmpty(filter.promotionImgUrl))){
                JDImageUtils.displayImage(filter.promotionImgUrl,holder.promotionImage);
                holder.promotionUrl = filter.promotionImgUrl;
            }

            ViewUtils.showView(holder.promotionImage);
            if (!filter.hasClicked) {
                setUncheckedBackground(holder);
            } else {
                setCheckedBackground(holder);
            }
        }
    }

    /**
     * Shows showName in both states; only the text colour and container background change. No
     * arrow is set, so the tab stays without one after the reset in onBindViewHolder.
     */
    public final void bindConfiguredFilter(FilterOutViewHolder holder, ConfiguredFilter filter) {
        ViewUtils.hideView(holder.promotionImage);
        ViewUtils.showView(holder.filterText);
        if (filter != null) {
            if (!filter.isChecked()) {
                holder.filterText.setText(filter.showName);
                holder.filterText.setTextColor(ContextCompat.getColor(context,R.color.lib_search_color_232326));
                setUncheckedBackground(holder);
            } else {
                holder.filterText.setTextColor(ContextCompat.getColor(context,R.color.lib_search_color_F0250F));
                holder.filterText.setText(filter.showName);
                setCheckedBackground(holder);
            }
        }
    }

    /**
     * 设置过滤器右侧箭头图标：1 向上；2 向下；3 红色向上；4 红色向下
     *
     * @param type  箭头图标类型
     * @param title 过滤器文字控件
     */
    public final void setArrowDrawable(int type, TextView title) {
        // 用图片
        int iconDrawable = -1;
        switch (type) {
            case 1:
                iconDrawable = R.drawable.lib_search_select_filter_arrow_up;
                break;
            case 2:
                iconDrawable = R.drawable.lib_search_select_filter_arrow_down;
                break;
            case 3: {
                iconDrawable = R.drawable.lib_search_select_filter_arrow_up_red;
            }
            break;
            case 4:
                iconDrawable = R.drawable.lib_search_select_filter_arrow_down_red;
                break;
        }
        // An unknown type or a null context leaves the title's drawables unchanged.
        if (iconDrawable != -1 && context != null) {
            Drawable drawable = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawable(iconDrawable, null);
            } else {
                drawable = context.getResources().getDrawable(iconDrawable);
            }
            if (drawable != null && title != null) {
                // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic
                // size is applied first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                title.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * Clears the container background, puts the checking-style drawable on the root view and
     * resets the text to the dark colour.
     */
    public final void resetTabStyle(FilterOutViewHolder holder) {
        if (holder.containerLayout != null) { //普通分类
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.containerLayout.setBackground(null);
            } else {
                holder.containerLayout.setBackgroundDrawable(null);
            }
        }

        if (Build.VERSION.SDK_INT > 16) {
            holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checking_style));
        } else {
            holder.rootView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checking_style));
        }

        if (holder != null && holder.filterText != null){
            holder.filterText.setTextColor(ContextCompat.getColor(context,R.color.lib_search_color_232326));
        }

    }

    /**
     * Clears only the root view; the container background set by the checked or unchecked helpers
     * stays.
     */
    private static void clearTabBackground(FilterOutViewHolder holder) {
        if (Build.VERSION.SDK_INT > 16) {
            holder.rootView.setBackground(null);
        } else {
            holder.rootView.setBackgroundDrawable(null);
        }
    }

    /**
     * 选中态
     */
    private void setCheckedBackground(FilterOutViewHolder holder) {
        // When the layout has no filter_container view, no state background is applied.
        if (holder.containerLayout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.containerLayout.setBackground(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style));
            } else {
                holder.containerLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style));
            }
        }

    }

    /**
     * 未选中态
     */
    private void setUncheckedBackground(FilterOutViewHolder holder) {
        if (holder.containerLayout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.containerLayout.setBackground(context.getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style));
            } else {
                holder.containerLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style));
            }
        }
    }

    /**
     * Caches the child views of one tab. promotionUrl remembers the last image loaded into this
     * holder so rebinding with the same URL skips reloading, and the baby icon starts hidden.
     */
    final static class FilterOutViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private ImageView promotionImage;

        private ImageView babyIcon;

        TextView filterText;

        private RelativeLayout containerLayout;

        private String promotionUrl;
        public FilterOutViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.containerLayout = (RelativeLayout) rootView.findViewById(R.id.filter_container);
            this.babyIcon = (ImageView) rootView.findViewById(R.id.filter_promotion_baby);
            this.promotionImage = (ImageView) rootView.findViewById(R.id.filter_promotion);
            this.filterText = (TextView) rootView.findViewById(R.id.filter_text);
            ViewUtils.hideView(babyIcon);
        }
    }
}
