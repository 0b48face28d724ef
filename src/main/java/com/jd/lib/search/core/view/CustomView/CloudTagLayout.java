/*
 * Lays out tag views from a BaseAdapter in wrapped rows, left to right. setAdapter or
 * replaceAdapter installs the adapter and a DataChangeObserver, and refreshViews rebuilds every
 * child on each data change, giving it click and long-click listeners that carry its index.
 * onMeasure wraps the measured tags to find the height, stops at the height or the columnSize
 * limit, and in single-limit right-aligned mode stores trailingSpace, which onLayout adds to the
 * first row's start. Spacing, the limit and alignment come from CloudTagConfiguration.
 */
package com.jd.lib.search.core.view.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltetia.common.tagcloud.CloudTagConfiguration;
import com.weltetia.corelib.utils.Log;

/**
 * 云标签自适应布局 CloudTagLayout
 */
public class CloudTagLayout extends ViewGroup {
    private int lineSpacing;
    private int tagSpacing;
    /**
     * Caps the number of row breaks onMeasure allows when above 0; 0 or less sets no cap.
     */
    private int columnSize;
    private boolean rightAlign;
    private BaseAdapter adapter;
    private DataChangeObserver dataObserver;
    /**
     * Set only when columnSize is 1 and rightAlign is on; otherwise it keeps its last value, 0 at
     * first.
     */
    private int trailingSpace;
    TagStateListener tagListener;
    TagClickListener tagClickListener;

    public CloudTagLayout(Context context) {
        super(context);
        readConfiguration(context, null);
    }

    public CloudTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readConfiguration(context, attrs);
    }

    public CloudTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readConfiguration(context, attrs);
    }

    private void readConfiguration(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, leaving the configuration to its own
        // defaults.
        CloudTagConfiguration conf = new CloudTagConfiguration(context, attrs);
        lineSpacing = conf.getLineSpacing();
        tagSpacing = conf.getTagSpacing();
        columnSize = conf.getColumnSize();
        rightAlign = conf.isRight();
    }

    /**
     * A missing adapter returns before removeAllViews, so the current children stay.
     */
    private void refreshViews() {
        if (adapter == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView or parent is passed, so the adapter builds a fresh view for every
            // position.
            View v = adapter.getView(i, null, null);
            // The index i goes to both listeners, so a tap reports the tag's adapter position.
            v.setOnClickListener(new NoticePriceImageListener(this, i));
            v.setOnLongClickListener(new TagLongClickListener(this, i));
            addView(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 自身的测量
        int selfHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // 获得标签云可以使用的宽度
        int selfWidth = resolveSize(0, widthMeasureSpec);
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int reservedSpaceOfPadding = getPaddingLeft() + getPaddingRight();
        int reservedSpaceOfPaddingHeight = getPaddingTop() + getPaddingBottom();
        int currentLineHeight = 0;
        int currentLineNumber = 0;
        // 遍历子View
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // 获得子view LayoutParams
            LayoutParams layoutParams = v.getLayoutParams();
            // 获得子view的宽高测量规格
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, reservedSpaceOfPadding, layoutParams.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, reservedSpaceOfPaddingHeight, layoutParams.height);
            // 测量子view
            v.measure(childWidthSpec, childHeightSpec);
            int childHeight = v.getMeasuredHeight();
            int childWidth = v.getMeasuredWidth();
            // The line height is raised before the wrap test, so a tag that wraps also adds its
            // height to the row it leaves.
            currentLineHeight = Math.max(childHeight, currentLineHeight);
            // With a 300px width, 10px right padding, 8px spacing and startX at 200, a 90px tag
            // gives 200 + 90 + 10 + 8 = 308 > 300 and wraps.
            if (startX + childWidth + getPaddingRight() + tagSpacing > selfWidth) {
                // Stops when the next row would pass the available height; the tags after it are
                // not measured in this pass.
                if (startY + currentLineHeight + lineSpacing + getPaddingBottom() > selfHeight) {
                    break;
                }
                currentLineNumber++;

                // currentLineNumber counts row breaks, so with columnSize 1 the second break stops
                // the loop, leaving two rows measured.
                if (columnSize > 0 && currentLineNumber > columnSize) {
                    break;
                }
                startX = getPaddingLeft();
                startY += currentLineHeight + lineSpacing;
                currentLineHeight = childHeight;
            }
            startX += childWidth + tagSpacing;
        }
        if (columnSize == 1 && rightAlign) {
            // startX still includes the last tagSpacing: a 300px width with startX at 220 gives a
            // trailing space of 80.
            trailingSpace = selfWidth - startX;
        }
        // Top of the last row plus its height and the bottom padding; resolveSize then caps it
        // under an AT_MOST spec.
        int viewHeight = startY + getPaddingBottom() + currentLineHeight;
        setMeasuredDimension(selfWidth, resolveSize(viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int childTop = 0;
        // 测量区域的宽度
        int contentWidth = r - l;
        // trailingSpace moves only the first row; each wrapped row starts again at the left
        // padding.
        int startX = getPaddingLeft() + trailingSpace;
        int startY = getPaddingTop();
        int currentLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // GONE tags take no room here, though onMeasure still measures them and counts their
            // width.
            if (v.getVisibility() == GONE) {
                continue;
            }
            int childHeight = v.getMeasuredHeight();
            int childWidth = v.getMeasuredWidth();
            currentLineHeight = Math.max(childHeight, currentLineHeight);

            // Unlike the measure pass, this test leaves out tagSpacing, so a tag that fits only
            // without the spacing stays on its row here.
            if (startX + childWidth + getPaddingRight() > contentWidth) {
                startX = getPaddingLeft();
                startY += currentLineHeight + lineSpacing;
                currentLineHeight = childHeight;
            }
            childLeft = startX;
            childTop = startY;
            v.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            startX += childWidth + tagSpacing;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get plain ViewGroup layout params read from their attributes.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Only the first adapter is taken; while one is set, later calls do nothing, and
     * replaceAdapter is needed to swap it.
     */
    public final void setAdapter(BaseAdapter adapter) {
        if (this.adapter == null) {
            this.adapter = adapter;
            if (dataObserver == null) {
                dataObserver = new DataChangeObserver();
                this.adapter.registerDataSetObserver(dataObserver);
            }
            refreshViews();
        }
    }

    /**
     * Unregisters the observer from the old adapter, reuses the same observer for the new one and
     * rebuilds the tags. A null adapter registers nothing and refreshViews returns early, so the
     * old tags stay.
     */
    public final void replaceAdapter(BaseAdapter adapter) {
        try {
            if (this.adapter != null && this.dataObserver != null) {
                this.adapter.unregisterDataSetObserver(this.dataObserver);
                this.adapter = null;
            }
        } catch (Exception e) {
            // If unregistering throws, the old adapter is still dropped so the new one is
            // installed.
            this.adapter = null;
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }
        if (this.adapter == null) {
            this.adapter = adapter;
            if (dataObserver == null) {
                dataObserver = new DataChangeObserver();
            }
            if (this.adapter != null) {
                this.adapter.registerDataSetObserver(dataObserver);
            }
            refreshViews();
        }
    }

    public final void setOnTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface TagStateListener {

    }

    public interface TagClickListener {
        /**
         * position is the adapter index given to the tag when refreshViews built it.
         */
        void onTagClick(int position);
    }

    final class DataChangeObserver extends DataSetObserver {
        @Override
        public final void onChanged() {
            // Any data change removes all tags and builds them again from the adapter.
            refreshViews();
        }

        @Override
        public final void onInvalidated() {
            // Invalidation leaves the current tags in place.
            super.onInvalidated();
        }
    }
}
