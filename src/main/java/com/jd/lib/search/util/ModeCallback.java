/*
 * Single-method callback that receives the mode name a launch resolves to.
 */
package com.jd.lib.search.util;

public interface ModeCallback {
    void onModeResolved(String modeName);
}
