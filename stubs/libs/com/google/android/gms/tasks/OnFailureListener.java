/* Stand-in for the Google Play services Tasks interface of the same name: called with the exception of a task that failed. */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {

    void onFailure(@NonNull Exception e);
}
