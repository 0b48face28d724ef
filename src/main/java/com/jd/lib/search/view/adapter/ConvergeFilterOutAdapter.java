/*
 * Feeds a horizontal row of filter tabs in a RecyclerView from a list of FilterOutEntity items,
 * choosing per item by dateType whether to show a promotion image (1), a configured service filter
 * name (2) or an expandable search filter with an arrow (4). Tab width and margin style are fixed
 * at construction from the item count and passed into each FilterViewHolder, where the position
 * type from getItemViewType picks first- and last-item margins. A tap goes to the shared
 * FilterActionListener first and the tab is redrawn afterwards, so the listener can change the
 * entity's checked state before the rebind reads it.
 */
package com.jd.lib.search.view.adapter;

import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.callback.filter.FilterActionListener;
import com.jd.lib.search.core.util.ListUtils;
import com.jd.lib.search.core.util.ViewUtils2;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class ConvergeFilterOutAdapter extends RecyclerView.Adapter<ConvergeFilterOutAdapter.FilterViewHolder> {
    private List<FilterOutEntity> filterEntities;
    /**
     * Set once in the constructor and true only for more than four entities, which selects the
     * scrolling width and the tighter 8dp inner margins in FilterViewHolder.
     */
    private boolean useLargeLayout;
    private int itemWidth;

    /**
     * Receives every tab tap; the click lambdas call it without a null check, so it must be set
     * whenever a tab can be clicked.
     */
    FilterActionListener listener;

    public ConvergeFilterOutAdapter(List<FilterOutEntity> filterEntities, FilterActionListener listener) {
        this.filterEntities = filterEntities;
        this.listener = listener;
        // Example: 5 entities give the scrolling width, while 4, an empty list or null give the
        // average width; the choice is not revisited if the stored list later grows or shrinks.
        if(filterEntities != null && filterEntities.size() > 4){
            useLargeLayout = true;
            itemWidth = ViewUtils.getScrollItemWidth();
        }else {
            useLargeLayout = false;
            itemWidth = ViewUtils.getAverageItemWidth();
        }
    }

    private static void bindActivityFilter(@NonNull final ActivityFilterEntity filterEntity, @NonNull FilterViewHolder holder) {
        ViewUtils.hide(holder.contentText,holder.babyTag);
        ViewUtils.show(holder.activityImage);
        // Loads only when the URL is non-empty and differs from the one this holder last
        // displayed, so rebinding the same tab after a click does not reload the image; an empty
        // URL leaves whatever image the holder already had.
        if (!TextUtils.isEmpty(filterEntity.promotionImgUrl) && !TextUtils.equals(filterEntity.promotionImgUrl, holder.lastImageUrl)) {
            JDImageUtils.displayImage(filterEntity.promotionImgUrl, holder.activityImage);
            holder.lastImageUrl = filterEntity.promotionImgUrl;
        }
        setTabBackground(holder, filterEntity.hasClicked);
    }

    private static void bindConfiguredFilter(@NonNull final ConfiguredFilter filterEntity, @NonNull FilterViewHolder holder) {
        ViewUtils.hide(holder.activityImage, holder.babyTag);
        ViewUtils.show(holder.contentText);
        ViewUtils.setText(holder.contentText, filterEntity.showName);
        // Checked filters show red text on the checked background, unchecked ones dark text on the
        // not-checked background.
        ViewUtils.setTextColorRes(holder.contentText,
                filterEntity.isChecked() ? R.color.lib_search_color_F0250F : R.color.lib_search_color_232326);
        setTabBackground(holder, filterEntity.isChecked());
    }

    // Shows the tab as being expanded: dark text, up arrow and the checking background
    private static void showCheckingState(@NonNull FilterViewHolder holder) {
        ViewUtils.setTextColorRes(holder.contentText, R.color.lib_search_color_232326);
        setArrowDrawable(holder.contentText, 1);
        ViewUtils.refresh(holder.contentContainer);
        ViewUtils2.setBackground(holder.contentContainer, R.drawable.lib_search_filter_normaltab_checking_style);
    }

    /**
     * Maps 1 to the up arrow, 2 to down, 3 to red up and 4 to red down, placed at the text's right
     * end; any other index leaves the current drawables in place.
     */
    private static void setArrowDrawable(@NonNull TextView textView,int index){
        @DrawableRes int iconId = -1;
        switch (index){
            case 1:
                iconId = R.drawable.lib_search_select_filter_arrow_up;
                break;
            case 2:
                iconId = R.drawable.lib_search_select_filter_arrow_down;
                break;
            case 3:
                iconId = R.drawable.lib_search_select_filter_arrow_up_red;
                break;
            case 4:
                iconId = R.drawable.lib_search_select_filter_arrow_down_red;
                break;
        }
        if(iconId != -1){
            Drawable icon = SearchResourceUtil.getDrawable(iconId);
            if(textView != null && icon != null){
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its intrinsic size first.
                icon.setBounds(0,0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                textView.setCompoundDrawables(null,null, icon,null);
            }
        }
    }

    private static void setTabBackground(@NonNull FilterViewHolder holder, boolean isSelected){
        if(isSelected){
            ViewUtils2.setBackground(holder.contentContainer, R.drawable.lib_search_filter_normaltab_checked_style);
        }else {
            ViewUtils2.setBackground(holder.contentContainer, R.drawable.lib_search_filter_tab_notchecked_style);
        }
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int position) {
        // A position outside the list or a null entry leaves the holder exactly as it was last
        // bound.
        if (ListUtils.isNotEmpty(filterEntities) && position < filterEntities.size() && filterEntities.get(position) != null) {
            final FilterOutEntity filterItem = filterEntities.get(position);
            //清空下icon
            if(holder.contentText != null){
                // Holders are recycled across item types and only search filters set an arrow, so
                // an arrow left by a previous binding is cleared first.
                holder.contentText.setCompoundDrawables(null,null,null,null);
            }
            switch (filterItem.dateType) {
                case 1: {
                    final ActivityFilterEntity activityEntity = filterItem.activityEntity;
                    if (activityEntity == null) {
                        return;
                    }
                    bindActivityFilter(activityEntity, holder);
                    // The listener is told with action code 2 before the rebind, so a hasClicked
                    // change it makes shows up in the redraw.
                    holder.itemView.setOnClickListener((View v) -> {
                        listener.onFilterClick(2, position, holder.itemView);
                        bindActivityFilter(activityEntity, holder);
                    });
                    break;
                }
                case 2: {
                    final ConfiguredFilter filterEntity = filterItem.jdServiceFilter;
                    if(filterEntity == null){
                        return;
                    }
                    bindConfiguredFilter(filterEntity, holder);
                    // Action code 1; rebinding after the callback reflects the checked state the
                    // listener leaves on the entity.
                    holder.itemView.setOnClickListener(v->{
                        listener.onFilterClick(1, position, holder.itemView);
                        bindConfiguredFilter(filterEntity, holder);
                    });
                    break;
                }
                case 4:{
                    final UnifiedFilter filterEntity = filterItem.searchFilter;
                    if(filterEntity == null){
                        return;
                    }
                    ViewUtils.hide(holder.activityImage, holder.babyTag);
                    ViewUtils.show(holder.contentText);
                    // The plain state (dark name, down arrow, unchecked background) is used when
                    // nothing is selected, or for the brand filter whenever its alphabetical
                    // orders are non-empty; otherwise the selected item names are shown in red
                    // with a red down arrow on the checked background.
                    if((TextUtils.equals(filterEntity.expandSortName, SearchResourceUtil.getString(R.string.product_filter_brand))
                            && !filterEntity.isAlphabeticalOrdersEmpty()) || filterEntity.isSelectedEmpty()){
                        ViewUtils.setTextColorRes(holder.contentText, R.color.lib_search_color_232326);
                        ViewUtils.setText(holder.contentText, filterEntity.expandSortName);
                        setArrowDrawable(holder.contentText,2);
                        setTabBackground(holder, false);
                    }else {
                        ViewUtils.setTextColorRes(holder.contentText, R.color.lib_search_color_F0250F);
                        ViewUtils.setText(holder.contentText, filterEntity.getItemNamesForShow());
                        setArrowDrawable(holder.contentText,4);
                        setTabBackground(holder, true);
                    }
                    ViewUtils.refresh(holder.itemView);
                    // Action code 3 goes out first, then the tab switches to its expanded look
                    // with the up arrow, and only then is onClick sent the whole entity.
                    holder.itemView.setOnClickListener(v -> {
                        listener.onFilterClick(3, position, holder.itemView);
                        showCheckingState(holder);
                        listener.onClick(filterItem, position);
                    });
                }
                default: {
                    break;
                }
            }
        }
    }

    // 1 marks the first item, 2 the last one, 0 any other
    @Override
    public int getItemViewType(int position) {
        // Example with 5 items: position 0 gives 1, position 4 gives 2 and positions 1 to 3 give
        // 0; with a single item position 0 gives 1, so it gets first-item margins and no trailing
        // margin.
        switch (getItemCount()){
            case 0:
                return 0;
            default:
                if(position == 0){
                    return 1;
                }else if(position == getItemCount() - 1){
                    return 2;
                }
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return filterEntities != null ? filterEntities.size() : 0;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ImageUtil.inflate(R.layout.lib_search_filter_tab_item, viewGroup, false);
        return new FilterViewHolder(view, itemWidth,useLargeLayout, viewType);
    }

    static final class FilterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentContainer;
        private ImageView babyTag;
        private ImageView activityImage;
        private TextView contentText;
        /**
         * URL of the promotion image currently shown, compared on each bind to skip reloading the
         * same image.
         */
        private String lastImageUrl;

        private FilterViewHolder(View itemView, int width, boolean useLargeLayout, int viewType) {
            super(itemView);
            contentContainer = (RelativeLayout)itemView.findViewById(R.id.filter_item_content_container);
            babyTag = (ImageView) itemView.findViewById(R.id.img_baby_tag);
            activityImage = (ImageView) itemView.findViewById(R.id.img_filter_activity);
            contentText = (TextView) itemView.findViewById(R.id.txt_filter_content);

            // Width comes from the adapter and height wraps content. With the large layout the
            // first item gets 12dp left and the rest 8dp, and the last gets 32dp right; otherwise
            // every item gets 12dp left and only the last 12dp right, all with a 7dp top margin.
            RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            int left;
            int right;
            if(useLargeLayout){
                left = viewType == 1 ? DPIUtil.dip2px(12) : DPIUtil.dip2px(8);
                right = viewType == 2 ? DPIUtil.dip2px(32) : 0;
                itemParams.setMargins(left, DPIUtil.dip2px(7), right,0);
            }else {
                left = DPIUtil.dip2px(12);
                right = viewType == 2 ? DPIUtil.dip2px(12) : 0;
                itemParams.setMargins(left, DPIUtil.dip2px(7), right,0);
            }
            itemView.setLayoutParams(itemParams);
        }
    }
}
