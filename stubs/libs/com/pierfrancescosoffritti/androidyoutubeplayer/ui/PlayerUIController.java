/* Stand-in for the android-youtube-player UI controller: the stand-in YouTubePlayerView draws no controls, so showing or hiding them does nothing. */
package com.pierfrancescosoffritti.androidyoutubeplayer.ui;

public class PlayerUIController {

    public void showDuration(boolean show) {
    }

    public void showCurrentTime(boolean show) {
    }

    public void showFullscreenButton(boolean show) {
    }

    public void showMenuButton(boolean show) {
    }

    public void showPlayPauseButton(boolean show) {
    }

    public void showVideoTitle(boolean show) {
    }

    public void showYouTubeButton(boolean show) {
    }

    public void showSeekBar(boolean show) {
    }
}
