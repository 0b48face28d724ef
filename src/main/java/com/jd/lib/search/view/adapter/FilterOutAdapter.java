/*
 * Binds a horizontal row of filter tabs in a RecyclerView. Each entry's dateType picks how its tab
 * is drawn: a promotion image (1), a service filter (2), an id-plus filter (3) or a unified search
 * filter (4). Every bound tab gets a new click listener built from this adapter, the entity, its
 * position and the holder. Checked and unchecked states change the text colour, the arrow icon and
 * the inner container background. More than four entries switch the adapter to compact mode, and
 * the view types of the first and last items set the margins in each new holder's layout params.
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
import com.jd.lib.search.core.listener.FilterSelectListener;
import com.jd.lib.search.core.listener.filter.FilterClickListener;
import com.jd.lib.search.core.utils.FilterViewUtils;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.IdPlusOutFilter;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class FilterOutAdapter extends RecyclerView.Adapter<FilterOutAdapter.FilterOutViewHolder> {

    /**
     * Overwritten for each created holder, so every holder keeps its own params instance.
     */
    private RelativeLayout.LayoutParams itemParams;

    private List<FilterOutEntity> entries;

    Context context;
    /**
     * Fixed at construction from the entry count; later changes to the list do not recompute it or
     * itemWidth.
     */
    public boolean compact = false;
    private int itemWidth;
    FilterClickListener clickListener;
    FilterSelectListener listener;

    public FilterOutAdapter(Context context, List<FilterOutEntity> entries, FilterClickListener clickListener) {
        this.context = context;
        this.entries = entries;
        this.clickListener = clickListener;

        // Example: five entries give compact tabs with the compact width, while four or fewer use
        // the normal width.
        if (entries != null && entries.size() > 4){
            compact = true;
            itemWidth = FilterViewUtils.getCompactTabWidth();
        } else {
            compact = false;
            itemWidth = FilterViewUtils.getTabWidth();
        }
    }

    @Override
    public FilterOutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_filter_tab_recycle_item, parent, false);
        itemParams = new RelativeLayout.LayoutParams(itemWidth,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The left margin is 8dp for compact items other than the first and 12dp otherwise, and
        // the top is 7dp. Only the last item gets a right margin: 32dp when compact, 12dp
        // otherwise. Example: with five entries, position 0 gets left 12 and right 0, and position
        // 4 gets left 8 and right 32.
        itemParams.setMargins(compact && viewType != 1 ? DPIUtil.dip2px(8) : DPIUtil.dip2px(12),
                DPIUtil.dip2px(7), viewType == 2 ? (DPIUtil.dip2px(compact ? 32 : 12)) : 0, 0);

        return new FilterOutViewHolder(view, itemParams);
    }


    // 2: last item, 1: first item in compact mode, 0: others
    @Override
    public int getItemViewType(int position) {
        // The last-item test comes first, so a single entry is type 2, not type 1; type 1 exists
        // only in compact mode.
        return getItemCount() > 0 && position == getItemCount() - 1 ? 2 : getItemCount() > 0 && position == 0 && compact ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id is tied to a slot rather than to an entity.
        return position;
    }

    @Override
    public void onBindViewHolder(FilterOutViewHolder holder, final int position) {
        // Skips binding when the list is missing or the position lies beyond it.
        if (entries == null || position >= entries.size()) {
            return;
        }
        final FilterOutEntity entity = entries.get(position);
        if (holder.filterText != null) {
            // Clears any arrow left by an earlier binding of this recycled holder, since cases 1
            // and 2 set none.
            holder.filterText.setCompoundDrawables(null, null, null, null);
        }
        if (entity == null){
            return;
        }
        // Values other than 1–4 leave the holder's content and click listener from its previous
        // binding.
        switch(entity == null ? -1 : entity.dateType) {
            case 1:
                bindActivityFilter(holder, entity.activityEntity);
                holder.container.setOnClickListener(new ActivityFilterClickListener(this, entity, position, holder));
                break;
            case 2: // 服务
                bindConfiguredFilter(holder, entity.jdServiceFilter);
                holder.container.setOnClickListener(new ServiceFilterClickListener(this, entity, position, holder));
                break;
            case 3: {
                IdPlusOutFilter filter = entity.idPlusOutEntity;
                FilterViewUtils.hideView(holder.promotionImage);
                FilterViewUtils.showView(holder.filterText);
                if (filter != null) {
                    // Only the "babyModel" parameter shows the baby icon, selected when the filter
                    // is checked; other ids hide it.
                    if (TextUtils.equals(filter.idPlusParam, "babyModel")) {
                        boolean hasClicked = filter.isChecked;
                        FilterViewUtils.showView(holder.babyImage);
                        if (holder.babyImage != null) {
                            holder.babyImage.setSelected(hasClicked);
                        }
                    } else {
                        FilterViewUtils.hideView(holder.babyImage);
                    }
                    // Unchecked shows exportName in dark text with a grey down arrow (type 2);
                    // checked shows showName in red with a red down arrow (type 4). Both clear the
                    // outer container background.
                    if (!filter.isChecked){
                        holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_232326));
                        holder.filterText.setText(filter.exportName);
                        setArrowIcon(2, holder.filterText);
                        setNotCheckedStyle(holder);
                        resetBackground(holder);
                    } else {
                        holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_F0250F));
                        holder.filterText.setText(filter.showName);
                        setArrowIcon(4, holder.filterText);
                        setCheckedStyle(holder);
                        resetBackground(holder);
                    }
                }
                holder.container.setOnClickListener(new IdPlusFilterClickListener(this, holder, entity, position));
                break;
            }
            case 4: {
                UnifiedFilter filter = entity.searchFilter;
                FilterViewUtils.hideView(holder.babyImage);
                FilterViewUtils.hideView(holder.promotionImage);
                FilterViewUtils.showView(holder.filterText);
                if (filter != null) {
                    // Because && binds tighter than ||, the tab looks unchecked when it is the
                    // brand filter with non-empty alphabetical orders, or when nothing is
                    // selected; otherwise it shows the selected item names in red.
                    if (TextUtils.equals(filter.expandSortName, context.getString(R.string.product_filter_brand)) && !filter.isAlphabeticalOrdersEmpty() || filter.isSelectedEmpty()) {
                        holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_232326));
                        holder.filterText.setText(filter.expandSortName);
                        setArrowIcon(2, holder.filterText);
                        setNotCheckedStyle(holder);
                        resetBackground(holder);
                    } else {
                        holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_F0250F));
                        holder.filterText.setText(filter.getItemNamesForShow());
                        setArrowIcon(4, holder.filterText);
                        setCheckedStyle(holder);
                        resetBackground(holder);
                    }
                }
                holder.container.setOnClickListener(new SearchFilterClickListener(this, holder, entity, position));
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    public final void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows only the promotion image, hiding the text; hasClicked picks the inner background.
     */
    public final void bindActivityFilter(FilterOutViewHolder viewHolder, ActivityFilterEntity filterEntity) {
        FilterViewUtils.hideView(viewHolder.filterText);
        if (filterEntity != null){
            // Loads the image when the holder has no cached URL, or when the new URL is non-empty
            // and differs from it. Rebinding with the same URL skips the reload, and an empty new
            // URL over a cached one keeps the old image.
            if (TextUtils.isEmpty(viewHolder.promotionUrl) || !TextUtils.equals(viewHolder.promotionUrl, filterEntity.promotionImgUrl) && !TextUtils.isEmpty(filterEntity.promotionImgUrl)) {
                JDImageUtils.displayImage(filterEntity.promotionImgUrl, viewHolder.promotionImage);
                viewHolder.promotionUrl = filterEntity.promotionImgUrl;
            }
            FilterViewUtils.showView(viewHolder.promotionImage);
            if (!filterEntity.hasClicked){
                setNotCheckedStyle(viewHolder);
            } else {
                setCheckedStyle(viewHolder);
            }
        }

    }

    /**
     * Shows showName in both states, so only the colour and inner background differ; no arrow is
     * set, so the tab keeps the drawables cleared in onBindViewHolder.
     */
    public final void bindConfiguredFilter(FilterOutViewHolder viewHolder, ConfiguredFilter filter) {
        FilterViewUtils.hideView(viewHolder.babyImage);
        FilterViewUtils.hideView(viewHolder.promotionImage);
        FilterViewUtils.showView(viewHolder.filterText);
        if (filter != null){
            if (!filter.isChecked()){
                viewHolder.filterText.setText(filter.showName);
                viewHolder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_232326));
                setNotCheckedStyle(viewHolder);
            } else {
                viewHolder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_F0250F));
                viewHolder.filterText.setText(filter.showName);
                setCheckedStyle(viewHolder);
            }
        }
    }

    /**
     * Looks up the child views once per inflated item; promotionUrl remembers the last image URL
     * loaded into this holder so a rebind can skip it.
     */
    static final class FilterOutViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private RelativeLayout filterContainer;
        private ImageView promotionImage;
        private ImageView babyImage;
        TextView filterText;
        private String promotionUrl;

        public FilterOutViewHolder(View itemView, RelativeLayout.LayoutParams params) {
            super(itemView);
            container = itemView;
            filterContainer = (RelativeLayout) container.findViewById(R.id.filter_container);
            babyImage = (ImageView) container.findViewById(R.id.filter_promotion_baby);
            promotionImage = (ImageView) container.findViewById(R.id.filter_promotion);
            filterText = (TextView) container.findViewById(R.id.filter_text);

            // Hidden from the start; only the babyModel id-plus case shows it.
            FilterViewUtils.hideView(babyImage);
            // Applies the width and margins computed for this view type.
            container.setLayoutParams(params);
        }
    }

    /**
     * Types 1–4 map to grey up, grey down, red up and red down arrows; any other value leaves the
     * current drawables unchanged.
     */
    public final void setArrowIcon(int iconType, TextView filterText) {
        int arrowRes;
        switch (iconType) {
            case 1:
                arrowRes = R.drawable.lib_search_select_filter_arrow_up;
                break;
            case 2:
                arrowRes = R.drawable.lib_search_select_filter_arrow_down;
                break;
            case 3:
                arrowRes = R.drawable.lib_search_select_filter_arrow_up_red;
                break;
            case 4:
                arrowRes = R.drawable.lib_search_select_filter_arrow_down_red;
                break;
            default:
                arrowRes = -1;
        }

        if (arrowRes != -1 && context != null) {
            Drawable drawable;
            // API 21 and later use the theme-aware overload with a null theme.
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = context.getResources().getDrawable(arrowRes, null);
            } else {
                drawable = context.getResources().getDrawable(arrowRes);
            }
            if (drawable != null && filterText != null) {
                // Bounds are required because setCompoundDrawables draws with the bounds as set,
                // unlike the intrinsic-bounds variant.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                filterText.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }
    /**
     * Clears the inner container background, puts the "checking" drawable on the outer container
     * and resets the text to the dark colour.
     */
    public final void resetTabStyle(FilterOutViewHolder holder) {
        if(holder.filterContainer!= null){
            if (Build.VERSION.SDK_INT >= 16) {
                holder.filterContainer.setBackground(null);
            } else {
                holder.filterContainer.setBackgroundDrawable(null);
            }
        }

        if (Build.VERSION.SDK_INT > 16) {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checking_style));
        } else {
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checking_style));
        }
        if(holder != null && holder.filterText != null) {
            holder.filterText.setTextColor(ContextCompat.getColor(context, R.color.lib_search_color_232326));
        }
    }


    /**
     * Clears only the outer container; the inner checked or unchecked background set just before
     * it stays.
     */
    private static void resetBackground(FilterOutAdapter.FilterOutViewHolder holder) {
        if (Build.VERSION.SDK_INT > 16) {
            holder.container.setBackground(null);
        } else {
            holder.container.setBackgroundDrawable(null);
        }
    }

    /**
     * Changes only the inner filterContainer and does nothing when the layout lacks that view.
     */
    @SuppressWarnings("deprecation")
    private void setCheckedStyle(FilterOutAdapter.FilterOutViewHolder holder) {
        if(holder.filterContainer!= null) {
            if (Build.VERSION.SDK_INT >= 16) {
                holder.filterContainer.setBackground(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style));
            } else {
                holder.filterContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_filter_normaltab_checked_style));
            }
        }
    }
    /**
     * Mirror of setCheckedStyle with the not-checked drawable, on the same inner container.
     */
    @SuppressWarnings("deprecation")
    private void setNotCheckedStyle(FilterOutAdapter.FilterOutViewHolder holder) {
        if(holder.filterContainer != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                holder.filterContainer.setBackground(context.getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style));
            } else {
                holder.filterContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lib_search_filter_tab_notchecked_style));
            }
        }
    }

}
