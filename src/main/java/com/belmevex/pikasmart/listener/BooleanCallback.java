/*
 * Declares a single-method callback that passes one boolean result to its handler.
 */
package com.belmevex.pikasmart.listener;

public interface BooleanCallback {
    void execute(boolean b);
}
