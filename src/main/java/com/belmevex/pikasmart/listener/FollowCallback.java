/*
 * Declares a callback reporting success, list position, an isSinger flag and follow state.
 */
package com.belmevex.pikasmart.listener;

public interface FollowCallback {
    void execute(boolean success, int position, boolean isSinger, boolean follow);
}
