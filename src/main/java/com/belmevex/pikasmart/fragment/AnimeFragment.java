/*
 * Builds the anime tab: a recommended-video pager that advances on a timer, a hot-video carousel
 * with week, month and all filters, a newest list, a continue-watching grid for signed-in users,
 * and an album row. Nothing loads until setSelected runs initUi, and that needs the views and
 * preferenceHelper set up in onViewCreated first. Each section starts a background helper with a
 * pre callback, which shows a loading placeholder, and a post callback, which hands the result to
 * that section's setData method. A setData method caches the first good response in TypeVideoDB,
 * builds its adapter once and afterwards only swaps in data. When a request fails or comes back
 * empty, the placeholder methods replay the cached JSON through the same setData path, and show an
 * error, no-result or no-connection box only when nothing is cached.
 */
package com.belmevex.pikasmart.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.adapter.AnimeAlbumAdapter;
import com.belmevex.pikasmart.adapter.AnimeContinueAdapter;
import com.belmevex.pikasmart.adapter.AnimeHotAdapter;
import com.belmevex.pikasmart.adapter.AnimeNewAdapter;
import com.belmevex.pikasmart.adapter.PagerIndicatorAdapter;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.listener.AlbumCallBack;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.AlbumJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.model.video.TypeVideoItem;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventVideosHelper;
import com.belmevex.pikasmart.utils.video.GetAlbumHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.belmevex.pikasmart.view.GravityPagerSnapHelper;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AnimeFragment extends BaseFragment {
    @BindView(R.id.btn_seen_more_anime_hot)
    TextView btn_seen_more_anime_hot;
    @BindView(R.id.btn_signin)
    TextView btn_signin;
    @BindView(R.id.layout_ripplepulse)
    RipplePulseLayout layout_ripplepulse;
    @BindView(R.id.layout_anime_hot)
    LinearLayout layout_anime_hot;
    /**
     * Signed-out block for the continue section: shown only when there is no sign-in, and hidden
     * while the continue list is fetched.
     */
    @BindView(R.id.layout_holder_continue)
    LinearLayout layout_holder_continue;
    //indicator top anime
    @BindView(R.id.view_pager_indicator)
    ViewPager viewPagerIndicator;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.place_holder)
    LinearLayout place_holder_anime_random;
    @BindView(R.id.iv_place_holder)
    ImageView place_holder_img_anime_random;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder_anime_random;
    //anime hot
    @BindView(R.id.rv_anime_hot)
    DiscreteScrollView rv_anime_hot;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.place_holder_anime_hot)
    LinearLayout place_holder_anime_hot;
    @BindView(R.id.place_holder_img_anime_hot)
    ImageView place_holder_img_anime_hot;
    @BindView(R.id.tv_place_holder_anime_hot)
    TextView tv_place_holder_anime_hot;
    //anime new
    @BindView(R.id.rv_anime_new)
    RecyclerView rv_anime_new;
    @BindView(R.id.place_holder_anime_new)
    LinearLayout place_holder_anime_new;
    @BindView(R.id.place_holder_img_anime_new)
    ImageView place_holder_img_anime_new;
    @BindView(R.id.tv_place_holder_anime_new)
    TextView tv_place_holder_anime_new;
    // layout continue
    @BindView(R.id.rv_anime_continue)
    RecyclerView rv_anime_continue;
    @BindView(R.id.place_holder_anime_continue)
    LinearLayout place_holder_anime_continue;
    @BindView(R.id.place_holder_img_anime_continue)
    ImageView place_holder_img_anime_continue;
    @BindView(R.id.tv_place_holder_anime_continue)
    TextView tv_place_holder_anime_continue;
    // album
    @BindView(R.id.rv_anime_album)
    RecyclerView rv_anime_album;
    @BindView(R.id.place_holder_anime_album)
    LinearLayout place_holder_anime_album;
    @BindView(R.id.place_holder_img_anime_album)
    ImageView place_holder_img_anime_album;
    @BindView(R.id.tv_place_holder_anime_album)
    TextView tv_place_holder_anime_album;
    // viewpager
    @BindView(R.id.tv_name_ja)
    TextView tv_name_ja;
    @BindView(R.id.tv_name_sub)
    TextView tv_name_sub;
    //swipe
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.loading_list_view_error)
    String loadingError;
    @BindString(R.string.no_history)
    String no_history;
    @BindString(R.string.error)
    String error;
    @BindString(R.string.no_internet)
    String no_internet;
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.anime_hot)
    String anime_hot;

    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;
    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;
    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;
    @BindColor(R.color.colorBlack_4)
    int colorBlack;
    @BindColor(R.color.colorTextGray)
    int colorTextGray;
    @BindString(R.string.top_new_song)
    String topNewSong;
    @BindString(R.string.top_favorite)
    String topFavorite;

    /**
     * Empty until a signed-in profile with a token is parsed; it is sent with the continue request
     * and passed to the continue adapter.
     */
    private String accessToken = "";
    /**
     * Drives the pager's auto-advance. It is created in setupAutoPager, which runs only when the
     * pager adapter is first built, so it is null until the first indicator data arrives.
     */
    private CountDownTimer timer;
    /**
     * Page the timer moves to next, recomputed from the pager on each tick and wrapped to 0 at 6.
     */
    private int currentPage = 0;

    /**
     * One helper field per section, each holding its latest request so onDestroy can cancel it;
     * every reload replaces the field with a new helper.
     */
    private GetListSongHelper getListSongHelper;
    private GetAlbumHelper getAlbumHelper;
    private GetListSongHelper getContinueHelper;
    private GetListSongHelper getNewHelper;
    private GetListSongHelper getHotHelper;
    private PagerIndicatorAdapter mPageAdapter;
    /**
     * Wraps animeHotAdapter so the carousel can scroll endlessly; its getRealPosition maps a
     * wrapped position back to an index in songListHot.
     */
    private InfiniteScrollAdapter infiniteAdapter;

    /**
     * Set once a section has shown real data. While true, the loading placeholder is not shown and
     * the error, no-result and no-connection handlers do nothing, so a failed refresh keeps the
     * current content on screen.
     */
    private boolean checkRandom = false;
    private boolean checkHot = false;
    private boolean checkNew = false;
    private boolean checkContinue = false;
    private boolean checkAlbum = false;

    private AnimeAlbumAdapter animeAlbumAdapter;
    private AnimeNewAdapter animeNewAdapter;
    private AnimeHotAdapter animeHotAdapter;
    private AnimeContinueAdapter animeContinueAdapter;

    private PreferenceHelper preferenceHelper;
    /**
     * Selected hot filter: 0 is the week tab, 1 the month tab and 2 the all tab, matching the ids
     * handled in action.
     */
    private int typeHot = 0;
    /**
     * Type sent in the latest hot request. It can differ from typeHot after the empty-result
     * retry, and it stops that retry from repeating.
     */
    private int requestedHotType = 0;

    /**
     * Backing list shared with animeHotAdapter and read by the item-changed listener; it is
     * cleared and refilled in place, so both keep pointing at the same list.
     */
    private List<SongsJSONObject.Song> songListHot;
    /**
     * Thumbnail of the first hot song from the first successful load, passed to the see-more
     * screen. Later reloads do not update it.
     */
    private String imageHot;

    /**
     * Options menu participation is turned on here. The layout is inflated without attaching it,
     * because the fragment manager attaches the returned view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_anime, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first: every BindView, BindString, BindDrawable and BindColor field
        // is read by the methods below.
        ButterKnife.bind(AnimeFragment.this, view);

        // Preferences are opened under a fixed name, so this screen reads the same sign-in,
        // profile, ticket and premium values the rest of the app writes there.
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");

        checkSigInAndGetAcessToken();

    }

    /**
     * A non-zero sign-in flag means the stored profile JSON is parsed, and its user token is
     * copied only if every level of the object is present. Malformed JSON is logged, and
     * accessToken keeps whatever value it had. A signed-out user leaves the token untouched here;
     * the sign-out event clears it instead.
     */
    private void checkSigInAndGetAcessToken() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null && userProfile.getUser().getAccessToken() != null)
                    accessToken = userProfile.getUser().getAccessToken();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the ripple, then fires all five section requests at once. The pull-to-refresh
     * listener repeats the same five requests. Each section's pre callback skips the loading box
     * once that section has data, so a refresh updates content in place.
     */
    private void initUi() {
        setupRecyclerView();
        layout_ripplepulse.startRippleAnimation();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setupIndicator();
                setupListContinue();
                setupListAlbum();
                setupListAnimeHot(typeHot);
                setupListAnimeNew();
            }
        });
        setupIndicator();
        setupListContinue();
        setupListAlbum();
        setupListAnimeHot(typeHot);
        setupListAnimeNew();

    }

    /**
     * Only the new list gets a layout manager here. It uses a vertical linear layout with fixed
     * size, so its size does not change as items change.
     */
    private void setupRecyclerView() {
        rv_anime_new.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_anime_new.setHasFixedSize(true);
    }

    /**
     * Requests 6 recommended anime videos. The count 6 matches the modulo in onPageSelected and
     * the wrap point in the auto-pager timer.
     */
    private void setupIndicator() {
        getListSongHelper = new GetListSongHelper(onPreRandom, onPostRandom);
        getListSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(),
                "http://video-api.example/api/Songs/recommend?limit=%d&video_type=%s",
                6, "PiPop_Anime"));
    }

    /**
     * Continue, album, hot, new and random each pair a pre callback that shows the loading box for
     * its section code with a post callback that routes the result to that section's setData
     * method.
     */
    private VoidCallback onPreContinue = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder(4);
        }
    };

    private SongsCallback onPostContinue = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject result) {
            setDataContinue(result);
        }
    };

    private VoidCallback albumOnPre = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder(5);
        }
    };

    public AlbumCallBack albumCallBack = new AlbumCallBack() {
        @Override
        public void execute(AlbumJSONObject lstAlbums) {
            setDataAlbum(lstAlbums);
        }
    };

    private VoidCallback onPreHot = new VoidCallback() {
        @Override
        public void execute() {
            // This repeats the guard inside showLoadingPlaceholder for section 2, so once hot data
            // is shown, switching filters does not flash the loading box.
            if (!checkHot) {
                showLoadingPlaceholder(2);
            }
        }
    };

    private SongsCallback onPostHot = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject result) {
            setDataHot(result);
        }
    };

    private VoidCallback onPreNew = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder(3);
        }
    };

    private SongsCallback onPostNew = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject result) {
            setDataNew(result);
        }
    };

    /**
     * The random-play request shows no loading box, so the pre step does nothing.
     */
    private VoidCallback onPre = new VoidCallback() {
        @Override
        public void execute() {
        }
    };
    /**
     * Handles the random-play result. With at least one song, the first song is serialized and
     * opened in DetailVideoActivity as an anime video. With a null or empty result, a snackbar on
     * the activity's coordinator view says there is no internet or shows a generic error,
     * depending on the network check.
     */
    private SongsCallback onPost = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject result) {
            if (result != null && result.getSong() != null && !result.getSong().isEmpty()) {
                SongsJSONObject.Song song = result.getSong().get(0);
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), DetailVideoActivity.class);
                    intent.putExtra("SONG", new Gson().toJson(song));
                    intent.putExtra("VIDEO_TYPE", "anime");
                    startActivity(intent);
                }
            } else if (getActivity() != null) {
                if (!NetworkHelper.isNetWork(getContext())) {
                    Snackbar.make(getActivity().findViewById(R.id.coordinator), no_internet, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(getActivity().findViewById(R.id.coordinator), error, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    };

    private VoidCallback onPreRandom = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder(1);
        }
    };

    private SongsCallback onPostRandom = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject result) {
            // The spinner is stopped here as well because the indicator success path in
            // setDataIndicator does not pass through a placeholder that would stop it.
            swipeRefresh.setRefreshing(false);
            setDataIndicator(result);
        }
    };

    /**
     * Makes one IndicatorFragment per non-null song and gives each two callbacks that pause and
     * resume the auto-advance timer. The first call creates the adapter, jumps to page 0 without
     * animation and sets up touch, page and timer handling once. Later calls only swap the
     * fragments in the existing adapter, so listeners and timers are never doubled.
     */
    private void setDataIndicator(List<SongsJSONObject.Song> lstSong) {
        List<IndicatorFragment> fragments = new ArrayList<>();
        for (SongsJSONObject.Song song : lstSong) {
            if (song != null) {
                DataToSendVideo dataToSendVideo = new DataToSendVideo("anime");
                fragments.add(IndicatorFragment.newInstance(new Gson().toJson(dataToSendVideo), new Gson().toJson(song),
                        () -> timer.cancel(), () -> timer.start()));
            }
        }

        if (mPageAdapter == null) {
            mPageAdapter = new PagerIndicatorAdapter(getChildFragmentManager(), fragments);

            viewPagerIndicator.setAdapter(mPageAdapter);

            viewPagerIndicator.setCurrentItem(0, false);

            setupViewPager();

        } else
            mPageAdapter.setNewFragments(fragments);

    }

    /**
     * Makes the page dots visible, starts auto-advance, and links touch and page changes to the
     * timer and the dots.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViewPager() {
        pageIndicatorView.setVisibility(View.VISIBLE);

        setupAutoPager();

        // A press cancels the countdown and a release restarts it from the full 3 seconds, so the
        // pager never jumps while a finger is down. Returning false lets the pager still handle
        // the swipe.
        viewPagerIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        timer.cancel();
                        break;
                    case MotionEvent.ACTION_UP:
                        timer.start();
                        break;
                }
                return false;
            }

        });

        // On swiping the viewpager
        viewPagerIndicator.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the pager position to one of 6 dots; for example, position 7 lights dot 1.
                pageIndicatorView.setSelection(i % 6);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Signed-in users get the holder hidden and a request for the first 5 continue items, sent
     * with the access token. Signed-out users get the holder shown, with both the list and its
     * placeholder hidden.
     */
    private void setupListContinue() {
        if (preferenceHelper.getSignin() != 0) {
            layout_holder_continue.setVisibility(View.GONE);
            getContinueHelper = new GetListSongHelper(onPreContinue, onPostContinue);
            getContinueHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(),
                    "https://video-api.example/api/Songs/continue?limit=%d&skip=%d&video_type=%s&access_token=%s",
                    5, 0, "PiPop_Anime", accessToken));
        } else {
            layout_holder_continue.setVisibility(View.VISIBLE);

            rv_anime_continue.setVisibility(View.GONE);
            place_holder_anime_continue.setVisibility(View.GONE);
        }
    }

    /**
     * Null result: no-connection box if offline, otherwise error. Null list: error. Empty list:
     * no-result, which may replay the cache. Non-empty list: cache it if the section has not
     * loaded yet, show it, and either build the two-column grid or hand the list to the existing
     * adapter. checkContinue is set only when the adapter is built, so after a sign-out resets it,
     * every later success writes the cache again.
     */
    private void setDataContinue(SongsJSONObject result) {
        if (result != null) {
            List<SongsJSONObject.Song> lstSong = result.getSong();
            if (lstSong != null) {
                if (!lstSong.isEmpty()) {
                    if (!checkContinue)
                        TypeVideoDB.saveDataType(new TypeVideoItem("anime_listContinue", new Gson().toJson(result)));

                    showHidePlaceholder(false, 4);

                    if (animeContinueAdapter == null) {
                        checkContinue = true;

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        rv_anime_continue.setLayoutManager(gridLayoutManager);
                        // The item callback spends a ticket through UseTicketFragment when the
                        // user has any. With no tickets it shows the unlimited dialog, whose
                        // confirm action switches MainActivity to the feed tab.
                        animeContinueAdapter = new AnimeContinueAdapter(getContext(), lstSong, accessToken, (token, videoType) -> {
                            if (preferenceHelper.getCountTicket() > 0) {
                                UseTicketFragment useTicketFragment = UseTicketFragment.Instance(0, token, videoType, null);
                                useTicketFragment.show(getChildFragmentManager(), useTicketFragment.getTag());
                            } else {
                                GlobalHelper.showDialogUnlimited(getActivity(), 0, () -> ((MainActivity) getActivity()).selectTabFeed(), () -> {
                                });
                            }
                        });
                        rv_anime_continue.setAdapter(animeContinueAdapter);
                    } else {
                        animeContinueAdapter.setNewData(lstSong);
                    }

                } else {
                    // show no result box
                    showNoResultPlaceholder(4);
                }
            } else {
                // show error box
                showErrorPlaceholder(4);
            }
        } else {
            // show no connection box

            if (!NetworkHelper.isNetWork(getContext())) {
                showNoConnectionPlaceholder(4);
            } else {
                showErrorPlaceholder(4);
            }

        }
    }

    /**
     * Requests the first 9 albums, with album type 2.
     */
    private void setupListAlbum() {

        getAlbumHelper = new GetAlbumHelper(albumOnPre, albumCallBack);
        getAlbumHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(),
                "http://video-api.example/api/albums/listAlbum?limit=%d&skip=%d&type_album=%d",
                9, 0, 2));
    }

    /**
     * A null list and an empty list are both treated as no result, unlike the song sections where
     * a null list counts as an error. A null response object goes to the network check.
     */
    private void setDataAlbum(AlbumJSONObject lstAlbums) {
        if (lstAlbums != null) {
            ArrayList<AlbumJSONObject.Datum> lstDatum = lstAlbums.getData();
            if (lstDatum != null && !lstDatum.isEmpty()) {
                if (!checkAlbum)
                    TypeVideoDB.saveDataType(new TypeVideoItem("anime_listAlbum", new Gson().toJson(lstAlbums)));

                showHidePlaceholder(false, 5);

                if (animeAlbumAdapter == null) {
                    checkAlbum = true;

                    animeAlbumAdapter = new AnimeAlbumAdapter(getContext(), lstDatum);
                    rv_anime_album.setAdapter(animeAlbumAdapter);
                    // Attached only when the adapter is first built, so a scroll snaps albums to
                    // the start edge and reloads do not attach a second snap helper.
                    GravityPagerSnapHelper startHelper = new GravityPagerSnapHelper(Gravity.START);
                    startHelper.attachToRecyclerView(rv_anime_album);

                } else {
                    animeAlbumAdapter.setNewData(lstDatum);
                }

            } else {
                // show no result box
                showNoResultPlaceholder(5);
            }
        } else {
            if (!NetworkHelper.isNetWork(getContext())) {
                showNoConnectionPlaceholder(5);
            } else {
                showErrorPlaceholder(5);
            }
        }
    }

    /**
     * requestedHotType is recorded before the request so setDataHot knows which filter the
     * response belongs to. Each request asks for 10 songs of the given type, starting at 0.
     */
    private void setupListAnimeHot(int type) {
        requestedHotType = type;
        getHotHelper = new GetListSongHelper(onPreHot, onPostHot);
        getHotHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(),
                "http://video-api.example/api/Songs/getTopViewVideoPerNew?video_type=%s&limit=%d&type=%d&skip=%d",
                "PiPop_Anime", 10, type, 0));
    }

    /**
     * Only week results (typeHot 0) are cached, so the hot fallback always replays the week list.
     * An empty list from any type other than 1 triggers one retry with type 1. For example, week
     * returns empty, the month request sets requestedHotType to 1, and if that is empty too the
     * no-result box appears. typeHot and the tab styles stay on week throughout.
     */
    private void setDataHot(SongsJSONObject result) {
        if (result != null) {
            List<SongsJSONObject.Song> lstSong = result.getSong();
            if (lstSong != null) {
                if (!lstSong.isEmpty()) {
                    // save db;
                    if (typeHot == 0 && !checkHot)
                        TypeVideoDB.saveDataType(new TypeVideoItem("anime_listHot", new Gson().toJson(result)));

                    showHidePlaceholder(false, 2);

                    if (animeHotAdapter == null) {

                        // The data is copied into songListHot, which the adapter and listeners
                        // share. Later reloads refill this list in place instead of building a new
                        // adapter.
                        songListHot = new ArrayList<>();
                        songListHot.addAll(lstSong);
                        imageHot = lstSong.get(0).getThumbnail();

                        checkHot = true;

                        animeHotAdapter = new AnimeHotAdapter(getContext(), songListHot, (index, fireBaseId) -> {
                            if (preferenceHelper.getCountTicket() > 0) {
                                UseTicketFragment useTicketFragment = UseTicketFragment.Instance(0, index, fireBaseId, null);
                                useTicketFragment.show(getChildFragmentManager(), useTicketFragment.getTag());
                            } else {
                                GlobalHelper.showDialogUnlimited(getActivity(), 0, () -> ((MainActivity) getActivity()).selectTabFeed(), () -> {
                                });
                            }
                        });

                        infiniteAdapter = InfiniteScrollAdapter.wrap(animeHotAdapter);

                        rv_anime_hot.setAdapter(infiniteAdapter);

                        // Item changes take 150 ms, and the centred item is scaled between 0.8 and
                        // 1.15 of its size as it moves.
                        rv_anime_hot.setItemTransitionTimeMillis(150);
                        rv_anime_hot.setItemTransformer(new ScaleTransformer.Builder()
                                .setMinScale(0.8f)
                                .setMaxScale(1.15f)
                                .build());

                        // The caption is set for the first song up front, because the listener
                        // below fires only when the centred item changes.
                        onItemChanged(songListHot.get(0));
                        rv_anime_hot.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                            @Override
                            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                                // The wrapped adapter position is converted back to a list index
                                // before the lookup, so the caption matches the real song.
                                int positionInDataSet = infiniteAdapter.getRealPosition(adapterPosition);
                                onItemChanged(songListHot.get(positionInDataSet));
                            }
                        });
                        rv_anime_hot.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                            @Override
                            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                                // During a drag, the parent is told not to intercept, so
                                // horizontal swipes reach the carousel instead of the surrounding
                                // scroll or refresh container. Returning false leaves normal
                                // handling in place.
                                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }

                            @Override
                            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                            }

                            @Override
                            public void onRequestDisallowInterceptTouchEvent(boolean b) {
                            }
                        });
                    } else {
                        // The list is refilled in place and the wrapped adapter is notified,
                        // keeping the InfiniteScrollAdapter and the listeners valid.
                        songListHot.clear();
                        songListHot.addAll(lstSong);
                        animeHotAdapter.notifyDataSetChanged();
                    }

                } else if (requestedHotType != 1) {
                    setupListAnimeHot(1);
                } else {
                    showNoResultPlaceholder(2);
                }
            } else {
                showErrorPlaceholder(2);
            }
        } else {
            if (!NetworkHelper.isNetWork(getContext())) {
                showNoConnectionPlaceholder(2);
            } else {
                showErrorPlaceholder(2);
            }
        }
    }

    /**
     * The main title goes in tv_name_ja. With language_code "vn" the subtitle is the Vietnamese
     * name, or empty when that is null. Otherwise the English name is used when it is non-blank,
     * falling back to getNameRo, or empty when both are missing.
     */
    private void onItemChanged(SongsJSONObject.Song item) {
        tv_name_ja.setText(item.getName());
        if (language_code.equals("vn")) {
            tv_name_sub.setText(item.getNameVn() != null ? item.getNameVn() : "");
        } else {
            if (item.getNameEn() != null && item.getNameEn().trim().length() != 0) {
                tv_name_sub.setText(item.getNameEn());
            } else {
                tv_name_sub.setText(item.getNameRo() != null ? item.getNameRo() : "");
            }
        }

    }

    /**
     * Requests the 10 newest anime videos, starting at 0.
     */
    private void setupListAnimeNew() {
        getNewHelper = new GetListSongHelper(onPreNew, onPostNew);
        getNewHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(),
                "http://video-api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=%s",
                10, 0, "PiPop_Anime"));
    }

    /**
     * Same outcome rules as setDataContinue. The adapter is built once with the same
     * ticket-or-dialog click handling, and later data goes through setDataNew on the existing
     * adapter.
     */
    private void setDataNew(SongsJSONObject result) {
        if (result != null) {
            List<SongsJSONObject.Song> lstSong = result.getSong();
            if (lstSong != null) {
                if (!lstSong.isEmpty()) {
                    if (!checkNew)
                        TypeVideoDB.saveDataType(new TypeVideoItem("anime_listNew", new Gson().toJson(result)));

                    showHidePlaceholder(false, 3);

                    if (animeNewAdapter == null) {
                        checkNew = true;

                        animeNewAdapter = new AnimeNewAdapter(getContext(), lstSong, (index, fireBaseId) -> {
                            if (preferenceHelper.getCountTicket() > 0) {
                                UseTicketFragment useTicketFragment = UseTicketFragment.Instance(0, index, fireBaseId, null);
                                useTicketFragment.show(getChildFragmentManager(), useTicketFragment.getTag());
                            } else {
                                GlobalHelper.showDialogUnlimited(getActivity(), 0, () -> ((MainActivity) getActivity()).selectTabFeed(), () -> {
                                });
                            }
                        });
                        rv_anime_new.setAdapter(animeNewAdapter);
                    } else {
                        animeNewAdapter.setDataNew(lstSong);
                    }

                } else {
                    // show no result box
                    showNoResultPlaceholder(3);
                }
            } else {
                // show error box
                showErrorPlaceholder(3);
            }
        } else {
            // show no connection box
            if (!NetworkHelper.isNetWork(getContext())) {
                showNoConnectionPlaceholder(3);
            } else {
                showErrorPlaceholder(3);
            }
        }
    }

    /**
     * show=true hides the section's content and shows its placeholder, and false does the reverse.
     * Every call stops the refresh spinner, so whichever section finishes first ends the spinner
     * even while others are still loading. Codes outside 1 to 5 only stop the spinner.
     */
    private void showHidePlaceholder(Boolean show, int type) {
        // 1: indicator
        // 2: hot
        // 3: new
        // 4: continue
        // 5: album
        swipeRefresh.setRefreshing(false);
        if (type == 1) {
            viewPagerIndicator.setVisibility(show ? View.GONE : View.VISIBLE);
            place_holder_anime_random.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (type == 2) {
            layout_anime_hot.setVisibility(show ? View.GONE : View.VISIBLE);
            place_holder_anime_hot.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (type == 3) {
            rv_anime_new.setVisibility(show ? View.GONE : View.VISIBLE);
            place_holder_anime_new.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (type == 4) {
            rv_anime_continue.setVisibility(show ? View.GONE : View.VISIBLE);
            place_holder_anime_continue.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (type == 5) {
            rv_anime_album.setVisibility(show ? View.GONE : View.VISIBLE);
            place_holder_anime_album.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the loading image and text, but only while that section has never shown data, so
     * refreshes keep existing content visible.
     */
    private void showLoadingPlaceholder(int type) {
        // 1: indicator
        // 2: hot
        // 3: new
        // 4: continue
        // 5: album
        if (type == 1 && !checkRandom) {
            place_holder_img_anime_random.setImageDrawable(drawableImgLoading);
            tv_place_holder_anime_random.setText(loading);
            showHidePlaceholder(true, type);

        } else if (type == 2 && !checkHot) {
            place_holder_img_anime_hot.setImageDrawable(drawableImgLoading);
            tv_place_holder_anime_hot.setText(loading);
            showHidePlaceholder(true, type);
        } else if (type == 3 && !checkNew) {
            place_holder_img_anime_new.setImageDrawable(drawableImgLoading);
            tv_place_holder_anime_new.setText(loading);
            showHidePlaceholder(true, type);
        } else if (type == 4 && !checkContinue) {
            place_holder_img_anime_continue.setImageDrawable(drawableImgLoading);
            tv_place_holder_anime_continue.setText(loading);
            showHidePlaceholder(true, type);
        } else if (type == 5 && !checkAlbum) {
            place_holder_img_anime_album.setImageDrawable(drawableImgLoading);
            tv_place_holder_anime_album.setText(loading);
            showHidePlaceholder(true, type);
        }
    }

    /**
     * Applies only before the section has data. If a cached copy exists, it is parsed and sent
     * through the section's setData method. Otherwise the error image and the list-loading error
     * text are shown. The continue cache must also be non-empty, because sign-out stores an empty
     * string under that key.
     */
    private void showErrorPlaceholder(int type) {
        // 1: indicator
        // 2: hot
        // 3: new
        // 4: continue
        // 5: album
        if (type == 1 && !checkRandom) {
            if (TypeVideoDB.checkExistDataType("anime_indicator")) {
                SongsJSONObject indicator = new Gson().fromJson(TypeVideoDB.loadDataType("anime_indicator"), SongsJSONObject.class);
                setDataIndicator(indicator);
            } else {
                place_holder_img_anime_random.setImageDrawable(drawableImgError);
                tv_place_holder_anime_random.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        } else if (type == 2 && !checkHot) {
            if (TypeVideoDB.checkExistDataType("anime_listHot")) {
                SongsJSONObject listHot = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listHot"), SongsJSONObject.class);
                setDataHot(listHot);
            } else {
                place_holder_img_anime_hot.setImageDrawable(drawableImgError);
                tv_place_holder_anime_hot.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        } else if (type == 3 && !checkNew) {
            if (TypeVideoDB.checkExistDataType("anime_listNew")) {
                SongsJSONObject listNew = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listNew"), SongsJSONObject.class);
                setDataNew(listNew);
            } else {
                place_holder_img_anime_new.setImageDrawable(drawableImgError);
                tv_place_holder_anime_new.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        } else if (type == 4 && !checkContinue) {
            if (TypeVideoDB.checkExistDataType("anime_listContinue") && TypeVideoDB.loadDataType("anime_listContinue").length() > 0) {
                SongsJSONObject listContinue = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listContinue"), SongsJSONObject.class);
                setDataContinue(listContinue);
            } else {
                place_holder_img_anime_continue.setImageDrawable(drawableImgError);
                tv_place_holder_anime_continue.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        } else if (type == 5 && !checkAlbum) {
            if (TypeVideoDB.checkExistDataType("anime_listAlbum")) {
                AlbumJSONObject listAlbum = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listAlbum"), AlbumJSONObject.class);
                setDataAlbum(listAlbum);
            } else {
                place_holder_img_anime_album.setImageDrawable(drawableImgError);
                tv_place_holder_anime_album.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        }
    }

    /**
     * Same cache-first rule as showErrorPlaceholder, but with the no-result image. Continue uses
     * the no-history text, while the other sections reuse the loading error text.
     */
    private void showNoResultPlaceholder(int type) {
        // 1: indicator
        // 2: hot
        // 3: new
        // 4: continue
        // 5: album
        if (type == 1 && !checkRandom) {
            if (TypeVideoDB.checkExistDataType("anime_indicator")) {
                SongsJSONObject indicator = new Gson().fromJson(TypeVideoDB.loadDataType("anime_indicator"), SongsJSONObject.class);
                setDataIndicator(indicator);
            } else {
                place_holder_img_anime_random.setImageDrawable(drawableImgNoResult);
                tv_place_holder_anime_random.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        } else if (type == 2 && !checkHot) {
            if (TypeVideoDB.checkExistDataType("anime_listHot")) {
                SongsJSONObject listHot = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listHot"), SongsJSONObject.class);
                setDataHot(listHot);
            } else {
                place_holder_img_anime_hot.setImageDrawable(drawableImgNoResult);
                tv_place_holder_anime_hot.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        } else if (type == 3 && !checkNew) {
            if (TypeVideoDB.checkExistDataType("anime_listNew")) {
                SongsJSONObject listNew = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listNew"), SongsJSONObject.class);
                setDataNew(listNew);
            } else {
                place_holder_img_anime_new.setImageDrawable(drawableImgNoResult);
                tv_place_holder_anime_new.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        } else if (type == 4 && !checkContinue) {
            if (TypeVideoDB.checkExistDataType("anime_listContinue") && TypeVideoDB.loadDataType("anime_listContinue").length() > 0) {
                SongsJSONObject listContinue = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listContinue"), SongsJSONObject.class);
                setDataContinue(listContinue);
            } else {
                place_holder_img_anime_continue.setImageDrawable(drawableImgNoResult);
                tv_place_holder_anime_continue.setText(no_history);
                showHidePlaceholder(true, type);
            }
        } else if (type == 5 && !checkAlbum) {
            if (TypeVideoDB.checkExistDataType("anime_listAlbum")) {
                AlbumJSONObject listAlbum = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listAlbum"), AlbumJSONObject.class);
                setDataAlbum(listAlbum);
            } else {
                place_holder_img_anime_album.setImageDrawable(drawableImgNoResult);
                tv_place_holder_anime_album.setText(loadingError);
                showHidePlaceholder(true, type);
            }
        }
    }

    /**
     * Same cache-first rule again, but with the no-connection image and text. It is reached when a
     * response is null and the device reports no network.
     */
    private void showNoConnectionPlaceholder(int type) {
        // 1: indicator
        // 2: hot
        // 3: new
        // 4: continue
        // 5: album
        if (type == 1 && !checkRandom) {
            if (TypeVideoDB.checkExistDataType("anime_indicator")) {
                SongsJSONObject indicator = new Gson().fromJson(TypeVideoDB.loadDataType("anime_indicator"), SongsJSONObject.class);
                setDataIndicator(indicator);
            } else {
                place_holder_img_anime_random.setImageDrawable(drawableImgNoConnection);
                tv_place_holder_anime_random.setText(noConnection);
                showHidePlaceholder(true, type);
            }
        } else if (type == 2 && !checkHot) {
            if (TypeVideoDB.checkExistDataType("anime_listHot")) {
                SongsJSONObject listHot = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listHot"), SongsJSONObject.class);
                setDataHot(listHot);
            } else {
                place_holder_img_anime_hot.setImageDrawable(drawableImgNoConnection);
                tv_place_holder_anime_hot.setText(noConnection);
                showHidePlaceholder(true, type);
            }
        } else if (type == 3 && !checkNew) {
            if (TypeVideoDB.checkExistDataType("anime_listNew")) {
                SongsJSONObject listNew = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listNew"), SongsJSONObject.class);
                setDataNew(listNew);
            } else {
                place_holder_img_anime_new.setImageDrawable(drawableImgNoConnection);
                tv_place_holder_anime_new.setText(noConnection);
                showHidePlaceholder(true, type);
            }
        } else if (type == 4 && !checkContinue) {
            if (TypeVideoDB.checkExistDataType("anime_listContinue") && TypeVideoDB.loadDataType("anime_listContinue").length() > 0) {
                SongsJSONObject listContinue = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listContinue"), SongsJSONObject.class);
                setDataContinue(listContinue);
            } else {
                place_holder_img_anime_continue.setImageDrawable(drawableImgNoConnection);
                tv_place_holder_anime_continue.setText(noConnection);
                showHidePlaceholder(true, type);
            }
        } else if (type == 5 && !checkAlbum) {
            if (TypeVideoDB.checkExistDataType("anime_listAlbum")) {
                AlbumJSONObject listAlbum = new Gson().fromJson(TypeVideoDB.loadDataType("anime_listAlbum"), AlbumJSONObject.class);
                setDataAlbum(listAlbum);
            } else {
                place_holder_img_anime_album.setImageDrawable(drawableImgNoConnection);
                tv_place_holder_anime_album.setText(noConnection);
                showHidePlaceholder(true, type);
            }
        }
    }

    /**
     * ButterKnife routes clicks on all listed views here. Most branches run their action in the
     * callback of a short scale animation, so the action happens after the press effect.
     */
    @OnClick({R.id.btn_signin,
            R.id.place_holder_anime_hot, R.id.place_holder_anime_new, R.id.place_holder_anime_continue, R.id.place_holder_anime_album,
            R.id.layout_ripplepulse, R.id.btn_seen_more_anime_hot,
            R.id.tv_week, R.id.tv_month, R.id.tv_all
    })
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_seen_more_anime_hot:
                AnimationHelper.ScaleAnimation(btn_seen_more_anime_hot, new VoidCallback() {
                    @Override
                    public void execute() {
                        // The request URL is passed as an unformatted template, together with the
                        // video type and the current filter as a string, so the opened screen
                        // fills in the placeholders and pages the same hot list. imageHot may be
                        // null if hot data never loaded.
                        Intent intent = new Intent(getContext(), SeenMoreAlbumActivity.class);
                        intent.putExtra("TITLE", anime_hot);
                        intent.putExtra("URL", "http://video-api.example/api/Songs/getTopViewVideoPerNew?video_type=%s&limit=%d&type=%d&skip=%d");
                        intent.putExtra("VIDEO_TYPE", "PiPop_Anime");
                        intent.putExtra("PARAM", String.valueOf(typeHot));
                        intent.putExtra("IMAGE", imageHot);
                        if (getContext() != null) {
                            getContext().startActivity(intent);
                        }
                    }
                }, 0.96f);
                break;
            case R.id.btn_signin: {
                AnimationHelper.ScaleAnimation(btn_signin, new VoidCallback() {
                    @Override
                    public void execute() {
                        // Switching to the account tab is done only when the host is MainActivity,
                        // which keeps the cast from failing under another host.
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).selectTabAccount(1);
                        }
                    }
                }, 0.96f);
                break;
            }
            case R.id.layout_ripplepulse:
                AnimationHelper.ScaleAnimation(layout_ripplepulse, new VoidCallback() {
                    @Override
                    public void execute() {
                        // Premium users get a request for 2 recommended videos, and onPost opens
                        // the first. Everyone else sees the unlimited dialog in mode 3, whose
                        // confirm action switches to the feed tab.
                        if (preferenceHelper.isPremium()) {
                            new GetListSongHelper(onPre, onPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(),
                                    "http://video-api.example/api/Songs/recommend?limit=%d&video_type=%s",
                                    2, "PiPop_Anime"));
                        } else if (getActivity() != null) {
                            GlobalHelper.showDialogUnlimited(getActivity(), 3, () -> ((MainActivity) getActivity()).selectTabFeed(), () -> {
                            });
                        }
                    }
                }, 0.90f);
                break;
            // A tap on any section's placeholder simply re-runs that section's request, which
            // serves as retry.
            case R.id.place_holder_anime_continue:
                setupListContinue();
                break;
            case R.id.place_holder_anime_new:
                setupListAnimeNew();
                break;
            case R.id.place_holder_anime_hot:
                setupListAnimeHot(typeHot);
                break;
            case R.id.place_holder_anime_album:
                setupListAlbum();
                break;

            case R.id.tv_all:
                // Tapping the filter that is already selected does nothing. Otherwise setStyleText
                // has to run while typeHot still holds the old value, so the old tab is cleared
                // before typeHot is updated and the hot list reloads.
                if (this.typeHot != 2)
                    AnimationHelper.ScaleAnimation(tv_all, new VoidCallback() {
                        @Override
                        public void execute() {
                            setStyleText(typeHot, 2);
                            typeHot = 2;
                            setupListAnimeHot(typeHot);
                        }
                    }, 0.96f);
                break;
            case R.id.tv_month:

                if (this.typeHot != 1)
                    AnimationHelper.ScaleAnimation(tv_month, new VoidCallback() {
                        @Override
                        public void execute() {
                            setStyleText(typeHot, 1);
                            typeHot = 1;
                            setupListAnimeHot(typeHot);
                        }
                    }, 0.96f);

                break;
            case R.id.tv_week:
                if (this.typeHot != 0)

                    AnimationHelper.ScaleAnimation(tv_week, new VoidCallback() {
                        @Override
                        public void execute() {
                            setStyleText(typeHot, 0);
                            typeHot = 0;
                            setupListAnimeHot(typeHot);
                        }
                    }, 0.96f);

                break;
            default:
                break;
        }
    }

    /**
     * Colors come from theme attributes, with the bound color resources as fallback. The old tab
     * goes back to regular gray 14sp, and the new tab becomes bold black 16sp. Values outside 0 to
     * 2 are ignored in either switch.
     */
    private void setStyleText(int oldType, int newType) {
        int _colorTextGray = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clTextGray, colorTextGray);
        int _colorBlack = GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorBlack);

        switch (oldType) {
            case 0:
                tv_week.setTypeface(Typeface.DEFAULT);
                tv_week.setTextColor(_colorTextGray);
                tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case 1:
                tv_month.setTypeface(Typeface.DEFAULT);
                tv_month.setTextColor(_colorTextGray);
                tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case 2:
                tv_all.setTypeface(Typeface.DEFAULT);
                tv_all.setTextColor(_colorTextGray);
                tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            default:
                break;
        }

        switch (newType) {
            case 0:
                tv_week.setTypeface(Typeface.DEFAULT_BOLD);
                tv_week.setTextColor(_colorBlack);
                tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case 1:
                tv_month.setTypeface(Typeface.DEFAULT_BOLD);
                tv_month.setTextColor(_colorBlack);
                tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case 2:
                tv_all.setTypeface(Typeface.DEFAULT_BOLD);
                tv_all.setTextColor(_colorBlack);
                tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            default:
                break;
        }

    }


    /**
     * A non-null song list counts as success even when empty: it is cached if not cached yet, the
     * pager is shown, checkRandom is set and the pages are built. A null result or null list goes
     * to the error box when the network is up, and to the no-connection box otherwise, each
     * replaying the cached indicator if present.
     */
    private void setDataIndicator(SongsJSONObject result) {
        if (result != null && result.getSong() != null) {

            if (!checkRandom) {
                TypeVideoDB.saveDataType(new TypeVideoItem("anime_indicator", new Gson().toJson(result)));
            }

            showHidePlaceholder(false, 1);

            checkRandom = true;
            setDataIndicator(result.getSong());

        } else {
            if (NetworkHelper.isNetWork(getContext())) {
                showErrorPlaceholder(1);
            } else {
                showNoConnectionPlaceholder(1);
            }
        }
    }

    /**
     * When a song is added to anime continue-watching elsewhere, it is pushed into the visible
     * grid with limit 5, the same count as the continue request. The event is ignored if the grid
     * has not been built yet.
     */
    @Override
    public void onVideosEvent(EventVideosHelper event) {
        super.onVideosEvent(event);
        switch (event.getStateChange()) {
            case ADD_TO_CONTINUE_ANIME:
                if (animeContinueAdapter != null) {
                    animeContinueAdapter.addDataToContinue(event.getSong(), 5);
                }
                break;
        }
    }

    /**
     * Stops the auto-advance timer and cancels every pending section request with interruption, so
     * no post callback touches views after the fragment is gone. Each field holds only the latest
     * helper of its section.
     */
    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();
        if (getListSongHelper != null) {
            getListSongHelper.cancel(true);
        }
        if (getAlbumHelper != null) {
            getAlbumHelper.cancel(true);
        }
        if (getContinueHelper != null) {
            getContinueHelper.cancel(true);
        }
        if (getNewHelper != null) {
            getNewHelper.cancel(true);
        }
        if (getHotHelper != null) {
            getHotHelper.cancel(true);
        }
        super.onDestroy();
    }


    /**
     * A 3-second countdown whose ticks are ignored. On finish it reads the current page, moves one
     * forward and wraps 6 back to 0; for example, page 5 becomes 6 and then 0. It then restarts
     * itself, forming a loop that only cancel, through a touch, a page's callback or onDestroy,
     * interrupts.
     */
    private void setupAutoPager() {
        timer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                currentPage = getCurrentIndicatorViewPager();
                currentPage++;
                if (currentPage == 6) {
                    currentPage = 0;
                }
                try {
                    // An OutOfMemoryError from changing pages is logged and skipped, so the timer
                    // still restarts below.
                    viewPagerIndicator.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError error) {
                    Log.e("error", "OutOfMemoryError");
                }
                timer.start();
            }
        };
        timer.start();
    }

    /**
     * Reads the pager's current index so each tick starts from where a user swipe left the pager,
     * not from a stale counter.
     */
    private synchronized int getCurrentIndicatorViewPager() {
        return viewPagerIndicator.getCurrentItem();
    }

    /**
     * On sign-in the token is read again before the continue list reloads, since that request
     * carries the token. On sign-out the token is cleared and checkContinue is reset so
     * placeholders work again. The section switches to its signed-out view, and the cached
     * continue JSON is overwritten with an empty string, which the fallbacks treat as having no
     * cache.
     */
    @Override
    public void onSigninEvent(EventSigninHelper eventSigninHelper) {
        super.onSigninEvent(eventSigninHelper);
        switch (eventSigninHelper.getStateChange()) {
            case SIGNIN:
                checkSigInAndGetAcessToken();
                setupListContinue();
                break;
            case SIGNOUT:
                accessToken = "";
                checkContinue = false;
                setupListContinue();
                TypeVideoDB.saveDataType(new TypeVideoItem("anime_listContinue", ""));
                break;
        }
    }

    /**
     * The only entry point that starts loading. Each call runs initUi again, firing all five
     * requests and registering the refresh listener anew, and it must come after onViewCreated has
     * bound the views.
     */
    public void setSelected() {
        initUi();
    }
}
