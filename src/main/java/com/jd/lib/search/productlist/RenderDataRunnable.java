/*
 * Caches a response for the product list screen: run() converts the JSON to a string on the
 * calling thread, then posts a light task that creates a ProductListCache for the activity and
 * writes that string.
 */
package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.cache.ProductListCache;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;

/**
 * 将响应数据写入缓存
 */
final class RenderDataRunnable implements Runnable {
    final JDJSONObject json;
    final ProductListActivity activity;

    RenderDataRunnable(JDJSONObject json, ProductListActivity activity) {
        this.json = json;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Serializing before posting gives the background task a fixed snapshot, so later changes
        // to the JSON object do not reach the cache; this local also shadows the field of the same
        // name.
        final String json = this.json.toString();
        SearchPageUtils.postLightTask(new Runnable() {
            @Override
            public void run() {
                ProductListCache productListCache = new ProductListCache(activity);
                productListCache.writeCache(json);
            }
        });
    }
}
