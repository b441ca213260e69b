/* Stand-in for the Google Sign-In interface of the same name: signing out, which always succeeds here since no one is ever signed in. */
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {

    void signOut(@NonNull GoogleApiClient client);
}
