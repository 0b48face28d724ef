package com.jd.lib.search.util;

import com.weltetia.sdk.threadpool.ThreadManager;

/**
 * Runs work off the main thread for the product list page.
 */
public class SwitchUtils {
    /** Posts the task to the light background pool. */
    public static void runAsync(Runnable task) {
        if (task != null) {
            ThreadManager.light().post(task);
        }
    }
}
