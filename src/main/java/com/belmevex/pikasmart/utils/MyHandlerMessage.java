package com.belmevex.pikasmart.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the looper of the thread that creates it (e.g. a HandlerThread in
 * onLooperPrepared) that passes every message to a listener.
 */
public class MyHandlerMessage extends Handler {

    public interface HandlerMessageListener {
        void handleMessage(Message message);
    }

    private final HandlerMessageListener listener;

    /**
     * Must be created on a thread that has a looper.
     */
    public MyHandlerMessage(HandlerMessageListener listener) {
        super(Looper.myLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) listener.handleMessage(msg);
    }
}
