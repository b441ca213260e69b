/*
 * Declares a callback that delivers a LyricJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.LyricJSONObject;

public interface LyricCallback {
    void execute(LyricJSONObject lyricJSONObject);
}
