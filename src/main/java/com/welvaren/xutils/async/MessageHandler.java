/*
 * Turns messages from background tasks into calls on the main thread. A message with what 1 passes
 * data[0] to the task's finish, what 2 passes the whole data array to onProgressUpdate, and any
 * other what is ignored.
 */
package com.welvaren.xutils.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The one handler on the main looper that delivers results (what 1) and progress (what 2).
 */
class MessageHandler extends Handler {

    MessageHandler() {
        // The main looper makes both callbacks run on the UI thread, whichever thread sent the
        // message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        TaskResult result = (TaskResult) msg.obj;
        switch (msg.what) {
            case 1:
                result.task.finish(result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
        }
    }
}
