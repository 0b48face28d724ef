/*
 * Stand-in for the host's navigator base (com.weltetia.sdk.aac.navigator.BaseNavigator): a screen's
 * navigator, created with the screen's manager key.
 */
package com.weltetia.sdk.aac.navigator;

public class BaseNavigator {
    protected final String mManagerKey;

    public BaseNavigator(String managerKey) {
        this.mManagerKey = managerKey;
    }
}
