package com.belmevex.pikasmart.utils.video;

import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Machine translation of one sentence. The app's server does the translating; this only asks it
 * and hands back the text.
 */
public class GetGoogleTranslateHelper {

    private static final String URL = "https://api.example/api/translate";

    private GetGoogleTranslateHelper() {
    }

    /**
     * Blocks until the server answers, so it must run off the main thread
     * (HandlerThreadGoogleTranslate calls it on its own thread). from and to are language codes
     * such as "ja" and "en".
     * Returns the translation, or null if an argument is null, there is no response or body, the
     * reply's status is not 2xx, or on an IO or JSON error.
     */
    public static String getTranslateSentence(String from, String to, String sentence) {
        if (from == null || to == null || sentence == null) return null;
        HttpUrl url = HttpUrl.get(URL).newBuilder()
                .addQueryParameter("from", from)
                .addQueryParameter("to", to)
                .addQueryParameter("q", sentence)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        try (Response response = NetworkHelper.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) return null;
            ResponseBody body = response.body();
            if (body != null) {
                TranslateResult result = new Gson().fromJson(body.string(), TranslateResult.class);
                if (result != null) return result.translation;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The server's answer: {"translation": "..."}.
     */
    private static class TranslateResult {
        @SerializedName("translation")
        @Expose
        private String translation;
    }
}
