/*
 * Declares a callback that delivers a WordJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.word.WordJSONObject;

public interface WordCallback {
    void execute(WordJSONObject wordJSONObject);
}
