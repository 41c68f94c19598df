/*
 * Single-method callback; AppActivity's permission path always calls it with a null Message, so
 * such callbacks must not read the argument.
 */
package org.cocos2dx.javascript;

import android.os.Message;

public interface Callback {
    void call(Message msg);
}
