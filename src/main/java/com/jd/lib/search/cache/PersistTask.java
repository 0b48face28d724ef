/*
 * Writes one payload to SearchSpUtil storage when run. Mode 0 treats the payload as a JDJSONObject
 * and stores its string under the template key. Any other mode stores the payload as the
 * navigation string.
 */
package com.jd.lib.search.cache;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchSpUtil;

import java.io.Serializable;

/**
 * 异步持久化任务：保存模板数据或导航数据
 */
final class PersistTask implements Runnable {
    public final int mode; //0 - saveTemplate ; 1 - saveNavigation.
    final Serializable payload;

    public PersistTask(Serializable payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
        case 0:
            final String json = ((JDJSONObject)this.payload).toString();
            // An empty serialization is not written, so any earlier stored template stays in
            // place.
            if (!TextUtils.isEmpty(json)) {
                SearchSpUtil.putString2("search_product_template", json);
            }
            break;
        default:
            SearchSpUtil.putString2("searchProductListNav", (String)this.payload);
        }
    }
}
