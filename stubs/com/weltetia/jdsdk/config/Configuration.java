/*
 * Stand-in for the host SDK's configuration (com.weltetia.jdsdk.config.Configuration): the search API host,
 * which here names the local search server (stubs: localserver.LocalSearchServer).
 */
package com.weltetia.jdsdk.config;

import localserver.LocalSearchServer;

public class Configuration {
    public static String getSearchHost() {
        return LocalSearchServer.HOST;
    }
}
