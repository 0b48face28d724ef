/*
 * Caches child views by id so each id is searched under the root view only once, and gives a
 * context that falls back to the SDK application when rootView is null.
 */
package com.jd.lib.search.adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.jdsdk.JdSdk;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views;
    public View rootView;
    public static final int defaultType = 0;
    public BaseViewHolder2(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        rootView = itemView;
    }

    public final Context getContext2() {
        return rootView != null ? rootView.getContext() : JdSdk.getInstance().getApplication();
    }

    public final <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null search result is stored but reads back as null, so an id with no view is searched
        // again on every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
