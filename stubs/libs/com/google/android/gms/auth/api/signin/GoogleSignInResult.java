/* Stand-in for the Google Sign-In class of the same name: the outcome of the sign-in screen, a success when it holds an account. */
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public final class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(@Nullable GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
