/*
 * Declares a callback with no arguments, usable as a plain completion signal.
 */
package com.belmevex.pikasmart.listener;

public interface VoidCallback {
    void execute();
}
