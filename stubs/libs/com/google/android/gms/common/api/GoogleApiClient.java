/* Stand-in for the Google Play services class of the same name: a client for Google services that connects to nothing. */
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleApiClient {

    private final Map<Api<?>, Object> apis;

    private GoogleApiClient(Map<Api<?>, Object> apis) {
        this.apis = apis;
    }

    /** There is no service to reach, so this does nothing. */
    public void connect() {
    }

    /** Nothing was connected, so this does nothing either. */
    public void disconnect() {
    }

    public static final class Builder {

        private final Map<Api<?>, Object> apis = new LinkedHashMap<>();

        public Builder(@NonNull Context context) {
        }

        @NonNull
        public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
            apis.put(api, options);
            return this;
        }

        @NonNull
        public GoogleApiClient build() {
            return new GoogleApiClient(new LinkedHashMap<>(apis));
        }
    }
}
