/* Stand-in for the android-youtube-player interface of the same name: told when YouTubePlayerView enters or leaves full screen. */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
