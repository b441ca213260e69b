package com.belmevex.pikasmart.utils.account;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and asks the server for the latest Android version of the app. The
 * server answers {"version":"3.02"}; the version text is handed over as it is, and MainActivity
 * compares it as a decimal with its own.
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetVersionApp extends AsyncTask<Void, Void, String> {

    private static final String URL_VERSION = "https://api.example/api/Users/getVersionApp?platform=android";

    private StringCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetVersionApp(StringCallback onPost) {
        this.onPost = onPost;
    }

    /**
     * Returns "" (never null) if there is no response, body or version, on a refused request, or
     * on an IO or JSON error.
     */
    @Override
    protected String doInBackground(Void... params) {
        Request request = new Request.Builder()
                .url(URL_VERSION)
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                JsonElement element = JsonParser.parseString(body.string());
                if (element != null && element.isJsonObject()) {
                    JsonElement version = element.getAsJsonObject().get("version");
                    if (version != null && version.isJsonPrimitive()) {
                        return version.getAsString().trim();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String version) {
        super.onPostExecute(version);
        // Called on the main thread; "" means the version is unknown.
        onPost.execute(version);
    }
}
