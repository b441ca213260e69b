/*
 * Host activity callback receiving the smart banner's height after it loads.
 */
package com.belmevex.pikasmart.google.admod;

public interface BannerEvent {
    void updateContentViewWithBanner(int heightAds);
}
