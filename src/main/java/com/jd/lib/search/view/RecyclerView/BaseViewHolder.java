/*
 * Caches the child views of one list item, so that repeated lookups by id skip findViewById after
 * the first one.
 */
package com.jd.lib.search.view.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public View rootView;//布局的root节点
    private final SparseArray<View> views=new SparseArray<>();//存放控件

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView= itemView;
    }

    /**
     * A null lookup result is also cached, but it reads as a miss, so that id is searched again on
     * the next call.
     */
    public final <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T)view;
    }
}
