/*
 * Declares a callback that delivers a NotificationJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.users.NotificationJSONObject;

public interface NotificationCallback {
    void execute(NotificationJSONObject notificationJSONObject);
}
