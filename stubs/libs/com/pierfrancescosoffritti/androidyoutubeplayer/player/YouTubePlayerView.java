/* Stand-in for the android-youtube-player view of the same name: a blank FrameLayout that hands out a SimpleYouTubePlayer (a clock, no video). */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * Each {@link #initialize} starts a fresh session: the previous player is released and the
 * full-screen listeners are dropped, then on the main thread the init listener gets the new
 * player, and after that the player's listeners get onReady. As a lifecycle observer the view
 * pauses the player on ON_STOP and releases it on ON_DESTROY. The stand-in has no full-screen
 * button, so it never enters full screen: {@link #isFullScreen()} stays false and
 * {@link #exitFullScreen()} has nothing to leave.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlayerUIController playerUIController = new PlayerUIController();
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private SimpleYouTubePlayer player;
    private boolean fullScreen;

    public YouTubePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public YouTubePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** @param handleNetworkEvents ignored: the stand-in uses no network */
    public void initialize(@NonNull final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        if (player != null) player.release();
        fullScreenListeners.clear();
        final SimpleYouTubePlayer newPlayer = new SimpleYouTubePlayer();
        player = newPlayer;
        mainHandler.post(() -> {
            if (player != newPlayer) return;
            initListener.onInitSuccess(newPlayer);
            newPlayer.dispatchReady();
        });
    }

    @NonNull
    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public boolean addFullScreenListener(@NonNull YouTubePlayerFullScreenListener listener) {
        if (fullScreenListeners.contains(listener)) return false;
        return fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        fullScreenListeners.clear();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            if (player != null) player.pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }
}
