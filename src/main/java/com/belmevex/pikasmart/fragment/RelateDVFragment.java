/*
 * Shows the list of videos related to the one being played, a keyword search over videos, and the
 * autoplay/replay/off toggle and countdown that hand the next video to the player. On view
 * creation the fragment reads its arguments and the stored access token, then requests the current
 * song's detail; that result is passed to the host and triggers either a related-list request or a
 * local playlist load, whose songs fill the adapter built in createAndSetAdapter. Play requests
 * leave as PLAYNEXT events on EventBus, while incoming NEXTSONG and PLAYPREVIOUS events move the
 * highlighted row or start a seven-second countdown to the next item. The fields songId,
 * currentPosition, adapter, layoutManager and countDownTimer are shared by the network callbacks,
 * click handlers and event handlers.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.activity.PurchaseActivity;
import com.belmevex.pikasmart.adapter.RelateAdapter;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.DetailSongCallback;
import com.belmevex.pikasmart.listener.OnShowOrHideFabListener;
import com.belmevex.pikasmart.listener.RelateSongCallback;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.DetailSongJSONObject;
import com.belmevex.pikasmart.model.video.RelateSongJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.DropDownWidthAnim;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.WatchLaterHelper;
import com.belmevex.pikasmart.utils.eventbus.EventPlayVideoHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSettingsHelper;
import com.belmevex.pikasmart.utils.video.GetDetailSongHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.belmevex.pikasmart.utils.video.GetRelateSongHelper;
import com.belmevex.pikasmart.view.CustomLoadMoreView;
import com.belmevex.pikasmart.view.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Two lists live in one layout: rv_relate for related videos with paging, and rv_search for
 * keyword results or recommendations, switched through the placeholder modes of
 * showHidePlaceholder.
 */
public class RelateDVFragment extends BaseFragment {

    /**
     * -1 means no song is known, and loadDetailSong then sends no request.
     */
    private int songId = -1;
    /**
     * 1 builds the list URL from the url and param arguments; any other value builds a
     * related-by-singer URL. createAndSetAdapter also reads it to choose how to highlight the
     * current row.
     */
    private int type = 0;
    /**
     * Index of the playing item in adapter; the next-song countdown plays index currentPosition +
     * 1.
     */
    private int currentPosition = -1;
    /**
     * Either a String.format template whose placeholders depend on which keyword it contains, or,
     * when param is "Playlist", the playlist id written as a decimal number.
     */
    private String url = "";
    private String param = "";
    private String video_type = "";
    /**
     * Size of the first type-1 page; onPostExecuteDetailSong enlarges it so the list reaches past
     * currentPosition, and later pages still ask for 10.
     */
    private int limit = 10;
    /**
     * Filled from the song detail and used only in related-by-singer URLs.
     */
    private int id_singer = -1;
    /**
     * Becomes true only when a related page with at least one song arrives; while false, a
     * LOAD_CONTENT settings event reloads the list.
     */
    private boolean isLoaded = false;
    /**
     * True while the search bar is open; the open and close handlers check it so they run once per
     * state change.
     */
    private boolean isSearching = false;
    /**
     * 0 for a keyword search, 1 for the recommendation list; read by onPostExecute,
     * createAdapterAndSetData and the mode-3 placeholder.
     */
    private int type_search = 0;
    private PreferenceHelper preferenceHelper;
    /**
     * Host callbacks set in onAttach and cleared in onDetach; each use checks for null.
     */
    private DetailSongCallback listener;
    private BooleanCallback listenSearch;
    private OnShowOrHideFabListener fabListener;
    /**
     * Timer behind the next-song overlay; it is replaced each time an overlay starts and cancelled
     * by the overlay buttons and onDestroy.
     */
    private CountDownTimer countDownTimer;
    private LinearLayoutManager layoutManager;
    /**
     * adapter backs rv_relate and adapterSearch backs rv_search; both are rebuilt on every new
     * first page.
     */
    private RelateAdapter adapter;
    private RelateAdapter adapterSearch;
    private String accessToken;
    /**
     * The most recent first-page search task, kept so a newer search or onDestroy can cancel it.
     */
    private GetListSongHelper getListSongHelper;
    /**
     * Root view handed to each RelateAdapter.
     */
    private View mView;

