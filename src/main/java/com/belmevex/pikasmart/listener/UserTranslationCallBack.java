/*
 * Declares a callback that delivers a UserTranslationJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.UserTranslationJSONObject;

public interface UserTranslationCallBack {
    void execute(UserTranslationJSONObject userTrans);
}
