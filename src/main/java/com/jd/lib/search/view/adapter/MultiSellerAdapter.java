/*
 * Feeds a ListView with rows built in code, one per seller entry, each a vertical stack of shop,
 * price and name. setData copies the given entries into this adapter's own list, so later changes
 * to the caller's list do not show until setData is called again. getView reuses a row through the
 * RowHolder kept in its tag and reads fields from either entry type; any other type shows blank
 * text.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.search.core.model.entity.productlist.OldWare;
import com.weltetia.common.entity.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the multi-seller page: for each OldWare or Product, its shop, price and name. A row
 * already opened (isBrowsed) shows its name in grey.
 */
public class MultiSellerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds OldWare or Product entries; entries of other types are kept but render as blank rows.
     */
    private final List<Object> items = new ArrayList<>();

    public MultiSellerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which getView shows as an empty row.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A recycled view is reused only if its tag is a RowHolder; otherwise a fresh row is
        // built.
        if (convertView == null || !(convertView.getTag() instanceof RowHolder)) {
            holder = new RowHolder(context);
            convertView = holder.root;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        Object item = getItem(position);
        String shop = null;
        String price = null;
        String name = null;
        boolean browsed = false;
        if (item instanceof OldWare) {
            OldWare oldWare = (OldWare) item;
            shop = oldWare.venderName;
            price = oldWare.jdPrice;
            name = oldWare.wname;
            browsed = oldWare.isBrowsed;
        } else if (item instanceof Product) {
            Product product = (Product) item;
            shop = product.getShopName();
            price = product.getJdPrice();
            name = product.getName();
            browsed = product.isBrowsed;
        }
        holder.shop.setText(shop == null ? "" : shop);
        // A null or empty price shows nothing rather than a lone currency sign. Example: "99.00"
        // shows as ¥99.00.
        holder.price.setText(price == null || price.isEmpty() ? "" : "¥" + price);
        holder.name.setText(name == null ? "" : name);
        // Browsed rows show their name in grey. The colour is set on every bind because a recycled
        // row may still carry the other state.
        holder.name.setTextColor(browsed ? Color.parseColor("#999999") : Color.parseColor("#262626"));
        return convertView;
    }

    private static final class RowHolder {
        final LinearLayout root;
        final TextView shop;
        final TextView price;
        final TextView name;

        RowHolder(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Converts 12dp to pixels for the current screen density.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            root.setPadding(pad, pad, pad, pad);
            shop = text(context, 14, "#262626");
            price = text(context, 15, "#F2270C");
            name = text(context, 13, "#262626");
            root.addView(shop);
            root.addView(price);
            root.addView(name);
            // The tag lets getView find this holder when the row is reused.
            root.setTag(this);
        }

        private static TextView text(Context context, int sp, String color) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(Color.parseColor(color));
            view.setSingleLine();
            return view;
        }
    }
}
