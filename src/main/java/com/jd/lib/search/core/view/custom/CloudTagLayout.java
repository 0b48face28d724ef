/*
 * Lays out adapter-built tag views left to right in rows that wrap at the available width, and
 * leaves out rows that do not fit the height. setAdapter or setAdapterIfAbsent registers a
 * DataObserver and calls populateViews, which recreates one child per adapter item and sends its
 * clicks to the ItemClickListener; each data change repeats that rebuild. onMeasure walks the rows
 * to size the view and, for a single right-aligned row, stores the leftover width in extraSpace,
 * which onLayout adds before the first row.
 */
package com.jd.lib.search.core.view.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jd.lib.search.filter.FilterTagAdapter;
import com.weltetia.common.tagcloud.CloudTagConfiguration;
import com.weltetia.corelib.utils.Log;

/**
 * 搜索页面标签
 */
public class CloudTagLayout extends ViewGroup {

  public final static int           DEFAULT_INDEX = 0;
  private             BaseAdapter   adapter;
  private             DataObserver  dataObserver;
  private             ItemClickListener itemClickListener;
  private       int    lineSpacing;
  /**
   * 同一行的间距
   */
  private       int    tagSpacing;
  /**
   * onMeasure treats this as a row limit: measuring stops at wrap number columnSize, so 1 keeps a
   * single row, and 0 or less sets no limit.
   */
  private       int    columnSize;
  /**
   * onLayout adds this offset to the first row only; onMeasure sets it only when columnSize is 1
   * and right is true.
   */
  private       int    extraSpace;
  private       boolean right;


  public CloudTagLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    CloudTagConfiguration cloudTagConfiguration = new CloudTagConfiguration(context, attrs);
    lineSpacing = cloudTagConfiguration.getLineSpacing();
    tagSpacing = cloudTagConfiguration.getTagSpacing();
    columnSize = cloudTagConfiguration.getColumnSize();
    right = cloudTagConfiguration.isRight();
  }

  public CloudTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    CloudTagConfiguration cloudTagConfiguration = new CloudTagConfiguration(context, attrs);
    lineSpacing = cloudTagConfiguration.getLineSpacing();
    tagSpacing = cloudTagConfiguration.getTagSpacing();
    columnSize = cloudTagConfiguration.getColumnSize();
    right = cloudTagConfiguration.isRight();
  }

  private void populateViews() {
    // A missing adapter leaves the current children in place rather than clearing them.
    if (adapter != null) {
      // No convertView is passed, so no old child is offered to the adapter for reuse.
      removeAllViews();
      for (int i = 0; i < adapter.getCount(); i++) {
        View view = adapter.getView(i, null, null);
        // Each listener keeps its own index and reads itemClickListener at click time, so a
        // listener set later still applies.
        final int position = i;
        view.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {
            if (CloudTagLayout.this.itemClickListener != null) {
              CloudTagLayout.this.itemClickListener.onItemClick(position);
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

  public final void setAdapter(BaseAdapter adapter) {
    try {
      // Detaching the old adapter clears both fields, and that is what lets the check below attach
      // the new one.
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
    if (this.adapter == null) {
      this.adapter = adapter;
      if (dataObserver == null) {
        dataObserver = new DataObserver();
        this.adapter.registerDataSetObserver(dataObserver);
      }
      populateViews();
    }
  }

  public final void setAdapterIfAbsent(FilterTagAdapter adapter) {
    // Does nothing once an adapter is attached; unlike setAdapter, it never replaces one.
    if (this.adapter == null) {

      this.adapter = adapter;
      if (dataObserver == null) {
        dataObserver = new DataObserver();
        this.adapter.registerDataSetObserver(dataObserver);
      }
      populateViews();
    }
  }

  @Override
  public final LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  public final void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  protected final void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    int childLeft = getPaddingLeft();
    int childTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int maxHeight = 0;
    childLeft += extraSpace;
    // Example: width 300, paddings of 10, tags 100 wide and tagSpacing 8 put tags at 10 and 118;
    // the third would start at 226 and, with 10 of right padding, reach 336, past 300, so it
    // starts a new row at 10.
    for (int pos = 0; pos < this.getChildCount(); pos++) {
      View child = this.getChildAt(pos);
      if (child.getVisibility() != View.GONE) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        maxHeight = Math.max(childHeight, maxHeight);
        if (childLeft + childWidth + paddingRight > width) {
          childLeft = getPaddingLeft();
          childTop += maxHeight + lineSpacing;
          maxHeight = childHeight;
        }

        // The first child that would end below the measured height stops layout, and it and all
        // later children keep their previous bounds.
        if (childTop + childHeight > getMeasuredHeight()) {
          return;
        }
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        childLeft += childWidth + tagSpacing;
      }
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxHeight = 0;

    // Under UNSPECIFIED this is the suggested minimum height; otherwise it is the spec size, which
    // serves as the row limit.
    int heightSize = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

    // With a desired width of 0, only an EXACTLY spec gives a nonzero width; AT_MOST and
    // UNSPECIFIED give 0.
    int widthSize = View.resolveSize(0, widthMeasureSpec);

    int childLeft = getPaddingLeft();
    int childTop = getPaddingTop();
    // 循环布局 Child
    int flag = 0;
    int pButtom = getPaddingBottom();
    int pRight = getPaddingRight();
    for (int i = 0; i < this.getChildCount(); i++) {
      View child = this.getChildAt(i);
      if (child != null) {
        LayoutParams chileLayoutParam = child.getLayoutParams();
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + pRight,
            chileLayoutParam.width);
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + pButtom,
            chileLayoutParam.height);
        child.measure(childWidthSpec, childHeightSpec);
        int childHeight = child.getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        maxHeight = Math.max(childHeight, maxHeight);
        // Unlike onLayout, this fit test also counts tagSpacing: with paddings of 10 and 100-wide
        // tags, 226 + 100 + 10 + 8 exceeds 300, so the third tag wraps.
        if ((childLeft + childWidth + pRight + tagSpacing) > widthSize) {
          // 增加这一行的宽度是否超过最大宽度的时候 判断 child的高度是否超过view的最大高度
          if ((childTop + lineSpacing + maxHeight + pButtom) > heightSize) {
            break;
          }
          flag++;
          if (columnSize > 0 && flag == columnSize) {
            break;
          }
          childLeft = getPaddingLeft();
          childTop += maxHeight + lineSpacing;
          // 换行后以当前 child 的高度作为新一行的最大高度
          maxHeight = childHeight;
        } else {
          // 更新一个布局的最大高度
          maxHeight = Math.max(childHeight, maxHeight);
        }
        childLeft += childWidth + tagSpacing;
        maxHeight = Math.max(childHeight, maxHeight);
      }

    }
    // For example, a widthSize of 300 and a final childLeft of 226, which includes the trailing
    // tagSpacing, give an extraSpace of 74.
    if (columnSize == 1 && right) {
      extraSpace = widthSize - childLeft;
    }
    heightSize = View.resolveSize(childTop + maxHeight + pButtom, heightMeasureSpec);
    setMeasuredDimension(widthSize, heightSize);
  }

  /**
   * Only onChanged is handled; an invalidation leaves the children unchanged.
   */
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
