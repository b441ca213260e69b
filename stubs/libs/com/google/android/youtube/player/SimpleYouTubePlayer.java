/* Part of the YouTube Android Player API stand-in: a player with no picture, only a clock that runs while "playing" a video of fixed length. */
package com.google.android.youtube.player;

import android.os.SystemClock;

/**
 * Every video lasts {@link #DURATION_MILLIS}. The position is worked out from the uptime clock
 * when asked, so playback stops by itself at the end.
 */
class SimpleYouTubePlayer implements YouTubePlayer {

    static final int DURATION_MILLIS = 240_000;

    private String videoId;
    private boolean playing;
    /** Position at the moment playback (re)started, or the fixed position while paused. */
    private long basePositionMillis;
    private long startedAtUptime;
    private boolean fullscreen;
    private OnFullscreenListener fullscreenListener;
    private boolean released;

    private void checkNotReleased() {
        if (released) throw new IllegalStateException("This YouTubePlayer has been released");
    }

    private long position() {
        if (!playing) return basePositionMillis;
        long now = basePositionMillis + (SystemClock.uptimeMillis() - startedAtUptime);
        if (now >= DURATION_MILLIS) {
            // Reached the end: playback stops there.
            playing = false;
            basePositionMillis = DURATION_MILLIS;
            return DURATION_MILLIS;
        }
        return now;
    }

    @Override
    public void loadVideo(String videoId) {
        checkNotReleased();
        this.videoId = videoId;
        basePositionMillis = 0;
        playing = false;
        play();
    }

    @Override
    public void play() {
        checkNotReleased();
        if (videoId == null || isPlaying()) return;
        if (basePositionMillis >= DURATION_MILLIS) basePositionMillis = 0;
        startedAtUptime = SystemClock.uptimeMillis();
        playing = true;
    }

    @Override
    public void pause() {
        checkNotReleased();
        basePositionMillis = position();
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        checkNotReleased();
        position();
        return playing;
    }

    @Override
    public void seekToMillis(int milliseconds) {
        checkNotReleased();
        basePositionMillis = Math.max(0, Math.min(milliseconds, DURATION_MILLIS));
        startedAtUptime = SystemClock.uptimeMillis();
    }

    @Override
    public int getCurrentTimeMillis() {
        checkNotReleased();
        return (int) position();
    }

    @Override
    public int getDurationMillis() {
        checkNotReleased();
        return videoId == null ? 0 : DURATION_MILLIS;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        checkNotReleased();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        checkNotReleased();
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        checkNotReleased();
        fullscreenListener = listener;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        fullscreenListener = null;
    }

    boolean isReleased() {
        return released;
    }
}
