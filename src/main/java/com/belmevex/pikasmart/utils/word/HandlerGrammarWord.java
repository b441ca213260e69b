package com.belmevex.pikasmart.utils.word;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Finds the grammar points of lyric lines on this thread (see GrammarHelper) and delivers each
 * result through the response handler, keyed by the id of the lyric line.
 */
public class HandlerGrammarWord extends HandlerThread {
    private static final String TAG = "HandlerGrammarWord";
    private static final int MESSAGE_GRAMMAR = 12;
    private Handler mRequestHandler;
    private Handler mResponseHandler;
    private String lang;
    /**
     * Line id to sentence, for the requests not handled yet.
     */
    private ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private HandlerGrammarListener listener;

    /**
     * lang is the translation language code ("vn" gives Vietnamese explanations, anything else
     * English).
     */
    public HandlerGrammarWord(Handler mResponseHandler, String lang) {
        super(TAG);
        this.mResponseHandler = mResponseHandler;
        this.lang = lang;
    }

    public void setListener(HandlerGrammarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        Handler handler = getRequestHandler();
        if (handler != null) {
            for (Integer id : mRequestMap.keySet()) {
                handler.obtainMessage(MESSAGE_GRAMMAR, id).sendToTarget();
            }
        }
    }

    private synchronized Handler getRequestHandler() {
        if (mRequestHandler == null) {
            Looper looper = getLooper();
            if (looper == null) return null;
            mRequestHandler = new Handler(looper, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what == MESSAGE_GRAMMAR) {
                        handleRequest((Integer) message.obj);
                        return true;
                    }
                    return false;
                }
            });
        }
        return mRequestHandler;
    }

    private void handleRequest(final Integer id) {
        if (id == null) return;
        final String sentence = mRequestMap.get(id);
        if (sentence == null) return;
        String found;
        try {
            found = GrammarHelper.findGrammar(sentence, lang);
        } catch (RuntimeException e) {
            e.printStackTrace();
            found = "";
        }
        final String grammar = found;
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mRequestMap.remove(id, sentence)) return;
                if (listener != null) listener.onGrammar(id, grammar);
            }
        });
    }

    /**
     * position is the line's index in the list; the result is delivered with id, the line's own
     * id, which is what the caller's cache key (GlobalHelper.makeIdLyric) is built from when it is
     * read back. A null sentence cancels the line's request.
     */
    public void queueHandlerGrammar(int position, int id, String sentence) {
        if (sentence == null) {
            mRequestMap.remove(id);
            return;
        }
        mRequestMap.put(id, sentence);
        Handler handler = getRequestHandler();
        if (handler != null) {
            handler.obtainMessage(MESSAGE_GRAMMAR, id).sendToTarget();
        }
    }

    /**
     * Drops every pending request; a line already being analysed is not delivered.
     */
    public void clearQueueHandlerGrammar() {
        Handler handler = mRequestHandler;
        if (handler != null) {
            handler.removeMessages(MESSAGE_GRAMMAR);
        }
        mRequestMap.clear();
    }

    public interface HandlerGrammarListener {
        /**
         * grammar is "" when the line has no grammar point found.
         */
        void onGrammar(int id, String grammar);
    }
}
