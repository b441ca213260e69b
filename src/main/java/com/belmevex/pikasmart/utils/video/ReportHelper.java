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
 * Sends a user's report about a problem with a song's video. params[0] is the access token,
 * params[1] the song id as text and params[2] the report text as the dialog builds it.
 */
public class ReportHelper extends AsyncTask<String, Void, Boolean> {

    private static final String URL = "https://api.example/api/Songs/report";

    private BooleanCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public ReportHelper(BooleanCallback onPost) {
        this.onPost = onPost;
    }

    /**
     * True only for a 2xx reply whose body is a JSON object without an error ("Err"). A missing
     * token or song id gives false without a request; a null text is sent as "". No response,
     * another status (for example 401 for a bad token) or an IO error give false.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        if (params == null || params.length < 2 || params[0] == null || params[0].isEmpty()
                || params[1] == null) return false;
        String content = params.length > 2 && params[2] != null ? params[2] : "";
        HttpUrl url = HttpUrl.get(URL).newBuilder()
                .addQueryParameter("access_token", params[0])
                .build();
        FormBody form = new FormBody.Builder()
                .add("song_id", params[1])
                .add("content", content)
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
