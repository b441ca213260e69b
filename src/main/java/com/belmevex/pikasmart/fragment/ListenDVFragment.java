/*
 * Shows a song's timed lyric lines in a RecyclerView, keeps the line that matches the playback
 * time highlighted, and fills in furigana, translations and grammar in the background. A load
 * starts in getLyric or getTranslation, which run GetLyricHelper on the thread pool with onPre and
 * onPost. onPost hands a non-empty result to createAndSetAdapter, which cleans the entries, builds
 * or refreshes LyricAdapter, and queues jobs on the load-all furigana, grammar and load-all
 * translate handlers; the per-row furigana and translate handlers go to the adapter. Handler
 * listeners write into datumList or TranslateDB and call adapter.setNewData, so datumList and
 * adapter are shared by the load path, those listeners and the playback path. onCurrentTime moves
 * the selection using lastPositionSelected and the lastTimeStart/lastTimeEnd window, and
 * onPlayEvent resets that state and reloads for another song.
 */
package com.belmevex.pikasmart.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.adapter.LyricAdapter;
import com.belmevex.pikasmart.database.TranslateDB;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.ItemLyricListener;
import com.belmevex.pikasmart.listener.LyricCallback;
import com.belmevex.pikasmart.listener.OnShowOrHideFabListener;
import com.belmevex.pikasmart.listener.SetupLyricListener;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.TimeChangeListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.model.video.LyricTranslateItem;
import com.belmevex.pikasmart.model.video.RelateSongJSONObject;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.belmevex.pikasmart.utils.eventbus.EventPlayVideoHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSettingsHelper;
import com.belmevex.pikasmart.utils.video.GetLyricHelper;
import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;
import com.belmevex.pikasmart.utils.video.HandlerThreadGoogleTranslate;
import com.belmevex.pikasmart.utils.word.HandlerGrammarWord;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Playback time arrives through onCurrentTime (TimeChangeListener) and row taps through
 * onItemClick (ItemLyricListener); onCreate passes this instance to
 * DetailVideoActivity.setLyricItemClickListener.
 */
