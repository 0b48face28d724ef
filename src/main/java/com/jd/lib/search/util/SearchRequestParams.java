/*
 * Holds the per-request options that SearchRequestSender turns into an HttpSetting. Most flags
 * default to off. localCacheTime and callTimeout use -1 to mean "leave the setting alone".
 */
package com.jd.lib.search.util;

import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.jdsdk.config.Configuration;

import java.util.HashMap;

public class SearchRequestParams {
    public boolean degradable = false;
    public String functionId;
    /**
     * Read from Configuration each time an instance is created.
     */
    public String host = Configuration.getSearchHost();
    public boolean encryptBody = false;
    public boolean perfMonitorEnabled;
    public String perfMonitorKey;
    public long requestStartTime;
    public long localCacheTime = -1;
    public int callTimeout = -1;
    public boolean addUserPathData = false;
    public boolean topPriority = false;
    public boolean callbackOnMainThread = false;
    public boolean callbackInMultiMode = false;
    public boolean shouldReturnStringResponse = true;
    public boolean enableNoQueue;
    public HashMap<String, String> customParams;
    public MultiRequestTokenHelper tokenHelper;
}
