/*
 * Sets the owner's started flag, drops the thread to background priority, runs doInBackground with
 * the stored params and posts what it returns.
 */
package com.welvaren.xutils.async;

import android.os.Process;

class TaskWorker extends WorkerCallable {
    final BackgroundTask owner;

    TaskWorker(BackgroundTask task) {
        this.owner = task;
    }

    @Override
    public Object call() {
        owner.workerStarted.set(true);

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return owner.postResult(owner.doInBackground(params));
    }
}
