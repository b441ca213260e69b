/* Stand-in for the YouTube Android Player API class of the same name: a blank fragment that hands out a SimpleYouTubePlayer instead of showing video. */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * {@link #initialize} answers on the main thread, like the real service call would, with the
 * fragment's player (a new one if the last was released). The player is released with the
 * fragment.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SimpleYouTubePlayer player;

    public YouTubePlayerSupportFragment() {
    }

    /** @throws IllegalArgumentException when the developer key is null or empty */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        if (listener == null) {
            throw new IllegalArgumentException("OnInitializedListener cannot be null");
        }
        mainHandler.post(() -> {
            if (isRemoving() || isDetached() || getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INTERNAL_ERROR);
                return;
            }
            if (player == null || player.isReleased()) player = new SimpleYouTubePlayer();
            listener.onInitializationSuccess(this, player, false);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        super.onDestroy();
    }
}
