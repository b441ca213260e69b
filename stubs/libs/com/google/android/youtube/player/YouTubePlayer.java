/* Stand-in for the YouTube Android Player API interface of the same name: the player handed out by YouTubePlayerSupportFragment. */
package com.google.android.youtube.player;

/**
 * Playback controls as used by the app. Calls on a released player throw
 * {@link IllegalStateException}.
 */
public interface YouTubePlayer {

    /** Loads the video and starts playing it from the beginning. */
    void loadVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void seekToMillis(int milliseconds);

    int getCurrentTimeMillis();

    int getDurationMillis();

    void setPlayerStyle(PlayerStyle style);

    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void release();

    /** Whoever hands out players; the fragment here. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    enum PlayerStyle {
        MINIMAL
    }
}
