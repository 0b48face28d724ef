/*
 * Base ListView adapter that draws every row from one item layout, getting a ListViewHolderHelper
 * for it and letting the subclass fill it in convert. The list given to the constructor is kept
 * and changed in place by addData, clearData and resetData. Each of these calls
 * notifyDataSetChanged only when it actually changed the list.
 */
package com.jd.lib.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.search.bridge.ListViewHolderHelper;

import java.util.List;

/**
 * ListView基类适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Same list instance the caller passed in, so edits made through the adapter are visible to
     * the caller and the reverse.
     */
    public List<T> mData; // 数据
    private int mItemLayoutId;
    protected Context mContext;
    public static final int VIEW_TYPE_DEFAULT = 0;

    public BaseListAdapter(Context context, List<T> data, int itemLayoutId) {
        mContext = context;
        mData = data;
        mItemLayoutId = itemLayoutId;
    }

    private ListViewHolderHelper getViewHolder(View convertView, ViewGroup parent, int position) {
        return ListViewHolderHelper.obtain(mContext, convertView, mItemLayoutId, position);
    }

    /**
     * 填充ViewHolder
     *
     * @param holder viewHolder
     * @param model  数据
     */
    public abstract void convert(ListViewHolderHelper holder, T model);

    /**
     * 增加数据
     */
    public void addData(List<T> data) {
        // A null or empty batch is a no-op, and so is having no list at all.
        if (mData != null && data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (mData != null && mData.size() > 0) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<T> getData() {
        if (mData != null) {
            return mData;
        } else {
            return null;
        }
    }

    @Override
    public T getItem(int position) {
        // With a list held, get fails for a position outside 0..size-1.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is built in three steps: obtain a holder (the helper receives convertView),
        // fill it with this position's model, then return the helper's root view.
        ListViewHolderHelper viewHolder = getViewHolder(convertView, parent, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 先清空，然后再setData
     */
    public void resetData(List<T> data) {
        // A null or empty list leaves the current rows untouched, so use clearData to empty the
        // adapter.
        if (mData != null && data != null && data.size() > 0) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
