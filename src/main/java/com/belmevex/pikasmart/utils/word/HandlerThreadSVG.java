package com.belmevex.pikasmart.utils.word;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.belmevex.pikasmart.utils.NetworkHelper;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the stroke-order SVG of a kanji per list position on this thread and delivers the SVG
 * text through the response handler. A kanji is named by its code point in lower-case hex, padded
 * to five digits ("日" is "065e5").
 */
public class HandlerThreadSVG extends HandlerThread {
    private static final String TAG = "HandlerThreadSVG";
    private static final int MESSAGE_GET_SVG = 14;
    private static final String URL_SVG = "https://api.example/api/Kanjis/svg?code=%s";
    private Handler mRequestHandler;
    private Handler mResponseHandler;
    /**
     * Position to kanji code, for the requests not handled yet.
     */
    private ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private HandlerSVGListener listener;

    public HandlerThreadSVG(Handler mResponseHandler) {
        super(TAG);
        this.mResponseHandler = mResponseHandler;
    }

    public void setHandlerSVGListener(HandlerSVGListener listener) {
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
            for (Integer position : mRequestMap.keySet()) {
                handler.obtainMessage(MESSAGE_GET_SVG, position).sendToTarget();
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
                public boolean handleMessage(Message message) {
                    if (message.what == MESSAGE_GET_SVG) {
                        handleRequest((Integer) message.obj);
                        return true;
                    }
                    return false;
                }
            });
        }
        return mRequestHandler;
    }

    private void handleRequest(final Integer position) {
        if (position == null) return;
        // The map holds the latest code for the position, so an older message fetches the newer
        // kanji, and a second message for the same kanji finds nothing left to do.
        final String code = mRequestMap.get(position);
        if (code == null) return;
        final String svg = getSVG(code);
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped when the position was re-queued with another kanji or the queue was
                // cleared.
                if (!mRequestMap.remove(position, code)) return;
                // Failures are not delivered: the adapter would store the null and ask again at
                // once. The position is asked again on its next bind instead.
                if (svg != null && listener != null) listener.onSuccess(position, svg);
            }
        });
    }

    /**
     * A blocking download of the SVG document for the kanji code. Returns null when there is no
     * response or body, the server refuses, the body is not an SVG document, or on an IO error.
     */
    public static String getSVG(String code) {
        if (code == null || code.trim().isEmpty()) return null;
        try {
            Request request = new Request.Builder()
                    .url(String.format(URL_SVG, code.trim()))
                    .build();
            Response response = NetworkHelper.getClient().newCall(request).execute();
            if (response != null) {
                ResponseBody body = response.body();
                try {
                    if (body != null && response.isSuccessful()) {
                        String svg = body.string();
                        if (svg.contains("<svg")) return svg;
                    }
                } finally {
                    response.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // A code that makes a malformed URL ends up here.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null code cancels the position's pending request.
     */
    public void queueGetSVG(int position, String code) {
        if (code == null) {
            mRequestMap.remove(position);
            return;
        }
        mRequestMap.put(position, code);
        Handler handler = getRequestHandler();
        if (handler != null) {
            handler.obtainMessage(MESSAGE_GET_SVG, position).sendToTarget();
        }
    }

    /**
     * Drops every pending request; a download already running is not delivered.
     */
    public void clearQueue() {
        Handler handler = mRequestHandler;
        if (handler != null) {
            handler.removeMessages(MESSAGE_GET_SVG);
        }
        mRequestMap.clear();
    }

    public interface HandlerSVGListener {
        /**
         * svg is the whole SVG document as text.
         */
        void onSuccess(int position, String svg);
    }
}
