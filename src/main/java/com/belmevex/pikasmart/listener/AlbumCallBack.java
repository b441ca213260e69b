/*
 * Declares a callback that delivers a parsed AlbumJSONObject through execute.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.AlbumJSONObject;

public interface AlbumCallBack {
    void execute(AlbumJSONObject albumJSONObject);
}
