/*
 * Shows a paged list of albums: the first page of 10 is fetched in the background when the screen
 * is created, and more pages are fetched as the list asks for them. A single placeholder area
 * stands in for the list while loading and after an empty, failed or offline result, and tapping
 * it retries the first page. The first non-empty page builds the adapter over a list this activity
 * owns, and later pages are appended to that same list. A banner sits below the content, and the
 * bottom margin of the content is kept equal to the banner height.
 */
package com.belmevex.pikasmart.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.AnimeListAlbumAdapter;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.AlbumCallBack;
import com.belmevex.pikasmart.listener.OnLoadMoreListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.AlbumJSONObject;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.video.GetAlbumHelper;

import java.util.ArrayList;
import java.util.Locale;

public class SeeMoreListAlbumActivity extends BaseActivity implements BannerEvent {
    @BindView(R.id.rv_album) RecyclerView rv_album;
    @BindView(R.id.tool_bar) Toolbar toolbar;
    @BindView(R.id.place_holder) RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img) ImageView placeHolderImg;
    @BindView(R.id.place_holder_tv) TextView placeHolderTextView;
    @BindView(R.id.content) FrameLayout content;
    @BindView(R.id.adView) LinearLayout containerAdView;

    /**
     * Each placeholder state pairs one of these drawables with one of the strings below, and
     * ButterKnife fills them all in bind().
     */
    @BindDrawable(R.drawable.hg_no_connection) Drawable drawableImgNoConnection;
    @BindDrawable(R.drawable.hg_loading) Drawable drawableImgLoading;
    @BindDrawable(R.drawable.hg_error) Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_no_result) Drawable drawableImgNoResult;
    @BindString(R.string.loading) String loading;
    @BindString(R.string.something_wrong) String something_wrong;
    @BindString(R.string.empty) String empty;
    @BindString(R.string.no_connect) String noConnection;

    /**
     * Both stay null until the first non-empty page arrives, so load-more callbacks can only run
     * after createAndSetAdapter has set them.
     */
    private AnimeListAlbumAdapter albumAdapter;
    /**
     * The adapter is given this list, so items appended here show up after notifyDataSetChanged
     * without handing the adapter a new list.
     */
    private ArrayList<AlbumJSONObject.Datum> listAlbum;

    /**
     * Runs before the first-page request, so the loading placeholder covers the list until
     * albumCallBack chooses the next state.
     */
    private VoidCallback albumOnPre = new VoidCallback() {
        @Override
        public void execute() {
            showLoadingPlaceholder();
        }
    };

    /**
     * Turns the first-page response into one of four screen states: list, no result, no connection
     * or error.
     */
    public AlbumCallBack albumCallBack = new AlbumCallBack() {
        @Override
        public void execute(AlbumJSONObject album) {
            // A null album means the request produced nothing, and the network check then picks
            // which failure message to show.
            if (album != null) {
                ArrayList<AlbumJSONObject.Datum> list_album = album.getData();
                if (list_album != null && !list_album.isEmpty()) {
                    showHidePlaceholder(false);
                    createAndSetAdapter(list_album);
                } else {
                    showNoResultPlaceholder();
                }
            } else {
                if (!NetworkHelper.isNetWork(getApplicationContext())) {
                    showNoConnectionPlaceholder();
                } else {
                    showErrorPlaceholder();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the views are
        // inflated with it.
        GlobalHelper.setLightDarkTheme(this, new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart").getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_list_album);
        // Binding has to happen before initUI, because initUI and the placeholder methods use the
        // bound views.
        ButterKnife.bind(this);
        initUI();

        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        // Software layering is applied to the ad container before the banner is created inside it.
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);
    }

    @Override
    public void updateContentViewWithBanner(int heightBanner) {
        // The cast requires the parent of content to be a CoordinatorLayout; a bottom margin equal
        // to the banner height keeps the list clear of the banner, and 0 removes the gap.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) content.getLayoutParams();
        params.setMargins(0, 0, 0, heightBanner);
    }

    private void initUI() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setupRecyclerView();
        loadListAlbum();
    }

    private void loadListAlbum() {
        // A new helper is built on each call, including each retry from the placeholder, and it
        // runs on the shared thread pool instead of the serial AsyncTask executor.
        GetAlbumHelper getAlbumHelper = new GetAlbumHelper(albumOnPre, albumCallBack);
        // Asks for 10 albums starting at offset 0 with album type 2; the load-more request uses
        // the same query with a moving offset.
        String url = String.format(Locale.getDefault(), "http://videos.example/api/albums/listAlbum?limit=%d&skip=%d&type_album=%d", 10, 0, 2);
        getAlbumHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private void createAndSetAdapter(ArrayList<AlbumJSONObject.Datum> album) {
        // Only the first non-empty result builds the adapter; when an adapter already exists, the
        // call changes nothing.
        if (albumAdapter == null) {
            listAlbum = new ArrayList<>();
            listAlbum.addAll(album);
            albumAdapter = new AnimeListAlbumAdapter(this, rv_album, listAlbum);
            rv_album.setAdapter(albumAdapter);
            albumAdapter.setLoadMore(onLoadMoreListener);
        }
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            GetAlbumHelper getAlbumHelper = new GetAlbumHelper(onPreLoadMoreAlbum, onPostLoadMoreAlbum);
            // The next offset is the adapter's current item count; for example, with one row per
            // album, a first page of 10 gives skip=10 and then skip=20 after a second full page.
            int offset = albumAdapter.getItemCount();
            String url = String.format(Locale.getDefault(), "http://videos.example/api/albums/listAlbum?limit=%d&skip=%d&type_album=%d", 10, offset, 2);
            getAlbumHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.seen_more_menu, menu);
        return true;
    }

    private void setupRecyclerView() {
        rv_album.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        rv_album.setHasFixedSize(true);
    }

    /**
     * The list and the placeholder are always toggled together, so exactly one of the two is
     * visible: true shows the placeholder and false shows the list.
     */
    private void showHidePlaceholder(Boolean isShow) {
        rv_album.setVisibility(isShow ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Each placeholder method sets the image and text first and then reveals the placeholder, so
     * it never appears with the previous state's content.
     */
    private void showLoadingPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgLoading);
        placeHolderTextView.setText(loading);
        showHidePlaceholder(true);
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

    private void showNoConnectionPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoConnection);
        placeHolderTextView.setText(noConnection);
        showHidePlaceholder(true);
    }

    /**
     * The placeholder is clickable in every state, including loading, and each click starts a new
     * first-page request.
     */
    @OnClick({R.id.place_holder})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.place_holder:
                loadListAlbum();
                break;
        }
    }

    /**
     * Later pages show no loading state here, so the list stays visible while they load.
     */
    private VoidCallback onPreLoadMoreAlbum = new VoidCallback() {
        @Override
        public void execute() {

        }
    };

    /**
     * New albums are appended to the list the adapter is showing and then redrawn, so earlier
     * items keep their positions.
     */
    private AlbumCallBack onPostLoadMoreAlbum = new AlbumCallBack() {
        @Override
        public void execute(AlbumJSONObject album) {
            if (album != null) {
                ArrayList<AlbumJSONObject.Datum> list_album = album.getData();
                if (list_album != null && !list_album.isEmpty()) {
                    listAlbum.addAll(list_album);
                    albumAdapter.notifyDataSetChanged();
                    // a full page means more albums may follow
                    if (list_album.size() == 10) {
                        // A short page, for example 7 items, leaves the adapter without this call.
                        albumAdapter.setLoaded();
                    }
                }
            } else {
                // a failed request may be retried on the next scroll
                albumAdapter.setLoaded();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                trackerEvent("Clicked", "Search");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper adsmobHelper) {
        super.onAdsmobEvent(adsmobHelper);
        switch (adsmobHelper.getState()) {
            // When ads are removed, the container is hidden and the content margin is reset to 0
            // so no empty gap remains.
            case REMOVE_ADS:
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                break;
        }
    }
}
