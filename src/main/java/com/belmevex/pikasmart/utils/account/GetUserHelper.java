package com.belmevex.pikasmart.utils.account;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.UserInfoCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and reads the follow list at the URL in params[0]: whom a user
 * follows (/api/Users/listfolow) or who follows a user or singer (/api/folows/listfolow).
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetUserHelper extends AsyncTask<String, Void, UserJSONObject> {

    private VoidCallback onPre;
    private UserInfoCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetUserHelper(VoidCallback onPre, UserInfoCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns null if there is no response or body, on a refused request, or on an IO or JSON
     * error or a bad URL. A parsed reply may still hold a null list; callers check it.
     */
    @Override
    protected UserJSONObject doInBackground(String... params) {
        try {
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    return new Gson().fromJson(body.string(), UserJSONObject.class);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Called on the main thread before doInBackground starts.
        onPre.execute();
    }

    @Override
    protected void onPostExecute(UserJSONObject data) {
        super.onPostExecute(data);
        // Receives null when loading or parsing failed.
        onPost.execute(data);
    }
}
