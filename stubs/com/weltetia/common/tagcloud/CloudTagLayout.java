/*
 * Stand-in for the host's tag cloud (com.weltetia.common.tagcloud.CloudTagLayout): lays the views of
 * its adapter out left to right, wrapping into lines (spacing and line limit from
 * CloudTagConfiguration; tags past the limit are not shown); a tap or long tap on a tag tells the
 * listeners the adapter's item. The tags are rebuilt when the adapter's data change.
 */
package com.weltetia.common.tagcloud;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public class CloudTagLayout extends ViewGroup {
    public interface ItemClickListener {
        void onItemClick(Object item);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(Object item);
    }

    private final CloudTagConfiguration config;
    private Adapter adapter;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public CloudTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new CloudTagConfiguration(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final Object item = adapter.getItem(i);
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(item);
                        return true;
                    }
                    return false;
                }
            });
            addView(child);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int lines = 1;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && !unbounded && x + w > maxWidth) {
                if (config.getColumnSize() > 0 && lines >= config.getColumnSize()) {
                    break;
                }
                height += lineHeight + config.getLineSpacing();
                x = 0;
                lineHeight = 0;
                lines++;
            }
            x += w + config.getTagSpacing();
            widest = Math.max(widest, x - config.getTagSpacing());
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        boolean hideRest = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!hideRest && x > 0 && x + w > maxWidth) {
                if (config.getColumnSize() > 0 && lines >= config.getColumnSize()) {
                    hideRest = true;
                } else {
                    y += lineHeight + config.getLineSpacing();
                    x = 0;
                    lineHeight = 0;
                    lines++;
                }
            }
            if (hideRest) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = config.isRight() ? r - l - getPaddingRight() - x - w : getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w + config.getTagSpacing();
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
