/*
 * A linear layout manager that adds extra prefetch positions past the visible range, on the side
 * the list last scrolled toward, with counts read from mobile config. scrollVerticallyBy records
 * each requested delta. collectAdjacentPrefetchPositions first lets the base class register its
 * own positions, then reads that delta to pick a direction. Layout and recycling are guarded the
 * same way as in the other wrapper managers.
 */
package com.jd.lib.search.core.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;

public class WrapPreLinearLayoutManager extends LinearLayoutManager {

  public static final int MARKER;

  /**
   * Zero or positive means the list last moved toward later items, negative toward earlier ones.
   * It starts at 0, so before the first scroll any extra prefetch looks forward.
   */
  private int lastScrollDelta = 0;

  /**
   * Stays 0 with the attribute-set constructor, which reads no config. Any value of zero or less
   * adds nothing, because the loops start at 1.
   */
  private int preloadPrevCount;

  private int preloadNextCount;

  static {
    MARKER = 0;
  }

  /**
   * Only this constructor reads the two counts from mobile config, so extra prefetching works only
   * for instances built here.
   */
  public WrapPreLinearLayoutManager(ProductListActivity context) {
    super(context);
    String prevConfig = SearchPageUtils.getMobileConfigValue("switchSearchTnHolderPreCount");
    String nextConfig = SearchPageUtils.getMobileConfigValue("switchSearchTnHolderPreNextCount");
    preloadPrevCount = SearchDataUtils.parseInt(-1,prevConfig);
    preloadNextCount = SearchDataUtils.parseInt(-1,nextConfig);

  }

  public WrapPreLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    lastScrollDelta = dy; // 记录滚动方向
    // The delta is stored before delegating, so it holds the requested dy even when the base class
    // consumes less.
    return super.scrollVerticallyBy(dy, recycler, state);
  }

  @Override
  public final void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
    super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);

    try {
      // This early return covers the case where both counts are zero. A negative count also ends
      // up adding nothing, because its loop never runs.
      if (preloadNextCount == 0 && preloadPrevCount == 0){
        return;
      }
      // getItemCount comes from the adapter, and state.getItemCount comes from the current layout
      // state. When they differ, the layout does not match the adapter yet, so positions from it
      // are not registered.
      final int adapterSize = getItemCount();
      final int stateItemCount = state.getItemCount();

      // state must match the same item presentation
      if(stateItemCount == 0 || adapterSize != stateItemCount){
        return;
      }

      // do upstream
      if(lastScrollDelta >= 0){
        // Example: last visible 20, preloadNextCount 3 and 22 items give candidates 21, 22 and 23,
        // and only 21 passes the bound. A last-visible result of -1 makes prefetch start at 0.
        // Each position is registered with pixel distance 0.
        int lastVisible = findLastVisibleItemPosition();

        for( int i = 1; i <= preloadNextCount; i ++ ){
          final int nextPreFetchPos = lastVisible + i;
          if(nextPreFetchPos >= 0 && nextPreFetchPos < stateItemCount){
            layoutPrefetchRegistry.addPosition(nextPreFetchPos, 0);
          }
        }
      }
      // do downstream
      else{
        // Example: first visible 5 and preloadPrevCount 3 give 4, 3 and 2. First visible 1 gives
        // only 0, because negative candidates are filtered out.
        int firstVisible = findFirstVisibleItemPosition();

        for( int i = 1; i <= preloadPrevCount; i ++ ){
          final int prevPreFetchPos = firstVisible - i;
          if (prevPreFetchPos >= 0 && prevPreFetchPos < stateItemCount) {
            layoutPrefetchRegistry.addPosition(prevPreFetchPos, 0);
          }
        }
      }
    }catch (Exception e){
      // The base prefetch has already run, so a failure here loses only the extra positions and is
      // reported, not rethrown.
      SearchPageUtils.reportErrorCode1003(e);

    }

  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Layout exceptions propagate only when the crash-shield switch is on. Otherwise they are
    // reported and swallowed.
    if (SearchPageUtils.isCrashShieldEnabled()) {
      super.onLayoutChildren(recycler, state);
    } else {
      try {
        super.onLayoutChildren(recycler, state);
      }catch (Exception e) {
        SearchPageUtils.reportErrorCode1001(e);
      }
    }
  }

  @Override
  public final void removeAndRecycleAllViews(@NonNull RecyclerView.Recycler recycler) {
    // Guarded on every call, whatever the switch says.
    try {
      super.removeAndRecycleAllViews(recycler);
    }catch (Exception e){
      SearchPageUtils.reportErrorCode1001(e);
    }

  }
}
