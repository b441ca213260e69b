/*
 * Declares a listener passing a clicked LyricJSONObject.Datum and its list position.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.LyricJSONObject;

public interface ItemLyricListener {
    void onItemClick(LyricJSONObject.Datum datum, int position);
}
