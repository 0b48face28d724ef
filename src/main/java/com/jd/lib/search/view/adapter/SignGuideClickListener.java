package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.MyIdPlusEntity;
import com.jd.lib.search.view.viewholder.MyIdPlusViewHolder;

/** An entry of MyIdPlusRcvAdapter tapped: the entry takes its checkbox's new state and is handed to the listener. */
final class SignGuideClickListener implements View.OnClickListener {
    private final MyIdPlusRcvAdapter adapter;
    private final MyIdPlusViewHolder holder;
    private final MyIdPlusEntity entity;

    SignGuideClickListener(MyIdPlusRcvAdapter adapter, MyIdPlusViewHolder holder, MyIdPlusEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        entity.checked = holder.checkBox.isChecked();
        if (adapter.itemListener != null) {
            adapter.itemListener.onMyIdPlusChecked(holder.checkBox, entity);
        }
    }
}
