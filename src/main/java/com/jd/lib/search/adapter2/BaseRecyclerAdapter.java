/*
 * Generic abstract RecyclerView adapter base whose holders must extend BaseViewHolder2.
 */
package com.jd.lib.search.adapter2;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder2> extends RecyclerView.Adapter<K> {
    public static final int defaultValue = 0;
}
