package com.belmevex.pikasmart.utils.word;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.belmevex.pikasmart.model.word.GoogleTranslateJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the synonym groups (synsets) of a word per target on this thread and delivers them
 * through the response handler. The server answers with a JSON array of synsets.
 */
public class HandlerThreadSynsets<T> extends HandlerThread {
    private static final String TAG = "HandlerThreadSynsets";
    private static final int MESSAGE_DOWNLOAD_SYNSETS = 15;
    private static final String URL_SYNSETS = "https://api.example/api/Words/synsets?word=%s";
    private Handler mRequestHandler;
    private Handler mResponseHandler;
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    private HandlerSynsetsListener<T> listener;

    /**
     * The synsets come from the server alone, so only the application context is kept.
     */
    private Context context;

    public HandlerThreadSynsets(Handler mResponseHandler, Context context) {
        super(TAG);
        this.mResponseHandler = mResponseHandler;
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void setHandlerSynsetsListener(HandlerSynsetsListener<T> listener) {
        this.listener = listener;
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
                handler.obtainMessage(MESSAGE_DOWNLOAD_SYNSETS, target).sendToTarget();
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
                    if (message.what == MESSAGE_DOWNLOAD_SYNSETS) {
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
        // The map holds the latest word for the target, so an older message downloads the newer
        // word, and a second message for the same word finds nothing left to do.
        final String word = mRequestMap.get(target);
        if (word == null) return;
        final ArrayList<GoogleTranslateJSONObject.Synset> synsets = getSynsets(word);
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped when the target was re-queued with another word or the queue was
                // cleared.
                if (!mRequestMap.remove(target, word)) return;
                if (listener != null) listener.onSynsetsLoaded(target, synsets);
            }
        });
    }

    /**
     * A blocking download of the word's synsets. Returns null when there is no response or body,
     * the server refuses, or on an IO or JSON error; otherwise a list, possibly empty, without
     * null entries.
     */
    public static ArrayList<GoogleTranslateJSONObject.Synset> getSynsets(String word) {
        if (word == null || word.trim().isEmpty()) return null;
        try {
            Request request = new Request.Builder()
                    .url(String.format(URL_SYNSETS, URLEncoder.encode(word.trim(), "UTF-8")))
                    .build();
            Response response = NetworkHelper.getClient().newCall(request).execute();
            if (response != null) {
                ResponseBody body = response.body();
                try {
                    if (body != null && response.isSuccessful()) {
                        String json = body.string();
                        ArrayList<GoogleTranslateJSONObject.Synset> synsets = new Gson().fromJson(json,
                                new TypeToken<ArrayList<GoogleTranslateJSONObject.Synset>>() {
                                }.getType());
                        if (synsets != null) {
                            ArrayList<GoogleTranslateJSONObject.Synset> result = new ArrayList<>();
                            for (GoogleTranslateJSONObject.Synset synset : synsets) {
                                if (synset != null) result.add(synset);
                            }
                            return result;
                        }
                    }
                } finally {
                    response.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null or blank word cancels the target's pending request.
     */
    public void queueDownloadSynsets(T target, String word) {
        if (target == null) return;
        if (word == null || word.trim().isEmpty()) {
            mRequestMap.remove(target);
            return;
        }
        mRequestMap.put(target, word);
        Handler handler = getRequestHandler();
        if (handler != null) {
            handler.obtainMessage(MESSAGE_DOWNLOAD_SYNSETS, target).sendToTarget();
        }
    }

    /**
     * Drops every pending request; a download already running is not delivered.
     */
    public void clearQueue() {
        Handler handler = mRequestHandler;
        if (handler != null) {
            handler.removeMessages(MESSAGE_DOWNLOAD_SYNSETS);
        }
        mRequestMap.clear();
    }

    public interface HandlerSynsetsListener<T> {
        /**
         * synsets is null when the download failed, and may be empty.
         */
        void onSynsetsLoaded(T target, ArrayList<GoogleTranslateJSONObject.Synset> synsets);
    }
}
