/* Stand-in for the Facebook SDK interface of the same name: hands the result of the Facebook login screen to the callback registered with LoginManager. */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    /** True when the request code is one a callback was registered for. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The callbacks by request code. */
    final class Impl implements CallbackManager {

        private final Map<Integer, FacebookCallback<?>> callbacks = new HashMap<>();

        public void registerCallback(int requestCode, FacebookCallback<?> callback) {
            callbacks.put(requestCode, callback);
        }

        /** No Facebook account answers here: every login that comes back ends as cancelled. */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            FacebookCallback<?> callback = callbacks.get(requestCode);
            if (callback == null) return false;
            callback.onCancel();
            return true;
        }
    }
}
