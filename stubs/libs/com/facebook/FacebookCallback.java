/* Stand-in for the Facebook SDK interface of the same name: how a Facebook login ends. */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
