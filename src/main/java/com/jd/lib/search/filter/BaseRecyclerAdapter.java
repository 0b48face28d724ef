/*
 * Abstract RecyclerView adapter base over plain view holders, with 0 as the default view type.
 */
package com.jd.lib.search.filter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_DEFAULT = 0;
}
