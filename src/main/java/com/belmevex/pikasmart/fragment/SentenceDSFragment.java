/*
 * Lists example sentences for one word, with furigana drawn over them. onViewCreated reads the
 * word from the arguments, and initUI starts a furigana worker, wires pull-to-refresh, sets up the
 * list and runs the first search. Each search goes through GetDetailWordHelper with the
 * onPreExecute and onPostExecute callbacks. These move a single placeholder through its loading,
 * no-connection, error and no-result states, or hide it and show a new adapter. The worker is
 * handed to each adapter and is stopped in onDestroy.
 */
package com.belmevex.pikasmart.fragment;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.SentenceDSAdapter;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.word.ExampleJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;
import com.belmevex.pikasmart.utils.word.GetDetailWordHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class SentenceDSFragment extends BaseFragment {

    /**
     * Argument key for the word, written by newInstance and read in onViewCreated.
     */
    public static final String WORD = "SentenceDSFragmentWord";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv) RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImageView;

    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.no_connect)
    String noConnectSearchDetailError;
    @BindString(R.string.something_wrong)
    String loadingSearchDetailError;
    @BindString(R.string.empty)
    String noResult;
    @BindString(R.string.lang)
    String language;

    @BindColor(R.color.colorKindMatches)
    int colorKindMatches;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorKindMatchesNight)
    int colorKindMatchesNight;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;

    /**
     * Passed to each new adapter, and its listener draws converted text with tp, so tp must exist
     * before the first conversion comes back.
     */
    private HandlerThreadFurigana<SentenceDSAdapter.ViewHolder> mHandlerFurigana;
    private TextPaint tp;
    /**
     * Stays empty when no argument is given, and searchSentence sends no request for an empty
     * word.
     */
    String word = "";

    public SentenceDSFragment() {
    }


    public static SentenceDSFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(SentenceDSFragment.WORD, word);
        SentenceDSFragment fragment = new SentenceDSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_vp_detail_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey(SentenceDSFragment.WORD)) {
                word = bundle.getString(SentenceDSFragment.WORD, "");
            }
        }

        // Binding above must happen first, because initUI uses the bound views and reads
        // colorKindMatches.
        initUI();
    }

    private void initUI(){
        setupHandlerFurigana();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchSentence();
            }
        });
        setupRecylerView();
        searchSentence();
    }

    /**
     * tp is built before the new worker starts, so the listener never finds it unset, and any
     * earlier worker is emptied and quit so that only one furigana thread runs.
     */
    private void setupHandlerFurigana() {
        createTextPaint();
        if (mHandlerFurigana != null) {
            mHandlerFurigana.clearQueue();
            mHandlerFurigana.quit();
        }
        // A Handler made with no arguments binds to the calling thread's looper, which here is the
        // main thread.
        Handler mHandler = new Handler();
        mHandlerFurigana = new HandlerThreadFurigana<>(mHandler, getContext());
        mHandlerFurigana.setHandlerFuriganaListener(new HandlerThreadFurigana.HandlerFuriganaListener<SentenceDSAdapter.ViewHolder>() {
            @Override
            public void onFuriganaConverted(SentenceDSAdapter.ViewHolder target, String furigana) {
                // A null holder or a null text is skipped, so the row keeps whatever it already
                // showed.
                if (target != null && furigana != null) {
                    target.getExampleFuriganaView().text_set(tp, furigana, -1, -1);
                }
            }
        });
        mHandlerFurigana.start();
        mHandlerFurigana.getLooper();
    }

    private void createTextPaint() {
        tp = new TextPaint();
        // Furigana is painted in colorKindMatches at the textSize16 dimension, with anti-aliasing
        // and a fill style.
        tp.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.textSize16));
        tp.setAntiAlias(true);
        tp.setColor(colorKindMatches);
        tp.setDither(true);
        tp.setStyle(Paint.Style.FILL);
        tp.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Field initializers run when the fragment is constructed, so both callbacks exist before
     * initUI's first search, but they use bound views and so must only run after binding.
     */
    private VoidCallback onPreExecute = new VoidCallback() {
        @Override
        public void execute() {
            swipeRefreshLayout.setRefreshing(true);
            showLoadingPlaceholder();
        }
    };

    private void searchSentence(){
        // With no connection the spinner stops and the no-connection placeholder shows at once,
        // with no request sent. Otherwise the request gets the language, "example", the word, and
        // 50 and 1 as strings.
        if (NetworkHelper.isNetWork(getContext())) {
            if (word != null && !word.isEmpty())
                new GetDetailWordHelper(onPreExecute, onPostExecute).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, language, "example", word, String.valueOf(50), String.valueOf(1));
        } else{
            swipeRefreshLayout.setRefreshing(false);
            showNotConnectPlaceholder();
        }
    }

    private StringCallback onPostExecute = new StringCallback() {
        @Override
        public void execute(String example) {
            swipeRefreshLayout.setRefreshing(false);
            // Gson turns a null or empty response into null, and malformed JSON throws an
            // exception that is caught and also leaves null, so all three end on the error
            // placeholder. Valid JSON with no results shows the no-result placeholder instead.
            ExampleJSONObject exampleJSONObject = null;
            try {
                exampleJSONObject = new Gson().fromJson(example, ExampleJSONObject.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (exampleJSONObject != null) {
                if (exampleJSONObject.getResults() != null && !exampleJSONObject.getResults().isEmpty()) {
                    showHidePlaceHolder(false);
                    createAndSetAdapter(exampleJSONObject);
                } else {
                    showNoResultPlaceholder();
                }
            } else {
                showErrorPlaceholder();
            }
        }
    };

    private void setupRecylerView(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, which
        // saves layout passes.
        recyclerView.setHasFixedSize(true);
    }

    private void showHidePlaceHolder(boolean isShow) {
        // The placeholder and the list are always switched together, so exactly one of them is
        // visible.
        placeHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void showLoadingPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.hg_loading);
        placeHolderTextView.setText(loading);
        showHidePlaceHolder(true);
    }

    private void showErrorPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.hg_error);
        placeHolderTextView.setText(loadingSearchDetailError);
        showHidePlaceHolder(true);
    }

    private void showNotConnectPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.hg_no_connection);
        placeHolderTextView.setText(noConnectSearchDetailError);
        showHidePlaceHolder(true);
    }

    private void showNoResultPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.hg_no_result);
        placeHolderTextView.setText(noResult);
        showHidePlaceHolder(true);
    }

    private void createAndSetAdapter(ExampleJSONObject exampleJSONObject){
        // Each successful load builds a new adapter that replaces the old one on the list and gets
        // the current furigana worker.
        SentenceDSAdapter dsAdapter = new SentenceDSAdapter(getContext(), mHandlerFurigana, exampleJSONObject);
        recyclerView.setAdapter(dsAdapter);
    }

    @Override
    public void onDestroy() {
        // Pending work is dropped and the worker is stopped before the fragment goes away, in the
        // same order as in setupHandlerFurigana.
        mHandlerFurigana.clearQueue();
        mHandlerFurigana.quit();
        super.onDestroy();
    }
}
