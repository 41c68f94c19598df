/*
 * Serialises tasks over one worker thread: execute only queues the runnable, and the single-thread
 * pool runs queued entries first in, first out, each after the previous one returns.
 */
package com.welvaren.xutils.async;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the tasks handed to it one at a time, in the order given, on a background thread.
 */
class SerialExecutor implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SerialExecutor");
            // A daemon thread does not keep the JVM alive when only queued work is left.
            t.setDaemon(true);
            return t;
        }
    });

    @Override
    public void execute(Runnable r) {
        thread.execute(r);
    }
}
