package com.belmevex.pikasmart.utils.follow;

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
 * Runs on a background thread and reports a singer or a user. params are the access token, the id
 * of the one reported, the report text and the type ("user_singer" or "user_translate").
 */
@SuppressWarnings("FieldCanBeLocal")
public class ReportUserHelper extends AsyncTask<String, Void, Boolean> {

    private static final String URL_REPORT_USER = "https://api.example/api/Users/report";

    private BooleanCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public ReportUserHelper(BooleanCallback onPost) {
        this.onPost = onPost;
    }

    /**
     * True when the server answered 2xx with a JSON object without the app's "Err". False for no
     * token, no response or body, a refused request (e.g. 401 for a bad token), a non-JSON body or
     * an IO error.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        if (params.length < 4 || params[0] == null || params[0].isEmpty() || params[1] == null) return false;
        HttpUrl url = HttpUrl.get(URL_REPORT_USER).newBuilder()
                .addQueryParameter("access_token", params[0])
                .build();
        FormBody form = new FormBody.Builder()
                .add("id", params[1])
                .add("content", params[2] != null ? params[2] : "")
                .add("type", params[3] != null ? params[3] : "")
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
        onPost.execute(result);
    }
}
