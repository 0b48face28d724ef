/*
 * Stand-in for the host's thread pools (com.weltetia.sdk.threadpool.ThreadManager): the "light" pool
 * is one background thread; a posted task can be cancelled through the handle post returns.
 */
package com.weltetia.sdk.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadManager {
    private static final Light LIGHT = new Light();

    public static Light light() {
        return LIGHT;
    }

    /** The light pool. */
    public static final class Light {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "light-pool");
            t.setDaemon(true);
            return t;
        });

        public Task post(Runnable runnable) {
            return new Task(executor.submit(runnable));
        }
    }

    /** Handle of a posted task. */
    public static final class Task {
        private final Future<?> future;

        Task(Future<?> future) {
            this.future = future;
        }

        public void dispose() {
            future.cancel(false);
        }
    }
}
