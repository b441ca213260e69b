/*
 * Declares a click callback that passes a single subActive string to its handler.
 */
package com.belmevex.pikasmart.listener;

public interface PremiumClick {
    void excute(String subActive);
}
