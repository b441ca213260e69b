package com.belmevex.pikasmart.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Tells whether the device has a network connection, and gives the request helpers their client.
 */
public class NetworkHelper {

    /**
     * The one setting for the server: a base URL such as "http://127.0.0.1:8080". When set, every
     * request goes to that base with the path and query it was made with; when unset, URLs go out
     * as written.
     */
    public static final String API_BASE_URL = "api.base.url";

    private static OkHttpClient client;

    private NetworkHelper() {
    }

    /**
     * True when the active network is connected. When the device reports no network info (it is
     * deprecated from API 29), the active network's capabilities decide instead. A null context or
     * a missing ConnectivityManager give false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetWork(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) return info.isConnected();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = manager.getActiveNetwork();
            if (network == null) return false;
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return false;
    }

    /**
     * The client that every request helper sends through.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        HttpUrl base = HttpUrl.parse(System.getProperty(API_BASE_URL, ""));
                        if (base == null) return chain.proceed(chain.request());
                        HttpUrl url = chain.request().url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    })
                    .build();
        }
        return client;
    }

    /**
     * True when a reply is a JSON object without a non-null "Err" (or "err"), e.g. {}: how the
     * request helpers that send something tell success.
     */
    public static boolean isOk(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonObject()) return false;
        JsonObject obj = element.getAsJsonObject();
        return (!obj.has("Err") || obj.get("Err").isJsonNull())
                && (!obj.has("err") || obj.get("err").isJsonNull());
    }
}
