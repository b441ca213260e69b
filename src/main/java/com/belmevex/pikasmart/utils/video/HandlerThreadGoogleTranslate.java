/*
 * Translates Japanese sentences on its own background thread and delivers the results through a
 * caller-supplied handler. Callers start the thread, set the listener, then call queueTranslate.
 * That call stores the latest sentence per target in a concurrent map and sends a message. The
 * request handler translates the sentence, and the response handler passes it to the listener only
 * if the map still holds that same sentence.
 */
package com.belmevex.pikasmart.utils.video;

import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.pikasmart.utils.MyHandlerMessage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadGoogleTranslate<T> extends HandlerThread {
    private static final String TAG = "HandlerThreadGoogleTranslate";
    private static final int MESSAGE_LOAD_SENTENCE = 10;
    private Handler mRequestHandler;
    private Handler mResponseHandler;
    /**
     * Latest sentence per target, shared by the caller's thread, this thread and the response
     * handler, hence the concurrent map.
     */
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    /**
     * One target language for all targets; each queueTranslate call overwrites it for every
     * translation run afterwards.
     */
    private String to = "en";
    private HandlerLoadTranslate<T> handlerLoadTranslate;

    public HandlerThreadGoogleTranslate(Handler mResponseHandler) {
        super(TAG);
        this.mResponseHandler = mResponseHandler;
    }

    public void setHandlerThreadTranslateListener(HandlerLoadTranslate<T> listener) {
        this.handlerLoadTranslate = listener;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Created on this thread once its looper is ready; until then queueTranslate stores
        // entries but sends no message for them.
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_LOAD_SENTENCE) {
                handlerRequest((T) message.obj);
            }
        });
    }

    private void handlerRequest(final T target) {
        if (target == null) return;
        final String sentence = mRequestMap.get(target);
        if (sentence == null) return;
        // Blocking call on this thread; the source language is fixed to Japanese.
        final String mean = GetGoogleTranslateHelper.getTranslateSentence("ja", to, sentence);
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skip if the target was re-queued with a different sentence meanwhile
                if (!sentence.equals(mRequestMap.get(target)))
                    return;
                // If a target is queued twice with the same sentence, two messages run. The first
                // post removes the entry, so the second finds null, fails the equals check and
                // returns without a second callback.
                mRequestMap.remove(target);
                // The listener must be set before results arrive, since it is called without a
                // null check.
                handlerLoadTranslate.onLoadTrasn(target, sentence, mean);
            }
        });
    }

    public void queueTranslate(T target, String data, String to) {
        // to must be non-null; "vn" is sent as "vi" and any other value is used unchanged.
        this.to = to.equals("vn") ? "vi" : to;
        if (data == null) {
            // A null sentence cancels the target, so any pending message for it finds no entry and
            // returns.
            mRequestMap.remove(target);
        } else {
            mRequestMap.put(target, data);
            if (mRequestHandler != null) {
                mRequestHandler.obtainMessage(MESSAGE_LOAD_SENTENCE, target).sendToTarget();
            }
        }
    }

    public void clearQueueTranslate() {
        if (mRequestHandler != null) {
            // Drops pending messages but keeps map entries, so a translation already running still
            // delivers if its sentence is unchanged.
            mRequestHandler.removeMessages(MESSAGE_LOAD_SENTENCE);
        }
    }

    public interface HandlerLoadTranslate<T> {
        void onLoadTrasn(T target, String sentence, String mean);
    }
}
