/*
 * Adapts a list of tag strings for an AdapterView, one TextView per tag, inflated from the layout
 * given at construction or reused from the convert view handed back.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.common.utils.ImageUtil;

import java.util.List;

/** The main category tags of a store row: each tag a view of the given layout showing the tag's text. */
public class StoreTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> tags;
    private final int layoutRes;

    public StoreTagAdapter(Context context, List<String> tags, int layoutRes) {
        this.context = context;
        this.tags = tags;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for; getItem and getView still index
        // the list directly.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the layout's root is a TextView; a recycled view is kept as is, with
        // only its text replaced.
        TextView view = (TextView) (convertView != null ? convertView : ImageUtil.inflate(context, layoutRes, parent, false));
        view.setText(tags.get(position));
        return view;
    }
}
