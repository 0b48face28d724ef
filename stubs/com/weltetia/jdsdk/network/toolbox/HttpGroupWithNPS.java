/*
 * Stand-in for the host network SDK's page-bound request group (com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS):
 * an HttpGroup (the page's server address and path it is made with don't change where the local server
 * answers).
 */
package com.weltetia.jdsdk.network.toolbox;

public class HttpGroupWithNPS extends HttpGroup {

    public HttpGroupWithNPS(String serverUrl, String path) {
    }
}
