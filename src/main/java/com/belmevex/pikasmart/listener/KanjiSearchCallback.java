package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.word.KanjiJSONObject;

/**
 * Interface nay dung de bat su kien click de hien thi chi tiet tu
 * Interface is used to get the information of a word
 */
public interface KanjiSearchCallback {
    /**
     * Single abstract method, so a lambda or method reference can implement it.
     */
    void execute(KanjiJSONObject kanjiJSONObject);
}
