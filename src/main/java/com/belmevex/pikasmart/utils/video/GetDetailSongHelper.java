package com.belmevex.pikasmart.utils.video;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.DetailSongCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.DetailSongJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and loads the detail of one song from the URL in params[0].
 */
public class GetDetailSongHelper extends AsyncTask<String, Void, DetailSongJSONObject> {

    private VoidCallback onPre;
    private DetailSongCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    /**
     * onPre may be null when the caller shows nothing while loading.
     */
    public GetDetailSongHelper(VoidCallback onPre, DetailSongCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns null if there is no URL, no response or body, a reply whose status is not 2xx (for
     * example 401 for a bad token), or an IO or JSON error. Otherwise it returns
     * the parsed detail; its song field is null when the server knows no such song.
     */
    @Override
    protected DetailSongJSONObject doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) return null;
        try {
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) return null;
                ResponseBody body = response.body();
                if (body != null) {
                    return new Gson().fromJson(body.string(), DetailSongJSONObject.class);
                }
            }
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            // IllegalArgumentException: the text given is not an http or https URL.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Called on the main thread before doInBackground starts.
        if (onPre != null) onPre.execute();
    }

    @Override
    protected void onPostExecute(DetailSongJSONObject data) {
        super.onPostExecute(data);
        // Receives null when loading or parsing failed. Not called once the task is cancelled.
        if (onPost != null) onPost.execute(data);
    }
}
