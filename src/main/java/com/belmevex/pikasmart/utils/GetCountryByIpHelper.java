package com.belmevex.pikasmart.utils;

import android.os.AsyncTask;

import com.belmevex.pikasmart.listener.StringCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread and asks the server which country the caller's IP address belongs
 * to. The server answers {"country":"VN"}; the code is handed over trimmed and in lower case
 * ("vn"), the form PreferenceHelper keeps.
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetCountryByIpHelper extends AsyncTask<Void, Void, String> {

    private static final String URL_COUNTRY = "https://api.example/api/Users/getCountryByIp";

    private StringCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetCountryByIpHelper(StringCallback onPost) {
        this.onPost = onPost;
    }

    /**
     * Returns "" (never null) if there is no response, no body or no country, on a refused request
     * or on an IO or JSON error, so SplashActivity keeps the stored code.
     */
    @Override
    protected String doInBackground(Void... params) {
        Request request = new Request.Builder()
                .url(URL_COUNTRY)
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                JsonElement element = JsonParser.parseString(body.string());
                if (element != null && element.isJsonObject()) {
                    JsonObject obj = element.getAsJsonObject();
                    JsonElement country = obj.get("country");
                    if (country != null && country.isJsonPrimitive()) {
                        return country.getAsString().trim().toLowerCase(Locale.ROOT);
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
    protected void onPostExecute(String countryCode) {
        super.onPostExecute(countryCode);
        // Called on the main thread; an empty code means the lookup failed.
        onPost.execute(countryCode);
    }
}
