/* Stand-in for the Facebook SDK class of the same name: the login starts the Facebook login screen for a result, which always comes back as a user who cancels (see CallbackManager); no one is ever logged in, so logging out always succeeds. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    /** The request code of the login screen, answered through CallbackManager.onActivityResult. */
    static final int LOGIN_REQUEST_CODE = 0xFB;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.login.LOGIN"), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        // No one is logged in, so there is nothing to end.
    }
}
