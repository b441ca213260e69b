package com.belmevex.pikasmart.utils.video;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.BooleanCallback;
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
 * Toggles the signed-in user's vote (like) on a contributed video: a first call votes, the next
 * one takes the vote back. params[0] is the access token and params[1] the contribution id as
 * text. The callers update the count and the icon themselves on success.
 */
public class VoteHelper extends AsyncTask<String, Void, Boolean> {

    private static final String URL = "https://api.example/api/Songs/vote";

    private BooleanCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public VoteHelper(BooleanCallback onPost) {
        this.onPost = onPost;
    }

    /**
     * True only for a 2xx reply whose body is a JSON object without an error ("Err"). A missing
     * token or id gives false without a request; no response, another status (for example 401 for a
     * bad token) or an IO error give false.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        if (params == null || params.length < 2 || params[0] == null || params[0].isEmpty()
                || params[1] == null) return false;
        HttpUrl url = HttpUrl.get(URL).newBuilder()
                .addQueryParameter("access_token", params[0])
                .build();
        FormBody form = new FormBody.Builder()
                .add("id", params[1])
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(form)
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) return NetworkHelper.isOk(body.string());
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (onPost != null) onPost.execute(success != null && success);
    }
}
