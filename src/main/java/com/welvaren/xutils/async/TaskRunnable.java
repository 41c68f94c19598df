/*
 * Runs on the executor's thread and gives the task's FutureTask to the caller's TaskBody, so the
 * body, not this class, decides whether the future runs and what wraps it.
 */
package com.welvaren.xutils.async;

import java.util.concurrent.FutureTask;

/**
 * What executeOn hands to the executor: it hands the task's future to the caller's body.
 */
class TaskRunnable implements Runnable {
    private final TaskBody body;
    private final FutureTask future;

    TaskRunnable(TaskBody body, FutureTask future) {
        this.body = body;
        this.future = future;
    }

    @Override
    public void run() {
        body.run(future);
    }
}
