/*
 * Stand-in for the host network SDK's page-bound request group (com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS):
 * an HttpGroup that remembers the page it was made for.
 */
package com.weltetia.jdsdk.network.toolbox;

public class HttpGroupWithNPS extends HttpGroup {
    private final String serverUrl;
    private final String path;

    public HttpGroupWithNPS(String serverUrl, String path) {
        this.serverUrl = serverUrl;
        this.path = path;
    }
}
