/* Stand-in for the Google Play services Tasks class of the same name: the outcome of an operation, handed to listeners on the main thread. */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public abstract class Task<TResult> {

    /** The listener is called on the main thread once the task has succeeded (later, if it already has). */
    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener);

    /** The listener is called on the main thread once the task has failed (later, if it already has). */
    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener);
}
