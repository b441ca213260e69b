/* Stand-in for the Firebase Realtime Database class of the same name: one in-memory tree per process, with listeners told of changes on the main thread. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    private final Object lock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** The whole tree (see Values); replaced, never changed in place, so snapshots can share it. */
    private Object root;
    private long lastPushTime = -1;
    private final int[] lastPushRandom = new int[12];

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        // Unlike Firebase, whose getInstance throws IllegalStateException when the default
        // FirebaseApp has not been initialized, this stub creates its single in-memory instance
        // without any app or configuration.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    // ---------------------------------------------------------------- used by DatabaseReference

    /**
     * A new key of 20 characters: 8 from the current time, then 12 random ones. Keys compare as
     * strings in the order they were made; two made in the same millisecond differ by one step in
     * the random part.
     */
    String newPushKey() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            if (now <= lastPushTime) {
                now = lastPushTime;
                int i = lastPushRandom.length - 1;
                while (i >= 0 && lastPushRandom[i] == PUSH_CHARS.length() - 1) {
                    lastPushRandom[i] = 0;
                    i--;
                }
                if (i < 0) {
                    now++;
                    randomize();
                } else {
                    lastPushRandom[i]++;
                }
            } else {
                randomize();
            }
            lastPushTime = now;
            char[] key = new char[20];
            long time = now;
            for (int i = 7; i >= 0; i--) {
                key[i] = PUSH_CHARS.charAt((int) (time % 64));
                time /= 64;
            }
            for (int i = 0; i < 12; i++) {
                key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
            }
            return new String(key);
        }
    }

    private void randomize() {
        for (int i = 0; i < lastPushRandom.length; i++) {
            lastPushRandom[i] = random.nextInt(PUSH_CHARS.length());
        }
    }

    /** Stores a value (already a tree node; null removes) and queues the events it causes. */
    Task<Void> write(List<String> path, Object node) {
        // The task returned below is already complete when the method returns. In Firebase, a
        // write's task completes only once the server has committed the write.
        synchronized (lock) {
            Object oldRoot = root;
            root = replace(oldRoot, path, 0, node);
            for (Registration registration : registrations) {
                Object before = nodeAt(oldRoot, registration.ref.path);
                Object after = nodeAt(root, registration.ref.path);
                if (!Objects.equals(before, after)) registration.changed(before, after);
            }
        }
        // Its listeners are posted after the events above, so they run after them.
        return Tasks.forResult(null);
    }

    /** The node now stored at a path. */
    Object read(List<String> path) {
        synchronized (lock) {
            return nodeAt(root, path);
        }
    }

    void addValueListener(DatabaseReference ref, ValueEventListener listener) {
        synchronized (lock) {
            Registration registration = new Registration(ref, listener, null);
            registrations.add(registration);
            registration.initial(nodeAt(root, ref.path));
        }
    }

    void addChildListener(DatabaseReference ref, ChildEventListener listener) {
        synchronized (lock) {
            Registration registration = new Registration(ref, null, listener);
            registrations.add(registration);
            registration.initial(nodeAt(root, ref.path));
        }
    }

    void removeListener(DatabaseReference ref, Object listener) {
        synchronized (lock) {
            for (int i = 0; i < registrations.size(); i++) {
                Registration registration = registrations.get(i);
                if (registration.ref.equals(ref) && (registration.valueListener == listener || registration.childListener == listener)) {
                    registrations.remove(i);
                    return;
                }
            }
        }
    }

    static Object nodeAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A copy of node with the value at path[index..] replaced; empty maps disappear. */
    private static Object replace(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        TreeMap<String, Object> children = Values.newMap();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(index);
        Object child = replace(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** One added listener and the location it watches. */
    private final class Registration {

        final DatabaseReference ref;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(DatabaseReference ref, ValueEventListener valueListener, ChildEventListener childListener) {
            this.ref = ref;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        /** What a listener is told when added: the whole value, or every child as added. */
        void initial(Object node) {
            if (valueListener != null) {
                valueChanged(node);
            } else {
                String previous = null;
                for (Map.Entry<String, Object> entry : children(node).entrySet()) {
                    childAdded(entry.getKey(), entry.getValue(), previous);
                    previous = entry.getKey();
                }
            }
        }

        void changed(Object before, Object after) {
            if (valueListener != null) {
                valueChanged(after);
                return;
            }
            Map<String, Object> oldChildren = children(before);
            Map<String, Object> newChildren = children(after);
            for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
                if (!newChildren.containsKey(entry.getKey())) {
                    final DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildRemoved(snapshot);
                        }
                    });
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> entry : newChildren.entrySet()) {
                Object old = oldChildren.get(entry.getKey());
                if (old == null) {
                    childAdded(entry.getKey(), entry.getValue(), previous);
                } else if (!old.equals(entry.getValue())) {
                    final DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
                    final String previousKey = previous;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildChanged(snapshot, previousKey);
                        }
                    });
                }
                previous = entry.getKey();
            }
        }

        private void valueChanged(Object node) {
            final DataSnapshot snapshot = new DataSnapshot(ref, node);
            post(new Runnable() {
                @Override
                public void run() {
                    valueListener.onDataChange(snapshot);
                }
            });
        }

        private void childAdded(String key, Object node, final String previousKey) {
            final DataSnapshot snapshot = new DataSnapshot(ref.child(key), node);
            post(new Runnable() {
                @Override
                public void run() {
                    childListener.onChildAdded(snapshot, previousKey);
                }
            });
        }

        @SuppressWarnings("unchecked")
        private Map<String, Object> children(Object node) {
            return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
        }
    }
}
