/*
 * Stand-in for the host's location failure (JDLocationError): a code and a message.
 */
package com.weltetia.common.lbs.jdlocation;

public class JDLocationError {
    private final int code;
    private final String message;

    public JDLocationError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
