/*
 * Holds either a map of prepared SearchFloorView instances keyed by string or a
 * CompositeDisposable of posted tasks, chosen by the constructor argument. In mode 1, loadFloors
 * reads the cached product list JSON and prepares views for three sections under fixed keys;
 * getFloorView then returns them and clear2 empties the map. Any other mode backs submitTask and
 * dispose. Calling a method meant for the other mode throws ClassCastException on its cast.
 */
package com.jd.lib.search.productlist2;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.callback.DeferredCallRunnable;
import com.jd.lib.search.cache.ProductListCache;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorEntity;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.tnfloor.SearchFloorView;
import com.weltetia.sdk.threadpool.CompositeDisposable;
import com.weltetia.sdk.threadpool.ThreadManager;

import java.util.HashMap;

/**
 * 预加载楼层view
 *
 */

public class FloorViewCache {

    private Object cache;

    public FloorViewCache(int i) {
        switch (i) {
            case 1:
                cache = new HashMap<String, SearchFloorView>();
                break;
            default:
                cache = new CompositeDisposable();
        }
    }

    private void addFloorView(String key, Context context, SearchFloorEntity entity, ListState listener) {
        // A null section stores nothing, so getFloorView returns null for that key.
        if (entity == null) return;
        SearchFloorView view = new SearchFloorView(context, null);
        // The view is prepared with the entity and listener before it is stored, so callers of
        // getFloorView receive it already set up.
        view.prepareFloors(entity, listener);
        ((HashMap<String, SearchFloorView>) cache).put(key, view);
    }

    public void dispose() {
        if (cache == null) return;
        ((CompositeDisposable) cache).dispose();
    }

    public void clear2() {
        ((HashMap<String, SearchFloorView>) cache).clear();
    }

    public SearchFloorView getFloorView(String key) {
        return ((HashMap<String, SearchFloorView>) cache).get(key);
    }

    // 从缓存读取列表数据,预加载楼层view
    public void loadFloors(Context context, ListState listener) {
        ProductListCache productCache = new ProductListCache(context);
        String content = productCache.readCache();
        // An empty cache or a null parse result leaves the map unchanged.
        if (TextUtils.isEmpty(content)) return;
        ProductListEntity entity = SearchDataUtils.parseObject(content, ProductListEntity.class);
        if (entity == null) return;
        // These three keys are the only ones loadFloors fills, so getFloorView must be called with
        // one of them.
        addFloorView("key_scene_tab", context, entity.tabs, listener);
        addFloorView("key_sort_bar", context, entity.sort, listener);
        addFloorView("key_fast_filter", context, entity.fastFilter, listener);
    }

    public void submitTask(DeferredCallRunnable runnable) {
        if (cache != null) {
            ((CompositeDisposable) cache).add(ThreadManager.light().post(runnable));
        }
    }
}
