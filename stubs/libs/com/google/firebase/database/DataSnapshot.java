/* Stand-in for the Firebase Realtime Database class of the same name: the value at a location at one moment, read back as Java values. */
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    /** A node of the stored tree (see Values); the tree is never changed in place. */
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    @Nullable
    public String getKey() {
        return ref.getKey();
    }

    /** The snapshot of a location below this one (empty if there is nothing there). */
    @NonNull
    public DataSnapshot child(@NonNull String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, FirebaseDatabase.nodeAt(node, childRef.path.subList(ref.path.size(), childRef.path.size())));
    }

    public boolean hasChild(@NonNull String path) {
        return child(path).node != null;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /**
     * The value as the given class, or null if there is none. Objects are made with their
     * constructor without arguments and filled through setters or public fields. Throws
     * IllegalArgumentException when the value doesn't fit the class.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(@NonNull Class<T> valueType) {
        return (T) Values.fromTree(node, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node + " }";
    }
}
