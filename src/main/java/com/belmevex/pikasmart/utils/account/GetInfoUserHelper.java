package com.belmevex.pikasmart.utils.account;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and hands over, unparsed, the profile at the URL in params[0]: a
 * user's (/api/Users/profile, read as UserProfile) or a singer's (/api/Singers/infor, read as
 * SingerJSONObject). Callers forward the raw JSON to the profile screens.
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetInfoUserHelper extends AsyncTask<String, Void, String> {

    private VoidCallback onPre;
    private AccountCallBack onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetInfoUserHelper(VoidCallback onPre, AccountCallBack onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns "" (never null) if there is no response or body, on a refused request, when the body
     * is not a JSON object, or on an IO error or a bad URL. Callers parse the result without
     * catching, so only a JSON object is handed over.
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
                    if (JsonParser.parseString(json).isJsonObject()) return json;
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
