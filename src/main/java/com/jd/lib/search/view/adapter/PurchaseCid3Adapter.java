/*
 * Shows category cells in a RecyclerView, each one a centred single-line TextView built in code,
 * and marks the cell at selectedPosition. Taps report the position but do not change the
 * selection; the owner calls setSelectedPosition, which redraws every cell. selectedPosition
 * starts at 0, so the first cell is marked until told otherwise.
 */
package com.jd.lib.search.view.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.productlist.Cid3Entity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of a promotion in the "more columns" popup of PurchasePromotionActivity: one cell
 * per category name; the selected one is marked (selected state, red text); a tap tells the
 * listener its position.
 */
public class PurchaseCid3Adapter extends RecyclerView.Adapter<PurchaseCid3Adapter.Holder> {

    /** Told which category was tapped. */
    public interface OnCid3ClickListener {
        void onCid3Click(int position);
    }

    private final List<Cid3Entity> cid3List;
    private final OnCid3ClickListener listener;
    private int selectedPosition;

    public PurchaseCid3Adapter(List<Cid3Entity> cid3List, OnCid3ClickListener listener) {
        // A null list becomes an empty one, so getItemCount and binding need no null checks. A
        // given list is held, not copied.
        this.cid3List = cid3List == null ? new ArrayList<Cid3Entity>() : cid3List;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // There is no range check here, so a position outside the list marks no cell.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = DPIUtil.dip2px(8.0F);
        cell.setPadding(padding, padding, padding, padding);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        Cid3Entity cid3 = cid3List.get(position);
        // The selection and colour are set on every bind so a recycled cell drops an old mark. A
        // null entry shows an empty name.
        boolean selected = position == selectedPosition;
        holder.name.setText(cid3 == null ? "" : cid3.name);
        holder.name.setSelected(selected);
        holder.name.setTextColor(selected ? Color.parseColor("#F23030") : Color.parseColor("#333333"));
        holder.name.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so it stays
            // right after items move. Taps at NO_POSITION are dropped.
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && listener != null) {
                listener.onCid3Click(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cid3List.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
