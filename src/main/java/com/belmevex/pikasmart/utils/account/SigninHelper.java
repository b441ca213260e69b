package com.belmevex.pikasmart.utils.account;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Signs in at the URL given to the constructor: /api/Users/signin (email, password),
 * /api/Users/signinWithFacebook (fbAccessToken) or /api/Users/signinWithGmail (email, displayName,
 * avatar, accessToken). The body comes as "key=value&key=value" text and is sent as form fields.
 * The reply, a UserProfile as JSON, is handed over unparsed; callers store it when its "Err" is
 * absent.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SigninHelper extends AsyncTask<String, Void, String> {

    private String url;
    private VoidCallback onPre;
    private AccountCallBack onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public SigninHelper(String url, VoidCallback onPre, AccountCallBack onPost) {
        this.url = url;
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Starts the sign-in on the thread pool. Must be called on the main thread, like execute.
     */
    public void signinAccount(String body) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, body);
    }

    /**
     * Returns the reply when it is a JSON object and either the request succeeded or the reply
     * carries the app's "Err" (e.g. wrong credentials), so callers can tell the two apart. Returns
     * null if there is no response or body, on any other refused request, or on an IO or JSON
     * error or a bad URL.
     */
    @Override
    protected String doInBackground(String... params) {
        if (url == null) return null;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(toForm(params.length > 0 ? params[0] : null))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String json = body.string();
                    JsonElement element = JsonParser.parseString(json);
                    if (element.isJsonObject()) {
                        JsonObject obj = element.getAsJsonObject();
                        boolean hasErr = (obj.has("Err") && !obj.get("Err").isJsonNull())
                                || (obj.has("err") && !obj.get("err").isJsonNull());
                        if (response.isSuccessful() || hasErr) return json;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns "email=a%40b.c&password=x%3Dy" into form fields, splitting pairs at '&' and each pair
     * at its first '='. The callers encode the values, so they are sent as they are.
     */
    private static FormBody toForm(String body) {
        FormBody.Builder form = new FormBody.Builder();
        if (body == null || body.isEmpty()) return form.build();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) form.addEncoded(pair, "");
            else form.addEncoded(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return form.build();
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
        // Receives null when the sign-in request failed.
        onPost.execute(json);
    }
}
