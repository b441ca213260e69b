package com.belmevex.pikasmart.utils.account;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.NotificationCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.NotificationJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and reads one page of the signed-in user's notifications at the URL
 * in params[0] (/api/Users/notification with limit, skip and access_token).
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetNotificationHelper extends AsyncTask<String, Void, NotificationJSONObject> {

    private VoidCallback onPre;
    private NotificationCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetNotificationHelper(VoidCallback onPre, NotificationCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns null if there is no response or body, on a refused request (e.g. a bad token), or on
     * an IO or JSON error or a bad URL. A parsed reply may still hold null data; callers check it.
     */
    @Override
    protected NotificationJSONObject doInBackground(String... params) {
        try {
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    return new Gson().fromJson(body.string(), NotificationJSONObject.class);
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
    protected void onPostExecute(NotificationJSONObject data) {
        super.onPostExecute(data);
        // Receives null when loading or parsing failed.
        onPost.execute(data);
    }
}
