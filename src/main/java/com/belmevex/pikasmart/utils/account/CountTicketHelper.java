package com.belmevex.pikasmart.utils.account;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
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
 * Runs on a background thread with the device id in params[0]. Type 0 reads today's ticket count
 * of the device; type 1 counts one more watched video for today. Either way the server answers
 * with the device's count (MessageCountVideo JSON), handed over unparsed.
 */
@SuppressWarnings("FieldCanBeLocal")
public class CountTicketHelper extends AsyncTask<String, Void, String> {

    private static final String URL_COUNT_TICKET = "https://api.example/api/Users/countTicket";

    /**
     * 0 reads the count, 1 adds a watched video.
     */
    private int type;
    private StringCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public CountTicketHelper(int type, StringCallback onPost) {
        this.type = type;
        this.onPost = onPost;
    }

    /**
     * Returns "" (never null) if there is no response or body, on a refused request, when the body
     * is not JSON, or on an IO error.
     */
    @Override
    protected String doInBackground(String... params) {
        String idDevice = params.length > 0 && params[0] != null ? params[0] : "";
        Request request;
        if (type == 1) {
            request = new Request.Builder()
                    .url(URL_COUNT_TICKET)
                    .post(new FormBody.Builder().add("id_device", idDevice).build())
                    .build();
        } else {
            HttpUrl url = HttpUrl.get(URL_COUNT_TICKET).newBuilder()
                    .addQueryParameter("id_device", idDevice)
                    .build();
            request = new Request.Builder()
                    .url(url)
                    .build();
        }
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                String json = body.string();
                if (JsonParser.parseString(json).isJsonObject()) return json;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // Called on the main thread; "" means the request failed.
        onPost.execute(json);
    }
}
