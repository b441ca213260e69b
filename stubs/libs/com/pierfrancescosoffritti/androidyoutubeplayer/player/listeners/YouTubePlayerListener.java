/* Stand-in for the android-youtube-player interface of the same name: the player's events. */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public interface YouTubePlayerListener {

    /** The player can take commands now. */
    void onReady();

    void onStateChange(@NonNull PlayerConstants.PlayerState state);

    /** The playback position, in seconds, about every 100 ms while playing. */
    void onCurrentSecond(float second);

    /** The length of the loaded video, in seconds. */
    void onVideoDuration(float duration);
}
