package com.belmevex.pikasmart.utils.video;

import android.os.AsyncTask;
import android.util.Log;

import com.belmevex.pikasmart.utils.NetworkHelper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the server that a song started playing, so its view count goes up. params[0] is the song
 * id as text; the optional params[1] is the access token of the signed-in user, which also lets
 * the server add the song to that user's "continue watching" list. Nothing is reported back.
 */
public class CountPlayHelper extends AsyncTask<String, Void, Void> {

    private static final String TAG = "CountPlayHelper";
    private static final String URL = "https://api.example/api/Songs/countPlay";

    private OkHttpClient client = NetworkHelper.getClient();

    public CountPlayHelper() {
    }

    /**
     * A missing song id sends nothing. The reply is not read: a failed count is simply lost.
     */
    @Override
    protected Void doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) return null;
        HttpUrl.Builder url = HttpUrl.get(URL).newBuilder();
        if (params.length > 1 && params[1] != null && !params[1].isEmpty()) {
            url.addQueryParameter("access_token", params[1]);
        }
        FormBody form = new FormBody.Builder()
                .add("song_id", params[0])
                .build();
        Request request = new Request.Builder()
                .url(url.build())
                .post(form)
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.w(TAG, "play not counted, HTTP " + response.code());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
