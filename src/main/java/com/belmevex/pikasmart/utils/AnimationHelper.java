package com.belmevex.pikasmart.utils;

import android.view.View;

import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;

/**
 * The press feedback used on buttons: the view shrinks a little, grows back, and only then is
 * the click's work run.
 */
public class AnimationHelper {

    /**
     * Length of each half of the press animation, in ms.
     */
    private static final long HALF_DURATION = 80;
    private static final float DEFAULT_SCALE = 0.94f;

    private AnimationHelper() {
    }

    /**
     * Scales the view down to scale (e.g. 0.94f) and back to full size, then runs the callback on
     * the main thread. A new press during the animation replaces the old one, so a quick double
     * tap runs the callback once. A view that is not on screen is not animated and the callback
     * runs at once. A null callback is skipped.
     */
    public static void ScaleAnimation(View view, VoidCallback callback, float scale) {
        press(view, scale, () -> {
            if (callback != null) callback.execute();
        });
    }

    /**
     * The same press animation, after which the callback receives text (e.g. the word or sentence
     * to look up or speak).
     */
    public static void ScaleAnimation(View view, StringCallback callback, String text) {
        press(view, DEFAULT_SCALE, () -> {
            if (callback != null) callback.execute(text);
        });
    }

    private static void press(View view, float scale, Runnable onEnd) {
        if (view == null || view.getWindowToken() == null) {
            onEnd.run();
            return;
        }
        view.animate().cancel();
        view.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(HALF_DURATION)
                .withEndAction(() -> view.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(HALF_DURATION)
                        .withEndAction(onEnd)
                        .start())
                .start();
    }
}
