package com.belmevex.pikasmart.utils.video;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Turns Japanese text into furigana markup ({漢字;かんじ}, see FuriganaHelper) per target on this
 * thread and delivers results through the response handler. A request is "sentence|reading" or a
 * sentence alone.
 */
public class HandlerThreadFurigana<T> extends HandlerThread {
    private static final String TAG = "HandlerThreadFurigana";
    private static final int MESSAGE_CONVERT_FURIGANA = 11;
    private Handler mRequestHandler;
    private Handler mResponseHandler;
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    private HandlerFuriganaListener<T> handlerFuriganaListener;

    /**
     * The Kuromoji dictionary is read from the classpath, so the context is not needed for the
     * conversion; only the application context is kept.
     */
    private Context context;

    public HandlerThreadFurigana(Handler mResponseHandler, Context context) {
        super(TAG);
        this.mResponseHandler = mResponseHandler;
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void setHandlerFuriganaListener(HandlerFuriganaListener<T> listener) {
        this.handlerFuriganaListener = listener;
    }

    /**
     * Requests queued before the looper was ready are sent from here.
     */
    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        Handler handler = getRequestHandler();
        if (handler != null) {
            for (T target : mRequestMap.keySet()) {
                handler.obtainMessage(MESSAGE_CONVERT_FURIGANA, target).sendToTarget();
            }
        }
    }

    /**
     * Built on first use from this thread's looper; null while the thread is not started.
     */
    private synchronized Handler getRequestHandler() {
        if (mRequestHandler == null) {
            Looper looper = getLooper();
            if (looper == null) return null;
            mRequestHandler = new Handler(looper, new Handler.Callback() {
                @Override
                @SuppressWarnings("unchecked")
                public boolean handleMessage(Message message) {
                    if (message.what == MESSAGE_CONVERT_FURIGANA) {
                        handleRequest((T) message.obj);
                        return true;
                    }
                    return false;
                }
            });
        }
        return mRequestHandler;
    }

    private void handleRequest(final T target) {
        if (target == null) return;
        // The map holds the latest text for the target, so an older message converts the newer
        // text, and a second message for the same text finds nothing left to do.
        final String text = mRequestMap.get(target);
        if (text == null) return;
        String converted;
        try {
            converted = FuriganaHelper.convert(text);
        } catch (RuntimeException e) {
            e.printStackTrace();
            converted = null;
        }
        final String furigana = converted;
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped when the target was re-queued with another text or the queue was cleared.
                if (!mRequestMap.remove(target, text)) return;
                if (furigana != null && handlerFuriganaListener != null) {
                    handlerFuriganaListener.onFuriganaConverted(target, furigana);
                }
            }
        });
    }

    /**
     * A null text cancels the target's pending request.
     */
    public void queueConvertFurigana(T target, String text) {
        if (target == null) return;
        if (text == null) {
            mRequestMap.remove(target);
            return;
        }
        mRequestMap.put(target, text);
        Handler handler = getRequestHandler();
        if (handler != null) {
            handler.obtainMessage(MESSAGE_CONVERT_FURIGANA, target).sendToTarget();
        }
    }

    /**
     * Drops every pending request; a conversion already running is not delivered.
     */
    public void clearQueue() {
        Handler handler = mRequestHandler;
        if (handler != null) {
            handler.removeMessages(MESSAGE_CONVERT_FURIGANA);
        }
        mRequestMap.clear();
    }

    public interface HandlerFuriganaListener<T> {
        void onFuriganaConverted(T target, String furigana);
    }
}
