/*
 * Declares a single-method callback that passes one String value to its handler.
 */
package com.belmevex.pikasmart.listener;

public interface StringCallback {
    void execute(String string);
}
