/*
 * Stand-in for the host's feed request description (com.weltetia.common.feedContainer.JDFeedPageParam):
 * the functionId and request body the page asks for, the page's launch params and ids, where the
 * visit came from, the first page number and tracking values added to every report.
 */
package com.weltetia.common.feedContainer;

import org.json.JSONObject;

public class JDFeedPageParam {
    public String functionId;
    public JSONObject businessRequestParam;
    public JSONObject openAppParam;
    public String businessParam;
    public String pageId;
    public String pageName;
    public int source;
    public String sourceExt;
    public String pageModule;
    /** The page number of the first request. */
    public int feedStartPo = 1;
    public JSONObject appendMtaParam;
}
