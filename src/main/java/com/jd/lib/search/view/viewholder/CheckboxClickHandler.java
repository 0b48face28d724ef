package com.jd.lib.search.view.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.adapter.PurchaseListAdapter;

import java.util.HashMap;

/**
 * A tap on a ware's check box in the promotion's list: turns the box over (a ware without stock,
 * which has a stockState, cannot be checked) and tells the list's listener, which keeps the chosen
 * set (the map the box state is read from).
 */
final class CheckboxClickHandler implements View.OnClickListener {
    private final PurchasePormotionViewHolder holder;
    private final String wareId;
    private final HashMap<String, Boolean> checkedMap;
    private final PurchaseListAdapter.PurchaseActionListener listener;
    private final WareInfoBean item;

    CheckboxClickHandler(PurchasePormotionViewHolder holder, String wareId, HashMap<String, Boolean> checkedMap,
                         PurchaseListAdapter.PurchaseActionListener listener, WareInfoBean item) {
        this.holder = holder;
        this.wareId = wareId;
        this.checkedMap = checkedMap;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item == null || !TextUtils.isEmpty(item.stockState)) {
            return;
        }
        boolean checked = !(checkedMap != null && Boolean.TRUE.equals(checkedMap.get(wareId)));
        holder.checkBox.setChecked(checked);
        if (listener != null) {
            listener.onCheckChanged(checked, item);
        }
    }
}
