// Stand-in for the host's voice assistant SDK (IntelligentAssistance): there is no voice recognition
// here, so getInstance() reports that the SDK is unavailable by throwing, the case its callers handle
// by leaving voice search off.
package com.jd.wireless.sdk.intelligent.assistant;

public class IntelligentAssistance {

    private IntelligentAssistance() {
    }

    public static IntelligentAssistance getInstance() {
        throw new IllegalStateException("voice assistant is not available");
    }

    /** The listener is the caller's SDK callback; nothing is recognised, so it is never called. */
    public void initSdk(String appKey, Object listener) {
    }

    public void startSpeak() {
    }

    public void stopSpeak() {
    }
}
