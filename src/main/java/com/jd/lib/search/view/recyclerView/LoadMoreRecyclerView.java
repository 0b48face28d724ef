/*
 * A vertical list that runs a caller's load-more task once the last visible item is within two of
 * the end. The scroll listener set up in the constructor drives two things: the load check and the
 * optional back-to-top button. The loading flag goes up just before the task runs and blocks
 * further runs until finishLoadMore, setNoMore or setAdapter lowers it. setNoMore stops loading
 * for good until a new adapter is set.
 */
package com.jd.lib.search.view.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.click.ClickRouter;
import com.jd.lib.search.util.ViewUtil;

/**
 * 可加载更多的竖向列表：滑到最后两项（含底部 footer）时运行加载更多任务，任务结束前不再触发；
 * 可带一个回到顶部按钮，滑过一屏后显示。
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public static final int DEFAULT_VALUE = 0;

    /**
     * True from the moment the task starts until the caller reports the load done, so scroll
     * events during one load cannot start another.
     */
    private Runnable loadMoreTask;
    private boolean loading;
    private boolean noMore;
    private ImageView topButton;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with dy 0 after a layout, so a list too short
                // to scroll can still reach the load check.
                checkLoadMore(dy);
                updateTopButton();
            }
        });
    }

    private void checkLoadMore(int dy) {
        Adapter<?> adapter = getAdapter();
        // findLastVisibleItemPosition exists only on LinearLayoutManager and its subclasses, so
        // any other layout manager never loads.
        if (loading || noMore || loadMoreTask == null || adapter == null || adapter.getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // 向下滑动，或内容不满一屏无法滑动时，到底即加载
        if (dy <= 0 && canScrollVertically(1)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // With 20 items the task runs once position 18 or 19 is the last visible one.
        if (last >= adapter.getItemCount() - 2) {
            loading = true;
            loadMoreTask.run();
        }
    }

    private void updateTopButton() {
        if (topButton != null) {
            // Offset and height are both in pixels: in a 1000 px tall list, an offset of 1200
            // shows the button and 800 hides it.
            topButton.setVisibility(computeVerticalScrollOffset() > getHeight() ? View.VISIBLE : View.GONE);
        }
    }

    /** 新的数据：重新允许加载更多 */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // New data may have more pages, so both flags are cleared.
        loading = false;
        noMore = false;
        super.setAdapter(adapter);
    }

    /** 按当前深/浅色模式刷新回到顶部按钮 */
    public void refreshTopButtonTheme() {
        if (topButton != null) {
            topButton.setAlpha(ViewUtil.isDarkMode() ? 0.8f : 1f);
        }
    }

    /** 没有更多数据：不再触发加载更多 */
    public void setNoMore() {
        loading = false;
        noMore = true;
    }

    /** 回到顶部按钮：点击回到第一项 */
    public void setTopButton(ImageView button) {
        topButton = button;
        if (button != null) {
            button.setOnClickListener(new ClickRouter(this, 0));
            // Starts hidden until a scroll passes one screen height.
            button.setVisibility(View.GONE);
            refreshTopButtonTheme();
        }
    }

    /** 滑到底部时运行的加载更多任务 */
    public void setLoadMoreTask(Runnable task) {
        loadMoreTask = task;
    }

    /** 本次加载更多结束，可再次触发 */
    public void finishLoadMore() {
        // Must be called after every run of the task, or the loading flag stays up and no later
        // load fires.
        loading = false;
    }
}
