package com.jd.lib.search.productlist;

import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;

/**
 * Base of the search requests: holds the page's request group holder (HttpGroupUtil) and the page
 * the requests are bound to.
 */
public class BaseRequest {
    private HttpGroupUtil httpGroupUtil;
    private IMyActivity activity;

    public BaseRequest(HttpGroupUtil httpGroupUtil) {
        this.httpGroupUtil = httpGroupUtil;
    }

    public HttpGroupUtil getHttpGroupUtil() {
        return httpGroupUtil;
    }

    /** Binds the requests to the page: its request group is made for that page. */
    public void bindActivity(IMyActivity activity) {
        this.activity = activity;
        if (httpGroupUtil != null && activity != null) {
            httpGroupUtil.getHttpGroupWithNPSGroup(activity, null);
        }
    }

    /** The page the requests are bound to (null before bindActivity and after release). */
    public IMyActivity getHost() {
        return activity;
    }

    /** Lets go of the page and its request group. */
    public void release() {
        activity = null;
        httpGroupUtil = null;
    }
}
