package com.belmevex.pikasmart.utils.word;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.word.ExampleJSONObject;
import com.belmevex.pikasmart.model.word.KanjiJSONObject;
import com.belmevex.pikasmart.model.word.WordJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs a dictionary search on a background thread and hands back the raw JSON, which the caller
 * parses: "word" gives a WordJSONObject, "kanji" a KanjiJSONObject and "example" an
 * ExampleJSONObject. The params are the dictionary (R.string.lang), the search type, the text,
 * the limit and the page, e.g. ("javi", "kanji", "日本", "5", "1").
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetDetailWordHelper extends AsyncTask<String, Void, String> {

    private static final String URL_SEARCH = "https://api.example/api/Words/search?dict=%s&type=%s&query=%s&limit=%s&page=%s";

    private VoidCallback onPre;
    private StringCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetDetailWordHelper(VoidCallback onPre, StringCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns null if the params are short, there is no response or body, the server refuses, the
     * body is not JSON of the searched type, or on an IO error; otherwise the body as it came.
     */
    @Override
    protected String doInBackground(String... params) {
        if (params == null || params.length < 3) return null;
        String type = params[1] != null ? params[1] : "word";
        // The limit and the page default to what the word tab sends.
        String limit = params.length > 3 && params[3] != null ? params[3] : "50";
        String page = params.length > 4 && params[4] != null ? params[4] : "1";
        String url = String.format(URL_SEARCH, encode(params[0]), encode(type), encode(params[2]),
                encode(limit), encode(page));
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                ResponseBody body = response.body();
                try {
                    if (body != null && response.isSuccessful()) {
                        String json = body.string();
                        if (isValid(type, json)) return json;
                    }
                } finally {
                    response.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // A malformed URL ends up here rather than crashing the background thread.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The body must parse into the model of its type; a type the app does not know only has to
     * be JSON.
     */
    private static boolean isValid(String type, String json) {
        if (json == null || json.trim().isEmpty()) return false;
        try {
            Gson gson = new Gson();
            switch (type) {
                case "word":
                    return gson.fromJson(json, WordJSONObject.class) != null;
                case "kanji":
                    return gson.fromJson(json, KanjiJSONObject.class) != null;
                case "example":
                    return gson.fromJson(json, ExampleJSONObject.class) != null;
                default:
                    return !JsonParser.parseString(json).isJsonNull();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * UTF-8 form encoding; null gives "".
     */
    private static String encode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Called on the main thread before doInBackground starts.
        if (onPre != null) onPre.execute();
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Receives null when loading failed.
        if (onPost != null) onPost.execute(json);
    }
}
