/*
 * Shows a list of filter options as checkboxes in a RecyclerView, one row per ConfiguredFilter,
 * with each row's text taken from showName and its checked state from isChecked(). setItems
 * replaces the whole list and redraws every row. A checked change on a row goes to a
 * CheckedChangeListener built with this adapter and the row's position, while setListener stores
 * the callback that takes the filter list, the position and the new state.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/**
 * 过滤项
 */
public class FilterOptionTagAdapter extends RecyclerView.Adapter<FilterOptionTagAdapter.FilterOptionViewHolder> {
    /**
     * 数据
     */
    List<ConfiguredFilter> items;
    /**
     * 选中监听
     */
    OnFilterCheckedListener listener;
    private Context context;

    public FilterOptionTagAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<ConfiguredFilter> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until setItems supplies data.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(FilterOptionViewHolder filterHolder, int position) {
        if (items != null && position < items.size() && items.get(position) != null) {
            // The old listener is detached before setChecked, so restoring the state of a recycled
            // row does not fire a change for the position that row showed before.
            filterHolder.checkBox.setOnCheckedChangeListener(null);
            filterHolder.checkBox.setText(items.get(position).showName);
            filterHolder.checkBox.setChecked(items.get(position).isChecked());
            // A fresh listener is attached on each bind, so it carries this row's current position
            // rather than one from an earlier use of the holder.
            filterHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
        }
    }

    @Override
    public FilterOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_filter_button, parent, false);
        return new FilterOptionViewHolder(view);
    }

    public final void setListener(OnFilterCheckedListener listener) {
        this.listener = listener;
    }

    static final class FilterOptionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public FilterOptionViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.product_filter_checkable_item);
        }
    }

    public interface OnFilterCheckedListener {
        void onFilterChecked(List<ConfiguredFilter> filters, int position, boolean isChecked);
    }
}
