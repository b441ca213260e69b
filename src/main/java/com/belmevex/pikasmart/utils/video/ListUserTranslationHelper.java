package com.belmevex.pikasmart.utils.video;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.UserTranslationCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.UserTranslationJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and loads the users who translated a song into a language.
 * params[0] is the song id as text and params[1] the language code, e.g. ("42", "en").
 */
public class ListUserTranslationHelper extends AsyncTask<String, Void, UserTranslationJSONObject> {

    private static final String URL = "https://api.example/api/SongSentences/listUserTranslation";

    private VoidCallback onPre;
    private UserTranslationCallBack onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    /**
     * onPre may be null when the caller shows nothing while loading.
     */
    public ListUserTranslationHelper(VoidCallback onPre, UserTranslationCallBack onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns null if an argument is missing, there is no response or body, the reply's status is
     * not 2xx, or on an IO or JSON error. Otherwise it returns the parsed list, translators first
     * as the server orders them; the data field may be missing or empty.
     */
    @Override
    protected UserTranslationJSONObject doInBackground(String... params) {
        if (params == null || params.length < 2 || params[0] == null || params[1] == null)
            return null;
        HttpUrl url = HttpUrl.get(URL).newBuilder()
                .addQueryParameter("song_id", params[0])
                .addQueryParameter("language_code", params[1])
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) return null;
            ResponseBody body = response.body();
            if (body != null) {
                return new Gson().fromJson(body.string(), UserTranslationJSONObject.class);
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (onPre != null) onPre.execute();
    }

    @Override
    protected void onPostExecute(UserTranslationJSONObject data) {
        super.onPostExecute(data);
        // Receives null when loading or parsing failed.
        if (onPost != null) onPost.execute(data);
    }
}
