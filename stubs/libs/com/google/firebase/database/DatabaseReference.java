/* Stand-in for the Firebase Realtime Database class of the same name: a location in the in-memory tree, to write to and to listen on. */
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The location below this one; pathString may hold several keys separated by '/'. */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        if (pathString == null) throw new NullPointerException("pathString must not be null");
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) childPath.add(checkKey(key));
        }
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    /** A child location with a new unique key that sorts after earlier ones; nothing is written. */
    @NonNull
    public DatabaseReference push() {
        return child(database.newPushKey());
    }

    /** The last key of the path, or null for the root. */
    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the value here. value may be null (removes it), a String, Boolean, number, Map,
     * List or an object whose public getters and fields are stored. A value that can't be stored
     * fails the task.
     */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        Object node;
        try {
            node = Values.toTree(value);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        return database.write(path, node);
    }

    @NonNull
    public Task<Void> removeValue() {
        return database.write(path, null);
    }

    /** The listener gets the value here now and after every change, on the main thread. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        if (listener == null) throw new NullPointerException("listener must not be null");
        database.addValueListener(this, listener);
        return listener;
    }

    /** The listener gets each child here as added now, then each child change, on the main thread. */
    @NonNull
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        if (listener == null) throw new NullPointerException("listener must not be null");
        database.addChildListener(this, listener);
        return listener;
    }

    /** Stops the events of a listener added here; an unknown listener is ignored. */
    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        database.removeListener(this, listener);
    }

    static String checkKey(String key) {
        if (key.isEmpty()) throw new IllegalArgumentException("Empty key");
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7F) {
                throw new IllegalArgumentException("Invalid key: " + key);
            }
        }
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).database == database
                && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
