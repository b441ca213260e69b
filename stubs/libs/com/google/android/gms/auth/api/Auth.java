/* Stand-in for the Google Play services class of the same name: the Google Sign-In service and its entry point. */
package com.google.android.gms.auth.api;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @NonNull
        @Override
        public Intent getSignInIntent(@NonNull GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        /** The user cancels: no account comes back. */
        @Nullable
        @Override
        public GoogleSignInResult getSignInResultFromIntent(@Nullable Intent data) {
            return new GoogleSignInResult(null);
        }

        @Override
        public void signOut(@NonNull GoogleApiClient client) {
            // No account is ever signed in here, so there is nothing to end.
        }
    };

    private Auth() {
    }
}
