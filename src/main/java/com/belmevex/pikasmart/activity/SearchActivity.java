/*
 * Runs a video song search screen. Typing or submitting text in the toolbar search view calls
 * doSearch, which cancels any running request and checks the network. For an empty query it shows
 * saved history and tags; otherwise it starts a GetListSongHelper request on the thread pool. The
 * helper reports through onPreExecute, which shows the loading placeholder, and onPostExecute,
 * which fills a two-column grid or falls back to a recommendation request; scrolling the grid
 * fetches further pages through onPostLoadMore. type_search and querySearch hold the state of the
 * latest request and steer both callbacks and the placeholders, and tapping a result opens the
 * detail screen, a ticket dialog or a purchase prompt depending on premium status and ticket
 * count.
 */
package com.belmevex.pikasmart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.HistoryAdapter;
import com.belmevex.pikasmart.adapter.SearchVideoAdapter;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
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

/**
 * The activity is its own listener for query text, menu expansion, grid taps, banner events and
 * history row taps (itemClicked), so all search state stays in these fields.
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener, BaseQuickAdapter.OnItemClickListener, BannerEvent, ItemClickListener {

    @BindView(R.id.layout_result)
    FrameLayout layout_result;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.layout_rv_search)
    LinearLayout layout_rv_search;

    @BindView(R.id.tv_no_result)
    TextView tv_no_result;

    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;

    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;

    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;

    @BindView(R.id.layout_history)
    NestedScrollView layout_history;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    @BindView(R.id.layout_tags)
    LinearLayout layout_tags;

    @BindView(R.id.fl_tags)
    FlowLayout fl_tags;

    @BindView(R.id.adView)
    LinearLayout containerAdView;

    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;

    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;

    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;

    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;

    @BindString(R.string.loading)
    String loading;

    @BindString(R.string.something_wrong)
    String something_wrong;

    @BindString(R.string.empty_search)
    String empty;

    @BindString(R.string.no_connection)
    String noConnection;

    /**
     * Replaced by a new instance on every successful first-page result, which drops the previous
     * paging position.
     */
    private SearchVideoAdapter adapter;
    private SearchView searchView;
    /**
     * Holds the most recent request; doSearch cancels it before starting a new one and onDestroy
     * cancels it when the screen closes.
     */
    private GetListSongHelper getListSongHelper;
    private PreferenceHelper preferenceHelper;
    /**
     * Stays null unless a signed-in profile with a token was parsed; when null, every search URL
     * leaves out the access_token parameter.
     */
    private String accessToken;
    /**
     * 0 means keyword search, 1 means the recommendation fallback; onPostExecute and
     * showHidePlaceholder read it after the request returns.
     */
    private int type_search = 0;
    /**
     * Last keyword passed to doSearch; the load-more listener reuses it to request later pages of
     * the same search.
     */
    private String querySearch = "";

    /**
     * Newest first; onQueryTextSubmit moves a repeated query to the front instead of adding it
     * twice, and the whole list is saved to preferences as JSON.
     */
    private ArrayList<String> listHistory;
    private HistoryAdapter historyAdapter;

    /**
     * A null result means the request failed and shows the error screen. An empty song list is not
     * an error: after a keyword search it starts a recommendation request (type 1) so the grid
     * still has content, and an empty recommendation list shows the no-result screen.
     */
    private SongsCallback onPostExecute = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject songsJSONObject) {
            if (songsJSONObject != null) {
                if (songsJSONObject.getSong() != null && !songsJSONObject.getSong().isEmpty()) {
                    showHidePlaceholder(false, 0);
                    createAdapterAndSetData(songsJSONObject.getSong());
                } else if (type_search == 0)
                    doSearch("", 1);
                else showNoResultPlaceholder(0);
            } else {
                //show error
                showErrorPlaceholder();
            }
        }
    };

    /**
     * Paging rule: a page shorter than the 20 songs requested ends paging; for example 13 songs
     * are appended and loadMoreEnd is called, while exactly 20 calls loadMoreComplete so another
     * page can be asked for. A null result or null list is reported to the adapter as a failed
     * load.
     */
    private SongsCallback onPostLoadMore = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject songsJSONObject) {
            if (songsJSONObject != null && songsJSONObject.getSong() != null) {
                if (!songsJSONObject.getSong().isEmpty()) {
                    adapter.addData(songsJSONObject.getSong());
                    if (songsJSONObject.getSong().size() < 20)
                        adapter.loadMoreEnd();
                    else adapter.loadMoreComplete();
                } else adapter.loadMoreEnd();
            } else adapter.loadMoreFail();
        }
    };

    /**
     * Used only for first-page requests; load-more passes null here so the grid stays visible
     * while a page loads.
     */
    private VoidCallback onPreExecute = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read and the theme applied before super.onCreate and setContentView so
        // the layout inflates with the chosen light or dark theme.
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Binding must come before setupUi and the banner setup, which all use the bound views.
        ButterKnife.bind(this);

        // Gives the field a value from the start; the first doSearch cancels this unused instance
        // and creates its own.
        getListSongHelper = new GetListSongHelper(onPreExecute, onPostExecute);

        // The token has to be known before any search URL is built.
        checkSigInAndGetAcessToken();

        setupUi();

        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);

        trackerScreen("Search Video");
    }

    @Override
    public void updateContentViewWithBanner(int bannerHeight) {
        // A bottom margin equal to the banner height keeps results from sitting under the banner;
        // passing 0 removes the gap.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) layout_result.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bannerHeight);
    }

    private void checkSigInAndGetAcessToken() {
        // The profile JSON is parsed only when the sign-in flag is nonzero; malformed JSON is
        // logged and leaves accessToken null, so searches go out without a token.
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null &&
                        userProfile.getUser().getAccessToken() != null) {
                    accessToken = userProfile.getUser().getAccessToken();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * *
     *  @Purpose: do everything related UI after init whole class body
     * */
    private void setupUi() {
        setSupportActionBar(toolbar);
        // Hiding the title leaves the toolbar to the expanded search view.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);

        setupRecyclerView();
        setupTags();
        setupHistory();
    }

    /*
    *  @Purpose: inflate tags form preference
    * */
    private void setupTags() {
        // Tags are stored as a JSON string array; an empty stored string means no tags and hides
        // the tag section.
        if (preferenceHelper.getTags().length() > 0) {
            layout_tags.setVisibility(View.VISIBLE);
            Type typeTagsList = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> listTag = new Gson().fromJson(preferenceHelper.getTags(), typeTagsList);
            int count = listTag.size();
            for (int i = 0; i < count; i++) {
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tag, fl_tags, false);
                tv.setText(listTag.get(i));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submitting with true runs onQueryTextSubmit, so a tapped tag is recorded
                        // in history as well as searched.
                        searchView.setQuery(tv.getText().toString(), true);
                    }
                });
                fl_tags.addView(tv);
            }
        } else {
            layout_tags.setVisibility(View.GONE);
        }
    }

    /*
     * *
     *  @Purpose: init and setup recyclerview for display songs list
     * */
    private void setupRecyclerView() {
        // The results list starts as a single column; createAdapterAndSetData switches it to a
        // two-column grid once results arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        rv_history.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the history rows scroll with the surrounding NestedScrollView
        // instead of on their own.
        rv_history.setNestedScrollingEnabled(false);
    }

    /*
    *  @Purpose: get search history and setup history rv
    * */
    private void setupHistory() {
        if (preferenceHelper.getSearchHistory().length() > 0) {
            Type typeListString = new TypeToken<ArrayList<String>>() {
            }.getType();
            // The same list object is given to HistoryAdapter, so edits made in onQueryTextSubmit
            // appear after notifyDataSetChanged without a new adapter.
            listHistory = new Gson().fromJson(preferenceHelper.getSearchHistory(), typeListString);
        } else listHistory = new ArrayList<>();

        historyAdapter = new HistoryAdapter(this, listHistory, this);
        rv_history.setAdapter(historyAdapter);

        layout_history.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll in the history area hides the keyboard so the panel can be browsed.
                GlobalHelper.hideKeyboard(SearchActivity.this);
            }
        });
    }

    /*
     * *
     *  @Purpose: this event rise to inflate searchview
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // searchView is assigned only here; tag taps and itemClicked call setQuery on it, so they
        // depend on the options menu having been created.
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(this);
        searchItem.setOnActionExpandListener(this);

        SearchView.SearchAutoComplete autoComplete = searchView.findViewById(R.id.search_src_text);
        // Padding values are raw pixels, not dp.
        autoComplete.setPadding(28, 4, 4, 4);
        autoComplete.setTextSize(14.0F);
        int font_color_primary = this.getResources().getColor(R.color.colorBlack_4);
        int font_color_hint = this.getResources().getColor(R.color.colorTextHint);
        // Colors come from theme attributes, with the fixed color resources as fallback when the
        // attribute is not resolved.
        autoComplete.setTextColor(GlobalHelper.resolveColorByStyle(this, R.attr.clBlack4, font_color_primary));
        autoComplete.setHintTextColor(GlobalHelper.resolveColorByStyle(this, R.attr.clTextHint, font_color_hint));

        // Expanding at once opens the screen with the search field active; collapsing it later
        // leaves the screen through onMenuItemActionCollapse.
        searchItem.expandActionView();

        return true;
    }

    /*
     * *
     *  @Purpose: search music when submitted query
     * */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (NetworkHelper.isNetWork(getApplicationContext())) {
            // History is updated only when online. Example: history [b, a] and a submitted query a
            // becomes [a, b], then the list is saved as JSON and the history rows refresh.
            if (listHistory.contains(query)) {
                listHistory.remove(query);
                listHistory.add(0, query);
            } else {
                listHistory.add(0, query);
            }
            preferenceHelper.setSearchHistory(new Gson().toJson(listHistory));
            historyAdapter.notifyDataSetChanged();
        }
        // Submit and every text change both run a keyword search (type 0); the boolean is returned
        // to SearchView as the handled flag.
        return doSearch(query, 0);
    }

    /*
     * *
     *  @Purpose: search music when text changed
     * */
    @Override
    public boolean onQueryTextChange(String query) {
        return doSearch(query, 0);
    }

    /*
    *  @Purpose: do the job search video songs
    * */
    @SuppressLint("DefaultLocale")
    private boolean doSearch(String query, int type_search) {
        // Mode and query are stored first so the callbacks and placeholders see the current search
        // even when this method returns early.
        this.type_search = type_search;
        querySearch = query;
        // Cancelling the running task stops an older request from delivering its result after a
        // newer search has started.
        if (getListSongHelper != null && !getListSongHelper.isCancelled()) getListSongHelper.cancel(true);
        // The offline check comes before the empty-query check, so with no network the
        // no-connection placeholder wins even for an empty query.
        if (!NetworkHelper.isNetWork(getApplicationContext())) {
            showNoConnectionPlaceholder();
            return true;
        }

        //empty query: show history and tags instead of searching
        if (type_search == 0 && query.trim().isEmpty()) {
            // Blank or whitespace-only keyword: if there is history or tags, the history panel is
            // shown (modes 1 and 2 take the same branch in showHidePlaceholder); with neither, the
            // plain no-result placeholder is shown. Recommendation calls (type 1) pass an empty
            // query but skip this block.
            int lengthTags = preferenceHelper.getTags().length();
            int lengthHistory = listHistory.size();
            if (lengthHistory > 0 || lengthTags > 0) {
                if (lengthHistory > 0)
                    showNoResultPlaceholder(1);
                if (lengthTags > 0)
                    showNoResultPlaceholder(2);
            } else showNoResultPlaceholder(0);
            return true;
        }

        String api = "";
        try {
            // A fresh helper is built for each request because a task instance runs only once.
            getListSongHelper = new GetListSongHelper(onPreExecute, onPostExecute);

            // Recommendation requests ask for 10 items with no keyword or token; keyword requests
            // ask for the first page, skip 0 and limit 20, which matches the 20-song threshold in
            // onPostLoadMore.
            if (type_search == 1) api = String.format("https://media-api.example/api/Songs/recommend?limit=%d&video_type=%s",
                    10,
                    "PiPop_Music");
            else {
                if (accessToken != null)
                    api = String.format("https://media-api.example/api/Songs/search_v1?keyword=%s&limit=%d&skip=%d&access_token=%s",
                            URLEncoder.encode(query, "utf-8"),
                            20,
                            0, accessToken);
                else
                    api = String.format("https://media-api.example/api/Songs/search_v1?keyword=%s&limit=%d&skip=%d",
                            URLEncoder.encode(query, "utf-8"),
                            20,
                            0);
            }
            // THREAD_POOL_EXECUTOR lets the request run in parallel rather than queuing behind
            // other tasks on the serial executor.
            getListSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, api);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure returns true; any other exception is logged and falls through to
            // return false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * *
     *  @Purpose: allow expanding the search action view
     * */
    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        // Only the search item is allowed to expand.
        return menuItem.getItemId() == R.id.action_search;
    }

    /*
     * *
     *  @Purpose: finish activity when collapse actionview
     * */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_search) {
            // Collapsing the search field goes back out of the screen; returning false keeps the
            // item from collapsing while the activity closes.
            onBackPressed();
            return false;
        }
        return false;
    }

    private void createAdapterAndSetData(ArrayList<SongsJSONObject.Song> songs) {
        // Each first-page result gets a new adapter and a two-column grid; paging then appends to
        // this adapter through onPostLoadMore.
        adapter = new SearchVideoAdapter(songs, getApplicationContext());
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(this);

        adapter.setLoadMoreView(new CustomLoadMoreView());

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No pre-callback, so the loading placeholder does not replace the grid while a
                // page is fetched.
                getListSongHelper = new GetListSongHelper(/*do nothing*/null, onPostLoadMore);

                String api = null;
                try {
                    // skip is the adapter's current item count, so the offset grows as pages are
                    // appended; the token is added when present, as for the first page.
                    if (accessToken != null)
                        api = String.format(Locale.getDefault(), "https://media-api.example/api/Songs/search_v1?keyword=%s&limit=%d&skip=%d&access_token=%s",
                                URLEncoder.encode(querySearch, "utf-8"),
                                20,
                                adapter.getItemCount(),
                                accessToken);
                    else
                        api = String.format(Locale.getDefault(), "https://media-api.example/api/Songs/search_v1?keyword=%s&limit=%d&skip=%d",
                                URLEncoder.encode(querySearch, "utf-8"),
                                20,
                                adapter.getItemCount());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                getListSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, api);
            }
        }, recyclerView);
    }

    /*
     * *
     *  @Purpose: show placeholder if neccessary
     *  @para: show / hide placeholder
     * */
    private void showHidePlaceholder(Boolean isShow, int placeholderMode) {
        // When the placeholder is shown the results list is hidden. tv_no_result appears beside
        // results only when the current listing came from the recommendation fallback
        // (type_search == 1).
        layout_rv_search.setVisibility(isShow ? View.GONE : View.VISIBLE);
        // Mode 0 toggles the image-and-text placeholder and hides history; any other mode hides
        // that placeholder and shows the history panel, with the history rows and tag section each
        // shown only when they have content.
        if (placeholderMode == 0) {
            placeHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
            tv_no_result.setVisibility(isShow ? View.GONE : this.type_search == 1 ? View.VISIBLE : View.GONE);
            layout_history.setVisibility(View.GONE);
        } else {
            placeHolder.setVisibility(View.GONE);
            layout_history.setVisibility(isShow ? View.VISIBLE : View.GONE);

            //display history
            if (listHistory.size() > 0)
                rv_history.setVisibility(View.VISIBLE);
            else rv_history.setVisibility(View.GONE);

            //display tags
            if (preferenceHelper.getTags().length() > 0)
                layout_tags.setVisibility(View.VISIBLE);
            else layout_tags.setVisibility(View.GONE);
        }
    }

    /*
     * *
     *  @Purpose: show loading icon while get data from server
     * */
    private void showLoadingPlaceholder() {
        // Every show*Placeholder method sets the image and message first and then hands off to
        // showHidePlaceholder, which hides the results list.
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgLoading);
        placeHolderTextView.setText(loading);
        showHidePlaceholder(true, 0);
    }

    /*
     * *
     *  @Purpose: show error icon while there's issue when get data
     * */
    private void showErrorPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgError);
        placeHolderTextView.setText(something_wrong);
        showHidePlaceholder(true, 0);
    }

    /*
     * *
     *  @Purpose: show no item icon when no result data returned from server
     * */
    private void showNoResultPlaceholder(int placeholderMode) {
        // The only variant that takes a mode, which lets the empty-query paths show the history
        // panel instead of the image placeholder.
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoResult);
        placeHolderTextView.setText(empty);
        showHidePlaceholder(true, placeholderMode);
    }

    /*
     * *
     *  @Purpose: show no internet connection icon
     * */
    private void showNoConnectionPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoConnection);
        placeHolderTextView.setText(noConnection);
        showHidePlaceholder(true, 0);
    }

    /*
     * *
     *  @Purpose: open new activity detail video
     * */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed in is the clicked one, so the item comes from the grid's current
        // data.
        SongsJSONObject.Song songPre = (SongsJSONObject.Song) adapter.getItem(position);
        if (songPre != null) {
            // A song opens directly for premium users or when its id appears in today's list
            // wrapped in parentheses; id 4 matches "(4)" but not "(42)".
            if (preferenceHelper.isPremium() || preferenceHelper.getVideoToday().contains("(" + songPre.getId() + ")")) {
                Intent detailVideoIntent = new Intent(getApplicationContext(), DetailVideoActivity.class);
                detailVideoIntent.putExtra("SONG", new Gson().toJson(songPre));

                Log.d("get_song_crash", "song: " + new Gson().toJson(songPre));
                Log.d("get_song_crash", "song null: " + new Gson().toJson(null));

                // Type "anime" in any case and with surrounding spaces opens as anime; a null or
                // any other type opens as music.
                if (songPre.getVideoType() != null && songPre.getVideoType().toLowerCase().trim().equals("anime"))
                    detailVideoIntent.putExtra("VIDEO_TYPE", "anime");
                else detailVideoIntent.putExtra("VIDEO_TYPE", "music");
                startActivity(detailVideoIntent);
            } else {
                // Without premium access: with at least one ticket a ticket dialog is shown for
                // this song; with none, a dialog whose confirm action opens PurchaseActivity and
                // whose other action does nothing.
                if (preferenceHelper.getCountTicket() > 0) {
                    DataToSendVideo data = new DataToSendVideo(songPre.getVideoType());
                    UseTicketFragment fragment = UseTicketFragment.Instance(0, new Gson().toJson(data), new Gson().toJson(songPre), null);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                } else
                    GlobalHelper.showDialogUnlimited(this, 0, () -> {
                        startActivity(new Intent(SearchActivity.this, PurchaseActivity.class));
                    }, () -> {
                    });
            }
        }
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        super.onAdsmobEvent(event);
        // Only REMOVE_ADS is handled here: the banner is hidden and the bottom margin reset to 0.
        switch (event.getState()) {
            case REMOVE_ADS:
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling on destroy keeps a running request from reporting into views of a finished
        // screen.
        if (getListSongHelper != null) getListSongHelper.cancel(true);
        super.onDestroy();
    }

    @Override
    public void itemClicked(int pos) {
        // -1 redraws the empty-query panel with the same rule as doSearch; any other position puts
        // that history entry into the search field without submitting, which runs
        // onQueryTextChange and so a keyword search.
        if (pos == -1) {
            if (listHistory.size() > 0 || preferenceHelper.getTags().length() > 0) {
                if (listHistory.size() > 0) {
                    showNoResultPlaceholder(1);
                }
                if (preferenceHelper.getTags().length() > 0) {
                    showNoResultPlaceholder(2);
                }
            } else {
                showNoResultPlaceholder(0);
            }
        } else {
            if (listHistory != null && listHistory.size() > pos)
                searchView.setQuery(listHistory.get(pos), false);
        }
    }
}
