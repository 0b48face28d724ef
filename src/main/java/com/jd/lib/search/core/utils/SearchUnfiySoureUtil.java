package com.jd.lib.search.core.utils;

import com.jd.lib.search.util.RecentSourceHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The chain of search pages a search came through, sent as "sourceRef" with search requests:
 * each page's tracking info (logid, action, ...) is recorded with the pvid of the page it came
 * from; the newest 10 are kept, oldest first.
 */
public final class SearchUnfiySoureUtil {

    private static final RecentSourceHistory HISTORY = new RecentSourceHistory(10);

    private SearchUnfiySoureUtil() {
    }

    /** One recorded page: the previous page's pvid and this page's tracking info. */
    public static class SearchUnfiySourceModel {
        public final String pvid;
        public final JSONObject mtaInfo;

        public SearchUnfiySourceModel(String pvid, JSONObject mtaInfo) {
            this.pvid = pvid;
            this.mtaInfo = mtaInfo;
        }
    }

    /** Records mtaInfo under the previous page's pvid (null info records nothing). */
    public static synchronized void loadPreviousMtaInfoWithPvId(String pvid, JSONObject mtaInfo) {
        if (mtaInfo == null) {
            return;
        }
        HISTORY.addModel(new SearchUnfiySourceModel(pvid == null ? "" : pvid, mtaInfo));
    }

    /** The recorded pages, oldest first: each the tracking info plus its "pvid". */
    public static synchronized JSONArray getSourceDetail() {
        JSONArray detail = new JSONArray();
        for (Object item : HISTORY.getItems()) {
            SearchUnfiySourceModel model = (SearchUnfiySourceModel) item;
            JSONObject entry = new JSONObject();
            try {
                for (Iterator<String> keys = model.mtaInfo.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    entry.put(key, model.mtaInfo.opt(key));
                }
                entry.put("pvid", model.pvid);
            } catch (Exception ignored) {
            }
            detail.put(entry);
        }
        return detail;
    }
}
