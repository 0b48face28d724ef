/*
 * Flow layout that adds one child per adapter item, placing them left to right and starting a new
 * line when the next child would cross the right padding. Spacing, the line limit and right
 * alignment are read from CloudTagConfiguration at construction. setAdapter registers an observer,
 * so each data change removes and re-creates all children. onMeasure decides the height and, for
 * single-line right alignment, an offset that onLayout then applies to the first line.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weltetia.common.tagcloud.CloudTagConfiguration;

/**
 * 标签云布局
 *
 */
public class CloudTagLayout extends ViewGroup {
    private int lineSpacing;

    private int tagSpacing;

    /**
     * Maximum number of lines; 0 or less turns this limit off.
     */
    private int columnSize;

    private boolean alignRight;
    private BaseAdapter adapter;

    private TagDataObserver dataObserver;

    public CloudTagLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CloudTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CloudTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Read once per construction; the values are not reloaded afterwards.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        CloudTagConfiguration config = new CloudTagConfiguration(context, attrs);
        this.lineSpacing = config.getLineSpacing();
        this.tagSpacing = config.getTagSpacing();
        this.columnSize = config.getColumnSize();
        this.alignRight = config.isRight();

    }

    /**
     * Rebuilds every child from the adapter with fresh views, since convertView is null. A missing
     * adapter leaves the current children in place. Each child's listeners carry its index.
     */
    private void addTagViews() {
        if (adapter != null) {
            removeAllViews();
            for (int i = 0; i < this.adapter.getCount(); ++i) {
                // Adapter views get a null parent, so their layout params come from the adapter or
                // from addView's defaults.
                final View child = this.adapter.getView(i, null, null);
                child.setOnClickListener(new ItemClickListener(this, i));
                child.setOnLongClickListener(new ItemLongClickListener(this, i));
                this.addView(child);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightResult = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int widthSize = resolveSize(0, widthMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int lineHeight = 0;
        int currentLines = 0;
        int left = paddingLeft;
        int veticalOffset = paddingTop;
        for (int i = 0; i < getChildCount(); ++i) {
            View tagItem = getChildAt(i);
            LayoutParams params = tagItem.getLayoutParams();
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, params.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, params.height);
            // Each child is measured against the parent's spec minus padding, so a MATCH_PARENT
            // tag takes the full inner width.
            tagItem.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int tagHeight = tagItem.getMeasuredHeight();
            int tagWidth = tagItem.getMeasuredWidth();
            lineHeight = Math.max(tagHeight, lineHeight);
            // Example: width 300, padding 10 on each side, tagSpacing 10 and tags 100 wide; left
            // goes 10, 120, 230, then the third tag needs 230+100+10=340 > 300, so it starts a new
            // line at left 10.
            if (left + tagWidth + paddingRight > widthSize) {
                // 判断当前已经使用的高度，加上分隔线高度，加上当前需要加上的高度
                if (lineSpacing + veticalOffset + tagHeight + lineSpacing + lineHeight + paddingBottom > heightResult) {
                    // Stops measuring further tags once the next line would exceed the height
                    // budget taken from heightMeasureSpec.
                    break;
                }
                currentLines++;
                // With columnSize 1, the first wrap stops the loop, so only one line is measured.
                if (columnSize > 0 && currentLines == columnSize) {
                    break;
                }
                veticalOffset += tagHeight + lineSpacing;
                lineHeight = tagHeight;
                left = paddingLeft;
            }
            left += tagWidth + tagSpacing;
        }

        if (columnSize == 1 && alignRight) {
            // left is the end of the last placed tag plus tagSpacing. With width 300 and left 230,
            // the first tag is shifted 70 px to the right.
            rightOffset = widthSize - left;
        }

        // The height covers every completed line, the tallest tag on the last line and the bottom
        // padding.
        int totalHeight = veticalOffset + lineHeight + paddingBottom + 0;

        heightResult = resolveSize(totalHeight, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightResult);
    }

    /**
     * Set only by onMeasure for single-line right alignment; otherwise it stays at its initial 0.
     */
    private int rightOffset;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        // only the first line is shifted by the right-alignment offset
        int cl = paddingLeft + rightOffset;
        int ct = paddingTop;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View tagItem = getChildAt(i);
            if (tagItem.getVisibility() == GONE) {
                continue;
            }

            int tagWidth = tagItem.getMeasuredWidth();
            int tagHeight = tagItem.getMeasuredHeight();
            lineHeight = Math.max(tagHeight, lineHeight);
            // Uses the same wrap test as onMeasure, but against the laid-out width r - l.
            if (cl + tagWidth + paddingRight > width) {
                cl = paddingLeft;
                // The next row starts below the tallest tag of the row just finished.
                ct = ct + lineHeight + lineSpacing;
                lineHeight = tagHeight;
            }
            // 布局当前View
            tagItem.layout(cl, ct, cl + tagWidth, ct + tagHeight);
            cl = cl + tagWidth + tagSpacing;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public final void setAdapter(BaseAdapter adapter) {
        // the adapter can only be set once; later data changes rebuild the tag views
        if (this.adapter == null) {
            this.adapter = adapter;
            if (this.dataObserver == null) {
                this.dataObserver = new TagDataObserver();
                this.adapter.registerDataSetObserver(this.dataObserver);
            }
            // Builds the children at once from the adapter's current data.
            this.addTagViews();
        }
    }

    final class TagDataObserver extends DataSetObserver {
        @Override
        public final void onChanged() {
            // Any notifyDataSetChanged rebuilds all children and drops the old views.
            CloudTagLayout.this.addTagViews();
        }

        @Override
        public final void onInvalidated() {
            super.onInvalidated();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children declared in XML supply layout_width and layout_height, which onMeasure
        // reads.
        return new LayoutParams(getContext(), attrs);
    }

    OnTagClickListener onTagClickListener;

    public final void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    TagLayoutListener tagLayoutListener;

    public interface TagLayoutListener {
    }
}
