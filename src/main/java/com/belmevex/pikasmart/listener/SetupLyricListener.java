/*
 * Declares a listener for lyric item clicks by position, plus a success notice.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.LyricJSONObject;

public interface SetupLyricListener {
    void onItemClick(LyricJSONObject.Datum datum, int position);
    void onSuccess();
}
