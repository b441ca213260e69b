package com.belmevex.pikasmart.utils.video;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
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
 * Uploads the translation lines a user edited for a song. params[0] is the URL to post to,
 * params[1] the song id as text, params[2] the lines as a JSON array of
 * {"period_id": lyric line id, "sentence_value": translation}, and params[3] the access token,
 * which is added to the URL as access_token.
 */
public class AddTranslationHelper extends AsyncTask<String, Void, Boolean> {

    private VoidCallback onPre;
    private BooleanCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public AddTranslationHelper(VoidCallback onPre, BooleanCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * True only for a 2xx reply whose body is a JSON object without an error ("Err"). A first
     * argument that is not an http or https URL, or a missing song id, lines or token, give false
     * without a request; no response, another status (for example 401 for a bad token) or an IO
     * error give false too.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        if (params == null || params.length < 4 || params[0] == null || params[1] == null
                || params[2] == null || params[3] == null || params[3].isEmpty()) return false;
        HttpUrl api = HttpUrl.parse(params[0]);
        if (api == null) return false;
        HttpUrl url = api.newBuilder()
                .addQueryParameter("access_token", params[3])
                .build();
        FormBody form = new FormBody.Builder()
                .add("song_id", params[1])
                .add("data", params[2])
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
    protected void onPreExecute() {
        super.onPreExecute();
        if (onPre != null) onPre.execute();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (onPost != null) onPost.execute(success != null && success);
    }
}
