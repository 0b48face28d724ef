/*
 * Stand-in for the host's shared request pool (com.weltetia.common.network.HttpGroupUtils): one HttpGroup for
 * requests sent without a page group.
 */
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtils {
    private static final HttpGroup ASYNC_POOL = new HttpGroup();

    public static HttpGroup getHttpGroupaAsynPool() {
        return ASYNC_POOL;
    }
}
