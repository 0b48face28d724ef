/*
 * Renders the options of one unified filter as checkable buttons, optionally followed by a "more"
 * button. The item list and expand size are read from the filter once, in the constructor. The
 * open state and closed line count are read again on every getItemCount. Check changes and "more"
 * clicks go to UnifiedFilterCheckedListener and UnifiedFilterMoreClickListener, both built with
 * this adapter.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.weltetia.common.utils.ImageUtil;

import java.util.List;

public class UnifiedFilterAdapter extends RecyclerView.Adapter <UnifiedFilterAdapter.FilterViewHolder> {
    final List<Item> items;
    private final UnifiedFilter filter;
    /**
     * -1 means an open filter shows every item with no "more" button.
     */
    private int expandSize = -1;

    final class FilterViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        TextView textView;

        RelativeLayout moreLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.product_filter_checkable_item);
            textView = (TextView) itemView.findViewById(R.id.product_filter_textview_item);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_product_filter_more);
        }
    }

    public UnifiedFilterAdapter(UnifiedFilter filter) {
        this.filter = filter;
        this.items = filter.getItems();
        this.expandSize = filter.getNexpandSize();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterViewHolder filViewHolder = holder;

        // The "more" row is chosen only by position, whether the filter is open or closed.
        if (position == expandSize) {
            filViewHolder.checkBox.setVisibility(View.GONE);
            filViewHolder.moreLayout.setVisibility(View.VISIBLE);
            filViewHolder.textView.setText(filViewHolder.textView.getContext().getString(R.string.product_filter_more));
            filViewHolder.textView.setOnClickListener(new UnifiedFilterMoreClickListener(this));
        } else {
            if (items == null || position >= items.size() || items.get(position) == null) {
                // A missing item leaves the recycled row exactly as it was.
                return;
            }
            filViewHolder.checkBox.setVisibility(View.VISIBLE);
            filViewHolder.moreLayout.setVisibility(View.GONE);
            // Cleared first so that setChecked on a recycled row does not fire the previous
            // position's listener and report a change the user never made.
            filViewHolder.checkBox.setOnCheckedChangeListener(null);
            filViewHolder.checkBox.setText(items.get(position).showName);
            filViewHolder.checkBox.setChecked(items.get(position).isChecked());
            filViewHolder.checkBox.setOnCheckedChangeListener(new UnifiedFilterCheckedListener(this, position));
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(ImageUtil.inflate(parent.getContext(), R.layout.lib_search_filter_button, parent, false));
    }

    public interface FilterActionListener {
        void onItemChecked(List<Item> changed, int position, boolean checked);

        void onMoreClick();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            if (filter.isOpen) {
                // Example: 10 items with expandSize 6 give 7 rows, items 0 to 5 plus the "more"
                // button at position 6; with only 5 items all 5 show.
                return expandSize != -1 && items.size() > expandSize ? expandSize + 1 : items.size();
            } else {
                int nRows = filter.getCloseLines();
                if (nRows != 0) {
                    // A closed filter caps the rows at three per close line: 2 lines and 8 items
                    // give 6 rows, and 0 lines hides the list.
                    return Math.min(items.size(), nRows * 3);
                }
                return 0;
            }
        }
        return 0;
    }

    FilterActionListener listener;

    public final void setListener(FilterActionListener listener) {
        this.listener = listener;
    }
}
