/*
 * Declares a callback that delivers a ContributeJSONObject through its execute method.
 */
package com.belmevex.pikasmart.listener;

import com.belmevex.pikasmart.model.video.ContributeJSONObject;

public interface ContributeCallBack {
    void execute(ContributeJSONObject contributeJSONObject);
}
