package com.belmevex.pikasmart.utils.inapppurchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's "purchases updated" broadcast (sent when purchases change outside the
 * app's own purchase flow) and passes it on to the listener, which usually queries the inventory
 * again. The caller registers it for ACTION.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null && intent != null && ACTION.equals(intent.getAction()))
            mListener.receivedBroadcast();
    }
}
