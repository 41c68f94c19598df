/*
 * params is a plain field without locking; a write made before the hand-off to the executor is
 * visible to the worker thread, because submitting to an Executor orders that write before the
 * run.
 */
package com.welvaren.xutils.async;

import java.util.concurrent.Callable;

/**
 * A Callable that gets the params of executeOn before it is handed to the executor.
 */
abstract class WorkerCallable implements Callable {
    Object[] params;
}
