/*
 * Holder helper for adapter-style lists. obtain inflates the layout and stores the new helper in
 * the root view's tag when convertView is null. Otherwise it returns the helper already in the
 * recycled view's tag. getViewById caches lookups by id in a SparseArray, so each id is searched
 * once per root view.
 */
package com.jd.lib.search.bridge;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.weltetia.common.utils.ImageUtil;

public class ListViewHolderHelper {
    private View convertView;
    private int position;
    private final SparseArray<View> views = new SparseArray<>();

    private ListViewHolderHelper(Context context, int layoutId, int position) {
        this.position = position;
        this.convertView = ImageUtil.inflate(context, layoutId, null);
        this.convertView.setTag(this);
    }

    /**
     * On reuse the layoutId and position arguments are ignored, so getPosition keeps the position
     * from inflation time. convertView must have come from obtain for its tag to hold a helper.
     */
    public static ListViewHolderHelper obtain(Context context, View convertView, int layoutId, int position) {
        if (convertView == null) {
            return new ListViewHolderHelper(context, layoutId, position);
        }
        return (ListViewHolderHelper) convertView.getTag();
    }

    public final View getConvertView() {
        return convertView;
    }

    public final int getPosition() {
        return position;
    }

    /**
     * The cast is unchecked: the caller's T must match the real view type, or a ClassCastException
     * surfaces where the result is used. A null lookup is stored as null and searched again next
     * time.
     */
    public final <T extends View> T getViewById(int id) {
        View v = views.get(id);
        if (v == null) {
            v = convertView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }
}
