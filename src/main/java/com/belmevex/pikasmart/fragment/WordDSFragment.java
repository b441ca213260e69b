/*
 * Shows the dictionary search result for one word as a list, with a placeholder panel for the
 * loading, error, no-connection and empty cases. The word arrives in the fragment arguments. Once
 * the view is bound, the fragment starts two handler threads, sets up the list and runs a search
 * task on the thread pool. The task's pre- and post-execute callbacks drive the refresh spinner
 * and the placeholder. A non-empty parsed result becomes a WordSearchAdapter that receives both
 * threads, whose listeners update single rows. Pull-to-refresh repeats the search, and destroying
 * the view clears and quits both threads.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailWordActivity;
import com.belmevex.pikasmart.adapter.WordSearchAdapter;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.word.GoogleTranslateJSONObject;
import com.belmevex.pikasmart.model.word.VerbObj;
import com.belmevex.pikasmart.model.word.WordJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.video.SpeakTextHelper;
import com.belmevex.pikasmart.utils.word.GetDetailWordHelper;
import com.belmevex.pikasmart.utils.word.HandlerThreadSynsets;
import com.belmevex.pikasmart.utils.word.HandlerThreadVerbTable;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class WordDSFragment extends BaseFragment {
    /**
     * Starts as the empty string and is replaced only when the arguments carry WORD, so the search
     * never receives null.
     */
    private String word = "";
    /**
     * Key under which newInstance stores the word and getData reads it back.
     */
    public static final String WORD = "WORD";
    @BindView(R.id.rv) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.place_holder) RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img) ImageView placeHolderImageView;
    @BindView(R.id.place_holder_tv) TextView placeHolderTextView;
    /**
     * Results are keyed by view holder, so the listener can redraw exactly the row that asked for
     * them.
     */
    private HandlerThreadSynsets<WordSearchAdapter.MatchesViewHolder> handlerThreadSynsets;
    /**
     * Results are keyed by adapter position and are stored in the adapter rather than applied to a
     * holder.
     */
    private HandlerThreadVerbTable<Integer> handlerThreadVerbTable;
    /**
     * Null until a search returns non-empty data; onAdsmobEvent checks for this before using it.
     */
    private WordSearchAdapter adapter;

    // String from xml
    @BindString(R.string.loading) String loading;
    @BindString(R.string.something_wrong) String loadingSearchDetailError;
    @BindString(R.string.no_connection) String noConnectSearchDetailError;
    @BindString(R.string.empty) String noResult;
    /**
     * Passed both as the first search argument and to the adapter.
     */
    @BindString(R.string.lang) String language;

    public WordDSFragment(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The word travels in the arguments Bundle, so it is still there when the system re-creates
     * the fragment through the empty constructor.
     */
    public static WordDSFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(WORD, word);
        WordDSFragment vpd = new WordDSFragment();
        vpd.setArguments(args);
        return vpd;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_vp_detail_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initUI, which touches the bound views and strings; getData runs
        // before the first search so that the search uses the real word.
        ButterKnife.bind(this, view);
        getData();
        initUI();
    }

    private void getData() {
        Bundle extra = getArguments();
        if (extra != null) {
            if (extra.containsKey(WORD)) {
                // The two-argument getString returns the default when the stored value is null, so
                // word stays non-null.
                word = extra.getString(WORD, "");
            }
        }
    }

    private void initUI() {
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    /**
                     * This method is called when swipe refresh is pulled down
                     */
                    @Override
                    public void onRefresh() {
                        searchDetailWord();
                    }
                });
        setupRecylerView();
        searchDetailWord();
    }

    private void searchDetailWord() {
        // Without a network no task starts; the spinner is stopped in case a pull had started it,
        // and the no-connection panel is shown.
        if (NetworkHelper.isNetWork(getContext())) {
            // A fresh task is built on every call because an AsyncTask can execute only once.
            // THREAD_POOL_EXECUTOR lets it run alongside other tasks instead of queuing on the
            // serial default. All five arguments are passed as strings.
            new GetDetailWordHelper(onPreExecute, onPostExecute)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            language, "word", word, String.valueOf(50), String.valueOf(1));
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showNotConnectPlaceholder();
        }
    }

    private void setupRecylerView() {
        // Both threads must exist before a search completes, because createAndSetAdapter hands
        // them to the adapter.
        setupHandlerDownloadSynsets();
        setupHandlerVerbTable();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    private void setupHandlerVerbTable() {
        // A Handler built with no looper binds to the current thread's looper, here the UI thread,
        // so the listener can touch views.
        Handler responseHandler = new Handler();
        handlerThreadVerbTable = new HandlerThreadVerbTable<>(responseHandler, getContext());
        handlerThreadVerbTable.setHandlerThreadVerbTableListener(new HandlerThreadVerbTable.HandlerThreadVerbTableListener<Integer>() {
            @Override
            public void onVerbTableConverted(Integer position, List<VerbObj> verbTable) {
                // A null position or a null or empty table is ignored and leaves the row as it is.
                if (position != null && verbTable != null && !verbTable.isEmpty()) {
                    adapter.setVerbTable(verbTable, position);
                }
            }
        });
        // The thread is started here, before the adapter can queue any work on it.
        handlerThreadVerbTable.start();
        handlerThreadVerbTable.getLooper();
    }

    /**
     * Initiates handler thread synsets with a callback function
     * to refresh particular each view holders instead of entire recyclerview
     */
    private void setupHandlerDownloadSynsets() {
        // Used to receive synsets thread and refresh specific view holder
        Handler handlerSynsets = new Handler();
        handlerThreadSynsets = new HandlerThreadSynsets<>(handlerSynsets, getContext());
        handlerThreadSynsets.setHandlerSynsetsListener(new HandlerThreadSynsets.HandlerSynsetsListener<WordSearchAdapter.MatchesViewHolder>() {
            @Override
            public void onSynsetsLoaded(WordSearchAdapter.MatchesViewHolder holder, ArrayList<GoogleTranslateJSONObject.Synset> synsets) {
                // Null or empty synsets are dropped. Otherwise the row is redrawn at once, and the
                // synsets are saved in the adapter under the holder's current position.
                if (holder != null && synsets != null && !synsets.isEmpty()) {
                    holder.setupSynsetLayout(synsets);
                    adapter.saveSynsets(holder.getAdapterPosition(), synsets);
                }
            }
        });
        handlerThreadSynsets.start();
        handlerThreadSynsets.getLooper();
    }

    //region Methods used for showing different exceptions on the basis of data loading
    private void showHidePlaceHolder(boolean visible) {
        // The placeholder and the list are never visible together; showing one always hides the
        // other.
        placeHolder.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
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
    //endregion

    /**
     * Creates the wordSearch adapter for the list and sets it to the recyclerview adapter
     * @param wordJSON WordJSONObject object parse from the JSON input
     * */
    private void createAndSetAdapter(WordJSONObject wordJSON) {
        // Every successful search builds a new adapter that replaces the previous one, while
        // reusing the same two handler threads.
        adapter = new WordSearchAdapter(getContext(), wordJSON, otherWordClickListener,
                speakClickListener, speakLongClickListener, handlerThreadSynsets,
                handlerThreadVerbTable, language);
        recyclerView.setAdapter(adapter);
    }

    //region Lifecycle callbacks
    @Override
    public void onDestroyView() {
        // The threads belong to this view and are started again in onViewCreated. Each queue is
        // cleared before its thread quits, so pending work is dropped rather than run after the
        // view is destroyed.
        handlerThreadSynsets.clearQueue();
        handlerThreadSynsets.quit();
        handlerThreadVerbTable.clearQueue();
        handlerThreadVerbTable.quit();
        super.onDestroyView();
    }
    //endregion

    //region Callbacks for asynchronous tasks
    /**
     * Called before the detail word search starts
     */
    private VoidCallback onPreExecute = new VoidCallback() {
        @Override
        public void execute() {
            // Show progress bar
            swipeRefreshLayout.setRefreshing(true);
            // Set the placeholder image as loading and hide the recyclerview
            // to avoid showing blank screen while recyclerview loading
            showLoadingPlaceholder();
        }
    };

    /**
     * Called after the detail word search finishes,
     * the parameter passed in is the JSON result of the search
     */
    private StringCallback onPostExecute = new StringCallback() {
        @Override
        public void execute(String jsonInput) {
            // The view may already be gone when the search finishes
            if (getView() == null) {
                return;
            }
            // Hide progress bar
            swipeRefreshLayout.setRefreshing(false);
            WordJSONObject wordJSON = null;
            try {
                // Gson returns null for null or empty input, and a syntax error leaves wordJSON
                // null, so both cases end in the error placeholder.
                wordJSON = new Gson().fromJson(jsonInput, WordJSONObject.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (wordJSON != null) {
                // Valid JSON with missing or empty data counts as "no result" rather than as an
                // error.
                if (wordJSON.getData() == null || wordJSON.getData().isEmpty()) {
                    showNoResultPlaceholder();
                } else {
                    // The placeholder is hidden before the adapter is attached, so the list
                    // becomes visible as it fills.
                    showHidePlaceHolder(false);
                    // Pass the input argument to the adapter creation function
                    createAndSetAdapter(wordJSON);
                }
            } else {
                showErrorPlaceholder();
            }
        }
    };

    private StringCallback otherWordClickListener = new StringCallback() {
        @Override
        public void execute(String arg) {
            // A tap on another word opens a new detail screen with that word under the "word"
            // extra, then records a search event.
            Intent detailWordIntent = new Intent(getContext(), DetailWordActivity.class);
            detailWordIntent.putExtra("word", arg);
            startActivity(detailWordIntent);

            trackerEvent("search", "word");
        }
    };

    private StringCallback speakClickListener = new StringCallback() {
        @Override
        public void execute(String arg) {
            // A short press reads the given text aloud.
            SpeakTextHelper.SpeakText(arg);
        }
    };

    private StringCallback speakLongClickListener = new StringCallback() {
        @Override
        public void execute(String arg) {
        }
    };
    //endregion

    @Override
    public void onAdsmobEvent(AdsmobHelper state) {
        super.onAdsmobEvent(state);
        // Only REMOVE_ADS gets extra handling here; every other state is left to the base class.
        switch (state.getState()) {
            case REMOVE_ADS:
                // The adapter only exists once a search has returned results
                if (adapter != null) {
                    adapter.hideAdmod();
                }
                break;
        }
    }
}
