/*
 * Downloads a JLPT vocabulary list as JSON on a background thread and turns it into grouped items
 * for a multi-type list. onPreExecute first runs the onPre callback. doInBackground fetches the
 * URL in params[0] and parses it with Gson. It then builds one header per non-empty level, N5
 * through N1, each holding that level's words as sub-items. onPostExecute hands the list, or null
 * on any failure, to onPost.
 */
package com.belmevex.pikasmart.utils.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.ListWordCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.HeaderVocabulary;
import com.belmevex.pikasmart.model.video.ListWordJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("FieldCanBeLocal")
public class GetListWordHelper extends AsyncTask<String, Void, List<MultiItemEntity>> {

    /**
     * Held weakly so the task does not keep a Context alive while the request runs; it is read
     * only after parsing, to resolve the header strings.
     */
    private WeakReference<Context> weakContext;
    /**
     * Both callbacks are called without a null check, so each must be non-null, and onPost must
     * accept a null list.
     */
    private VoidCallback onPre;
    private ListWordCallback onPost;
    private OkHttpClient client = NetworkHelper.getClient();

    public GetListWordHelper(Context context, VoidCallback onPre, ListWordCallback onPost) {
        this.weakContext = new WeakReference<>(context);
        this.onPre = onPre;
        this.onPost = onPost;
    }

    /**
     * Returns null if there is no response, body or data, if the Context is gone, or on an IO or
     * JSON error; otherwise
     * returns a list, possibly empty.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected List<MultiItemEntity> doInBackground(String... params) {
        // params[0] must be a URL string; a missing element or an unparsable URL throws here,
        // outside the try, instead of producing a null result.
        Request request = new Request.Builder()
                .url(params[0])
                .build();
        try {
            // execute() blocks this background thread until the server answers or the call fails
            // with an IOException.
            Response response = client.newCall(request).execute();
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    // Reads the whole body into memory as one string before Gson parses it.
                    String json = body.string();
                    ListWordJSONObject obj = new Gson().fromJson(json, ListWordJSONObject.class);

                    if (obj != null && obj.getData() != null) {
                        List<MultiItemEntity> listWord = new ArrayList<MultiItemEntity>();
                        // Checked only after the download and parse, so a Context dropped during
                        // the request yields null instead of headers.
                        Context context = weakContext.get();
                        if (context == null) {
                            return null;
                        }

                        ArrayList<ListWordJSONObject.NLevel> n5 = obj.getData().getN5();
                        ArrayList<ListWordJSONObject.NLevel> n4 = obj.getData().getN4();
                        ArrayList<ListWordJSONObject.NLevel> n3 = obj.getData().getN3();
                        ArrayList<ListWordJSONObject.NLevel> n2 = obj.getData().getN2();
                        ArrayList<ListWordJSONObject.NLevel> n1 = obj.getData().getN1();

                        // A level whose list is null or empty gets no header; the label is the
                        // localized level name plus the count, so 12 N5 words give the N5 string
                        // followed by " (12)".
                        if (n5 != null && !n5.isEmpty()) {
                            HeaderVocabulary headerVocabulary = new HeaderVocabulary(context.getString(R.string.jlpt_n5) + " (" + n5.size() + ")");
                            for (ListWordJSONObject.NLevel wordObj : n5) {
                                headerVocabulary.addSubItem(wordObj);
                            }
                            // Headers are appended in N5, N4, N3, N2, N1 order, which fixes their
                            // order in the returned list.
                            listWord.add(headerVocabulary);
                        }

                        if (n4 != null && !n4.isEmpty()) {
                            HeaderVocabulary headerVocabulary = new HeaderVocabulary(context.getString(R.string.jlpt_n4) + " (" + n4.size() + ")");
                            for (ListWordJSONObject.NLevel wordObj : n4) {
                                headerVocabulary.addSubItem(wordObj);
                            }
                            listWord.add(headerVocabulary);
                        }

                        if (n3 != null && !n3.isEmpty()) {
                            HeaderVocabulary headerVocabulary = new HeaderVocabulary(context.getString(R.string.jlpt_n3) + " (" + n3.size() + ")");
                            for (ListWordJSONObject.NLevel wordObj : n3) {
                                headerVocabulary.addSubItem(wordObj);
                            }
                            listWord.add(headerVocabulary);
                        }

                        if (n2 != null && !n2.isEmpty()) {
                            HeaderVocabulary headerVocabulary = new HeaderVocabulary(context.getString(R.string.jlpt_n2) + " (" + n2.size() + ")");
                            for (ListWordJSONObject.NLevel wordObj : n2) {
                                headerVocabulary.addSubItem(wordObj);
                            }
                            listWord.add(headerVocabulary);
                        }

                        if (n1 != null && !n1.isEmpty()) {
                            HeaderVocabulary headerVocabulary = new HeaderVocabulary(context.getString(R.string.jlpt_n1) + " (" + n1.size() + ")");
                            for (ListWordJSONObject.NLevel wordObj : n1) {
                                headerVocabulary.addSubItem(wordObj);
                            }
                            listWord.add(headerVocabulary);
                        }

                        // May be empty when every level is null or empty, which the caller can
                        // tell apart from the null failure result.
                        return listWord;
                    }
                }
            }
        } catch (IOException e) {
            // Only IO and JSON syntax errors are caught; both fall through to return null.
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        onPre.execute();
    }

    @Override
    protected void onPostExecute(List<MultiItemEntity> data) {
        super.onPostExecute(data);
        // Runs on the UI thread with either the grouped list or null.
        onPost.execute(data);
    }
}
