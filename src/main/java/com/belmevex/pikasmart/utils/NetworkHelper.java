package com.belmevex.pikasmart.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkHelper {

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
}
