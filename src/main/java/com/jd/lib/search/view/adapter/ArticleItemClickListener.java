/*
 * Click listener for an article row of BuyStrategyAdapter: a tap marks the bound data as browsed,
 * greys its title and forwards the data with an operation code to the adapter's listener.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.BuyStrategyBean;
import com.jd.lib.search.core.util.ViewUtils2;

/** A buying guide of BuyStrategyAdapter that is an article tapped: its title turns grey (opened) and it goes to the adapter's listener (opCode 0). */
class ArticleItemClickListener implements View.OnClickListener {
    private final BuyStrategyAdapter adapter;
    private final BuyStrategyBean.DicsBean data;
    private final TextView titleText;
    private final int opCode;

    ArticleItemClickListener(BuyStrategyAdapter adapter, BuyStrategyBean.DicsBean data, BuyStrategyAdapter.ArticleViewHolder holder) {
        // The holder form uses the holder's title view and opCode 0.
        this(adapter, data, holder.titleText, 0);
    }

    ArticleItemClickListener(BuyStrategyAdapter adapter, BuyStrategyBean.DicsBean data, TextView titleText, int opCode) {
        this.adapter = adapter;
        this.data = data;
        this.titleText = titleText;
        this.opCode = opCode;
    }

    @Override
    public void onClick(View v) {
        data.isBrowsed = true;
        ViewUtils2.setTextColor(titleText, R.color.lib_search_color_a0a3a7);
        // The browsed flag and the grey colour are applied even when no listener is set.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(data, opCode);
        }
    }
}
