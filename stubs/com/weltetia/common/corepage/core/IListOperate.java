/*
 * Stand-in for the host's list access of a TaroNative page (com.weltetia.common.corepage.core
 * .IListOperate): the page's list items as JSON, their making from JSON, and the adapter
 * notifications after a change.
 */
package com.weltetia.common.corepage.core;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

public interface IListOperate<T> {
    List<T> createList(JSONObject json);

    Object createItem(JSONObject json);

    RecyclerView getRecyclerView();

    JSONObject get_item(int position);

    int indexOf(JSONObject json);

    JSONObject getOriginObject();

    void value(WeakReference<Activity> activity, Object... params);

    void notifyDataSetChanged();

    void notifyItemInserted(int position);

    void notifyItemRemoved(int position);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemRangeChanged(int positionStart, int itemCount);

    void notifyItemChanged(int position);

    void notifyItemRangeRemove(int positionStart, int itemCount);
}
