package com.jd.lib.search.callback2;

/**
 * Declares no methods; it serves as a type tag.
 */
public interface MarkerCallback {
}
