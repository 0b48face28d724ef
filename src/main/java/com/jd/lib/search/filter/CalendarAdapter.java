/*
 * Shows the calendar filter entries of a BiddingFilterEntity as a row of date chips where one id
 * is selected at a time. Callers set the entity, the filter style and a SearchCallback;
 * getItemCount reads the entity's list on every call. Binding sets the text and its color right
 * away, then hands the background to CornerMeasure with a CalendarCornerCallback, which paints it
 * once a radius is known. toggleItem changes the selection, reports onSelected or onCleared, and
 * refreshes the affected rows.
 */
package com.jd.lib.search.filter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.callback.AddressClickListener;
import com.jd.lib.search.core.model.entity.productlist.BiddingFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.util.ViewUtil;
import com.weltetia.common.utils.ImageUtil;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {

    public static final int DEFAULT_TYPE = 0;

    private BiddingFilterEntity entity;
    private ProductListEntity.PageLayoutParam.FilterStyle filterStyle;
    /**
     * Gets the chosen item's calendarFilterNumber on selection, and onCleared when the checked
     * item is tapped again; when null, no one is notified.
     */
    private CalendarAdapter.SearchCallback callback;

    public interface SearchCallback {
        void onSelected(String calendarFilterNumber);
        void onCleared();
    }

    public final void setEntity(BiddingFilterEntity entity) {
        this.entity = entity;
    }

    public final void setFilterStyle(ProductListEntity.PageLayoutParam.FilterStyle filterStyle) {
        this.filterStyle = filterStyle;
    }

    public final void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        // Returns 0 while the entity or its list is null; setEntity does not notify, so the caller
        // must refresh the list afterwards.
        return (entity == null || entity.calendarFilter == null) ? 0 : entity.calendarFilter.size();
    }

    @NonNull
    @Override
    public final CalendarAdapter.CalendarViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
        View itemView = ImageUtil.inflate(parent.getContext()
            , R.layout.lib_search_filter_calendar_item_holder, parent, false);
        CalendarViewHolder holder = new CalendarViewHolder(itemView);
        holder.dateView = itemView.findViewById(R.id.tv_date);
        return holder;
    }

    @Override
    public final void onBindViewHolder(
        @NonNull CalendarAdapter.CalendarViewHolder holder, int position) {
        CalendarAdapter.CalendarViewHolder viewHolder = holder;
        // Positions outside the current list and null entries skip binding entirely, including the
        // click listener.
        if (entity == null
            || entity.calendarFilter == null
            || position < 0
            || position >= entity.calendarFilter.size()) {
            return;
        }
        BiddingFilterEntity.CalendarFilterItem item = entity.calendarFilter.get(position);
        if (item == null) {
            return;
        }

        // Captured now so the asynchronous corner callback paints with the style that was current
        // at bind time, even if setFilterStyle runs before the result arrives.
        ProductListEntity.PageLayoutParam.FilterStyle filterStyle = this.filterStyle;
        if (!TextUtils.isEmpty(item.calendarFilterName)) {
            TextView dateView = viewHolder.dateView;
            ViewUtil.setTextSizeWithAdapter(dateView, 11.0F);
            dateView.setText(item.calendarFilterName);
            boolean checked = item.isChecked();
            // Checked text is "#FA2C19"; otherwise the color follows dark mode, for example
            // "#ECECEC" for an unchecked chip in dark mode.
            ViewUtil.setTextColorFromString(dateView,
                checked ? "#FA2C19" : ViewUtil.isDarkMode() ? "#ECECEC" : "#1A1A1A");
            CornerMeasure.measureCorner(2, 15, dateView, new CalendarCornerCallback(viewHolder, filterStyle, checked));
        }

        // Attached even when the name is empty, with this adapter, the item, its position and the
        // code 3.
        viewHolder.itemView.setOnClickListener(new AddressClickListener(this, item, position, 3));
    }

    /**
     * Tapping a checked item unchecks only that item and redraws one row. Tapping an unchecked
     * item checks exactly the entries whose calendarFilterId matches it; TextUtils.equals also
     * treats two null ids as equal. Example: with A, B, C and B checked, tapping C gives A false,
     * B false, C true, then onSelected receives C's number. Expects ctx.entity to be set.
     */
    public static void toggleItem(
        CalendarAdapter ctx, BiddingFilterEntity.CalendarFilterItem item, int position) {
        if (item.isChecked()) {
            // 再次点击则取消选中当前项
            item.setChecked(false);
            if (ctx.callback != null) {
                ctx.callback.onCleared();
            }
            ctx.notifyItemChanged(position);
        } else {
            // 单选逻辑：设置当前项为选中，其他为未选中
            if (ctx.entity.calendarFilter != null) {
                for (BiddingFilterEntity.CalendarFilterItem fi : ctx.entity.calendarFilter) {
                    if (fi == null) {
                        continue;
                    }
                    fi.setChecked(TextUtils.equals(item.calendarFilterId, fi.calendarFilterId));
                }
            }
            if (ctx.callback != null) {
                ctx.callback.onSelected(item.calendarFilterNumber);
            }
            // All rows are refreshed because the row that was checked before also changed,
            // wherever it is.
            ctx.notifyDataSetChanged();
        }
    }

    /**
     * Unchecks every non-null entry and redraws all rows without calling the callback; expects the
     * entity and its list to be set.
     */
    public final void clearChecked() {
        for (BiddingFilterEntity.CalendarFilterItem fi : entity.calendarFilter) {
            if (fi == null) {
                continue;
            }
            fi.setChecked(false);
        }
        notifyDataSetChanged();
    }


    public static final class CalendarViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
