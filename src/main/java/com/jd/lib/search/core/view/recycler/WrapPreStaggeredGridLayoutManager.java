/*
 * A vertical staggered grid layout manager that adds extra prefetch positions past the visible
 * range, on the side the list last scrolled toward, with counts read from mobile config. Each span
 * has its own first and last visible item, so the method reduces those to the extreme position
 * before counting outward from it. scrollVerticallyBy records the requested delta that the
 * prefetch step later reads. Layout and recycling are guarded as in the other wrapper managers.
 */
package com.jd.lib.search.core.view.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;

public class WrapPreStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

  public static final int MARKER;

  /**
   * Protected, so subclasses can read the last requested delta. Zero or positive means forward,
   * and its initial 0 means forward too.
   */
  protected int lastScrollDelta = 0;

  /**
   * Stays 0 with the attribute-set constructor. Any value of zero or less adds no positions.
   */
  private int preloadPrevCount;

  private int preloadNextCount;

  static {
    MARKER = 0;
  }

  /**
   * The orientation is fixed to vertical, which matches the vertical-only delta tracked below.
   */
  public WrapPreStaggeredGridLayoutManager(int spanCount) {
    super(spanCount, StaggeredGridLayoutManager.VERTICAL);
    String prevConfig = SearchPageUtils.getMobileConfigValue("switchSearchTnHolderPreCount");
    String nextConfig = SearchPageUtils.getMobileConfigValue("switchSearchTnHolderPreNextCount");
    preloadPrevCount = SearchDataUtils.parseInt(-1,prevConfig);
    preloadNextCount = SearchDataUtils.parseInt(-1,nextConfig);

  }

  public WrapPreStaggeredGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Any scroll exception is swallowed and 0 is returned, which tells RecyclerView nothing was
    // consumed. Unlike the layout guards, this one reports nothing. The delta is recorded even
    // when the scroll then fails.
    try {
      lastScrollDelta = dy; // 记录滚动方向
      return super.scrollVerticallyBy(dy, recycler, state);
    }catch (Exception e){
      return 0;
    }

  }

  @SuppressLint("RestrictedApi")
  @Override
  public final void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
    super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);

    try {
      if (preloadNextCount == 0 && preloadPrevCount == 0){
        return;
      }
      // A mismatch between the adapter count and the layout-state count means positions from this
      // layout may not match the adapter, so nothing extra is registered.
      final int adapterSize = getItemCount();
      final int stateItemCount = state.getItemCount();

      // state must match the same item presentation
      if(stateItemCount == 0 || adapterSize != stateItemCount){
        return;
      }

      // do upstream
      if(lastScrollDelta >= 0){
        // The largest last-visible position across spans is taken so prefetch starts after the
        // furthest item. Example: spans reporting 17 and 19 with a count of 2 give positions 20
        // and 21. A null or empty array leaves 0, so counting starts at 1.
        int []lastVisible = findLastVisibleItemPositions(null);
        int defaultValue = 0;
        if (lastVisible != null && lastVisible.length!= 0){
          defaultValue = lastVisible[0];
          // find maximum
          for (int anInt : lastVisible) {
            if (anInt > defaultValue) {
              defaultValue = anInt;
            }
          }
        }

        for( int i = 1; i <= preloadNextCount; i ++ ){
          final int nextPreFetchPos = defaultValue + i;
          if(nextPreFetchPos >= 0 && nextPreFetchPos < stateItemCount){
            layoutPrefetchRegistry.addPosition(nextPreFetchPos, 0);
          }
        }
      }
      // do downstream
      else{
        // The smallest first-visible position across spans is taken. Example: spans reporting 6
        // and 4 with a count of 3 give 3, 2 and 1. A null or empty array leaves 0, so every
        // candidate is negative and none is added.
        int []firstVisible = findFirstVisibleItemPositions(null);
        int defaultValue = 0;
        if (firstVisible!= null && firstVisible.length!= 0){
          defaultValue = firstVisible[0];
          for (int anInt : firstVisible) {
            if (anInt < defaultValue) {
              defaultValue = anInt;
            }
          }
        }

        for( int i = 1; i <= preloadPrevCount; i ++ ){
          final int prevPreFetchPos = defaultValue - i;
          if (prevPreFetchPos >= 0 && prevPreFetchPos < stateItemCount) {
            layoutPrefetchRegistry.addPosition(prevPreFetchPos, 0);
          }
        }
      }
    }catch (Exception e){
      // This runs after the base prefetch, so a failure drops only the extra positions, and it is
      // reported.
      SearchPageUtils.reportErrorCode1003(e);

    }

  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Layout exceptions propagate only when the crash-shield switch is on.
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
    // Guarded regardless of the switch.
    try {
      super.removeAndRecycleAllViews(recycler);
    }catch (Exception e){
      SearchPageUtils.reportErrorCode1001(e);
    }

  }
}
