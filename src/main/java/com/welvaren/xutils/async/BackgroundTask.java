/*
 * Runs doInBackground on a thread chosen by an executor and reports back through one shared
 * message handler. The constructor pairs a TaskWorker callable with a TaskFuture that wraps it.
 * executeOn may be called once per instance: it runs onPreExecute, stores the params and submits
 * both to the executor. The worker posts the result, or the future's completion does so if the
 * worker never started; finish then picks onCancelled or onPostExecute from the cancelled flag.
 */
package com.welvaren.xutils.async;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {

    private static final MessageHandler handler = new MessageHandler();

    public static final Executor serialExecutor = new SerialExecutor();

    private volatile boolean executed = false;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set by TaskWorker.call; deliverResult reads it to learn whether the result has already been
     * posted.
     */
    final AtomicBoolean workerStarted = new AtomicBoolean();
    private final WorkerCallable worker;
    private final FutureTask future;

    public BackgroundTask() {
        worker = new TaskWorker(this);
        future = new TaskFuture(this, worker);
    }

    void deliverResult(Object result) {
        // Posting only when the worker never ran, for example when it was cancelled before
        // starting, keeps a finished run from posting twice: once from call and once from
        // TaskFuture.done.
        if (!workerStarted.get()) {
            postResult(result);
        }
    }

    Object postResult(Object result) {
        // what 1: task finished
        handler.obtainMessage(1, new TaskResult(this, result)).sendToTarget();

        return result;
    }

    final void finish(Object result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
    }

    public final BackgroundTask executeOn(Executor executor, TaskBody body, Object... params) {
        if (executed) {
            throw new IllegalStateException(
                    "Cannot execute task: the task is already executed.");
        }
        // Marked before onPreExecute and submission, so a second executeOn throws even if the
        // first one failed partway through.
        executed = true;
        onPreExecute();
        // Must be stored before the runnable is handed over, because TaskWorker.call reads it when
        // it runs.
        worker.params = params;
        executor.execute(new TaskRunnable(body, future));
        return this;
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onProgressUpdate(Object... values) {
    }

    protected abstract Object doInBackground(Object... params);

    protected void onCancelled() {
    }

    protected void onCancelled(Object result) {
        onCancelled();
    }

    protected final void publishProgress(Object... values) {
        if (!isCancelled()) {
            // what 2: progress update
            handler.obtainMessage(2, new TaskResult(this, values)).sendToTarget();
        }
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled because FutureTask.cancel runs done at
        // once, and finish must already see isCancelled as true.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }
}
