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
 * Adds a song to the signed-in user's saved videos ("My videos"), or removes it from them.
 * params[0] is the access token and params[1] the song id as text.
 */
public class SaveSongHelper extends AsyncTask<String, Void, Boolean> {

    private static final String URL_SAVE = "https://api.example/api/Users/saveSong";
    private static final String URL_REMOVE = "https://api.example/api/Users/removeSong";

    private BooleanCallback onPost;
    /**
     * The song's current state: true means it is saved now, so this task removes it.
     */
    private boolean isSaved;
    private OkHttpClient client = NetworkHelper.getClient();

    public SaveSongHelper(BooleanCallback onPost, boolean isSaved) {
        this.onPost = onPost;
        this.isSaved = isSaved;
    }

    /**
     * True only for a 2xx reply whose body is a JSON object without an error ("Err"). A missing
     * token or song id gives false without a request; no response, another status (for example 401
     * for a bad token) or an IO error give false too.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        if (params == null || params.length < 2 || params[0] == null || params[0].isEmpty()
                || params[1] == null) return false;
        HttpUrl url = HttpUrl.get(isSaved ? URL_REMOVE : URL_SAVE).newBuilder()
                .addQueryParameter("access_token", params[0])
                .build();
        FormBody form = new FormBody.Builder()
                .add("song_id", params[1])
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