    /**
     * The colours, drawables, strings and views below are filled by ButterKnife.bind in
     * onViewCreated and can't be used before then.
     */
    @BindColor(R.color.colorAccent)
    int colorAccent;
    @BindColor(R.color.colorBlack_4)
    int colorBlack4;
    @BindColor(R.color.colorTextGray)
    int colorTextGray;
    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;
    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;
    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;
    @BindDrawable(R.drawable.bg_button_gray_v4)
    Drawable bg_button_gray_v4;
    @BindDrawable(R.drawable.bg_button_orange_v8)
    Drawable bg_button_orange_v8;
    @BindDrawable(R.drawable.ic_cancel_2)
    Drawable ic_cancel;
    @BindDrawable(R.drawable.ic_search)
    Drawable ic_search;
    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.something_wrong)
    String something_wrong;
    @BindString(R.string.no_relate)
    String no_relate;
    @BindString(R.string.empty_search)
    String empty;
    @BindString(R.string.replay)
    String replay;
    @BindString(R.string.play_next)
    String play_next;
    @BindString(R.string.off)
    String off;
    @BindView(R.id.layout_control_relate)
    CoordinatorLayout layout_control_relate;
    @BindView(R.id.layout_autoplay)
    LinearLayout layout_autoplay;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.rv_relate)
    RecyclerView rv_relate;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;
    @BindView(R.id.tv_autoplay)
    TextView tv_autoplay;
    @BindView(R.id.tv_replay)
    TextView tv_replay;
    @BindView(R.id.iv_autoplay)
    ImageView iv_autoplay;
    @BindView(R.id.layout_history)
    NestedScrollView layout_history;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.layout_tags)
    LinearLayout layout_tags;
    @BindView(R.id.tv_title_tag)
    TextView tv_title_tag;
    @BindView(R.id.fl_tags)
    FlowLayout fl_tags;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.layout_result)
    FrameLayout layout_result;
    @BindView(R.id.layout_search)
    RelativeLayout layout_search;
    @BindView(R.id.layout_control_play)
    FrameLayout layout_control_play;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.place_holder_jpop_continue)
    LinearLayout place_holder_search;
    @BindView(R.id.iv_place_holder_jpop_continue)
    ImageView iv_place_holder_search;
    @BindView(R.id.tv_place_holder_jpop_continue)
    TextView tv_place_holder_search;
    @BindView(R.id.layout_rv_search)
    LinearLayout layout_rv_search;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    /**
     * Last text sent to doSearch; search paging reuses it, so later pages stay on the query that
     * produced the first page.
     */
    private String query;
    /**
     * Playlist id parsed from the url argument, used only when param is "Playlist".
     */
    private int playlistID;


    /**
     * The bundle keys written here are the ones onViewCreated reads; for a playlist the playlist
     * id is passed through the url argument.
     */
    public static RelateDVFragment newInstance(int songId, int type, int position, String url, String param, String videoType) {

        Bundle bundle = new Bundle();

        bundle.putInt("ID", songId);
        bundle.putInt("TYPE", type);
        bundle.putInt("POSITION", position);
        bundle.putString("URL", url);
        bundle.putString("PARAM", param);
        bundle.putString("VIDEO_TYPE", videoType);

        RelateDVFragment fragment = new RelateDVFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Each callback is taken only if the host implements that interface, so a host may offer any
     * subset and the others stay null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DetailSongCallback) {
            listener = (DetailSongCallback) context;
        }

        if (context instanceof BooleanCallback){
            listenSearch = (BooleanCallback) context;
        }

        if (context instanceof OnShowOrHideFabListener){
            fabListener = (OnShowOrHideFabListener) context;
        }
    }

    /**
     * Clearing the callbacks means results that arrive after detach skip them through the existing
     * null checks.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        listenSearch = null;
        fabListener = null;
    }

    /**
     * Runs before the detail request and puts the related area (mode 1) into its loading state.
     */
    private VoidCallback onPre = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder(1);
        }
    };

    /**
     * Handles the song-detail response; it is the step that starts the related-list or playlist
     * load.
     */
    private DetailSongCallback onPostExecuteDetailSong = new DetailSongCallback() {
        @Override
        public void execute(final DetailSongJSONObject object) {
            // A null response or a closing activity stops the chain here and shows the error
            // placeholder, so no list request is made.
            if (object == null || getActivity() == null || getActivity().isFinishing()) {
                showErrorPlaceholder(1);
            } else {
                // The host receives the detail before the list is fetched.
                if (listener != null) {
                    listener.execute(object);
                    Log.d("work_flow", "1");
                }

                // The singer id has to be set before the related-by-singer URL is built below.
                if (object.getSong() != null) {
                    id_singer = object.getSong().getSingerId();
                }


                // A playlist comes from local storage, not from the network.
                if (param.equals("Playlist")){
                    loadPlaylist();
                } else {
                    String url = "";
                    // Enlarges the first page so it reaches past the starting item; for example,
                    // currentPosition 12 gives limit 16, while any position up to 8 keeps 10.
                    if (type == 1) {
                        if (currentPosition > 8) {
                            limit = currentPosition + 4;
                        }
                        // Each template family takes its arguments in a different order, and the
                        // family is chosen by a substring of the template; for example, a
                        // "listnew" template gets (limit, 0, video_type), while the last branch
                        // gets (limit, 0, param).
                        if (RelateDVFragment.this.url.contains("listTranslate") || RelateDVFragment.this.url.contains(("listSongInAlbum"))) {
                            url = String.format(RelateDVFragment.this.url, Integer.parseInt(param), limit, 0);
                        } else if (RelateDVFragment.this.url.contains("listnew") || RelateDVFragment.this.url.contains(("listpopular"))) {
                            url = String.format(RelateDVFragment.this.url, limit, 0, video_type);
                        } else if (RelateDVFragment.this.url.contains("continue")){
                            url = String.format(RelateDVFragment.this.url, limit, 0, video_type, param);
                        } else if (RelateDVFragment.this.url.contains("getTopViewVideoPerNew")){
                            // This family uses a fixed page of 10 and an integer param, not limit.
                            url = String.format(RelateDVFragment.this.url, video_type, 10, Integer.parseInt(param), 0);
                        } else if (param.equals("chart")){
                            // The chart list ignores limit and param apart from using param to
                            // pick this branch.
                            url = String.format(RelateDVFragment.this.url, "PiPop_Music", 10, 0, 0);
                        } else {
                            url = String.format(RelateDVFragment.this.url, limit, 0, param);
                        }
                    } else {
                        // Related-by-singer first page: 10 items from offset 0, with the access
                        // token appended only when signed in.
                        if (accessToken != null) {
                            url = String.format("https://media.example/api/Songs/related?id_singer=%d&limit=%d&skip=%d&video_type=%s&access_token=%s", id_singer, 10, 0, video_type, accessToken);
                        } else {
                            url = String.format("http://media.example/api/Songs/related?id_singer=%d&limit=%d&skip=%d&video_type=%s", id_singer, 10, 0, video_type);
                        }
                    }

                    // Runs on the shared thread pool so it need not wait behind other tasks on the
                    // default serial AsyncTask executor.
                    new GetRelateSongHelper(onPostExecuteRelateSong)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
        }
    };

    /**
     * The activity check comes first because every branch below touches views.
     */
    private RelateSongCallback onPostExecuteRelateSong = new RelateSongCallback() {
        @Override
        public void execute(RelateSongJSONObject object) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (object != null) {
                ArrayList<RelateSongJSONObject.Song> songs = object.getSong();
                if (songs != null && !songs.isEmpty()) {

                    // Only a non-empty page marks the list as loaded; an empty or failed page
                    // leaves LOAD_CONTENT free to retry.
                    isLoaded = true;
                    showHidePlaceholder(false, 1);
                    createAndSetAdapter(songs);

                } else {
                    showNoResultPlaceholder();
                }
            } else {
                showErrorPlaceholder(1);
            }
        }
    };

    /**
     * Appends one more page of related songs; paging is enabled only by createAndSetAdapter.
     */
    private RelateSongCallback onLoadMoreRelateSong = new RelateSongCallback() {
        @Override
        public void execute(RelateSongJSONObject object) {
            if (object != null) {
                ArrayList<RelateSongJSONObject.Song> songs = object.getSong();
                if (songs != null) {
                    if (!songs.isEmpty()) {

                        adapter.addData(songs);

                        // Pages hold 10 items, so a short page is the last one; for example, 7
                        // songs end paging, while exactly 10 let the adapter ask again.
                        if (songs.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                    } else {
                        // An empty page ends paging, while a null body or null list is reported as
                        // a failure.
                        adapter.loadMoreEnd();
                    }

                } else {
                    adapter.loadMoreFail();
                }
            } else {
                adapter.loadMoreFail();
            }
        }
    };

    /**
     *
     * Search
     */

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Edits made while the field lacks focus are ignored, so they start no search.
        @Override
        public void afterTextChanged(Editable editable) {
            if (et_search.isFocused()) {
                // Blank or whitespace-only text returns to the history/tags view (mode 2) and
                // sends no request.
                if (et_search.getText().toString().trim().length() == 0) {
                    showHidePlaceholder(false, 2);
                } else {
                    // A search starts on every change; doSearch cancels the previous request
                    // first.
                    doSearch(et_search.getText().toString(), 0);
                }
            }
        }
    };

    /**
     * Puts the search area (mode 3) into its loading state before the first-page search request.
     */
    private VoidCallback onPreExecute = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder(3);
        }
    };

    /**
     * Handles the first page of a keyword search or a recommendation request.
     */
    private SongsCallback onPostExecute = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject object) {
            if (object == null || getActivity() == null || getActivity().isFinishing()) {

                showErrorPlaceholder(3);

            } else {
                if (object.getSong() != null && !object.getSong().isEmpty()) {

                    showHidePlaceholder(false, 3);
                    // Serialises the search result with Gson and parses it back as a
                    // RelateSongJSONObject, so RelateAdapter can show it; fields carry over only
                    // where the JSON names match.
                    RelateSongJSONObject songs = new Gson().fromJson(new Gson().toJson(object), RelateSongJSONObject.class);
                    createAdapterAndSetData(songs.getSong());

                } else if (type_search != 1) {
                    doSearch("", 1);
                } else {
                    iv_place_holder_search.setImageDrawable(drawableImgNoResult);
                    tv_place_holder_search.setText(empty);
                    showHidePlaceholder(true, 3);
                }
            }
        }
    };

    /**
     * Appends a later page of keyword results, converted the same way and using the same 10-item
     * end rule as related paging.
     */
    private SongsCallback onLoadMoreSearchSong = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject object) {
            if (object != null) {
                if (object.getSong() != null) {
                    if (!object.getSong().isEmpty()) {

                        RelateSongJSONObject songs = new Gson().fromJson(new Gson().toJson(object), RelateSongJSONObject.class);
                        adapterSearch.addData(songs.getSong());
                        if (songs.getSong().size() < 10) {
                            adapterSearch.loadMoreEnd();
                        } else {
                            adapterSearch.loadMoreComplete();
                        }

                    } else {
                        adapterSearch.loadMoreEnd();
                    }
                } else {
                    adapterSearch.loadMoreFail();
                }
            } else {
                adapterSearch.loadMoreFail();
            }
        }
    };

    /**
     * Only inflates the layout; binding and all set-up happen in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relate_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, since every later step touches bound views or resources.
        ButterKnife.bind(this, view);

        mView = view;

        // Preferences are read from this named store by all the sign-in, premium, autoplay and tag
        // checks in this class.
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");

        Log.d("Damn", "fragment onViewCreated");

        Bundle bundle = getArguments();
        if (bundle != null) {
            songId = bundle.getInt("ID", -1);
            type = bundle.getInt("TYPE", 0);
            // A missing position defaults to 0 here, not to the field's -1.
            currentPosition = bundle.getInt("POSITION", 0);
            url = bundle.getString("URL");
            param = bundle.getString("PARAM");
            video_type = bundle.getString("VIDEO_TYPE");
            // In playlist mode the url argument holds the playlist id as a decimal number.
            if (param.equals("Playlist")){
                playlistID = Integer.parseInt(url);
            }
        }

        // The token has to be read before initUi, because loadDetailSong puts it into the first
        // URL.
        checkSigInAndGetAccessToken();

        initUi();
    }

    /**
     * The access token is set only when the sign-in flag is non-zero and the stored profile has a
     * user with a token; malformed profile JSON is logged and leaves the token null, so requests
     * go without it.
     */
    private void checkSigInAndGetAccessToken() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null && userProfile.getUser().getAccessToken() != null) {
                    accessToken = userProfile.getUser().getAccessToken();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The recycler views are set up before loadDetailSong so layoutManager exists when the list
     * arrives; the rest sets the autoplay button to one of three states: play next, replay, or
     * off.
     */
    private void initUi() {
        setupRecyclerView();
        loadDetailSong();

        // Opening from a list (type 1) with auto-next off forces a state: premium users get play
        // next and others get replay, whatever replay flag was stored.
        if (type == 1 && !preferenceHelper.isAutoNextVideo()) {
            layout_autoplay.setBackground(bg_button_orange_v8);

            if (preferenceHelper.isPremium()){
                preferenceHelper.setAutoNextVideo(true);
                tv_replay.setVisibility(View.GONE);
                tv_autoplay.setText(play_next);
                preferenceHelper.setReplayVideo(false);
            }else {
                preferenceHelper.setAutoNextVideo(false);
                preferenceHelper.setReplayVideo(true);
                tv_replay.setVisibility(View.VISIBLE);
                tv_autoplay.setText(replay);
            }

        } else {
            // Otherwise the stored state is shown as it is, and auto-next counts only for premium
            // users; for example, a non-premium user with auto-next stored on sees replay if the
            // replay flag is set, or off.
            if (preferenceHelper.isAutoNextVideo() && preferenceHelper.isPremium()){
                layout_autoplay.setBackground(bg_button_orange_v8);
                tv_replay.setVisibility(View.GONE);
                tv_autoplay.setText(play_next);
            }else if(preferenceHelper.isReplayVideo()) {
                layout_autoplay.setBackground(bg_button_orange_v8);
                tv_replay.setVisibility(View.VISIBLE);
                tv_autoplay.setText(replay);
            }else {
                layout_autoplay.setBackground(bg_button_gray_v4);
                tv_replay.setVisibility(View.GONE);
                tv_autoplay.setText(off);
            }
        }

        setupTags();
        // Text colours come from the current theme attributes, with the bound colours as fallback.
        et_search.setTextColor(GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorBlack4));
        et_search.setHintTextColor(GlobalHelper.resolveColorByStyle(getContext(), R.attr.clTextGray, colorTextGray));
        et_search.addTextChangedListener(textWatcher);
    }

    /**
     * Both lists report scroll direction to the host only while DetailVideoActivity has tab 2
     * selected: scrolling down (dy > 0) sends false and scrolling up sends true; dy 0 sends
     * nothing.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        rv_relate.setLayoutManager(layoutManager);
        rv_relate.setHasFixedSize(true);
        rv_relate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity() instanceof DetailVideoActivity && ((DetailVideoActivity) getActivity()).getTabSelected() == 2){
                    if (dy > 0){
                        if (fabListener != null){
                            fabListener.onStateChange(false);
                        }
                    } else if (dy < 0){
                        if (fabListener != null){
                            fabListener.onStateChange(true);
                        }
                    }
                }
            }
        });

        rv_search.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_search.setHasFixedSize(true);
        rv_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity() instanceof DetailVideoActivity && ((DetailVideoActivity) getActivity()).getTabSelected() == 2){
                    if (dy > 0){
                        if (fabListener != null){
                            fabListener.onStateChange(false);
                        }
                    } else if (dy < 0){
                        if (fabListener != null){
                            fabListener.onStateChange(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called from outside when another song becomes current: it clears the highlighted row and
     * index, then reloads the detail, which rebuilds the list.
     */
    public void refreshRelatedSongs(int song_id) {
        currentPosition = -1;
        songId = song_id;
        if (adapter != null) {
            adapter.removeCurrentPosition();
        }

        loadDetailSong();
    }

    /**
     * Needs songId to be set; with no network it shows the no-connection placeholder instead of
     * making a request, and the request's callbacks show loading and then the result.
     */
    private void loadDetailSong() {
        if (songId != -1) {
            if (NetworkHelper.isNetWork(getContext())) {
                String url;
                if (accessToken != null) {
                    url = String.format("https://media.example/api/Songs/song?song_id=%d&access_token=%s", songId, accessToken);
                } else {
                    url = String.format("http://media.example/api/Songs/song?song_id=%d", songId);
                }

                new GetDetailSongHelper(onPre, onPostExecuteDetailSong)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } else {
                showNoConnectionPlaceholder(1);
            }
        }
    }

    /**
     * Reads the playlist's stored JSON array of songs; the TypeToken keeps the element type so
     * Gson builds Song objects, not maps. Playlist lists never page.
     */
    private void loadPlaylist(){
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }

        String playlistJson = TypeVideoDB.loadDataPlaylist(playlistID);
        Type type = new TypeToken<ArrayList<RelateSongJSONObject.Song>>() {}.getType();
        ArrayList<RelateSongJSONObject.Song> lstSong = new Gson().fromJson(playlistJson, type);

        showHidePlaceholder(false, 1);
        createAndSetAdapter(lstSong);

    }

    /**
     * Each call replaces the adapter, so earlier rows, paging state and highlight are dropped.
     * Rows play freely for premium users or videos already unlocked today; otherwise a ticket or
     * the purchase dialog is offered.
     */
    private void createAndSetAdapter(final ArrayList<RelateSongJSONObject.Song> songs) {
        adapter = new RelateAdapter(songs, getActivity(), accessToken, mView);
        rv_relate.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // Unlocked ids are stored as "(id)" inside one string, so the parentheses keep id
                // 12 from matching "(112)".
                if (preferenceHelper.isPremium() || preferenceHelper.getVideoToday().contains("(" + songs.get(position).getId() + ")")) {

                    WatchLaterHelper.playFromWatchLater = false;
                    // Tapping the row that is already playing does nothing.
                    if(position == RelateDVFragment.this.adapter.getCurrentPosition()) return;
                    if (RelateDVFragment.this.adapter.getItem(position) != null) {
                        // The player learns of the choice only through this PLAYNEXT event; the
                        // row is highlighted and currentPosition and songId are updated after it,
                        // so the countdown later plays the row after this one.
                        EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT, new Gson().toJson(RelateDVFragment.this.adapter.getItem(position))));
                        RelateDVFragment.this.adapter.setCurrentPosition(position);
                        currentPosition = position;
                        songId = RelateDVFragment.this.adapter.getItem(position).getId();
                    }

                } else{

                    // With tickets left, UseTicketFragment gets the video kind ("anime" when the
                    // type is anime, ignoring case and surrounding spaces; otherwise "music") and
                    // a copy of the song's basic fields, plus a callback that runs the same play
                    // steps as the free path.
                    if (preferenceHelper.getCountTicket() > 0) {
                        String type = songs.get(position).getVideoType() != null && songs.get(position).getVideoType().toLowerCase().trim().equals("anime") ? "anime" : "music";
                        DataToSendVideo dataToSendVideo = new DataToSendVideo(type);
                        SongsJSONObject.Song song = new SongsJSONObject.Song();
                        song.setId(songs.get(position).getId());
                        song.setName(songs.get(position).getName());
                        song.setVideoLength(songs.get(position).getVideoLength());
                        song.setThumbnail(songs.get(position).getThumbnail());
                        song.setLevelId(songs.get(position).getLevelId());
                        UseTicketFragment useTicketFragment = UseTicketFragment.Instance(1, new Gson().toJson(dataToSendVideo), new Gson().toJson(song), () -> {
                            WatchLaterHelper.playFromWatchLater = false;
                            if (position == RelateDVFragment.this.adapter.getCurrentPosition()) return;
                            if (RelateDVFragment.this.adapter.getItem(position) != null) {
                                Log.d("work_flow", "click here");
                                EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT, new Gson().toJson(RelateDVFragment.this.adapter.getItem(position))));
                                RelateDVFragment.this.adapter.setCurrentPosition(position);
                                currentPosition = position;
                                songId = songs.get(position).getId();
                            }
                        });
                        useTicketFragment.show(getChildFragmentManager(), useTicketFragment.getTag());
                    } else {
                        // With no tickets, the dialog's action opens PurchaseActivity.
                        GlobalHelper.showDialogUnlimited(getActivity(), 0, () -> {
                            startActivity(new Intent(getActivity(), PurchaseActivity.class));
                        }, null);
                    }
                }
            }
        });

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Paging is enabled only when the first page was full: limit for type 1, 10 otherwise, and
        // never for chart or playlist lists. For example, type 1 starting at position 12 asks for
        // 16, and if 16 arrive, the next request asks for 10 from offset 16.
        int count = type == 1 ? limit : 10;

        if (!param.equals("chart") && !param.equals("Playlist") && adapter.getItemCount() >= count) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Builds the same template families as the first load, but with page size 10
                    // and the current item count as the offset; chart has no branch because chart
                    // lists never register this listener.
                    String url = "";
                    if (type == 1) {
                        if (RelateDVFragment.this.url.contains("listTranslate") || RelateDVFragment.this.url.contains(("listSongInAlbum"))) {
                            url = String.format(RelateDVFragment.this.url, Integer.parseInt(param), 10, adapter.getData().size());
                        } else if (RelateDVFragment.this.url.contains("listnew") || RelateDVFragment.this.url.contains(("listpopular"))) {
                            url = String.format(RelateDVFragment.this.url, 10, adapter.getData().size(), video_type);
                        } else if (RelateDVFragment.this.url.contains("continue")){
                            url = String.format(RelateDVFragment.this.url, 10, adapter.getData().size(), video_type, param);
                        } else if (RelateDVFragment.this.url.contains("getTopViewVideoPerNew")){
                            url = String.format(RelateDVFragment.this.url, video_type, 10, Integer.parseInt(param), adapter.getData().size());
                        } else {
                            url = String.format(RelateDVFragment.this.url, 10, adapter.getData().size(), param);
                        }
                    } else {
                        if (accessToken != null) {
                            url = String.format("https://media.example/api/Songs/related?id_singer=%d&limit=%d&skip=%d&video_type=%s&access_token=%s", id_singer, 10, adapter.getData().size(), video_type, accessToken);
                        } else {
                            url = String.format("http://media.example/api/Songs/related?id_singer=%d&limit=%d&skip=%d&video_type=%s", id_singer, 10, adapter.getData().size(), video_type);
                        }
                    }
                    new GetRelateSongHelper(onLoadMoreRelateSong)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }, rv_relate);
        }

        // For the related-by-singer list, the first row is highlighted only if it is the current
        // song; otherwise the list just scrolls to that song without highlighting it. For type 1,
        // the row passed in as position is highlighted and scrolled to.
        if (type == 0) {
            if (songs.get(0).getId() == songId) {
                adapter.setCurrentPosition(0);
            } else {
                int pos = adapter.findCurrentPosition(songId);
                if (pos >= 0 && pos < adapter.getItemCount()){
                    layoutManager.scrollToPositionWithOffset(pos, 1);
                }
            }
        } else if (type == 1) {
            adapter.setCurrentPosition(currentPosition);
            layoutManager.scrollToPositionWithOffset(currentPosition, 1);
        }
    }

    /**
     * Click dispatcher for the autoplay button, the placeholders and the search bar controls.
     */
    @OnClick({R.id.layout_autoplay, R.id.place_holder, R.id.iv_back, R.id.iv_search, R.id.et_search, R.id.layout_search, R.id.place_holder_jpop_continue})
    public void action(View view) {
        switch (view.getId()) {
            // Cycles the autoplay state after the press animation. Premium users go play next →
            // replay → off → play next; others go replay → off → replay.
            case R.id.layout_autoplay:
                AnimationHelper.ScaleAnimation(layout_autoplay, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (preferenceHelper.isAutoNextVideo()) {
                            preferenceHelper.setAutoNextVideo(false);
                            preferenceHelper.setReplayVideo(true);
                            layout_autoplay.setBackground(bg_button_orange_v8);
                            tv_replay.setVisibility(View.VISIBLE);
                            tv_autoplay.setText(replay);
                        } else if (preferenceHelper.isReplayVideo()){
                            preferenceHelper.setReplayVideo(false);
                            layout_autoplay.setBackground(bg_button_gray_v4);
                            tv_replay.setVisibility(View.GONE);
                            tv_autoplay.setText(off);
                        } else {
                            layout_autoplay.setBackground(bg_button_orange_v8);
                            if (preferenceHelper.isPremium()){
                                preferenceHelper.setAutoNextVideo(true);
                                tv_replay.setVisibility(View.GONE);
                                tv_autoplay.setText(play_next);
                            }else {
                                preferenceHelper.setReplayVideo(true);
                                tv_replay.setVisibility(View.VISIBLE);
                                tv_autoplay.setText(replay);
                            }
                        }
                    }
                }, 0.94f);
                break;
            // Tapping the related placeholder retries the detail load and broadcasts LOAD_CONTENT
            // to the other settings listeners.
            case R.id.place_holder:
                loadDetailSong();
                EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.LOAD_CONTENT));
                break;
            // Opens search mode: tells the host false, narrows the control area with the width
            // animation, swaps the search icon for cancel, focuses the field, shows the soft
            // keyboard and shows history/tags (mode 2). The isSearching guard keeps it from
            // running twice.
            case R.id.layout_search:
                AnimationHelper.ScaleAnimation(iv_search, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (!isSearching) {
                            if (listenSearch != null) listenSearch.execute(false);

                            DropDownWidthAnim anim = new DropDownWidthAnim(layout_control_play, 230, false);
                            anim.setDuration(500);
                            layout_control_play.startAnimation(anim);
                            iv_back.setVisibility(View.VISIBLE);
                            iv_search.setImageDrawable(ic_cancel);
                            isSearching = true;
                            et_search.setFocusableInTouchMode(true);
                            et_search.setFocusable(true);
                            et_search.setCursorVisible(true);
                            et_search.requestFocus();
                            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            manager.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
                            showHidePlaceholder(false, 2);
                        }
                    }
                }, 0.94f);
                break;
            // Same opening steps as the search layout, but without the press animation, for a tap
            // straight on the field.
            case R.id.et_search:
                if (!isSearching) {
                    if (listenSearch != null) listenSearch.execute(false);

                    DropDownWidthAnim anim = new DropDownWidthAnim(layout_control_play, 230, false);
                    anim.setDuration(500);
                    layout_control_play.startAnimation(anim);
                    iv_back.setVisibility(View.VISIBLE);
                    iv_search.setImageDrawable(ic_cancel);
                    isSearching = true;
                    et_search.setFocusableInTouchMode(true);
                    et_search.setFocusable(true);
                    et_search.setCursorVisible(true);
                    et_search.requestFocus();
                    InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
                    showHidePlaceholder(false, 2);
                }
                break;
            // Closes search mode: tells the host true, clears the text, widens the control area to
            // 200 dp converted to pixels, hides the keyboard, and shows the related list again
            // through mode 2 with show true.
            case R.id.iv_back:
                AnimationHelper.ScaleAnimation(iv_back, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (isSearching) {
                            if (listenSearch != null) listenSearch.execute(true);

                            et_search.setText("");

                            DropDownWidthAnim anim = new DropDownWidthAnim(layout_control_play, (int) convertDpToPixel(200, getContext()), true);
                            anim.setDuration(500);
                            layout_control_play.startAnimation(anim);
                            iv_back.setVisibility(View.GONE);

                            iv_search.setImageDrawable(ic_search);
                            isSearching = false;
                            et_search.setCursorVisible(false);
                            GlobalHelper.hideKeyboard(getActivity());
                            showHidePlaceholder(true, 2);
                        }
                    }
                }, 0.94f);
                break;
            // While searching, the icon is the cancel icon and only clears the text; otherwise it
            // opens search mode like the search layout.
            case R.id.iv_search:
                AnimationHelper.ScaleAnimation(iv_search, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (isSearching) {
                            et_search.setText("");
                        } else {
                            if (listenSearch != null) listenSearch.execute(false);

                            DropDownWidthAnim anim = new DropDownWidthAnim(layout_control_play, 230, false);
                            anim.setDuration(500);
                            layout_control_play.startAnimation(anim);
                            iv_back.setVisibility(View.VISIBLE);
                            iv_search.setImageDrawable(ic_cancel);
                            isSearching = true;
                            et_search.setFocusableInTouchMode(true);
                            et_search.setFocusable(true);
                            et_search.setCursorVisible(true);
                            et_search.requestFocus();
                            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            manager.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
                            showHidePlaceholder(false, 2);
                        }
                    }
                }, 0.94f);
                break;
            // Tapping the search placeholder requests the recommendation list (type 1), which
            // ignores the typed text.
            case R.id.place_holder_jpop_continue:
                doSearch(et_search.getText().toString(), 1);
                break;
        }
    }

    /**
     * Mode 1 is the related area: show puts the placeholder in place of the list and controls.
     * Mode 2 is idle search: true shows the related list, and false shows the result area with
     * saved tags, or the empty placeholder if there are no saved tags. Mode 3 is search results:
     * show swaps the result list for the placeholder.
     */
    private void showHidePlaceholder(Boolean show, int type) {
        if (type == 1) {
            layout_control_relate.setVisibility(show ? View.GONE : View.VISIBLE);
            rv_relate.setVisibility(show ? View.GONE : View.VISIBLE);
            placeHolder.setVisibility(show ? View.VISIBLE : View.GONE);
            layout_history.setVisibility(View.GONE);
        } else if (type == 2) {
            rv_relate.setVisibility(show ? View.VISIBLE : View.GONE);
            layout_result.setVisibility(show ? View.GONE : View.VISIBLE);
            if (preferenceHelper.getTags().length() > 0) {
                layout_history.setVisibility(View.VISIBLE);
                place_holder_search.setVisibility(View.GONE);
            } else {
                layout_history.setVisibility(View.GONE);
                place_holder_search.setVisibility(View.VISIBLE);
                iv_place_holder_search.setImageDrawable(drawableImgNoResult);
                tv_place_holder_search.setText(empty);
            }
        }else if (type == 3){
            layout_rv_search.setVisibility(show ? View.GONE : View.VISIBLE);
            // The no-result label appears above the list only when it holds recommendations
            // (type_search 1), that is, after a keyword search came back empty.
            tv_no_result.setVisibility(!show && type_search == 1 ? View.VISIBLE : View.GONE);
            place_holder_search.setVisibility(show ? View.VISIBLE : View.GONE);
            layout_history.setVisibility(View.GONE);
        }

    }

    /**
     * Modes 1 and 3 are handled here and by the next three methods; mode 2 has no loading, error
     * or no-connection variant.
     */
    private void showLoadingPlaceholder(int type) {
        if (type == 1) {
            placeHolderImg.setImageDrawable(drawableImgLoading);
            placeHolderTextView.setText(loading);
            showHidePlaceholder(true, type);
        } else if (type == 3) {
            iv_place_holder_search.setImageDrawable(drawableImgLoading);
            tv_place_holder_search.setText(loading);
            showHidePlaceholder(true, type);
        }
    }

    private void showErrorPlaceholder(int type) {
        if (type == 1) {
            placeHolderImg.setImageDrawable(drawableImgError);
            // The related area shows the no-related text for errors as well as for empty results.
            placeHolderTextView.setText(no_relate);
            showHidePlaceholder(true, type);
        } else if (type == 3) {
            iv_place_holder_search.setImageDrawable(drawableImgError);
            tv_place_holder_search.setText(something_wrong);
            showHidePlaceholder(true, type);
        }
    }

    private void showNoResultPlaceholder() {
        placeHolderImg.setImageDrawable(drawableImgNoResult);
        placeHolderTextView.setText(no_relate);

        showHidePlaceholder(true, 1);
    }

    private void showNoConnectionPlaceholder(int type) {
        if (type == 1) {
            placeHolderImg.setImageDrawable(drawableImgNoConnection);
            placeHolderTextView.setText(noConnection);
            showHidePlaceholder(true, type);
        } else if (type == 3) {
            iv_place_holder_search.setImageDrawable(drawableImgNoConnection);
            tv_place_holder_search.setText(noConnection);
            showHidePlaceholder(true, type);
        }
    }

    /**========================================================================================** Event Play Video **===========================================================================================*/

    @Override
    public void onPlayEvent(EventPlayVideoHelper eventPlayVideoHelper) {
        // NEXTSONG starts the next-song countdown only for premium users. PLAYPREVIOUS moves the
        // list to the song in the event, and the base class still handles every event afterwards.
        switch (eventPlayVideoHelper.getStateChange()) {
            case NEXTSONG:
                if (preferenceHelper.isPremium()) {
                    setupLayoutNextSong();
                }
                break;
            case PLAYPREVIOUS:
                try {
                    if (eventPlayVideoHelper.getSongJson() != null && !eventPlayVideoHelper.getSongJson().isEmpty()) {
                        // The id comes from the event's JSON; malformed JSON is caught below and
                        // leaves the state unchanged.
                        songId = new Gson().fromJson(eventPlayVideoHelper.getSongJson(), RelateSongJSONObject.Song.class).getId();
                        isLoaded = false;
                        if (adapter != null) {
                            int pos = adapter.findCurrentPosition(songId);
                            if (pos >= 0 && layoutManager != null) {
                                layoutManager.scrollToPositionWithOffset(pos, 1);
                                currentPosition = pos;
                            }

                            // The old highlight is cleared when the highlighted row is not the
                            // song now playing; for example, if row 4 is highlighted and the
                            // previous song is at row 3, row 4 loses its highlight.
                            if (adapter.getCurrentPosition() >= 0 && adapter.getCurrentPosition() < adapter.getItemCount() && adapter.getItem(adapter.getCurrentPosition()) != null && adapter.getItem(adapter.getCurrentPosition()).getId() != songId) {
                                adapter.removeCurrentPosition();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }

        super.onPlayEvent(eventPlayVideoHelper);
    }

    /**
     * The watch-later queue is preferred when the list is related-by-singer, watch-later play is
     * on and an entry exists after the queue position; for example, with 3 queued songs, position
     * 1 uses entry 2, while position 2 turns the flag off and falls back to the related list.
     */
    private void setupLayoutNextSong() {
        if (type == 0 && preferenceHelper.isPlayWatchLater() && WatchLaterHelper.watchLaterSongs.size() > 0 && WatchLaterHelper.currentWatchLaterPos + 1 < WatchLaterHelper.watchLaterSongs.size()) {
            setUpLayoutNextWatchLaterSong();
        } else {

            if (WatchLaterHelper.currentWatchLaterPos + 1 >= WatchLaterHelper.watchLaterSongs.size()){
                preferenceHelper.setPlayWatchLater(false);
            }

            if (adapter != null && adapter.getItemCount() > 0) {
                // The overlay appears only when a row exists after currentPosition; at the last
                // row nothing happens.
                if (currentPosition + 1 < adapter.getItemCount()) {
                    // The overlay views belong to the activity's layout, not to this fragment's
                    // view.
                    LinearLayout layout_wait = getActivity().findViewById(R.id.layout_wait);
                    TextView tvNameJa = layout_wait.findViewById(R.id.name_ja);
                    TextView tvNameVn = layout_wait.findViewById(R.id.name_vn);
                    TextView tvCancel = layout_wait.findViewById(R.id.tv_cancel);
                    FrameLayout layoutNext = layout_wait.findViewById(R.id.layout_next);
                    final ProgressBar progressBarCircle = layout_wait.findViewById(R.id.progressBarCircle);

                    tvNameJa.setText(adapter.getItem(currentPosition + 1).getName());
                    // The second title line is the Vietnamese name for the "vn" language code;
                    // otherwise the English name if it is not blank, else the romanised name, else
                    // empty.
                    if (getContext().getResources().getString(R.string.language_code).equals("vn")) {
                        tvNameVn.setText(adapter.getItem(currentPosition + 1).getNameVn() != null ? adapter.getItem(currentPosition + 1).getNameVn() : "");
                    } else
                        tvNameVn.setText(adapter.getItem(currentPosition + 1).getNameEn() != null && adapter.getItem(currentPosition + 1).getNameEn().trim().length() != 0
                                ? adapter.getItem(currentPosition + 1).getNameEn() : adapter.getItem(currentPosition + 1).getNameRo() != null ? adapter.getItem(currentPosition + 1).getNameRo() : "");

                    layout_wait.setVisibility(View.VISIBLE);
                    // Cancel stops the countdown and hides the overlay without playing anything.
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countDownTimer.cancel();
                            layout_wait.setVisibility(View.GONE);
                        }
                    });

                    // Plays the next row at once; highlight and scroll use currentPosition + 1
                    // before currentPosition is incremented, so both land on the same row.
                    layoutNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countDownTimer.cancel();
                            layout_wait.setVisibility(View.GONE);
                            if (adapter.getItem(currentPosition + 1) != null) {
                                WatchLaterHelper.playFromWatchLater = false;
                                EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT, new Gson().toJson(adapter.getItem(currentPosition + 1))));
                                adapter.setCurrentPosition(currentPosition + 1);
                                layoutManager.scrollToPositionWithOffset(currentPosition + 1, 1);
                                currentPosition += 1;
                            }
                        }
                    });

                    progressBarCircle.setProgress(0);
                    // The count is kept in a one-element array so the anonymous timer can change
                    // it. With ticks every 50 ms over 7000 ms, progress runs to 140 ticks, and the
                    // bar shows ticks × 100 / 140; for example, 70 ticks give 50.
                    final int[] progress = {0};
                    countDownTimer = new CountDownTimer(7000, 50) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            progress[0]++;
                            progressBarCircle.setProgress(progress[0] * 100 / (7000 / 50));
                        }

                        @Override
                        public void onFinish() {
                            try {

                                progress[0]++;
                                progressBarCircle.setProgress(100);
                                layout_wait.setVisibility(View.GONE);

                                if (adapter.getItem(currentPosition + 1) != null) {
                                    WatchLaterHelper.playFromWatchLater = false;
                                    EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT, new Gson().toJson(adapter.getItem(currentPosition + 1))));
                                    adapter.setCurrentPosition(currentPosition + 1);
                                    layoutManager.scrollToPositionWithOffset(currentPosition + 1, 1);
                                    currentPosition += 1;
                                    WatchLaterHelper.resetWatchLaterPosition();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    countDownTimer.start();
                }
            }
        }
    }

    /**
     * Takes the next queue entry after clamping the queue position; the song is captured once, so
     * both the button and the timer play that same entry.
     */
    private void setUpLayoutNextWatchLaterSong() {
        WatchLaterHelper.clampCurrentPosition();
        final RelateSongJSONObject.Song song = WatchLaterHelper.watchLaterSongs.get(WatchLaterHelper.currentWatchLaterPos + 1);
        LinearLayout layout_wait = getActivity().findViewById(R.id.layout_wait);
        TextView tvNameJa = layout_wait.findViewById(R.id.name_ja);
        TextView tvNameVn = layout_wait.findViewById(R.id.name_vn);
        TextView tvCancel = layout_wait.findViewById(R.id.tv_cancel);
        FrameLayout layoutNext = layout_wait.findViewById(R.id.layout_next);
        final ProgressBar progressBarCircle = layout_wait.findViewById(R.id.progressBarCircle);

        tvNameJa.setText(song.getName());
        if (getContext().getResources().getString(R.string.language_code).equals("vn")) {
            tvNameVn.setText(song.getNameVn() != null ? song.getNameVn() : "");
        } else
            tvNameVn.setText(song.getNameEn() != null && song.getNameEn().trim().length() != 0
                    ? song.getNameEn() : song.getNameRo() != null ? song.getNameRo() : "");

        layout_wait.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                layout_wait.setVisibility(View.GONE);
            }
        });

        layoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                layout_wait.setVisibility(View.GONE);
                if (song != null) {
                    // Marks the play as coming from the queue, advances the queue position and
                    // sets currentPosition to -1, so the related list no longer counts any row as
                    // playing.
                    WatchLaterHelper.playFromWatchLater = true;
                    EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT, new Gson().toJson(song)));
                    WatchLaterHelper.currentWatchLaterPos++;
                    currentPosition = -1;
                }
            }
        });

        // Same 7000 ms countdown and 140-tick progress rule as the related-list overlay.
        progressBarCircle.setProgress(0);
        final int[] progress = {0};
        countDownTimer = new CountDownTimer(7000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress[0]++;
                progressBarCircle.setProgress(progress[0] * 100 / (7000 / 50));
            }

            @Override
            public void onFinish() {
                try {

                    progress[0]++;
                    progressBarCircle.setProgress(100);
                    layout_wait.setVisibility(View.GONE);

                    if (song != null) {
                        WatchLaterHelper.playFromWatchLater = true;
                        EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT, new Gson().toJson(song)));
                        WatchLaterHelper.currentWatchLaterPos++;
                        currentPosition = -1;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        countDownTimer.start();
    }

    /**========================================================================================** Event Setting **===========================================================================================*/
    @Override
    public void onSettingsEvent(EventSettingsHelper eventSettingsHelper) {
        // LOAD_CONTENT reloads only if no related page has been received yet.
        switch (eventSettingsHelper.getStateChange()) {
            case LOAD_CONTENT:
                if (!isLoaded) {
                    loadDetailSong();
                }
                break;
        }

        super.onSettingsEvent(eventSettingsHelper);
    }

    /**
     * ==========================================================================================
     * Search
     * ==========================================================================================
     */

    private void doSearch(String str_search, int type) {
        // type_search is set before anything else because the result callbacks read it. A pending
        // first-page search is cancelled so an older query cannot overwrite newer results, since a
        // cancelled AsyncTask does not deliver onPostExecute.
        type_search = type;
        if (getListSongHelper != null && !getListSongHelper.isCancelled()) {
            getListSongHelper.cancel(true);
        }

        // The network check comes before the blank check, so even a blank keyword shows the
        // no-connection placeholder when offline.
        if (!NetworkHelper.isNetWork(getContext())) {

            showNoConnectionPlaceholder(3);

            return;
        } else if (type == 0) {
            if (str_search.trim().isEmpty()) {
                return;
            }
        }

        query = str_search;

        try {
            getListSongHelper = new GetListSongHelper(onPreExecute, onPostExecute);
            String url;
            if (type == 1) {
                // The recommendation request asks for 10 items and ignores the keyword.
                url = String.format(Locale.getDefault(), "http://media.example/api/Songs/recommend?limit=%d&video_type=%s", 10, "PiPop_Music");
            } else {
                if (accessToken != null) {
                    // The keyword is URL-encoded as UTF-8, so "a b" is sent as "a+b"; the first
                    // page always starts at offset 0.
                    url = String.format(Locale.getDefault(), "https://media.example/api/Songs/search_v1?keyword=%s&limit=%d&skip=%d&access_token=%s",
                            URLEncoder.encode(query, "utf-8"), 10, 0, accessToken);
                } else {
                    url = String.format(Locale.getDefault(), "http://media.example/api/Songs/search_v1?keyword=%s&limit=%d&skip=%d",
                            URLEncoder.encode(query, "utf-8"), 10, 0);
                }
            }
            getListSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } catch (UnsupportedEncodingException e) {
            // Encoding or formatting failures are only logged, so the search area keeps whatever
            // it showed before.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each first page replaces the search adapter. Unlike the related list, a tapped row is not
     * kept highlighted: the highlight is removed right after the PLAYNEXT event is posted.
     */
    private void createAdapterAndSetData(final ArrayList<RelateSongJSONObject.Song> songs) {

        adapterSearch = new RelateAdapter(songs, getContext(), accessToken, mView);
        rv_search.setAdapter(adapterSearch);
        adapterSearch.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (adapterSearch.getItem(position) == null) {
                    return;
                }

                // Uses the same "(id)" unlock check as the related list, but even the row already
                // playing can be tapped again here.
                if (preferenceHelper.isPremium() || preferenceHelper.getVideoToday().contains("(" + adapterSearch.getItem(position).getId() + ")")){

                    WatchLaterHelper.playFromWatchLater = false;
                    if (adapterSearch.getItem(position) != null) {
                        EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT, new Gson().toJson(adapterSearch.getItem(position))));
                        adapterSearch.removeCurrentPosition();
                    }

                } else {

                    if (preferenceHelper.getCountTicket() > 0) {
                        String type = adapterSearch.getItem(position).getVideoType() != null && adapterSearch.getItem(position).getVideoType().toLowerCase().trim().equals("anime") ? "anime" : "music";
                        DataToSendVideo dataToSendVideo = new DataToSendVideo(type);
                        SongsJSONObject.Song song = new SongsJSONObject.Song();
                        song.setId(songs.get(position).getId());
                        song.setName(songs.get(position).getName());
                        song.setVideoLength(songs.get(position).getVideoLength());
                        song.setThumbnail(songs.get(position).getThumbnail());
                        song.setLevelId(songs.get(position).getLevelId());
                        UseTicketFragment useTicketFragment = UseTicketFragment.Instance(1, new Gson().toJson(dataToSendVideo), new Gson().toJson(song), () -> {
                            WatchLaterHelper.playFromWatchLater = false;
                            if (adapterSearch.getItem(position) != null) {
                                Log.d("work_flow", "click here");
                                EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT, new Gson().toJson(adapterSearch.getItem(position))));
                                adapterSearch.removeCurrentPosition();
                            }
                        });
                        useTicketFragment.show(getChildFragmentManager(), useTicketFragment.getTag());
                    } else {
                        GlobalHelper.showDialogUnlimited(getActivity(), 0,() -> {
                            startActivity(new Intent(getActivity(), PurchaseActivity.class));
                        }, null);
                    }

                }
            }
        });

        adapterSearch.setLoadMoreView(new CustomLoadMoreView());
        // Only keyword searches with a full first page of 10 can page; recommendation lists never
        // do.
        if (songs.size() >= 10 && type_search == 0) {
            adapterSearch.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    String url;
                    try {
                        if (accessToken != null) {
                            url = String.format(Locale.getDefault(), "https://media.example/api/Songs/search_v1?keyword=%s&limit=%d&skip=%d&access_token=%s",
                                    URLEncoder.encode(query, "utf-8"), 10, adapterSearch.getData().size(), accessToken);
                        } else {
                            url = String.format(Locale.getDefault(), "http://media.example/api/Songs/search_v1?keyword=%s&limit=%d&skip=%d",
                                    URLEncoder.encode(query, "utf-8"), 10, adapterSearch.getData().size());
                        }

                        // The null pre-callback means no loading placeholder replaces the list
                        // while a later page loads.
                        new GetListSongHelper(null, onLoadMoreSearchSong)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }, rv_search);
        }
    }

    /**
     * Closes search mode after a 300 ms delay, with the same steps as the back button except that
     * it does not hide the keyboard or run the press animation.
     */
    public void hideSearch() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSearching) {
                    if (listenSearch != null) listenSearch.execute(true);

                    et_search.setText("");

                    DropDownWidthAnim anim = new DropDownWidthAnim(layout_control_play, (int) convertDpToPixel(200, getContext()), true);
                    anim.setDuration(500);
                    layout_control_play.startAnimation(anim);
                    iv_back.setVisibility(View.GONE);

                    iv_search.setImageDrawable(ic_search);
                    isSearching = false;
                    et_search.setCursorVisible(false);
                    showHidePlaceholder(true, 2);
                }
            }
        }, 300);
    }

    /**
     * Saved tags are stored as a JSON array of strings; each becomes a tappable chip in the flow
     * layout, and tapping one fills the search field and puts the cursor at the end, which starts
     * a search if the field has focus.
     */
    private void setupTags() {
        rv_history.setVisibility(View.GONE);
        tv_title_tag.setVisibility(View.GONE);
        if (preferenceHelper.getTags().length() > 0) {
            layout_tags.setVisibility(View.VISIBLE);
            final ArrayList<String> tags = new Gson().fromJson(preferenceHelper.getTags(), new TypeToken<ArrayList<String>>() {
            }.getType());
            for (int i = 0; i < tags.size(); i++) {
                final TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag, fl_tags, false);
                tv.setText(tags.get(i));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText(tv.getText().toString());
                        et_search.setSelection(et_search.getText().length());
                    }
                });
                fl_tags.addView(tv);
            }
        } else {
            layout_tags.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the pending first-page search and the countdown, so neither calls back into views
        // after the fragment is destroyed.
        if (getListSongHelper != null) getListSongHelper.cancel(true);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Scales dp by densityDpi / DENSITY_DEFAULT (160); for example, 200 dp at 480 dpi gives 600
     * px.
     */
    public float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
