/*
 * Declares a callback passing a DetailSongJSONObject.ListUserTran entry plus an int action.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.DetailSongJSONObject;

public interface FollowTranslatorCallback {
    void execute(DetailSongJSONObject.ListUserTran item, int action);
}
