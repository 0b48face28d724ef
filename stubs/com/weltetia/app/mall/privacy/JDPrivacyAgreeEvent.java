/*
 * Stand-in for the host's event that the user accepted the privacy agreement (JDPrivacyAgreeEvent),
 * an event of the host's MVP framework posted on the event bus.
 */
package com.weltetia.app.mall.privacy;

import com.weltetia.cleanmvp.common.BaseEvent;

public class JDPrivacyAgreeEvent extends BaseEvent {
    public JDPrivacyAgreeEvent() {
        super("JDPrivacyAgreeEvent");
    }
}
