/* Stand-in for the Facebook SDK class of the same name: Facebook login is not available here, so no one is ever logged in and logging out always succeeds. */
package com.facebook.login;

public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void logOut() {
        // No one is logged in, so there is nothing to end.
    }
}
