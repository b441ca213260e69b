package com.belmevex.pikasmart.utils.video;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and loads the search tags at the URL in params[0]. The server
 * answers a JSON array of strings, and that array, as JSON text, is what the callback receives,
 * because the caller stores it as it is and the search screen parses it back into a list.
 */
public class GetTabHelper extends AsyncTask<String, Void, String> {

    private StringCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetTabHelper(StringCallback onPost) {
        this.onPost = onPost;
    }

    /**
     * Never returns null: "" when there is no URL, no response or body, a reply whose status is
     * not 2xx, an IO or JSON error, or an empty array. Null entries are dropped, so the text
     * always reads back as a list of strings.
     */
    @Override
    protected String doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) return "";
        try {
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) return "";
                ResponseBody body = response.body();
                if (body != null) {
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    List<String> tags = new Gson().fromJson(body.string(), type);
                    if (tags != null) {
                        List<String> result = new ArrayList<>();
                        for (String tag : tags) {
                            if (tag != null) result.add(tag);
                        }
                        if (!result.isEmpty()) return new Gson().toJson(result);
                    }
                }
            }
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            // IllegalArgumentException: the text given is not an http or https URL.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String tags) {
        super.onPostExecute(tags);
        if (onPost != null) onPost.execute(tags);
    }
}
