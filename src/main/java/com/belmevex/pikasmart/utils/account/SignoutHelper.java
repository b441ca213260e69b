package com.belmevex.pikasmart.utils.account;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the stored account out on the server, ending its access token. The local state (sign-in
 * flag, premium flags) is left to the caller's callback, which still reads the stored profile, so
 * the profile is not cleared here.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SignoutHelper extends AsyncTask<Void, Void, Void> {

    private static final String URL_SIGNOUT = "https://api.example/api/Users/signout";

    /**
     * PreferenceHelper keeps only the SharedPreferences, so no Context is held by the task.
     */
    private PreferenceHelper preferenceHelper;
    private VoidCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public SignoutHelper(Context context, VoidCallback onPost) {
        this.preferenceHelper = context != null ? new PreferenceHelper(context, "eup.mobi.pikasmart") : null;
        this.onPost = onPost;
    }

    /**
     * Starts the sign-out on the thread pool. Must be called on the main thread, like execute.
     */
    public void signoutAccount() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the token of the stored profile; with no stored token nothing is sent. The reply is
     * not read: signing out goes on locally whatever the server answers.
     */
    @Override
    protected Void doInBackground(Void... params) {
        String accessToken = getAccessToken();
        if (accessToken == null || accessToken.isEmpty()) return null;

        HttpUrl url = HttpUrl.get(URL_SIGNOUT).newBuilder()
                .addQueryParameter("access_token", accessToken)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(new FormBody.Builder().build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            // Closing the response is all that is needed.
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getAccessToken() {
        if (preferenceHelper == null) return null;
        String profile = preferenceHelper.getProfile();
        if (profile == null || profile.isEmpty()) return null;
        try {
            UserProfile userProfile = new Gson().fromJson(profile, UserProfile.class);
            if (userProfile != null && userProfile.getUser() != null)
                return userProfile.getUser().getAccessToken();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Called on the main thread once the request is done or skipped.
        onPost.execute();
    }
}
