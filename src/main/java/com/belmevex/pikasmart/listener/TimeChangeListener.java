/*
 * Declares a listener that receives the current time as an int.
 */
package com.belmevex.pikasmart.listener;

public interface TimeChangeListener {
    void onCurrentTime(int time);
}
