/* Part of the android-youtube-player stand-in: a player with no picture, only a clock on the main Looper that runs while "playing" a video of fixed length. */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every video lasts {@link #DURATION_SECONDS}. While playing, a tick every {@link #TICK_MILLIS}
 * moves the position by the uptime that passed and reports it with onCurrentSecond; at the end it
 * reports ENDED and stops. Commands change the state at once; their events reach the listeners in
 * a later main-thread message, so listeners added right after a command still hear about it.
 * After {@link #release()} commands do nothing.
 */
class SimpleYouTubePlayer implements YouTubePlayer {

    static final float DURATION_SECONDS = 240f;
    private static final long TICK_MILLIS = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private final Runnable tick = this::tick;
    private String videoId;
    private PlayerConstants.PlayerState state;
    private float second;
    private long lastTickUptime;
    private boolean released;

    /** Called by the view once the init listener has had the player. */
    void dispatchReady() {
        handler.post(() -> {
            for (YouTubePlayerListener listener : snapshot()) listener.onReady();
        });
    }

    @Override
    public void loadVideo(@NonNull String videoId, float startSeconds) {
        if (released) return;
        stopClock();
        this.videoId = videoId;
        second = clamp(startSeconds);
        postDuration();
        startClock();
    }

    @Override
    public void cueVideo(@NonNull String videoId, float startSeconds) {
        if (released) return;
        stopClock();
        this.videoId = videoId;
        second = clamp(startSeconds);
        postDuration();
        postState(PlayerConstants.PlayerState.VIDEO_CUED);
        postSecond();
    }

    @Override
    public void play() {
        if (released || videoId == null || state == PlayerConstants.PlayerState.PLAYING) return;
        if (second >= DURATION_SECONDS) second = 0f;
        startClock();
    }

    @Override
    public void pause() {
        if (released || state != PlayerConstants.PlayerState.PLAYING) return;
        advance();
        stopClock();
        postState(PlayerConstants.PlayerState.PAUSED);
    }

    @Override
    public void seekTo(float time) {
        if (released || videoId == null) return;
        second = clamp(time);
        if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.ENDED) {
            // Seeking a playing or finished video plays on from the new place.
            stopClock();
            startClock();
        } else {
            postSecond();
        }
    }

    @Override
    public boolean addListener(@NonNull YouTubePlayerListener listener) {
        if (released || listeners.contains(listener)) return false;
        return listeners.add(listener);
    }

    void release() {
        released = true;
        stopClock();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private void startClock() {
        lastTickUptime = SystemClock.uptimeMillis();
        postState(PlayerConstants.PlayerState.PLAYING);
        postSecond();
        handler.postDelayed(tick, TICK_MILLIS);
    }

    private void stopClock() {
        handler.removeCallbacks(tick);
        if (state == PlayerConstants.PlayerState.PLAYING) state = null;
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        second = Math.min(DURATION_SECONDS, second + (now - lastTickUptime) / 1000f);
        lastTickUptime = now;
    }

    private void tick() {
        if (released || state != PlayerConstants.PlayerState.PLAYING) return;
        advance();
        float now = second;
        for (YouTubePlayerListener listener : snapshot()) listener.onCurrentSecond(now);
        if (now >= DURATION_SECONDS) {
            state = PlayerConstants.PlayerState.ENDED;
            for (YouTubePlayerListener listener : snapshot()) {
                listener.onStateChange(PlayerConstants.PlayerState.ENDED);
            }
        } else {
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    private void postState(PlayerConstants.PlayerState newState) {
        state = newState;
        handler.post(() -> {
            for (YouTubePlayerListener listener : snapshot()) listener.onStateChange(newState);
        });
    }

    private void postSecond() {
        final float now = second;
        handler.post(() -> {
            for (YouTubePlayerListener listener : snapshot()) listener.onCurrentSecond(now);
        });
    }

    private void postDuration() {
        handler.post(() -> {
            for (YouTubePlayerListener listener : snapshot()) listener.onVideoDuration(DURATION_SECONDS);
        });
    }

    private float clamp(float seconds) {
        return Math.max(0f, Math.min(seconds, DURATION_SECONDS));
    }

    private List<YouTubePlayerListener> snapshot() {
        return new ArrayList<>(listeners);
    }
}
