/*
 * Stand-in for the host's location failure (JDLocationError): a code and a message.
 */
package com.weltetia.common.lbs.jdlocation;

public class JDLocationError {

    public JDLocationError(int code, String message) {
    }
}
