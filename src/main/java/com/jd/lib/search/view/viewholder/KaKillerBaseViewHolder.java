package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

/** The common holder type of the category-killer second page's rows (title rows and product rows). */
public class KaKillerBaseViewHolder extends BaseViewHolder {
    public KaKillerBaseViewHolder(View view) {
        super(view);
    }
}
