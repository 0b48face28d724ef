/*
 * ViewHolder that finds child views by id once and caches them in a SparseArray keyed by id, so
 * repeated binds skip findViewById. setText2 builds on that lookup and returns the holder for
 * chaining.
 */
package com.jd.lib.search.core.view.recycler;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.weltetia.jdsdk.JdSdk;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> viewCache = new SparseArray<>();

    public View rootView;

    public BaseViewHolder(final View view) {
        super(view);
        rootView = view;
    }

    public final Context getContext() {
        // With no root view, falls back to the application held by the SDK singleton.
        return rootView != null ? rootView.getContext() : JdSdk.getInstance().getApplication();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(final int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            // A missing id caches null, so that lookup repeats on the next call.
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public final BaseViewHolder setText2(final int viewId, final CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }
}
