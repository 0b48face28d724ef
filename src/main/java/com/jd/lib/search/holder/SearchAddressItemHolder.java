package com.jd.lib.search.holder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.addresspicker.AddressDetailBean;

/**
 * One row of the address picker's list: the place's name, bold and marked selected while it is
 * chosen. The name view is the row itself or, for a container row, a TextView added to it.
 */
public class SearchAddressItemHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;

    public SearchAddressItemHolder(@NonNull View itemView) {
        super(itemView);
        if (itemView instanceof TextView) {
            nameView = (TextView) itemView;
        } else {
            nameView = new TextView(itemView.getContext());
            nameView.setPadding(0, 24, 0, 24);
            if (itemView instanceof ViewGroup) {
                ((ViewGroup) itemView).addView(nameView);
            }
        }
    }

    public void bind(AddressDetailBean item, boolean selected) {
        nameView.setText(item.name);
        nameView.setSelected(selected);
        nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
