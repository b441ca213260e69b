/* Stand-in for the android-youtube-player class of the same name: the player states reported to listeners. */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

public final class PlayerConstants {

    private PlayerConstants() {
    }

    public enum PlayerState {
        ENDED,
        PLAYING,
        PAUSED,
        VIDEO_CUED
    }
}
