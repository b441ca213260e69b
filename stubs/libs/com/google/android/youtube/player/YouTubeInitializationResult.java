/* Stand-in for the YouTube Android Player API enum of the same name: why a player could not be initialized. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The player fragment was gone (detached or destroyed) before the player could be handed out. */
    INTERNAL_ERROR
}
