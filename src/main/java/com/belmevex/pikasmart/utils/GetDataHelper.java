package com.belmevex.pikasmart.utils;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and hands the JSON text at the URL in params[0] to the caller
 * unparsed; each caller parses it into its own model.
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetDataHelper extends AsyncTask<String, Void, String> {

    private VoidCallback onPre;
    private StringCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetDataHelper(VoidCallback onPre, StringCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns "" (never null) if there is no response or body, on a refused request, when the body
     * is not a JSON object or array, or on an IO error or a bad URL.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    String json = body.string();
                    // Only checked for being a JSON object or array; the callers parse it.
                    JsonElement element = JsonParser.parseString(json);
                    if (element.isJsonObject() || element.isJsonArray()) return json;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Called on the main thread before doInBackground starts.
        onPre.execute();
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Receives "" when loading failed.
        onPost.execute(json);
    }
}
