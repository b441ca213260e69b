/*
 * Declares a listener told by a boolean whether the button should show.
 */
package com.belmevex.pikasmart.listener;

public interface OnShowOrHideFabListener {
    void onStateChange(boolean isShow);
}
