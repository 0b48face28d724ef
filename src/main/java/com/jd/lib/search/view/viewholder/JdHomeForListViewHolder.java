/*
 * Binds a home-service ware row. The base holder's binding runs first, then the name and price
 * views, found by id, get the ware's wname and jdPrice.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A home-service ware (item type 2) of the converge list: its name and price, bound like the other rows. */
public class JdHomeForListViewHolder extends ProductBaseViewHolder {
    private final String keyword;
    private final boolean isGrid;

    public JdHomeForListViewHolder(View itemView, String keyword, boolean isGrid) {
        super(itemView);
        this.keyword = keyword;
        this.isGrid = isGrid;
    }

    @Override
    public void bindWithCallback(Context context, WareInfoBean item, LabelClickListener labelClickListener, Resources resources) {
        // Running the base binding first makes the texts set below the last ones written to these
        // views.
        super.bindWithCallback(context, item, labelClickListener, resources);
        View name = itemView.findViewById(R.id.product_item_name);
        // A missing view gives null, which fails instanceof, so a layout without this id is
        // skipped instead of crashing.
        if (name instanceof TextView) {
            ((TextView) name).setText(item.wname);
        }
        View price = itemView.findViewById(R.id.product_item_jdPrice);
        if (price instanceof TextView) {
            ((TextView) price).setText(item.jdPrice);
        }
    }
}
