/*
 * Removes the persisted "searchProductListNav" entry; TemplateStore posts it to the light pool
 * when navigation is cleared.
 */
package com.jd.lib.search.cache;

import com.jd.lib.search.util.SearchSpUtil;

/**
 * 删除本地持久缓存任务
 */
final class ClearNavTask implements Runnable {

    @Override
    public final void run() {
        SearchSpUtil.removeKey("searchProductListNav");
    }

    public ClearNavTask() {}
}
