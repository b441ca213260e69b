package com.belmevex.pikasmart.utils.word;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.GetListURLImageCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and gets the URLs of the images found for the word in params[0].
 * The server answers with a JSON array of URL strings.
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetListURLImageHelper extends AsyncTask<String, Void, List<String>> {

    private static final String URL_IMAGES = "https://api.example/api/Words/images?word=%s";

    private VoidCallback onPre;
    private GetListURLImageCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetListURLImageHelper(VoidCallback onPre, GetListURLImageCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns null if there is no word, no response or body, the server refuses, or on an IO or
     * JSON error; otherwise the URLs in the server's order, possibly none. Null and blank entries
     * are dropped.
     */
    @Override
    protected List<String> doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null) return null;
        Request request;
        try {
            request = new Request.Builder()
                    .url(String.format(URL_IMAGES, URLEncoder.encode(params[0], "UTF-8")))
                    .build();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                ResponseBody body = response.body();
                try {
                    if (body != null && response.isSuccessful()) {
                        String json = body.string();
                        List<String> urls = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
                        }.getType());
                        if (urls != null) {
                            List<String> listImage = new ArrayList<>();
                            for (String url : urls) {
                                if (url != null && !url.trim().isEmpty()) listImage.add(url.trim());
                            }
                            return listImage;
                        }
                    }
                } finally {
                    response.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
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
    protected void onPostExecute(List<String> listImage) {
        super.onPostExecute(listImage);
        // Receives null when loading or parsing failed.
        if (onPost != null) onPost.execute(listImage);
    }
}