public class ListenDVFragment extends BaseFragment implements TimeChangeListener, ItemLyricListener {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;
    @BindView(R.id.rela_lyric)
    RelativeLayout rela_lyric;
    /**
     * The drawables and strings below are swapped into the shared placeholder by the
     * show*Placeholder methods, one pair per state.
     */
    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;
    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;
    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;
    @BindString(R.string.loading_lyric_error)
    String loadingError;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.no_translate)
    String noTranslateLyric;
    @BindColor(R.color.colorBlack)
    int colorBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;

    /**
     * -1 means no row is selected. onCurrentTime treats lastPositionSelected + 1 as the next
     * expected row, so -1 makes row 0 the first candidate.
     */
    private int lastPositionSelected = -1;
    /**
     * Time window of the selected row. With -1/-1 no non-negative time lies inside it, so the
     * first playback tick always goes on to pick a row.
     */
    private int lastTimeStart = -1, lastTimeEnd = -1;
    /**
     * Span of the whole lyric. While both are -1, no non-negative time passes the range test in
     * onCurrentTime, so every tick takes the reset branch until a load sets them.
     */
    private int timeStartLyric = -1, timeEndLyric = -1;
    /**
     * idUser and languageTrans record the arguments of the last getTranslation call.
     */
    private int idUser;
    private int id_user = -1;
    private int type_trans = 0;
    /**
     * Set once a non-empty lyric list arrives; a LOAD_CONTENT event only triggers a load while it
     * is false, and onPlayEvent clears it.
     */
    private boolean isLoaded = false;
    /**
     * Song id from the arguments bundle; onPlayEvent replaces it when the song changes.
     */
    private int id;
    private AppBarLayout appBarLayout;

    private LinearLayoutManager layoutManager;
    private LyricAdapter adapter;
    private PreferenceHelper preferenceHelper;

    private SetupLyricListener listener;
    private OnShowOrHideFabListener fabListener;
    private StringCallback lyricCallBack, lyricSubCallBack;
    private VoidCallback voidCallback, setLayoutLyric;
    private ItemClickListener percentsub;

    /**
     * The per-row handlers report back to a LyricAdapter.ViewHolder, while the LoadAll handlers
     * report back a position that indexes datumList.
     */
    private HandlerThreadFurigana<LyricAdapter.ViewHolder> mHandlerFurigana;
    private HandlerThreadFurigana<Integer> handlerThreadFuriganaLoadAll;
    private HandlerThreadGoogleTranslate<LyricAdapter.ViewHolder> handlerThreadGoogleTranslate;
    private HandlerThreadGoogleTranslate<Integer> handlerThreadGoogleTranslateLoadAll;
    private HandlerGrammarWord handlerGrammarWord;

    /**
     * Filtered list shown by the adapter. createAndSetAdapter replaces it on every load, and the
     * load-all listeners index into it by position.
     */
    private List<LyricJSONObject.Datum> datumList;
    private TextPaint tp;
    private AlertDialog alertDialog;
    private String languageTrans;
    private ArrayList<String> listLanguage;

    /**
     * Only the song id goes into the arguments bundle. The callbacks are kept in plain fields, so
     * a fragment recreated by the system gets its id back but none of them, and every use of them
     * checks for null.
     */
    public static ListenDVFragment newInstance(int id,
                                               ItemClickListener percentsub,
                                               VoidCallback voidCallback,
                                               StringCallback lyricCallBack,
                                               StringCallback lyricSubCallBack,
                                               VoidCallback setLayoutLyric) {
        Bundle args = new Bundle();
        args.putInt("ID", id);
        ListenDVFragment fragment = new ListenDVFragment();
        fragment.setArguments(args);
        fragment.setVoidCallback(voidCallback);
        fragment.setListener(percentsub);
        fragment.setLyricCallBack(lyricCallBack);
        fragment.setLyricSubCallBack(lyricSubCallBack);
        fragment.setLayout(setLayoutLyric);
        return fragment;
    }

    private void setVoidCallback(VoidCallback voidCallback) {
        this.voidCallback = voidCallback;
    }

    private void setListener(ItemClickListener percentsub) {
        this.percentsub = percentsub;
    }

    private void setLyricCallBack(StringCallback lyricCallBack) {
        this.lyricCallBack = lyricCallBack;
    }

    private void setLyricSubCallBack(StringCallback lyricSubCallBack) {
        this.lyricSubCallBack = lyricSubCallBack;
    }

    private void setLayout(VoidCallback setLayoutLyric) {
        this.setLayoutLyric = setLayoutLyric;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each host interface is optional; a host that does not implement it leaves the field
        // null, and every use checks for that.
        if (context instanceof SetupLyricListener) {
            listener = (SetupLyricListener) context;
        }
        if (context instanceof OnShowOrHideFabListener) {
            fabListener = (OnShowOrHideFabListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both listeners means scroll and load events that arrive after detach reach no
        // host.
        listener = null;
        fabListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_listen_detail_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initUi, since setupRecyclerView and the placeholder methods use
        // the bound views.
        ButterKnife.bind(this, view);
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
        if (getActivity() != null) {
            // The activity's app bar is looked up once here; onCurrentTime collapses it when
            // playback moves to the next row.
            appBarLayout = getActivity().findViewById(R.id.app_bar);
        }

        Bundle bundle = getArguments();
        // initUi only runs when arguments exist. Without them no handler thread or layout manager
        // is created, and id keeps its default of 0.
        if (bundle != null) {
            id = bundle.getInt("ID", -1);
            Log.d("getid", String.valueOf(id));
            initUi();
        }
    }

    /**
     * Furigana setup runs first because it creates tp and mHandlerFurigana, which
     * createAndSetAdapter later passes to the adapter. The adapter itself is only attached once
     * lyrics arrive.
     */
    private void initUi() {
        setupHandlerFurigana();
        setupHandlerTranslate();
        setupHandlerGrammar();
        setupRecyclerView();
    }

    private void setupHandlerGrammar() {
        // The grammar handler gets the language code read at this moment; a later language change
        // does not rebuild it.
        String languageCode = preferenceHelper != null ? preferenceHelper.getLanguageCode() : "";

        // new Handler() with no arguments binds to the current thread's looper, which is the main
        // thread here because this runs from onViewCreated.
        Handler handler = new Handler();
        handlerGrammarWord = new HandlerGrammarWord(handler, languageCode);
        // Grammar that is null or empty is ignored. Otherwise it is cached in TranslateDB under a
        // type-1 key built from the position the handler returns, and then passed to
        // DetailVideoActivity.setGrammar.
        handlerGrammarWord.setListener((position, grammar) -> {
            Log.d("get_grammar_", "send here");
            if (grammar != null && !grammar.isEmpty()) {
                String idB = GlobalHelper.makeIdLyric(id, preferenceHelper.getLanguageCode(), position, 1);

                LyricTranslateItem lyricTranslateItem = new LyricTranslateItem(idB, grammar);
                TranslateDB.saveLyricTranslate(lyricTranslateItem);
                Log.d("get_grammar_", "send data here");

                if (getActivity() != null) {
                    Log.d("get_grammar_", "activity");
                    ((DetailVideoActivity)getActivity()).setGrammar(grammar);
                }
            }
        });

        handlerGrammarWord.start();
        // getLooper is called right after start and its return value is discarded; the same
        // pairing follows every handler start in this fragment.
        handlerGrammarWord.getLooper();
    }

    private void setupHandlerTranslate() {
        Handler handler = new Handler();
        handlerThreadGoogleTranslate = new HandlerThreadGoogleTranslate<>(handler);
        // The activity is captured once at setup, and the listener calls loadTrans on that
        // reference whenever a translation comes back.
        DetailVideoActivity activity = (DetailVideoActivity)getActivity();
        handlerThreadGoogleTranslate.setHandlerThreadTranslateListener((item, text, trans) -> {
            // A null translation is stored as an empty string and does not trigger loadTrans; a
            // non-null one does.
            if (trans == null) {
                trans = "";
            } else {
                activity.loadTrans();
            }
            item.setMean(trans);

            // The type-0 key uses the row's own id, and the record is updated if it exists and
            // inserted otherwise, so each row keeps a single cached translation.
            String idB = GlobalHelper.makeIdLyric(id, preferenceHelper.getLanguageCode(), item.item.getId(), 0);
            boolean isExist = TranslateDB.checkExistLyricTranslate(idB);
            if (isExist) {
                TranslateDB.updateLyricTranslate(idB, trans);
            } else {
                LyricTranslateItem lyricTranslateItem = new LyricTranslateItem(idB, trans);
                TranslateDB.saveLyricTranslate(lyricTranslateItem);
            }
        });

        handlerThreadGoogleTranslate.start();
        handlerThreadGoogleTranslate.getLooper();

        Handler handler1 = new Handler();
        // The load-all translator returns the row's index. The size check guards against positions
        // from an earlier, longer list after datumList has been replaced, and each result
        // refreshes the whole adapter.
        handlerThreadGoogleTranslateLoadAll = new HandlerThreadGoogleTranslate<>(handler1);
        handlerThreadGoogleTranslateLoadAll.setHandlerThreadTranslateListener(
                new HandlerThreadGoogleTranslate.HandlerLoadTranslate<Integer>() {
                    @Override
                    public void onLoadTrasn(Integer position, String text, String trans) {
                        if (position < datumList.size()) {
                            datumList.get(position).setSentenceVn(trans);
                            adapter.setNewData(datumList);
                        }
                    }
        });
        handlerThreadGoogleTranslateLoadAll.start();
        handlerThreadGoogleTranslateLoadAll.getLooper();
    }

    /**
     * Drops pending grammar and translation jobs only; the furigana queues are cleared separately
     * by the caller in onPlayEvent.
     */
    public void clearQueueHandler() {
        handlerGrammarWord.clearQueueHandlerGrammar();
        handlerThreadGoogleTranslate.clearQueueTranslate();
        handlerThreadGoogleTranslateLoadAll.clearQueueTranslate();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Reacts only while DetailVideoActivity is showing tab 0. Scrolling with dy > 0 hides the
        // FAB, dy < 0 shows it, and dy == 0 leaves it as it is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity() instanceof DetailVideoActivity
                        && ((DetailVideoActivity) getActivity()).getTabSelected() == 0) {
                    if (dy > 0 && fabListener != null) {
                        fabListener.onStateChange(false);
                    } else if (dy < 0 && fabListener != null) {
                        fabListener.onStateChange(true);
                    }
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void getLyric() {
        // voidCallback runs before the network check, so it fires even when the device is offline.
        if (voidCallback != null) {
            voidCallback.execute();
        }
        // With no network, no request is made and the no-connection placeholder is shown; tapping
        // the placeholder calls getLyric again.
        if (NetworkHelper.isNetWork(getContext())) {
            Log.d("work_flow", "load server");
            // Locale.US keeps the %d song id in ASCII digits regardless of the device locale.
            new GetLyricHelper(onPre, onPost)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            String.format(Locale.US, "http://lyrics.example/api/SongSentences/getListLyricsBylanguageCode?song_id=%d&language_code=%s",
                            id, preferenceHelper.getLanguageCode())
                    );
        } else {
            showNoConnectionPlaceholder();
        }
    }

    private void getTranslation(int id_user, String languageCode) {
        // The user id and language are stored before the network check, so they are recorded even
        // when the request is skipped.
        this.idUser = id_user;
        this.languageTrans = languageCode;
        if (NetworkHelper.isNetWork(getContext())) {
            new GetLyricHelper(onPre, onPost)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            String.format(Locale.getDefault(), "http://lyrics.example/api/SongSentences/getListLyricsByUserIdTrangslate_Language?song_id=%d&user_id=%d&language_code=%s",
                            id, id_user, languageCode)
                    );
            Log.d("lyricJSONObject",
                    String.format(Locale.getDefault(), "http://lyrics.example/api/SongSentences/getListLyricsByUserIdTrangslate_Language?song_id=%d&user_id=%d&language_code=%s",
                            id, id_user, languageCode));
        } else {
            showNoConnectionPlaceholder();
        }
    }

    @OnClick(R.id.place_holder)
    public void action(View view) {
        // A tap on the placeholder retries the lyric load and also posts a LOAD_CONTENT event on
        // the default EventBus.
        if (view.getId() == R.id.place_holder) {
            getLyric();
            EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.LOAD_CONTENT));

        }
    }

    private void showHidePlaceholder(Boolean flag) {
        // true shows the placeholder and hides the lyric container; false does the opposite.
        rela_lyric.setVisibility(flag ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void showLoadingPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgLoading);
        placeHolderTextView.setText(loading);
        showHidePlaceholder(true);
    }

    private void showErrorPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgError);
        placeHolderTextView.setText(loadingError);
        showHidePlaceholder(true);
    }

    private void showNoResultPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoResult);
        placeHolderTextView.setText(noTranslateLyric);
        showHidePlaceholder(true);
    }

    private void showNoConnectionPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoConnection);
        placeHolderTextView.setText(noConnection);
        showHidePlaceholder(true);
    }

    /**
     * Passed as the first callback of every GetLyricHelper; it switches the view to the loading
     * placeholder.
     */
    private VoidCallback onPre = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder();
        }
    };

    private LyricCallback onPost = new LyricCallback() {
        @Override
        public void execute(LyricJSONObject lyricJSONObject) {
            // A result that arrives after the activity is gone or finishing is dropped without
            // touching any view.
            if (getActivity() == null || getActivity().isFinishing()) return;
            // A null response shows the error placeholder; a null or empty data list shows the
            // no-result placeholder; otherwise the loading placeholder stays until
            // createAndSetAdapter replaces it.
            if (lyricJSONObject != null) {
                List<LyricJSONObject.Datum> datumList = lyricJSONObject.getData();
                if (datumList == null) {
                    showNoResultPlaceholder();
                    return;
                } else if (!datumList.isEmpty()) {
                    isLoaded = true;
                    showLoadingPlaceholder();
                    createAndSetAdapter(datumList);
                } else
                    showNoResultPlaceholder();
            } else
                showErrorPlaceholder();
        }
    };

    private void createAndSetAdapter(List<LyricJSONObject.Datum> list) {
        // A new list is built on each load, but it holds the same Datum objects as the response,
        // which are changed in place below.
        datumList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getSentenceValue() == null) {
                list.get(i).setSentenceValue("");
            }
            if (list.get(i).getSentenceRo() == null) {
                list.get(i).setSentenceRo("");
            }
            if (list.get(i).getSentenceVn() == null) {
                list.get(i).setSentenceVn("");
            }
            // After trimming, the literal two-character sequences backslash-r and backslash-n are
            // removed from the text; real line breaks are not affected. For example, the text a\nb
            // (with a backslash) becomes ab.
            String str = list.get(i).getSentenceValue().trim();
            list.get(i).setSentenceValue(str.replace("\\r", "").replace("\\n", ""));
            // A row is kept if any one of its text, romaji or translation is non-blank. For
            // example, a row with an empty text, a romaji of one space and a translation of "hi"
            // is kept.
            if (list.get(i).getSentenceValue().trim().length() != 0 || list.get(i).getSentenceRo().trim().length() != 0 ||
                    list.get(i).getSentenceVn().trim().length() != 0) {
                datumList.add(list.get(i));
            }
        }
        if (!datumList.isEmpty()) {
            // The span is taken from the first and last entries of the unfiltered list, so entries
            // dropped as blank at either end still widen the playback range.
            timeStartLyric = StringHelper.ConvertStringToMillis(list.get(0).getStartTime());
            timeEndLyric = StringHelper.ConvertStringToMillis(list.get(size - 1).getEndTime());
            showHidePlaceholder(false);
            // The adapter is built only on the first successful load, and listener.onSuccess fires
            // only then; later loads reuse it through setNewData.
            if (adapter == null) {
                adapter = new LyricAdapter(
                        getContext(), id, this, callback, datumList, mHandlerFurigana, tp, handlerThreadGoogleTranslate,
                        ()->{
                            if (getActivity() != null) {
                                ((DetailVideoActivity) getActivity()).loadTrans();
                            }
                        }
                );
                recyclerView.setAdapter(adapter);
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                adapter.setNewData(datumList);
            }

            // Second pass over the filtered list. The index i is the key that the load-all
            // furigana and translate listeners later use to write results back into datumList.
            for (int i=0; i<datumList.size(); i++) {
                if (datumList.get(i).getSentenceValue() == null) {
                    datumList.get(i).setSentenceValue("");
                }
                if (datumList.get(i).getSentenceHira() == null) {
                    datumList.get(i).setSentenceHira("");
                }
                if (!datumList.get(i).getSentenceValue().isEmpty() && !datumList.get(i).getSentenceHira().isEmpty()) {
                    if (datumList.get(i).getSentenceHira().length() > 0) {
                        String hira = datumList.get(i).getSentenceHira().trim();

                        // Each of these three checks turns a kana followed by a hyphen into that
                        // kana followed by う, for example そ- becomes そう. They run in sequence on
                        // the same trimmed reading, and the reading is written back only when a
                        // replacement happens.
                        if (hira.contains("そ-")) {
                            hira = hira.replace("そ-", "そう");
                            datumList.get(i).setSentenceHira(hira);
                        }

                        if (hira.contains("ど-")) {
                            hira = hira.replace("ど-", "どう");
                            datumList.get(i).setSentenceHira(hira);
                        }

                        if (hira.contains("と-")) {
                            hira = hira.replace("と-", "とう");
                            datumList.get(i).setSentenceHira(hira);
                        }

                        // Fixed rewrites that apply only to rows containing these exact phrases.
                        // They bring the text and the reading into line before conversion, for
                        // example by dropping a parenthesised reading from the text.
                        if (datumList.get(i).getSentenceValue().contains("らはどこへゆ")
                                && datumList.get(i).getSentenceHira().contains("らわどこえゆ")) {
                            datumList.get(i).setSentenceHira(datumList.get(i).getSentenceHira().replace("らわどこえゆ", "らはどこへゆ"));
                        }

                        if (datumList.get(i).getSentenceValue().contains("誇る明日(みらい)は")) {
                            datumList.get(i).setSentenceValue(datumList.get(i).getSentenceValue().replace("明日(みらい)", "明日"));
                        }

                        if (datumList.get(i).getSentenceValue().contains("人陰(かげ)") &&
                                datumList.get(i).getSentenceHira().contains("かげ(かげ)")) {
                            datumList.get(i).setSentenceValue(datumList.get(i).getSentenceValue().replace("人陰(かげ)", "人陰"));
                            datumList.get(i).setSentenceHira(datumList.get(i).getSentenceHira().replace("かげ(かげ)", "かげ"));
                        }
                    }
                    Log.d("convert_tran", "queue");
                    // Text and reading are joined with a | into one furigana job keyed by the row
                    // index. Only rows where both are non-empty are queued.
                    handlerThreadFuriganaLoadAll.queueConvertFurigana(i, datumList.get(i).getSentenceValue() + "|" + datumList.get(i).getSentenceHira());
                }

                // Create Grammar
                String idGrammar = GlobalHelper.makeIdLyric(id, preferenceHelper.getLanguageCode(), datumList.get(i).getId(), 1);
                // Grammar cached in TranslateDB under the type-1 key for this row is sent straight
                // to the activity. Otherwise a grammar job is queued with the row index, the row
                // id and the text.
                String grammar = TranslateDB.checkExistLyricTranslate(idGrammar)
                        ? TranslateDB.loadLyricTranslate(idGrammar) : "";
                if (!grammar.trim().isEmpty()) {
                    Log.d("get_grammar_", "off:" + grammar);
                    if (getActivity() != null) {
                        Log.d("get_grammar_", "activity off");
                        ((DetailVideoActivity)getActivity()).setGrammar(grammar);
                    }
                } else {
                    Log.d("get_grammar", "start_queue");
                    handlerGrammarWord.queueHandlerGrammar(i, datumList.get(i).getId(), datumList.get(i).getSentenceValue());
                }

                // Create Trans
                if (datumList.get(i).getSentenceVn().isEmpty()) {
                    String idT = GlobalHelper.makeIdLyric(id, preferenceHelper.getLanguageCode(), datumList.get(i).getId(), 0);
                    String trStr = TranslateDB.checkExistLyricTranslate(idT)
                            ? TranslateDB.loadLyricTranslate(idT) : "";
                    if (!trStr.trim().isEmpty()) {
                        datumList.get(i).setSentenceVn(trStr.trim());
                    } else {
                        handlerThreadGoogleTranslateLoadAll.queueTranslate(i, datumList.get(i).getSentenceValue(), preferenceHelper.getLanguageCode());
                    }
                }
            }

            // This final refresh publishes the patched readings and the translations filled in
            // from the cache during the loop.
            adapter.setNewData(datumList);
        } else
            showNoResultPlaceholder();
    }

    private void setupHandlerFurigana() {
        // tp is shared by this listener and by the adapter, so it must exist before
        // createAndSetAdapter runs.
        tp = createTextPaint();
        Handler handler = new Handler();
        mHandlerFurigana = new HandlerThreadFurigana<>(handler, getContext());
        mHandlerFurigana.setHandlerFuriganaListener(
                new HandlerThreadFurigana.HandlerFuriganaListener<LyricAdapter.ViewHolder>() {
            @Override
            public void onFuriganaConverted(LyricAdapter.ViewHolder item, String furigana) {
                // Null holders or results are skipped. Otherwise the furigana is drawn into the
                // row's title view with tp and also stored on the holder.
                if (item == null || furigana == null) return;
                item.getTitleFuriganaView().text_set(tp, furigana, -1, -1);
                item.setItemConvert(furigana);
            }
        });

        mHandlerFurigana.start();
        mHandlerFurigana.getLooper();

        Handler handler1 = new Handler();
        handlerThreadFuriganaLoadAll = new HandlerThreadFurigana<>(handler1, getContext());
        handlerThreadFuriganaLoadAll.setHandlerFuriganaListener(new HandlerThreadFurigana.HandlerFuriganaListener<Integer>() {
            @Override
            public void onFuriganaConverted(Integer position, String furigana) {
                Log.d("convert_tran", position + ":" + furigana);
                // The same size guard as the load-all translator; the converted text is stored on
                // the row, and the whole adapter is refreshed.
                if (position < datumList.size()) {
                    datumList.get(position).setConvert(furigana);
                    adapter.setNewData(datumList);
                }
            }
        });

        handlerThreadFuriganaLoadAll.start();
        handlerThreadFuriganaLoadAll.getLooper();
    }

    private TextPaint createTextPaint() {
        TextPaint tp2 = new TextPaint();
        // 16-size dimension, black fill, anti-aliased: the paint used to render furigana text.
        tp2.setTextSize(getResources().getDimensionPixelSize(R.dimen.textSize16));
        tp2.setAntiAlias(true);
        tp2.setColor(getResources().getColor(R.color.colorBlack));
        tp2.setDither(true);
        tp2.setStyle(Paint.Style.FILL);
        tp2.setStrokeJoin(Paint.Join.ROUND);
        return tp2;
    }

    /**
     * Given to the adapter; each time the adapter runs it, a "Clicked" tracker event is sent.
     */
    private VoidCallback callback = new VoidCallback() {
        @Override
        public void execute() {
            trackerEvent("Clicked", "Phân tích từ");
        }
    };

    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        // Display toggles only rebind the rows; CHANGE_LANGUAGE reloads the lyrics;
        // CHANGE_TRANSLATION requests a user's translation; LOAD_CONTENT loads only if nothing has
        // loaded yet. The base class then handles the event as well.
        switch (event.getStateChange()) {
            case FURIGANA:
            case LYRIC_JA:
            case ROMAJI:
            case LYRIC_SUB:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case CHANGE_LANGUAGE:
                getLyric();
                break;
            case CHANGE_TRANSLATION:
                getTranslation(event.getIdUser(), event.getLanguage());
                break;
            case LOAD_CONTENT:
                if (!isLoaded)
                    getLyric();
                break;
        }
        super.onSettingsEvent(event);
    }

    @Override
    public void onDestroy() {
        // Each handler has its queue cleared before it is quit, so pending jobs are dropped rather
        // than run.
        mHandlerFurigana.clearQueue();
        mHandlerFurigana.quit();

        if (handlerThreadFuriganaLoadAll != null) {
            handlerThreadFuriganaLoadAll.clearQueue();
            handlerThreadFuriganaLoadAll.quit();
        }

        if (handlerThreadGoogleTranslateLoadAll != null) {
            handlerThreadGoogleTranslateLoadAll.clearQueueTranslate();
            handlerThreadGoogleTranslateLoadAll.quit();
        }

        if (handlerThreadGoogleTranslate != null) {
            handlerThreadGoogleTranslate.clearQueueTranslate();
            handlerThreadGoogleTranslate.quit();
        }

        if (handlerGrammarWord != null) {
            handlerGrammarWord.clearQueueHandlerGrammar();
            handlerGrammarWord.quit();
        }

        // Undoes the activity-side registration made in onCreate before the fragment goes away.
        if (getActivity() != null) {
            ((DetailVideoActivity) getActivity()).removeSentenceListener();
        }

        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof DetailVideoActivity) {
            ((DetailVideoActivity)fragmentActivity).setLyricItemClickListener(this);
        }
    }

    @Override
    public void onCurrentTime(int mCurrentTime) {
        if (adapter == null) {
            return;
        }

        // Example: with a lyric span of 1000 to 10000, times from 1000 up to 8999 are handled
        // here, and 9000 and later fall to the reset branch, since the last second of the span is
        // excluded.
        if (mCurrentTime >= timeStartLyric && mCurrentTime < timeEndLyric - 1000) {
            // Playback is still inside the selected row's window, so nothing changes.
            if (mCurrentTime < lastTimeEnd && mCurrentTime >= lastTimeStart) {
                Log.d("get_flow", "2");
            } else {
                // The next row is tried first, which is cheap for normal playback. Its translation
                // and converted text are sent to the callbacks before its times are checked.
                LyricJSONObject.Datum datumItem = adapter.getItem(lastPositionSelected + 1);
                if (datumItem != null) {
                    Log.d("get_flow", "3");
                    Log.d("get_lyric_orien", String.valueOf(datumItem.getConvert()));
                    if (lyricSubCallBack != null) {
                        lyricSubCallBack.execute(datumItem.getSentenceVn());
                    }
                    if (lyricCallBack != null) {
                        lyricCallBack.execute(datumItem.getConvert());
                    }
                    int startTime = StringHelper.ConvertStringToMillis(datumItem.getStartTime());
                    int endTime = StringHelper.ConvertStringToMillis(datumItem.getEndTime());
                    // Example: the selected row covered 1000–3000 and the next covers 3000–5000;
                    // at 3200 the next row becomes selected, the app bar collapses, and the window
                    // becomes 3000–5000.
                    if (mCurrentTime >= startTime && mCurrentTime < endTime) {
                        if (lastPositionSelected != -1) {
                            adapter.unSelected(lastPositionSelected);
                        }
                        // The pre-increment advances lastPositionSelected before it is used, so
                        // setSelected and the scroll below both target the new row.
                        adapter.setSelected(++lastPositionSelected);
                        appBarLayout.setExpanded(false, true);
                        layoutManager.scrollToPositionWithOffset(lastPositionSelected, 1);
                        lastTimeStart = startTime;
                        lastTimeEnd = endTime;
                        return;
                    }
                }

                // Playback jumped past the next row (a seek or a skipped tick), so the row is
                // found by time instead.
                searchAndSetLyricCurrent(mCurrentTime);
            }
        } else {
            // Outside the lyric span, the selection is cleared and the list scrolled to the top
            // only once, but setLayoutLyric runs on every tick outside the span.
            if (lastPositionSelected != -1) {
                adapter.unSelected(lastPositionSelected);
                lastPositionSelected = -1;
                lastTimeEnd = -1;
                lastTimeStart = -1;
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            if (setLayoutLyric != null)
                setLayoutLyric.execute();
        }
    }

    private void searchAndSetLyricCurrent(int mCurrentTime) {
        Log.d("get_flow", "4");
        // The old row is unselected before the search, even if the search then finds nothing.
        if (lastPositionSelected != -1) {
            adapter.unSelected(lastPositionSelected);
        }
        // If no row matches, lastPositionSelected keeps its old value and the window is not
        // updated, so the next tick searches again.
        int position = adapter.getCurrentLyricSelected(mCurrentTime);
        if (position != -1 && position < adapter.getItemCount()) {
            adapter.setSelected(position);
            lastPositionSelected = position;
            LyricJSONObject.Datum data = adapter.getItem(lastPositionSelected);
            Log.d("get_lyric_orien", String.valueOf(data.getConvert()));
            if (lyricSubCallBack != null) {
                lyricSubCallBack.execute(data.getSentenceVn());
            }
            if (lyricCallBack != null) {
                lyricCallBack.execute(data.getConvert());
            }
            // The found row's times become the window, so later ticks inside it return early in
            // onCurrentTime.
            lastTimeStart = StringHelper.ConvertStringToMillis(data.getStartTime());
            lastTimeEnd = StringHelper.ConvertStringToMillis(data.getEndTime());
            layoutManager.scrollToPositionWithOffset(lastPositionSelected, 1);
        }
    }

    @Override
    public void onItemClick(LyricJSONObject.Datum data, int lyricPos) {
        // A tap is forwarded to the host and sends the row's converted text and translation to the
        // callbacks.
        if (listener != null) {
            listener.onItemClick(data, lyricPos);
        }
        if (lyricCallBack != null) {
            lyricCallBack.execute(data.getConvert());
        }
        if (lyricSubCallBack != null) {
            lyricSubCallBack.execute(data.getSentenceVn());
        }
        // Tapping the row that is already selected leaves it selected; any other previous row is
        // unselected.
        if (lastPositionSelected != -1 && lastPositionSelected != lyricPos) {
            adapter.unSelected(lastPositionSelected);
        }
        lastPositionSelected = lyricPos;
        if (data != null) {
            // Recording the tapped row's times makes onCurrentTime treat it as current until
            // playback leaves its window.
            lastTimeStart = StringHelper.ConvertStringToMillis(data.getStartTime());
            lastTimeEnd = StringHelper.ConvertStringToMillis(data.getEndTime());
        }
    }

    public void removeAllItemSelected() {
        if (adapter == null) return;
        // Only the highlight is removed; lastPositionSelected and the time window keep their
        // values.
        adapter.unSelected(lastPositionSelected);
    }

    @Override
    public void onPlayEvent(EventPlayVideoHelper event) {
        super.onPlayEvent(event);
        switch (event.getStateChange()) {
            case PLAYNEXT:
            case PLAYPREVIOUS:
                try {
                    // A missing or empty song JSON ends handling without a reload.
                    if (event.getSongJson() == null || event.getSongJson().isEmpty()) return;
                    RelateSongJSONObject.Song data = new Gson()
                            .fromJson(event.getSongJson(), RelateSongJSONObject.Song.class);
                    // The new song id must be set before getLyric, which builds the request from
                    // it.
                    id = data.getId();

                    // Pending furigana, grammar and translation jobs from the previous song's rows
                    // are dropped.
                    if (mHandlerFurigana != null) {
                        mHandlerFurigana.clearQueue();
                        handlerThreadFuriganaLoadAll.clearQueue();
                        clearQueueHandler();
                    }

                    if (adapter != null) {
                        adapter.clear();
                    }
                    // Selection, window and span are reset to their initial -1 state, so
                    // onCurrentTime starts again from row 0 once the new lyrics load.
                    lastPositionSelected = -1;
                    lastTimeStart = -1;
                    lastTimeEnd = -1;
                    timeStartLyric = -1;
                    timeEndLyric = -1;
                    isLoaded = false;

                    getLyric();

                } catch (JsonSyntaxException e) {
                    // Malformed song JSON is only logged; if parsing fails, the id and loaded
                    // state stay as they were.
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getLyrics(ArrayList<String> listLanguage) {
        // The language list is stored before the load starts.
        this.listLanguage = listLanguage;
        getLyric();
    }
}
