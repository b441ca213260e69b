package com.belmevex.pikasmart.utils.account;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and changes the signed-in user's password. params are the access
 * token, the current password and the new one. The callback gets 1 when the password changed, 2
 * when the server rejected the current password (HTTP 403), and 0 for any other failure.
 */
@SuppressWarnings("FieldCanBeLocal")
public class UpdatePasswordHelper extends AsyncTask<String, Void, Integer> {

    private static final String URL_UPDATE_PASSWORD = "https://api.example/api/Users/updatePassword";

    public static final int RESULT_ERROR = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_WRONG_PASSWORD = 2;

    private VoidCallback onPre;
    private ItemClickListener onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public UpdatePasswordHelper(VoidCallback onPre, ItemClickListener onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * A 2xx reply whose body is a JSON object without the app's "Err" is a success. A refused token
     * (401), any other status, no body, a non-JSON body, no response or an IO error give
     * RESULT_ERROR.
     */
    @Override
    protected Integer doInBackground(String... params) {
        if (params.length < 3 || params[0] == null || params[0].isEmpty()) return RESULT_ERROR;
        HttpUrl url = HttpUrl.get(URL_UPDATE_PASSWORD).newBuilder()
                .addQueryParameter("access_token", params[0])
                .build();
        FormBody form = new FormBody.Builder()
                .add("old_password", params[1] != null ? params[1] : "")
                .add("new_password", params[2] != null ? params[2] : "")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(form)
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (response.code() == 403) return RESULT_WRONG_PASSWORD;
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null && NetworkHelper.isOk(body.string())) return RESULT_SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return RESULT_ERROR;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Called on the main thread before doInBackground starts.
        onPre.execute();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        onPost.itemClicked(result);
    }
}
