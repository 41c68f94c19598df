/*
 * Logs the throwable with its stack trace at error level under the tag ErrorReporter;
 * String.valueOf turns a missing message into the text null instead of passing null to Log.e.
 */
package com.welvaren.xutils.log;

import android.util.Log;

/**
 * Reports errors that cannot be thrown to a caller: they are logged with their stack trace.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
