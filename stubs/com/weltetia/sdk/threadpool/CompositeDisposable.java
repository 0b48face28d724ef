/*
 * Stand-in for the host's task-handle group (com.weltetia.sdk.threadpool.CompositeDisposable):
 * collects posted tasks and cancels them all on dispose().
 */
package com.weltetia.sdk.threadpool;

import java.util.ArrayList;
import java.util.List;

public class CompositeDisposable {
    private final List<ThreadManager.Task> tasks = new ArrayList<>();
    private boolean disposed;

    public synchronized void add(ThreadManager.Task task) {
        if (task == null) {
            return;
        }
        if (disposed) {
            task.dispose();
        } else {
            tasks.add(task);
        }
    }

    public synchronized void dispose() {
        disposed = true;
        for (ThreadManager.Task task : tasks) {
            task.dispose();
        }
        tasks.clear();
    }
}
