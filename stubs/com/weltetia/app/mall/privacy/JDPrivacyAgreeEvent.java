/*
 * Stand-in for the host's event that the user accepted the privacy agreement (JDPrivacyAgreeEvent),
 * posted on the event bus.
 */
package com.weltetia.app.mall.privacy;

public class JDPrivacyAgreeEvent {
}
