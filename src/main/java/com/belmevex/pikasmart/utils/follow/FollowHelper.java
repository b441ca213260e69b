package com.belmevex.pikasmart.utils.follow;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.FollowCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and follows or unfollows a singer or a user. params are the access
 * token and the id of the singer or user. The callback gets the result first, then the int, the
 * singer flag and the follow flag exactly as they were given to the constructor, so the caller
 * knows which row and which action the result belongs to.
 */
@SuppressWarnings("FieldCanBeLocal")
public class FollowHelper extends AsyncTask<String, Void, Boolean> {

    private static final String URL_FOLLOW = "https://api.example/api/folows/folow";
    private static final String URL_UNFOLLOW = "https://api.example/api/folows/unfolow";

    private FollowCallback onPost;
    /**
     * Handed back untouched; callers pass -1 or a list position.
     */
    private int position;
    /**
     * True for a singer ("user_singer"), false for a user ("user_translate").
     */
    private boolean isSinger;
    /**
     * True to follow, false to unfollow.
     */
    private boolean follow;
    private OkHttpClient client = NetworkHelper.getClient();

    public FollowHelper(FollowCallback onPost, int position, boolean isSinger, boolean follow) {
        this.onPost = onPost;
        this.position = position;
        this.isSinger = isSinger;
        this.follow = follow;
    }

    /**
     * True when the server answered 2xx with a JSON object without the app's "Err". False for no
     * token, no response or body, a refused request (e.g. 401 for a bad token), a non-JSON body or
     * an IO error.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        if (params.length < 2 || params[0] == null || params[0].isEmpty() || params[1] == null) return false;
        HttpUrl url = HttpUrl.get(follow ? URL_FOLLOW : URL_UNFOLLOW).newBuilder()
                .addQueryParameter("access_token", params[0])
                .build();
        FormBody form = new FormBody.Builder()
                .add("id", params[1])
                .add("type", isSinger ? "user_singer" : "user_translate")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(form)
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) return NetworkHelper.isOk(body.string());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Called on the main thread.
        onPost.execute(result, position, isSinger, follow);
    }
}
