/*
 * Lists price ranges in a RecyclerView with a single selected row, tracked by index and shown
 * through the item view's selected state. The adapter copies entries into its own list, so
 * setEntities replaces the contents in place and getEntities returns that internal list. Selection
 * starts at index 0, so the first range is selected until changed. Each row's click-listener
 * object receives the adapter, holder and entity.
 */
package com.jd.lib.search.view.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.filter.FilterTabCallback;
import com.jd.lib.search.core.model.entity.PriceSectionEntity;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.mta.listener.MtaListener;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceSectionAdapter extends RecyclerView.Adapter<PriceSectionAdapter.PriceSectionViewHolder> {
    private List<PriceSectionEntity> entities;
    MtaListener tracker;
    FilterTabCallback listener;
    int selectedIndex = 0;

    public PriceSectionAdapter(List<PriceSectionEntity> sectionEntityList, FilterTabCallback listener, MtaListener tracker) {
        this.listener = listener;
        this.tracker = tracker;
        entities = new ArrayList<>();
        // The caller's list is copied, not kept, so later changes to it do not reach the adapter;
        // passing null throws at addAll.
        entities.addAll(sectionEntityList);
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public PriceSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ImageUtil.inflate(R.layout.lib_search_price_section_item, parent, false);
        return new PriceSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PriceSectionViewHolder holder, int position) {
        if (entities != null && position < entities.size() && entities.get(position) != null) {
            PriceSectionEntity entity = entities.get(position);
            ViewUtils.setText(holder.nameView, entity.name);
            holder.itemView.setSelected(selectedIndex == position);
            holder.itemView.setOnClickListener(new PriceSectionClickListener(this, holder, entity));
        }
    }

    static final class PriceSectionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public PriceSectionViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.txt_price_section_item);
        }
    }

    public final void setEntities(List<PriceSectionEntity> entities) {
        // An update that ViewUtils.isNotEmpty rejects is ignored and the old entries stay.
        // selectedIndex is not reset, so the same index now points at whatever range sits there in
        // the new list.
        if (ViewUtils.isNotEmpty(entities)) {
            if (this.entities == null) {
                this.entities = new ArrayList<>();
            } else {
                this.entities.clear();
            }
            this.entities.addAll(entities);
            notifyDataSetChanged();
        }
    }

    public final PriceSectionEntity getSelectedEntity() {
        // The index is range-checked here because setSelectedIndex stores any value; with 3
        // entries and selectedIndex 4 this returns null.
        boolean indexInArea = entities != null && selectedIndex >= 0 && selectedIndex < entities.size();
        return indexInArea ? entities.get(selectedIndex) : null;
    }

    public final void clearSelection() {
        // Clearing returns to the first row, and the full rebind is skipped when that row is
        // already selected.
        if (0 != selectedIndex) {
            selectedIndex = 0;
            notifyDataSetChanged();
        }
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
        notifyDataSetChanged();
    }

    public final List<PriceSectionEntity> getEntities() {
        return entities;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }
}
