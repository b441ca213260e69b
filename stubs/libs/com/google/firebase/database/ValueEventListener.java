/* Stand-in for the Firebase Realtime Database interface of the same name: told the whole value at a location, first when added and then on each change. */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
