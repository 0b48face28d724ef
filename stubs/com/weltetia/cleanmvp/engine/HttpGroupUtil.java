/*
 * Stand-in for the host MVP engine's request-group holder (com.weltetia.cleanmvp.engine.HttpGroupUtil): keeps one
 * page-bound group (HttpGroupWithNPS) and hands it out, bound to the calling activity.
 */
package com.weltetia.cleanmvp.engine;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;

public class HttpGroupUtil {
    private HttpGroupWithNPS httpGroupNPS;

    public void setHttpGroupNPS(IMyActivity activity, HttpGroup.HttpGroupSetting setting, String serverUrl,
                                String path, boolean npsEnable) {
        httpGroupNPS = new HttpGroupWithNPS(serverUrl, path);
        if (activity != null) {
            httpGroupNPS.getHttpGroupSetting().setMyActivity(activity.getThisActivity());
        }
    }

    public HttpGroupWithNPS getHttpGroupNPS() {
        return httpGroupNPS;
    }

    /** Called when the page pauses; the local server answers at once, so no request waits to be paused. */
    public void pauseHttpGroupWithNps() {
    }

    /** The page's group; made on first use when setHttpGroupNPS was not called. */
    public HttpGroup getHttpGroupWithNPSGroup(IMyActivity activity, HttpGroup.HttpGroupSetting setting) {
        if (httpGroupNPS == null) {
            setHttpGroupNPS(activity, setting, null, null, false);
        }
        return httpGroupNPS;
    }
}
