/*
 * Declares a callback that forwards an android.os.Message object to its handler.
 */
package com.belmevex.pikasmart.listener;

import android.os.Message;

public interface MessageCallback {
    void execute(Message message);
}
