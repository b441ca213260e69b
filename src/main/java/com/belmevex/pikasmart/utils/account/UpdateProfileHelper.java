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
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the signed-in user's profile: POST /api/Users/updateProfile?access_token=.. with form
 * fields. params are the access token followed by field names and values in pairs, e.g. (token,
 * "name", "Mai", "sex", "2"); a pair whose value is null is not sent. The reply, the updated
 * UserProfile as JSON, is handed over unparsed.
 */
@SuppressWarnings("FieldCanBeLocal")
public class UpdateProfileHelper extends AsyncTask<String, Void, String> {

    private static final String URL_UPDATE_PROFILE = "https://api.example/api/Users/updateProfile";

    private VoidCallback onPre;
    private AccountCallBack onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public UpdateProfileHelper(VoidCallback onPre, AccountCallBack onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns the reply when the request succeeded with a JSON object without the app's "Err".
     * Returns null without a token, and on a refused token (401), any other refused request, no
     * response or body, or an IO or JSON error.
     */
    @Override
    protected String doInBackground(String... params) {
        if (params.length < 1 || params[0] == null || params[0].isEmpty()) return null;
        HttpUrl url = HttpUrl.get(URL_UPDATE_PROFILE).newBuilder()
                .addQueryParameter("access_token", params[0])
                .build();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 1; i + 1 < params.length; i += 2) {
            if (params[i] != null && params[i + 1] != null) form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder()
                .url(url)
                .post(form.build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                String json = body.string();
                JsonElement element = JsonParser.parseString(json);
                if (element.isJsonObject()) {
                    JsonObject obj = element.getAsJsonObject();
                    boolean hasErr = (obj.has("Err") && !obj.get("Err").isJsonNull())
                            || (obj.has("err") && !obj.get("err").isJsonNull());
                    if (!hasErr) return json;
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
        // Receives null when the update failed.
        onPost.execute(json);
    }
}
