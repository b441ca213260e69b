package com.belmevex.pikasmart.utils.video;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.RelateSongCallback;
import com.belmevex.pikasmart.model.video.RelateSongJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and loads the related-songs list at the URL in params[0]: the
 * singer's related videos, or the list the watch screen was opened from.
 */
public class GetRelateSongHelper extends AsyncTask<String, Void, RelateSongJSONObject> {

    private RelateSongCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    /**
     * There is no start callback: callers show their loading state themselves.
     */
    public GetRelateSongHelper(RelateSongCallback onPost) {
        this.onPost = onPost;
    }

    /**
     * Returns null if there is no URL, no response or body, a reply whose status is not 2xx (for
     * example 401 for a bad token), or an IO or JSON error. Otherwise it returns
     * the parsed list; its song field may be missing or empty.
     */
    @Override
    protected RelateSongJSONObject doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) return null;
        try {
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) return null;
                ResponseBody body = response.body();
                if (body != null) {
                    return new Gson().fromJson(body.string(), RelateSongJSONObject.class);
                }
            }
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            // IllegalArgumentException: the text given is not an http or https URL.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(RelateSongJSONObject data) {
        super.onPostExecute(data);
        // Receives null when loading or parsing failed. Not called once the task is cancelled.
        if (onPost != null) onPost.execute(data);
    }
}
