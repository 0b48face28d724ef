/*
 * Shows a list of configured filters as checkbox tags, one per item, each reflecting its filter's
 * checked state. setFilters swaps the list and redraws every item. Checkbox changes go to a
 * per-position listener built with this adapter, which holds the OnFiltersChangedListener supplied
 * by callers.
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

public class NewFilterOptionTagAdapter extends RecyclerView.Adapter<NewFilterOptionTagAdapter.TagViewHolder> {
    private Context context;
    List<ConfiguredFilter> filters;

    OnFiltersChangedListener listener;

    public NewFilterOptionTagAdapter(Context context) {
        this.context = context;
    }

    public final void setFilters(List<ConfiguredFilter> filters) {
        this.filters = filters;
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(context, R.layout.lib_search_filter_button, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        if (filters != null && position < filters.size() && filters.get(position) != null) {
            // The listener is detached before setChecked, so restoring state on a recycled holder
            // does not fire the listener bound to its previous position.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setText(filters.get(position).showName);
            holder.checkBox.setChecked(filters.get(position).isChecked());
            // A new listener on each bind ties the checkbox to its current position.
            holder.checkBox.setOnCheckedChangeListener(new FilterTagCheckedListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public final void setListener(OnFiltersChangedListener listener) {
        this.listener = listener;
    }

    static final class TagViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public TagViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.product_filter_checkable_item);
        }
    }

    public interface OnFiltersChangedListener {
        /**
         * Receives the whole list along with the index of the filter that changed.
         */
        void onChanged(List<ConfiguredFilter> filters, int index);
    }
}
