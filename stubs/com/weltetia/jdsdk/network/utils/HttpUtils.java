/*
 * Stand-in for the host network SDK's helpers (com.weltetia.jdsdk.network.utils.HttpUtils): reads one field
 * out of a response's header text ("Name: value" lines), ignoring the name's case.
 */
package com.weltetia.jdsdk.network.utils;

public class HttpUtils {
    public static String getHeaderFieldIgnoreCase(String header, String name) {
        if (header == null || name == null) {
            return null;
        }
        for (String line : header.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
