/*
 * Stand-in for the host's EventBus event (com.weltetia.cleanmvp.common.BaseEvent): a type, a message
 * and a bundle of extras.
 */
package com.weltetia.cleanmvp.common;

import android.os.Bundle;

public class BaseEvent {
    private final String type;
    private final String message;
    private final Bundle bundle;

    public BaseEvent(String type) {
        this(type, null, null);
    }

    public BaseEvent(String type, String message) {
        this(type, message, null);
    }

    public BaseEvent(String type, String message, Bundle bundle) {
        this.type = type;
        this.message = message;
        this.bundle = bundle;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
