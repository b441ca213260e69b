package com.belmevex.pikasmart.utils.video;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and loads the song list at the URL in params[0] (search, recommend,
 * charts, new, continue, saved, translated, album, singer or by-slug lists).
 */
public class GetListSongHelper extends AsyncTask<String, Void, SongsJSONObject> {

    private VoidCallback onPre;
    private SongsCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    /**
     * onPre may be null when the caller shows nothing while loading.
     */
    public GetListSongHelper(VoidCallback onPre, SongsCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns null if there is no URL, no response or body, or an IO or JSON error. Otherwise it
     * returns the parsed list; its song field may be missing or empty, as in the error body of a
     * refused token, which ItemSongsAdapter answers by signing in again.
     */
    @Override
    protected SongsJSONObject doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) return null;
        try {
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();
            try (Response response = client.newCall(request).execute()) {
                // The body is parsed whatever the HTTP status code.
                ResponseBody body = response.body();
                if (body != null) {
                    return new Gson().fromJson(body.string(), SongsJSONObject.class);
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
    protected void onPostExecute(SongsJSONObject data) {
        super.onPostExecute(data);
        // Receives null when loading or parsing failed. Not called once the task is cancelled.
        if (onPost != null) onPost.execute(data);
    }
}
