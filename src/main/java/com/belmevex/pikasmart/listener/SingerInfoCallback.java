/*
 * Declares a callback that delivers a SingerJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.users.SingerJSONObject;

public interface SingerInfoCallback {
    void execute(SingerJSONObject singerJSONObject);
}
