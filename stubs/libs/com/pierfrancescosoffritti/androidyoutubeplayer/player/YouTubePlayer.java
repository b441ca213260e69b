/* Stand-in for the android-youtube-player interface of the same name: controls of the player that YouTubePlayerView hands out. */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

/** Times are in seconds. Listeners are called on the main thread. */
public interface YouTubePlayer {

    /** Loads the video and plays it from {@code startSeconds}. */
    void loadVideo(@NonNull String videoId, float startSeconds);

    /** Loads the video and waits at {@code startSeconds} without playing. */
    void cueVideo(@NonNull String videoId, float startSeconds);

    void play();

    void pause();

    void seekTo(float time);

    boolean addListener(@NonNull YouTubePlayerListener listener);
}
