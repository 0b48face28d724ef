/*
 * Adapts a list of Tiptag entries for an AdapterView as plain TextViews built in code, each
 * showing the entry's tagshowquery.
 */
package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.search.core.model.entity.Search.Tiptag;

import java.util.List;

/** The second-level tags of a ware suggestion, each shown by its tagshowquery. */
public class TipTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<Tiptag> tags;

    public TipTagAdapter(Context context, List<Tiptag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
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
        // Only a recycled TextView is reused; any other convert view is replaced by a new
        // TextView, so the cast cannot fail.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Tiptag tag = tags.get(position);
        // A null entry shows an empty string instead of failing.
        view.setText(tag == null ? "" : tag.tagshowquery);
        // The padding is in raw pixels, not dp, so it does not scale with screen density.
        view.setPadding(16, 6, 16, 6);
        return view;
    }
}
