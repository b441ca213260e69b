package com.belmevex.pikasmart.utils.word;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.belmevex.pikasmart.model.word.VerbObj;
import com.belmevex.pikasmart.model.word.WordJSONObject;
import com.belmevex.pikasmart.utils.VerbTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Builds the conjugation table of a dictionary entry per target on this thread and delivers it
 * through the response handler. An entry that is not a verb gets an empty list.
 */
public class HandlerThreadVerbTable<T> extends HandlerThread {
    private static final String TAG = "HandlerThreadVerbTable";
    private static final int MESSAGE_CONVERT_VERB_TABLE = 13;
    private Handler mRequestHandler;
    private Handler mResponseHandler;
    private ConcurrentMap<T, WordJSONObject.Datum> mRequestMap = new ConcurrentHashMap<>();
    private HandlerThreadVerbTableListener<T> listener;

    /**
     * The tables are built from the entry alone, so only the application context is kept.
     */
    private Context context;

    public HandlerThreadVerbTable(Handler mResponseHandler, Context context) {
        super(TAG);
        this.mResponseHandler = mResponseHandler;
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void setHandlerThreadVerbTableListener(HandlerThreadVerbTableListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        Handler handler = getRequestHandler();
        if (handler != null) {
            for (T target : mRequestMap.keySet()) {
                handler.obtainMessage(MESSAGE_CONVERT_VERB_TABLE, target).sendToTarget();
            }
        }
    }

    private synchronized Handler getRequestHandler() {
        if (mRequestHandler == null) {
            Looper looper = getLooper();
            if (looper == null) return null;
            mRequestHandler = new Handler(looper, new Handler.Callback() {
                @Override
                @SuppressWarnings("unchecked")
                public boolean handleMessage(Message message) {
                    if (message.what == MESSAGE_CONVERT_VERB_TABLE) {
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
        final WordJSONObject.Datum datum = mRequestMap.get(target);
        if (datum == null) return;
        List<VerbObj> table;
        try {
            table = makeVerbTable(datum);
        } catch (RuntimeException e) {
            e.printStackTrace();
            table = new ArrayList<>();
        }
        final List<VerbObj> verbTable = table;
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped when the target was re-queued with another entry or the queue was cleared.
                if (!mRequestMap.remove(target, datum)) return;
                if (listener != null) listener.onVerbTableConverted(target, verbTable);
            }
        });
    }

    /**
     * The verb type is the first one found among the kinds of the entry's meanings; the word is
     * conjugated, or its phonetic when it has no word.
     */
    public static List<VerbObj> makeVerbTable(WordJSONObject.Datum datum) {
        List<VerbObj> result = new ArrayList<>();
        if (datum == null || datum.getMeans() == null) return result;
        String type = null;
        for (WordJSONObject.Mean mean : datum.getMeans()) {
            if (mean == null) continue;
            String found = VerbTable.getVerbType(mean.getKind());
            if (found != null && (type == null || type.equals("vs"))) type = found;
            if (type != null && !type.equals("vs")) break;
        }
        if (type == null) return result;
        String word = datum.getWord() != null && !datum.getWord().trim().isEmpty()
                ? datum.getWord() : datum.getPhonetic();
        for (String[] row : VerbTable.conjugate(word, type)) {
            VerbObj verbObj = new VerbObj();
            verbObj.setName(row[0]);
            verbObj.setWord(row[1]);
            result.add(verbObj);
        }
        return result;
    }

    /**
     * A null entry cancels the target's pending request.
     */
    public void queueConvertVerbTable(T target, WordJSONObject.Datum datum) {
        if (target == null) return;
        if (datum == null) {
            mRequestMap.remove(target);
            return;
        }
        mRequestMap.put(target, datum);
        Handler handler = getRequestHandler();
        if (handler != null) {
            handler.obtainMessage(MESSAGE_CONVERT_VERB_TABLE, target).sendToTarget();
        }
    }

    /**
     * Drops every pending request; a table already being built is not delivered.
     */
    public void clearQueue() {
        Handler handler = mRequestHandler;
        if (handler != null) {
            handler.removeMessages(MESSAGE_CONVERT_VERB_TABLE);
        }
        mRequestMap.clear();
    }

    public interface HandlerThreadVerbTableListener<T> {
        void onVerbTableConverted(T target, List<VerbObj> verbTable);
    }
}
