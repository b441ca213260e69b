/*
 * Shows the signed-in user's notifications as a list that pages in 10 items at a time from a
 * background request, with a full-screen placeholder for sign-in, loading, error, empty and
 * offline states. onCreate applies the theme, binds views, reads the access token and starts the
 * first load through initUi. loadListNotification either shows a placeholder or starts
 * GetNotificationHelper with the onPre and onPost callbacks, and onPost builds the adapter on the
 * first page or appends later pages. The callbacks and handlers share currentPage, accessToken,
 * adapter and isLoading, where isLoading marks a load-more request as distinct from a first load.
 * Tapping the placeholder or a sign-in change resets this state and loads again.
 */
package com.belmevex.pikasmart.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.NotificationAdapter;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.NotificationCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.NotificationJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.GetNotificationHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.view.CustomLoadMoreView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Locale;

public class NotificationActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, BannerEvent {

    /**
     * Filled by ButterKnife.bind in onCreate through NotificationActivity_ViewBinding, which also
     * sets these view fields back to null on unbind.
     */
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    LinearLayout containerAdView;

    /**
     * Placeholder images and texts are resolved once at bind time and are not cleared on unbind.
     */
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
    @BindString(R.string.loading_notify_error)
    String loadingError;
    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.no_notify)
    String noNotify;
    @BindString(R.string.no_signin_notity)
    String noSignin;

    /**
     * Null until the first non-empty page arrives, and set back to null on sign-out and on a
     * placeholder tap so the next result builds a new adapter instead of appending.
     */
    private NotificationAdapter adapter;
    private PreferenceHelper preferenceHelper;
    /**
     * Page numbers start at 1 and turn into the skip value (currentPage - 1) * 10, so page 3 skips
     * 20 items.
     */
    private int currentPage = 1;
    /**
     * Stays empty until checkSigInAndGetAcessToken finds a token in the stored profile, and is put
     * into the request query as it is.
     */
    private String accessToken = "";
    /**
     * True only while a load-more request runs: onLoadMoreRequested sets it, and onPost or the
     * early exits of loadListNotification clear it.
     */
    private boolean isLoading = false;

    /**
     * Runs before the fetch and shows the full-screen loading placeholder only for a first load or
     * reload, so a load-more request leaves the list visible.
     */
    private VoidCallback onPre = new VoidCallback() {
        @Override
        public void execute() {
            if (!isLoading)
                showLoadingPlaceholder();
        }
    };

    /**
     * Handles the fetch result: a non-null data list counts as success even when it is empty.
     */
    private NotificationCallback onPost = new NotificationCallback() {
        @Override
        public void execute(NotificationJSONObject notificationJSONObject) {
            if (notificationJSONObject != null && notificationJSONObject.getData() != null) {
                // The list is shown first, and createAndSetAdapter may show the placeholder again
                // when the first page is empty.
                showHidePlaceholder(false);
                createAndSetAdapter(notificationJSONObject.getData());
                // The page advances after every successful result, including an empty one.
                currentPage++;
            } else {
                // A failed load-more is reported in the adapter's footer, while a failed first
                // load replaces the list with the error placeholder.
                if (isLoading)
                    adapter.loadMoreFail();
                else
                    showErrorPlaceholder();
            }
            // Cleared on both outcomes so the next scroll to the end can start another request.
            isLoading = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate so the stored theme is set before the views
        // are built.
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Must come after setContentView, because the views are looked up in the decor view, and
        // before initUi, which uses them.
        ButterKnife.bind(this);

        // The token is read before initUi because initUi starts the first request, whose query
        // includes the token.
        checkSigInAndGetAcessToken();
        initUi();
        //Create Ads Banner
        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);

        trackerScreen("Notification");
    }

    @Override
    public void updateContentViewWithBanner(int heightBanner) {
        // The cast requires the content view's parent to be a CoordinatorLayout, and the bottom
        // margin equals the banner height so the content ends above the banner.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) content.getLayoutParams();
        params.setMargins(0, 0, 0, heightBanner);
    }

    private void checkSigInAndGetAcessToken() {
        // The profile is parsed only when the sign-in flag is non-zero; malformed JSON is logged
        // and the token keeps its previous value.
        if (preferenceHelper.getSignin() != 0) {
            try {
                Gson gson = new Gson();
                UserProfile userProfile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null)
                    if (userProfile.getUser().getAccessToken() != null) {
                        accessToken = userProfile.getUser().getAccessToken();
                    }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private void initUi() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupRecyclerView();
        loadListNotification();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadListNotification() {
        if (preferenceHelper.getSignin() == 0) {
            // No request runs on this path, so onPost will not clear the flag and it is cleared
            // here instead.
            isLoading = false;
            showSigninPlaceHolder();
        } else {
            if (!NetworkHelper.isNetWork(getApplicationContext())) {
                isLoading = false;
                showNoConnectionPlaceholder();
            } else {
                GetNotificationHelper getNotificationHelper = new GetNotificationHelper(onPre, onPost);
                // The thread pool executor lets this fetch run in parallel with other AsyncTasks.
                // Locale.UK keeps the numbers in ASCII digits whatever the device locale is, and
                // page 2 gives limit=10&skip=10.
                getNotificationHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        String.format(Locale.UK,
                                "https://songs-app.example/api/Users/notification?limit=%d&skip=%d&access_token=%s",
                                10,
                                (currentPage - 1) * 10,
                                accessToken));
            }
        }
    }

    private void createAndSetAdapter(ArrayList<NotificationJSONObject.Datum> data) {

        // The first successful page creates the adapter and every later page is appended to it.
        if (adapter == null) {
            // An empty first page leaves adapter null, so a later load starts over with a new
            // adapter.
            if (data.isEmpty()) {
                showNoResultPlaceholder();
            } else {

                adapter = new NotificationAdapter(data, accessToken, this);

                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                adapter.setEnableLoadMore(true);
                // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user
                // scrolls near the end.
                adapter.setOnLoadMoreListener(this, recyclerView);

            }
        } else {
            adapter.addData(data);
            // A page shorter than the limit of 10 means there is no more data: 7 items call
            // loadMoreEnd and stop further requests, while 10 items call loadMoreComplete and
            // allow the next one.
            if (data.size() < 10) {
                adapter.loadMoreEnd();
            } else adapter.loadMoreComplete();
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * true shows the placeholder and hides the list, false does the reverse.
     */
    private void showHidePlaceholder(Boolean value) {
        recyclerView.setVisibility(value ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    private void showSigninPlaceHolder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        // The sign-in prompt uses the same image as the error state.
        placeHolderImg.setImageDrawable(drawableImgError);
        placeHolderTextView.setText(noSignin);
        showHidePlaceholder(true);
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
        placeHolderTextView.setText(noNotify);
        showHidePlaceholder(true);
    }

    private void showNoConnectionPlaceholder() {
        placeHolderImg.setVisibility(View.VISIBLE);
        placeHolderImg.setImageDrawable(drawableImgNoConnection);
        placeHolderTextView.setText(noConnection);
        showHidePlaceholder(true);
    }

    @Override
    public void onSigninEvent(EventSigninHelper eventResultSignIn) {
        super.onSigninEvent(eventResultSignIn);
        // Sign-out clears the token, adapter and page. Sign-in reads the token again and loads,
        // reusing whatever page and adapter are current.
        switch (eventResultSignIn.getStateChange()) {
            case SIGNOUT:
                accessToken = "";
                adapter = null;
                currentPage = 1;
                showSigninPlaceHolder();
                break;

            case SIGNIN:
                checkSigInAndGetAcessToken();
                loadListNotification();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on every adapter item being a NotificationJSONObject.Datum.
        final NotificationJSONObject.Datum item = (NotificationJSONObject.Datum)
                adapter.getItem(position);

        // Only items of type "singer" that are marked as loaded open DetailVideoActivity, with
        // their song id under "SONG_ID".
        if(item != null && item.getType().equals("singer") && item.getLoadSuccess()) {
            Intent intent = new Intent(this, DetailVideoActivity.class);
            intent.putExtra("SONG_ID", item.getSongId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.place_holder)
    public void action(View view) {
        // Any placeholder state (sign-in, error, empty or offline) retries from page 1 with a new
        // adapter.
        switch (view.getId()) {
            case R.id.place_holder:
                currentPage = 1;
                adapter = null;
                loadListNotification();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The guard stops a second page request from starting while one is already running.
        if (!isLoading) {
            isLoading = true;
            loadListNotification();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
