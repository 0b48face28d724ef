package com.jd.lib.search.callback;

import android.content.Context;

import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.jd.lib.search.core.track.MtaPageParams;
import com.jd.lib.search.core.track.TrackUtil;

/**
 * How deep a converge list was browsed: the pages loaded (with their log ids) since the last new
 * search, reported as one event when a new search starts or the page closes.
 */
public class BrowseDepthUtil {
    private int maxPage;
    private final StringBuilder logIds = new StringBuilder();
    private long startTime = System.currentTimeMillis();

    public void recordPage(int page, String logId) {
        maxPage = Math.max(maxPage, page);
        if (logId != null && !logId.isEmpty()) {
            if (logIds.length() > 0) {
                logIds.append(',');
            }
            logIds.append(logId);
        }
    }

    /** Reports the depth so far (if any page loaded) and starts counting again. */
    public void reset(Context context, IntentConvergeEntity entity, String mtest) {
        report(context, entity, mtest);
        maxPage = 0;
        logIds.setLength(0);
        startTime = System.currentTimeMillis();
    }

    public void report(Context context, IntentConvergeEntity entity, String mtest) {
        if (context == null || maxPage == 0) {
            return;
        }
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        TrackUtil.sendEventData(context, "Search_BrowseDepth", "com.jd.lib.search.view.Activity.ConvergeListActivity",
                TrackUtil.joinParams(String.valueOf(maxPage), String.valueOf(seconds), logIds.toString(), mtest),
                MtaPageParams.getPromotionParam(entity), "ProductSale_MergeMain");
        maxPage = 0;
    }
}
