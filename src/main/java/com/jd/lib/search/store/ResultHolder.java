/*
 * Process-wide holder for one JSON result. The shared instance is created on the first getInstance
 * call. getResult returns null until setResult is called, and each setResult replaces the previous
 * value. The constructor is public, so separate instances can still be created beside the shared
 * one.
 */
package com.jd.lib.search.store;

import com.jd.framework.json.JDJSONObject;

public class ResultHolder {

    private JDJSONObject result;

    public ResultHolder() {
    }

    public static ResultHolder getInstance() {
        return InstanceHolder.getInstance();
    }

    public final JDJSONObject getResult() {
        return result;
    }

    public final void setResult(JDJSONObject result) {
        this.result = result;
    }

    /**
     * The JVM initializes this nested class on first access, which gives a single shared instance
     * without explicit locking.
     */
    private static final class InstanceHolder {
        private static final ResultHolder INSTANCE = new ResultHolder();

        static ResultHolder getInstance() {
            return INSTANCE;
        }
    }
}
