/*
 * Stand-in for the host's gateway queue tools (com.weltetia.common.utils.JDGetWayQueueTools): only the listener
 * for a cancelled queue; the local server never queues, so it is never called.
 */
package com.weltetia.common.utils;

public class JDGetWayQueueTools {
    public interface OnQueueCancelListener {
        void onCancel();
    }
}
