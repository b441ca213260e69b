/*
 * Declares a callback that delivers a RelateSongJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.RelateSongJSONObject;

public interface RelateSongCallback {
    void execute(RelateSongJSONObject relateSongJSONObject);
}
