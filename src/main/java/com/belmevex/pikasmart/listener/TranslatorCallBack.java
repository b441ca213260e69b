/*
 * Declares a callback that passes the selected UserTranslationJSONObject.Datum to its handler.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.UserTranslationJSONObject;

public interface TranslatorCallBack {
    void translatorSelect(UserTranslationJSONObject.Datum datum);
}
