/*
 * Declares a callback that hands an int action code to a handler.
 */
package com.belmevex.pikasmart.listener;

public interface ActionVideoCallBack {
    void getAction(int action);
}
