/*
 * Arranges adapter-built tag views into rows that wrap at the inner width, and fits the layout's
 * height to the rows it keeps. setAdapter registers a DataObserver and calls populateViews, which
 * recreates one child per adapter item and sends clicks to the ItemClickListener. onMeasure
 * rebuilds the lines list from scratch, using the currentLine and currentLineWidth scratch state
 * and startNewLine to group children into FlowRowLayout rows. onLayout and getContentHeight read
 * those rows, so they reflect the children as of the last measure. The spacing, gravity and
 * maxLines setters only store values that take effect at the next measure or layout.
 */
package com.jd.lib.search.core.view.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.search.layout.FlowRowLayout;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

/**
 * 搜索页面标签流式高度自适应布局
 */
public class TagFlowLayout extends ViewGroup {

    public final static int           DEFAULT_INDEX = 0;
    private             BaseAdapter   adapter;
    private             DataObserver  dataObserver;
    private             ItemClickListener itemClickListener;
    private int              gravity = 1;
    private int              currentLineWidth;
    private FlowRowLayout    currentLine;
    /**
     * Holds the FlowRowLayout rows, rebuilt on every onMeasure and capped by maxLines when read.
     */
    private ArrayList        lines   = new ArrayList();
    // Item之间的水平间距
    private int              horizontalSpacing;
    // Item之间的垂直间距
    private int              lineSpacing;
    // 实际使用的水平间距，只有一个子View时为0
    private int              itemSpacing;

    /**
     * Unlimited until setMaxLines is called. Only getContentHeight treats 0 or less as unlimited.
     * onMeasure and onLayout use the value as given.
     */
    private int maxLines = Integer.MAX_VALUE;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void populateViews() {
        // Children are cleared first, so a missing or empty adapter leaves the layout with no
        // tags.
        removeAllViews();
        if (adapter != null && adapter.getCount() != 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, null);
                final int position = i;
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (TagFlowLayout.this.itemClickListener != null) {
                            TagFlowLayout.this.itemClickListener.onItemClick(position);
                        }
                    }
                });
                view.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        int position = DEFAULT_INDEX;
                        return false;
                    }
                });
                addView(view);
            }
        }
    }

    private void startNewLine() {
        // The running width includes a trailing itemSpacing after each child, and this removes it:
        // children of 50 and 60 with spacing 8 reach 126 and are stored as 118.
        if (currentLineWidth > 0 && currentLine != null) {
            // 总要去掉一个水平间距
            currentLine.setContentWidth(currentLineWidth - itemSpacing);
        }
        if (currentLine != null) {
            lines.add(currentLine);
        }
        currentLineWidth = 0;
        currentLine = new FlowRowLayout();
    }

    /**
     * Despite the name, returns the number of child views in the first maxLines rows, treating 0
     * or less as no limit: rows of 3, 4 and 2 views with maxLines 2 give 7.
     */
    public final int getContentHeight() {
        int length = 0;
        ArrayList lines = this.lines;
        int size = lines.size();
        int maxLines = this.maxLines <= 0 ? Integer.MAX_VALUE : this.maxLines;
        int count = Math.min(size, maxLines);
        for (int i = 0; i < count; i++) {
            int c = ((FlowRowLayout) lines.get(i)).getViewCount();
            length += c;
        }
        return length;
    }

    public final void setAdapter(BaseAdapter adapter) {
        try {
            // Detaching the old adapter clears both fields, and that is what lets the check below
            // attach the new one.
            if (this.adapter != null && dataObserver != null) {
                this.adapter.unregisterDataSetObserver(dataObserver);
                this.adapter = null;
                dataObserver = null;
            }
        } catch (Exception e) {
            this.adapter = null;
            dataObserver = null;
            if (Log.D) {
                Log.d("Exception", e.toString());
            }
        }
        // A null argument only detaches the old adapter; its children stay because populateViews
        // is not called.
        if (this.adapter == null && adapter != null) {
            this.adapter = adapter;
            if (dataObserver == null) {
                dataObserver = new DataObserver();
                this.adapter.registerDataSetObserver(dataObserver);
            }
            populateViews();
        }
    }

    public final void setMaxLines(int max) {
        this.maxLines = max;
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public final void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public final void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public final void setVerticalSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int width = getMeasuredWidth() - paddingLeft - getPaddingRight();
        int i = 0;
        ArrayList lines = this.lines;
        int count = lines.size();
        int maxLines = this.maxLines;
        // Rows past maxLines are not laid out in this pass.
        if (count > maxLines) {
            count = maxLines;
        }
        while (i < count) {
            FlowRowLayout lineLayout = (FlowRowLayout) lines.get(i);
            // Each row places its own views from the shared left padding at the running top,
            // within the inner width.
            lineLayout.layoutViews(gravity, paddingLeft, paddingTop, width, itemSpacing);
            paddingTop += lineLayout.getMaxHeight() + lineSpacing;
            i++;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int elWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int elHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int tmpWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int tmpHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        ArrayList lines = this.lines;
        lines.clear();
        currentLine = new FlowRowLayout();
        currentLineWidth = 0;
        // With a single child no spacing is added, so its row width is just its own width.
        itemSpacing = getChildCount() == 1 ? 0 : horizontalSpacing;
        // 保存所有的行高和行宽
        for (int i = 0; i < getChildCount(); i++) {
            // An EXACTLY parent spec becomes AT_MOST for the children, so each can size to its
            // content within the inner size.
            int widthMode = tmpWidthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : tmpWidthMode;
            int heightMode =
                    tmpHeightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : tmpHeightMode;
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(elWidth, widthMode),
                    MeasureSpec.makeMeasureSpec(elHeight, heightMode));
            int childWidth = child.getMeasuredWidth();
            // currentLineWidth already includes the trailing spacing: with elWidth 200, spacing 8
            // and children 90 wide, the second child fits at 98 + 90 = 188, but the third gives
            // 196 + 90 = 286 and opens a new row.
            if ((currentLineWidth + childWidth) > elWidth) {
                startNewLine();
            }
            currentLine.setContentWidth((currentLineWidth += childWidth + itemSpacing));
            currentLine.addView(child);
        }
        // After the loop the last row is still only in currentLine, so it is added to lines here.
        if (currentLine != null && !lines.contains(currentLine)) {
            startNewLine();
        }
        int totalHeight = 0;
        int linesSize = lines.size();
        int size = linesSize <= maxLines ? linesSize : maxLines;
        for (int i = 0; i < size; i++) {
            FlowRowLayout lineLayout = (FlowRowLayout) lines.get(i);
            totalHeight += lineLayout.getMaxHeight();
        }
        // Height is the sum of the kept rows' tallest children, plus one lineSpacing between each
        // pair of rows and the vertical padding; for example, three rows of 30 with spacing 6 give
        // 102 plus padding.
        totalHeight += (size - 1) * lineSpacing + getPaddingBottom() + getPaddingTop();
        // The width is the spec size whatever the spec mode.
        widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        heightMeasureSpec = View.resolveSize(totalHeight, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    final class DataObserver extends DataSetObserver {

        @Override
        public final void onChanged() {
            populateViews();
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
