/*
 * Shows users' contributed songs and a second voted list, with a form where a signed-in user
 * submits a song by name, singer and YouTube link. Loading starts in setSelected: it reads the
 * access token from the saved profile, builds both request URLs, then initUI starts the
 * contributions fetch. onPost caches a non-empty result under "video_contrib" and chains the votes
 * fetch. onPostVotes caches the votes under "video_votes" and builds the adapter. On a failed or
 * empty fetch, the placeholder methods show the cached JSON if there is any, and otherwise an
 * image and text; checkLoaded stops them from replacing a list once one is shown.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.adapter.ItemContributeAdapter;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.ContributeCallBack;
import com.belmevex.pikasmart.listener.EndlessRecyclerViewScrollListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.ContributeJSONObject;
import com.belmevex.pikasmart.model.video.TypeVideoItem;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.DropDownAnim;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.video.ContributeHelper;
import com.belmevex.pikasmart.utils.video.GetListContributeHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Views, drawables and strings are injected by ButterKnife in onViewCreated, and preferenceHelper
 * is created there too, so every method below that touches them must run after that point.
 */
public class ContributeFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.et_name_song)
    EditText et_name_song;
    @BindView(R.id.et_name_singer)
    EditText et_name_singer;
    @BindView(R.id.et_link_youtube)
    EditText et_link_youtube;
    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;
    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;
    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;
    @BindDrawable(R.drawable.avatar_default)
    Drawable avatar_default;
    @BindView(R.id.layout_title_video)
    FrameLayout layout_title_video;
    @BindView(R.id.layout_enter_video)
    LinearLayout layout_enter_video;
    @BindView(R.id.layout_send)
    RelativeLayout layout_send;
    @BindView(R.id.frame_contribute)
    FrameLayout frameContribute;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindString(R.string.sign_in)
    String sign_in;
    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.empty)
    String noData;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.loading_list_translate_error)
    String loadingListTranslateError;
    @BindString(R.string.not_logged_in)
    String not_logged_in;
    @BindString(R.string.link_youtube_not_valid)
    String link_youtube_not_valid;
    @BindString(R.string.enter_link_youtube)
    String enter_link_youtube;
    @BindString(R.string.contribute_success)
    String contribute_success;

    /**
     * Both URLs are built only by getUrl, so they stay null until setSelected or a sign-in event
     * has run it.
     */
    private String request_url, request_url_votes;
    /**
     * An empty token means an anonymous request; its length decides which URL form getUrl and
     * onLoadMore build.
     */
    private String accessToken = "";
    private PreferenceHelper preferenceHelper;
    private ItemContributeAdapter adapter;
    /**
     * The contributions list that onPost stores and onPostVotes hands to the adapter; load-more
     * pages are appended to this same list.
     */
    private ArrayList<ContributeJSONObject.Datum> datas_contrib;
    /**
     * Set true as soon as any list is shown, fresh or cached; nothing in this class sets it back,
     * so later loading or failure callbacks leave the visible list alone.
     */
    private boolean checkLoaded = false;

    /**
     * Passed only to the main contributions fetch, so the loading placeholder appears only for
     * that request and only while no list has been shown yet.
     */
    private VoidCallback onPre = this::showLoadingPlaceholder;


    /**
     * Handles the contributions response in four cases: a null response shows the error
     * placeholder if the network is up and the no-connection placeholder if it is down; null data
     * shows the error placeholder; empty data shows the no-result placeholder; non-empty data is
     * cached and the votes fetch follows.
     */
    private ContributeCallBack onPost = contributeJSONObject -> {
        if (contributeJSONObject != null) {
            datas_contrib = contributeJSONObject.getData();
            if (datas_contrib != null) {
                if (!datas_contrib.isEmpty()) {
                    checkLoaded = true;
                    TypeVideoDB.saveDataType(new TypeVideoItem("video_contrib", new Gson().toJson(contributeJSONObject)));
                    // The votes request starts only after contributions arrive, so onPostVotes
                    // always has datas_contrib ready when it builds the adapter; it gets no
                    // pre-callback, so no second loading placeholder appears.
                    new GetListContributeHelper(null, this.onPostVotes).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request_url_votes);
                } else {
                    showNoResultPlaceholder();
                }
            } else {
                showErrorPlaceholder();
            }
        } else {
            if (NetworkHelper.isNetWork(getContext())) {
                showErrorPlaceholder();
            } else {
                showNoConnectionPlaceholder();
            }
        }
    };

    /**
     * Always hides the placeholder and builds the adapter, so a failed votes fetch never blocks
     * the list; it only gives an empty votes list. Only non-null votes data is cached.
     */
    private ContributeCallBack onPostVotes = contributeJSONObject -> {
        showHidePlaceholder(false);
        if (contributeJSONObject != null) {
            ArrayList<ContributeJSONObject.Datum> datas_votes = contributeJSONObject.getData();
            if (datas_votes == null) {
                createAndSetAdapter(datas_contrib, new ArrayList<>());
            } else {
                TypeVideoDB.saveDataType(new TypeVideoItem("video_votes", new Gson().toJson(contributeJSONObject)));
                createAndSetAdapter(datas_contrib, datas_votes);
            }
        } else {
            createAndSetAdapter(datas_contrib, new ArrayList<>());
        }
    };

    /**
     * Appends one more page of contributions; a null or empty page is ignored, so reaching the end
     * of the data changes nothing.
     */
    private ContributeCallBack onLoadMoreContribSong = contributeJSONObject -> {
        if (contributeJSONObject != null) {
            ArrayList<ContributeJSONObject.Datum> datas = contributeJSONObject.getData();
            if (datas != null && !datas.isEmpty()) {
                datas_contrib.addAll(datas);
                // The inserted range starts at the old size; for example, 10 rows plus a page of
                // 10 gives size 20 and notifies start 10, count 10.
                adapter.notifyItemRangeInserted(datas_contrib.size() - datas.size(), datas.size());
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_contribute, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the annotated fields; the preferences file name
        // given here must match wherever the sign-in state and profile are written.
        ButterKnife.bind(this, view);
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
    }

    /**
     * Sets the token only when signed in and the stored profile parses to a user with a non-null
     * token; otherwise the previous value stays, so signing out must clear it separately.
     * Malformed profile JSON is caught and only printed.
     */
    private void checkSigInAndGetAcessToken() {
        if (preferenceHelper.getSignin() == 0) {
            return;
        }
        try {
            UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            if (userProfile == null || userProfile.getUser() == null) {
                return;
            } else {
                if (userProfile.getUser().getAccessToken() != null) {
                    this.accessToken = userProfile.getUser().getAccessToken();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the avatar and starts the contributions fetch, then checks whether the host activity's
     * intent carries shared text.
     */
    private void initUI() {
        setImageProfile();
        getSongsContribute();
        if (getActivity() == null) return;

        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle == null) return;

        // a link shared into the app opens the contribute form pre-filled
        String link = bundle.getString(Intent.EXTRA_TEXT);
        if (link == null) return;

        // A signed-out user gets the sign-in dialog instead of the form, since contributing needs
        // an access token.
        if (preferenceHelper.getSignin() == 0) {
            showSigninDialog();
        } else {
            // The same collapse-title and expand-form animations as the tap on the title, but with
            // much shorter durations (5 and 10 ms here against 50 and 500 on tap), so the
            // pre-filled form is shown almost at once.
            DropDownAnim animation = new DropDownAnim(layout_title_video, 230, false);
            animation.setDuration(5);
            layout_title_video.startAnimation(animation);
            DropDownAnim animationPlaceholder = new DropDownAnim(layout_enter_video, 545, true);
            animationPlaceholder.setDuration(10);
            layout_enter_video.startAnimation(animationPlaceholder);
            et_link_youtube.setText(link);
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through its
     * sign-in or cancel button; sign-in switches MainActivity to its account tab by calling
     * selectTabAccount(2).
     */
    private void showSigninDialog() {
        if (getContext() == null) return;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_noti_signin, null);
        TextView tv_sigin = view.findViewById(R.id.tv_sigin);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        dialogBuilder.setView(view);
        AlertDialog dialog = dialogBuilder.create();
        tv_sigin.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(tv_sigin, () -> {
            if (getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).selectTabAccount(2);
            }
            dialog.dismiss();
        }, 0.96F));
        tv_cancel.setOnClickListener(view13 -> AnimationHelper.ScaleAnimation(tv_cancel, () -> dialog.dismiss(), 0.96F));
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * When signed in, shows the send layout and loads the avatar URL only if it is non-empty,
     * otherwise keeping the current image; when signed out, shows the default avatar.
     */
    private void setImageProfile() {
        if (preferenceHelper.getSignin() != 0) {
            layout_send.setVisibility(View.VISIBLE);
            UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            if (userProfile.getUser().getAvatar() != null && userProfile.getUser().getAvatar().length() > 0) {
                Picasso.get().load(userProfile.getUser().getAvatar()).into(profile_image);
            }
        } else {
            profile_image.setImageDrawable(avatar_default);
        }
    }

    /**
     * Builds the URLs for the first page only (limit 10, skip 0): contributions sorted by
     * "created_at" and the weekly top list. The token is added as a query parameter only when it
     * is non-empty.
     */
    private void getUrl(String accessToken) {
        Integer limit = 10;
        Integer skip = 0;

        if (accessToken.length() != 0) {
            request_url = String.format(Locale.getDefault(), "https://api.songs.example/api/Songs/contributes?limit=%d&skip=%d&type=%s&access_token=%s", limit, skip, "created_at", accessToken);
            request_url_votes = String.format(Locale.getDefault(), "https://api.songs.example/api/Songs/topWeekTrandding?limit=%d&skip=%d&access_token=%s", limit, skip, accessToken);
        } else {
            request_url = String.format(Locale.getDefault(), "https://api.songs.example/api/Songs/contributes?limit=%d&skip=%d&type=%s", limit, skip, "created_at");
            request_url_votes = String.format(Locale.getDefault(), "https://api.songs.example/api/Songs/topWeekTrandding?limit=%d&skip=%d", limit, skip);
        }
    }

    private void getSongsContribute() {
        // Fetches with whatever request_url the last getUrl call built, on the thread pool, so it
        // can run at the same time as other fetches such as the votes request.
        new GetListContributeHelper(onPre, onPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request_url);
    }

    /**
     * Replaces the scroll listener and then builds a fresh adapter on every call; returns early if
     * the fragment is detached. A NullPointerException while building is printed and the old list
     * stays in place.
     */
    private void createAndSetAdapter(ArrayList<ContributeJSONObject.Datum> datas, ArrayList<ContributeJSONObject.Datum> datas_votes) {
        try {
            if (getActivity() == null) return;

            setupRecyclerView();
            adapter = new ItemContributeAdapter(getActivity().findViewById(R.id.coordinator), getContext(), loginListener, datas, datas_votes);
            recyclerView.setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * One click handler for five views, dispatched on view id.
     */
    @OnClick({R.id.layout_title_video, R.id.tv_cancel, R.id.frame_contribute, R.id.tv_send, R.id.place_holder})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.layout_title_video:
                // Signed out: a scale animation, then a snackbar whose action opens the account
                // tab. Signed in: collapse the title, expand the form and ask for the keyboard on
                // the song-name field.
                if (preferenceHelper.getSignin() == 0) {
                    AnimationHelper.ScaleAnimation(layout_title_video, () -> {
                        if (getActivity() != null) {
                            Snackbar.make(getActivity().findViewById(R.id.coordinator), not_logged_in, Snackbar.LENGTH_SHORT)
                                    .setAction(sign_in, v -> {
                                        if (getActivity() instanceof MainActivity){
                                            ((MainActivity) getActivity()).selectTabAccount(2);
                                        }
                                    })
                                    .show();
                        }
                    }, 0.96F);
                    return;
                } else {
                    DropDownAnim animation = new DropDownAnim(layout_title_video, 230, false);
                    animation.setDuration(50);
                    layout_title_video.startAnimation(animation);
                    DropDownAnim animationPlaceholder = new DropDownAnim(layout_enter_video, 545, true);
                    animationPlaceholder.setDuration(500);
                    layout_enter_video.startAnimation(animationPlaceholder);

                    if (getActivity() == null) return;
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm == null) return;
                    imm.showSoftInput(et_name_song, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.place_holder:
                // Tapping the placeholder retries the main fetch with the current URL.
                getSongsContribute();
                break;
            case R.id.tv_cancel:
                // Hides the keyboard, collapses the form and brings the title bar back; the form
                // fields keep their text.
                AnimationHelper.ScaleAnimation(tv_cancel, () -> {
                    if (getActivity() != null)
                        GlobalHelper.hideKeyboard(getActivity());
                    DropDownAnim animation = new DropDownAnim(layout_enter_video, 545, false);
                    animation.setDuration(100);
                    layout_enter_video.startAnimation(animation);
                    DropDownAnim animationPlaceholder = new DropDownAnim(layout_title_video, 230, true);
                    animationPlaceholder.setDuration(200);
                    layout_title_video.startAnimation(animationPlaceholder);
                }, 0.94F);
                break;
            case R.id.tv_send:
                AnimationHelper.ScaleAnimation(tv_send, () -> {
                    if (getActivity() != null)
                        GlobalHelper.hideKeyboard(getActivity());
                    // The link is checked in order: an empty link asks the user to enter one, a
                    // link that fails checkLinkYoutube is reported as invalid, and only then is
                    // the song sent.
                    if (et_link_youtube.getText().toString().trim().length() == 0) {
                        Snackbar.make(getActivity().findViewById(R.id.coordinator), enter_link_youtube, Snackbar.LENGTH_SHORT).show();
                    } else if (!checkLinkYoutube(et_link_youtube.getText().toString().trim())) {
                        Snackbar.make(getActivity().findViewById(R.id.coordinator), link_youtube_not_valid, Snackbar.LENGTH_SHORT).show();
                    } else {
                        contributeSong();
                    }

                }, 0.94F);
                break;
        }
    }

    /**
     * Installs a listener that fetches further contribution pages as the user scrolls, and clears
     * old listeners first so that rebuilding the adapter never stacks several load-more listeners.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                String request_url_load_more_song;
                if (accessToken.length() != 0) {
                    // Each page is 10 rows and the offset is page × 10; for example, page 2
                    // requests skip=20. The token is added the same way as in getUrl.
                    request_url_load_more_song = String.format(Locale.getDefault(), "https://api.songs.example/api/Songs/contributes?limit=%d&skip=%d&type=%s&access_token=%s", 10, page * 10, "created_at", accessToken);
                } else {
                    request_url_load_more_song = String.format(Locale.getDefault(), "https://api.songs.example/api/Songs/contributes?limit=%d&skip=%d&type=%s", 10, page * 10, "created_at");
                }
                new GetListContributeHelper(null, onLoadMoreContribSong).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request_url_load_more_song);
            }
        };
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The list and the send layout are always visible together, and the placeholder is visible
     * exactly when they are hidden.
     */
    private void showHidePlaceholder(Boolean isShow) {
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        layout_send.setVisibility(isShow ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing once a list is shown, so a refresh started later keeps the current rows visible
     * instead of flashing the spinner.
     */
    private void showLoadingPlaceholder() {
        if (checkLoaded) return;
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgLoading);
        placeHolderTextView.setText(loading);
        showHidePlaceholder(true);
    }

    /**
     * If contributions are cached, shows them with the cached votes or with an empty votes list
     * and marks the list loaded; only when nothing is cached does it show the error image and
     * text.
     */
    private void showErrorPlaceholder() {
        if (checkLoaded) return;
        if (TypeVideoDB.checkExistDataType("video_contrib")) {
            checkLoaded = true;
            showHidePlaceholder(false);
            String dataContSongs = TypeVideoDB.loadDataType("video_contrib");
            ContributeJSONObject contributeJSONObjectContSongs = new Gson().fromJson(dataContSongs, ContributeJSONObject.class);

            if (TypeVideoDB.checkExistDataType("video_votes")) {
                String dataVotes = TypeVideoDB.loadDataType("video_votes");
                ArrayList<ContributeJSONObject.Datum> datas_votes = new Gson().fromJson(dataVotes, ContributeJSONObject.class).getData();
                createAndSetAdapter(contributeJSONObjectContSongs.getData(), datas_votes);
            } else {
                createAndSetAdapter(contributeJSONObjectContSongs.getData(), new ArrayList<>());
            }
        } else {
            placeHolderImg.setVisibility(View.VISIBLE);
            placeHolderImg.setImageDrawable(drawableImgError);
            placeHolderTextView.setText(loadingListTranslateError);
            showHidePlaceholder(true);
        }
    }

    /**
     * The same cache fallback as showErrorPlaceholder; only the image and text shown when nothing
     * is cached differ.
     */
    private void showNoResultPlaceholder() {
        if (checkLoaded) return;
        if (TypeVideoDB.checkExistDataType("video_contrib")) {
            checkLoaded = true;
            showHidePlaceholder(false);
            String dataContSongs = TypeVideoDB.loadDataType("video_contrib");
            ContributeJSONObject contributeJSONObjectContSongs = new Gson().fromJson(dataContSongs, ContributeJSONObject.class);

            if (TypeVideoDB.checkExistDataType("video_votes")) {
                String dataVotes = TypeVideoDB.loadDataType("video_votes");
                ArrayList<ContributeJSONObject.Datum> datas_votes = new Gson().fromJson(dataVotes, ContributeJSONObject.class).getData();
                createAndSetAdapter(contributeJSONObjectContSongs.getData(), datas_votes);
            } else {
                createAndSetAdapter(contributeJSONObjectContSongs.getData(), new ArrayList<>());
            }
        } else {
            placeHolderImg.setVisibility(View.VISIBLE);
            placeHolderImg.setImageDrawable(drawableImgNoResult);
            placeHolderTextView.setText(noData);
            showHidePlaceholder(true);
        }
    }

    /**
     * The same cache fallback again, used when the main fetch failed and the network is down.
     */
    private void showNoConnectionPlaceholder() {
        if (checkLoaded) return;
        if (TypeVideoDB.checkExistDataType("video_contrib")) {
            checkLoaded = true;
            showHidePlaceholder(false);
            String dataContSongs = TypeVideoDB.loadDataType("video_contrib");
            ContributeJSONObject contributeJSONObjectContSongs = new Gson().fromJson(dataContSongs, ContributeJSONObject.class);

            if (TypeVideoDB.checkExistDataType("video_votes")) {
                String dataVotes = TypeVideoDB.loadDataType("video_votes");
                ArrayList<ContributeJSONObject.Datum> datas_votes = new Gson().fromJson(dataVotes, ContributeJSONObject.class).getData();
                createAndSetAdapter(contributeJSONObjectContSongs.getData(), datas_votes);
            } else {
                createAndSetAdapter(contributeJSONObjectContSongs.getData(), new ArrayList<>());
            }
        } else {
            placeHolderImg.setVisibility(View.VISIBLE);
            placeHolderImg.setImageDrawable(drawableImgNoConnection);
            placeHolderTextView.setText(noConnection);
            showHidePlaceholder(true);
        }
    }

    /**
     * SIGNIN re-reads the token, rebuilds the URLs and reloads. SIGNOUT clears the token itself,
     * because checkSigInAndGetAcessToken never clears it, and then rebuilds the anonymous URLs.
     * LIKE reloads with the unchanged URL. The superclass handler runs after each case.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        switch (event.getStateChange()) {
            case SIGNIN:
                checkSigInAndGetAcessToken();
                getUrl(accessToken);
                getSongsContribute();
                setImageProfile();
                break;
            case SIGNOUT:
                accessToken = "";
                getUrl("");
                getSongsContribute();
                setImageProfile();
                break;
            case LIKE:
                getSongsContribute();
                break;
        }
        super.onSigninEvent(event);
    }

    /**
     * Sends the token and the trimmed song, singer and link text. On success it clears the form,
     * collapses it, shows a confirmation and records a tracking event; on failure the message
     * depends on whether the network is up. The callback does nothing if the fragment is detached.
     */
    private void contributeSong() {
        new ContributeHelper(status -> {
            if (getActivity() == null) return;
            if (status) {
                et_name_song.setText("");
                et_name_singer.setText("");
                et_link_youtube.setText("");
                DropDownAnim animation = new DropDownAnim(layout_enter_video, 545, false);
                animation.setDuration(100);
                layout_enter_video.startAnimation(animation);
                DropDownAnim animationPlaceholder = new DropDownAnim(layout_title_video, 230, true);
                animationPlaceholder.setDuration(200);
                layout_title_video.startAnimation(animationPlaceholder);
                Snackbar.make(getActivity().findViewById(R.id.coordinator), contribute_success, Snackbar.LENGTH_SHORT).show();
                trackerEvent("Clicked", "Contribute video - Android");
            } else {
                if (!NetworkHelper.isNetWork(getContext())) {
                    Snackbar.make(getActivity().findViewById(R.id.coordinator), getResources().getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(getActivity().findViewById(R.id.coordinator), getResources().getString(R.string.something_wrong), Snackbar.LENGTH_SHORT).show();

                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken, et_name_song.getText().toString().trim(), et_name_singer.getText().toString().trim(), et_link_youtube.getText().toString().trim());
    }

    private boolean checkLinkYoutube(String text) {
        Pattern compiledPattern = Pattern.compile(".*(youtube|youtu.be).*");
        Matcher matcher = compiledPattern.matcher(text);
        return matcher.find();
    }

    /**
     * Passed to the adapter so that a list row can send a signed-out user to the account tab.
     */
    private VoidCallback loginListener = () -> {
        if (getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).selectTabAccount(2);
        }
    };

    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        super.onAdsmobEvent( event);
        // Only REMOVE_ADS is handled here; it hides ads in the current adapter, if one exists yet.
        switch (event.getState()){
            case REMOVE_ADS:
                if (adapter != null) {
                    adapter.hideAdmod();
                }
                break;
        }
    }

    /**
     * The entry point for loading; the order matters, because getUrl reads the token that the
     * first call sets, and initUI fetches with the URL that getUrl builds.
     */
    public void setSelected() {
        checkSigInAndGetAcessToken();
        getUrl(accessToken);
        initUI();
    }
}
