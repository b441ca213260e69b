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
 * Registers a new account: POST /api/Users/signup with the form fields name, email and password
 * (params in that order). The reply, a UserProfile as JSON with the new user and its access token,
 * is handed over unparsed, like SigninHelper's.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SignupHelper extends AsyncTask<String, Void, String> {

    private static final String URL_SIGNUP = "https://api.example/api/Users/signup";

    private VoidCallback onPre;
    private AccountCallBack onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public SignupHelper(VoidCallback onPre, AccountCallBack onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns the reply when it is a JSON object and either the request succeeded or the reply
     * carries the app's "Err" (e.g. the email is already taken), so callers can tell the two apart.
     * Returns null if there is no response or body, on any other refused request, or on an IO or
     * JSON error.
     */
    @Override
    protected String doInBackground(String... params) {
        if (params.length < 3) return null;
        FormBody form = new FormBody.Builder()
                .add("name", params[0] != null ? params[0] : "")
                .add("email", params[1] != null ? params[1] : "")
                .add("password", params[2] != null ? params[2] : "")
                .build();
        Request request = new Request.Builder()
                .url(URL_SIGNUP)
                .post(form)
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
        onPre.execute();
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Receives null when the request failed.
        onPost.execute(json);
    }
}
