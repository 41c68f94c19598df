/*
 * Sent as msg.obj to MessageHandler, which reads data[0] as the result for what 1 and the whole
 * array as progress values for what 2.
 */
package com.welvaren.xutils.async;

/**
 * A task and the data that a message carries for it: the result, or the progress values.
 */
class TaskResult {
    final BackgroundTask task;
    final Object[] data;

    TaskResult(BackgroundTask task, Object... data) {
        this.task = task;
        this.data = data;
    }
}
