/*
 * Stand-in for the host's TaroNative page container handle (com.weltetia.common.corepage.core.ITnc):
 * a TaroNative page container (ITNPageContainer) made by TncFactory, to which the page hands named
 * data for its page script.
 */
package com.weltetia.common.corepage.core;

import com.jd.silk.api.ITNPageContainer;

public interface ITnc extends ITNPageContainer {
    void setPageData(String key, String data);
}
