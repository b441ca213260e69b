/*
 * Shows one album, chart, category or saved playlist as a scrolling list of songs under a backdrop
 * image and a banner ad. Intent extras decide the mode: a saved playlist is read from the local
 * database and shown in a two-column grid with no paging. Any other source is fetched over the
 * network in pages of 20 through GetListSongHelper tasks, whose pre and post callbacks switch a
 * placeholder between loading, empty, error and offline states. The first result builds the
 * adapter and later results reuse it, and the play-all button opens the first song in the detail
 * screen.
 */
package com.belmevex.pikasmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.ChartMoreAdapter;
import com.belmevex.pikasmart.adapter.MoreVideoAdapter;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.OnLoadMoreListener;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SeenMoreAlbumActivity extends BaseActivity implements BannerEvent{

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;
    @BindView(R.id.iv_backdrop)
    ImageView iv_backdrop;
    @BindView(R.id.fab_playall)
    FloatingActionButton fab_playall;

    @BindColor(R.color.colorBlack)
    int colorBlack;

    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindColor(R.color.colorGray)
    int colorGray;

    @BindDrawable(R.drawable.ic_search_white)
    Drawable ic_search_white;

    @BindDrawable(R.drawable.ic_playlist_play_orange)
    Drawable imageDefault;

    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;

    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;

    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;

    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;

    @BindString(R.string.loading)
    String loading;

    @BindString(R.string.empty)
    String empty;

    @BindString(R.string.no_connect)
    String noConnection;

    @BindString(R.string.something_wrong)
    String something_wrong;

    @BindString(R.string.no_image)
    String thumbnailNull;

    @BindView(R.id.content)
    FrameLayout content;

    @BindView(R.id.adView)
    LinearLayout containerAdView;

    /**
     * Created once by the first successful load and reset to null by a placeholder tap, so the
     * next result builds a fresh adapter instead of refilling the old one.
     */
    private MoreVideoAdapter adapter;

    private String title = "";
    private String param = "";
    private String url = "";
    private String video_type = "";
    private String image = "";
    /**
     * Request for the first page, built by getUrl; it stays null for the chart and playlist modes,
     * which build their requests in other places.
     */
    private String request_url;
    /**
     * Set only in playlist mode, where the URL extra carries the playlist id instead of an
     * address.
     */
    private int playlistID;
    /**
     * Becomes true once an adapter has been built from network data, and from then on it stops the
     * loading placeholder from covering the list when a later request starts.
     */
    private boolean checkLoaded = false;
    /**
     * Declared here but not read anywhere in this class.
     */
    private final int CODE_PREMIUM = 10;
    private AlertDialog dialogPremium;
    /**
     * The same list object is given to the adapter, so later loads clear it or append to it in
     * place and then notify the adapter instead of replacing it.
     */
    private ArrayList<SongsJSONObject.Song> list_songs;
    private PreferenceHelper preferenceHelper;
    private GetListSongHelper getListSongHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences are read before super.onCreate so that the saved light or dark theme is
        // applied before any view is inflated.
        preferenceHelper = new PreferenceHelper (getApplicationContext(), "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seen_more_album);
        GlobalHelper.transparentStatusAndNavigation(this);
        // Binding has to follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        // Extras must be read before getUrl, which formats the url, param and video_type values
        // taken from them.
        getDataFromIntent();
        // In playlist mode the URL extra is a numeric id, not a format template, so no request URL
        // is built.
        if (!param.equals("Playlist")) {
            getUrl();
        }
        initUI();

        AdsmodBanner ads = new AdsmodBanner(this);
        // The ad container is drawn in a software layer.
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ads.createBanner(containerAdView, false);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("TITLE");
            url = intent.getStringExtra("URL");
            // A missing PARAM becomes an empty string so the many param.equals checks below never
            // run on null.
            param = intent.getStringExtra("PARAM") != null ? intent.getStringExtra("PARAM") : "";
            video_type = intent.getStringExtra("VIDEO_TYPE");
            image = intent.getStringExtra("IMAGE");

            if (param.equals("Playlist")) {
                // Example: URL extra "12" with PARAM "Playlist" gives playlistID 12, later passed
                // to TypeVideoDB.
                playlistID = Integer.parseInt(url);
            }

            if (title != null && !title.isEmpty()) {
                trackerEvent("Clicked", title);
            }
        }
    }

    @Override
    public void updateContentViewWithBanner (int height) {
        // Called with the banner height to push the content up above the ad, and called with 0
        // when ads are removed.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) content.getLayoutParams();
        params.setMargins(0, 0, 0, height);
        content.setLayoutParams(params);
    }

    private void getUrl() {
        // Chart mode is skipped because loadListVideo builds its own chart request.
        if (!param.equals("chart")) {
            // The url is a format template, and the substrings it contains decide the order of
            // arguments. Page size is always 20 and the skip offset is 0 for the first page. For
            // example, a url containing "listnew" gets (20, 0, video_type), while album and
            // translation lists take param as an integer first.
            if (url.contains("listTranslate") || url.contains("listSongInAlbum")) {
                request_url = String.format(url, Integer.parseInt(param), 20, 0);
            } else {
                if (url.contains("listnew") || url.contains("listpopular")) {
                    request_url = String.format(url, 20, 0, video_type);
                } else {
                    if (url.contains("continue")) {
                        request_url = String.format(url, 20, 0, video_type, param);
                    } else {
                        if (url.contains("getTopViewVideoPerNew")) {
                            // For this endpoint param holds a numeric type (0 or 1 in the retry
                            // logic below), placed between the limit and the skip.
                            request_url = String.format(url, video_type, 20, Integer.parseInt(param), 0);
                        } else {
                            // Any url not matched above takes limit, skip and then param as a
                            // string.
                            request_url = String.format(url, 20, 0, param);
                        }
                    }
                }
            }
        }
    }

    private void initUI() {

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle(title);

        // Every mode except the saved playlist loads the backdrop from the IMAGE extra. A fixed
        // non-empty string replaces a null or empty value, so Picasso is never given an empty path
        // and the placeholder shows instead.
        if (!param.equals("Playlist")) {
            Picasso.get()
                .load((image != null && !image.isEmpty()) ? image : "abc")
                    .placeholder(R.drawable.img_loading)
                    .into(iv_backdrop);
        } else {
            // A playlist whose image equals the localized "no image" text gets the default
            // playlist icon tinted gray on a light gray background, and no download is attempted.
            if (image.equals(thumbnailNull)) {
                imageDefault.setColorFilter(colorGray, PorterDuff.Mode.SRC_ATOP);
                iv_backdrop.setBackgroundColor (Color.parseColor ("#cacaca"));
                iv_backdrop.setImageDrawable(imageDefault);
            } else {
                Picasso.get()
                        .load((image != null && !image.isEmpty()) ? image : "abc")
                        .placeholder(R.drawable.img_loading)
                        .into(iv_backdrop);
            }
        }

        setupRecyclerView();

        // Network modes get item animations and an async load. A playlist loads synchronously from
        // the database.
        if (!param.equals("Playlist")) {
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            loadListVideo();
        } else {
            loadPlaylist();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seen_more_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setIcon(ic_search_white);
        return true;
    }

    private void setupRecyclerView() {
        // This linear layout is a default; createAndSetAdapter and loadPlaylist later replace it
        // with a grid for most sources.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
    }

    @SuppressLint("DefaultLocale")
    private void loadListVideo() {

        // When offline, no request is started and the no-connection placeholder stays until the
        // user taps it to retry.
        if (!NetworkHelper.isNetWork(getApplicationContext())) {
            showNoConnectionPlaceholder();
        } else {
            if (param.equals("chart")) {
                getListSongHelper = new GetListSongHelper(onPreExecute, onPostExecute);
                // Chart mode always requests the first 20 top-viewed items of one fixed video type
                // with type 0, and request_url is not used.
                getListSongHelper.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        String.format(Locale.getDefault(),"http://video-app.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d", "PiPop_Music", 20, 0, 0)
                );
            } else {
                getListSongHelper = new GetListSongHelper(onPreExecute, onPostExecute);
                getListSongHelper.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        request_url
                );
            }
        }
    }

    private void loadPlaylist() {
        // The playlist is stored as a JSON array of songs and turned back into a list with Gson
        // using a TypeToken.
        String playlistJson = TypeVideoDB.loadDataPlaylist(playlistID);
        Type listType = new TypeToken<ArrayList<SongsJSONObject.Song>>() {}.getType();
        list_songs = new Gson().fromJson(playlistJson, listType);
        // A missing record and an empty array both end in the empty placeholder.
        if (list_songs == null || list_songs.size() == 0) {
            showEmptyPlaylistPLaceHolder();
        } else {
            fab_playall.setVisibility(View.VISIBLE);
            // Clicking a song either spends a ticket through UseTicketFragment when the user has
            // one, or offers the purchase screen in a dialog.
            adapter = new MoreVideoAdapter(this, list_songs, mRecyclerView, url, param, clickTypeHot, (itemSong, position) -> {
                if (preferenceHelper.getCountTicket() > 0) {
                    UseTicketFragment fragment = UseTicketFragment.Instance(0, itemSong, position, null);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                } else
                    GlobalHelper.showDialogUnlimited(this, 0,
                            () -> startActivity(new Intent(this, PurchaseActivity.class)), () -> {});
            });
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            // The grid has 2 columns: view type 0 fills a whole row, and view type 1 fills half of
            // one.
            layoutManager.setSpanSizeLookup (new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize (int position) {
                    switch (adapter.getItemViewType (position)) {
                        case 0:
                            return 2; //full width
                        case 1:
                            return 1; //one column
                        default:
                            return -1;
                    }
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
            // swapAdapter with true discards recycled views held for the previous adapter.
            mRecyclerView.swapAdapter(adapter, true);
            showHidePlaceholder(false);
        }
    }

    /**
     * The list and play-all button are always shown or hidden together, opposite to the
     * placeholder.
     */
    private void showHidePlaceholder(Boolean showed) {
        mRecyclerView.setVisibility(showed ? View.GONE : View.VISIBLE);
        fab_playall.setVisibility(showed ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(showed ? View.VISIBLE : View.GONE);
    }

    private void showLoadingPlaceholder() {
        // This is skipped after the first successful load, so refreshes such as a type change keep
        // the current list on screen while the new data arrives.
        if (!checkLoaded) {
            placeHolderImg.setVisibility(View.VISIBLE);
            placeHolderImg.setImageDrawable(drawableImgLoading);
            placeHolderTextView.setText(loading);
            showHidePlaceholder(true);
        }
    }

    private void showErrorPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgError);
        placeHolderTextView.setText(something_wrong);
        showHidePlaceholder(true);
    }

    private void showNoResultPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoResult);
        placeHolderTextView.setText(empty);
        showHidePlaceholder(true);
    }

    /**
     * Public, unlike the other placeholder methods, and gives the same image and text as the
     * no-result state, used when a saved playlist has no songs.
     */
    public void showEmptyPlaylistPLaceHolder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoResult);
        placeHolderTextView.setText(empty);
        showHidePlaceholder(true);
    }

    private void showNoConnectionPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoConnection);
        placeHolderTextView.setText(noConnection);
        showHidePlaceholder(true);
    }

    /**
     * Runs before each first-page request to show the loading state.
     */
    private VoidCallback onPreExecute = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder();
        }
    };

    /**
     * Handles every first-page result. A null response or a null song list shows the error state.
     * A non-empty list fills the adapter. An empty list either retries or shows no results.
     */
    private SongsCallback onPostExecute = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject songsJSONObject) {
            if (songsJSONObject != null) {
                List<SongsJSONObject.Song> songs = songsJSONObject.getSong();
                if ((songs) != null) {
                    if (!songs.isEmpty()) {
                        createAndSetAdapter(songs);
                        showHidePlaceholder(false);
                    } else {
                        // nothing for type 0, retry with type 1
                        if (url.contains("getTopViewVideoPerNew") && Integer.parseInt(param) == 0) {
                            // param is switched to "1" before the retry so that later load-more
                            // requests and adapter state use the same type as the data shown.
                            param = "1";
                            getListSongHelper = new GetListSongHelper(onPreExecute, onPostExecute);
                            getListSongHelper.executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    String.format(url, video_type, 20, 1, 0)
                            );
                        } else {
                            showNoResultPlaceholder();
                        }
                    }
                } else {
                    showErrorPlaceholder();
                }
            } else {
                showErrorPlaceholder();
            }
        }
    };


    private void createAndSetAdapter(List<SongsJSONObject.Song> songs) {
        // The first result builds the adapter and layout, and later results (retries or type
        // changes) only swap the list contents.
        if (adapter == null) {
            // This cannot happen from onPostExecute, which passes only non-empty lists, but it
            // guards other callers.
            if (songs.isEmpty()) {
                showNoResultPlaceholder();
            } else {
                checkLoaded = true;
                list_songs = new ArrayList<>();
                list_songs.addAll(songs);
                // Chart results use a simple linear ChartMoreAdapter without paging, and every
                // other source gets the paged two-column grid.
                if (this.param != null && !this.param.equals("chart")) {
                    adapter = new MoreVideoAdapter(this, list_songs, mRecyclerView, url, param, clickTypeHot, (itemSong, position) -> {
                        if (preferenceHelper.getCountTicket() > 0) {
                            UseTicketFragment fragment = UseTicketFragment.Instance(0, itemSong, position, null);
                            fragment.show(getSupportFragmentManager(), fragment.getTag());
                        } else
                            GlobalHelper.showDialogUnlimited(this, 0,
                                    () -> startActivity(new Intent(this, PurchaseActivity.class)), () -> {});
                    });
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                    layoutManager.setSpanSizeLookup (new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize (int position) {
                            switch (adapter.getItemViewType (position)) {
                                case 0:
                                    return 2; //full width
                                case 1:
                                    return 1; //one column
                                default:
                                    return -1;
                            }
                        }
                    });
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.swapAdapter(adapter, true);
                    adapter.setLoadMore(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Rebuilds the request with the same argument order as getUrl, but
                            // with skip set to adapter.getItemCount() - 1. For example, an item
                            // count of 21 requests the page starting at skip 20.
                            String url_load_album = (!url.contains("listTranslate") && !url.contains("listSongInAlbum")) ?
                                    (!url.contains("listnew") && !url.contains("listpopular") ?
                                            (url.contains("continue") ?
                                                    String.format(url, 20, (adapter.getItemCount() - 1), video_type, param) :
                                                    (url.contains("getTopViewVideoPerNew") ?
                                                            String.format(url, video_type, 20, Integer.parseInt(param), (adapter.getItemCount() - 1)) :
                                                    String.format(url, 20, (adapter.getItemCount() - 1), param))) :
                                            String.format(url, 20, (adapter.getItemCount() - 1), video_type)) :
                                    String.format(url, Integer.parseInt(param), 20, (adapter.getItemCount() - 1));

                            // Load-more uses its own callbacks, which append to the list instead
                            // of replacing it and show no placeholder.
                            getListSongHelper = new GetListSongHelper(onLoadMorePreExecute, onLoadMorePostExecute);
                            getListSongHelper.executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    url_load_album
                            );
                        }
                    });
                } else {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setAdapter(new ChartMoreAdapter(getApplicationContext(), list_songs, (itemSong, position) -> {
                        if (preferenceHelper.getCountTicket() > 0) {
                            UseTicketFragment fragment = UseTicketFragment.Instance(0, itemSong, position, null);
                            fragment.show(getSupportFragmentManager(), fragment.getTag());
                        } else
                            GlobalHelper.showDialogUnlimited(this, 0,
                                    () -> startActivity(new Intent(this, PurchaseActivity.class)), () -> {});
                    }));
                }
            }
        } else {
            // The list is refilled in place because the existing adapter still holds this same
            // list object.
            list_songs.clear();
            list_songs.addAll(songs);
            // The backdrop switches to the first new song's thumbnail, which is safe here because
            // callers only pass non-empty lists.
            String image_banner = songs.get(0).getThumbnail();

            Picasso.get().load((image_banner != null && !image_banner.isEmpty()) ? image_banner : "abc")
                .placeholder(R.drawable.img_loading)
                .fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        iv_backdrop.setAlpha(0f);
                        Picasso.get()
                                .load((image_banner != null && !image_banner.isEmpty()) ? image_banner : "abc")
                                .placeholder(R.drawable.img_loading)
                                .into(iv_backdrop);

                        iv_backdrop.animate().setDuration(500).alpha(1f).start();
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty on purpose so paging never replaces the list with the loading placeholder.
     */
    private VoidCallback onLoadMorePreExecute = new VoidCallback() {
        @Override
        public void execute() {

        }
    };

    /**
     * Appends each following page to the shared list. A null or empty response is ignored and no
     * placeholder is shown.
     */
    private SongsCallback onLoadMorePostExecute = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject songsObject) {
            if (songsObject != null) {
                ArrayList<SongsJSONObject.Song> songs = songsObject.getSong();
                if (songs != null) {
                    if (!songs.isEmpty() && adapter != null) {
                        SeenMoreAlbumActivity.this.list_songs.addAll(songs);
                        adapter.notifyDataSetChanged();
                        // setLoaded is called only when a full page of 20 arrived. A shorter page
                        // means the source has run out and the call is skipped.
                        if (songs.size() == 20) {
                            adapter.setLoaded();
                        }
                    }
                }
            }
        }
    };

    /**
     * Passed to MoreVideoAdapter and handled only for the top-view endpoint, where the clicked
     * position becomes the new type.
     */
    private ItemClickListener clickTypeHot = new ItemClickListener() {
        @Override
        public void itemClicked (int pos) {
            if (url.contains("getTopViewVideoPerNew")) {
                // The pending request is cancelled first so an older result cannot arrive after
                // the new type's result.
                if (getListSongHelper != null) getListSongHelper.cancel(true);
                param = String.valueOf(pos);
                // The adapter's loading flag is reset before the new first page loads.
                adapter.setLoaded();

                getListSongHelper = new GetListSongHelper(onPreExecute, onPostExecute);
                // The result goes through onPostExecute and, because the adapter already exists,
                // createAndSetAdapter replaces the list contents. checkLoaded keeps the loading
                // screen hidden during this.
                getListSongHelper.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        String.format(Locale.getDefault(),"http://video-app.example/api/Songs/getTopViewVideoPerNew?video_type=%s&limit=%d&type=%d&skip=%d", video_type, 20, Integer.parseInt(param), 0)
                );
            }
        }
    };

    @OnClick({R.id.place_holder, R.id.fab_playall})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.place_holder :
                // Tapping the placeholder retries. Clearing the adapter makes the next result
                // rebuild it from scratch, but a playlist is not reloaded.
                adapter = null;
                if (!param.equals("Playlist")) {
                    loadListVideo();
                }
                break;

            case R.id.fab_playall:
                // The press animation scales the button to 0.94 and runs the callback afterward.
                AnimationHelper.ScaleAnimation(fab_playall, new VoidCallback() {
                    @Override
                    public void execute() {
                        SongsJSONObject.Song song = list_songs.get(0);

                        if(song != null) {
                            // Only premium users can play the whole list. Others get the unlimited
                            // dialog, whose confirm action opens the purchase screen.
                            if (preferenceHelper.isPremium ()) {
                                Intent intent = new Intent(SeenMoreAlbumActivity.this, DetailVideoActivity.class);
                                intent.putExtra("TYPE", 1);
                                intent.putExtra("SONG", new Gson().toJson(song));
                                intent.putExtra("URL", url);
                                intent.putExtra("PARAM", param);
                                intent.putExtra("POSITION", 0);

                                // The detail screen gets "anime" only when the song's type is
                                // "anime" after trimming and lowercasing, and "music" for any
                                // other or null type.
                                if (song.getVideoType() != null && song.getVideoType().toLowerCase().trim().equals("anime")) {
                                    intent.putExtra("VIDEO_TYPE", "anime");
                                } else {
                                    intent.putExtra("VIDEO_TYPE", "music");
                                }

                                startActivity(intent);
                            } else
                                GlobalHelper.showDialogUnlimited(SeenMoreAlbumActivity.this, 3,
                                        () -> startActivity(new Intent(SeenMoreAlbumActivity.this, PurchaseActivity.class)),
                                        () -> {});
                        }
                    }
                }, 0.94f);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Both handled items still go on to super.onOptionsItemSelected, whose result is
            // returned.
            case android.R.id.home:onBackPressed();
            break;

            case R.id.action_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                trackerEvent("Clicked", "Search");
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onAdsmobEvent(AdsmobHelper ads) {
        super.onAdsmobEvent(ads);
        switch (ads.getState()) {
            // When ads are removed the banner is hidden and its bottom margin is cleared so the
            // content fills the space.
            case REMOVE_ADS:{
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
            } break;
        }
    }

    @Override
    protected void onDestroy() {
        // Any pending request is cancelled before teardown so its callbacks do not try to update
        // this screen's views afterward.
        if (getListSongHelper != null) getListSongHelper.cancel(true);
        super.onDestroy();
    }
}
