/* Stand-in for the Google Sign-In interface of the same name: the sign-in screen's intent and the reading of its result, which always comes back as a user who cancels; signing out always succeeds since no one is ever signed in. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {

    @NonNull
    Intent getSignInIntent(@NonNull GoogleApiClient client);

    @Nullable
    GoogleSignInResult getSignInResultFromIntent(@Nullable Intent data);

    void signOut(@NonNull GoogleApiClient client);
}
