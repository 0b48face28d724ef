// Stand-in for the host image loader's JDFailReason: why an image load failed (no caller reads it).
package com.weltetia.app.util.image.assist;

public class JDFailReason {
    public JDFailReason(Throwable cause) {
    }
}
