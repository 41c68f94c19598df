/*
 * Wraps the worker callable in a FutureTask whose completion hook hands the outcome back to the
 * owning task; done runs after success, failure or cancellation.
 */
package com.welvaren.xutils.async;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import com.welvaren.xutils.log.ErrorReporter;

class TaskFuture extends FutureTask {
    final BackgroundTask owner;

    TaskFuture(BackgroundTask task, Callable callable) {
        super(callable);
        this.owner = task;
    }

    @Override
    protected void done() {
        try {
            owner.deliverResult(get());
        } catch (InterruptedException e) {
            ErrorReporter.report(e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing "
                    + "doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // A cancelled future has no value, so null is delivered, and it is posted only if the
            // worker never started.
            owner.deliverResult(null);
        }
    }
}
