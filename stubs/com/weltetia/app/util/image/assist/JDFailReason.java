// Stand-in for the host image loader's JDFailReason: why an image load failed.
package com.weltetia.app.util.image.assist;

public class JDFailReason {
    private final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
