/*
 * Declares a callback that delivers a DetailSongJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.DetailSongJSONObject;

public interface DetailSongCallback {
    void execute(DetailSongJSONObject detailSongJSONObject);
}
