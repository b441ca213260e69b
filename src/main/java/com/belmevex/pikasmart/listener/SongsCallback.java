/*
 * Declares a callback that delivers a SongsJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.SongsJSONObject;

public interface SongsCallback {
    void execute(SongsJSONObject songsJSONObject);
}
