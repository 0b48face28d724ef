/*
 * Stand-in for the host SDK's Base64 codec (com.weltetia.jdsdk.secure.Base64): standard Base64
 * encoding of bytes.
 */
package com.weltetia.jdsdk.secure;

public class Base64 {
    public static String encodeBytes(byte[] bytes) {
        return bytes == null ? "" : java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
