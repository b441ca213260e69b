/*
 * Declares a callback that delivers a UserJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.users.UserJSONObject;

public interface UserInfoCallback {
    void execute(UserJSONObject userJSONObject);
}
