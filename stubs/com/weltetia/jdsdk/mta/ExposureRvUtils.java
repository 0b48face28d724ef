/*
 * Stand-in for the host's list exposure tracker (com.weltetia.jdsdk.mta.ExposureRvUtils): watches a
 * RecyclerView while listening and tells the listener which adapter positions came into view
 * (onExposure) and went out of view (onHide, 1-based, with enter/out times), and on each scroll
 * stop the scroll's times and offsets.
 */
package com.weltetia.jdsdk.mta;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ExposureRvUtils {
    public interface ExposureStateListener {
        void onExposure(int position, long totalTime);

        void onHide(int position, long enterTime, long outTime, long totalTime);
    }

    public interface ScrollParamListener {
        void onFinish(long enterTime, long outTime, long totalTime, float startY, float endY, float speed);
    }

    public interface CompleteVisibleListener {
        void callBack(int itemIndex, long startTime, long endTime, long totalTime);
    }

    private final RecyclerView recyclerView;
    private final ExposureStateListener listener;
    private ScrollParamListener scrollParamListener;
    private CompleteVisibleListener completeVisibleListener;
    private final Map<Integer, Long> visible = new HashMap<>();
    private boolean listening;
    private long scrollStart;
    private int scrolledY;
    private int scrollStartY;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (!fedByCaller) {
                scrolled(dy);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (!fedByCaller) {
                stateChanged(newState);
            }
        }
    };

    /** True once the caller feeds the scroll itself (listenScrollParam); the own listener then stays quiet. */
    private boolean fedByCaller;

    private void scrolled(int dy) {
        scrolledY += dy;
        update();
    }

    private void stateChanged(int newState) {
        long now = System.currentTimeMillis();
        if (newState != RecyclerView.SCROLL_STATE_IDLE && scrollStart == 0) {
            scrollStart = now;
            scrollStartY = scrolledY;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollStart != 0) {
            long total = now - scrollStart;
            float distance = scrolledY - scrollStartY;
            if (scrollParamListener != null) {
                scrollParamListener.onFinish(scrollStart, now, total, scrollStartY, scrolledY,
                        total > 0 ? Math.abs(distance) * 1000f / total : 0f);
            }
            scrollStart = 0;
        }
    }

    /** The caller's list changed its scroll state. */
    public void listenScrollParam(RecyclerView rv, int newState) {
        fedByCaller = true;
        stateChanged(newState);
    }

    /** The caller's list scrolled by dx, dy. */
    public void listenScrollParam(int dx, int dy) {
        fedByCaller = true;
        scrolled(dy);
    }

    /** type and minimum visible time are accepted as the host's tracker takes them. */
    public ExposureRvUtils(int type, RecyclerView recyclerView, int minVisibleTime, ExposureStateListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    public void setScrollParamListener(ScrollParamListener l) {
        this.scrollParamListener = l;
    }

    public void setCompleteVisibleListener(CompleteVisibleListener l) {
        this.completeVisibleListener = l;
    }

    public void listen() {
        if (listening || recyclerView == null) {
            return;
        }
        listening = true;
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.post(this::update);
    }

    public void reStart() {
        hideAll();
        listen();
        if (recyclerView != null) {
            recyclerView.post(this::update);
        }
    }

    public void end() {
        hideAll();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        listening = false;
    }

    private void update() {
        if (!listening || recyclerView == null) {
            return;
        }
        Set<Integer> now = visiblePositions();
        long time = System.currentTimeMillis();
        Iterator<Map.Entry<Integer, Long>> it = visible.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Long> e = it.next();
            if (!now.contains(e.getKey())) {
                it.remove();
                hide(e.getKey(), e.getValue(), time);
            }
        }
        for (Integer p : now) {
            if (!visible.containsKey(p)) {
                visible.put(p, time);
                if (listener != null) {
                    listener.onExposure(p, 0);
                }
            }
        }
    }

    private void hide(int position, long enter, long out) {
        if (listener != null) {
            listener.onHide(position + 1, enter, out, out - enter);
        }
        if (completeVisibleListener != null) {
            completeVisibleListener.callBack(position + 1, enter, out, out - enter);
        }
    }

    private void hideAll() {
        long time = System.currentTimeMillis();
        Map<Integer, Long> copy = new HashMap<>(visible);
        visible.clear();
        for (Map.Entry<Integer, Long> e : copy.entrySet()) {
            hide(e.getKey(), e.getValue(), time);
        }
    }

    private Set<Integer> visiblePositions() {
        Set<Integer> result = new HashSet<>();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int first = -1;
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] f = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
            int[] l = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            for (int v : f) {
                if (v >= 0 && (first < 0 || v < first)) first = v;
            }
            for (int v : l) {
                if (v > last) last = v;
            }
        }
        if (first >= 0 && last >= first) {
            for (int i = first; i <= last; i++) {
                result.add(i);
            }
        }
        return result;
    }
}
