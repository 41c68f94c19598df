/*
 * The Runnable passed to run is the task's FutureTask, handed over by TaskRunnable, so the work
 * happens only if the body calls its run.
 */
package com.welvaren.xutils.async;

/**
 * The caller's part of executeOn: runs the task's work on the executor's thread, and may wrap it.
 */
public interface TaskBody {
    void run(Runnable work);
}
