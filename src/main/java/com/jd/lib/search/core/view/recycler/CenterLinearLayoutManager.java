/*
 * A linear layout manager whose smooth scrolling stops with the target item centred in the visible
 * area, not at the nearest edge. smoothScrollToPosition builds an inner scroller for each request,
 * gives it the target, and hands it to the base class to run. The scroller works out the offset
 * between the two centres and uses a slower speed per pixel than the base default.
 */
package com.jd.lib.search.core.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLinearLayoutManager extends LinearLayoutManager {

  public static final int MARKER;

  static {
    MARKER = 0;
  }

  public CenterLinearLayoutManager(Context context) {
    super(context);
  }

  public CenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public CenterLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    // The scroller takes the RecyclerView's context because LinearSmoothScroller reads display
    // metrics from it to work out its speed.
    CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
    centerSmoothScroller.setTargetPosition(position);
    startSmoothScroll(centerSmoothScroller);
  }

  /**
   * Scrolls the target item to the center of the box.
   */
  private final class CenterSmoothScroller extends LinearSmoothScroller {

    CenterSmoothScroller(Context context) {
      super(context);
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
      // snapPreference is ignored, and the result is the box centre minus the view centre.
      // Example: a box from 0 to 1000 has its centre at 500 and a view from 800 to 1000 has its
      // centre at 900, so dt is -400, which moves the view 400 pixels toward the start.
      return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    protected final float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
      // Milliseconds per pixel. The base default is 25 over densityDpi, so this scrolls four times
      // slower. At 400 dpi each pixel takes 0.25 ms.
      return 100f / displayMetrics.densityDpi;
    }
  }
}
