/* Stand-in for the Google Play services Tasks class of the same name: makes tasks that are already finished, for operations done at once. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class Tasks {

    private Tasks() {
    }

    /** A task that has succeeded with the given result. */
    @NonNull
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    /** A task that has failed with the given exception. */
    @NonNull
    public static <TResult> Task<TResult> forException(@NonNull Exception e) {
        if (e == null) throw new NullPointerException("exception");
        return new CompletedTask<>(null, e);
    }

    /** A finished task. Listeners are posted to the main Looper in the order they are added. */
    private static final class CompletedTask<TResult> extends Task<TResult> {

        private static Handler mainHandler;

        private final TResult result;
        private final Exception exception;

        CompletedTask(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        private static synchronized Handler mainHandler() {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            return mainHandler;
        }

        @NonNull
        @Override
        public Task<TResult> addOnSuccessListener(@NonNull final OnSuccessListener<? super TResult> listener) {
            if (listener == null) throw new NullPointerException("listener");
            if (exception == null) {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
            return this;
        }

        @NonNull
        @Override
        public Task<TResult> addOnFailureListener(@NonNull final OnFailureListener listener) {
            if (listener == null) throw new NullPointerException("listener");
            if (exception != null) {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(exception);
                    }
                });
            }
            return this;
        }
    }
}
