/* Stand-in for the Firebase Realtime Database interface of the same name: told about each child of a location that is added, changed or removed. */
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ChildEventListener {

    /** previousChildName is the key of the child just before this one, or null if it is first. */
    void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName);

    void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName);

    void onChildRemoved(@NonNull DataSnapshot dataSnapshot);

    /** Children here are ordered by key only, so this is never called. */
    void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName);

    /** The in-memory database never refuses a listener, so this is never called. */
    void onCancelled(@NonNull DatabaseError databaseError);
}
