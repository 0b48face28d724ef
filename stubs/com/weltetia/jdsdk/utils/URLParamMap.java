/*
 * Stand-in for the host SDK's URL parameter map (com.weltetia.jdsdk.utils.URLParamMap): string keys
 * and values, in insertion order.
 */
package com.weltetia.jdsdk.utils;

import java.util.LinkedHashMap;

public class URLParamMap extends LinkedHashMap<String, String> {
}
